/*
 * Shows one product line of an order: the constructor inflates item_order_product and binds its
 * views through ButterKnife, and bind writes the product name, specification text, cover image and
 * quantity from a DetailItem. bind sets only those four views; the crowd-funding, progress, price
 * and info views are not touched by it.
 */
package com.galdarix.diy.mall.view.holder;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.MyOrderModel;
import com.galdarix.diy.view.RoundImageView;

public class OrderProductHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.rl_model)
    RelativeLayout rlModel;
    @BindView(R.id.iv_product)
    RoundImageView ivProduct;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ll_crowd_funding_info)
    LinearLayout llCrowdFundingInfo;
    @BindView(R.id.tv_dead_line)
    TextView tvDeadLine;
    @BindView(R.id.tv_already_number)
    TextView tvAlreadyNumber;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    private int imageSizePx;
    public OrderProductHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_product, parent, false));
        ButterKnife.bind(this, itemView);
        imageSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, itemView.getResources().getDisplayMetrics());
    }

    public void bind(MyOrderModel.OrderItem.DetailItem detailItem) {
        Resources resources = itemView.getResources();
        tvProductName.setText(detailItem.getProductName());
        // The spec string is placed into the specification_info format resource, so the label
        // wording around it comes from resources rather than code.
        tvSpec.setText(resources.getString(R.string.specification_info, detailItem.getSpecString()));
        // Glide.with the row's context ties the load to that context's lifecycle; the image
        // arrives asynchronously, and the default square drawable shows while loading and again if
        // the load fails.
        Glide.with(itemView.getContext()).load(detailItem.getProductCover())
                .centerCrop().placeholder(R.drawable.ic_default_square).error(R.drawable.ic_default_square).fitCenter()
                .into(ivProduct);
        // Quantity goes through the order_product_num_format resource, so its prefix or suffix is
        // defined there.
        tvNum.setText(resources.getString(R.string.order_product_num_format, detailItem.getQuantity()));
    }
}
