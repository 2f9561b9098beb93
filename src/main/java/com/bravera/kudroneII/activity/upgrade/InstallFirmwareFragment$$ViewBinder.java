/*
 * Binds the fragment's three required views by id, casting each to its field's type, and returns
 * an unbinder that later clears those same fields.
 */
package com.bravera.kudroneII.activity.upgrade;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;

public class InstallFirmwareFragment$$ViewBinder<T extends InstallFirmwareFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field description names the field in the error raised when no view with this id
    // is found in the source.
    view = finder.findRequiredView(source, R.id.pb_upgrade, "field 'pbUpgrade'");
    target.pbUpgrade = finder.castView(view, R.id.pb_upgrade, "field 'pbUpgrade'");
    view = finder.findRequiredView(source, R.id.tv_retry, "field 'tvRetry'");
    target.tvRetry = finder.castView(view, R.id.tv_retry, "field 'tvRetry'");
    view = finder.findRequiredView(source, R.id.tv_pre_install, "field 'tvPreInstall'");
    target.tvPreInstall = finder.castView(view, R.id.tv_pre_install, "field 'tvPreInstall'");
    return unbinder;
  }

  /**
   * This is an overridable hook, so a subclass binder can return its own unbinder for extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends InstallFirmwareFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is one-shot: the target is nulled right after clearing, so a second call throws
      // instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.pbUpgrade = null;
      target.tvRetry = null;
      target.tvPreInstall = null;
    }
  }
}
