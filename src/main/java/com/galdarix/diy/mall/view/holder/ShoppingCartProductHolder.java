/*
 * Shows one cart product as a swipeable row with a checkbox, image, name, spec, price, quantity
 * control and collect and delete buttons. User actions update the bound CartProduct where needed
 * and then report to the single OnItemViewClickListener, which must be set before any interaction.
 * bind refreshes every view for a product along with the edit flag. That flag decides whether
 * swiping is blocked, whether off-shelf items stay checkable, and whether tapping the body opens
 * the product page. The swipe layout's open and close callbacks track scrollState and are
 * forwarded along with the layout.
 */
package com.galdarix.diy.mall.view.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galdarix.diy.event.IntentEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.ShoppingCart;
import com.galdarix.diy.mall.ui.productdetail.ProductDetailActivity;
import com.galdarix.diy.mall.ui.shoppingcart.ShoppingCartActivity;
import com.galdarix.diy.mall.view.AmountView;
import com.galdarix.diy.util.FormatUtil;
import com.galdarix.diy.util.FieldValidator;
import com.galdarix.diy.view.RoundImageView;
import com.galdarix.diy.view.ScrollViewLayout;

import java.util.List;

public class ShoppingCartProductHolder extends RecyclerView.ViewHolder {

    /**
     * The ACTION values tell the listener which button fired and the SCROLL values report the
     * swipe state; ShoppingCartHolder also sends SCROLL_CLOSE when its list is touched.
     */
    public static final int ACTION_COLLECT = 1;
    public static final int ACTION_DELETE = 2;
    public static final int SCROLL_OPEN = 1;
    public static final int SCROLL_CLOSE = 2;
    @BindView(R.id.cb_product)
    CheckBox cbProduct;
    @BindView(R.id.riv_product)
    RoundImageView rivProduct;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.av_amount)
    AmountView avAmount;
    @BindView(R.id.btn_collect)
    Button btnCollect;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.scrollview_layout)
    ScrollViewLayout scrollViewLayout;
    @BindView(R.id.rl_item_center)
    RelativeLayout rlItemCenter;
    @BindView(R.id.iv_can_not_check)
    ImageView ivCanNotCheck;
    @BindView(R.id.tv_background)
    TextView tvBackground;
    @BindView(R.id.tv_not_shelve)
    TextView tvNotShelve;
    @BindView(R.id.tv_giveaway)
    TextView tvGiveaway;

    /**
     * Last button action sent; set just before each collect or delete callback.
     */
    private int action;
    private int scrollState;
    private boolean selected = false;
    private boolean editable;

    ShoppingCart.CartProduct cartProduct;

    OnItemViewClickListener listener;

    public ShoppingCartProductHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_shopping_cart_item, null));
        ButterKnife.bind(this, itemView);

        avAmount.setOnChangeAmountListener(AmountChangeListener.create(this));

        scrollViewLayout.setOnLayoutListener(new ScrollViewLayout.OnLayoutListener() {
            @Override
            public void onOpen(ScrollViewLayout scrollViewLayout) {
                scrollState = SCROLL_OPEN;
                listener.onItemScrollOpenOrClose(scrollState, scrollViewLayout);
            }

            @Override
            public void onClose(ScrollViewLayout scrollViewLayout) {
                scrollState = SCROLL_CLOSE;
                listener.onItemScrollOpenOrClose(scrollState, scrollViewLayout);
            }
        });
        // Only an initial listener; bind replaces it with one that depends on the edit flag.
        scrollViewLayout.setOnTouchListener(ProductTouchListener.getInstance());
    }

    void onChangeAmount(int amount) {
        // The new quantity is written into the model before the listener is told, so the model
        // already holds the amount being reported.
        cartProduct.setQuantity(amount);
        listener.onItemAmountClicked(cartProduct.getId(), cartProduct.getPackageId(), amount);
    }

    static boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    static boolean onTouchRemaining(boolean editable, View v, MotionEvent event) {
        return editable;
    }

    public void bind(ShoppingCart.CartProduct cartProduct, boolean editable) {
        this.cartProduct = cartProduct;
        this.editable = editable;
        // Copied from the model so the next checkbox click toggles from the bound state, not from
        // what a recycled view last showed.
        selected = cartProduct.isSelected();
        cbProduct.setChecked(selected);

        // While editing, touches are consumed so the item cannot be swiped open
        scrollViewLayout.setOnTouchListener(ScrollLockTouchListener.create(editable));

        tvProductName.setText(cartProduct.getProductName());
        // Property names are joined with "/", e.g. Red and XL give "Red/XL", and placed into the
        // spec format string.
        tvSpec.setText(itemView.getResources().getString(R.string.specification_info, joinProperties(cartProduct.getProperties())));
        // getVipPrice is parsed with Float.valueOf, so a non-numeric price throws here; the value
        // is formatted by FormatUtil and put into the money format string.
        tvMoney.setText(itemView.getResources().getString(R.string.money_icon, FormatUtil.formatFloat(Float.valueOf(cartProduct.getVipPrice()))));

        avAmount.setAmount(cartProduct.getQuantity());

        Glide.with(itemView.getContext())
                .load(FieldValidator.toImageUrl(cartProduct.getUrl()))
                .centerCrop()
                .placeholder(R.drawable.ic_default_square)
                .error(R.drawable.ic_default_square)
                .into(rivProduct);

        // Off-shelf means getBeShelves is anything but exactly "Y", with no case folding here.
        // Outside edit mode the checkbox is hidden but keeps its space, and a not-checkable icon
        // shows in its place; in edit mode the checkbox stays usable.
        if (!cartProduct.getBeShelves().equals("Y")) {// 是否上架
            if (editable) {
                ivCanNotCheck.setVisibility(View.GONE);
                cbProduct.setVisibility(View.VISIBLE);
            } else {
                ivCanNotCheck.setVisibility(View.VISIBLE);
                cbProduct.setVisibility(View.INVISIBLE);
            }
            tvNotShelve.setVisibility(View.VISIBLE);
            tvBackground.setVisibility(View.VISIBLE);
        } else {
            tvNotShelve.setVisibility(View.GONE);
            tvBackground.setVisibility(View.GONE);
            ivCanNotCheck.setVisibility(View.GONE);
            cbProduct.setVisibility(View.VISIBLE);
        }

        // The giveaway label is hidden on every bind.
        tvGiveaway.setVisibility(View.GONE);
    }

    /**
     * Appends each name plus "/", then trims the last character when the builder holds more than
     * one; no properties give "".
     */
    private String joinProperties(List<ShoppingCart.Property> properties) {
        StringBuilder builder = new StringBuilder();
        for (ShoppingCart.Property property : properties) {
            builder.append(property.getItemName()).append("/");
        }
        if (builder.length() > 1) builder.setLength(builder.length() - 1);
        return builder.toString();
    }

    @OnClick(R.id.cb_product)
    void productCbClicked() {
        // Toggles the cached flag rather than reading the checkbox, then writes it to the model
        // and reports the product id as a string.
        selected = !selected;
        cartProduct.setSelected(selected);
        listener.onItemCheckBoxClicked(selected, String.valueOf(cartProduct.getId()));
    }

    @OnClick(R.id.btn_collect)
    void collectClicked() {
        action = ACTION_COLLECT;
        // The item is marked selected in the model before the listener acts on it; the listener
        // gets the product id, then the package id.
        cartProduct.setSelected(true);
        listener.onItemCollectOrDeleteClicked(action, String.valueOf(cartProduct.getId()), String.valueOf(cartProduct.getPackageId()));
    }

    @OnClick(R.id.btn_delete)
    void deleteClicked() {
        action = ACTION_DELETE;
        cartProduct.setSelected(true);
        listener.onItemCollectOrDeleteClicked(action, String.valueOf(cartProduct.getId()), String.valueOf(cartProduct.getPackageId()));
    }

    @OnClick(R.id.rl_item_center)
    void gotoGoodsDetailActivity() {
        // While editing, taps on the row body do nothing; otherwise the product page intent is
        // posted as an IntentEvent addressed to ShoppingCartActivity.
        if (!editable) {
            Intent intent = ProductDetailActivity.createIntent(
                    itemView.getContext(), cartProduct.getProductId(), cartProduct.getPackageId());
            RxBus.getInstance().post(new IntentEvent(intent, ShoppingCartActivity.class));
        }
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemViewClickListener {

        void onItemCheckBoxClicked(boolean checked, String packageId);

        void onItemCollectOrDeleteClicked(int action, String productGoodsId, String packageId);

        void onItemAmountClicked(long mallPackageId, long productId, int quantity);

        void onItemScrollOpenOrClose(int state, ScrollViewLayout scrollViewLayout);
    }
}
