/*
 * Stand-in for the SwipeBackHelper library (com.jude.swipbackhelper): the swipe-back settings of
 * one activity. A drag that starts within the left edge (edge percent of the width) moves the
 * window's content with the finger; let go past (1 - sensitivity) of the width and the activity
 * finishes, otherwise the content goes back. The page below does not move along.
 */
package com.jude.swipbackhelper;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackPage {

	private final Activity activity;
	private boolean enable = true;
	private float edgePercent = 0.1f;
	private float sensitivity = 0.5f;

	SwipeBackPage(Activity activity) {
		this.activity = activity;
	}

	public SwipeBackPage setSwipeBackEnable(boolean enable) {
		this.enable = enable;
		return this;
	}

	public SwipeBackPage setSwipeEdgePercent(float edgePercent) {
		this.edgePercent = edgePercent;
		return this;
	}

	public SwipeBackPage setSwipeSensitivity(float sensitivity) {
		this.sensitivity = sensitivity;
		return this;
	}

	/** The page below never moves along. */
	public SwipeBackPage setSwipeRelateEnable(boolean relateEnable) {
		return this;
	}

	/** Puts a SwipeLayout between the window's decor view and its content. */
	void attach() {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		decor.removeView(content);
		SwipeLayout layout = new SwipeLayout();
		layout.addView(content);
		decor.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private class SwipeLayout extends FrameLayout {
		private float downX;
		private boolean dragging;

		SwipeLayout() {
			super(activity);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
				downX = ev.getX();
				dragging = enable && downX <= getWidth() * edgePercent;
			}
			return dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getX() > downX;
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			if (!dragging) {
				return false;
			}
			View content = getChildAt(0);
			float dx = Math.max(0, ev.getX() - downX);
			switch (ev.getActionMasked()) {
				case MotionEvent.ACTION_MOVE:
					content.setTranslationX(dx);
					break;
				case MotionEvent.ACTION_UP:
					dragging = false;
					if (dx > getWidth() * (1 - sensitivity)) {
						content.setTranslationX(getWidth());
						activity.finish();
					} else {
						content.setTranslationX(0);
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					dragging = false;
					content.setTranslationX(0);
					break;
			}
			return true;
		}
	}
}
