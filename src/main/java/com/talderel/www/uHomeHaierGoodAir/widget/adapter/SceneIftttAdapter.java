/*
 * Binds SceneIftttData entries to rows showing a condition type label, an icon, a title and a
 * description. getView chooses the label text, label colour and icon from the entry's scene engine
 * type string. The private helpers addDeviceList and addDeviceItem build device rows inside a
 * LinearLayout. With no devices they add a single placeholder row; otherwise they add one row per
 * UpDevice, labelled with a place name from class info and city records. getDeviceManager looks up
 * the current user's DeviceManager on first use and then reuses it.
 */
package com.talderel.www.uHomeHaierGoodAir.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneIftttData;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;

import java.util.List;

public class SceneIftttAdapter extends BaseAdapter {

    /**
     * Passes the clicked view, its position and a raw List of devices.
     */
    public interface IOnItemViewClickListener {
        public void onListItemViewClick(View itemView, int position, List lsDevices);
    }

    private Context context = null;
    private List<SceneIftttData> items = null;
    private IOnItemViewClickListener listener = null;
    /**
     * Filled lazily by getDeviceManager and reused afterwards.
     */
    private DeviceManager deviceManager;

    /**
     * Caches the row's child views. A null itemView leaves every field null.
     */
    private class IftttHolder {

        ImageView iconView;
        TextView typeView;
        TextView titleView;
        TextView descView;

        public IftttHolder(View itemView) {
            if (itemView != null) {
                iconView = (ImageView) itemView.findViewById(R.id.item_scene_ifttt_img);
                typeView = (TextView) itemView.findViewById(R.id.item_scene_ifttt_name);
                titleView = (TextView) itemView.findViewById(R.id.item_scene_ifttt_des1);
                descView = (TextView) itemView.findViewById(R.id.item_scene_ifttt_des2);
            }
        }
    }

    public SceneIftttAdapter(Context context, List<SceneIftttData> items, IOnItemViewClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        int retVal = 0;
        retVal = (items != null) ? items.size() : 0;
        return retVal;
    }

    @Override
    public Object getItem(int position) {
        return getSceneAt(position);
    }

    public SceneIftttData getSceneAt(int position) {
        // Returns null for a null list or any position outside 0..size-1, instead of throwing.
        SceneIftttData retVal = null;
        if (items != null && position >= 0 && position < items.size()) {
            retVal = items.get(position);
        }
        return retVal;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses a recycled row through its tag holder, otherwise inflates one with the parent's
     * layout params. A null entry or a null engine type leaves the row's previous label and icon
     * in place.
     */
    @Override
    public View getView(int position, View itemView, ViewGroup parentView) {
        IftttHolder holderItem = null;
        if (itemView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            itemView = inflater.inflate(R.layout.item_scene_ifttt_info, parentView, false);
            holderItem = new IftttHolder(itemView);
            itemView.setTag(holderItem);
        }
        else {
            holderItem = (IftttHolder) itemView.getTag();
        }


        /* 填充数据 */
        SceneIftttData itemData = getSceneAt(position);
        if (itemData != null) { /* 填充数据,显示内容 */
            holderItem.titleView.setText(itemData.getSceneEngineTitle());
            holderItem.descView.setText(itemData.getDesc());
            String sceneEngineType = itemData.getSceneEngineType();
            if (sceneEngineType != null){
                switch (sceneEngineType){
                    case "5":
                        holderItem.typeView.setText(R.string.string_air_quality);
                        holderItem.typeView.setTextColor(context.getResources().getColor(R.color.darkblue2));
                        holderItem.iconView.setImageResource(R.drawable.icon_guanai_airquality);
                        break;
                    // "1" and every unrecognised value share the temperature branch. For example,
                    // "9" binds the temperature label, the purple colour and the temperature icon.
                    case "1":
                    default:
                        holderItem.typeView.setText(R.string.temperature);
                        holderItem.typeView.setTextColor(context.getResources().getColor(R.color.mediumpurple2));
                        holderItem.iconView.setImageResource(R.drawable.icon_guanai_temperature);
                        break;
                    case "2":
                        holderItem.typeView.setText(R.string.humidity);
                        holderItem.typeView.setTextColor(context.getResources().getColor(R.color.lightblue3));
                        holderItem.iconView.setImageResource(R.drawable.icon_guanai_humidity);
                        break;
                    case "3":
                        holderItem.typeView.setText(R.string.co2);
                        holderItem.typeView.setTextColor(context.getResources().getColor(R.color.lightblue4));
                        holderItem.iconView.setImageResource(R.drawable.icon_guanai_co2);
                        break;
                    case "4":
                        holderItem.typeView.setText(R.string.pm25);
                        holderItem.typeView.setTextColor(context.getResources().getColor(R.color.deepyellow1));
                        holderItem.iconView.setImageResource(R.drawable.icon_guanai_pm25);
                        break;
                }
            }
        }

        return itemView;
    }

    /**
     * A null or empty list still adds exactly one "unselected device" row. Otherwise the method
     * adds one row per device in list order. deviceSelected applies the same colouring to every
     * added row.
     */
    private void addDeviceList(LayoutInflater i, LinearLayout layout, List<UpDevice> lsDevices,
                               boolean deviceSelected) {
        if (lsDevices == null || lsDevices.size() == 0) { /* 没有关联任何具体设备 */
            addDeviceItem(i, layout, (UpDevice) null, deviceSelected);
        }
        else { /* 关联了具体设备 */
            for (UpDevice device : lsDevices) {
                addDeviceItem(i, layout, device, deviceSelected);
            }
        }
    }

    /**
     * Inflates each row with a null parent and appends it at the end of layout. A null device
     * produces the red placeholder with the second text line hidden.
     */
    private void addDeviceItem(LayoutInflater i, LinearLayout layout, UpDevice device, boolean deviceSelected) {
        View action = i.inflate(R.layout.item_scene_set_device_content, null);
        TextView tvName = (TextView) action.findViewById(R.id.scene_device_content_tv01);
        TextView tvDesp = (TextView) action.findViewById(R.id.scene_device_content_tv02);

        if (device == null) {
            tvName.setText(R.string.unselected_device);
            tvName.setTextColor(i.getContext().getResources().getColor(R.color.light_red3));
            tvDesp.setVisibility(View.GONE);
        }
        else {
            String deviceName = device.getName();
            String placeName = null;

            // Uses the class info name for the device's MAC as the place name. When no class info
            // is found, it uses the generic room string.
            ClassInfo classInfo = getDeviceManager().findClassInfoByMac(device.getMac());
            if (classInfo != null) {
                placeName = classInfo.getName();
            }
            else {
                placeName = context.getString(R.string.room);
            }

            // Reads the location through getCloudDevice().getLocation(), so both must be non-null.
            // A code that matches a stored city prefixes its name: city "CityA" and place
            // "Bedroom" give "CityA-Bedroom". An empty or unmatched code leaves the place name
            // alone.
            String cityCode = device.getCloudDevice().getLocation().getCityCode();
            if (!TextUtils.isEmpty(cityCode)) {
                WeatherPointRecord point = DatabaseManager.getInstance(context).findCityByCode(cityCode);
                if (point != null) {
                    placeName = point.getPointName() + "-" + placeName;
                }
            }

            tvName.setText(placeName);

            tvDesp.setText(deviceName);
            tvDesp.setVisibility(View.VISIBLE);

            // A selected device colours both texts energy_blue. Otherwise both use dark_gray4.
            if (deviceSelected) { /* 被选中 */
                tvName.setTextColor(i.getContext().getResources().getColor(R.color.energy_blue));
                tvDesp.setTextColor(i.getContext().getResources().getColor(R.color.energy_blue));
            }
            else { /* 与普通地址一样,中灰色 */
                tvName.setTextColor(i.getContext().getResources().getColor(R.color.dark_gray4));
                tvDesp.setTextColor(i.getContext().getResources().getColor(R.color.dark_gray4));
            }
        }

        layout.addView(action);
    }


    /**
     * Resolves the manager from UserManager's current user on the first call. The user must be
     * non-null then. Later calls return the cached instance without looking it up again.
     */
    private DeviceManager getDeviceManager() {
        if (deviceManager == null) {
            deviceManager = UserManager.getInstance(context).getUser().getDeviceManager();
        }
        return deviceManager;
    }

    /**
     * Replaces the backing list and triggers a full rebind. A null list shows zero rows.
     */
    public void setItems(List<SceneIftttData> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
