/*
 * Wires ShowPdfActivity's views for ButterKnife. bind looks up the required PDF view and
 * back-button view in source, stores the PDF view on the target, and routes back clicks to
 * onBackClick. The back-button view is kept in the returned InnerUnbinder, and calling unbind on
 * that InnerUnbinder reverses both steps, only once.
 */
package com.bravera.kudroneII.activity.showPdf;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.barteksc.pdfviewer.PDFView;
import com.bravera.kudroneII.R;

public class ShowPdfActivity$$ViewBinder<T extends ShowPdfActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.pdfView = finder.castView(finder.<View>findRequiredView(source, R.id.pdfView, "field 'pdfView'"), R.id.pdfView, "field 'pdfView'");
    view = finder.<View>findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    unbinder.view2131296446 = view;
    // The debouncing listener drops clicks that arrive right after one already handled, so a
    // double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ShowPdfActivity> implements Unbinder {
    private T target;

    View view2131296446;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here, because target is set to null after the first one.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.pdfView = null;

      view2131296446.setOnClickListener(null);

    }
  }
}
