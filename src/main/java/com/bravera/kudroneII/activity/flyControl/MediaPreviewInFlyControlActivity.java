/*
 * Full-screen pager over a list of album files passed in by intent. onCreate reads the list from
 * PREVIEW_ALBUM_LIST and the start index from PREVIEW_CURRENT_POSITION. initView then hands them
 * to a MediaPreviewAdapter, opens the pager at that index and keeps a "position of total" label in
 * step with page changes. The back icon closes the screen.
 */
package com.bravera.kudroneII.activity.flyControl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.adapter.MediaPreviewAdapter;
import com.bravera.kudroneII.base.FragmentActivityBaseSimple;
import com.bravera.kudroneII.bean.local.AlbumFile;
import com.bravera.kudroneII.widget.HackyViewPager;

import java.util.ArrayList;

public class MediaPreviewInFlyControlActivity extends FragmentActivityBaseSimple {

    private static final String TAG = "MediaPreviewInFlyControlActivity";


    public static final String PREVIEW_ALBUM_LIST = "preview_album_list";
    public static final String PREVIEW_CURRENT_POSITION = "preview_current_position";

    /**
     * Zero-based index of the page on screen; it starts from the intent extra (0 if absent) and is
     * updated on each page change.
     */
    private int currentItem;
    private ArrayList<AlbumFile> albumList;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.hvp_image_view)
    HackyViewPager imageViewPager;
    @BindView(R.id.tv_pager)
    TextView tvPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_preview_in_fly_control);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        albumList = (ArrayList<AlbumFile>) intent.getSerializableExtra(PREVIEW_ALBUM_LIST);
        currentItem = intent.getIntExtra(PREVIEW_CURRENT_POSITION, 0);

        initView();
    }


    private void initView() {
        MediaPreviewAdapter adapter = new MediaPreviewAdapter(this, albumList);
        imageViewPager.setAdapter(adapter);
        // Keeps up to five pages on each side of the current one alive, so swiping back and forth
        // nearby does not rebuild them.
        imageViewPager.setOffscreenPageLimit(5);
        imageViewPager.setCurrentItem(currentItem);
        imageViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                // The label shows a one-based position: on page index 2 of a 7-item list, the
                // format receives "3" and "7".
                tvPager.setText(String.format(getString(R.string.pager_format), String.valueOf(currentItem + 1), String.valueOf(albumList.size())));
            }
        });

        // Set here because setCurrentItem above runs before the listener is added, so no
        // page-change event fills in the label for the start page.
        tvPager.setText(String.format(getString(R.string.pager_format), String.valueOf(currentItem + 1), String.valueOf(albumList.size())));
        ivBack.setOnClickListener(view -> {
            exit();
        });
    }


    public void exit() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
