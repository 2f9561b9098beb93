/*
 * Renders one group of album files as grid cells and keeps their selection flags in step with the
 * parent list and the album fragment. getView picks an overlay by file type: none for a plain
 * photo, a play icon and size label for a video, or download state for a thumbnail. It then wires
 * the checkbox and image listeners. Selection lives on each AlbumFile's isSelect flag, so the list
 * passed in is shared with the caller. Every toggle is reported both to the OnCheckAllCallback and
 * to fragment.callbackModifyCheckCount.
 */
package com.bravera.kudroneII.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.activity.album.AlbumActivityFragment;
import com.bravera.kudroneII.bean.local.AlbumFile;
import com.bravera.kudroneII.widget.CircleProgressBar;
import com.bravera.kudroneII.widget.SquaredImageView;

import java.text.DecimalFormat;
import java.util.List;

public class AlbumDetailGridAdapter extends BaseAdapter {

    private Context context;
    private AlbumActivityFragment fragment;
    private List<AlbumFile> albumList;
    private LayoutInflater inflater;
    /**
     * When true, each cell shows the selection overlay and taps on the image no longer open the
     * preview.
     */
    private boolean isShowChoose = false;
    private OnCheckAllCallback mCallback;
    /**
     * Formats megabytes with one digit after the decimal point for the video size label.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");

    /**
     * Lets the owner re-check its group-level "all selected" checkbox after any single cell
     * changes.
     */
    public interface OnCheckAllCallback {
        void onCheckAllOrCheckNone();
    }

    public AlbumDetailGridAdapter(Context mContext, boolean showChoose, AlbumActivityFragment mFragment, List<AlbumFile> albumList, OnCheckAllCallback callback) {
        this.context = mContext;
        this.fragment = mFragment;
        this.isShowChoose = showChoose;
        this.albumList = albumList;
        this.mCallback = callback;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return albumList.size();
    }

    @Override
    public AlbumFile getItem(int position) {
        return albumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Cells are recycled, and the holder caches the child views once per inflated view. Every
        // branch below must reset any visibility it relies on, because a recycled cell keeps its
        // last bound state.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_album_detail_grid, null, false);
            holder.sivImage = convertView.findViewById(R.id.siv_image);
            holder.rlActionTip = convertView.findViewById(R.id.rl_action_tip);
            holder.ivPlayIcon = convertView.findViewById(R.id.iv_play_icon);
            holder.ivSyncIcon = convertView.findViewById(R.id.iv_sync_icon);
            holder.tvItemTip = convertView.findViewById(R.id.tv_item_tip);
            holder.pbDownload = convertView.findViewById(R.id.pb_download);
            holder.tvItemSize = convertView.findViewById(R.id.tv_item_size);
            holder.isChecked = convertView.findViewById(R.id.isChecked);
            holder.ivSelectStatus = convertView.findViewById(R.id.iv_is_checked);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AlbumFile model = getItem(position);
        String imagePath = null;
        // Photos hide the whole overlay and load the full photo, while videos and thumbnails load
        // localThumbPath. A type matching none of the three leaves imagePath null.
        if (model.fileType == AlbumActivityFragment.FILE_TYPE_PHOTO) {
            holder.rlActionTip.setVisibility(View.GONE);
            imagePath = model.localPhotoPath;
        } else if (model.fileType == AlbumActivityFragment.FILE_TYPE_VIDEO) {
            holder.rlActionTip.setVisibility(View.VISIBLE);
            // Videos get a transparent overlay background and always show the play icon and size
            // label, with the sync, tip and progress views hidden.
            holder.rlActionTip.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.ivPlayIcon.setVisibility(View.VISIBLE);
            holder.ivSyncIcon.setVisibility(View.GONE);
            holder.tvItemTip.setVisibility(View.GONE);
            holder.pbDownload.setVisibility(View.GONE);
            holder.tvItemSize.setVisibility(View.VISIBLE);
            // Converts bytes to megabytes. A fileSize of 1572864 gives 1.5, shown as "1.5M";
            // 5000000 gives 4.768..., shown as "4.8M".
            float size = model.fileSize / 1024f / 1024f;
            holder.tvItemSize.setText(decimalFormat.format(size) + "M");
            imagePath = model.localThumbPath;
        } else if (model.fileType == AlbumActivityFragment.FILE_TYPE_THUMBNAIL) {
            holder.rlActionTip.setVisibility(View.VISIBLE);
            // A darker overlay than for videos, so the download state stands out over the
            // thumbnail.
            holder.rlActionTip.setBackgroundColor(context.getResources().getColor(R.color.black_alpha_96));
            holder.ivPlayIcon.setVisibility(View.GONE);
            // Only status 4 shows the tip. Statuses other than 0, 1, 4 and 5 leave the other
            // overlay children as the recycled cell had them.
            holder.tvItemTip.setVisibility(View.GONE);
            // Each handled status sets the sync icon, progress bar and size label. DOWN_PREPARE
            // shows the bar at zero, and DOWN_UPDATE shows it at the stored progress.
            switch (model.downloadStatus) {
                case AlbumActivityFragment.DOWN_INIT:
                    holder.ivSyncIcon.setVisibility(View.VISIBLE);
                    holder.pbDownload.setVisibility(View.GONE);
                    holder.tvItemSize.setVisibility(View.GONE);
                    break;
                case AlbumActivityFragment.DOWN_UPDATE:
                    holder.ivSyncIcon.setVisibility(View.GONE);
                    holder.pbDownload.setVisibility(View.VISIBLE);
                    // downloadProcess is truncated to int, so 42.9 shows as 42.
                    holder.pbDownload.setProgress((int) model.downloadProcess);
                    holder.tvItemSize.setVisibility(View.GONE);
                    break;
                case AlbumActivityFragment.DOWN_FAIL:
                    holder.ivSyncIcon.setVisibility(View.GONE);
                    holder.tvItemTip.setVisibility(View.VISIBLE);
                    holder.tvItemTip.setText(R.string.gallery_download_failed);
                    holder.pbDownload.setVisibility(View.GONE);
                    holder.tvItemSize.setVisibility(View.GONE);
                    break;
                case AlbumActivityFragment.DOWN_PREPARE:
                    holder.ivSyncIcon.setVisibility(View.GONE);
                    holder.pbDownload.setVisibility(View.VISIBLE);
                    holder.pbDownload.setProgress(0);
                    holder.tvItemSize.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            imagePath = model.localThumbPath;
        }
        // A null path becomes an empty string, and the loading drawable is passed as the
        // placeholder in every case.
        holder.sivImage.setImageLocation(imagePath == null ? "" : imagePath, R.drawable.img_loading_for_square);
        // The listeners below capture this holder and this model, so they act on the item most
        // recently bound to the cell; each rebind replaces them.
        final ViewHolder finalHolder = holder;
        // Outside choose mode both overlay views are hidden, so their click listeners cannot be
        // reached until the parent rebinds with showChoose true.
        if (isShowChoose) {
            holder.isChecked.setVisibility(View.VISIBLE);
            if (model.isSelect) {
                holder.ivSelectStatus.setVisibility(View.VISIBLE);
                holder.isChecked.setBackgroundColor(context.getResources().getColor(R.color.white_alpha_96));
            } else {
                holder.ivSelectStatus.setVisibility(View.GONE);
                holder.isChecked.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
        } else {
            holder.isChecked.setVisibility(View.GONE);
            holder.ivSelectStatus.setVisibility(View.GONE);
        }
        // Toggles the item. The group callback runs first so the parent checkbox updates. The
        // fragment receives the model only when a non-photo is selected, and null for photo
        // selections and for every deselection.
        holder.isChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.isSelect) {
                    model.isSelect = false;
                    finalHolder.ivSelectStatus.setVisibility(View.GONE);
                    finalHolder.isChecked.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    mCallback.onCheckAllOrCheckNone();
                    fragment.callbackModifyCheckCount(null);
                } else {
                    model.isSelect = true;
                    finalHolder.ivSelectStatus.setVisibility(View.VISIBLE);
                    finalHolder.isChecked.setBackgroundColor(context.getResources().getColor(R.color.white_alpha_96));
                    mCallback.onCheckAllOrCheckNone();
                    if (model.fileType != AlbumActivityFragment.FILE_TYPE_PHOTO) {
                        fragment.callbackModifyCheckCount(model);
                    } else {
                        fragment.callbackModifyCheckCount(null);
                    }
                }
            }
        });
        // Tapping the tick can only deselect, and it mirrors the deselect branch above.
        holder.ivSelectStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.isSelect = false;
                finalHolder.ivSelectStatus.setVisibility(View.GONE);
                finalHolder.isChecked.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                mCallback.onCheckAllOrCheckNone();
                fragment.callbackModifyCheckCount(null);
            }
        });
        holder.sivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In choose mode a tap on the image does nothing, and selection goes through the
                // overlay instead.
                if (!isShowChoose) {
                    fragment.findRealPicPositionAndStartPreviewActivity(model);
                }
            }
        });
        // A long press selects this item and asks the fragment to switch into selection mode.
        // Returning false leaves the event unconsumed.
        holder.sivImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                model.isSelect = true;
                fragment.changeSelectFlagWithLongClick();
                fragment.callbackModifyCheckCount(model);
                return false;
            }
        });
        return convertView;
    }

    /**
     * Stored as the convertView tag so that findViewById runs only when a cell is inflated.
     */
    class ViewHolder {
        SquaredImageView sivImage;
        ImageView ivPlayIcon;
        ImageView ivSyncIcon;
        RelativeLayout rlActionTip;
        TextView tvItemTip;
        TextView tvItemSize;
        CircleProgressBar pbDownload;
        ImageView ivSelectStatus;
        View isChecked;
    }

    /**
     * Counts selected items in this group only, so an empty list gives 0.
     */
    public int getCurrentSelectCount() {
        int count = 0;
        for (AlbumFile mModel : albumList) {
            if (mModel.isSelect) {
                count++;
            }
        }
        return count;
    }

    /**
     * Clears isSelect on every item not equal to unSelect by AlbumFile.equals, so only items equal
     * to it keep their flag. Passing null clears all of them. The grid is redrawn afterwards.
     */
    public void ensureUnSelectOtherModels(AlbumFile unSelect) {
        for (AlbumFile mModel : albumList) {
            if (!mModel.equals(unSelect)) {
                mModel.isSelect = false;
            }
        }
        notifyDataSetChanged();
    }
}
