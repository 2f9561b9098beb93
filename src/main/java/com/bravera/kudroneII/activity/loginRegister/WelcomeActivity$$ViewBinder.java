/*
 * Assigns the three splash views from the welcome layout to the activity's fields by id. It
 * returns an unbinder that nulls those fields again. With no click listeners to detach, the
 * unbinder stores only the target.
 */
package com.bravera.kudroneII.activity.loginRegister;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;

public class WelcomeActivity$$ViewBinder<T extends com.bravera.kudroneII.activity.loginRegister.WelcomeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // No views need to be kept on the unbinder, because nothing here registers a listener.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mImgTop = finder.castView(finder.findRequiredView(source, R.id.imgTop, "field 'mImgTop'"), R.id.imgTop, "field 'mImgTop'");
    target.mImgBottom = finder.castView(finder.findRequiredView(source, R.id.imgBottom, "field 'mImgBottom'"), R.id.imgBottom, "field 'mImgBottom'");
    target.mImgTopRoot = finder.castView(finder.findRequiredView(source, R.id.imgTopRoot, "field 'mImgTopRoot'"), R.id.imgTopRoot, "field 'mImgTopRoot'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.bravera.kudroneII.activity.loginRegister.WelcomeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second unbind fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only nulls the fields; the views themselves are left unchanged.
     */
    protected void unbind(T target) {
      target.mImgTop = null;
      target.mImgBottom = null;
      target.mImgTopRoot = null;
    }
  }
}
