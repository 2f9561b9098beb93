// Stand-in for the sliding tutorial library (com.cleveroad.slidingtutorial), which no registry
// serves: only the members the app calls.
package com.cleveroad.slidingtutorial;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;

/**
 * Look of the page indicator: element size and spacing in pixels, colours of the other elements
 * and of the current one, and what draws an element.
 */
public class IndicatorOptions {
    final float elementSize;
    final float elementSpacing;
    final int elementColor;
    final int selectedElementColor;
    final Renderer renderer;

    private IndicatorOptions(Builder builder) {
        elementSize = builder.elementSize;
        elementSpacing = builder.elementSpacing;
        elementColor = builder.elementColor;
        selectedElementColor = builder.selectedElementColor;
        renderer = builder.renderer;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private float elementSize;
        private float elementSpacing;
        private int elementColor;
        private int selectedElementColor;
        private Renderer renderer;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setElementSizeRes(@DimenRes int sizeRes) {
            elementSize = context.getResources().getDimension(sizeRes);
            return this;
        }

        public Builder setElementSpacingRes(@DimenRes int spacingRes) {
            elementSpacing = context.getResources().getDimension(spacingRes);
            return this;
        }

        public Builder setElementColorRes(@ColorRes int colorRes) {
            elementColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setSelectedElementColor(@ColorInt int color) {
            selectedElementColor = color;
            return this;
        }

        public Builder setRenderer(Renderer renderer) {
            this.renderer = renderer;
            return this;
        }

        public IndicatorOptions build() {
            return new IndicatorOptions(this);
        }
    }
}
