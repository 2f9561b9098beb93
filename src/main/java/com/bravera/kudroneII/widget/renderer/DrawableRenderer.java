/*
 * The indicator library calls draw once per element; one drawable is resized to that element's
 * bounds and tinted with the paint colour each time.
 */
package com.bravera.kudroneII.widget.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.bravera.kudroneII.R;
import com.cleveroad.slidingtutorial.Renderer;

/**
 * Draws each element of the intro pages' indicator as the dot drawable, in the paint's colour.
 */
public class DrawableRenderer implements Renderer {
	private final Drawable drawable;

	private DrawableRenderer(Context context) {
		// mutate gives this renderer its own drawable state, so the bounds and colour filter set
		// in draw do not change other users of the same resource.
		drawable = ContextCompat.getDrawable(context, R.drawable.shape_tutorial_indicator).mutate();
	}

	public static DrawableRenderer create(Context context) {
		return new DrawableRenderer(context);
	}

	@Override
	public void draw(Canvas canvas, RectF elementBounds, Paint paint, boolean isActive) {
		drawable.setBounds((int) elementBounds.left, (int) elementBounds.top,
				(int) elementBounds.right, (int) elementBounds.bottom);
		drawable.setColorFilter(paint.getColor(), PorterDuff.Mode.SRC_IN);
		drawable.draw(canvas);
	}
}
