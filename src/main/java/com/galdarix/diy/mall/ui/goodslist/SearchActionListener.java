/*
 * Passes editor actions from a TextView to the activity's onSearchAction and returns its result
 * unchanged; under the Android contract, returning true tells the TextView the action was
 * consumed.
 */
package com.galdarix.diy.mall.ui.goodslist;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchActionListener implements TextView.OnEditorActionListener {
    private final GoodsListActivity activity;

    private SearchActionListener(GoodsListActivity activity) {
        this.activity = activity;
    }

    public static TextView.OnEditorActionListener create(GoodsListActivity activity) {
        return new SearchActionListener(activity);
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        return activity.onSearchAction(v, actionId, event);
    }
}
