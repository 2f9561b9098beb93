/*
 * Binds the validate-code fragment's views by id and sends taps on the resend and back views to
 * the fragment's onClick. The binder returns an unbinder that undoes this later. bind looks up
 * each required view, casts it into its target field, and keeps the two clickable views on the
 * unbinder so that unbind can detach their listeners. Calling unbind a second time throws.
 */
package com.bravera.kudroneII.activity.loginRegister;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jungly.gridpasswordview.GridPasswordView;
import com.bravera.kudroneII.R;

public class ValidateCodeActivityFragment$$ViewBinder<T extends com.bravera.kudroneII.activity.loginRegister.ValidateCodeActivityFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so the clickable views found below can be recorded on it as
    // they are wired.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mGpvPasswordType = finder.castView(finder.findRequiredView(source, R.id.gpv_passwordType, "field 'mGpvPasswordType'"), R.id.gpv_passwordType, "field 'mGpvPasswordType'");
    View view;
    // This view is both stored in a field and given a listener, so its lookup description names
    // both uses.
    view = finder.findRequiredView(source, R.id.resendCode, "field 'mResendCode' and method 'onClick'");
    target.mResendCode = finder.castView(view, R.id.resendCode, "field 'mResendCode'");
    unbinder.resendCodeView = view;
    // Both listeners pass the tapped view to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVercodeIsCorrent = finder.castView(finder.findRequiredView(source, R.id.vercodeIsCorrent, "field 'mVercodeIsCorrent'"), R.id.vercodeIsCorrent, "field 'mVercodeIsCorrent'");
    // The back view has no field on the target, so only the unbinder keeps a reference to it for
    // removing its listener.
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    unbinder.actionbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Kept as a protected factory so a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.bravera.kudroneII.activity.loginRegister.ValidateCodeActivityFragment> implements Unbinder {
    private T target;

    View resendCodeView;

    View actionbarBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call fails here instead of clearing
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the bound fields and removes both click listeners, so the views stop calling back
     * into the fragment.
     */
    protected void unbind(T target) {
      target.mGpvPasswordType = null;
      target.mResendCode = null;
      target.mVercodeIsCorrent = null;
      resendCodeView.setOnClickListener(null);
      actionbarBackView.setOnClickListener(null);
    }
  }
}
