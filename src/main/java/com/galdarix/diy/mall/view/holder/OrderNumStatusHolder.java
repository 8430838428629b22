/*
 * Shows an order's id, formatted with the same order_id_format string as OrderInfoHolder, beside a
 * ready-made status text; the constructor inflates and binds, and bindOrderStatus sets both views.
 */
package com.galdarix.diy.mall.view.holder;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.diy.mall.R;

public class OrderNumStatusHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;

    /**
     * Constructor method
     *
     * @param parent 容器
     */
    public OrderNumStatusHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_num_status, parent, false));
        ButterKnife.bind(this, this.itemView);
    }

    public void bindOrderStatus(String orderId, String status) {
        Resources res = itemView.getResources();
        tvOrderId.setText(res.getString(R.string.order_id_format, orderId));
        // The status string is shown as given, with no lookup or formatting, so the caller
        // supplies display text.
        tvOrderStatus.setText(status);
    }
}
