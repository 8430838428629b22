/*
 * Click listener bound to one activity and one string; each click passes both, plus the clicked
 * view, to OrderDetailActivity.onTextClicked.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import android.view.View;

final class TextClickListener implements View.OnClickListener {

    private final OrderDetailActivity activity;
    /**
     * Fixed at creation, so the same text is sent on every click.
     */
    private final String text;

    private TextClickListener(OrderDetailActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        OrderDetailActivity.onTextClicked(activity, text, view);
    }

    public static View.OnClickListener create(OrderDetailActivity activity, String text) {
        return new TextClickListener(activity, text);
    }
}
