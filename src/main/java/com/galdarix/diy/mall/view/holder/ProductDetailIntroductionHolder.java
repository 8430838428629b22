/*
 * Shows a product's introduction as a vertical list of image files, or an empty placeholder when
 * there are none. The constructor wires a nested RecyclerView to a caller-supplied view pool and a
 * single adapter; setImages then either hands the list to that adapter or swaps visibility to the
 * empty frame. The adapter creates one row type and binds each row by passing the file at its
 * position to that row's holder.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galdarix.diy.base.BaseViewHolder;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.R;

import java.io.File;
import java.util.List;

public class ProductDetailIntroductionHolder extends BaseViewHolder {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.fl_empty)
    FrameLayout flEmpty;

    private IntroductionAdapter adapter;

    /**
     * Sharing the pool lets several nested lists reuse the same row views.
     */
    public ProductDetailIntroductionHolder(ViewGroup parent, RecyclerView.RecycledViewPool pool) {
        super(parent, R.layout.item_product_detail_introduction);
        recyclerView.setRecycledViewPool(pool);
        recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        adapter = new IntroductionAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void setImages(List<File> images) {
        // Null and empty lists are handled alike; the adapter keeps whatever list it had before,
        // hidden behind the empty frame.
        if (images == null || images.size() == 0) {
            flEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            adapter.setImages(images);
            flEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private static class IntroductionAdapter extends RecyclerView.Adapter {

        /**
         * Kept by reference rather than copied; null gives a count of zero.
         */
        private List<File> images;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createImageViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only builds BigImageViewHolder, whatever
            // the viewType.
            bindImage((BigImageViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return images == null? 0: images.size();
        }

        public void setImages(List<File> images) {
            this.images = images;
            // Redraws all rows, since the whole list may have changed.
            notifyDataSetChanged();
        }

        public BigImageViewHolder createImageViewHolder(ViewGroup group , int type) {
            return new BigImageViewHolder(group);
        }

        public void bindImage(BigImageViewHolder holder, int i) {
            holder.loadImage(images.get(i));
        }
    }
}
