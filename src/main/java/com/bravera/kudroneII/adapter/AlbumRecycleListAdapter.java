/*
 * Shows album files as a vertical list of groups, each a title from parentData above a grid of
 * that group's files. The adapter data holds one List<AlbumFile> per group, and parentData must
 * hold the matching title at the same position. Each bind builds a new AlbumDetailGridAdapter over
 * the group's list, so selection flags live on the shared AlbumFile objects. The group checkbox
 * and the grid cells both update those flags. Changing choose mode or toggling a whole group calls
 * notifyDataSetChanged, which rebinds every group and rebuilds its grid from the flags.
 */
package com.bravera.kudroneII.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.activity.album.AlbumActivityFragment;
import com.bravera.kudroneII.bean.local.AlbumFile;
import com.bravera.kudroneII.widget.CannotSliderGridView;

import java.util.ArrayList;
import java.util.List;

public class AlbumRecycleListAdapter extends BaseRecyclerAdapter<List<AlbumFile>> {

    private AlbumActivityFragment fragment;
    /**
     * Group titles, indexed in parallel with the group lists in getData().
     */
    private List<String> parentData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    private boolean isShowChoose = false;

    public AlbumRecycleListAdapter(Context context, AlbumActivityFragment fragment) {
        mContext = context;
        this.fragment = fragment;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Rebinds all groups so that each new grid adapter picks up the new mode.
     */
    public void setShowChoose(boolean showChoose) {
        isShowChoose = showChoose;
        notifyDataSetChanged();
    }

    public void clearParentData() {
        parentData.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends titles. The matching group lists must be added to the data in the same order to keep
     * the positions aligned.
     */
    public void addParentData(List<String> mTime) {
        parentData.addAll(mTime);
        notifyDataSetChanged();
    }

    public void refreshParentData(List<String> mTime) {
        parentData.clear();
        parentData.addAll(mTime);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_album_detail_list, parent, false);
        return new AlbumViewHolder(view);
    }


    @Override
    public void onBind(RecyclerView.ViewHolder hd, int position, final List<AlbumFile> albumList) {
        if (hd instanceof AlbumViewHolder) {
            final AlbumViewHolder holder = (AlbumViewHolder) hd;
            if (albumList != null) {
                // Throws IndexOutOfBoundsException when parentData is shorter than the data list.
                holder.tvGroupTime.setText(parentData.get(position));
                if (isShowChoose) {
                    // The icon image is set here only in choose mode, from the group's current
                    // flags.
                    ensureCheckStatus(albumList, holder.ivGroupCheck);
                    holder.ivGroupCheck.setVisibility(View.VISIBLE);
                } else {
                    holder.ivGroupCheck.setVisibility(View.GONE);
                }
                // Flips the whole group, then asks the fragment to recount, passing null as the
                // grid does for deselection.
                holder.ivGroupCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkAllOrCancelAll(albumList, holder.ivGroupCheck);
                        fragment.callbackModifyCheckCount(null);
                    }
                });
                // A fresh grid adapter is built on each bind. Its callback keeps this row's group
                // checkbox in step whenever a single cell is toggled.
                AlbumDetailGridAdapter mAdapter = new AlbumDetailGridAdapter(mContext, isShowChoose, fragment, albumList, new AlbumDetailGridAdapter.OnCheckAllCallback() {
                    @Override
                    public void onCheckAllOrCheckNone() {
                        ensureCheckStatus(albumList, holder.ivGroupCheck);
                    }
                });
                holder.albumGrid.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void ensureCheckStatus(List<AlbumFile> albumList, ImageView ivGroupCheck) {
        if (isCurGroupAllChecked(albumList)) {
            ivGroupCheck.setImageResource(R.drawable.album_checkbox_select);
        } else {
            ivGroupCheck.setImageResource(R.drawable.album_checkbox);
        }
    }

    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_group_time)
        TextView tvGroupTime;
        @BindView(R.id.iv_group_check)
        ImageView ivGroupCheck;
        @BindView(R.id.gv_album_grid)
        CannotSliderGridView albumGrid;

        AlbumViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void cancelAll() {
        for (int i = 0; i < getItemCount(); i++) {
            for (int j = 0; j < getData().get(i).size(); j++) {
                getData().get(i).get(j).isSelect = false;
            }
        }
        notifyDataSetChanged();
    }

    private void checkAll() {
        for (int i = 0; i < getItemCount(); i++) {
            for (int j = 0; j < getData().get(i).size(); j++) {
                getData().get(i).get(j).isSelect = true;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 对当前组内全选
     */
    private void checkAllOrCancelAll(List<AlbumFile> list, ImageView view) {
        if (isCurGroupAllChecked(list)) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).isSelect = false;
            }
            notifyDataSetChanged();
            view.setImageResource(R.drawable.album_checkbox);
        } else {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).isSelect = true;
            }
            notifyDataSetChanged();
            view.setImageResource(R.drawable.album_checkbox_select);
        }
    }

    /**
     * 是否当前组已经全选中
     */
    private boolean isCurGroupAllChecked(List<AlbumFile> mModels) {
        int currentSelected = 0;
        for (int i = 0; i < mModels.size(); i++) {
            if (mModels.get(i).isSelect) {
                currentSelected++;
            }
        }
        return currentSelected == mModels.size();
    }
}
