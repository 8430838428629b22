package com.galdarix.diy.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.AdverGroup;
import com.galdarix.diy.mall.ui.mall.MallFragment;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The group tabs of the mall home. A tap asks the mall fragment to show that group.
 */
public class TabTitleAdapter extends RecyclerView.Adapter<TabTitleAdapter.TitleItemHolder> {
    private List<AdverGroup> groups = new ArrayList<>();

    public void setGroups(List<AdverGroup> groups) {
        this.groups = groups == null ? new ArrayList<AdverGroup>() : groups;
    }

    public void setData(List<AdverGroup> groups) {
        setGroups(groups);
    }

    @Override
    public TitleItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mall_tab_title, parent, false));
    }

    @Override
    public void onBindViewHolder(TitleItemHolder holder, int position) {
        AdverGroup group = groups.get(position);
        holder.tvTabTitle.setText(group.getDefaultAdverName());
        holder.tvTabTitle.setSelected(group.isSelected());
        holder.itemView.setOnClickListener(v ->
                RxBus.getInstance().post(new PayloadEvent<>(holder.getAdapterPosition(), MallFragment.class)));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public static class TitleItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tab_title)
        TextView tvTabTitle;

        public TitleItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
