/*
 * Connects the about-us fragment's back button, contact row and privacy row to its onClick
 * handler, and returns an unbinder that removes those listeners later. bind finds each view in the
 * given source, keeps it in the unbinder and attaches a debouncing listener to it. unbind works
 * only once: the second call throws.
 */
package com.bravera.kudroneII.activity.aboutUs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;

public class AboutUsActivityFragment$$ViewBinder<T extends AboutUsActivityFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // This is a required lookup, so the source layout must contain this id, along with the other
    // two.
    view = finder.findRequiredView(source, R.id.actionbar_back, "method 'onClick'");
    // The view is kept on the unbinder because the fragment has no field for it. unbind needs this
    // reference to clear the listener.
    unbinder.actionbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contactUsRoot, "method 'onClick'");
    unbinder.contactUsRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privateRoot, "method 'onClick'");
    unbinder.privateRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
   * Holds the fragment and the three clickable views until unbind. The target reference also
   * records whether unbind has already run.
   */
  protected static class InnerUnbinder<T extends AboutUsActivityFragment> implements Unbinder {
    private T target;

    View actionbarBack;

    View contactUsRoot;

    View privateRoot;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A repeated call fails here because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      actionbarBack.setOnClickListener(null);
      contactUsRoot.setOnClickListener(null);
      privateRoot.setOnClickListener(null);
    }
  }
}
