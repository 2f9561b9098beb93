/*
 * Stand-in for the rocker (joystick) widget (com.gcssloop.widget): a round pad with a knob.
 * A touch re-centres the stick under the finger: callback(1, ...) then gives the old centre's
 * offset from the touch (centre - touch) in currentX/currentY, which the caller uses to move the
 * view under the finger. Each move gives callback(2, angle, centreX, radius, distance, x, y):
 * the knob's offset from the centre in screen directions (y grows downwards), held within the
 * radius; the angle runs counter-clockwise from the right, 1..360, and is 0 with the knob
 * centred. Release re-centres the knob and gives callback(3, 0, centreX, radius, 0, 0, 0).
 */
package com.gcssloop.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RockerView extends View {

	public interface RockerListener {
		void callback(int eventType, int currentAngle, int rockerCentreX,
		              int rockerRadius, int distance, int currentX, int currentY);
	}

	private static final int EVENT_DOWN = 1;
	private static final int EVENT_MOVE = 2;
	private static final int EVENT_UP = 3;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap areaBitmap;
	private RockerListener listener;
	private int knobX;
	private int knobY;

	public RockerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAreaBitmap(Bitmap bitmap) {
		areaBitmap = bitmap;
		invalidate();
	}

	public void setListener(RockerListener listener) {
		this.listener = listener;
	}

	private int radius() {
		return Math.min(getWidth(), getHeight()) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int cx = getWidth() / 2;
		int cy = getHeight() / 2;
		int r = radius();
		if (areaBitmap != null) {
			canvas.drawBitmap(areaBitmap, null, new Rect(cx - r, cy - r, cx + r, cy + r), paint);
		} else {
			paint.setColor(0x40FFFFFF);
			canvas.drawCircle(cx, cy, r, paint);
		}
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx + knobX, cy + knobY, r / 3f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int cx = getWidth() / 2;
		int cy = getHeight() / 2;
		int r = radius();
		int dx = (int) event.getX() - cx;
		int dy = (int) event.getY() - cy;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				knobX = 0;
				knobY = 0;
				report(EVENT_DOWN, 0, cx, r, 0, -dx, -dy);
				break;
			case MotionEvent.ACTION_MOVE:
				int distance = (int) Math.hypot(dx, dy);
				if (distance > r) {
					dx = dx * r / distance;
					dy = dy * r / distance;
					distance = r;
				}
				knobX = dx;
				knobY = dy;
				int angle = 0;
				if (distance > 0) {
					angle = (int) Math.round(Math.toDegrees(Math.atan2(-dy, dx)));
					if (angle <= 0) {
						angle += 360;
					}
				}
				report(EVENT_MOVE, angle, cx, r, distance, dx, dy);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				knobX = 0;
				knobY = 0;
				report(EVENT_UP, 0, cx, r, 0, 0, 0);
				break;
		}
		invalidate();
		return true;
	}

	private void report(int eventType, int angle, int centreX, int radius, int distance, int x, int y) {
		if (listener != null) {
			listener.callback(eventType, angle, centreX, radius, distance, x, y);
		}
	}
}
