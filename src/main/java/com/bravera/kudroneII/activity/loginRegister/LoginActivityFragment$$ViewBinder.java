/*
 * Connects the login fragment's views to its fields and its click handler. bind looks up each view
 * in source and stores the two text inputs and the last-login label on the target. It attaches a
 * debouncing listener to eight clickable views, and every one of them forwards to target.onClick.
 * It returns an InnerUnbinder that holds those eight views, so a single later unbind can detach
 * the listeners and clear the fields.
 */
package com.bravera.kudroneII.activity.loginRegister;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;

public class LoginActivityFragment$$ViewBinder<T extends LoginActivityFragment> implements ViewBinder<T> {
  /**
   * The layout must contain all ten ids used here. If any is missing, findRequiredView throws, and
   * the quoted text names the field or method that needed that view.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mEmailET = finder.castView(finder.findRequiredView(source, R.id.emailET, "field 'mEmailET'"), R.id.emailET, "field 'mEmailET'");
    target.mPwdET = finder.castView(finder.findRequiredView(source, R.id.pwdET, "field 'mPwdET'"), R.id.pwdET, "field 'mPwdET'");
    View view;
    // tv_last_login is both a bound field and a click target. The same view is cast into
    // tvLastLogin and also kept in the unbinder so its listener can be removed later.
    view = finder.findRequiredView(source, R.id.tv_last_login, "field 'tvLastLogin' and method 'onClick'");
    target.tvLastLogin = finder.castView(view, R.id.tv_last_login, "field 'tvLastLogin'");
    unbinder.lastLoginView = view;
    // The debouncing listener filters out rapid repeat clicks before doClick runs. Without it, a
    // double tap could start two logins or two activities through onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register, "method 'onClick'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forgotPwd, "method 'onClick'");
    unbinder.forgotPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loginWechat, "method 'onClick'");
    unbinder.loginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loginQQ, "method 'onClick'");
    unbinder.loginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loginFB, "method 'onClick'");
    unbinder.loginFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loginTwitter, "method 'onClick'");
    unbinder.loginTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is an overridable factory, so a subclass binder can return its own unbinder type while
   * reusing bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * The unbinder keeps all eight clickable views itself. The target holds only one of them, and
   * every listener must be cleared on unbind.
   */
  protected static class InnerUnbinder<T extends LoginActivityFragment> implements Unbinder {
    private T target;

    View lastLoginView;

    View registerView;

    View forgotPwdView;

    View loginView;

    View loginWechatView;

    View loginQqView;

    View loginFbView;

    View loginTwitterView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call to unbind throws instead of
      // clearing things twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clearing the listeners drops the references from the views back to the fragment. An override
     * that skips this method leaves those listeners attached.
     */
    protected void unbind(T target) {
      target.mEmailET = null;
      target.mPwdET = null;
      lastLoginView.setOnClickListener(null);
      target.tvLastLogin = null;
      registerView.setOnClickListener(null);
      forgotPwdView.setOnClickListener(null);
      loginView.setOnClickListener(null);
      loginWechatView.setOnClickListener(null);
      loginQqView.setOnClickListener(null);
      loginFbView.setOnClickListener(null);
      loginTwitterView.setOnClickListener(null);
    }
  }
}
