// Stand-in for the sliding tutorial library (com.cleveroad.slidingtutorial), which no registry
// serves: only the members the app calls.
package com.cleveroad.slidingtutorial;

import android.support.annotation.LayoutRes;

/**
 * One page: its layout and the views that move while it is swiped.
 */
public class PageOptions {
    final int layoutResId;
    final TransformItem[] transformItems;

    private PageOptions(int layoutResId, TransformItem[] transformItems) {
        this.layoutResId = layoutResId;
        this.transformItems = transformItems;
    }

    public static PageOptions create(@LayoutRes int layoutResId, int position, TransformItem... transformItems) {
        return new PageOptions(layoutResId, transformItems);
    }
}
