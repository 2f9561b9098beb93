/*
 * Connects the seven menu views to MenuFragment's single onClick handler and returns an object
 * that later undoes those connections. bind looks up each required view by id in the given source,
 * stores it in the unbinder and installs a ButterKnife debouncing listener that forwards the
 * clicked view to target.onClick. The unbinder holds the target until unbind clears every listener
 * and drops it.
 */
package com.bravera.kudroneII.activity.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;

public class MenuFragment$$ViewBinder<T extends MenuFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is what ButterKnife reports when no view with this id exists in the
    // source, so bind fails rather than continuing with a null view.
    view = finder.findRequiredView(source, R.id.guide, "method 'onClick'");
    unbinder.guide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.safetyWarning, "method 'onClick'");
    unbinder.safetyWarning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.specialFlightStatus, "method 'onClick'");
    unbinder.specialFlightStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting, "method 'onClick'");
    unbinder.setting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.upgrade, "method 'onClick'");
    unbinder.upgrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.invite, "method 'onClick'");
    unbinder.invite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aboutUs, "method 'onClick'");
    unbinder.aboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Kept as a separate overridable step so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MenuFragment> implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private T target;

    View guide;

    View safetyWarning;

    View specialFlightStatus;

    View setting;

    View upgrade;

    View invite;

    View aboutUs;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call throws here rather than clearing listeners again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Only the click listeners are cleared; the stored view fields are left in place.
     */
    protected void unbind(T target) {
      guide.setOnClickListener(null);
      safetyWarning.setOnClickListener(null);
      specialFlightStatus.setOnClickListener(null);
      setting.setOnClickListener(null);
      upgrade.setOnClickListener(null);
      invite.setOnClickListener(null);
      aboutUs.setOnClickListener(null);
    }
  }
}
