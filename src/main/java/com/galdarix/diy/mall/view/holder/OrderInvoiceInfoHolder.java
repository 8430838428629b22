/*
 * Shows an order's invoice kind and title in one list row, filled by bindInvoice after the
 * constructor inflates and binds the layout.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.diy.mall.R;

public class OrderInvoiceInfoHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_invoice_type)
    TextView tvInvoiceType;
    @BindView(R.id.tv_invoice_top)
    TextView tvInvoiceTop;

    public OrderInvoiceInfoHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_invoice_info, parent, false));
        ButterKnife.bind(this, this.itemView);
    }

    public void bindInvoice(int type, String title) {
        // Type 2 selects the value-added tax invoice label and any other value shows electronic
        // invoice; a null title prints as the text null after the full-width colon.
        tvInvoiceType.setText(type == 2 ? R.string.value_added_tax_invoice : R.string.electronic_invoice);
        tvInvoiceTop.setText(itemView.getResources().getString(R.string.invoice_title) + "：" + title);
    }
}
