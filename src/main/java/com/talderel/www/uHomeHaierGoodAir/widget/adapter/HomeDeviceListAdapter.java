package com.talderel.www.uHomeHaierGoodAir.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.RoomItem;
import com.talderel.www.uHomeHaierGoodAir.utils.ImageLoader;

import java.util.List;

/**
 * The older home list: one row a RoomItem. A room shows its name and each device with its
 * status (an alarm code in place of the status when one is set); the add-device and smart-run
 * rows show their label; an advert row shows its picture.
 */
public class HomeDeviceListAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private List<RoomItem> data;

    public HomeDeviceListAdapter(Context context, List<RoomItem> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public void setData(List<RoomItem> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_device_list_room_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.room_name);
        TextView devices = (TextView) convertView.findViewById(R.id.room_devices);
        ImageView image = (ImageView) convertView.findViewById(R.id.room_image);
        RoomItem item = data.get(position);
        image.setVisibility(View.GONE);
        devices.setText("");
        switch (item.getRoomItemType()) {
            case ADD_DEVICE_TYPE:
                name.setText(R.string.core_home_add_device);
                break;
            case SMART_HINT_TYPE:
                name.setText(R.string.lb_smart_run);
                break;
            case AD_ITEM_TYPE:
                name.setText(item.getName());
                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    image.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance(context).displayImage(item.getImageUrl(), image);
                }
                break;
            default:
                name.setText(item.getName());
                StringBuilder lines = new StringBuilder();
                for (DeviceItem device : item.getDeviceItems()) {
                    if (lines.length() > 0) {
                        lines.append('\n');
                    }
                    String status = device.getStatusText();
                    if (TextUtils.isEmpty(status)) {
                        status = context.getString(device.getDeviceStatus().getTextResId());
                    }
                    lines.append(device.getDeviceName()).append("  ").append(status);
                }
                devices.setText(lines);
                break;
        }
        return convertView;
    }
}
