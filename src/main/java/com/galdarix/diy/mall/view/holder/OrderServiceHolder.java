/*
 * A single tappable service row in the order detail list: a tap on ll_service posts an EmptyEvent
 * tagged with OrderDetailActivity.class on the shared RxBus, and a subscriber for that tag carries
 * out the contact. The holder keeps no order data, so the event carries only the class tag.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.diy.event.EmptyEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.ui.orderdetail.OrderDetailActivity;

public class OrderServiceHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ll_service)
    LinearLayout llService;

    public OrderServiceHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_service, parent, false));
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.ll_service)
    void contactSeller() {
        RxBus.getInstance().post(new EmptyEvent(OrderDetailActivity.class));
    }
}
