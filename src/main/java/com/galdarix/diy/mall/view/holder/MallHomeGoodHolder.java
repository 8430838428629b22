/*
 * Inflates a goods item layout and binds its cover image, title, price and root layout views
 * through ButterKnife; nothing in this class fills those views with data.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.diy.mall.R;

/**
 * The type Mall home good holder.
 */
public class MallHomeGoodHolder extends RecyclerView.ViewHolder {

    private final static String TAG = MallHomeGoodHolder.class.getSimpleName();

    @BindView(R.id.goods_riv)
    ImageView ivCover;
    @BindView(R.id.goods_title)
    TextView tvTitle;
    @BindView(R.id.goods_money)
    TextView tvPrice;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;



    private long goodsId;

    /**
     * Instantiates a new Mall home good holder.
     *
     * @param parent the parent
     */
    public MallHomeGoodHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the view itself, while parent still
        // supplies the layout params used during inflation.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_home_goods,parent,false));
        ButterKnife.bind(this,itemView);
    }
}
