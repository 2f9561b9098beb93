/*
 * Binds ModifyPwdActivityFragment's two password fields, four underline views and two click
 * targets from the inflated layout, throwing through findRequiredView if any id is missing. The
 * back and confirmModify views both call the same target.onClick, which tells them apart by view
 * id. InnerUnbinder holds those two views so unbind can remove their listeners and null every
 * bound field; a second unbind throws.
 */
package com.bravera.kudroneII.activity.loginRegister;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;

public class ModifyPwdActivityFragment$$ViewBinder<T extends ModifyPwdActivityFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // castView converts the found view to the field's EditText type; view serves only as a scratch
    // variable here.
    target.mPwdET = finder.castView(view = finder.findRequiredView(source, R.id.pwdET, "field 'mPwdET'"), R.id.pwdET, "field 'mPwdET'");
    target.mRepwdET = finder.castView(view = finder.findRequiredView(source, R.id.repwdET, "field 'mRepwdET'"), R.id.repwdET, "field 'mRepwdET'");
    // These fields are plain View, so the result of findRequiredView is assigned without a cast.
    target.mPwdCheckBottomView = finder.findRequiredView(source, R.id.pwdCheckBottomView, "field 'mPwdCheckBottomView'");
    target.mPwdUnCheckBottomView = finder.findRequiredView(source, R.id.pwdUnCheckBottomView, "field 'mPwdUnCheckBottomView'");
    target.mRepwdCheckBottomView = finder.findRequiredView(source, R.id.repwdCheckBottomView, "field 'mRepwdCheckBottomView'");
    target.mRepwdUnCheckBottomView = finder.findRequiredView(source, R.id.repwdUnCheckBottomView, "field 'mRepwdUnCheckBottomView'");
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    unbinder.actionbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id is confirmModify, and it must match the id that the fragment's onClick switches on.
    view = finder.findRequiredView(source, R.id.confirmModify, "method 'onClick'");
    unbinder.confirmModifyView = view;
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

  protected static class InnerUnbinder<T extends ModifyPwdActivityFragment> implements Unbinder {
    private T target;

    View actionbarBackView;

    View confirmModifyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      // target is nulled after the first call, so a repeated unbind throws here instead of
      // clearing views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Clears all six fields so the fragment holds no views once its layout is gone, and detaches
     * both listeners so the views no longer reference the target.
     */
    protected void unbind(T target) {
      target.mPwdET = null;
      target.mRepwdET = null;
      target.mPwdCheckBottomView = null;
      target.mPwdUnCheckBottomView = null;
      target.mRepwdCheckBottomView = null;
      target.mRepwdUnCheckBottomView = null;

      actionbarBackView.setOnClickListener(null);
      confirmModifyView.setOnClickListener(null);
    }
  }
}
