// Stand-in for the sliding tutorial library (com.cleveroad.slidingtutorial), which no registry
// serves: only the members the app calls.
package com.cleveroad.slidingtutorial;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the tutorial's page layouts in a ViewPager, with the page indicator and the skip button.
 * The layout of getLayoutResId() holds them under the ids "viewPager" (a ViewPager), "indicator"
 * (an IndicatorView) and "tvSkip".
 */
public abstract class TutorialSupportFragment extends Fragment {
    /**
     * The page after the last one in endless scrolling, which the stand-in does not have.
     */
    public static final int EMPTY_FRAGMENT_POSITION = -1;

    private final List<OnTutorialPageChangeListener> pageChangeListeners = new ArrayList<>();
    private ViewPager viewPager;
    private View skipButton;

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract TutorialOptions provideTutorialOptions();

    public static TutorialOptions.Builder newTutorialOptionsBuilder(Context context) {
        return new TutorialOptions.Builder();
    }

    public boolean addOnTutorialPageChangeListener(OnTutorialPageChangeListener listener) {
        return pageChangeListeners.add(listener);
    }

    public View getSkipButton() {
        return skipButton;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        final TutorialOptions options = provideTutorialOptions();
        viewPager = (ViewPager) view.findViewById(viewId("viewPager"));
        final IndicatorView indicator = (IndicatorView) view.findViewById(viewId("indicator"));
        skipButton = view.findViewById(viewId("tvSkip"));
        skipButton.setOnClickListener(options.onSkipClickListener);
        indicator.setOptions(options.indicatorOptions, options.pagesCount);
        viewPager.setAdapter(new PagesAdapter(options));
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                for (TransformItem item : ((PageOptions) page.getTag()).transformItems) {
                    View moving = page.findViewById(item.viewId);
                    if (moving != null) {
                        float shift = position * page.getWidth() * item.shiftCoefficient;
                        moving.setTranslationX(item.direction == Direction.RIGHT_TO_LEFT ? shift : -shift);
                    }
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setPosition(position);
                notifyPageChanged(position);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifyPageChanged(viewPager.getCurrentItem());
    }

    private void notifyPageChanged(int position) {
        for (OnTutorialPageChangeListener listener : pageChangeListeners) {
            listener.onPageChanged(position);
        }
    }

    private int viewId(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    /**
     * Each page is its layout, inflated when the pager needs it; the tag keeps its options.
     */
    private static class PagesAdapter extends PagerAdapter {
        private final TutorialOptions options;

        PagesAdapter(TutorialOptions options) {
            this.options = options;
        }

        @Override
        public int getCount() {
            return options.pagesCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PageOptions page = options.pageProvider.provide(position);
            View view = LayoutInflater.from(container.getContext()).inflate(page.layoutResId, container, false);
            view.setTag(page);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
