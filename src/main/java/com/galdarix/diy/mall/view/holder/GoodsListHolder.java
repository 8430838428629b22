/*
 * Renders one product card in a goods list: title, formatted price and cover image. When the entry
 * carries a product model, it also shows a progress bar with a percentage. bind must run before a
 * tap, because a tap reads the productId saved by the last bind; before any bind it is 0. A tap
 * builds a ProductDetailActivity intent for that id and posts it on the RxBus as an IntentEvent
 * tagged with GoodsListActivity.
 */
package com.galdarix.diy.mall.view.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galdarix.diy.event.IntentEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.Product;
import com.galdarix.diy.mall.ui.goodslist.GoodsListActivity;
import com.galdarix.diy.mall.ui.goodslist.GoodsListPresenter;
import com.galdarix.diy.mall.ui.productdetail.ProductDetailActivity;
import com.galdarix.diy.util.FieldValidator;
import com.galdarix.diy.util.FormatUtil;

public class GoodsListHolder extends RecyclerView.ViewHolder {

    private static final String TAG = GoodsListHolder.class.getSimpleName();

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.goods_riv)
    ImageView ivCover;
    @BindView(R.id.goods_title)
    TextView tvTitle;
    @BindView(R.id.goods_money)
    TextView tvPrice;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_percent)
    TextView tvPercent;

    /**
     * Written by bind and read by gotoProductDetail, so the intent always uses the product shown
     * at the moment of the tap.
     */
    private long productId;

    public GoodsListHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_goods_list,
                        parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bind(GoodsListPresenter.ProductModel realm) {
        this.productId = realm.getProduct().getId();
        tvTitle.setText(realm.getProduct().getName());
        tvPrice.setText(FormatUtil.formatFloat(realm.getProduct().getProductPrice()));
        // centerCrop fills the cover area. ic_default_square is shown while loading and on error.
        Glide.with(ivCover.getContext())
                .load(FieldValidator.getImageUrl(realm.getProduct().getCover())).centerCrop()
                .placeholder(R.drawable.ic_default_square)
                .error(R.drawable.ic_default_square)
                .into(ivCover);

        Product.Model model = realm.getProductModel();
        // A null model hides both the bar and the percent text. Both branches set visibility, so a
        // recycled card does not keep the previous card's state.
        if (model != null) {
            progressBar.setVisibility(View.VISIBLE);
            tvPercent.setVisibility(View.VISIBLE);
            // intValue truncates toward zero: a rate of 67.8 sets progress to 67, while tvPercent
            // shows the full formatted value through percent_num_format.
            int p = model.getProgressRate().intValue();
            progressBar.setProgress(p);
            tvPercent.setText(itemView.getResources().getString(
                    R.string.percent_num_format,
                    FormatUtil.formatFloat(model.getProgressRate())));
        } else {
            progressBar.setVisibility(View.GONE);
            tvPercent.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ll_root)
    void gotoProductDetail() {
        // A new intent is created on every tap from the current productId. Nothing is cached
        // between taps.
        Intent intent = ProductDetailActivity.createIntent(
                itemView.getContext(), productId, 0L);
        IntentEvent event = new IntentEvent(intent, GoodsListActivity.class);
        RxBus.getInstance().post(event);
    }
}
