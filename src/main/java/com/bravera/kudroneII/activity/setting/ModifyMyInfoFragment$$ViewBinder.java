/*
 * Binds the profile-editing fragment's views and click handlers, and undoes that binding later.
 * bind looks up each required view in the source, stores it on a field of the fragment, and wires
 * six clickable views to the fragment's onClick through debounced listeners. It returns an
 * InnerUnbinder that keeps those six views so their listeners can be removed later. unbind works
 * once: it nulls every field that bind set and clears the six listeners.
 */
package com.bravera.kudroneII.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;

public class ModifyMyInfoFragment$$ViewBinder<T extends ModifyMyInfoFragment> implements ViewBinder<T> {
  /**
   * Each findRequiredView throws if the id is missing from the layout, so a layout without any of
   * these ids fails here rather than later with a null field. Views that are also clickable are
   * held in the local view first, because the same reference is needed for the field, the unbinder
   * and the listener.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mRootView = finder.findRequiredView(source, R.id.rootview, "field 'mRootView'");
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_save, "field 'tvSave' and method 'onClick'");
    // castView converts the found View to the field's declared type, here a TextView. The message
    // string names the field so that a cast failure can be traced to it.
    target.tvSave = finder.castView(view, R.id.actionbar_save, "field 'tvSave'");
    // The unbinder keeps its own reference because unbind nulls target.tvSave before it removes
    // this listener.
    unbinder.actionbarSaveView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has finished dispatching, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onClick'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    unbinder.avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEmailRoot = finder.findRequiredView(source, R.id.emailRoot, "field 'mEmailRoot'");
    // Fields that are not clickable skip the local variable and are not recorded on the unbinder,
    // since they have no listener to clear.
    target.mEmail = finder.castView(finder.findRequiredView(source, R.id.email, "field 'mEmail'"), R.id.email, "field 'mEmail'");
    target.mEmailCheckBottomView = finder.findRequiredView(source, R.id.emailCheckBottomView, "field 'mEmailCheckBottomView'");
    target.mEmailunCheckBottomView = finder.findRequiredView(source, R.id.emailunCheckBottomView, "field 'mEmailunCheckBottomView'");
    target.mNick = finder.castView(finder.findRequiredView(source, R.id.nick, "field 'mNick'"), R.id.nick, "field 'mNick'");
    target.mNickCheckBottomView = finder.findRequiredView(source, R.id.nickCheckBottomView, "field 'mNickCheckBottomView'");
    target.mNickunCheckBottomView = finder.findRequiredView(source, R.id.nickunCheckBottomView, "field 'mNickunCheckBottomView'");
    view = finder.findRequiredView(source, R.id.sex, "field 'mSex' and method 'onClick'");
    target.mSex = finder.castView(view, R.id.sex, "field 'mSex'");
    unbinder.sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRemark = finder.castView(finder.findRequiredView(source, R.id.remark, "field 'mRemark'"), R.id.remark, "field 'mRemark'");
    target.mRemarkCheckBottomView = finder.findRequiredView(source, R.id.remarkCheckBottomView, "field 'mRemarkCheckBottomView'");
    target.mRemarkunCheckBottomView = finder.findRequiredView(source, R.id.remarkunCheckBottomView, "field 'mRemarkunCheckBottomView'");
    view = finder.findRequiredView(source, R.id.country, "field 'mCountry' and method 'onClick'");
    target.mCountry = finder.castView(view, R.id.country, "field 'mCountry'");
    unbinder.countryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mName = finder.castView(finder.findRequiredView(source, R.id.name, "field 'mName'"), R.id.name, "field 'mName'");
    target.mNameCheckBottomView = finder.findRequiredView(source, R.id.nameCheckBottomView, "field 'mNameCheckBottomView'");
    target.mNameunCheckBottomView = finder.findRequiredView(source, R.id.nameunCheckBottomView, "field 'mNameunCheckBottomView'");
    target.mTel = finder.castView(finder.findRequiredView(source, R.id.tel, "field 'mTel'"), R.id.tel, "field 'mTel'");
    target.mTelCheckBottomView = finder.findRequiredView(source, R.id.telCheckBottomView, "field 'mTelCheckBottomView'");
    target.mTelunCheckBottomView = finder.findRequiredView(source, R.id.telUnCheckBottomView, "field 'mTelunCheckBottomView'");
    view = finder.findRequiredView(source, R.id.birthday, "field 'mBirthday' and method 'onClick'");
    target.mBirthday = finder.castView(view, R.id.birthday, "field 'mBirthday'");
    unbinder.birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDetailAddress = finder.castView(finder.findRequiredView(source, R.id.detailAddress, "field 'mDetailAddress'"), R.id.detailAddress, "field 'mDetailAddress'");
    target.mDetailAddressCheckBottomView = finder.findRequiredView(source, R.id.detailAddressCheckBottomView, "field 'mDetailAddressCheckBottomView'");
    target.mDetailAddressunCheckBottomView = finder.findRequiredView(source, R.id.detailAddressunCheckBottomView, "field 'mDetailAddressunCheckBottomView'");
    // The back button has no field on the fragment, only a click handler, so the unbinder's
    // reference is the only way to reach it afterwards.
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    unbinder.actionbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this unbinder and later calls unbind to release the fragment's views.
    return unbinder;
  }

  /**
   * Protected hook: a subclass can return a subclass of InnerUnbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the six views that carry click listeners. A null target marks the
   * bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends ModifyMyInfoFragment> implements Unbinder {
    private T target;

    /**
     * One view per wired click handler, set during bind and read again only in unbind(T).
     */
    View actionbarSaveView;

    View avatarView;

    View sexView;

    View countryView;

    View birthdayView;

    View actionbarBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of clearing twice, because target was nulled by the
      // first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field that bind set and detaches each listener, so the views stop holding the
     * fragment through their listeners. Overriding code should call this to keep that cleanup.
     */
    protected void unbind(T target) {
      target.mRootView = null;
      target.tvSave = null;
      actionbarSaveView.setOnClickListener(null);
      target.mAvatar = null;
      avatarView.setOnClickListener(null);
      target.mEmailRoot = null;
      target.mEmail = null;
      target.mEmailCheckBottomView = null;
      target.mEmailunCheckBottomView = null;
      target.mNick = null;
      target.mNickCheckBottomView = null;
      target.mNickunCheckBottomView = null;
      target.mSex = null;
      sexView.setOnClickListener(null);
      target.mRemark = null;
      target.mRemarkCheckBottomView = null;
      target.mRemarkunCheckBottomView = null;
      target.mCountry = null;
      countryView.setOnClickListener(null);
      target.mName = null;
      target.mNameCheckBottomView = null;
      target.mNameunCheckBottomView = null;
      target.mTel = null;
      target.mTelCheckBottomView = null;
      target.mTelunCheckBottomView = null;
      target.mBirthday = null;
      birthdayView.setOnClickListener(null);
      target.mDetailAddress = null;
      target.mDetailAddressCheckBottomView = null;
      target.mDetailAddressunCheckBottomView = null;
      actionbarBackView.setOnClickListener(null);
    }
  }
}
