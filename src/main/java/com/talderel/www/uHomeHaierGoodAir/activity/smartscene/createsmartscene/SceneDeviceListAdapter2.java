/*
 * Backs a ListView of device rows, each with a checkbox, title and description taken from a
 * DeviceItem2. The adapter does not handle checkbox clicks itself. It attaches the caller's
 * listener and tags each checkbox with its row position as a string, so the listener can find the
 * item, update its checked value and refresh the list. The checked state is read only from the
 * item's string field, so the adapter never writes a row's state back.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices list view adapter.
 */
public class SceneDeviceListAdapter2 extends BaseAdapter {

    private List<DeviceItem2> items = new ArrayList<DeviceItem2>(); // The device items of the device list.

    private View.OnClickListener clickListener; // The click listener of the device item.

    private LayoutInflater inflater; // LayoutInflater

    /**
     * The list is stored by reference; the caller's later edits show after notifyDataSetChanged,
     * and a null list would fail in getCount.
     */
    public SceneDeviceListAdapter2(Context context, List<DeviceItem2> items, View.OnClickListener clickListener)  {
        this.clickListener = clickListener;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DeviceItem2 deviceItem2 = (DeviceItem2) getItem(position);
        ViewHolder viewHolder = null;

        // A recycled view without a holder tag is treated like a missing view and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            // Inflating with a null root means the row's root layout params are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.item_create_smart_scene_second_fragment_list_item_layout, null);

            viewHolder = new ViewHolder();
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.select);
            // The listener is attached only when a row view is first built, and that one listener
            // serves every row.
            viewHolder.checkBox.setOnClickListener(clickListener); // Set listener
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.description = (TextView) convertView.findViewById(R.id.description);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The tag is rewritten on every bind because a recycled row can move to a new position;
        // the row at position 3 gets the tag "3".
        viewHolder.checkBox.setTag(position + "");
        // Only the exact string "true" checks the box; null, "false" or any other text leaves it
        // unchecked.
        viewHolder.checkBox.setChecked("true".equals(deviceItem2.getChecked()));
        viewHolder.title.setText(deviceItem2.getTitle());
        viewHolder.description.setText(deviceItem2.getDescription());
        return convertView;
    }

    /**
     * ViewHolder
     */
    static class ViewHolder {
        CheckBox checkBox; // The checkbox of the device item
        TextView title; // The title textview of the device item
        TextView description; // The description textview of the device item
    }
}
