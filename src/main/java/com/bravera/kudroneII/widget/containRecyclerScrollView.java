package com.bravera.kudroneII.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * ScrollView around RecyclerViews that show all their rows: a vertical drag scrolls this view
 * instead of being taken by the RecyclerView under the finger; taps still reach the rows.
 */
public class containRecyclerScrollView extends ScrollView {
    private final int touchSlop;
    private float downY;

    public containRecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getRawY() - downY) > touchSlop) return true;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
