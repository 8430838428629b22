/*
 * Shows one reply row of a topic thread. It inflates the shared topic item layout and fills the
 * user name, comment text, post time and avatar from a ProductTopic. Pressing the reply button
 * posts that topic on the RxBus, tagged with SubTopicActivity. bind must run before a reply click,
 * because reply sends whatever topic the last bind stored; before any bind that is null.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.galdarix.diy.mall.ui.goodsdetail.subtopic.SubTopicActivity;
import com.galdarix.diy.util.FieldValidator;

public class GoodsDetailSubTopicHolder extends RecyclerView.ViewHolder {

    private static final String TAG = GoodsDetailSubTopicHolder.class.getSimpleName();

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

    public GoodsDetailSubTopicHolder(ViewGroup parent) {
        // The view is inflated with attachToRoot false because RecyclerView attaches item views
        // itself. ButterKnife.bind has to follow super, since itemView only exists once the
        // superclass constructor has run.
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_goods_detail_topic,
                        parent, false));
        ButterKnife.bind(this, itemView);
    }

    /**
     * This holds the topic from the most recent bind. reply reads it, so a recycled holder replies
     * to the row it currently shows.
     */
    private ProductTopic topic;

    public void bind(ProductTopic topic) {
        this.topic = topic;
        tvUserName.setText(topic.getNickname());
        // When the topic answers someone, the text goes through reply_topic_format with the
        // addressee's nickname first and the content second. An empty or null addressee shows the
        // plain content.
        if (!TextUtils.isEmpty(topic.getToNickname())) {
            tvComment.setText(itemView.getResources().getString(
                    R.string.reply_topic_format,
                    topic.getToNickname(), topic.getContent()));
        } else {
            tvComment.setText(topic.getContent());
        }
        tvTime.setText(topic.getCreateTime());
        // The avatar URL is resolved by FieldValidator.getImageUrl. ic_default_user shows both
        // while loading and when the load fails.
        Glide.with(itemView.getContext())
                .load(FieldValidator.getImageUrl(topic.getHeadImg()))
                .placeholder(R.drawable.ic_default_user)
                .error(R.drawable.ic_default_user)
                .into(ivUserHeader);
    }

    @OnClick(R.id.btn_reply)
    void reply() {
        PayloadEvent e = new PayloadEvent<>(topic, SubTopicActivity.class);
        RxBus.getInstance().post(e);
    }
}
