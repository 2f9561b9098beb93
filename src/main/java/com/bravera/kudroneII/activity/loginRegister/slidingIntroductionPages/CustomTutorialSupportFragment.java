/*
 * Runs a nine-page, non-looping introduction carousel on the sliding-tutorial library. When the
 * user presses skip, it records that the introduction has been seen and sends them to login or the
 * main screen. The options builder wires together the page count, page provider, indicator style
 * and skip listener, and the page-change callback registered in onCreate shows the skip button
 * only on the last page. Routing reads the login type, UID, token and temporary-logout flag from
 * the application singleton and finishes the host after navigating, except when the login type is
 * non-empty but matches none of the known values, where nothing is started.
 */
package com.bravera.kudroneII.activity.loginRegister.slidingIntroductionPages;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cleveroad.slidingtutorial.Direction;
import com.cleveroad.slidingtutorial.IndicatorOptions;
import com.cleveroad.slidingtutorial.OnTutorialPageChangeListener;
import com.cleveroad.slidingtutorial.PageOptions;
import com.cleveroad.slidingtutorial.TransformItem;
import com.cleveroad.slidingtutorial.TutorialOptions;
import com.cleveroad.slidingtutorial.TutorialPageOptionsProvider;
import com.cleveroad.slidingtutorial.TutorialSupportFragment;
import com.bravera.kudroneII.MyApplication;
import com.bravera.kudroneII.R;
import com.bravera.kudroneII.activity.loginRegister.IntroductionPagesActivity;
import com.bravera.kudroneII.activity.loginRegister.LoginActivity;
import com.bravera.kudroneII.activity.main.MainLomoActivity;
import com.bravera.kudroneII.widget.renderer.DrawableRenderer;

public class CustomTutorialSupportFragment extends TutorialSupportFragment implements OnTutorialPageChangeListener {
    private static final String TAG = "CustomTutorialSFragment";

    /**
     * Serves both as the pager's page count and as the test for the last page in onPageChanged;
     * the provider below has cases only for positions 0 to 8, so raising this value without adding
     * cases makes provide throw.
     */
    private int TOTAL_PAGES  = 9;

    /**
     * The seen flag is set before routing, so it is stored even when decideWhichWayToGo ends up
     * starting no activity.
     */
    private final View.OnClickListener mOnSkipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyApplication.getInstance().setHaveSeenIntroductionPages(true);
            decideWhichWayToGo();
        }
    };

    /**
     * Maps each position to its own layout, all sharing one transform that moves the view with id
     * hd_image from right to left with a 0.1 factor as the page scrolls; any position outside 0 to
     * 8 raises IllegalArgumentException.
     */
    private final TutorialPageOptionsProvider mTutorialPageOptionsProvider = new TutorialPageOptionsProvider() {
        @NonNull
        @Override
        public PageOptions provide(int position) {
            // Here we generate fragments for viewPager
            final TransformItem[] transformItems = new TransformItem[1];
            transformItems[0] = TransformItem.create(R.id.hd_image, Direction.RIGHT_TO_LEFT, 0.1f);
            switch (position) {
                case 0:
                    return PageOptions.create(R.layout.fragment_9611m_guide_page_1, position, transformItems);
                case 1:
                    return PageOptions.create(R.layout.fragment_9611m_guide_page_2, position, transformItems);
                case 2:
                    return PageOptions.create(R.layout.fragment_9611m_guide_page_3, position, transformItems);
                case 3:
                    return PageOptions.create(R.layout.fragment_9611m_guide_page_4, position, transformItems);
                case 4:
                    return PageOptions.create(R.layout.fragment_9611m_guide_page_5, position, transformItems);
                case 5:
                    return PageOptions.create(R.layout.fragment_9611m_guide_page_6, position, transformItems);
                case 6:
                    return PageOptions.create(R.layout.fragment_9611m_guide_page_7, position, transformItems);
                case 7:
                    return PageOptions.create(R.layout.fragment_9611m_guide_page_8, position, transformItems);
                case 8:
                    return PageOptions.create(R.layout.fragment_9611m_guide_page_9, position, transformItems);
                default:
                    throw new IllegalArgumentException("Unknown position: " + position);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this registration onPageChanged is never called, and the skip button would never
        // be shown or hidden.
        addOnTutorialPageChangeListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.custom_tutorial_layout;
    }

    @Override
    protected TutorialOptions provideTutorialOptions() {
        // Infinite scroll is off so that position TOTAL_PAGES - 1 is a real end page, which the
        // skip-button check relies on.
        return newTutorialOptionsBuilder(getContext())

                .setUseInfiniteScroll(false)
                .setPagesCount(TOTAL_PAGES)
                .setTutorialPageProvider(mTutorialPageOptionsProvider)
                .setIndicatorOptions(IndicatorOptions.newBuilder(getContext())
                        .setElementSizeRes(R.dimen.indicator_size)
                        .setElementSpacingRes(R.dimen.indicator_spacing)
                        .setElementColorRes(android.R.color.darker_gray)
                        .setSelectedElementColor(Color.LTGRAY)
                        .setRenderer(DrawableRenderer.create(getActivity()))
                        .build()
                )
                .setOnSkipClickListener(mOnSkipClickListener)
                .build();
    }

    @Override
    public void onPageChanged(int position) {
        Log.i(TAG, "onPageChanged: position = " + position);
        // EMPTY_FRAGMENT_POSITION comes from the base fragment; reaching it only produces a log
        // line here.
        if (position == EMPTY_FRAGMENT_POSITION) {
            Log.i(TAG, "onPageChanged: Empty fragment is visible");
        }
        // With nine pages the button shows only at position 8, and moving back to any earlier page
        // hides it again, so the skip listener can fire only from the last page.
        if (position == TOTAL_PAGES - 1) {
            getSkipButton().setVisibility(View.VISIBLE);
        } else {
            getSkipButton().setVisibility(View.GONE);
        }
    }

    /**
     * Empty login type goes to login; email goes to login when the temporary-logout flag is set
     * and to the main screen otherwise; the four social types go to login when UID or token is
     * empty, and otherwise follow the same flag rule. For example, wechat with a UID but an empty
     * token clears the flag if set, opens login and finishes the host.
     */
    public void decideWhichWayToGo() {
        String loginType = MyApplication.getInstance().getLoginType();
        boolean tempLogout = MyApplication.getInstance().getTempLogout();
        if (TextUtils.isEmpty(loginType)) {
            gotoLoginActivity();
            getActivityFinish();
        } else {
            if ("email".equals(loginType)) {
                if (tempLogout) {
                    gotoLoginActivity();
                } else {
                    gotoMainActivity();
                }
                getActivityFinish();
            } else if ("qq".equals(loginType) || "wechat".equals(loginType) || "facebook".equals(loginType)
                    || "twitter".equals(loginType)) {
                // Here determine whether UID and token are empty, if empty, then go to loginActivity, if they are not empty, continue;
                String UID = MyApplication.getInstance().getUID();
                String token = MyApplication.getInstance().getToken();
                if (TextUtils.isEmpty(UID) || TextUtils.isEmpty(token)) {
                    if (tempLogout) {
                        // The flag is cleared only on this missing-credentials path; on the email
                        // path and the credentialed social path it is left as it was.
                        MyApplication.getInstance().setTempLogout(false);
                    }
                    gotoLoginActivity();
                } else {
                    if (tempLogout) {
                        gotoLoginActivity();
                    } else {
                        gotoMainActivity();
                    }
                }
                getActivityFinish();
            }
        }
    }

    /**
     * Starts login without finishing anything; every caller in decideWhichWayToGo follows it with
     * getActivityFinish.
     */
    public void gotoLoginActivity() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    public void gotoMainActivity() {
        Intent intent = new Intent(getActivity(), MainLomoActivity.class);
        startActivity(intent);
    }

    /**
     * Casts the host to IntroductionPagesActivity, so hosting this fragment in any other activity
     * fails here with ClassCastException.
     */
    public void getActivityFinish() {
        ((IntroductionPagesActivity) getActivity()).finish();
    }
}
