/*
 * Wires the upgrade-and-update fragment to its layout. bind looks up two text views into the
 * fragment's fields and puts click listeners on the back, app-update and drone-update views, and
 * each listener calls the fragment's single onClick. The returned InnerUnbinder keeps the three
 * clickable views so that unbind can later clear the fields and remove those listeners.
 */
package com.bravera.kudroneII.activity.upgrade;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;

public class UpgradeAndUpdateActivityFragment$$ViewBinder<T extends com.bravera.kudroneII.activity.upgrade.UpgradeAndUpdateActivityFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder comes first so that each clickable view can be stored on it as soon as it is
    // found, which lets unbind reach the same views later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.curVersion = finder.castView(finder.<View>findRequiredView(source, R.id.curVersion, "field 'curVersion'"), R.id.curVersion, "field 'curVersion'");
    target.tvFirmwareVersion = finder.castView(finder.<View>findRequiredView(source, R.id.tv_firmwareVersion, "field 'tvFirmwareVersion'"), R.id.tv_firmwareVersion, "field 'tvFirmwareVersion'");
    // findRequiredView throws an exception naming the member when the id is absent, so the layout
    // must contain the back, app and drone views.
    unbinder.actionbarBackView = finder.<View>findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    unbinder.actionbarBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.appUpdateRootView = finder.<View>findRequiredView(source, R.id.appUpdateRoot, "method 'onClick'");
    unbinder.appUpdateRootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.droneUpdateRootView = finder.<View>findRequiredView(source, R.id.droneUpdateRoot, "method 'onClick'");
    unbinder.droneUpdateRootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.bravera.kudroneII.activity.upgrade.UpgradeAndUpdateActivityFragment> implements Unbinder {
    private T target;

    View actionbarBackView;

    View appUpdateRootView;

    View droneUpdateRootView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // After the first unbind, target is null, so a second call throws instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Clearing the fields drops the fragment's hold on the views, and removing the listeners drops
     * the views' hold on the fragment through the anonymous listeners.
     */
    protected void unbind(T target) {
      target.curVersion = null;
      target.tvFirmwareVersion = null;

      actionbarBackView.setOnClickListener(null);
      appUpdateRootView.setOnClickListener(null);
      droneUpdateRootView.setOnClickListener(null);
    }
  }
}
