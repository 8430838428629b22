/*
 * Shows one comment of a product's discussion, with replies indented under their parent. bind
 * first picks the row style from getRealParentId and sets the frame margin and the matching
 * avatar. It then fills the name, the comment text and the time. reply posts the stored topic on
 * the RxBus, tagged with ProductDetailActivity. Both margins are computed once per holder, and
 * every bind sets the margin and both avatar visibilities, so a recycled row never keeps the
 * previous row's style.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.ProductTopic;
import com.galdarix.diy.mall.ui.productdetail.ProductDetailActivity;
import com.galdarix.diy.util.AppUtils;
import com.galdarix.diy.util.FieldValidator;
import com.galdarix.diy.view.RoundImageView;

public class GoodsDetailTopicHolder extends RecyclerView.ViewHolder {

    private static final String TAG = GoodsDetailTopicHolder.class.getSimpleName();

    @BindView(R.id.iv_user_header)
    ImageView ivUserHeader;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_post_time)
    TextView tvTime;
    @BindView(R.id.btn_reply)
    Button btnReply;
    @BindView(R.id.iv_user_header_small)
    RoundImageView ivUserHeaderSmall;
    @BindView(R.id.fl_user)
    FrameLayout flUser;

    private long productId;
    private int normalMarginLeft;
    private int smallMarginLeft;

    public GoodsDetailTopicHolder(ViewGroup parent, long productId) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_goods_detail_topic,
                        parent, false));
        ButterKnife.bind(this, itemView);
        this.productId = productId;
        // dipToPx converts 16dp for top-level rows and 59dp for replies. The 43dp difference is
        // how far a child comment is indented.
        normalMarginLeft = AppUtils.dipToPx(parent.getContext(), 1, 16.0F);
        smallMarginLeft = AppUtils.dipToPx(parent.getContext(), 1, 59.0F);
    }

    private ProductTopic topic;

    public void bind(ProductTopic topic) {
        // The cast requires fl_user's parent to give it margin-capable params, otherwise it throws
        // ClassCastException. The same params object is edited in both branches and set back
        // afterwards.
        ViewGroup.MarginLayoutParams mgp = (ViewGroup.MarginLayoutParams) flUser.getLayoutParams();
        // A positive real parent id marks a reply. Zero or a negative value is treated as a
        // top-level comment.
        if (topic.getRealParentId() > 0) {
            // 子评论：缩进并使用小头像
            mgp.leftMargin = smallMarginLeft;
            ivUserHeader.setVisibility(View.GONE);
            ivUserHeaderSmall.setVisibility(View.VISIBLE);
            Glide.with(itemView.getContext())
                    .load(FieldValidator.getImageUrl(topic.getHeadImg()))
                    .placeholder(R.drawable.ic_default_user)
                    .error(R.drawable.ic_default_user)
                    .into(ivUserHeaderSmall);
        } else {
            mgp.leftMargin = normalMarginLeft;
            ivUserHeader.setVisibility(View.VISIBLE);
            ivUserHeaderSmall.setVisibility(View.GONE);
            // Only the visible avatar view gets a load, so the hidden one keeps whatever image it
            // last had.
            Glide.with(itemView.getContext())
                    .load(FieldValidator.getImageUrl(topic.getHeadImg()))
                    .placeholder(R.drawable.ic_default_user)
                    .error(R.drawable.ic_default_user)
                    .into(ivUserHeader);
        }
        // setLayoutParams is needed because changing leftMargin alone does not request a new
        // layout.
        flUser.setLayoutParams(mgp);

        this.topic = topic;
        tvUserName.setText(topic.getNickname());
        // A non-empty addressee nickname is prefixed through reply_topic_format. Otherwise the
        // plain content is shown.
        if (!TextUtils.isEmpty(topic.getToNickname())) {
            tvComment.setText(itemView.getResources().getString(
                    R.string.reply_topic_format,
                    topic.getToNickname(), topic.getContent()));
        } else {
            tvComment.setText(topic.getContent());
        }
        tvTime.setText(topic.getCreateTime());

    }

    @OnClick(R.id.btn_reply)
    void reply() {
        // Posts the topic from the last bind. The target is ProductDetailActivity here, unlike the
        // sub-topic holder, which posts for SubTopicActivity.
        PayloadEvent e = new PayloadEvent<>(topic, ProductDetailActivity.class);
        RxBus.getInstance().post(e);
    }
}
