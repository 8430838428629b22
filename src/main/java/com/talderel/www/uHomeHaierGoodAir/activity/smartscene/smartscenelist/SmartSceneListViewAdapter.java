package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.smartscenelist;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list adapter of the Smart Scene list view.
 */
public class SmartSceneListViewAdapter extends BaseAdapter {
    // Checkboxes states for every item.
    private SparseArray<Boolean> selectedStates = new SparseArray<Boolean>();

    // All the smart scene items.
    private List<SmartSceneListItem> items=new ArrayList<SmartSceneListItem>();

    // LayoutInflater
    private LayoutInflater inflater;

    // The click listener of the toggle button of the item of the list view.
    private ToggleButtonChangeListener toggleListener;

    // The listener which be informed when the checkbox of the item is checked.
    ISmartSceneListSelectedListener selectedListener;

    /**
     * Interface for the toggle button.
     */
    public static interface ToggleButtonChangeListener {
        void onItemToggleButtonChanged(ToggleButton toggleButton, boolean isChecked, int position);
    }

    /**
     * SmartSceneListViewAdapter constructor.
     *
     * @param inflater The layout inflater
     * @param toggleListener the toggle button click listener.
     * @param selectedListener the checkbox checked listener.
     */
    public SmartSceneListViewAdapter(LayoutInflater inflater, ToggleButtonChangeListener toggleListener, ISmartSceneListSelectedListener selectedListener) {
        this.inflater = inflater;
        this.toggleListener = toggleListener;
        this.selectedListener = selectedListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items == null ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // getItem returns null only when the list is null; an out-of-range position still throws.
        SmartSceneListItem listItem = (SmartSceneListItem) getItem(position);
        if (listItem == null) {
            return convertView;
        }

        // Types 0 to 2 are scene rows and share one layout; type 3 is the help row; any other type
        // falls through and returns convertView unchanged.
        switch (listItem.getSceneType()) {
            case 0:
            case 1:
            case 2:
                ViewHolder viewHolder = null;
                // A recycled help-row view has no tag, so it is inflated again here rather than
                // cast to a ViewHolder.
                if (convertView == null || convertView.getTag() == null) {
                    convertView = inflater.inflate(R.layout.item_smart_scene_list_layout, null);
                    // Init view holder
                    viewHolder = new ViewHolder();
                    viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.select);
                    viewHolder.description = (TextView) convertView.findViewById(R.id.description);
                    viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                    viewHolder.toggleButton = (ToggleButton) convertView.findViewById(R.id.enable);

                    convertView.setTag(viewHolder); // 保存tag
                } else { // 复用convertView
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                final ViewHolder finalViewHolder = viewHolder;

                // Set the list item view.
                viewHolder.description.setText(listItem.getDescription());
                viewHolder.title.setText(listItem.getName());
                // Here "selected" means edit mode: the checkbox takes the toggle's place, and only
                // type 0 scenes can be checked for deletion.
                if (listItem.isSelected()) { // Show the check box if the item is selected.
                    finalViewHolder.toggleButton.setVisibility(View.INVISIBLE);
                    finalViewHolder.checkBox.setVisibility(View.VISIBLE);

                    // Set the checkbox enabled or disabled.
                    if (listItem.getSceneType() == 0) {
                        finalViewHolder.checkBox.setEnabled(true);
                    } else {
                        finalViewHolder.checkBox.setEnabled(false);
                    }
                    finalViewHolder.checkBox.setChecked(listItem.isChecked());
                } else {
                    finalViewHolder.checkBox.setVisibility(View.GONE);
                    finalViewHolder.toggleButton.setVisibility(View.VISIBLE);
                    // The toggle is on only when the geofence status is exactly "1".
                    finalViewHolder.toggleButton.setChecked("1".equals(listItem.getGeoFenceStatus()));
                }


                // Click listener of the Checkbox.
                finalViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item's checked flag and selectedStates are flipped together;
                        // selectedStates keys on position, so it goes stale if items are removed
                        // without clearing it.
                        if (((SmartSceneListItem) getItem(position)).isChecked()) {
                            selectedStates.put(position, false);
                            ((SmartSceneListItem) getItem(position)).setChecked(false);
                        } else {
                            selectedStates.put(position, true);
                            ((SmartSceneListItem) getItem(position)).setChecked(true);
                        }

                        // Notify the activity that the item is selected or unselected.
                        selectedListener.onSelected(getSelectedCount());
                    }
                });

                // Click listener of the toggle button.
                viewHolder.toggleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toggle has already changed its own state when the click arrives, so
                        // isChecked() gives the new value.
                        toggleListener.onItemToggleButtonChanged(finalViewHolder.toggleButton, finalViewHolder.toggleButton.isChecked(), position);
                    }
                });

                break;
            case 3:
                // Help rows are inflated on every call and never reuse convertView.
                convertView = inflater.inflate(R.layout.item_smart_scene_list_help_layout, null);

                break;
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Items after the first two are always enabled.
        if (position > 1) {
            return true;
        }

        SmartSceneListItem listItem = (SmartSceneListItem) getItem(position);
        if (listItem == null) { return false; }

        switch (listItem.getSceneType()) {
            case 0:
            case 1:
            case 2:
                return !listItem.isSelected(); // disabled in edit mode
        }

        // Help rows and unknown types among the first two rows cannot be clicked.
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemTypeAt(position);
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * Get the item type by position {@link #getItemViewType(int)}
     *
     * @return get viewType at position
     */
    private int getItemTypeAt(int position) {
        // Unlike getItem, this does not check for a null list; a null item falls back to type 0.
        SmartSceneListItem listItem = items.get(position);
        return listItem != null ? listItem.getSceneType() : 0;

    }

    /**
     * Replace all the smart scene list view list items.
     *
     * @param items A list of smart scene items.
     */
    public void setItems(List<SmartSceneListItem> items) {
        // A null or empty list is ignored, so the old rows stay visible; this cannot be used to
        // clear the list.
        if (items != null && items.size() > 0){
            this.items = items;
            notifyDataSetChanged();
        }
    }
    /**
     * Replace all the smart scene list view list items by copying them into the current list.
     *
     * @param items A list of smart scene items.
     */
    public void replaceItems(List<SmartSceneListItem> items) {
        // Copies into the existing list so outside references to it see the new contents; empty
        // input is ignored, just as in setItems.
        if (items != null && items.size() > 0){
            this.items.clear();
            for (SmartSceneListItem item : items) {
                this.items.add(item);
            }
            notifyDataSetChanged();
        }
    }

    // 清空checkboxes状态
    public void clearSelectedStates() {
        // Item checked flags are not reset here; uncheckAll does that.
        this.selectedStates.clear();
    }

    /**
     * Puts every row into edit mode by setting the item's selected flag, not its checked flag.
     */
    public void showCheckBoxes() {
        if (items != null) {
            for (SmartSceneListItem item : items) {
                if(item!=null)
                {
                    item.setSelected(true);
                }
            }
        }
        notifyDataSetChanged();
    }


    // 重置checkboxes状态
    public void uncheckAll() {
        if (items != null) {
            for (SmartSceneListItem item : items) {
                if(item!=null)
                {
                    item.setChecked(false);
                }
            }
        }
        notifyDataSetChanged();
    }


    public void hideCheckBoxes() {
        if (items != null) {
            for (SmartSceneListItem item : items) {
                if(item!=null)
                {
                    item.setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    // 获取checkboxes状态
    public SparseArray<Boolean> getSelectedStates() {
        return this.selectedStates;
    }

    // 移除指定position的一项
    public void removeItem(int position) {
        // Later positions shift down by one while selectedStates keeps the old keys, so the states
        // should be cleared after a removal.
        items.remove(position);
        notifyDataSetChanged();
    }

    // 复制所有数据, 状态都保留
    public List<SmartSceneListItem> copyItems() {
        // Shallow copy: the list is new but the items are shared, so checked and selected flags go
        // with them.
        List<SmartSceneListItem> listItems = new ArrayList<SmartSceneListItem>();
        if (this.items.size() > 0) {
            for (SmartSceneListItem item : items) {
                listItems.add(item);
            }
        }

        return listItems;
    }

    // 获取当前智慧场景选择个数
    public int getSelectedCount() {
        // Only keys below items.size() are counted; for example, with 3 items and states {0:true,
        // 2:true, 5:true} the result is 2.
        int count = 0;
        if (items.size() > 0) {
            for (int i = (items.size() - 1); i >= 0; i--) {
                if (selectedStates.get(i, false)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * ViewHolder
     */
    static class ViewHolder {
        CheckBox checkBox; // Checkbox of the item of the list view.
        TextView description; // The sub title of the item of the list view.
        TextView title; // The main title of the item of the list view.
        ToggleButton toggleButton; // Toggle button of the item of the list view.
    }

    /**
     * Must be greater than the largest scene type (0 to 3) used by getItemViewType, or ListView
     * will throw.
     */
    public static final int VIEW_TYPE_COUNT = 4; // The view types of the list view.
}
