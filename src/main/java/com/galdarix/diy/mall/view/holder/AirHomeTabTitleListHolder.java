/*
 * Shows a horizontal strip of tab titles inside one row of a home-page list, with a spacing
 * decoration between items. The constructor inflates the row, binds the recycler view and attaches
 * one TabTitleAdapter that is reused for the holder's lifetime. setTabTitles makes sure exactly
 * one entry is marked selected where possible, then hands the same list to the adapter and redraws
 * it.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.adapter.TabTitleAdapter;
import com.galdarix.diy.mall.data.model.AdverGroup;
import com.galdarix.diy.view.DividerItemDecoration;
import com.galdarix.diy.view.SuperRecyclerView;

import java.util.List;

public class AirHomeTabTitleListHolder extends RecyclerView.ViewHolder {
	@BindView(R.id.recycler_view1)
	SuperRecyclerView recyclerView;
	private int itemSpacing;
	private TabTitleAdapter adapter;
	/**
	 * Kept across calls to setTabTitles, so a later list without a selection reuses the earlier
	 * position.
	 */
	private int selectedIndex = 0;
	private List<AdverGroup> tabTitles;

	public AirHomeTabTitleListHolder(ViewGroup parent) {
		// attachToRoot is false because the RecyclerView adds the item view itself; the parent is
		// passed only so the row's layout params are resolved.
		super(LayoutInflater.from(parent.getContext()).inflate(R.layout.air_item_mall_home_tab_title_list, parent, false));
		ButterKnife.bind(this,itemView);
		// Pixel gap between tab titles, passed to the divider decoration.
		int dividerW = itemView.getResources().getDimensionPixelSize(R.dimen.setting_relativeLayout_top);
		itemSpacing = 2 * itemView.getResources().getDimensionPixelSize(R.dimen.setting_relativeLayout_left);
		recyclerView.addItemDecoration(new DividerItemDecoration(parent.getContext(), 0, dividerW));
		recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext(),LinearLayoutManager.HORIZONTAL,false));
		adapter = new TabTitleAdapter();
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Expects a non-null list, since isEmpty is called on it first. The list object is stored and
	 * its items may be changed in place, so the caller's list is shared with the adapter.
	 */
	public void setTabTitles(List<AdverGroup> tabTitles) {
		if (!tabTitles.isEmpty()) {
			boolean flag = false;
			// The first entry already flagged selected wins; later flagged entries are left as
			// they are.
			for (int i = 0; i <tabTitles.size(); i++) {
				if (tabTitles.get(i).isSelected()) {
					flag = true;
					selectedIndex = i;
					break;
				}
			}
			// selectedIndex carries over from a previous list. If the new list is shorter than
			// that index, it is clamped to the last entry.
			if (!flag) {
				// Example: a previous list had index 4 selected and the new list has 3 items, none
				// selected, so min(4, 2) gives 2 and item 2 is marked. On the very first call
				// selectedIndex is 0, so the first item is marked.
				selectedIndex = Math.min(selectedIndex, tabTitles.size() - 1);
				tabTitles.get(selectedIndex).setSelected(true);
			}
			this.tabTitles = tabTitles;
			adapter.setData(this.tabTitles);
			// A full refresh is used because the whole list may have been replaced, not just
			// single rows.
			adapter.notifyDataSetChanged();
		} else {
			// An empty list is stored and passed to the adapter, so the old rows are cleared.
			this.tabTitles = tabTitles;
			adapter.setData(this.tabTitles);
			adapter.notifyDataSetChanged();
		}
	}
}
