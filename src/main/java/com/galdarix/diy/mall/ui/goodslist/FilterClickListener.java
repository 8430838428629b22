/*
 * Routes click events from a view to the activity's onFilterClick, passing the clicked view
 * through unchanged; the listener keeps a strong reference to the activity.
 */
package com.galdarix.diy.mall.ui.goodslist;

import android.view.View;

final class FilterClickListener implements View.OnClickListener {
    private final GoodsListActivity activity;

    private FilterClickListener(GoodsListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(GoodsListActivity activity) {
        return new FilterClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onFilterClick(view);
    }
}
