/*
 * Wires FirmwareUpgradeActivity to its layout. bind looks up every required view by id and casts
 * each to its field type, except the three connector lines, which are stored as plain View. It
 * gives the back button a debounced click listener that calls backOnClicked. The returned unbinder
 * keeps the back button view separately so it can detach that listener, then nulls every bound
 * field. It can run only once.
 */
package com.bravera.kudroneII.activity.upgrade;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.widget.NoScrollViewPager;

// Generated code from Butter Knife. Do not modify!
public class FirmwareUpgradeActivity$$ViewBinder<T extends com.bravera.kudroneII.activity.upgrade.FirmwareUpgradeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbarTitle'");
    target.actionbarTitle = finder.castView(view, R.id.actionbar_title, "field 'actionbarTitle'");
    // The back button is both a field and a click target, so the lookup message names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbarBack' and method 'backOnClicked'");
    target.actionbarBack = finder.castView(view, R.id.actionbar_back, "field 'actionbarBack'");
    // Kept on the unbinder so the listener can be removed without going through the activity's
    // field.
    unbinder.actionbarBackView = view;
    // DebouncingOnClickListener filters out clicks that come in quick succession, so rapid taps do
    // not run backOnClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backOnClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_titleView, "field 'llTitleView'");
    target.llTitleView = finder.castView(view, R.id.ll_titleView, "field 'llTitleView'");
    view = finder.findRequiredView(source, R.id.no_scroll_viewpager, "field 'noScrollViewpager'");
    target.noScrollViewpager = finder.castView(view, R.id.no_scroll_viewpager, "field 'noScrollViewpager'");
    view = finder.findRequiredView(source, R.id.iv_step_1, "field 'ivStep1'");
    target.ivStep1 = finder.castView(view, R.id.iv_step_1, "field 'ivStep1'");
    view = finder.findRequiredView(source, R.id.tv_step_1, "field 'tvStep1'");
    target.tvStep1 = finder.castView(view, R.id.tv_step_1, "field 'tvStep1'");
    view = finder.findRequiredView(source, R.id.line_12, "field 'line12'");
    // Connector lines are only recoloured, so they are kept as View with no cast.
    target.line12 = view;
    view = finder.findRequiredView(source, R.id.iv_step_2, "field 'ivStep2'");
    target.ivStep2 = finder.castView(view, R.id.iv_step_2, "field 'ivStep2'");
    view = finder.findRequiredView(source, R.id.tv_step_2, "field 'tvStep2'");
    target.tvStep2 = finder.castView(view, R.id.tv_step_2, "field 'tvStep2'");
    view = finder.findRequiredView(source, R.id.line_23, "field 'line23'");
    target.line23 = view;
    view = finder.findRequiredView(source, R.id.iv_step_3, "field 'ivStep3'");
    target.ivStep3 = finder.castView(view, R.id.iv_step_3, "field 'ivStep3'");
    view = finder.findRequiredView(source, R.id.tv_step_3, "field 'tvStep3'");
    target.tvStep3 = finder.castView(view, R.id.tv_step_3, "field 'tvStep3'");
    view = finder.findRequiredView(source, R.id.line_34, "field 'line34'");
    target.line34 = view;
    view = finder.findRequiredView(source, R.id.iv_step_4, "field 'ivStep4'");
    target.ivStep4 = finder.castView(view, R.id.iv_step_4, "field 'ivStep4'");
    view = finder.findRequiredView(source, R.id.tv_step_4, "field 'tvStep4'");
    target.tvStep4 = finder.castView(view, R.id.tv_step_4, "field 'tvStep4'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.bravera.kudroneII.activity.upgrade.FirmwareUpgradeActivity> implements Unbinder {
    private T target;

    View actionbarBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks the bindings as already cleared; a second unbind throws instead of
      // touching nulled fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.actionbarTitle = null;
      // Removes the listener first so the back view no longer refers to the activity through it.
      actionbarBackView.setOnClickListener(null);
      target.actionbarBack = null;
      target.llTitleView = null;
      target.noScrollViewpager = null;
      target.ivStep1 = null;
      target.tvStep1 = null;
      target.line12 = null;
      target.ivStep2 = null;
      target.tvStep2 = null;
      target.line23 = null;
      target.ivStep3 = null;
      target.tvStep3 = null;
      target.line34 = null;
      target.ivStep4 = null;
      target.tvStep4 = null;
    }
  }
}
