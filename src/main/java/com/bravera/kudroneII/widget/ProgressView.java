package com.bravera.kudroneII.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the drawn progress views: keeps a progress of 0 to 100 and redraws when it changes.
 */
public abstract class ProgressView extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF rect = new RectF();
    protected int progress;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * Draws a rounded grey track and its filled part from the left; rect is left on the filled part.
     */
    protected void drawBar(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(0xFFDDDDDD);
        canvas.drawRoundRect(rect, radius, radius, paint);
        rect.right = getWidth() * progress / 100f;
        paint.setColor(0xFF1E88E5);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
