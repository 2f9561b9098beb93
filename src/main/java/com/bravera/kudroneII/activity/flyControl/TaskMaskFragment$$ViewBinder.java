/*
 * Routes taps on the maskTargetPosition view of a TaskMaskFragment layout to the fragment's
 * onClick through a debouncing listener. The view is kept in the unbinder so unbind can detach the
 * listener. unbind works only once; a second call throws IllegalStateException. If the layout
 * lacks the id, bind throws rather than leaving taps unhandled.
 */
package com.bravera.kudroneII.activity.flyControl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;

public class TaskMaskFragment$$ViewBinder<T extends TaskMaskFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.maskTargetPosition, "method 'onClick'");
    unbinder.maskTargetPosition = view;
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

  protected static class InnerUnbinder<T extends TaskMaskFragment> implements Unbinder {
    private T target;

    View maskTargetPosition;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Only the listener is removed; the unbinder still holds the view.
      maskTargetPosition.setOnClickListener(null);
    }
  }
}
