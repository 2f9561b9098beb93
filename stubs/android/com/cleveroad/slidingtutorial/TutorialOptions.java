// Stand-in for the sliding tutorial library (com.cleveroad.slidingtutorial), which no registry
// serves: only the members the app calls.
package com.cleveroad.slidingtutorial;

import android.view.View;

public class TutorialOptions {
    final int pagesCount;
    final TutorialPageOptionsProvider pageProvider;
    final IndicatorOptions indicatorOptions;
    final View.OnClickListener onSkipClickListener;

    private TutorialOptions(Builder builder) {
        pagesCount = builder.pagesCount;
        pageProvider = builder.pageProvider;
        indicatorOptions = builder.indicatorOptions;
        onSkipClickListener = builder.onSkipClickListener;
    }

    public static class Builder {
        private int pagesCount;
        private TutorialPageOptionsProvider pageProvider;
        private IndicatorOptions indicatorOptions;
        private View.OnClickListener onSkipClickListener;

        Builder() {
        }

        /**
         * The stand-in has no endless scrolling: the pages end at the last one (the app passes
         * false).
         */
        public Builder setUseInfiniteScroll(boolean useInfiniteScroll) {
            return this;
        }

        public Builder setPagesCount(int pagesCount) {
            this.pagesCount = pagesCount;
            return this;
        }

        public Builder setTutorialPageProvider(TutorialPageOptionsProvider pageProvider) {
            this.pageProvider = pageProvider;
            return this;
        }

        public Builder setIndicatorOptions(IndicatorOptions indicatorOptions) {
            this.indicatorOptions = indicatorOptions;
            return this;
        }

        public Builder setOnSkipClickListener(View.OnClickListener onSkipClickListener) {
            this.onSkipClickListener = onSkipClickListener;
            return this;
        }

        public TutorialOptions build() {
            return new TutorialOptions(this);
        }
    }
}
