/*
 * Shows a flat list of TreeNode<DeviceItemInfo> entries as two kinds of rows: room headers and
 * devices. resolveViewType classifies each node's value. getView inflates and binds the matching
 * layout through a per-type holder. isEnabled lets only device rows be clicked. Header, footer and
 * divider visibility depend on a row's position and on the type of the next node, so device rows
 * look one step ahead. The mode string chosen at construction decides whether device rows show a
 * check mark driven by DeviceItemInfo.flag. Icons come from the runtime class of each item's
 * UpDevice.
 */
package com.talderel.www.uHomeHaierGoodAir.widget.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceConstants;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.core.device.ad.AdDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.adh.AdhDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amcmb.AmcMBDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amp.AmpDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.ap.ApDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.dap.DapDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.fam.FamDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.thc.ThcAirDevice;
import com.talderel.www.uHomeHaierGoodAir.data.generictree.TreeNode;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItemInfo;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.util.List;

public class SceneDeviceListAdapter extends BaseAdapter {

    private static final String TAG = "SceneDeviceListAdapter";

    public interface IOnItemViewClickListener {
        public void onListItemViewClick(View itemView, DeviceItemInfo itemInfo);
    }

    private Context context = null;
    private LayoutInflater inflater;
    /**
     * Must be non-null. getCount, getItem and getView index it without a null check.
     */
    private List<TreeNode<DeviceItemInfo>> nodes;
    private IOnItemViewClickListener listener = null;
    private DeviceManager deviceManager;
    /**
     * The type values must stay within 0..TYPE_COUNT-1, because the list uses getItemViewType to
     * pick a recycle pool sized by getViewTypeCount.
     */
    private static final int TYPE_ROOM = 0;
    private static final int TYPE_DEVICE = 1;
    private static final int TYPE_COUNT = 2;
    /**
     * Compared with "5" on every device row binding, so it must be non-null.
     */
    private String mode;
    /**
     * Holds the type of the row most recently bound. It is only read within the same getView call.
     */
    private int viewType;

    /**
     * headerView is hidden for the first row, and footView is shown only when the room is the last
     * row.
     */
    static class RoomHolder {
        View headerView;
        View footView;
        TextView nameView;
    }

    static class DeviceHolder {
        ImageView iconView;
        TextView nameView;
        View middleDivider;
        View footDivider;
        ImageView checkView;
    }

    /**
     * The inflater comes from the context's layout inflater service. No click listener is set
     * here, so listener stays null.
     */
    public SceneDeviceListAdapter(Context context, List<TreeNode<DeviceItemInfo>> nodes,String mode) {
        this.nodes = nodes;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.mode = mode;
    }


    public void setNodes(List<TreeNode<DeviceItemInfo>> nodes) {
        this.nodes = nodes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the node's DeviceItemInfo value, not the TreeNode itself.
        return nodes.get(position).getValue();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        TreeNode<DeviceItemInfo> treeNode = nodes.get(position);
        if (treeNode != null) {
            DeviceItemInfo itemInfo = treeNode.getValue();
            if (itemInfo != null) {
                return resolveViewType(itemInfo);
            }
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // With two pools, the recycled view handed to getView always came from a row of the same
        // type, so the getTag cast matches the holder class for that type.
        return TYPE_COUNT;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View itemView, ViewGroup parentView) {
        RoomHolder roomHolder = null;
        DeviceHolder deviceHolder = null;
        viewType = getItemViewType(position);

        switch (viewType) {
            case TYPE_ROOM:
                if (itemView == null) {
                    roomHolder = new RoomHolder();
                    itemView = inflater.inflate(R.layout.item_header_scene_set_room_layout, null);
                    roomHolder.headerView = itemView.findViewById(R.id.room_header);
                    roomHolder.footView = itemView.findViewById(R.id.room_foot);
                    roomHolder.nameView = (TextView) itemView.findViewById(R.id.room_name);
                    itemView.setTag(roomHolder);
                }
                else {
                    roomHolder = (RoomHolder) itemView.getTag();
                }

                DeviceItemInfo cityItemInfo = nodes.get(position).getValue();
                // The label joins ip and roomName with a dash. For example, ip "A" and roomName
                // "Bedroom" give "A-Bedroom".
                roomHolder.nameView.setText(cityItemInfo.ip + "-" + cityItemInfo.roomName);

                // Every binding sets both visibilities explicitly, so a recycled header never
                // keeps spacing from its old position.
                roomHolder.headerView.setVisibility( position == 0 ? View.GONE : View.VISIBLE );
                roomHolder.footView.setVisibility( position == nodes.size() - 1 ? View.VISIBLE : View.GONE );
                break;

            case TYPE_DEVICE:
                if (itemView == null) {
                    deviceHolder = new DeviceHolder();
                    itemView = inflater.inflate(R.layout.item_scene_set_device_layout, null);
                    deviceHolder.iconView = (ImageView) itemView.findViewById(R.id.device_icon);
                    deviceHolder.nameView = (TextView) itemView.findViewById(R.id.device_name);
                    deviceHolder.middleDivider = itemView.findViewById(R.id.device_middle_divider);
                    deviceHolder.footDivider = itemView.findViewById(R.id.device_foot_divider);
                    deviceHolder.checkView = (ImageView) itemView.findViewById(R.id.device_check);
                    itemView.setTag(deviceHolder);
                }
                else {
                    deviceHolder = (DeviceHolder) itemView.getTag();
                }

                DeviceItemInfo deviceItemInfo = nodes.get(position).getValue();
                deviceHolder.nameView.setText(deviceItemInfo.deviceName);
                deviceHolder.iconView.setImageResource(getDeviceIconRes(deviceItemInfo.device));

                // 决定Divider显示样式(尾部显示,或长Divider)
                if (position == nodes.size() - 1) { //最后一个item
                    deviceHolder.middleDivider.setVisibility(View.GONE);
                    deviceHolder.footDivider.setVisibility(View.VISIBLE);
                }
                else if (getItemViewType(position + 1) == TYPE_ROOM) { //后面需要显示分割栏
                    // Reached only when the row is not last, so position + 1 is a valid index. A
                    // device directly before a room header ends its group with the foot divider,
                    // just like the last row does.
                    deviceHolder.middleDivider.setVisibility(View.GONE);
                    deviceHolder.footDivider.setVisibility(View.VISIBLE);
                }
                else {
                    // A device followed by another device gets only the inner divider.
                    deviceHolder.middleDivider.setVisibility(View.VISIBLE);
                    deviceHolder.footDivider.setVisibility(View.GONE);
                }
                // Only mode "5" shows the check mark. Each binding sets visibility and image
                // explicitly, so recycled rows never carry over an old check state.
                if (mode.equals("5")){
                    deviceHolder.checkView.setVisibility(View.VISIBLE);
                    /**
                     * flag  1选中, 其他未选中
                     */
                    if (deviceItemInfo.flag==1){
                        deviceHolder.checkView.setImageResource(R.drawable.icon_checkbox_click);
                    }else {
                        deviceHolder.checkView.setImageResource(R.drawable.icon_checkbox_normal);
                    }
                }else {
                    deviceHolder.checkView.setVisibility(View.GONE);
                }

                break;
        }

        return itemView;
    }

    @Override
    public boolean isEnabled(int position) {
        boolean retVal = false;

        switch (getItemViewType(position)) {
            case TYPE_ROOM:
                retVal = false;
                break;

            case TYPE_DEVICE:
                retVal = true;
                break;

            default:
                break;
        }

        return retVal;
    }

    /**
     * A value is a device only when deviceName is non-null and cityName is null or "". deviceName
     * "Fan" with cityName "" gives TYPE_DEVICE. deviceName "Fan" with cityName "X" passes the
     * outer test, fails the inner one, logs, and gives TYPE_ROOM. deviceName null with cityName
     * "X" gives TYPE_ROOM with no log. A null itemInfo also gives TYPE_ROOM.
     */
    private int resolveViewType(DeviceItemInfo itemInfo) {
        int retVal = TYPE_ROOM;

        if (itemInfo != null && (itemInfo.deviceName != null || TextUtils.isEmpty(itemInfo.cityName))) {
            if (itemInfo.deviceName != null && TextUtils.isEmpty(itemInfo.cityName)) {
                retVal = TYPE_DEVICE;
            }
            else {
                LogUtil.logVerbose(TAG, "locationId = " + itemInfo.locationId + " RoomName = " + itemInfo.roomName);
            }
        }

        return retVal;
    }
    /**
     * 根据upDevice的类型获得相应设备类型的ICON的RES
     *
     * @return ICON的RES索引值
     */
    private int getDeviceIconRes(UpDevice device) {
        int res = R.drawable.icon_dyj_on;
        if (device instanceof AirConditioner) {
            // An AirConditioner whose cloud device reports either DYJ product model gets
            // icon_dyj_on. A missing cloud device or model falls to the air-conditioning icon.
            if(device.getCloudDevice() != null && device.getCloudDevice().getProductModel() != null && device.getCloudDevice().getProductModel().equals(DeviceConstants.DYJ_PRODUCT_MODEL) || (device.getCloudDevice() != null && device.getCloudDevice().getProductModel() != null && device.getCloudDevice().getProductModel().equals(DeviceConstants.DYJ_PRODUCT_MODEL_ALT))){
                res = R.drawable.icon_dyj_on;
            }else {
                res = R.drawable.icon_airconditioning;
            }
        } else if (device instanceof DapDevice) {
            res = R.drawable.con_equipment_icon_zmjhq;
        } else if (device instanceof AmcDevice) {
            res = R.drawable.icon_airrubikscube;
        }else if(device instanceof AmpDevice){
            res = R.drawable.icon_purificationcube;
        }else if(device instanceof ApDevice ){
            res = R.drawable.con_equipment_icon_jhq;
        }else if(device instanceof FamDevice ){
            res = R.drawable.fam_device;
        }else if(device instanceof AmcMBDevice){
            res = R.drawable.amcmbdevice_normal;
        }else if(device instanceof AdhDevice ){
            res = R.drawable.con_air_dehumidifier;
        }else if(device instanceof AdDevice){
            res = R.drawable.pm_device;
        }else if(device instanceof ThcAirDevice){
            res = R.drawable.icon_qrjhq_on ;
        }else {
            res = R.drawable.icon_airconditioning;
        }
        return res;
    }

}
