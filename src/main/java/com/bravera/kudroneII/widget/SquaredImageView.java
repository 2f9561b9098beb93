package com.bravera.kudroneII.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * ImageView as tall as it is wide, for grid cells.
 */
public class SquaredImageView extends ImageView {

    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    /**
     * Shows the local image file, centre-cropped; placeholderResId while it loads or if it cannot.
     */
    public void setImageLocation(String localPath, int placeholderResId) {
        Glide.with(getContext())
                .load(new File(localPath))
                .apply(new RequestOptions().centerCrop().placeholder(placeholderResId).error(placeholderResId))
                .into(this);
    }
}
