/*
 * A posted runnable moves the lit dot on every 300 ms and redraws, reposting itself each time;
 * running gates both drawing and a second start, and detaching stops the loop.
 */
package com.bravera.kudroneII.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three dots in a row, lit one after another while loading; start() shows and runs them, stop()
 * clears them.
 */
public class CirclePointLoadingView extends View {
    private static final int POINT_COUNT = 3;
    private static final long STEP_MS = 300;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private int lit;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Index cycles 0, 1, 2, 0, so the step keeps running until its callback is removed.
            lit = (lit + 1) % POINT_COUNT;
            invalidate();
            postDelayed(this, STEP_MS);
        }
    };

    public CirclePointLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Without this guard a second start would post a second loop and step the dots twice as
        // fast.
        if (running) return;
        running = true;
        lit = 0;
        postDelayed(step, STEP_MS);
        invalidate();
    }

    public void stop() {
        running = false;
        removeCallbacks(step);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) return;
        float cell = getWidth() / (float) POINT_COUNT;
        // Each dot gets a third of the width; its radius is a quarter of the smaller of cell and
        // height, and the lit dot is opaque and 1.4 times larger.
        float radius = Math.min(cell, getHeight()) / 4f;
        for (int i = 0; i < POINT_COUNT; i++) {
            paint.setColor(i == lit ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(cell * (i + 0.5f), getHeight() / 2f, i == lit ? radius * 1.4f : radius, paint);
        }
    }
}
