/*
 * Shows a list of tutorial entries as cards in a RecyclerView, one inflated card layout per entry.
 * The list passed to the constructor or to setEntityList is kept by reference, and both
 * getItemCount and onBindViewHolder read it directly. Each bind picks the title and description
 * text for the system locale and chooses one of three level backgrounds from the entry id. It then
 * shows either a done icon or the level block for that level, depending on the finished flag. Two
 * click listeners switch a card between its normal and detail sections. CardAdapterHelper is
 * called for every created card and every bound card.
 */
package com.bravera.kudroneII.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.bean.local.LocalTutorialListEntity;
import com.bravera.kudroneII.utils.LocaleUtils;
import com.bravera.kudroneII.utils.ToastUtils;
import com.bravera.kudroneII.widget.MagicTextView;
import com.bravera.kudroneII.widget.recyclerViewCards.CardAdapterHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：     任务卡片的recycleview
 */
public class TutorialRecycleViewCardAdapter extends RecyclerView.Adapter<TutorialRecycleViewCardAdapter.ViewHolder> {
    /**
     * Starts as an empty list, but the constructor and setEntityList both replace it with the
     * caller's list. If null is passed there, getItemCount throws.
     */
    private List<LocalTutorialListEntity.TutorialListEntity> mList = new ArrayList<>();
    /**
     * One helper instance is shared by all cards. It is given each new card with its parent, and
     * each bound position with the item count.
     */
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();
    /**
     * Used only to read the system locale during binding. Inflation uses the parent's context
     * instead.
     */
    Context context;

    public TutorialRecycleViewCardAdapter(Context context, List<LocalTutorialListEntity.TutorialListEntity> mList) {
        this.context = context;
        this.mList  = mList;

    }
    /**
     * Replaces the whole list and redraws every card, because notifyDataSetChanged reports no
     * finer change.
     */
    public void setEntityList(List<LocalTutorialListEntity.TutorialListEntity> mList) {
        this.mList  = mList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself. Passing parent
        // still lets the card root's layout params take effect.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.carditem_task_forrecyclerview, parent, false);
        // Called once per new card, before the ViewHolder looks up its fields.
        mCardAdapterHelper.onCreateViewHolder(parent, view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Called before any text or visibility is set, with the position and the current item
        // count.
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        // 1 = Chinese, 3 = Japanese, anything else falls back to English
        switch (LocaleUtils.getSystemLocale(context)) {
            // In every branch, mTitle and mTitle2 are given the same name string.
            case LocaleUtils.LOCALE_ZH:
                holder.mTitle.setText(mList.get(position).getNameCN());
                holder.mTitle2.setText(mList.get(position).getNameCN());
                break;
            case LocaleUtils.LOCALE_JA:
                holder.mTitle.setText(mList.get(position).getNameJP());
                holder.mTitle2.setText(mList.get(position).getNameJP());
                break;
            default:
                holder.mTitle.setText(mList.get(position).getNameEN());
                holder.mTitle2.setText(mList.get(position).getNameEN());
                break;

        }
        // The listener captures position as it was when the card was bound. The toast shows that
        // index as text, so the third card shows 2.
        holder.mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showToast(holder.mTitle.getContext(), position + "");
            }
        });
        // The locale is read again here, and the same branch rules as the title switch choose the
        // description language.
        switch (LocaleUtils.getSystemLocale(context)) {
            case LocaleUtils.LOCALE_ZH:
                holder.mDesc.setText(mList.get(position).getDescriptionCN());
                break;
            case LocaleUtils.LOCALE_JA:
                holder.mDesc.setText(mList.get(position).getDescriptionJP());
                break;
            default:
                holder.mDesc.setText(mList.get(position).getDescriptionEN());
                break;

        }

        // Ids below 3 get the junior style, ids 3 and 4 the medium style, and ids of 5 or more the
        // senior style. For example, id 4 fails this test and passes the next one.
        if (mList.get(position).getId() < 3) {
            holder.mBgTaskType.setBackgroundResource(R.drawable.bg_mission_level_junior);
            // Each branch hides the done icon and level block of the other two levels. A recycled
            // holder may still be showing them from a card of another level.
            holder.mMediumDone.setVisibility(View.GONE);
            holder.mSeniorDone.setVisibility(View.GONE);

            holder.mMediumRoot.setVisibility(View.GONE);
            holder.mSeniorRoot.setVisibility(View.GONE);

            // All three branches hide the high score and the detail link.
            holder.mMyHighScore.setVisibility(View.GONE);
            holder.mCheckDetail.setVisibility(View.GONE);//查看详情
            // Only the value 1 counts as finished: it shows the done icon and hides the level
            // block. Any other value, such as 0, does the reverse.
            int isPass = mList.get(position).getIsFinished();
            if (1 == isPass) {
                holder.mJuniorDone.setVisibility(View.VISIBLE);
                holder.mJuniorRoot.setVisibility(View.GONE);
            } else {
                holder.mJuniorDone.setVisibility(View.GONE);
                holder.mJuniorRoot.setVisibility(View.VISIBLE);
            }

        } else if (mList.get(position).getId() < 5) {
            holder.mBgTaskType.setBackgroundResource(R.drawable.bg_mission_level_medium);
            holder.mJuniorDone.setVisibility(View.GONE);
            holder.mSeniorDone.setVisibility(View.GONE);

            holder.mJuniorRoot.setVisibility(View.GONE);
            holder.mSeniorRoot.setVisibility(View.GONE);

            holder.mMyHighScore.setVisibility(View.GONE);
            holder.mCheckDetail.setVisibility(View.GONE);
            // Same finished rule as the junior branch, applied to the medium views.
            int isPass = mList.get(position).getIsFinished();
            if (1 == isPass) {
                holder.mMediumDone.setVisibility(View.VISIBLE);
                holder.mMediumRoot.setVisibility(View.GONE);
            } else {
                holder.mMediumDone.setVisibility(View.GONE);
                holder.mMediumRoot.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mBgTaskType.setBackgroundResource(R.drawable.bg_mission_level_senior);
            holder.mJuniorDone.setVisibility(View.GONE);
            holder.mMediumDone.setVisibility(View.GONE);

            holder.mJuniorRoot.setVisibility(View.GONE);
            holder.mMediumRoot.setVisibility(View.GONE);

            holder.mMyHighScore.setVisibility(View.GONE);
            holder.mCheckDetail.setVisibility(View.GONE);
            // Same finished rule again, here for the senior views.
            int isPass = mList.get(position).getIsFinished();
            if (1 == isPass) {
                holder.mSeniorDone.setVisibility(View.VISIBLE);
                holder.mSeniorRoot.setVisibility(View.GONE);
            } else {
                holder.mSeniorDone.setVisibility(View.GONE);
                holder.mSeniorRoot.setVisibility(View.VISIBLE);
            }
        }

        // Scores are hidden for every level after the branch, whichever level was shown.
        holder.mJuniorScore.setVisibility(View.GONE);
        holder.mMediumScore.setVisibility(View.GONE);
        holder.mSeniorScore.setVisibility(View.GONE);

        // Shows the detail section and hides the normal section on this one card.
        holder.mCheckDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mDetailRoot.setVisibility(View.VISIBLE);
                holder.mNormalRoot.setVisibility(View.GONE);
            }
        });
        // Reverses the toggle above, bringing back the normal section.
        holder.mCloseDetailRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mDetailRoot.setVisibility(View.GONE);
                holder.mNormalRoot.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the size of whichever list the constructor or setEntityList installed last.
        return mList.size();
    }

    /**
     * A non-static inner class whose fields are package-private, so the binder class in this
     * package can assign them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.img)
        ImageView mImg;
        @BindView(R.id.desc)
        TextView mDesc;
        @BindView(R.id.juniorDone)
        ImageView mJuniorDone;
        @BindView(R.id.mediumDone)
        ImageView mMediumDone;
        @BindView(R.id.seniorDone)
        ImageView mSeniorDone;
        @BindView(R.id.junior)
        MagicTextView mJunior;
        @BindView(R.id.juniorScore)
        MagicTextView mJuniorScore;
        @BindView(R.id.juniorRoot)
        LinearLayout mJuniorRoot;
        @BindView(R.id.medium)
        MagicTextView mMedium;
        @BindView(R.id.mediumScore)
        MagicTextView mMediumScore;
        @BindView(R.id.mediumRoot)
        LinearLayout mMediumRoot;
        @BindView(R.id.senior)
        MagicTextView mSenior;
        @BindView(R.id.seniorScore)
        MagicTextView mSeniorScore;
        @BindView(R.id.seniorRoot)
        LinearLayout mSeniorRoot;
        @BindView(R.id.levelRoot)
        LinearLayout mLevelRoot;
        @BindView(R.id.myHighScore)
        MagicTextView mMyHighScore;
        @BindView(R.id.checkDetail)
        MagicTextView mCheckDetail;
        @BindView(R.id.normalRoot)
        LinearLayout mNormalRoot;
        @BindView(R.id.title2)
        TextView mTitle2;
        @BindView(R.id.closeDetailRoot)
        ImageView mCloseDetailRoot;
        @BindView(R.id.rankTop)
        MagicTextView mRankTop;
        @BindView(R.id.scoreTop)
        MagicTextView mScoreTop;
        @BindView(R.id.detailRoot)
        LinearLayout mDetailRoot;
        @BindView(R.id.bgTaskType)
        LinearLayout mBgTaskType;
        @BindView(R.id.cardView)
        CardView mCardView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looks up every annotated field once, when the holder is created, so a recycled card
            // reuses the same view references. A layout missing any of these ids makes this call
            // throw.
            ButterKnife.bind(this, itemView);
        }
    }
}
