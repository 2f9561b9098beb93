/*
 * Hosts the firmware upgrade wizard as four fragments in a NoScrollViewPager, in the fixed order
 * check, download, connection, install, under a row of four step circles joined by lines. Each
 * page selection repaints that row through indicatePagePosition. A page moves forward by handing
 * the activity a FragmentToFragment callback through setFragmentForward and then calling forSkip,
 * which gives the callback the pager. The download page's callback uses this to push a bundle into
 * the target page with setFragmentArguments and then select it.
 */
package com.bravera.kudroneII.activity.upgrade;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.base.PageFragment;
import com.bravera.kudroneII.base.SwipeBackActivityBase;
import com.bravera.kudroneII.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class FirmwareUpgradeActivity extends SwipeBackActivityBase {

    /**
     * Bundle keys shared with the page fragments; the download page reads the URL key and writes
     * the path key.
     */
    public static final String REMOTE_FIRMWARE_URL_KEY = "remote_firmware_url";
    public static final String DOWNLOAD_FIRMWARE_PATH_KEY = "download_firmware_path";
    public static final String DONE_FIRMWARE_NAME_KEY = "done_upgrade_firmware_name";
    public static final String UPGRADE_FIRMWARE_PATH_KEY = "upgrade_firmware_path";

    @BindView(R.id.actionbar_back)
    ImageView actionbarBack;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.ll_titleView)
    LinearLayout llTitleView;
    @BindView(R.id.no_scroll_viewpager)
    NoScrollViewPager noScrollViewpager;
    @BindView(R.id.iv_step_1)
    ImageView ivStep1;
    @BindView(R.id.tv_step_1)
    TextView tvStep1;
    @BindView(R.id.line_12)
    View line12;
    @BindView(R.id.iv_step_2)
    ImageView ivStep2;
    @BindView(R.id.tv_step_2)
    TextView tvStep2;
    @BindView(R.id.line_23)
    View line23;
    @BindView(R.id.iv_step_3)
    ImageView ivStep3;
    @BindView(R.id.tv_step_3)
    TextView tvStep3;
    @BindView(R.id.line_34)
    View line34;
    @BindView(R.id.iv_step_4)
    ImageView ivStep4;
    @BindView(R.id.tv_step_4)
    TextView tvStep4;
    /**
     * Created in initFragments; allFragments holds them in pager order.
     */
    PageFragment mFragment1Check;
    PageFragment mFragment2Download;
    PageFragment mFragment4Install;
    PageFragment mFragment3Connection;

    List<PageFragment> allFragments = new ArrayList<>();

    /**
     * The last callback a page registered; forSkip runs it and leaves it set.
     */
    private FragmentToFragment fragmentForward;

    /**
     * Step numbers start at 1: a pager index is the step minus one, and onPageSelected adds one
     * back before repainting.
     */
    public static final int PAGE_CHECK = 1;
    public static final int PAGE_DOWNLOAD = 2;
    public static final int PAGE_CONN = 3;
    public static final int PAGE_INSTALL = 4;
    public static final int PAGE_DONE = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware_upgrade);
        // Views must be bound before the pager, adapter and listener below use them.
        ButterKnife.bind(this);
        initFragments();

        // Pages come straight from allFragments, so its order is the pager order and its size is
        // the page count.
        noScrollViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return allFragments.get(position);
            }

            @Override
            public int getCount() {
                return allFragments.size();
            }
        });
        noScrollViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicatePagePosition(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void indicatePagePosition(int position) {
        switch (position) {
            case PAGE_CHECK:
                ivStep1.setImageResource(R.drawable.step_circle_bg_blue);
                tvStep1.setTextColor(getResources().getColor(R.color.step_indicator_blue));

                line12.setBackgroundColor(getResources().getColor(R.color.step_indicator_gray));

                ivStep2.setImageResource(R.drawable.step_circle_bg_gray);
                tvStep2.setTextColor(getResources().getColor(R.color.step_indicator_gray));

                line23.setBackgroundColor(getResources().getColor(R.color.step_indicator_gray));

                ivStep3.setImageResource(R.drawable.step_circle_bg_gray);
                tvStep3.setTextColor(getResources().getColor(R.color.step_indicator_gray));

                line34.setBackgroundColor(getResources().getColor(R.color.step_indicator_gray));

                ivStep4.setImageResource(R.drawable.step_circle_bg_gray);
                tvStep4.setTextColor(getResources().getColor(R.color.step_indicator_gray));
                break;
            case PAGE_DOWNLOAD:
                ivStep1.setImageResource(R.drawable.step_circle_bg_white);
                tvStep1.setTextColor(getResources().getColor(R.color.white));

                line12.setBackgroundColor(getResources().getColor(R.color.white));

                ivStep2.setImageResource(R.drawable.step_circle_bg_blue);
                tvStep2.setTextColor(getResources().getColor(R.color.step_indicator_blue));
                break;
            case PAGE_CONN:
                ivStep1.setImageResource(R.drawable.step_circle_bg_white);
                tvStep1.setTextColor(getResources().getColor(R.color.white));

                line12.setBackgroundColor(getResources().getColor(R.color.white));

                ivStep2.setImageResource(R.drawable.step_circle_bg_white);
                tvStep2.setTextColor(getResources().getColor(R.color.white));

                line23.setBackgroundColor(getResources().getColor(R.color.white));

                ivStep3.setImageResource(R.drawable.step_circle_bg_blue);
                tvStep3.setTextColor(getResources().getColor(R.color.step_indicator_blue));
                break;
            case PAGE_INSTALL:
                ivStep3.setImageResource(R.drawable.step_circle_bg_white);
                tvStep3.setTextColor(getResources().getColor(R.color.white));

                line34.setBackgroundColor(getResources().getColor(R.color.white));

                ivStep4.setImageResource(R.drawable.step_circle_bg_blue);
                tvStep4.setTextColor(getResources().getColor(R.color.step_indicator_blue));
                break;
            case PAGE_DONE:
                ivStep4.setImageResource(R.drawable.step_circle_bg_white);
                tvStep4.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @OnClick(R.id.actionbar_back)
    public void backOnClicked() {
        // Closes the whole wizard from any step.
        finish();
    }

    /**
     * Clearing before adding keeps repeated calls from duplicating pages; the add order fixes each
     * page's index, so check is 0, download 1, connection 2 and install 3.
     */
    private void initFragments() {
        mFragment1Check = CheckUpdatesFragment.newInstance();
        mFragment2Download = DownloadFirmwareFragment.newInstance();
        mFragment3Connection = SwitchConnectionFragment.newInstance();
        mFragment4Install = InstallFirmwareFragment.newInstance();
        if (allFragments == null) {
            allFragments = new ArrayList<>();
        } else {
            allFragments.clear();
        }
        allFragments.add(mFragment1Check);
        allFragments.add(mFragment2Download);
        allFragments.add(mFragment3Connection);
        allFragments.add(mFragment4Install);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void setFragmentForward(FragmentToFragment fragmentForward) {
        this.fragmentForward = fragmentForward;
    }

    /**
     * Does nothing when no page has registered a callback.
     */
    public void forSkip() {
        if (fragmentForward != null) {
            fragmentForward.gotoFragment(noScrollViewpager);
        }
    }

    /**
     * pageIndex counts from 0 into allFragments; an index outside 0 to 3 throws
     * IndexOutOfBoundsException.
     */
    public void setFragmentArguments(int pageIndex, Bundle args) {
        allFragments.get(pageIndex).setFragmentArguments(args);
    }

    /**
     * Lets a page decide where to go and what to pass, while the activity supplies the pager.
     */
    public interface FragmentToFragment {
        void gotoFragment(NoScrollViewPager noScrollViewPager);
    }
}
