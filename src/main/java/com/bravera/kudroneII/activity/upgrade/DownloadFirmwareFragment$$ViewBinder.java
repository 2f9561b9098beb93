/*
 * Connects a DownloadFirmwareFragment to its layout. bind looks up the next-step label and the
 * strip progress bar by id, and fails if either is absent. It casts each view to its field type,
 * stores it on the fragment, and returns an unbinder that holds the fragment. Calling unbind on
 * that unbinder nulls both fields and drops its own reference, so a second call throws.
 */
package com.bravera.kudroneII.activity.upgrade;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.widget.StripProgressBarAnimation;

// Generated code from Butter Knife. Do not modify!
public class DownloadFirmwareFragment$$ViewBinder<T extends com.bravera.kudroneII.activity.upgrade.DownloadFirmwareFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view = finder.findRequiredView(source, R.id.spb_download, "field 'spbDownload'");
    target.spbDownload = finder.castView(view, R.id.spb_download, "field 'spbDownload'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.bravera.kudroneII.activity.upgrade.DownloadFirmwareFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, so a second unbind is rejected instead of being
      // silently ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvNext = null;
      target.spbDownload = null;
    }
  }
}
