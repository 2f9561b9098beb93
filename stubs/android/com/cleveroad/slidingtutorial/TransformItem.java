// Stand-in for the sliding tutorial library (com.cleveroad.slidingtutorial), which no registry
// serves: only the members the app calls.
package com.cleveroad.slidingtutorial;

import android.support.annotation.IdRes;

/**
 * A view of a page that moves while the page is swiped: by the page's offset times the shift
 * coefficient, in the given direction.
 */
public class TransformItem {
    final int viewId;
    final Direction direction;
    final float shiftCoefficient;

    private TransformItem(int viewId, Direction direction, float shiftCoefficient) {
        this.viewId = viewId;
        this.direction = direction;
        this.shiftCoefficient = shiftCoefficient;
    }

    public static TransformItem create(@IdRes int viewId, Direction direction, float shiftCoefficient) {
        return new TransformItem(viewId, direction, shiftCoefficient);
    }
}
