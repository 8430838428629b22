/*
 * Drives the tab strip on the product detail page. setupTabs shows only the tabs that have
 * content, picks the first visible one as the default and announces it. After that, each checked
 * change is posted on RxBus, addressed to ProductDetailActivity, as a Message whose what is
 * MSG_CHECKED and whose arg1 is the button id. The constructor binds the views, so it has to
 * finish before setupTabs or checkTab runs.
 */
package com.galdarix.diy.mall.view;

import android.content.res.Resources;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.GrowthStory;
import com.galdarix.diy.mall.data.model.ProductSpecification;
import com.galdarix.diy.mall.ui.productdetail.ProductDetailActivity;

import java.util.List;

/**
 * 商品详情页中标题按钮组
 */

public class ProductDetailTitleBar implements RadioGroup.OnCheckedChangeListener {
    private Resources resources;

    @BindView(R.id.rbtn_history)
    RadioButton rbtnHistory;
    @BindView(R.id.space_1)
    Space space1;
    @BindView(R.id.rbtn_detail)
    RadioButton rbtnDetail;
    @BindView(R.id.space_2)
    Space space2;
    @BindView(R.id.rbtn_comment)
    RadioButton rbtnComment;
    @BindView(R.id.space_3)
    Space space3;
    @BindView(R.id.rbtn_topic)
    RadioButton rbtnTopic;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    public ProductDetailTitleBar(View view) {
        ButterKnife.bind(this, view);
        // Kept for the strings setupTabs uses to build the history tab's label.
        resources = view.getResources();
    }

    public static final int MSG_CHECKED = 100;

    /**
     * 显示其中有内容的页签，同时设置监听
     */
    public void setupTabs(List<GrowthStory> growthStories, String introduction, List<ProductSpecification> specifications, boolean hasComment, boolean hasTopic) {
        int childCount = 0;
        int defaultCheckId = R.id.rbtn_history;
        StringBuilder sb = new StringBuilder();
        //有成长故事
        if (growthStories != null && growthStories.size() > 0) {
            sb.append(resources.getString(R.string.history));
        }
        //有图文介绍
        if (sb.length() > 0 && !TextUtils.isEmpty(introduction)) {
            sb.append("+");
        }
        if (!TextUtils.isEmpty(introduction)) {
            sb.append(resources.getString(R.string.product_introduction_pic));
        }
        // 历史（图文）
        if (sb.length() > 0) {
            rbtnHistory.setText(sb.toString());
            childCount++;
        } else {
            rbtnHistory.setVisibility(View.GONE);
        }
        // 参数
        if (specifications == null || specifications.size() == 0) {
            rbtnDetail.setVisibility(View.GONE);
        } else {
            // The first visible tab, in the order history, detail, comment, topic, becomes the
            // default.
            if (childCount == 0) {
                defaultCheckId = R.id.rbtn_detail;
                rbtnDetail.setChecked(true);
            }
            // A spacer appears only when an earlier tab is visible, so no gap sits before the
            // first tab. Example: no history, but specifications and comments, leaves detail
            // checked, space1 gone and space2 shown.
            space1.setVisibility(childCount > 0 ? View.VISIBLE : View.GONE);
            childCount++;
        }
        // 评价
        if (!hasComment) {
            rbtnComment.setVisibility(View.GONE);
        } else {
            if (childCount == 0) {
                defaultCheckId = R.id.rbtn_comment;
                rbtnComment.setChecked(true);
            }
            space2.setVisibility(childCount > 0 ? View.VISIBLE : View.GONE);
            childCount++;
        }
        // 专题
        if (!hasTopic) {
            rbtnTopic.setVisibility(View.GONE);
        } else {
            if (childCount == 0) {
                defaultCheckId = R.id.rbtn_topic;
                rbtnTopic.setChecked(true);
            }
            // Topic is the last tab, so the count is not needed after it.
            space3.setVisibility(childCount > 0 ? View.VISIBLE : View.GONE);
        }
        //设置监听
        onCheckedChanged(rgType, defaultCheckId);
        rgType.setOnCheckedChangeListener(this);
    }

    /**
     * Only a visible button with a matching id gets checked; hidden or unknown ids change nothing.
     * Because the listener is already registered, a real change posts a message.
     */
    public void checkTab(@IdRes int typeId) {
        checkButtonById(typeId, rbtnHistory, rbtnDetail, rbtnComment, rbtnTopic);
    }

    private void checkButtonById(int checkId, RadioButton... radioButtons) {
        for (RadioButton radioButton : radioButtons) {
            if (radioButton.getVisibility() == View.VISIBLE && radioButton.getId() == checkId) {
                radioButton.setChecked(true);
                break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Taken from the shared Message pool instead of being allocated.
        Message msg = Message.obtain();
        msg.what = MSG_CHECKED;
        msg.arg1 = checkedId;
        PayloadEvent<Message> payloadEvent = new PayloadEvent<>(msg, ProductDetailActivity.class);
        RxBus.getInstance().post(payloadEvent);
    }
}
