/*
 * Shows one shop's block of an order: a header with the shop logo and name above a nested vertical
 * list of that shop's products. The constructor inflates the row, binds its views and builds the
 * nested RecyclerView once with its own ProductAdapter. Each bind then hands a new product list to
 * that same adapter and reloads the logo, so a recycled row reuses the adapter instead of creating
 * one.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.FillOrderShop;
import com.galdarix.diy.mall.ui.fillorder.FillOrderActivity;
import com.galdarix.diy.view.DividerItemDecoration;

import java.util.List;

public class OrderProductInfoHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_mall_header)
    ImageView ivMallHeader;
    @BindView(R.id.tv_mall_name)
    TextView tvMallName;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_gift)
    TextView tvGift;

    private ProductAdapter adapter;

    public OrderProductInfoHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_product_info, parent, false));
        ButterKnife.bind(this, itemView);
        // setupRecyclerView relies on recyclerView, so it has to follow ButterKnife.bind.
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        int color = ResourcesCompat.getColor(itemView.getResources(), android.R.color.transparent, itemView.getContext().getTheme());
        // The divider is a transparent 3dp gap between product rows, e.g. 3dp becomes 9px on a
        // density-3 screen after the int cast.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, itemView.getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new DividerItemDecoration(LinearLayoutManager.VERTICAL, color, height));
        adapter = new ProductAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void bind(FillOrderShop fillOrderShop) {
        tvMallName.setText(fillOrderShop.getShopName());
        // setProducts swaps the list and redraws every nested row through notifyDataSetChanged.
        adapter.setProducts(fillOrderShop.getProducts());
        Glide.with(itemView.getContext()).load(fillOrderShop.getLogo())
                .centerCrop().placeholder(R.drawable.ic_default_square).error(R.drawable.ic_default_square)
                .into(ivMallHeader);
    }

    /**
     * Keeps the list reference it is given rather than a copy, so later changes to that list show
     * up on the next layout pass.
     */
    static class ProductAdapter extends RecyclerView.Adapter<FillOrderProductHolder> {
        private List<FillOrderShop.ProductsEntity> products;

        @Override
        public FillOrderProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FillOrderProductHolder(parent, FillOrderActivity.class);
        }

        @Override
        public void onBindViewHolder(FillOrderProductHolder holder, int position) {
            holder.bindShopProduct(products.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows, so the adapter can be attached before any products
            // arrive.
            return products == null ? 0 : products.size();
        }

        public void setProducts(List<FillOrderShop.ProductsEntity> products) {
            this.products = products;
            notifyDataSetChanged();
        }
    }
}
