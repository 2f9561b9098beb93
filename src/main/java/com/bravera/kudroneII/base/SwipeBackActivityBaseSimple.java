/*
 * Swipe-back base built on FragmentActivityBaseSimple that sets the single-container layout and
 * enables SwipeBackHelper with the same parameters as SwipeBackActivityBase. Like that class, it
 * filters rapid repeated presses, but it reports a filtered down as consumed and does not catch
 * dispatch exceptions.
 */
package com.bravera.kudroneII.base;

import android.os.Bundle;
import android.view.MotionEvent;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.bravera.kudroneII.R;
import com.bravera.kudroneII.utils.CommonUtils;

/**
 * 右滑返回基类：可以使用(继承)切换Fragment功能
 */

public class SwipeBackActivityBaseSimple extends FragmentActivityBaseSimple {

    boolean enableFastDoubleClick = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate, so this layout replaces any content view set by the
        // parent's onCreate.
        setContentView(R.layout.activity_simple_container);

        SwipeBackHelper.onCreate(this);
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(true)
                .setSwipeEdgePercent(0.2f)
                .setSwipeSensitivity(0.5f)
                .setSwipeRelateEnable(true);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SwipeBackHelper.onDestroy(this);
    }


    @Override
    public void disableFastDoubleClickFunction() {
        // Clears the field declared in this class, which dispatchTouchEvent below reads; it is set
        // back to true after the next dispatched event.
        this.enableFastDoubleClick = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (enableFastDoubleClick && ev.getAction() == MotionEvent.ACTION_DOWN && CommonUtils.isFastDoubleClick()) {
            // Returning true marks the down as handled even though no view receives it.
            return true;
        }
        enableFastDoubleClick = true;
        return super.dispatchTouchEvent(ev);
    }
}
