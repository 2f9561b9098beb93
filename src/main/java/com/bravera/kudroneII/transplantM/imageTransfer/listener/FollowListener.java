/*
 * Callback reporting whether a follow attempt succeeded, with two screen points.
 */
package com.bravera.kudroneII.transplantM.imageTransfer.listener;

import android.graphics.Point;

/**
 * 人物跟随
 */

public interface FollowListener {
    void onFollow(boolean isSuccess, Point point, Point pointRect);
}
