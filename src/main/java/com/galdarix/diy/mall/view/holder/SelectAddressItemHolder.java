/*
 * Renders one delivery address row and turns its taps into events on the RxBus rather than acting
 * on the screen directly. The constructor inflates the row and binds its views, and installs an
 * item click handler only in select mode; bind stores the address that later clicks report.
 * Tapping the edit icon posts an intent for the edit screen, carrying the select-mode flag, for
 * SelectAddressActivity to start.
 */
package com.galdarix.diy.mall.view.holder;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.diy.event.DataEvent;
import com.galdarix.diy.event.IntentEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.DeliveryAddress;
import com.galdarix.diy.mall.ui.address.EditAddressActivity;
import com.galdarix.diy.mall.ui.address.SelectAddressActivity;

public class SelectAddressItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * Set by bind and read by both click paths, so bind must run before any click is handled.
     */
    DeliveryAddress.ListAddress address;

    private boolean selectMode;

    public SelectAddressItemHolder(Context context, boolean selectMode) {
        super(LayoutInflater.from(context).inflate(R.layout.item_address, null));
        ButterKnife.bind(this, this.itemView);

        this.selectMode = selectMode;
        if (selectMode) {
            // In select mode a tap hands the chosen address back to the select screen
            this.itemView.setOnClickListener(SelectAddressClickListener.create(this));
        }
    }

    void onClicked(View view) {
        // The event carries the bound address and names SelectAddressActivity as its receiver
        // type.
        DataEvent<DeliveryAddress.ListAddress> event = new DataEvent<>(address, SelectAddressActivity.class);
        RxBus.getInstance().post(event);
    }

    public void bind(DeliveryAddress.ListAddress address) {
        this.address = address;

        Resources resources = itemView.getResources();

        // The flag is compared after upper-casing, so both "y" and "Y" mark the default address;
        // only that case runs the detail address through a format string and renders it as HTML.
        if (address.getIsDefault().toUpperCase().equals("Y")) {
            tvAddress.setText(Html.fromHtml(resources.getString(R.string.default_address_format, address.getDetailAddress())));
        } else {
            tvAddress.setText(address.getDetailAddress());
        }

        tvName.setText(address.getName());
        tvPhone.setText(address.getMobile());
    }

    @OnClick(R.id.iv_edit)
    void gotoEditAddress() {
        // The activity is not started here; the intent is wrapped in an IntentEvent addressed to
        // SelectAddressActivity.
        Intent intent = EditAddressActivity.createIntent(itemView.getContext(), address.getId(), selectMode);
        IntentEvent event = new IntentEvent(intent, SelectAddressActivity.class);
        RxBus.getInstance().post(event);
    }

}
