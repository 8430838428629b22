/*
 * Shows the order number and status header of the order detail list and reports taps on the
 * delivery entry. bind formats the id, shows or hides the status text, and toggles the llDelivery
 * and llBackMoney entries. The click handler posts an OrderActions.Action over RxBus tagged for
 * OrderDetailActivity.
 */
package com.galdarix.diy.mall.view.holder;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.ui.order.OrderActions;
import com.galdarix.diy.mall.ui.orderdetail.OrderDetailActivity;

public class OrderStatusHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.ll_delivery)
    LinearLayout llDelivery;
    @BindView(R.id.ll_backMoney)
    LinearLayout llBackMoney;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;

    public OrderStatusHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_status, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bind(String orderId, String status, boolean hasDelivery, boolean needHideStatus, int orderTypes) {
        Resources resources = itemView.getResources();
        tvOrderId.setText(resources.getString(R.string.order_id_format, orderId));
        if (!needHideStatus) {
            tvOrderStatus.setText(status); // 订单状态
            tvOrderStatus.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the status text's space, so hiding it does not
            // shift the rest of the header.
            tvOrderStatus.setVisibility(View.INVISIBLE);
        }
        llDelivery.setVisibility(hasDelivery ? View.VISIBLE : View.GONE);
        // llBackMoney is shown only when orderTypes is exactly -1.
        llBackMoney.setVisibility(orderTypes == -1?View.VISIBLE:View.GONE);
    }

    @OnClick(R.id.ll_delivery)
    void showDelivery() {
        // Action code 3 carries the adapter position; getAdapterPosition gives
        // RecyclerView.NO_POSITION while the row's position is pending or removed, and that value
        // is posted unchanged.
        OrderActions.Action action = new OrderActions.Action(3, getAdapterPosition());
        RxBus.getInstance().post(new PayloadEvent(action, OrderDetailActivity.class));
    }
}
