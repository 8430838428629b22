/*
 * Shows one shop in the shopping cart, with a shop checkbox, logo, name, coupon link and a nested
 * list of that shop's products. bind sets the shop and its product list and refreshes the inner
 * adapter. Product holders report back through a listener that this holder mostly forwards to its
 * own OnItemViewClickListener. Checkbox state lives in allSelected and is mirrored into the shop
 * and product models, with a different rule in edit mode than in normal mode.
 * setOnItemViewClickListener must be called before interaction, since most callback paths
 * dereference listener.
 */
package com.galdarix.diy.mall.view.holder;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galdarix.diy.event.IntentEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.ShoppingCart;
import com.galdarix.diy.mall.ui.coupon.CouponActivity;
import com.galdarix.diy.mall.ui.shoppingcart.ShoppingCartActivity;
import com.galdarix.diy.view.DividerItemDecoration;
import com.galdarix.diy.view.RoundImageView;
import com.galdarix.diy.view.ScrollViewLayout;

import java.util.List;

public class ShoppingCartHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.cb_shop)
    CheckBox cbShop;
    @BindView(R.id.riv_shop)
    RoundImageView rivShopIcon;
    @BindView(R.id.tv_shop)
    TextView tvShopName;
    @BindView(R.id.tv_shop_coupons)
    TextView tvShopCoupons;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ShoppingCart.Shop shop;
    private List<ShoppingCart.CartProduct> goodsList;
    private ShoppingCartAdapter adapter;
    /**
     * Mirrors the shop checkbox; shopCbClicked toggles it and notifyCheckChanged recomputes it
     * from the products.
     */
    private boolean allSelected = false;

    /**
     * Product holders read this flag when the inner adapter binds them, and the product checkbox
     * callback reads it on each click.
     */
    private boolean editable = false;

    OnItemViewClickListener listener;

    public ShoppingCartHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_shopping_cart, null));
        ButterKnife.bind(this, itemView);

        setupRecycler();
    }

    public void bind(ShoppingCart.Shop shop, boolean editable) {
        this.shop = shop;
        // In edit mode the shop's own selected flag is used; otherwise the shop counts as all
        // selected when getShopNum equals getShopChoNum, e.g. 3 and 3 gives checked, 3 and 2
        // unchecked.
        allSelected = editable ? this.shop.isSelected() : this.shop.getShopNum() == this.shop.getShopChoNum();
        cbShop.setChecked(allSelected);

        tvShopName.setText(this.shop.getName());

        // The inner adapter reads goodsList directly, so it must be replaced before
        // notifyDataSetChanged.
        goodsList = this.shop.getGoodsList();
        adapter.notifyDataSetChanged();

        Glide.with(itemView.getContext())
                .load(this.shop.getLogo())
                .centerCrop()
                .placeholder(R.drawable.ic_default_square)
                .error(R.drawable.ic_default_square)
                .into(rivShopIcon);

        this.editable = editable;
    }

    private void setupRecycler() {
        adapter = new ShoppingCartAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        int color = ResourcesCompat.getColor(
                itemView.getResources(), android.R.color.transparent, itemView.getContext().getTheme());
        // 3 dp converted to pixels for the current display, e.g. 9 px at density 3.0, and passed
        // with the transparent color to the divider decoration.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, itemView.getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new DividerItemDecoration(1, color, width));
        recyclerView.setAdapter(adapter);
        // Touching the list reports a closed scroll state so open items get closed
        recyclerView.setOnTouchListener(ShoppingCartTouchListener.create(this));
    }

    /**
     * Returning false leaves the touch unconsumed, so the inner list still handles it.
     */
    boolean onTouch(View v, MotionEvent event) {
        listener.onItemScrollOpenOrClose(ShoppingCartProductHolder.SCROLL_CLOSE, null);
        return false;
    }

    @OnClick(R.id.cb_shop)
    void shopCbClicked() {
        // Toggles instead of reading cbShop, so allSelected must stay in step with the checkbox;
        // bind and notifyCheckChanged keep it so.
        allSelected = !allSelected;
        shop.setSelected(allSelected);

        // Every product in the shop is forced to the new shop state before the listener is told.
        for (int i = 0; i < goodsList.size(); i++) {
            goodsList.get(i).setSelected(allSelected);
        }

        // The listener gets the comma-joined ids of all the shop's products as one string.
        listener.onItemCheckBoxClicked(allSelected, joinGoodsIds());
    }

    /**
     * Builds "id1,id2,..." in list order, e.g. ids 5, 8, 13 give "5,8,13"; an empty list yields
     * null.
     */
    private String joinGoodsIds() {
        String goodsIds = null;
        for (int i = 0; i < goodsList.size(); i++) {
            if (i == 0) {
                goodsIds = String.valueOf(goodsList.get(0).getId());
            } else {
                goodsIds = goodsIds + "," + String.valueOf(goodsList.get(i).getId());
            }
        }
        return goodsIds;
    }

    /**
     * The shop checkbox is checked only when every product is selected, and an empty list counts
     * as all selected. The click is then passed on with the single product's id, not the shop's
     * ids.
     */
    private void notifyCheckChanged(boolean checked, String goodsId) {
        boolean selected = true;
        for (int i = 0; i < goodsList.size(); i++) {
            if (!goodsList.get(i).isSelected()) {
                selected = false;
                break;
            }
        }
        allSelected = selected;
        shop.setSelected(allSelected);
        cbShop.setChecked(allSelected);
        listener.onItemCheckBoxClicked(checked, goodsId);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.tv_shop_coupons)
    void getShopCoupons() {
        // The coupon screen is not started here; its intent is posted as an IntentEvent addressed
        // to ShoppingCartActivity.
        IntentEvent event = new IntentEvent(CouponActivity.createShopIntent(itemView.getContext(), shop.getId()), ShoppingCartActivity.class);
        RxBus.getInstance().post(event);
    }

    /**
     * Inner non-static class, so it reads the holder's goodsList and editable fields and reaches
     * the holder's listener.
     */
    public class ShoppingCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ShoppingCartProductHolder holder = new ShoppingCartProductHolder(parent.getContext());
            holder.setOnItemViewClickListener(new ShoppingCartProductHolder.OnItemViewClickListener() {
                @Override
                public void onItemCheckBoxClicked(boolean checked, String packageId) {
                    // In edit mode the shop checkbox is resynced before forwarding; otherwise the
                    // click goes straight to the outer listener and the shop checkbox stays as
                    // bound.
                    if (editable) {
                        notifyCheckChanged(checked, packageId);
                    } else {
                        listener.onItemCheckBoxClicked(checked, packageId);
                    }
                }

                @Override
                public void onItemAmountClicked(long mallPackageId, long productId, int quantity) {
                    listener.onItemAmountClicked(mallPackageId, productId, quantity);
                }

                @Override
                public void onItemCollectOrDeleteClicked(int action, String productGoodsId, String packageId) {
                    listener.onItemCollectOrDeleteClicked(action, productGoodsId, packageId);
                }

                @Override
                public void onItemScrollOpenOrClose(int state, ScrollViewLayout scrollViewLayout) {
                    listener.onItemScrollOpenOrClose(state, scrollViewLayout);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ShoppingCartProductHolder) {
                ShoppingCartProductHolder cartProductHolder = (ShoppingCartProductHolder) holder;
                // Each product is bound with the shop's current edit flag.
                cartProductHolder.bind(goodsList.get(position), editable);
            }
        }

        @Override
        public int getItemCount() {
            // goodsList must be set by bind before the inner list asks for its size.
            return goodsList.size();
        }
    }

    /**
     * Callbacks the cart screen implements; product-level events reach it after passing through
     * the inner adapter.
     */
    public interface OnItemViewClickListener {

        void onItemCheckBoxClicked(boolean checked, String goodsId);

        void onItemCollectOrDeleteClicked(int action, String productGoodsId, String packageId);

        void onItemAmountClicked(long mallPackageId, long productId, int quantity);

        void onItemScrollOpenOrClose(int state, ScrollViewLayout scrollViewLayout);
    }


}
