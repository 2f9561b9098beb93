/*
 * Attaches click handling to the two views of a MaskFragment layout. bind finds rootMaskView and
 * maskBack and routes both clicks to the target's onClick. It keeps the views in the unbinder so
 * that unbind can remove the listeners. No fragment fields are written.
 */
package com.bravera.kudroneII.activity.flyControl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;

public class MaskFragment$$ViewBinder<T extends MaskFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rootMaskView, "method 'onClick'");
    unbinder.rootMaskView = view;
    // The debouncing listener drops further clicks on any debounced view until the main thread
    // runs the re-enable step it posts, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.maskBack, "method 'onClick'");
    unbinder.maskBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MaskFragment> implements Unbinder {
    private T target;

    View rootMaskView;

    View maskBack;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Only the listeners are cleared; the rootMaskView and maskBack fields keep their views.
      rootMaskView.setOnClickListener(null);
      maskBack.setOnClickListener(null);
    }
  }
}
