package com.galdarix.diy.mall.view.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.GrowthStory;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The growth story of a product: its steps, one line each with time, title and text.
 */
public class GoodsDetailStoryHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ll_stories)
    LinearLayout llStories;

    public GoodsDetailStoryHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_detail_story, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void setStories(List<GrowthStory> stories) {
        llStories.removeAllViews();
        if (stories == null) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        for (GrowthStory story : stories) {
            View row = inflater.inflate(R.layout.item_goods_detail_story_step, llStories, false);
            ((TextView) row.findViewById(R.id.tv_time)).setText(story.getCreateTime());
            ((TextView) row.findViewById(R.id.tv_title)).setText(story.getTitle());
            ((TextView) row.findViewById(R.id.tv_content)).setText(story.getContent());
            llStories.addView(row);
        }
    }
}
