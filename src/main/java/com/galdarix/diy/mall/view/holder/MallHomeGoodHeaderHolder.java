package com.galdarix.diy.mall.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.diy.mall.R;

/**
 * The type Mall home good header holder.
 */
public class MallHomeGoodHeaderHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.header_more)
    TextView headerMore;

    /**
     * Instantiates a new Mall home good header holder.
     *
     * @param parent the parent
     */
    public MallHomeGoodHeaderHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_home_goods_header,parent,false));
        ButterKnife.bind(this,itemView);

    }


    /**
     * The handler for the "more" header is empty, so a click only goes through the debounced
     * listener and does nothing else.
     */
    @OnClick(R.id.header_more)
    void gotoGoodList() {
    }
}
