/*
 * Displays one line of time-bonus information in the goods detail list. bindBonus formats the time
 * text and the bonus amount through time_bonus_format and renders the result as HTML, so markup in
 * the string resource takes effect.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.diy.mall.R;

public class GoodsDetailTimeBonusHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_info)
    TextView tvInfo;

    public GoodsDetailTimeBonusHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_goods_detail_time_bonus,
                        parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bindBonus(String timeStr, int spendBonus) {
        // Html.fromHtml is applied after formatting, so any tags inside timeStr are interpreted as
        // markup as well.
        tvInfo.setText(Html.fromHtml(
                itemView.getResources().getString(
                        R.string.time_bonus_format,
                        timeStr, spendBonus)
        ));
    }

}
