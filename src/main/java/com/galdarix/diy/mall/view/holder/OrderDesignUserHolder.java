/*
 * Shows one image in an order's design section, either the user's image with its written
 * requirement or the designer's image without one. bindData picks the mode from whether the
 * requirement is null, sets the title and requirement row to match, and loads the image with
 * Glide. A tap on the designer image builds an intent for ProductCommentImageActivity and posts it
 * through RxBus as an IntentEvent addressed to OrderDetailActivity. A tap on the user image does
 * nothing.
 */
package com.galdarix.diy.mall.view.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galdarix.diy.event.IntentEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.ui.goodsdetail.ProductCommentImageActivity;
import com.galdarix.diy.mall.ui.orderdetail.OrderDetailActivity;
import com.galdarix.diy.view.RoundImageView;

import java.util.Arrays;

public class OrderDesignUserHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_image)
    RoundImageView ivImage;

    @BindView(R.id.tv_requirement)
    TextView tvRequirement;

    @BindView(R.id.ll_requirement)
    LinearLayout llRequirement;

    @BindView(R.id.tv_image_title)
    TextView tvImageTitle;

    /**
     * Set on each bind; it decides the title, whether the requirement row shows, and whether a tap
     * opens the viewer.
     */
    private boolean isDesignerImage;

    /**
     * Kept so imageClicked can pass the same URL that bindData loaded.
     */
    private String imageUrl;

    public OrderDesignUserHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_design_user, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bindData(String imageUrl, String requirement) {
        // Only null selects designer mode; an empty requirement string still counts as a user
        // image with a visible, empty requirement row.
        isDesignerImage = (requirement == null);
        this.imageUrl = imageUrl;
        llRequirement.setVisibility(isDesignerImage ? View.GONE : View.VISIBLE);
        tvImageTitle.setText(isDesignerImage ? R.string.design_designer_image_title : R.string.design_user_image_title);
        // In designer mode this sets null text, but the row holding it is already gone.
        tvRequirement.setText(requirement);

        Context context = itemView.getContext();
        // The square placeholder shows while loading and the same drawable replaces a failed load.
        Glide.with(context)
                .load(imageUrl)
                .centerCrop()
                .placeholder(R.drawable.ic_default_square)
                .error(R.drawable.ic_default_square)
                .into(ivImage);
    }

    public void bindImage(String imageUrl) {
        // Passing a null requirement is what switches bindData into designer mode.
        bindData(imageUrl, null);
    }

    @OnClick(R.id.iv_image)
    void imageClicked() {
        Context context = itemView.getContext();

        // Only the designer image opens the image viewer
        if (isDesignerImage) {
            // A one-element list with start index 0, so the viewer opens on this single image.
            Intent intent = ProductCommentImageActivity.newIntent(
                    context,
                    context.getString(R.string.design_designer_image_title),
                    Arrays.asList(imageUrl),
                    0
            );
            // The activity is not started here; the subscriber for OrderDetailActivity events
            // receives the intent and starts it.
            IntentEvent event = new IntentEvent(intent, OrderDetailActivity.class);
            RxBus.getInstance().post(event);
        }
    }
}
