/*
 * Receives sort changes from GoodsListSortPopup through its OnSortChanged callback and passes the
 * integer code unchanged to the activity's applySortOption, which decides what that code means.
 */
package com.galdarix.diy.mall.ui.goodslist;

import com.galdarix.diy.mall.view.GoodsListSortPopup;

final class SortChangedListener implements GoodsListSortPopup.OnSortChangedListener {
    private final GoodsListActivity activity;

    private SortChangedListener(GoodsListActivity activity) {
        this.activity = activity;
    }

    public static GoodsListSortPopup.OnSortChangedListener create(GoodsListActivity activity) {
        return new SortChangedListener(activity);
    }

    @Override
    public void OnSortChanged(int code) {
        activity.applySortOption(code);
    }
}
