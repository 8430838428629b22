/*
 * Shows a list of ClassDeviceItem rows, each with an icon, a name, a status text with an optional
 * leading status icon, an optional alarm icon and an arrow. getView reuses rows through a
 * ViewHolder stored as the view tag. Every field is reset on each bind, so recycled rows carry
 * nothing over. Header entries (ClassHeaderItem) use the same layout but hide the arrow.
 */
package com.talderel.www.uHomeHaierGoodAir.widget.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.data.classInfo.ClassDeviceItem;
import com.talderel.www.uHomeHaierGoodAir.data.classInfo.ClassHeaderItem;

import java.util.List;

public class ClassDeviceItemAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
    	ViewHolder holder;
    	if (view == null) {
    		holder = new ViewHolder();
    		// Inflated with no parent, so the layout_* params on the XML root are not applied.
    		view = LayoutInflater.from(context).inflate(
					R.layout.class_info_device_item_layout, null);
			holder.nameText = (TextView) view.findViewById(R.id.device_name);
			holder.alarmIcon = (ImageView) view
                    .findViewById(R.id.device_alarm_icon);
			holder.icon = (ImageView) view.findViewById(R.id.device_icon);
			holder.statusText = (TextView) view
					.findViewById(R.id.device_status_name);
			holder.arrow = (ImageView) view.findViewById(R.id.arrow);

			// Storing the holder on the view tag lets a recycled view skip the findViewById
			// lookups.
			view.setTag(holder);
    	} else {
    		holder = (ViewHolder) view.getTag();
    	}

    	ClassDeviceItem deviceItem = (ClassDeviceItem) getItem(i);
    	if (deviceItem instanceof ClassHeaderItem) {
			// INVISIBLE keeps the arrow's space, so header rows and device rows stay aligned.
			holder.arrow.setVisibility(View.INVISIBLE);
		} else {
			holder.arrow.setVisibility(View.VISIBLE);			
		}

        holder.icon.setImageResource(deviceItem.getIconResId());
        holder.nameText.setText(deviceItem.getName());
        // The status name is a string resource id, which setText(int) resolves.
        holder.statusText.setText(deviceItem.getStatusNameResId());
        
    	Drawable statusIcon = null;
		// A zero id means no status icon; the drawable of a recycled row is then cleared.
		if (deviceItem.getStatusIconResId() != 0) {
			statusIcon = context.getResources().getDrawable(
					deviceItem.getStatusIconResId());
			// setCompoundDrawables uses the drawable's own bounds, so the bounds are set to the
			// intrinsic size before the drawable is attached.
			if (statusIcon != null)
				statusIcon.setBounds(0, 0, statusIcon.getIntrinsicWidth(),
						statusIcon.getIntrinsicHeight());
		}
		// Only the left slot is used; the other three are always cleared.
		holder.statusText.setCompoundDrawables(statusIcon, null, null, null);
        // GONE removes the alarm icon's space when the alarm is off. The image is set only while
        // the icon is shown.
        if (deviceItem.isAlarmOn()) {
            holder.alarmIcon.setVisibility(View.VISIBLE);
            holder.alarmIcon.setImageResource(deviceItem.getAlarmIconResId());
        } else {
        	holder.alarmIcon.setVisibility(View.GONE);			
		}        

        return view;
    }
    
    /**
     * Keeps the list by reference, so later changes to it appear after notifyDataSetChanged.
     */
    public ClassDeviceItemAdapter(List<ClassDeviceItem> items, Context context) {
        this.items = items;
		this.context = context;
	}
    
    private List<ClassDeviceItem> items;
    private Context context;
    
    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder{
    	TextView nameText;
    	TextView statusText;
    	ImageView icon;
        ImageView alarmIcon;
        ImageView arrow;
    }
}
