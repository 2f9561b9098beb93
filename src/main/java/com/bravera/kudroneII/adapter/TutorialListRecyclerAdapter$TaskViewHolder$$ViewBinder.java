/*
 * Fills a TaskViewHolder's three view fields from a row view by id and returns an unbinder that
 * clears them again. bind looks up each id through the Finder, which fails with the quoted field
 * name when a view is missing, and casts where the field has a narrower type. unbind nulls the
 * same three fields and may run only once.
 */
package com.bravera.kudroneII.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.widget.ScrollForeverTextView;

public class TutorialListRecyclerAdapter$TaskViewHolder$$ViewBinder<T extends TutorialListRecyclerAdapter.TaskViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.contentRoot, "field 'mContentRoot'");
    target.mContentRoot = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.iv_item, "field 'ivItem'");
    target.ivItem = finder.castView(view, R.id.iv_item, "field 'ivItem'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return a different unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TutorialListRecyclerAdapter.TaskViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mContentRoot = null;
      target.mTitle = null;
      target.ivItem = null;
    }
  }
}
