/*
 * Connects the album fragment's views to its fields and click handlers, and returns an unbinder
 * that undoes both. bind finds each view by id in the source and casts it into the matching
 * fragment field. For clickable views it also attaches a debouncing listener that calls onClick
 * (back, choose), onSwitchClick (the phone/TF switch and the four photo/video tabs) or
 * onActionClick (share, sync, delete). Clickable views are also kept in InnerUnbinder so their
 * listeners can be removed. unbind may run only once, and it nulls every fragment field that bind
 * set.
 */
package com.bravera.kudroneII.activity.album;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;

public class AlbumActivityFragment$$ViewBinder<T extends AlbumActivityFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The root view is bound as a field only. It gets no listener, so the unbinder keeps no copy
    // of it.
    target.mRootView = finder.findRequiredView(source, R.id.rootView, "field 'mRootView'");
    // One lookup serves both the ivBack field and the listener, so the found view is held in view
    // for both steps.
    view = finder.findRequiredView(source, R.id.actionbar_back, "field 'ivBack' and method 'onClick'");
    // castView turns the found View into the field's declared type. The id and the description are
    // used in its error if the cast fails.
    target.ivBack = finder.castView(view, R.id.actionbar_back, "field 'ivBack'");
    unbinder.actionbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is display-only, with no click handler.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.actionbar_title, "field 'tvTitle'"), R.id.actionbar_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.actionbar_choose, "field 'mActionbarChoose' and method 'onClick'");
    target.mActionbarChoose = finder.castView(view, R.id.actionbar_choose, "field 'mActionbarChoose'");
    unbinder.actionbarChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Five views share onSwitchClick, so the tapped View passed to the handler is its only way to
    // tell them apart.
    view = finder.findRequiredView(source, R.id.tv_switch_phone_tf, "field 'tvSwitchPhoneTF' and method 'onSwitchClick'");
    target.tvSwitchPhoneTF = finder.castView(view, R.id.tv_switch_phone_tf, "field 'tvSwitchPhoneTF'");
    unbinder.tvSwitchPhoneTF = view;
    // DebouncingOnClickListener passes a click to doClick only when it does not suppress that
    // click as a rapid repeat.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_photo_selected, "field 'tvPhotoSelected' and method 'onSwitchClick'");
    target.tvPhotoSelected = finder.castView(view, R.id.tv_photo_selected, "field 'tvPhotoSelected'");
    unbinder.tvPhotoSelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_photo_unselected, "field 'tvPhotoUnselected' and method 'onSwitchClick'");
    target.tvPhotoUnselected = finder.castView(view, R.id.tv_photo_unselected, "field 'tvPhotoUnselected'");
    unbinder.tvPhotoUnselected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_video_selected, "field 'tvVideoSelected' and method 'onSwitchClick'");
    target.tvVideoSelected = finder.castView(view, R.id.tv_video_selected, "field 'tvVideoSelected'");
    unbinder.tvVideoSelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_video_unselected, "field 'tvVideoUnselected' and method 'onSwitchClick'");
    target.tvVideoUnselected = finder.castView(view, R.id.tv_video_unselected, "field 'tvVideoUnselected'");
    unbinder.tvVideoUnselected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick(p0);
      }
    });
    // The scroll container and the action area are plain fields with no listener.
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.contain_recycler_scroll_view, "field 'scrollView'"), R.id.contain_recycler_scroll_view, "field 'scrollView'");
    target.rlAction = finder.castView(finder.findRequiredView(source, R.id.rl_action, "field 'rlAction'"), R.id.rl_action, "field 'rlAction'");
    // Share, sync and delete all call onActionClick, which receives the tapped view.
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onActionClick'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    unbinder.ivShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sync, "field 'ivSync' and method 'onActionClick'");
    target.ivSync = finder.castView(view, R.id.iv_sync, "field 'ivSync'");
    unbinder.ivSync = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick(p0);
      }
    });
    // The selection counter is display-only.
    target.tvSelectCount = finder.castView(finder.findRequiredView(source, R.id.tv_select_count, "field 'tvSelectCount'"), R.id.tv_select_count, "field 'tvSelectCount'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onActionClick'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    unbinder.ivDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick(p0);
      }
    });
    // The photo and video lists and their TF counterparts are bound as fields only, with no
    // listeners.
    target.rvPhotoList = finder.castView(finder.findRequiredView(source, R.id.rv_photo_list, "field 'rvPhotoList'"), R.id.rv_photo_list, "field 'rvPhotoList'");
    target.rvVideoList = finder.castView(finder.findRequiredView(source, R.id.rv_video_list, "field 'rvVideoList'"), R.id.rv_video_list, "field 'rvVideoList'");
    target.rvPhotoTFList = finder.castView(finder.findRequiredView(source, R.id.rv_photo_tf_list, "field 'rvPhotoTFList'"), R.id.rv_photo_tf_list, "field 'rvPhotoTFList'");
    target.rvVideoTFList = finder.castView(finder.findRequiredView(source, R.id.rv_video_tf_list, "field 'rvVideoTFList'"), R.id.rv_video_tf_list, "field 'rvVideoTFList'");
    return unbinder;
  }

  /**
   * This factory is protected, so a subclass binder can return its own InnerUnbinder with extra
   * cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the fragment plus every view that was given a listener. A null target means the bindings
   * are already cleared.
   */
  protected static class InnerUnbinder<T extends AlbumActivityFragment> implements Unbinder {
    private T target;

    View actionbarBack;

    View actionbarChoose;

    View tvSwitchPhoneTF;

    View tvPhotoSelected;

    View tvPhotoUnselected;

    View tvVideoSelected;

    View tvVideoUnselected;

    View ivShare;

    View ivSync;

    View ivDelete;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // target is set to null only after cleanup succeeds. This drops the reference to the
      // fragment and makes any later unbind call throw.
      this.target = null;
    }

    /**
     * Cleanup follows the order of bind. Listeners are removed from the held views, and each
     * fragment field goes back to null, so the fragment no longer holds the old views.
     */
    protected void unbind(T target) {
      target.mRootView = null;

      // The listener is removed through the unbinder's copy, because the fragment's field for this
      // view is set to null right after.
      actionbarBack.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      actionbarChoose.setOnClickListener(null);
      target.mActionbarChoose = null;
      tvSwitchPhoneTF.setOnClickListener(null);
      target.tvSwitchPhoneTF = null;
      tvPhotoSelected.setOnClickListener(null);
      target.tvPhotoSelected = null;
      tvPhotoUnselected.setOnClickListener(null);
      target.tvPhotoUnselected = null;
      tvVideoSelected.setOnClickListener(null);
      target.tvVideoSelected = null;
      tvVideoUnselected.setOnClickListener(null);
      target.tvVideoUnselected = null;
      // Fields that never had a listener are only set to null.
      target.scrollView = null;
      target.rlAction = null;
      ivShare.setOnClickListener(null);
      target.ivShare = null;
      ivSync.setOnClickListener(null);
      target.ivSync = null;
      target.tvSelectCount = null;
      ivDelete.setOnClickListener(null);
      target.ivDelete = null;
      target.rvPhotoList = null;
      target.rvVideoList = null;
      target.rvPhotoTFList = null;
      target.rvVideoTFList = null;
    }
  }
}
