/*
 * Binds TutorialActivityFragment's views for ButterKnife. bind finds the required refresh layout
 * and recycler view in source and stores them on the target. It then attaches a debounced click
 * listener to the action-bar back view, and that listener calls onBackClick. The returned
 * InnerUnbinder keeps the back view, so unbind can detach its listener and set both fields to
 * null.
 */
package com.bravera.kudroneII.activity.tutorial;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;

public class TutorialActivityFragment$$ViewBinder<T extends TutorialActivityFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails the bind if the id is missing from source; castView then casts the
    // view to the field's type.
    target.mRefreshLayout = finder.castView(finder.<View>findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'"), R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRecyclerView = finder.castView(finder.<View>findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'"), R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.<View>findRequiredView(source, R.id.actionbar_back, "method 'onBackClick'");
    unbinder.view2131296281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TutorialActivityFragment> implements Unbinder {
    private T target;

    View view2131296281;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against unbinding twice.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mRefreshLayout = null;
      target.mRecyclerView = null;

      view2131296281.setOnClickListener(null);

    }
  }
}
