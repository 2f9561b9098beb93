package com.bravera.kudroneII.widget.recyclerViewCards;

import android.view.View;
import android.view.ViewGroup;

import com.bravera.kudroneII.utils.ScreenUtils;

/**
 * Sizes the cards of a horizontal card gallery: each card is the list's width less room to show
 * a strip of its neighbours, and the first and last cards get a margin so they can be centred.
 */
public class CardAdapterHelper {
    private static final int PAGE_PADDING_DP = 15;
    private static final int SHOW_NEIGHBOUR_DP = 15;

    public void onCreateViewHolder(ViewGroup parent, View itemView) {
        if (parent.getWidth() <= 0) return;
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.width = parent.getWidth() - ScreenUtils.dip2px(itemView.getContext(), 2 * (PAGE_PADDING_DP + SHOW_NEIGHBOUR_DP));
        itemView.setLayoutParams(lp);
    }

    public void onBindViewHolder(View itemView, int position, int itemCount) {
        int padding = ScreenUtils.dip2px(itemView.getContext(), PAGE_PADDING_DP);
        itemView.setPadding(padding, 0, padding, 0);
        int edge = padding + ScreenUtils.dip2px(itemView.getContext(), SHOW_NEIGHBOUR_DP);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        lp.leftMargin = position == 0 ? edge : 0;
        lp.rightMargin = position == itemCount - 1 ? edge : 0;
        itemView.setLayoutParams(lp);
    }
}
