/*
 * Feeds a ViewPager with full-screen previews of album files, inflating one page per entry. Each
 * page shows a zoomable image loaded from a local path chosen by the file's type. Thumbnail pages
 * show a sync icon that calls back into the hosting preview activity. Video pages show a play icon
 * that hands the local video file to an outside player through an ACTION_VIEW intent. The adapter
 * keeps the page the pager reports through setPrimaryItem so callers can reach the current view or
 * its image, and tapping the image finishes the hosting activity.
 */
package com.bravera.kudroneII.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bravera.kudroneII.R;
import com.bravera.kudroneII.activity.album.AlbumActivityFragment;
import com.bravera.kudroneII.activity.album.MediaPreviewActivity;
import com.bravera.kudroneII.bean.local.AlbumFile;
import com.bravera.kudroneII.utils.Utility;
import com.bravera.kudroneII.utils.ViewUtil;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class MediaPreviewAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {
    private final static String TAG = "MediaPreviewAdapter";
    private List<AlbumFile> imageInfo;
    private Context context;
    private View currentView;
    /**
     * Starts at 480 and is replaced in the constructor by the width ViewUtil reports.
     */
    int mScreenWidth = 480;

    public MediaPreviewAdapter(Context context, @NonNull List<AlbumFile> imageInfo) {
        this.imageInfo = imageInfo;
        this.context = context;
        mScreenWidth = ViewUtil.getInstance().getScreenWidth(context);
    }

    @Override
    public int getCount() {
        return imageInfo.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Remembers the page now in front. currentView stays null until the pager first calls
        // this, so getPrimaryImageView must not be called before then.
        currentView = (View) object;
    }

    public View getPrimaryItem() {
        return currentView;
    }

    public ImageView getPrimaryImageView() {
        return currentView.findViewById(R.id.pv);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photoview, container, false);
        final ProgressBar progressBar = view.findViewById(R.id.pb);
        PhotoView photoView = view.findViewById(R.id.pv);
        ImageView videoPlayIcon = view.findViewById(R.id.iv_video_play_icon);
        ImageView videoSyncIcon = view.findViewById(R.id.iv_video_sync_icon);
        final AlbumFile info = imageInfo.get(position);
        String uri = "";
        // Thumbnail and video entries both show the thumbnail image, and photos and screenshots
        // show their own file. Any other type leaves uri empty and falls through to the
        // placeholder image below.
        switch (info.fileType) {
            case AlbumActivityFragment.FILE_TYPE_THUMBNAIL:
            case AlbumActivityFragment.FILE_TYPE_VIDEO:
                uri = info.localThumbPath;
                break;
            case AlbumActivityFragment.FILE_TYPE_PHOTO:
                uri = info.localPhotoPath;
                break;
            case AlbumActivityFragment.FILE_TYPE_SCREENSHOT:
                uri = info.localScreenshotPath;
                break;
            default:
                break;
        }
        // Icons start hidden and the spinner shown. Every path hides the spinner again: either
        // Glide callback does it, or it is hidden directly when the path is empty or the file is
        // missing.
        videoPlayIcon.setVisibility(View.GONE);
        videoSyncIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        if (!Utility.isStringEmpty(uri)) {
            File file = new File(uri);
            if (file.exists()) {
                //使用Glide框架实现相册预览
                Glide.with(context)
                        .load(file)
                        .listener(new RequestListener<Drawable>() {
                            // Returning false lets Glide continue its default handling, so the
                            // loaded or error image is still set on the PhotoView.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(photoView);
            } else {
                progressBar.setVisibility(View.GONE);
                photoView.setImageResource(R.drawable.unable_show_img_for_viewpager);
            }
        } else {
            progressBar.setVisibility(View.GONE);
            photoView.setImageResource(R.drawable.unable_show_img_for_viewpager);
        }
        photoView.setOnPhotoTapListener(this);

        // Only thumbnail entries get the sync icon and only video entries get the play icon. Every
        // other type keeps both icons hidden.
        switch (info.fileType) {
            case AlbumActivityFragment.FILE_TYPE_THUMBNAIL:
                videoSyncIcon.setVisibility(View.VISIBLE);
                videoSyncIcon.setClickable(true);
                break;
            case AlbumActivityFragment.FILE_TYPE_VIDEO:
                videoPlayIcon.setVisibility(View.VISIBLE);
                videoPlayIcon.setClickable(true);
                break;
            case AlbumActivityFragment.FILE_TYPE_PHOTO:
            case AlbumActivityFragment.FILE_TYPE_SCREENSHOT:
                break;
        }
        videoSyncIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sync is forwarded only when the pager sits in MediaPreviewActivity. Under any
                // other context the tap does nothing.
                if (context instanceof MediaPreviewActivity) {
                    ((MediaPreviewActivity) context).syncAction();
                }
            }
        });
        videoPlayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Failures while opening the player, such as no installed app handling the intent,
                // are printed and swallowed.
                try {
                    openVideoWithSystemSelections(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The same view is added to the container and returned as the page key, and
        // isViewFromObject and destroyItem rely on that identity.
        container.addView(view);
        return view;
    }

    private void openVideoWithSystemSelections(AlbumFile info) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.bravera.kudroneII.provider", new File(info.localVideoPath));
        } else {
            uri = Uri.fromFile(new File(info.localVideoPath));
        }
        // Lets the receiving player read the content uri.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "video/*");
        context.startActivity(intent);
    }

    private void showExcessPic(AlbumFile info, PhotoView photoView) {
        photoView.setImageResource(R.drawable.img_loading_for_viewpager);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        ((Activity) context).finish();
    }
}
