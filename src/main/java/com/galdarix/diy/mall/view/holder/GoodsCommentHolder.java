/*
 * Shows one product comment: the author's avatar, name, comment date, optional purchase date, text
 * and a three-column grid of attached pictures. The constructor binds views, computes the avatar
 * pixel size once and gives the inner RecyclerView its grid layout, so bindComment only fills in
 * data. bindComment stores the comment and, when pictures exist, sets a new CommentImageAdapter
 * whose CommentImageHolders read that stored comment to build their click listeners. Each inner
 * holder loads one url into a bordered round image.
 */
package com.galdarix.diy.mall.view.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.ProductComment;
import com.galdarix.diy.util.AppUtils;
import com.galdarix.diy.util.FieldValidator;
import com.galdarix.diy.view.RoundImageView;

import java.util.List;

public class GoodsCommentHolder extends RecyclerView.ViewHolder {
    private final static String TAG = GoodsCommentHolder.class.getSimpleName();

    @BindView(R.id.iv_user_header)
    ImageView ivUserHeader;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_buy_time)
    TextView tvBuyTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Comment last bound; CommentImageAdapter reads it when creating picture holders, so it must
     * be set before the adapter is attached.
     */
    private ProductComment productComment;
    private int avatarSize;

    public GoodsCommentHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_goods_comment, parent, false));
        ButterKnife.bind(this, itemView);
        // 33dp is converted to pixels and truncated, e.g. density 1.5 gives 49.5 and then 49.
        avatarSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 33,
                itemView.getResources().getDisplayMetrics());

        initRecyclerView();
    }

    private void initRecyclerView() {
        Context context = itemView.getContext();
        // Three pictures per grid row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void bindComment(ProductComment productComments) {
        List<String> coverUrls = productComments.getCover();
        // A null or empty picture list hides the grid.
        recyclerView.setVisibility(
                coverUrls == null || coverUrls.size() == 0 ? View.GONE : View.VISIBLE);

        productComment = productComments;
        // The avatar url passes through FieldValidator.formatImageUrl, and override fixes the
        // decoded size at avatarSize in both dimensions.
        Glide.with(itemView.getContext())
                .load(FieldValidator.formatImageUrl(productComments.getHeadImg()))
                .placeholder(R.drawable.ic_default_square)
                .error(R.drawable.ic_default_square)
                .override(avatarSize, avatarSize)
                .into(ivUserHeader);

        // Only the first space-separated piece is shown, e.g. "A B" shows "A"; split drops
        // trailing empty strings, so a value of only spaces yields no pieces and the whole value
        // is shown instead.
        String[] arr = productComments.getCreateTime().split(" ");
        String createTime = arr.length > 0 ? arr[0] : productComments.getCreateTime();
        tvTime.setText(createTime);
        tvUserName.setText(productComments.getNickname());
        tvComment.setText(productComments.getContent());

        // The purchase date appears only when the order time is non-empty, trimmed the same way
        // and placed inside buy_time.
        if (TextUtils.isEmpty(productComments.getOrderCreateTime())) {
            tvBuyTime.setVisibility(View.GONE);
        } else {
            tvBuyTime.setVisibility(View.VISIBLE);

            arr = productComments.getOrderCreateTime().split(" ");
            String buyTime = arr.length > 0 ? arr[0] : productComments.getOrderCreateTime();
            tvBuyTime.setText(itemView.getResources().getString(R.string.buy_time, buyTime));
        }

        // Uses the visibility set above, so an adapter is built only when at least one picture url
        // exists; each bind makes a fresh adapter for the current comment.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            CommentImageAdapter commentImageAdapter = new CommentImageAdapter(coverUrls);
            recyclerView.setAdapter(commentImageAdapter);
        }
    }

    /**********************************************************************************************
     * Image Adapter
     *********************************************************************************************/

    class CommentImageAdapter extends RecyclerView.Adapter {

        /**
         * Picture urls; null counts as zero items.
         */
        private List<String> images;

        public CommentImageAdapter(List<String> images) {
            this.images = images;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createImageHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindImageHolder((CommentImageHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return images == null ? 0 : images.size();
        }

        /**
         * viewType is ignored; every cell gets the same holder type tied to the outer
         * productComment.
         */
        public CommentImageHolder createImageHolder(ViewGroup parent, int viewType) {
            return new CommentImageHolder(parent, productComment);
        }

        public void bindImageHolder(CommentImageHolder holder, int position) {
            holder.loadImage(images.get(position));
        }
    }

    /**********************************************************************************************
     * Image Holder
     *********************************************************************************************/

    class CommentImageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.style_riv)
        RoundImageView styleRiv;

        public CommentImageHolder(ViewGroup parent, ProductComment productComment) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pop_style, parent, false));
            ButterKnife.bind(this, itemView);

            // The border colour is set once per holder since it does not depend on the bound url.
            styleRiv.setBorderColor(AppUtils.getColor(parent.getContext(), R.color.border_gray));

            // The click listener comes from ClickListenerFactory with this holder and the comment,
            // and is fixed when the holder is created; loadImage does not replace it.
            styleRiv.setOnClickListener(ClickListenerFactory.create(this, productComment));
        }

        /**
         * Called on each bind; centerCrop fills the square cell and the default drawable covers
         * loading and failure.
         */
        public void loadImage(String photo) {
            Glide.with(itemView.getContext())
                    .load(photo)
                    .centerCrop()
                    .placeholder(R.drawable.ic_default_square)
                    .error(R.drawable.ic_default_square)
                    .into(styleRiv);
        }
    }
}
