/*
 * Shows the delivery address block of an order in one of three states. With no address it shows an
 * add-new prompt; when the address has no detail text it shows a contact row with name and phone;
 * otherwise it shows the full name, phone and address. When the holder is selectable, clicking the
 * prompt or the address row posts an IntentEvent on RxBus. The event carries the select-address
 * intent and the result class, and whatever subscribes performs the launch.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.diy.event.IntentEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.DeliveryAddress;
import com.galdarix.diy.mall.ui.address.SelectAddressActivity;

public class OrderAddressHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_add_new)
    TextView tvAddNew;

    @BindView(R.id.fl_new_address)
    FrameLayout flNewAddress;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;

    @BindView(R.id.iv_next)
    ImageView ivNext;

    @BindView(R.id.tv_contact)
    TextView tvContact;

    @BindView(R.id.tv_contact_phone)
    TextView tvContactPhone;

    @BindView(R.id.ll_contact)
    LinearLayout llContact;
    private boolean selectable;
    /**
     * Passed unchanged into each IntentEvent and not used otherwise.
     */
    private Class resultClass;

    /**
     * Defaults to selectable, so the arrow shows and clicks post events.
     */
    public OrderAddressHolder(ViewGroup parent, Class resultClass) {
        this(parent, resultClass, true);
    }

    public OrderAddressHolder(ViewGroup parent, Class resultClass, boolean selectable) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_address, parent, false));
        ButterKnife.bind(this, itemView);
        // INVISIBLE rather than GONE keeps the arrow's space, so the layout does not shift between
        // modes.
        ivNext.setVisibility(selectable ? View.VISIBLE : View.INVISIBLE);
        this.selectable = selectable;
        this.resultClass = resultClass;
    }

    public void bindAddress(DeliveryAddress.ListAddress address) {
        // Each branch sets all three containers, so a recycled holder never keeps a container
        // visible from its previous state.
        if (address == null) {
            rlAddress.setVisibility(View.GONE);
            flNewAddress.setVisibility(View.VISIBLE);
            llContact.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(address.getDetailAddress())) {
            llContact.setVisibility(View.VISIBLE);
            rlAddress.setVisibility(View.GONE);
            flNewAddress.setVisibility(View.GONE);
            tvContact.setText(address.getName());
            tvContactPhone.setText(address.getMobile());
        } else {
            rlAddress.setVisibility(View.VISIBLE);
            flNewAddress.setVisibility(View.GONE);
            llContact.setVisibility(View.GONE);
            tvPhone.setText(address.getMobile());
            tvAddress.setText(address.getDetailAddress());
            tvName.setText(address.getName());
        }
    }

    @OnClick({R.id.fl_new_address, R.id.rl_address})
    void gotoAddressList() {
        // When the holder is not selectable, the click is ignored.
        if (selectable) {
            IntentEvent event = new IntentEvent(SelectAddressActivity.newIntent(itemView.getContext()), resultClass);
            RxBus.getInstance().post(event);
        }
    }
}
