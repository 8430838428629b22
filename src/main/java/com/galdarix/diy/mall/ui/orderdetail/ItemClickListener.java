/*
 * Click listener bound to one PayloadEvent; each click hands that event and the clicked view to
 * the static OrderDetailActivity.onItemClicked.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import android.view.View;

import com.galdarix.diy.event.PayloadEvent;

final class ItemClickListener implements View.OnClickListener {

    /**
     * Fixed per listener, so one listener serves exactly one item.
     */
    private final PayloadEvent item;

    private ItemClickListener(PayloadEvent item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        OrderDetailActivity.onItemClicked(item, view);
    }

    public static View.OnClickListener create(PayloadEvent item) {
        return new ItemClickListener(item);
    }
}
