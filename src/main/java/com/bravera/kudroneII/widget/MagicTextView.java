package com.bravera.kudroneII.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose letters have a dark outline, so they stay readable on any background.
 */
public class MagicTextView extends TextView {
    private static final int STROKE_COLOR = 0x99000000;
    private boolean drawingStroke;

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ColorStateList colors = getTextColors();
        Paint paint = getPaint();
        // Colour changes for the outline pass must not schedule another draw.
        drawingStroke = true;
        setTextColor(STROKE_COLOR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getTextSize() / 8);
        super.onDraw(canvas);
        setTextColor(colors);
        paint.setStyle(Paint.Style.FILL);
        drawingStroke = false;
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        if (!drawingStroke) super.invalidate();
    }
}
