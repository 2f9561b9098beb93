/*
 * Connects the register fragment's layout to its fields and sends clicks on three views (back,
 * has-account, register) to the fragment's onClick. It returns an unbinder that undoes both. bind
 * looks up each view through the Finder and records the three click views on an InnerUnbinder.
 * Later, unbind clears the fragment's view fields and removes those listeners. Each unbinder can
 * be unbound once; a second call throws.
 */
package com.bravera.kudroneII.activity.loginRegister;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;

public class RegisterActivityFragment$$ViewBinder<T extends RegisterActivityFragment> implements ViewBinder<T> {

    /**
     * findRequiredView takes a description that is used in the error raised when the id is absent
     * from source. castView also casts the view to the field's declared type, which is EditText
     * for the three input fields.
     */
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so that each click view can be stored on it as soon as it
        // is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.mEmailET = finder.castView(finder.findRequiredView(source, R.id.emailET, "field 'mEmailET'"), R.id.emailET, "field 'mEmailET'");
        target.mEmailCheckBottomView = finder.findRequiredView(source, R.id.emailCheckBottomView, "field 'mEmailCheckBottomView'");
        target.mEmailunCheckBottomView = finder.findRequiredView(source, R.id.emailunCheckBottomView, "field 'mEmailunCheckBottomView'");
        target.mPwdET = finder.castView(finder.findRequiredView(source, R.id.pwdET, "field 'mPwdET'"), R.id.pwdET, "field 'mPwdET'");
        target.mPwdCheckBottomView = finder.findRequiredView(source, R.id.pwdCheckBottomView, "field 'mPwdCheckBottomView'");
        target.mPwdUnCheckBottomView = finder.findRequiredView(source, R.id.pwdUnCheckBottomView, "field 'mPwdUnCheckBottomView'");
        target.mRepwdET = finder.castView(finder.findRequiredView(source, R.id.repwdET, "field 'mRepwdET'"), R.id.repwdET, "field 'mRepwdET'");
        target.mRepwdCheckBottomView = finder.findRequiredView(source, R.id.repwdCheckBottomView, "field 'mRepwdCheckBottomView'");
        target.mRepwdUnCheckBottomView = finder.findRequiredView(source, R.id.repwdUnCheckBottomView, "field 'mRepwdUnCheckBottomView'");
        View view = finder.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
        unbinder.actionbarBackView = view;
        // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap
        // reaches doClick once. It forwards the clicked view unchanged, which lets onClick tell
        // the three views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.hasAccount, "method 'onClick'");
        unbinder.hasAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.register, "method 'onClick'");
        unbinder.registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        return unbinder;
    }

    /**
     * This is a protected hook, so a subclass binder can return its own InnerUnbinder subclass
     * that clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * target is held only until unbind runs; a null target is the marker that the bindings are
     * already cleared.
     */
    protected static class InnerUnbinder<T extends RegisterActivityFragment> implements Unbinder {
        private T target;
        View actionbarBackView;
        View hasAccountView;
        View registerView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Because the method is final, the once-only guard cannot be bypassed. Setting target to
         * null after clearing both blocks a second call and drops the reference to the fragment.
         */
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }

        /**
         * Expects bind to have filled actionbarBackView, hasAccountView and registerView, because
         * their listeners are reset here without null checks.
         */
        protected void unbind(T target) {
            target.mEmailET = null;
            target.mEmailCheckBottomView = null;
            target.mEmailunCheckBottomView = null;
            target.mPwdET = null;
            target.mPwdCheckBottomView = null;
            target.mPwdUnCheckBottomView = null;
            target.mRepwdET = null;
            target.mRepwdCheckBottomView = null;
            target.mRepwdUnCheckBottomView = null;
            this.actionbarBackView.setOnClickListener(null);
            this.hasAccountView.setOnClickListener(null);
            this.registerView.setOnClickListener(null);
        }
    }
}
