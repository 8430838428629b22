/*
 * Shows one shop's block inside an order detail: the shop name, its logo, and a nested list of
 * that shop's products. The constructor binds the views, then sets up the inner RecyclerView once
 * with a vertical layout, transparent 3dp dividers and a DetailAdapter. After that, bindData only
 * swaps the adapter's list and reloads the logo. The adapter creates a FillOrderProductHolder for
 * each row, giving it OrderDetailActivity.class, and hands it the matching DetailItem.
 */
package com.galdarix.diy.mall.view.holder;

import android.content.Context;
import android.content.res.Resources;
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
import com.galdarix.diy.mall.data.model.MyOrderModel;
import com.galdarix.diy.mall.ui.orderdetail.OrderDetailActivity;
import com.galdarix.diy.util.FieldValidator;

import java.util.List;

public class OrderDetailProductInfoHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_mall_header)
    ImageView ivMallHeader;

    @BindView(R.id.tv_mall_name)
    TextView tvMallName;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_gift)
    TextView tvGift;

    /**
     * Created once in setupRecyclerView and reused by every bindData call, so setupRecyclerView
     * must run in the constructor after ButterKnife.bind has filled recyclerView.
     */
    private DetailAdapter adapter;

    public OrderDetailProductInfoHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_product_info, parent, false));
        ButterKnife.bind(this, itemView);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));

        final Resources res = itemView.getResources();
        // A transparent divider color makes the decoration act as plain spacing between product
        // rows.
        int color = ResourcesCompat.getColor(res, android.R.color.transparent, itemView.getContext().getTheme());
        // Converts 3dp to pixels for the current screen; at density 2.0 this gives 6, and the int
        // cast drops any fraction.
        int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, res.getDisplayMetrics());
        recyclerView.addItemDecoration(
                new com.galdarix.diy.view.DividerItemDecoration(
                        LinearLayoutManager.VERTICAL,
                        color,
                        dividerHeight
                )
        );

        adapter = new DetailAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void bindData(String mallName, String mallHeader, List<MyOrderModel.OrderItem.DetailItem> details) {
        tvMallName.setText(mallName);
        // Stores the caller's list reference and redraws all rows; a null list shows zero rows.
        adapter.setItems(details);

        Context context = itemView.getContext();
        Glide.with(context)
                .load(FieldValidator.getImageUrl(mallHeader))
                .centerCrop()
                .placeholder(R.drawable.ic_default_square)
                .error(R.drawable.ic_default_square)
                .fitCenter()
                .into(ivMallHeader);
    }

    /**
     * Static, so it holds no reference to the outer holder; it uses a single view type.
     */
    static class DetailAdapter extends RecyclerView.Adapter {

        private List<MyOrderModel.OrderItem.DetailItem> items;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns FillOrderProductHolder
            // instances.
            bindItemHolder((FillOrderProductHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public void setItems(List<MyOrderModel.OrderItem.DetailItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        public FillOrderProductHolder createItemHolder(ViewGroup parent, int viewType) {
            // viewType is ignored; every row gets the same holder type, tied to
            // OrderDetailActivity.
            return new FillOrderProductHolder(parent, OrderDetailActivity.class);
        }

        public void bindItemHolder(FillOrderProductHolder holder, int position) {
            holder.bindOrderItem(items.get(position));
        }

        @Override
        public int getItemCount() {
            // The null check keeps the list empty until setItems first receives a non-null list.
            return items == null ? 0 : items.size();
        }
    }
}
