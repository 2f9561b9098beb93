/*
 * Holds a fixed ladder of seventeen ranks, each pairing a display name with a drawable resource,
 * and looks ranks up by name. getAllRankList builds an ordered list from rank1 to rank17, and
 * findRankBean scans that list for a matching name, falling back to the lowest rank.
 */
package com.bravera.kudroneII.constant;

import com.bravera.kudroneII.R;
import com.bravera.kudroneII.bean.local.RankBean;

import java.util.ArrayList;
import java.util.List;

// 等级常量
public class RankConstant {
    public static final RankBean rank1 = new RankBean("飞行员", R.drawable.rank_1);
    public static final RankBean rank2 = new RankBean("下士", R.drawable.rank_2);
    public static final RankBean rank3 = new RankBean("中士", R.drawable.rank_3);
    public static final RankBean rank4 = new RankBean("上士", R.drawable.rank_4);
    public static final RankBean rank5 = new RankBean("军士长", R.drawable.rank_5);
    public static final RankBean rank6 = new RankBean("总军士长", R.drawable.rank_6);
    public static final RankBean rank7 = new RankBean("少尉", R.drawable.rank_7);
    public static final RankBean rank8 = new RankBean("中尉", R.drawable.rank_8);
    public static final RankBean rank9 = new RankBean("上尉", R.drawable.rank_9);
    public static final RankBean rank10 = new RankBean("少校", R.drawable.rank_10);
    public static final RankBean rank11 = new RankBean("中校", R.drawable.rank_11);
    public static final RankBean rank12 = new RankBean("上校", R.drawable.rank_12);
    public static final RankBean rank13 = new RankBean("准将", R.drawable.rank_13);
    public static final RankBean rank14 = new RankBean("少将", R.drawable.rank_14);
    public static final RankBean rank15 = new RankBean("中将", R.drawable.rank_15);
    public static final RankBean rank16 = new RankBean("上将", R.drawable.rank_16);
    public static final RankBean rank17 = new RankBean("五星上将", R.drawable.rank_17);

    /**
     * Builds a new ArrayList on every call, so changing the returned list leaves the static fields
     * alone, though the RankBean objects themselves are shared; index i holds rank i+1, e.g. index
     * 0 is rank1.
     */
    public static List<RankBean> getAllRankList() {
        List<RankBean> list = new ArrayList<RankBean>();
        list.add(rank1);
        list.add(rank2);
        list.add(rank3);
        list.add(rank4);
        list.add(rank5);
        list.add(rank6);
        list.add(rank7);
        list.add(rank8);
        list.add(rank9);
        list.add(rank10);
        list.add(rank11);
        list.add(rank12);
        list.add(rank13);
        list.add(rank14);
        list.add(rank15);
        list.add(rank16);
        list.add(rank17);
        return list;
    }

    /**
     * 根据名称获得对应的RankBean，找不到时返回rank1
     */
    public static RankBean findRankBean(String name) {
        List<RankBean> list = getAllRankList();
        for (int i = 0; i < list.size(); i++) {
            // Exact, case-sensitive match where the first equal name wins; equals is called on the
            // argument, so a null name throws NullPointerException rather than falling back.
            if (name.equals(list.get(i).name)) {
                return list.get(i);
            }
        }
        // A name matching none of the seventeen entries yields rank1.
        return rank1;
    }
}
