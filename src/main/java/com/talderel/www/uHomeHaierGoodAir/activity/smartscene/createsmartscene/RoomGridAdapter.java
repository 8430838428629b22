/*
 * Supplies a RecyclerView grid with one cell per RoomItem, showing the room name on a background
 * chosen by the item's selected flag. The adapter never changes selection itself; a caller flips
 * RoomItem.setSelected on the item from getItem and must refresh the adapter before the new
 * background appears. setItems swaps in a whole new list and redraws every cell.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Room grid adapter.
 */
public class RoomGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RoomItem> items = new ArrayList<RoomItem>(); // The room item list.
    private LayoutInflater inflater; // LayoutInflater
    private Context context; // The context.

    /**
     * Keeps the name TextView so each bind reuses it instead of searching the cell layout again.
     */
    static class RoomViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public RoomViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.room_name);
        }
    }

    public RoomGridAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell itself; passing parent still
        // lets the grid's layout params apply.
        View view = inflater.inflate(R.layout.item_create_smart_scene_grid_item_layout, parent, false);
        return new RoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only RoomViewHolder is ever created, so this check always passes here.
        if (holder instanceof RoomViewHolder) {
            RoomViewHolder h = (RoomViewHolder) holder;
            h.nameView.setText(items.get(position).getName());

            // Set the state of the grid item.
            if (items.get(position).isSelected()) {
                // Both branches set a background because holders are recycled, and a cell that was
                // last bound to a selected room would otherwise keep the selected look.
                h.nameView.setBackgroundResource(R.drawable.room_selector_selected);
            } else {
                h.nameView.setBackgroundResource(R.drawable.room_selector_unselected);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a room when the list is replaced.
        return position;
    }

    public RoomItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<RoomItem> items) {
        // The caller's list is kept by reference, not copied, and must not be null since
        // getItemCount calls size() on it.
        this.items = items;
        notifyDataSetChanged();
    }
}
