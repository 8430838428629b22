/*
 * RecyclerView row that shows one product of a mall group as an image, a one-line title and a
 * price, and opens the product detail when tapped. The constructor inflates the row and resizes
 * its views. bind copies a GroupProduct into them and keeps its id. The click handler uses that id
 * to post a navigation intent on the RxBus for MallFragment.
 */
package com.galdarix.diy.mall.view.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.diy.event.IntentEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.app.PriceFormatter;
import com.galdarix.diy.mall.ui.mall.MallFragment;
import com.galdarix.diy.mall.ui.productdetail.ProductDetailActivity;
import com.galdarix.diy.util.FieldValidator;

public class AirHomeGoodHolder extends RecyclerView.ViewHolder {
    private static final String LOG_TAG = AirHomeGoodHolder.class.getSimpleName();
    @BindView(R.id.iv_product)
    ImageView ivProduct;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_text)
    TextView tvText;

    private long productId;

    public AirHomeGoodHolder(ViewGroup parent) {
        // The row is inflated with attachToRoot false because the RecyclerView attaches it itself;
        // ButterKnife has to bind before the layout parameter changes below, since the fields are
        // null until then.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.air_item_mall_home_vertical, parent, false));
        ButterKnife.bind(this, itemView);
        tvTitle.setMaxLines(1);
        // These casts rely on the title, image and price having LinearLayout parents; any other
        // parent throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        tvTitle.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1= (LinearLayout.LayoutParams) ivProduct.getLayoutParams();
        layoutParams1.height=itemView.getResources().getDimensionPixelSize(R.dimen.air_item_image_view_height);
        ivProduct.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2= (LinearLayout.LayoutParams) tvPrice.getLayoutParams();
        // Sets the price's left and bottom margins from dimension resources and zeroes the top and
        // right margins.
        layoutParams2.setMargins(itemView.getResources().getDimensionPixelSize(R.dimen.product_comment_divider_size),0,0,itemView.getResources().getDimensionPixelSize(R.dimen.setting_relativeLayout_left));
        tvPrice.setLayoutParams(layoutParams2);
    }

    public void bind(MallFragment.GroupProduct groupProduct) {
        productId=groupProduct.getId();
        com.bumptech.glide.Glide.with(ivProduct.getContext())
                .load(FieldValidator.formatImageUrl(groupProduct.getCover()))
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.ic_default_square)
                .error(R.drawable.ic_default_square)
                .into(ivProduct);
        tvTitle.setText(groupProduct.getName());

        tvPrice.setText(PriceFormatter.buildPriceText(itemView.getContext(), groupProduct.getPrice()));

    }
    @OnClick(R.id.ll_root)
    void gotoProductDetail(){
        // productId stays 0 until bind has run; the intent is posted on the bus, addressed to
        // MallFragment, instead of being started here.
        Intent intent=ProductDetailActivity.createIntent(itemView.getContext(),productId,0L);
        RxBus.getInstance().post(new IntentEvent(intent, MallFragment.class));
    }
}
