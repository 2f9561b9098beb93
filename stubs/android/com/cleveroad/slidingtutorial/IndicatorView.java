// Stand-in for the sliding tutorial library (com.cleveroad.slidingtutorial), which no registry
// serves: only the members the app calls.
package com.cleveroad.slidingtutorial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The row of page indicator elements, centred; the current page's element has the selected
 * colour. The tutorial layout holds it under the id "indicator".
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private IndicatorOptions options;
    private int count;
    private int position;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setOptions(IndicatorOptions options, int count) {
        this.options = options;
        this.count = count;
        requestLayout();
    }

    void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = options == null ? 0 : (int) Math.ceil(options.elementSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (options == null) {
            return;
        }
        float size = options.elementSize;
        float left = (getWidth() - (count * size + (count - 1) * options.elementSpacing)) / 2;
        float top = (getHeight() - size) / 2;
        for (int i = 0; i < count; i++) {
            boolean active = i == position;
            bounds.set(left, top, left + size, top + size);
            paint.setColor(active ? options.selectedElementColor : options.elementColor);
            options.renderer.draw(canvas, bounds, paint, active);
            left += size + options.elementSpacing;
        }
    }
}
