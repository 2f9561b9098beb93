/*
 * Binds the upgrade-done fragment's firmware row, firmware-name label and finish label to its
 * fields by id, with no click wiring. The returned InnerUnbinder clears those three fields and can
 * be used once.
 */
package com.bravera.kudroneII.activity.upgrade;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;

public class UpgradeDoneFragment$$ViewBinder<T extends com.bravera.kudroneII.activity.upgrade.UpgradeDoneFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup throws if its id is missing, so the layout must contain all three views.
    target.llFirmware = finder.castView(finder.<View>findRequiredView(source, R.id.ll_firmware, "field 'llFirmware'"), R.id.ll_firmware, "field 'llFirmware'");
    target.tvFirmwareName = finder.castView(finder.<View>findRequiredView(source, R.id.tv_firmware_name, "field 'tvFirmwareName'"), R.id.tv_firmware_name, "field 'tvFirmwareName'");
    target.tvFinish = finder.castView(finder.<View>findRequiredView(source, R.id.tv_finish, "field 'tvFinish'"), R.id.tv_finish, "field 'tvFinish'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.bravera.kudroneII.activity.upgrade.UpgradeDoneFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // target is set to null after the first unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.llFirmware = null;
      target.tvFirmwareName = null;
      target.tvFinish = null;
    }
  }
}
