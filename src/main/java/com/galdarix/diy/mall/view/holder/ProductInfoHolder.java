/*
 * Shows a product's name, title and price in a list row and lets the user share it. The share
 * button is hidden when MallAPI has no share delegate; otherwise a tap builds a ShareInfoEvent
 * from the product stored by the last bindData and posts it on RxBus for GoodsDetailActivity.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.event.ShareInfoEvent;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.api.MallAPI;
import com.galdarix.diy.mall.data.model.Product;
import com.galdarix.diy.mall.ui.goodsdetail.GoodsDetailActivity;
import com.galdarix.diy.util.FieldValidator;
import com.galdarix.diy.util.FormatUtil;

public class ProductInfoHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ibtn_share)
    ImageButton ibtnShare;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_sub_product_name)
    TextView tvSubProductName;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    private Product product;

    public ProductInfoHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_info, parent, false));
        ButterKnife.bind(this, itemView);
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift.
        ibtnShare.setVisibility(MallAPI.getInstance().getShareDelegate() == null ? View.INVISIBLE :
                View.VISIBLE);
    }

    public void bindData(Product product) {
        this.product = product;
        tvProductName.setText(product.getProductName());
        tvSubProductName.setText(product.getTitle());
        tvPrice.setText(FormatUtil.formatFloat(product.getProductPrice()));
    }

    @OnClick(R.id.ibtn_share)
    void doShare() {
        // Needs bindData to have run first, since product is only set there and is read here
        // without a null check.
        ShareInfoEvent event = new ShareInfoEvent(GoodsDetailActivity.class);
        event.setSubtitle(product.getProductName());
        event.setTitle(product.getTitle());
        // The summary field carries the cover's image URL, while subtitle and title hold the
        // product name and title.
        event.setSummary(FieldValidator.toImageUrl(product.getCover()));
        RxBus.getInstance().post(event);
    }

    private static final String TAG = ProductInfoHolder.class.getSimpleName();
}
