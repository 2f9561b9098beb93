/*
 * Connects the activity's mViewPager field to the view with id viewPager in the given source and
 * returns an unbinder that later sets that field back to null.
 */
package com.bravera.kudroneII.activity.tutorial;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;

public class TutorialsViewPagerActivity$$ViewBinder<T extends TutorialsViewPagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails the whole bind if the id is absent from the source, and castView
    // checks that the found view matches the field's type.
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"), R.id.viewPager, "field 'mViewPager'");
    return unbinder;
  }

  /**
   * A subclass of this binder can override this to return an unbinder that also clears fields of
   * its own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TutorialsViewPagerActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works only once: the first call nulls target, so any later call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mViewPager = null;
    }
  }
}
