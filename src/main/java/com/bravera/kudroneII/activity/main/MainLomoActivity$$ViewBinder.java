/*
 * Binds the views of MainLomoActivity for butterknife. bind looks up each required view by id,
 * casts it and stores it in the activity's field. For clickable views it also keeps the view in
 * the returned InnerUnbinder and installs a listener that forwards clicks to the activity's
 * onClick. A later unbind() clears those fields and listeners on the same activity, and it can run
 * only once.
 */
package com.bravera.kudroneII.activity.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;

/**
 * The bound T may be MainLomoActivity or any subclass, because every field and the onClick it
 * touches are declared on MainLomoActivity.
 */
public class MainLomoActivity$$ViewBinder<T extends MainLomoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as the
    // view is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView raises an error naming the field when the id is missing from the layout, so
    // a layout change that drops a view fails here rather than leaving a null field.
    target.mRootView = finder.findRequiredView(source, R.id.rootView, "field 'mRootView'");
    // castView gets the same id and description so a wrong view type is reported against this
    // field.
    target.mActionbarTitle = finder.castView(finder.findRequiredView(source, R.id.actionbar_title, "field 'mActionbarTitle'"), R.id.actionbar_title, "field 'mActionbarTitle'");
    View view;
    view = finder.findRequiredView(source, R.id.freeFlight, "field 'mFreeFlight' and method 'onClick'");
    target.mFreeFlight = finder.castView(view, R.id.freeFlight, "field 'mFreeFlight'");
    // The unbinder keeps its own reference to the view because unbind must reach the view to clear
    // its listener even after the activity field is nulled.
    unbinder.view2131296410 = view;
    // A DebouncingOnClickListener drops rapid repeat clicks before calling doClick, and doClick
    // only forwards the view to the activity's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.freeFlightDisabled, "field 'mFreeFlightDisabled' and method 'onClick'");
    target.mFreeFlightDisabled = finder.castView(view, R.id.freeFlightDisabled, "field 'mFreeFlightDisabled'");
    unbinder.view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.connectLoading = finder.castView(finder.findRequiredView(source, R.id.connectLoadingView, "field 'connectLoading'"), R.id.connectLoadingView, "field 'connectLoading'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onClick'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    unbinder.view2131296302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRankName = finder.castView(finder.findRequiredView(source, R.id.rankName, "field 'mRankName'"), R.id.rankName, "field 'mRankName'");
    target.mRankPic = finder.castView(finder.findRequiredView(source, R.id.rankPic, "field 'mRankPic'"), R.id.rankPic, "field 'mRankPic'");
    target.mProgressbar = finder.castView(finder.findRequiredView(source, R.id.progressbar, "field 'mProgressbar'"), R.id.progressbar, "field 'mProgressbar'");
    target.mNextLevelName = finder.castView(finder.findRequiredView(source, R.id.nextLevelName, "field 'mNextLevelName'"), R.id.nextLevelName, "field 'mNextLevelName'");
    target.tvTotalPoints = finder.castView(finder.findRequiredView(source, R.id.totalPoints, "field 'tvTotalPoints'"), R.id.totalPoints, "field 'tvTotalPoints'");
    target.mFlyTimeTV = finder.castView(finder.findRequiredView(source, R.id.flyTimeTV, "field 'mFlyTimeTV'"), R.id.flyTimeTV, "field 'mFlyTimeTV'");
    target.mFlyDistance = finder.castView(finder.findRequiredView(source, R.id.flyDistance, "field 'mFlyDistance'"), R.id.flyDistance, "field 'mFlyDistance'");
    target.mShareCount = finder.castView(finder.findRequiredView(source, R.id.shareCount, "field 'mShareCount'"), R.id.shareCount, "field 'mShareCount'");
    target.mGalleryTV = finder.castView(finder.findRequiredView(source, R.id.galleryTV, "field 'mGalleryTV'"), R.id.galleryTV, "field 'mGalleryTV'");
    target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'"), R.id.refreshLayout, "field 'mRefreshLayout'");
    // These views have only a click binding and no activity field, so the unbinder field is the
    // only way unbind can reach them.
    view = finder.findRequiredView(source, R.id.actionbar_menu, "method 'onClick'");
    unbinder.view2131296283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_rank_info, "method 'onClick'");
    unbinder.view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.galleryRoot, "method 'onClick'");
    unbinder.view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tutorialRoot, "method 'onClick'");
    unbinder.view2131296744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this unbinder and calls unbind() once, when the bindings must be released.
    return unbinder;
  }

  /**
   * Subclasses can override this hook to return an extended unbinder, and bind fills in whatever
   * instance comes back.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity until unbind and one reference for each view whose click listener
   * must be removed.
   */
  protected static class InnerUnbinder<T extends MainLomoActivity> implements Unbinder {
    private T target;

    View view2131296410;

    View view2131296411;

    View view2131296302;

    View view2131296283;

    View view2131296504;

    View view2131296413;

    View view2131296744;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is nulled after the first call, so a second call throws instead of clearing the
     * fields twice.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each clickable view's listener is removed and each activity field is set to null, so neither
     * holds the activity or its views after this call.
     */
    protected void unbind(T target) {
      target.mRootView = null;
      target.mActionbarTitle = null;
      view2131296410.setOnClickListener(null);
      target.mFreeFlight = null;
      view2131296411.setOnClickListener(null);
      target.mFreeFlightDisabled = null;
      target.connectLoading = null;
      view2131296302.setOnClickListener(null);
      target.mAvatar = null;
      target.mRankName = null;
      target.mRankPic = null;
      target.mProgressbar = null;
      target.mNextLevelName = null;
      target.tvTotalPoints = null;
      target.mFlyTimeTV = null;
      target.mFlyDistance = null;
      target.mShareCount = null;
      target.mGalleryTV = null;
      target.mRefreshLayout = null;
      view2131296283.setOnClickListener(null);
      view2131296504.setOnClickListener(null);
      view2131296413.setOnClickListener(null);
      view2131296744.setOnClickListener(null);
    }
  }
}
