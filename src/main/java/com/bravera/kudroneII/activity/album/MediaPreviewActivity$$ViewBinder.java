/*
 * Wires the preview screen's layout views into the fields of a MediaPreviewActivity and later
 * clears them. bind looks up each view by id in the given source, casts it to the field's type and
 * stores it on the target, then returns an unbinder that holds the same target. Calling unbind on
 * that object nulls every field bind set, and it can be done only once.
 */
package com.bravera.kudroneII.activity.album;

import android.view.View;

import butterknife.Unbinder;

import com.bravera.kudroneII.R;

public class MediaPreviewActivity$$ViewBinder<T extends com.bravera.kudroneII.activity.album.MediaPreviewActivity> implements butterknife.internal.ViewBinder<T> {
  /**
   * Each findRequiredView call carries a field description for the error raised when the id is
   * absent, so a layout missing any of these eleven ids fails here rather than leaving a null
   * field. The unbinder is created first but returned only after all fields are set.
   */
  @Override public butterknife.Unbinder bind(butterknife.internal.Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_merge, "field 'tvMerge'");
    target.tvMerge = finder.castView(view, R.id.tv_merge, "field 'tvMerge'");
    view = finder.findRequiredView(source, R.id.rl_action, "field 'rlAction'");
    target.rlAction = finder.castView(view, R.id.rl_action, "field 'rlAction'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'mRootView'");
    // mRootView is typed as plain View, so no cast step is needed.
    target.mRootView = view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.hvp_image_view, "field 'imageViewPager'");
    target.imageViewPager = finder.castView(view, R.id.hvp_image_view, "field 'imageViewPager'");
    view = finder.findRequiredView(source, R.id.tv_pager, "field 'tvPager'");
    target.tvPager = finder.castView(view, R.id.tv_pager, "field 'tvPager'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.iv_sync, "field 'ivSync'");
    target.ivSync = finder.castView(view, R.id.iv_sync, "field 'ivSync'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.pb_merge, "field 'pbMerge'");
    target.pbMerge = finder.castView(view, R.id.pb_merge, "field 'pbMerge'");
    return unbinder;
  }

  /**
   * Overridable hook that supplies the unbinder returned by bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.bravera.kudroneII.activity.album.MediaPreviewActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a second unbind throws instead
      // of silently repeating.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Releases the view references held by the activity. It must null exactly the fields that bind
     * assigned.
     */
    protected void unbind(T target) {
      target.tvMerge = null;
      target.rlAction = null;
      target.mRootView = null;
      target.ivBack = null;
      target.tvTitle = null;
      target.imageViewPager = null;
      target.tvPager = null;
      target.ivShare = null;
      target.ivSync = null;
      target.ivDelete = null;
      target.pbMerge = null;
    }
  }
}
