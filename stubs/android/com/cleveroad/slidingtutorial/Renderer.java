// Stand-in for the sliding tutorial library (com.cleveroad.slidingtutorial), which no registry
// serves: only the members the app calls.
package com.cleveroad.slidingtutorial;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws one element of the page indicator; the paint has the element's colour.
 */
public interface Renderer {
    void draw(Canvas canvas, RectF elementBounds, Paint paint, boolean isActive);
}
