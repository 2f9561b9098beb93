/*
 * ButterKnife view binder for SwitchConnectionFragment. bind looks up six required views in the
 * given source by id and stores each one in the matching fragment field. It returns an unbinder
 * that later sets those same six fields to null, and calling unbind a second time on that unbinder
 * throws.
 */
package com.bravera.kudroneII.activity.upgrade;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;

public class SwitchConnectionFragment$$ViewBinder<T extends com.bravera.kudroneII.activity.upgrade.SwitchConnectionFragment>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder keeps the target until unbind is called. Each findRequiredView/castView
        // pair below fails if the id is absent or the view does not match the field's type, and
        // the quoted field name labels the error.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.rl_connection, "field 'rlConnection'");
        target.rlConnection = finder.castView(view, R.id.rl_connection, "field 'rlConnection'");
        view = finder.findRequiredView(source, R.id.tv_connect_drone, "field 'tvConnectDrone'");
        target.tvConnectDrone = finder.castView(view, R.id.tv_connect_drone, "field 'tvConnectDrone'");
        view = finder.findRequiredView(source, R.id.connectLoadingView, "field 'connectLoadingView'");
        target.connectLoadingView = finder.castView(view, R.id.connectLoadingView, "field 'connectLoadingView'");
        view = finder.findRequiredView(source, R.id.pb_load_list, "field 'pbLoadList'");
        target.pbLoadList = finder.castView(view, R.id.pb_load_list, "field 'pbLoadList'");
        view = finder.findRequiredView(source, R.id.ll_action_bar, "field 'llActionBar'");
        target.llActionBar = finder.castView(view, R.id.ll_action_bar, "field 'llActionBar'");
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
        target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends com.bravera.kudroneII.activity.upgrade.SwitchConnectionFragment> implements Unbinder {

        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target also serves as the already-unbound marker: it is nulled after the first
            // unbind, so a repeated call throws instead of touching the fragment again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Mirrors bind field for field. Any binding added there needs a matching null here so the
         * fragment drops its view references.
         */
        protected void unbind(T target) {
            target.rlConnection = null;
            target.tvConnectDrone = null;
            target.connectLoadingView = null;
            target.pbLoadList = null;
            target.llActionBar = null;
            target.tvNext = null;
        }
    }
}
