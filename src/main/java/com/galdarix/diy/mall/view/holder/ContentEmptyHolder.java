/*
 * Row holder for an empty list state: it is built on item_content_empty through BaseViewHolder and
 * lets the caller set the message shown in tv_no_comment.
 */
package com.galdarix.diy.mall.view.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.galdarix.diy.base.BaseViewHolder;
import com.galdarix.diy.mall.R;

public class ContentEmptyHolder extends BaseViewHolder {

    @BindView(R.id.tv_no_comment)
    TextView tvNoComment;

    public ContentEmptyHolder(ViewGroup parent) {
        super(parent, R.layout.item_content_empty);
    }

    public void setEmptyText(String text) {
        tvNoComment.setText(text);
    }
}
