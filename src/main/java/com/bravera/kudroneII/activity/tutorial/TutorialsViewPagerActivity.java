/*
 * Shows tutorial images full screen in a swipeable pager. onCreate inflates the layout, binds
 * mViewPager, attaches an HDImageViewAdapter and then calls initData. initData parses the tutorial
 * JSON held by the application object and picks one image address per entry, chosen by system
 * locale and by isScreenHuge. It hands the resulting Uris to the adapter in list order and opens
 * the page whose index came with the launching intent.
 */
package com.bravera.kudroneII.activity.tutorial;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.bravera.kudroneII.MyApplication;
import com.bravera.kudroneII.R;
import com.bravera.kudroneII.adapter.HDImageViewAdapter;
import com.bravera.kudroneII.bean.response.TutorialsListResponse;
import com.bravera.kudroneII.utils.LocaleUtils;
import com.bravera.kudroneII.utils.ScreenUtils;
import com.bravera.kudroneII.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class TutorialsViewPagerActivity extends AppCompatActivity {

    public static final String TUTORIALS_CURRENT_POSITION = "tutorials_current_position";
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private HDImageViewAdapter mViewAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorials_view_pager);
        ButterKnife.bind(this);
        mViewAdapter = new HDImageViewAdapter(this);
        mViewPager.setAdapter(mViewAdapter);
        // The pager keeps up to five pages on each side of the current one alive, so nearby images
        // are not rebuilt on every swipe.
        mViewPager.setOffscreenPageLimit(5);
        initData();
    }

    private void initData() {
        List<Uri> dataList = new ArrayList<>();

        int locale = LocaleUtils.getSystemLocale(getApplicationContext());
        boolean screenHuge = isScreenHuge();
        String tutorialsList = MyApplication.getInstance().getTutorialsResponseString();
        // With a null or empty string, no entries are added, but the adapter still receives the
        // empty list and the pager is still positioned.
        if (tutorialsList != null && tutorialsList.length() > 0) {
            Gson gson = new Gson();
            // Gson throws on malformed JSON, and nothing here catches it.
            TutorialsListResponse tutorialsResponse = gson.fromJson(tutorialsList, TutorialsListResponse.class);
            List<TutorialsListResponse.TutorialsEntity> list = tutorialsResponse.getTutorialsList();
            // A null or empty tutorial list leaves dataList empty.
            if (!Utility.isCollectionEmpty(list)) {
                for (TutorialsListResponse.TutorialsEntity entity : list) {
                    Uri uri;
                    // locale 1 selects the Chinese images
                    if (locale == LocaleUtils.LOCALE_ZH) {
                        uri =screenHuge ? Uri.parse(entity.getImagehugecn()):Uri.parse(entity.getImagelargecn());
                    } else {
                        uri =screenHuge ? Uri.parse(entity.getImagehugeen()):Uri.parse(entity.getImagelargeen());
                    }
                    dataList.add(uri);
                }
            }
        }
        mViewAdapter.addUris(dataList);
        // The index defaults to 0 when the intent carries no extra, and ViewPager clamps an index
        // past the last page to the last page.
        int item =getIntent().getIntExtra(TUTORIALS_CURRENT_POSITION,0);
        mViewPager.setCurrentItem(item);
    }

    /**
     * Returns true only when the short side is at least 1440 and the long side at least 2560, in
     * either orientation. For example, 1440x2560 or 2560x1440 gives true, 1080x1920 gives false,
     * and 1600x2400 gives false because 2400 is below 2560.
     */
    private boolean isScreenHuge(){
        int ScreenHeight = ScreenUtils.getScreenHeight(getApplicationContext());
        int ScreenWidth= ScreenUtils.getScreenWidth(getApplicationContext());
        if (Math.min(ScreenWidth,ScreenHeight) >= 1440 && Math.max(ScreenWidth,ScreenHeight) >= 2560){
           return true;
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
