/*
 * Builds on ProgressView's bar: drawBar leaves rect on the filled part, and onDraw clips to it and
 * draws translucent parallelograms offset by shift, which a frame posted every 40 ms advances
 * while downloading.
 */
package com.bravera.kudroneII.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * Download bar, 0 to 100: the filled part shows slanted stripes that move while downloading.
 * startDownload() starts the stripes, stopDownloading() stops them and empties the bar.
 */
public class StripProgressBarAnimation extends ProgressView {
    private static final long FRAME_MS = 40;
    private final Path stripe = new Path();
    private boolean downloading;
    private float shift;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Each frame moves the stripes an eighth of the height and wraps at one stripe period
            // of twice the height, e.g. height 16 steps 2 px and wraps at 32.
            shift = (shift + getHeight() / 8f) % (getHeight() * 2f);
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public StripProgressBarAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startDownload() {
        if (downloading) return;
        downloading = true;
        postDelayed(frame, FRAME_MS);
    }

    public void stopDownloading() {
        downloading = false;
        removeCallbacks(frame);
        // setProgress also redraws, so the bar shows an empty track right away.
        setProgress(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        downloading = false;
        removeCallbacks(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBar(canvas);
        if (progress == 0) return;
        float h = getHeight();
        canvas.save();
        canvas.clipRect(rect);
        paint.setColor(0x40FFFFFF);
        // Starting one period left of the edge, plus shift, keeps the left end covered as the
        // stripes slide right.
        for (float x = -2 * h + shift; x < rect.right; x += 2 * h) {
            stripe.reset();
            stripe.moveTo(x, h);
            stripe.lineTo(x + h, 0);
            stripe.lineTo(x + 2 * h, 0);
            stripe.lineTo(x + h, h);
            stripe.close();
            canvas.drawPath(stripe, paint);
        }
        canvas.restore();
    }
}
