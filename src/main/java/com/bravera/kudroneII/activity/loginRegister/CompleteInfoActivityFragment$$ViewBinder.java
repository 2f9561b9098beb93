/*
 * Binds the fields and click handlers of CompleteInfoActivityFragment to the views of its inflated
 * layout, and later undoes that binding. bind looks up every required view through the Finder and
 * assigns it to the fragment's package-visible fields. It also gives the seven clickable views a
 * debouncing listener, and each listener forwards to the fragment's single onClick method. Those
 * seven views are recorded in an InnerUnbinder, whose unbind detaches their listeners and nulls
 * the fragment's fields; it may run only once per binding.
 */
package com.bravera.kudroneII.activity.loginRegister;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;

/**
 * The generic bound lets the same binder serve subclasses of CompleteInfoActivityFragment.
 */
public class CompleteInfoActivityFragment$$ViewBinder<T extends CompleteInfoActivityFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // found. createUnbinder is the hook a subclass binder can override.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws an exception naming the description string when the id is absent
    // from source, so a layout missing any of these ids fails at binding time.
    target.mRootView = finder.findRequiredView(source, R.id.rootview, "field 'mRootView'");
    // castView converts the found view to the field's declared type and reuses the id and
    // description in its error when the cast fails.
    target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'");
    View avatarView = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onClick'");
    target.mAvatar = finder.castView(avatarView, R.id.avatar, "field 'mAvatar'");
    // The view is also kept in the unbinder because unbind must clear its listener even after the
    // fragment field has been nulled.
    unbinder.avatarView = avatarView;
    // ButterKnife's debouncing listener filters rapid repeat clicks before doClick; every such
    // listener passes the clicked view to target.onClick, which switches on its id.
    avatarView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNickET = finder.castView(finder.findRequiredView(source, R.id.nickET, "field 'mNickET'"), R.id.nickET, "field 'mNickET'");
    target.mNickCheckBottomView = finder.findRequiredView(source, R.id.nickCheckBottomView, "field 'mNickCheckBottomView'");
    target.mNickunCheckBottomView = finder.findRequiredView(source, R.id.nickunCheckBottomView, "field 'mNickunCheckBottomView'");
    View chooseSexView = finder.findRequiredView(source, R.id.chooseSex, "field 'mChooseSex' and method 'onClick'");
    target.mChooseSex = finder.castView(chooseSexView, R.id.chooseSex, "field 'mChooseSex'");
    unbinder.chooseSexView = chooseSexView;
    chooseSexView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSexCheckBottomView = finder.findRequiredView(source, R.id.sexCheckBottomView, "field 'mSexCheckBottomView'");
    target.mSexunCheckBottomView = finder.findRequiredView(source, R.id.sexunCheckBottomView, "field 'mSexunCheckBottomView'");
    View chooseCountryView = finder.findRequiredView(source, R.id.chooseCountry, "field 'mChooseCountry' and method 'onClick'");
    target.mChooseCountry = finder.castView(chooseCountryView, R.id.chooseCountry, "field 'mChooseCountry'");
    unbinder.chooseCountryView = chooseCountryView;
    chooseCountryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCountryCheckBottomView = finder.findRequiredView(source, R.id.countryCheckBottomView, "field 'mCountryCheckBottomView'");
    target.mCountryunCheckBottomView = finder.findRequiredView(source, R.id.countryunCheckBottomView, "field 'mCountryunCheckBottomView'");
    View chooseAgeView = finder.findRequiredView(source, R.id.chooseAge, "field 'mChooseAge' and method 'onClick'");
    target.mChooseAge = finder.castView(chooseAgeView, R.id.chooseAge, "field 'mChooseAge'");
    unbinder.chooseAgeView = chooseAgeView;
    chooseAgeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAgeCheckBottomView = finder.findRequiredView(source, R.id.ageCheckBottomView, "field 'mAgeCheckBottomView'");
    target.mAgeunCheckBottomView = finder.findRequiredView(source, R.id.ageunCheckBottomView, "field 'mAgeunCheckBottomView'");
    target.mEmailRoot = finder.findRequiredView(source, R.id.emailRoot, "field 'mEmailRoot'");
    target.mEmailET = finder.castView(finder.findRequiredView(source, R.id.emailET, "field 'mEmailET'"), R.id.emailET, "field 'mEmailET'");
    target.mEmailCheckBottomView = finder.findRequiredView(source, R.id.emailCheckBottomView, "field 'mEmailCheckBottomView'");
    target.mEmailunCheckBottomView = finder.findRequiredView(source, R.id.emailunCheckBottomView, "field 'mEmailunCheckBottomView'");
    // The back, skip and save views are bound only for their click method, so no fragment field
    // receives them and the unbinder holds the only reference.
    unbinder.actionbarBackView = finder.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    unbinder.actionbarBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.actionbarSkipView = finder.findRequiredView(source, R.id.actionbar_skip, "method 'onClick'");
    unbinder.actionbarSkipView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.saveAndLoginView = finder.findRequiredView(source, R.id.saveAndLogin, "method 'onClick'");
    unbinder.saveAndLoginView.setOnClickListener(new DebouncingOnClickListener() {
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

  /**
   * Holds the fragment and the seven views whose listeners were set, so that the bindings can be
   * released later.
   */
  protected static class InnerUnbinder<T extends CompleteInfoActivityFragment> implements Unbinder {
    /**
     * Non-null from construction until the first unbind, then null, which is how a second unbind
     * is detected.
     */
    private T target;

    View actionbarBackView;

    View actionbarSkipView;

    View avatarView;

    View chooseAgeView;

    View chooseCountryView;

    View chooseSexView;

    View saveAndLoginView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Being final, this always wraps the overridable unbind(T) with the already-cleared check and
     * the clearing of target.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      // A second call finds target null and throws IllegalStateException instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Nulls every field that bind assigned and removes all seven click listeners, so the views no
     * longer call into the fragment.
     */
    protected void unbind(T target) {
      target.mRootView = null;
      target.mScrollView = null;
      avatarView.setOnClickListener(null);
      target.mAvatar = null;
      target.mNickET = null;
      target.mNickCheckBottomView = null;
      target.mNickunCheckBottomView = null;
      chooseSexView.setOnClickListener(null);
      target.mChooseSex = null;
      target.mSexCheckBottomView = null;
      target.mSexunCheckBottomView = null;
      chooseCountryView.setOnClickListener(null);
      target.mChooseCountry = null;
      target.mCountryCheckBottomView = null;
      target.mCountryunCheckBottomView = null;
      chooseAgeView.setOnClickListener(null);
      target.mChooseAge = null;
      target.mAgeCheckBottomView = null;
      target.mAgeunCheckBottomView = null;
      target.mEmailRoot = null;
      target.mEmailET = null;
      target.mEmailCheckBottomView = null;
      target.mEmailunCheckBottomView = null;
      actionbarBackView.setOnClickListener(null);
      actionbarSkipView.setOnClickListener(null);
      saveAndLoginView.setOnClickListener(null);
    }
  }
}
