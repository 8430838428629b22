/*
 * Row with a text field and a post button for writing a topic on the product detail screen.
 * postTopic trims the input; empty input posts a fixed message string to ProductDetailActivity
 * through RxBus, and otherwise it wraps the text in a new ProductTopic, clears the field and posts
 * the topic to the same receiver. setTopicText lets the caller prefill or restore the field.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.ProductTopic;
import com.galdarix.diy.mall.ui.productdetail.ProductDetailActivity;

public class GoodDetailPostTopicHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.btn_post_topic)
    Button btnPostTopic;
    @BindView(R.id.et_topic)
    EditText etTopic;

    public GoodDetailPostTopicHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_good_detail_post_topic, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void setTopicText(String text) {
        etTopic.setText(text);
    }

    @OnClick(R.id.btn_post_topic)
    void postTopic() {
        // Trimming makes input of only spaces count as empty, e.g. "  " posts the message instead
        // of a topic.
        String content = etTopic.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            PayloadEvent<String> e = new PayloadEvent<>(
                    "内容为空，说点什么吧", ProductDetailActivity.class);

            RxBus.getInstance().post(e);
        } else {
            ProductTopic topic = new ProductTopic();
            topic.setContent(content);
            // The field is cleared only after its text has been copied into the topic.
            etTopic.setText(null);
            PayloadEvent<ProductTopic> e = new PayloadEvent<>(
                    topic, ProductDetailActivity.class);

            RxBus.getInstance().post(e);
        }
    }
}
