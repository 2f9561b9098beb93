/*
 * Binds a MediaPreviewInFlyControlActivity to its back button, pager and page label. bind finds
 * each view by id, casts it to the field's type and stores it, and unbind clears the three fields.
 * bind throws when an id is missing or holds the wrong view class. unbind throws when it is called
 * a second time.
 */
package com.bravera.kudroneII.activity.flyControl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bravera.kudroneII.R;

public class MediaPreviewInFlyControlActivity$$ViewBinder<T extends MediaPreviewInFlyControlActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.ivBack = finder.castView(finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'"), R.id.iv_back, "field 'ivBack'");
    target.imageViewPager = finder.castView(finder.findRequiredView(source, R.id.hvp_image_view, "field 'imageViewPager'"), R.id.hvp_image_view, "field 'imageViewPager'");
    target.tvPager = finder.castView(finder.findRequiredView(source, R.id.tv_pager, "field 'tvPager'"), R.id.tv_pager, "field 'tvPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MediaPreviewInFlyControlActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Every field bound above is nulled here, so the two lists must stay in step.
     */
    protected void unbind(T target) {
      target.ivBack = null;
      target.imageViewPager = null;
      target.tvPager = null;
    }
  }
}
