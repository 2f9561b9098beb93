/*
 * Feeds a ViewPager with zoomable pages, each inflated from a layout and filled by Glide from the
 * URI at its position. Pages are built on demand by instantiateItem and removed by destroyItem.
 * The inflated view itself is the key object, which is why isViewFromObject compares by identity.
 * The URI list only grows, through addUris.
 */
package com.bravera.kudroneII.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bravera.kudroneII.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Pager of full-screen, zoomable tutorial images, one page per image URI.
 */
public class HDImageViewAdapter extends PagerAdapter {
    private Context context;
    private List<Uri> uris = new ArrayList<>();

    public HDImageViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends pages after the ones already there.
     */
    public void addUris(List<Uri> list) {
        uris.addAll(list);
        // Without this the pager keeps its old count and never shows the new pages.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return uris.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hd_image_view, container, false);
        PhotoView photoView = view.findViewById(R.id.pv);
        Glide.with(context)
                .load(uris.get(position))
                .apply(new RequestOptions().placeholder(R.drawable.img_loading_for_viewpager).error(R.drawable.unable_show_img_for_viewpager))
                .into(photoView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem returns the view it added.
        container.removeView((View) object);
    }
}
