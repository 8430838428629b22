/*
 * Renders one product line of an order into item_fill_order_product, either from a shop product
 * being ordered (bindShopProduct) or from an existing order's detail item (bindOrderItem). A shop
 * product may carry a model whose progress, deadline, join count and price fill the rl_model
 * section; order items always hide that section. Clicks do not call into an adapter: the
 * amount-info button posts a payload event to targetClass, and a row tap, once bindOrderItem has
 * stored an item, posts an IntentEvent for the product detail screen to OrderDetailActivity.
 */
package com.galdarix.diy.mall.view.holder;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galdarix.diy.event.IntentEvent;
import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.FillOrderShop;
import com.galdarix.diy.mall.data.model.MyOrderModel;
import com.galdarix.diy.mall.data.model.Product;
import com.galdarix.diy.mall.ui.orderdetail.OrderDetailActivity;
import com.galdarix.diy.mall.ui.productdetail.ProductDetailActivity;
import com.galdarix.diy.util.FormatUtil;
import com.galdarix.diy.view.RoundImageView;

import java.util.List;
import java.util.Locale;

public class FillOrderProductHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.rl_item_fill_order)
    RelativeLayout rlItemFillOrder;
    @BindView(R.id.iv_product)
    RoundImageView ivProduct;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.ibtn_amount_info)
    ImageButton ibtnAmountInfo;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_already_number)
    TextView tvAlreadyNumber;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_dead_line)
    TextView tvDeadLine;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_info)
    TextView tvTimeBonus;
    @BindView(R.id.rl_model)
    RelativeLayout rlModel;

    /**
     * Receiver class for the amount-info event.
     */
    private Class targetClass;

    /**
     * Set only by bindOrderItem; while it is null, row taps do nothing.
     */
    private MyOrderModel.OrderItem.DetailItem detailItem;

    public FillOrderProductHolder(ViewGroup parent, Class targetClass) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fill_order_product, parent, false));
        ButterKnife.bind(this, itemView);
        this.targetClass = targetClass;
    }

    public void bindShopProduct(FillOrderShop.ProductsEntity p) {
        Resources resources = itemView.getResources();

        tvProductName.setText(p.getName());
        int count = p.getQuantity();
        // Quantity is shown after an x, e.g. 3 becomes "x3", with digits in the default locale.
        tvCount.setText(String.format(Locale.getDefault(), "x%d", count));
        // Spec line is specification_info filled with every attribute item name joined by slashes.
        tvSpec.setText(resources.getString(R.string.specification_info,
                joinAttributeNames(p.getAttribute())));
        Glide.with(itemView.getContext())
                .load(p.getCover())
                .centerCrop()
                .placeholder(R.drawable.ic_default_square)
                .error(R.drawable.ic_default_square)
                .into(ivProduct);

        Product.Model model = p.getProductModel();

        tvAmount.setText(resources.getString(R.string.get_price,
                FormatUtil.formatFloat(p.getPrice())));

        // Without a model the progress section is hidden; with one, each of its views is refilled,
        // since the holder can be reused for another product.
        if (model == null) {
            rlModel.setVisibility(View.GONE);
        } else {
            rlModel.setVisibility(View.VISIBLE);

            // The bar gets the truncated rate, e.g. 45.7 shows 45 on the bar, while the text uses
            // the formatted full value.
            int progress = model.getProgressRate().intValue();
            progressBar.setProgress(progress);

            tvProgress.setText(resources.getString(R.string.percent_num_format,
                    FormatUtil.formatFloat(model.getProgressRate())));
            int timeDiff = model.getTimeDiff();
            String formatTimeDiff;
            // A positive diff reads as days remaining, e.g. 3 fills day_end_format with 3; a
            // negative one uses already_end and zero uses today.
            if (timeDiff > 0) {
                formatTimeDiff = resources.getString(R.string.day_end_format, timeDiff);
            } else if (timeDiff < 0) {
                formatTimeDiff = resources.getString(R.string.already_end);
            } else {
                formatTimeDiff = resources.getString(R.string.today);
            }
            tvDeadLine.setText(formatTimeDiff);
            tvAlreadyNumber.setText(resources.getString(
                    R.string.person_num_format, model.getJoinNum()));

            // tvPrice gets the same formatted product price as tvAmount.
            tvPrice.setText(resources.getString(R.string.get_price,
                    FormatUtil.formatFloat(p.getPrice())));
        }
    }

    public void bindOrderItem(MyOrderModel.OrderItem.DetailItem item) {
        detailItem = item;

        Resources resources = itemView.getResources();

        tvProductName.setText(item.getProductName());

        int count = item.getQuantity();
        tvCount.setText(String.format(Locale.getDefault(), "x%d", count));
        // Order items come with a ready spec string, so no attribute joining is done here.
        tvSpec.setText(item.getSpecString());

        Glide.with(itemView.getContext())
                .load(item.getProductCover())
                .centerCrop()
                .placeholder(R.drawable.ic_default_square)
                .error(R.drawable.ic_default_square)
                .fitCenter()
                .into(ivProduct);

        // Order items never show the progress section.
        rlModel.setVisibility(View.GONE);
        tvAmount.setText(resources.getString(R.string.get_price,
                FormatUtil.formatFloat(item.getPrice())));
    }

    /**
     * Joins the names of every item of every attribute with "/", e.g. attributes [Red] and [XL,
     * Cotton] give "Red/XL/Cotton"; an empty list gives an empty string.
     */
    private String joinAttributeNames(List<FillOrderShop.ProductsEntity.AttributeEntity> attributes) {
        StringBuilder builder = new StringBuilder();
        for (FillOrderShop.ProductsEntity.AttributeEntity a : attributes) {
            for (FillOrderShop.ProductsEntity.AttributeEntity.AttrItemsEntity i : a.getAttrItems()) {
                builder.append(i.getName()).append("/");
            }
        }
        // Remove the trailing slash
        if (builder.length() > 1) {
            builder.setLength(builder.length() - 1);
        }
        return builder.toString();
    }

    @OnClick(R.id.ibtn_amount_info)
    void showAmountInfo() {
        // Posts an Integer-typed payload event with code 1001 to targetClass; the receiver decides
        // what to show.
        PayloadEvent<Integer> event = new PayloadEvent<>(1001, targetClass);
        RxBus.getInstance().post(event);
    }

    @OnClick(R.id.rl_item_fill_order)
    void gotoGoodsDetailActivity() {
        // Only rows bound through bindOrderItem open the product page, using the item's product
        // and package ids.
        if (detailItem != null) {
            Intent intent = ProductDetailActivity.createIntent(itemView.getContext(),
                    detailItem.getProductId(), detailItem.getPackageId());
            // The intent is posted to OrderDetailActivity rather than started here, leaving the
            // launch to that screen.
            RxBus.getInstance().post(new IntentEvent(intent, OrderDetailActivity.class));
        }
    }
}
