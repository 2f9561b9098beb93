package com.bravera.kudroneII.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * Install progress, 0 to 100: a bar filling from the left with the percentage written on it.
 */
public class UpgradeInstallProgressBar extends ProgressView {

    public UpgradeInstallProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBar(canvas);
        paint.setColor(0xFF000000);
        paint.setTextSize(getHeight() * 0.6f);
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
