/*
 * Shows two comment filter tabs, all comments and comments with pictures, each labelled with its
 * count. The constructor stores the counts, draws the labels with the all tab in the checked
 * style, disables any tab whose count is zero and then listens to the radio group. Each change
 * restyles the labels and posts a message with the chosen filter to ProductDetailActivity.
 */
package com.galdarix.diy.mall.view.holder;

import android.os.Message;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.galdarix.diy.base.BaseViewHolder;
import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.ui.productdetail.ProductDetailActivity;

public class ProductDetailCommentTagHolder extends BaseViewHolder
        implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rbtn_1)
    RadioButton rbtnAll;
    @BindView(R.id.rbtn_2)
    RadioButton rbtnHasPic;
    @BindView(R.id.rg_flag)
    RadioGroup rgFlag;
    private int allCount;
    private int hasPicCount;

    public ProductDetailCommentTagHolder(ViewGroup parent, int allCount, int hasPicCount) {
        super(parent, R.layout.item_detail_comment_tag);
        this.allCount = allCount;
        this.hasPicCount = hasPicCount;
        updateLabels(true);
        // A count of 0 disables the tab; for example, with no picture comments the has-pic tab
        // cannot be selected.
        rbtnAll.setEnabled(allCount > 0);
        rbtnHasPic.setEnabled(hasPicCount > 0);
        // Attached last, so setting up the labels and enabled states posts no message.
        rgFlag.setOnCheckedChangeListener(this);
    }

    private void updateLabels(boolean isAllChecked) {
        // The format strings are passed through Html.fromHtml, and the checked and normal formats
        // swap between the two tabs depending on which one is selected.
        rbtnAll.setText(Html.fromHtml(
                getFormattedString(isAllChecked ? R.string.flag_format_checked_with_num
                        : R.string.flag_format_normal_with_num,
                        getString(R.string.all_comment), allCount)));
        rbtnHasPic.setText(Html.fromHtml(
                getFormattedString(isAllChecked ? R.string.flag_format_normal_with_num
                                : R.string.flag_format_checked_with_num,
                        getString(R.string.has_pic), hasPicCount)));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than rbtn_1 counts as type 2, the picture filter.
        int type = checkedId == R.id.rbtn_1 ? 1 : 2;
        updateLabels(type == 1);
        Message message = Message.obtain();
        // The message sets what to 30 and carries the filter in arg1, 1 for all comments or 2 for
        // comments with pictures.
        message.what = 30;
        message.arg1 = type;
        RxBus.getInstance().post(new PayloadEvent(message, ProductDetailActivity.class));
    }
}
