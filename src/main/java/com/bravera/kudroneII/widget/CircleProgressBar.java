/*
 * Draws a translucent full ring as the track, then a blue arc over it sized by the inherited
 * progress.
 */
package com.bravera.kudroneII.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Ring that fills clockwise from the top with the progress, 0 to 100.
 */
public class CircleProgressBar extends ProgressView {

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke is a tenth of the shorter side and the radius keeps it inside, e.g. 100 px gives
        // stroke 10, radius 45.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float radius = (Math.min(getWidth(), getHeight()) - stroke) / 2f;
        rect.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x80FFFFFF);
        canvas.drawOval(rect, paint);
        paint.setColor(0xFF1E88E5);
        // Starting at -90 puts zero at the top; 3.6 degrees per percent makes 100 a full circle.
        canvas.drawArc(rect, -90, progress * 3.6f, false, paint);
    }
}
