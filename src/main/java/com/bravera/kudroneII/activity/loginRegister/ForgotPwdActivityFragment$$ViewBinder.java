/*
 * Connects ForgotPwdActivityFragment to its inflated layout. bind looks up the email field and the
 * back and confirm views, throwing through findRequiredView if any id is absent, and sends both
 * clicks to the target's onClick. The returned InnerUnbinder keeps the two clickable views so
 * unbind can detach their listeners and null the field; it can run only once.
 */
package com.bravera.kudroneII.activity.loginRegister;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;

public class ForgotPwdActivityFragment$$ViewBinder<T extends ForgotPwdActivityFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.mEmailET = finder.castView(view = finder.findRequiredView(source, R.id.emailET, "field 'mEmailET'"), R.id.emailET, "field 'mEmailET'");
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    unbinder.actionbarBackView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so one tap
    // reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "method 'onClick'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ForgotPwdActivityFragment> implements Unbinder {
    private T target;

    View actionbarBackView;

    View confirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // target is set to null after the first call, so a second unbind throws instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Relies on bind having stored both clickable views; clearing the listeners drops their
     * references back to the target.
     */
    protected void unbind(T target) {
      target.mEmailET = null;

      actionbarBackView.setOnClickListener(null);
      confirmView.setOnClickListener(null);
    }
  }
}
