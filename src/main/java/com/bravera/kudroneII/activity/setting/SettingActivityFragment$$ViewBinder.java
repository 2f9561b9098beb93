/*
 * Connects SettingActivityFragment to its inflated layout through ButterKnife. bind looks up five
 * views by id and stores them in the fragment's fields. It then looks up five clickable views and
 * attaches listeners that all forward to the fragment's single onClick. The returned InnerUnbinder
 * keeps the clickable views, because the fragment has no fields for them, and reverses both steps
 * when unbind is called. bind must run before any fragment code that reads these fields, and
 * unbind may run only once.
 */
package com.bravera.kudroneII.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;

/**
 * T is bounded by SettingActivityFragment, so the package-private fields of the fragment or any
 * subclass instance can be assigned directly.
 */
public class SettingActivityFragment$$ViewBinder<T extends SettingActivityFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so that each clickable view can be recorded on
        // it as soon as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The quoted description names the binding and is used in the error raised when the id is
        // absent from source. A layout missing this view therefore fails during bind rather than
        // later with a null field.
        view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
        target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
        view = finder.findRequiredView(source, R.id.nickName, "field 'mNickName'");
        target.mNickName = finder.castView(view, R.id.nickName, "field 'mNickName'");
        view = finder.findRequiredView(source, R.id.info, "field 'mInfo'");
        target.mInfo = finder.castView(view, R.id.info, "field 'mInfo'");
        view = finder.findRequiredView(source, R.id.tv_drone_storage, "field 'tvDroneStorage'");
        target.tvDroneStorage = finder.castView(view, R.id.tv_drone_storage, "field 'tvDroneStorage'");
        view = finder.findRequiredView(source, R.id.appCacheSize, "field 'appCacheSizeTV'");
        target.appCacheSizeTV = finder.castView(view, R.id.appCacheSize, "field 'appCacheSizeTV'");
        // Click-only views are kept on the unbinder, not on the fragment, so that unbind can still
        // reach them to detach their listeners.
        view = finder.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
        unbinder.actionbarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view forwards to the same onClick, which picks the action from
                // the view id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.userInfoRoot, "method 'onClick'");
        unbinder.userInfoRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.clearDroneCacheRoot, "method 'onClick'");
        unbinder.clearDroneCacheRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.clearAppCacheRoot, "method 'onClick'");
        unbinder.clearAppCacheRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.logout, "method 'onClick'");
        unbinder.logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends SettingActivityFragment> implements Unbinder {
        private T target;
        View actionbarBackView;

        View userInfoRootView;

        View clearDroneCacheRootView;

        View clearAppCacheRootView;

        View logoutView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call finds target null and throws, so each binding is cleared exactly once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mAvatar = null;
            target.mNickName = null;
            target.mInfo = null;
            target.tvDroneStorage = null;
            target.appCacheSizeTV = null;

            // Removing the listeners stops these views from reaching the fragment through the
            // anonymous listeners created in bind.
            actionbarBackView.setOnClickListener(null);

            userInfoRootView.setOnClickListener(null);

            clearDroneCacheRootView.setOnClickListener(null);

            clearAppCacheRootView.setOnClickListener(null);

            logoutView.setOnClickListener(null);

        }
    }
}
