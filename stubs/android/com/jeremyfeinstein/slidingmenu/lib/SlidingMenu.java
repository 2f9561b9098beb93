/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib): a menu behind the
 * activity's content on the left. attachToActivity moves the content view into this layout;
 * setMenu inflates the menu layout behind it. toggle, a drag from the left margin (when closed)
 * or a tap on the content's visible strip (when open) slide the content right to show the menu,
 * leaving the behind offset of it on screen, or back.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout behind;
	private final FrameLayout above;
	private final int margin;
	private float fadeDegree;
	private boolean touchMargin;
	private boolean showing;
	private boolean dragging;
	private float downX;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		behind.setVisibility(INVISIBLE);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		above = new FrameLayout(context);
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		margin = (int) (48 * getResources().getDisplayMetrics().density);
	}

	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
		touchMargin = mode == TOUCHMODE_MARGIN;
	}

	/** No shadow is drawn. */
	public void setShadowWidthRes(int resId) {
	}

	/** The width of the content left showing beside the open menu. */
	public void setBehindOffsetRes(int resId) {
		behind.setPadding(0, 0, getResources().getDimensionPixelSize(resId), 0);
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		above.addView(content);
		contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutRes) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, behind);
	}

	public void toggle() {
		if (showing) {
			showContent();
		} else {
			showMenu();
		}
	}

	private void showMenu() {
		showing = true;
		slideTo(menuWidth());
	}

	private void showContent() {
		showing = false;
		slideTo(0);
	}

	private int menuWidth() {
		return getWidth() - behind.getPaddingRight();
	}

	private void slideTo(float x) {
		behind.setVisibility(showing ? VISIBLE : INVISIBLE);
		above.setTranslationX(x);
		behind.setAlpha(showing ? 1 : 1 - fadeDegree);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		above.setTranslationX(showing ? menuWidth() : 0);
	}

	private void dragTo(float x) {
		x = Math.max(0, Math.min(menuWidth(), x));
		behind.setVisibility(VISIBLE);
		above.setTranslationX(x);
		behind.setAlpha(1 - fadeDegree * (1 - x / menuWidth()));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			dragging = showing ? downX >= menuWidth() : touchMargin && downX <= margin;
			// An open menu takes every touch on the content strip.
			return dragging && showing;
		}
		return dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getX() > downX;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			return false;
		}
		float start = showing ? menuWidth() : 0;
		float x = start + ev.getX() - downX;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				dragTo(x);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				// A tap on the open menu's content strip closes it, as does a drag back past half.
				if (x > menuWidth() / 2 && (!showing || Math.abs(ev.getX() - downX) > margin / 4)) {
					showMenu();
				} else {
					showContent();
				}
				break;
		}
		return true;
	}
}
