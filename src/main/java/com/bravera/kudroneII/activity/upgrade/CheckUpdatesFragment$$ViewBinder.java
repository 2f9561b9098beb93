/*
 * Looks up, by id in the source passed to bind, the seven views that CheckUpdatesFragment reads
 * and writes, and stores them in its package-visible fields. It returns an unbinder that sets the
 * same seven fields back to null. Unbinding can happen once, and a second call throws.
 * createUnbinder can be overridden by a subclass binder so that its unbinder clears further
 * fields.
 */
package com.bravera.kudroneII.activity.upgrade;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;

public class CheckUpdatesFragment$$ViewBinder<T extends CheckUpdatesFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup is required, so a single missing id fails the whole bind. castView also checks
    // that the found view's type fits the field.
    target.tvSkip = finder.castView(finder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip'"), R.id.tv_skip, "field 'tvSkip'");
    target.tvNext = finder.castView(finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'"), R.id.tv_next, "field 'tvNext'");
    target.tvDownloadNotice = finder.castView(finder.findRequiredView(source, R.id.tv_download_notice, "field 'tvDownloadNotice'"), R.id.tv_download_notice, "field 'tvDownloadNotice'");
    target.ivCheck = finder.castView(finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck'"), R.id.iv_check, "field 'ivCheck'");
    target.tvNewVersion = finder.castView(finder.findRequiredView(source, R.id.tv_new_version, "field 'tvNewVersion'"), R.id.tv_new_version, "field 'tvNewVersion'");
    target.tvVersionInfo = finder.castView(finder.findRequiredView(source, R.id.tv_version_info, "field 'tvVersionInfo'"), R.id.tv_version_info, "field 'tvVersionInfo'");
    target.pbGetVersion = finder.castView(finder.findRequiredView(source, R.id.pb_get_version, "field 'pbGetVersion'"), R.id.pb_get_version, "field 'pbGetVersion'");
    return unbinder;
  }

  /**
   * Kept separate from bind so that a subclass can supply a different unbinder without repeating
   * the view lookups.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CheckUpdatesFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so reaching this line again means the fields were
      // already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the seven fields that bind set, so the fragment no longer refers to views of
     * a destroyed layout.
     */
    protected void unbind(T target) {
      target.tvSkip = null;
      target.tvNext = null;
      target.tvDownloadNotice = null;
      target.ivCheck = null;
      target.tvNewVersion = null;
      target.tvVersionInfo = null;
      target.pbGetVersion = null;
    }
  }
}
