package com.galdarix.diy.mall.view.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galdarix.diy.mall.data.model.ProductComment;
import com.galdarix.diy.mall.ui.goodsdetail.ProductCommentImageActivity;

/**
 * A tap on a picture of a comment shows the comment's pictures large, from the one tapped.
 */
final class ClickListenerFactory {
    private ClickListenerFactory() {
    }

    static View.OnClickListener create(RecyclerView.ViewHolder holder, ProductComment comment) {
        return v -> {
            Context context = v.getContext();
            context.startActivity(ProductCommentImageActivity.newIntent(context, comment.getContent(),
                    comment.getCover(), Math.max(holder.getAdapterPosition(), 0)));
        };
    }
}
