package com.galdarix.diy.mall.view.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.ShoppingHomeShop;
import com.galdarix.diy.util.FieldValidator;
import com.galdarix.diy.view.SuperRecyclerView;

import java.util.List;

/**
 * The type Mall home shop list holder.
 */
public class MallHomeShopListHolder extends RecyclerView.ViewHolder {
    /**
     * The Recycler view.
     */
    @BindView(R.id.recycler_view)
    SuperRecyclerView recyclerView;

    private ShopListAdapter shopAdapter;

    /**
     * Instantiates a new Mall home shop list holder.
     *
     * @param parent the parent
     */
    public MallHomeShopListHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_home_shop_list, parent, false));
        ButterKnife.bind(this, itemView);
        recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
        shopAdapter = new ShopListAdapter();
        recyclerView.setAdapter(shopAdapter);
    }

    /**
     * Bind shops.
     *
     * @param shops the shops
     */
    public void bindShops(List<ShoppingHomeShop> shops) {
        // The list is kept by reference, so changes made to it later by the caller appear on the
        // next bind.
        shopAdapter.setShops(shops);
    }

    /**
     * The type Shop list adapter.
     */
    static class ShopListAdapter extends RecyclerView.Adapter {
        private List<ShoppingHomeShop> shops;

        /**
         * Sets shops.
         *
         * @param shops the shops
         */
        public void setShops(List<ShoppingHomeShop> shops) {
            this.shops = shops;
            notifyDataSetChanged();
        }

        /**
         * Create item holder shop item holder.
         *
         * @param parent   the parent
         * @param viewType the view type
         * @return the shop item holder
         */
        public ShopItemHolder createItemHolder(ViewGroup parent, int viewType) {
            return new ShopItemHolder(parent);
        }

        /**
         * Bind item holder.
         *
         * @param holder   the holder
         * @param position the position
         */
        public void bindItemHolder(ShopItemHolder holder, int position) {
            // Each row shows the item returned by getAdver, so every shop must return a non-null
            // one.
            holder.bind(shops.get(position).getAdver());
        }

        @Override
        public int getItemCount() {
            // A null list counts as no rows.
            return shops == null ? 0 : shops.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only ShopItemHolder is ever created, so this cast always succeeds.
            bindItemHolder((ShopItemHolder) holder, position);
        }
    }

    /**
     * The type Shop item holder.
     */
    static class ShopItemHolder extends RecyclerView.ViewHolder {

        private long relationId;
        @BindView(R.id.classification_iv)
        ImageView ivIcon;
        @BindView(R.id.classification_tv)
        TextView tvName;

        /**
         * Instantiates a new Shop item holder.
         *
         * @param parent the parent
         */
        public ShopItemHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_home_classification, parent, false));
            ButterKnife.bind(this, itemView);

        }

        /**
         * Bind.
         *
         * @param shop the shop
         */
        public void bind(final ShoppingHomeShop.Shop shop) {
            this.relationId = shop.getRelationId();
            tvName.setText(shop.getTitle());
            // An empty cover shows the default square image directly without calling Glide. It
            // also replaces any image left on a recycled view.
            if (!TextUtils.isEmpty(shop.getCover())) {
                com.bumptech.glide.Glide.with(ivIcon.getContext())
                        .load(FieldValidator.formatImageUrl(shop.getCover()))
                        .centerCrop()
                        .placeholder(R.drawable.ic_default_square)
                        .error(R.drawable.ic_default_square)
                        .into(ivIcon);
            } else ivIcon.setImageResource(R.drawable.ic_default_square);
        }
    }
}
