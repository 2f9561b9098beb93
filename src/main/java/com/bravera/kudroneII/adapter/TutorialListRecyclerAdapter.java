/*
 * Binds tutorial entries to RecyclerView rows, each showing a scrolling title and an icon loaded
 * from a URL with Glide. The base adapter calls onCreate to inflate a row and onBind with that
 * row's entry. onBind picks the Chinese name and icon for a Chinese system locale and the English
 * ones otherwise.
 */
package com.bravera.kudroneII.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bravera.kudroneII.R;
import com.bravera.kudroneII.bean.response.TutorialsListResponse;
import com.bravera.kudroneII.utils.LocaleUtils;
import com.bravera.kudroneII.widget.ScrollForeverTextView;

public class TutorialListRecyclerAdapter extends BaseRecyclerAdapter<TutorialsListResponse.TutorialsEntity> {


    private Context context;

    /**
     * Shared by every row. It crops the image to fill the view, shows a dark rounded shape while
     * loading and on failure, and asks Glide for high priority.
     */
    private RequestOptions glideOptions = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.shape_lightblack_round_small_bg)
            .error(R.drawable.shape_lightblack_round_small_bg)
            .priority(Priority.HIGH);

    public TutorialListRecyclerAdapter(Context mContext) {
        super();
        context = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_task, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position, TutorialsListResponse.TutorialsEntity data) {
        // Binds only rows built by onCreate. Any other holder type is left untouched.
        if (holder instanceof TaskViewHolder) {
            TaskViewHolder mHolder = (TaskViewHolder) holder;
            String url;
            String name;
            switch (LocaleUtils.getSystemLocale(context)) {
                case LocaleUtils.LOCALE_ZH:
                    name = data.getNamecn();
                    url = data.getIconcn();
                    mHolder.mTitle.setText("" + name);
                    break;
                // Japanese uses the English fields, the same as the default case.
                case LocaleUtils.LOCALE_JA:
                    name = data.getNameen();
                    url = data.getIconen();
                    mHolder.mTitle.setText("" + name);
                    break;
                default:
                    name = data.getNameen();
                    url = data.getIconen();
                    mHolder.mTitle.setText("" + name);
                    break;
            }
            // Loading into the row's ImageView replaces any request still pending on it, so a
            // recycled row does not show the previous entry's icon.
            Glide.with(context).load(url).apply(glideOptions).into(mHolder.ivItem);
        }
    }


    static class TaskViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contentRoot)
        View mContentRoot;
        @BindView(R.id.tv_title)
        ScrollForeverTextView mTitle;
        @BindView(R.id.iv_item)
        ImageView ivItem;

        public TaskViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from the row view, which makes mTitle and ivItem usable
            // in onBind.
            ButterKnife.bind(this, itemView);
        }
    }
}
