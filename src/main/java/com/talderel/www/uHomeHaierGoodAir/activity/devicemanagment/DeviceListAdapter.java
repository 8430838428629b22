/*
 * Backs a ListView with a flat list of TreeNode entries whose DeviceItemInfo values are drawn
 * either as room headers or as device rows. getView asks getItemViewType for the row kind, and
 * getViewTypeForInfo decides it from which of deviceName and ip are set. Rows are recycled through
 * a view holder stored as each view's tag, one holder class per kind, so a recycled view is only
 * reused for rows of its own kind. Only device rows are clickable, and a device row's icon is
 * picked from the runtime class of its UpDevice.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicemanagment;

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
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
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
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

	private static final String TAG = "DeviceListAdapter";

	private static final int VIEW_TYPE_ROOM = 0;

	private static final int VIEW_TYPE_DEVICE = 1;

	private static final int VIEW_TYPE_COUNT = 2;
	/**
	 * Type of the row being built by the latest getView call; only read inside getView.
	 */
	private int viewType;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The list object handed in by the caller, used as is and not copied, until setItems swaps in
	 * another one.
	 */
	private List<TreeNode<DeviceItemInfo>> items;

	private DeviceManager deviceManager;

	/**
	 * Empties the list currently held, which at first is the caller's list from the constructor,
	 * then keeps newItems instead; notifyDataSetChanged makes the ListView ask again for the count
	 * and rebuild its visible rows.
	 */
	public void setItems(List<TreeNode<DeviceItemInfo>> newItems) {
		items.clear();
		items = newItems;
		notifyDataSetChanged();
	}

	public DeviceListAdapter(Context context,
			List<TreeNode<DeviceItemInfo>> items) {
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		
	}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the node's DeviceItemInfo rather than the node itself; click handlers cast the
		// result to DeviceItemInfo.
		return items.get(position).getValue();
	}

	@Override
	public long getItemId(int id) {
		// The row position doubles as the item id.
		return id;
	}

	@Override
	public int getItemViewType(int position) {
		TreeNode<DeviceItemInfo> treeNode = items.get(position);
		if (treeNode != null) {
			DeviceItemInfo treeNodeData = treeNode.getValue();
			if (treeNodeData != null) {
				// A null node or a null value falls through to BaseAdapter's default of 0, which
				// is VIEW_TYPE_ROOM.
				return getViewTypeForInfo(treeNodeData);
			}
		}
		return super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		// Must cover both row kinds so the ListView keeps a separate recycle pool per kind; that
		// is what makes the holder casts in getView line up.
		return VIEW_TYPE_COUNT;
	}

	static class RoomViewHolder{
		TextView roomName;
	}

	static class DeviceItemViewHolder{
		ImageView icon;
		TextView name;
		ImageView arrow;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row kind decides both the layout to inflate and the holder class read back from a
		// recycled view's tag.
		viewType = getItemViewType(position);

		switch (viewType) {
		case VIEW_TYPE_ROOM:{
			RoomViewHolder holder;
			if (convertView == null) {
				holder = new RoomViewHolder();
				// Inflated with a null parent, so the root's layout params in the XML are not
				// applied; the lint warning is suppressed above.
				convertView = inflater.inflate(R.layout.device_managment_room_layout,null);
				holder.roomName = (TextView)convertView.findViewById(R.id.room_name);
				convertView.setTag(holder);
			}else{
				holder = (RoomViewHolder)convertView.getTag();
			}

			DeviceItemInfo info = items.get(position).getValue();
			// Header text joins ip and roomName with a dash, so ip "10" and room "Kitchen" show as
			// "10-Kitchen".
			holder.roomName.setText(info.ip + "-" + info.roomName);
		}
			break;
		case VIEW_TYPE_DEVICE:{
			DeviceItemViewHolder holder;
			if (convertView == null) {

				holder = new DeviceItemViewHolder();
				convertView = inflater.inflate(R.layout.device_managment_device_item_layout,null);
				holder.icon = (ImageView)convertView.findViewById(R.id.device_icon);
				holder.name = (TextView)convertView.findViewById(R.id.device_name);
				// The arrow view is looked up and kept in the holder but is not changed per row.
				holder.arrow = (ImageView)convertView.findViewById(R.id.arrow);

				convertView.setTag(holder);
			}else{
				holder = (DeviceItemViewHolder)convertView.getTag();
			}

			DeviceItemInfo info = items.get(position).getValue();
			holder.name.setText(info.deviceName);
			// The icon is chosen again on every bind, so a recycled row never keeps the previous
			// device's image.
			holder.icon.setImageResource(getDeviceIconResId(info.device));

		}
			break;
		default:
			break;
		}

		return convertView;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Only device rows can be clicked; room headers return false, so item clicks never fire
		// for them.
		boolean result = false;
		int type = getItemViewType(position); 
		switch (type) {
		case VIEW_TYPE_DEVICE:
			result = true;
			break;
		case VIEW_TYPE_ROOM:
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Room and device rows are told apart by which field is filled. deviceName null with ip "10"
	 * gives a room; deviceName "AC" with an empty ip gives a device; both filled or both empty
	 * stays a room and is logged. TextUtils.isEmpty treats null and "" the same way for ip.
	 */
	private int getViewTypeForInfo(DeviceItemInfo infoList){
		int viewType = VIEW_TYPE_ROOM;
		if(infoList != null ){
			if(infoList.deviceName == null && !TextUtils.isEmpty(infoList.ip)){
				// room header row keeps the default type
			}else if(infoList.deviceName != null && TextUtils.isEmpty(infoList.ip)){
				viewType =  VIEW_TYPE_DEVICE;
			}else{
				LogUtil.logVerbose(TAG,"locationId = " + infoList.locationId + " RoomName = " + infoList.roomName);
			}
		}
		return  viewType;
	}

	/**
	 * 根据不同的设备类型，获取对应的图标
	 * @param upDevice 类型
	 * @return 对应的图标资源文件
	 */
	private int getDeviceIconResId(UpDevice upDevice) {

		// Default icon for any type not matched below, for a null device (instanceof is false for
		// null), and for an AirConditioner whose product model matches neither constant.
		int resId = R.drawable.con_equipment_icon_kt;
		if (upDevice instanceof AirConditioner) {
			// Each step of the chain is checked for null before equals is called, so a missing
			// cloud device or product model keeps the default icon.
			if (upDevice.getCloudDevice() != null && upDevice.getCloudDevice().getProductModel() != null && (upDevice.getCloudDevice().getProductModel().equals(DeviceConstants.DYJ_PRODUCT_MODEL_FIRST) || upDevice.getCloudDevice().getProductModel().equals(DeviceConstants.DYJ_PRODUCT_MODEL_SECOND))) {
				resId = R.drawable.icon_dyj_on;
			}
		} else if (upDevice instanceof DapDevice) {
			// The first instanceof that matches wins, so if these classes share a hierarchy, the
			// earlier branch decides the icon.
			resId = R.drawable.con_equipment_icon_zmjhq;
		} else if (upDevice instanceof AmcDevice) {
			resId = R.drawable.con_equipment_icon_mf;
		} else if (upDevice instanceof AmpDevice) {
			resId = R.drawable.con_equipment_icon_jhmf;
		} else if (upDevice instanceof ApDevice) {
			resId = R.drawable.con_equipment_icon_jhq;
		} else if (upDevice instanceof AmcMBDevice) {
			resId = R.drawable.amcmbdevice_normal;
		} else if (upDevice instanceof FamDevice) {
			resId = R.drawable.fam_device;
		}else if (upDevice instanceof AdhDevice) {
			//除湿
			resId = R.drawable.con_air_dehumidifier;
		}else if (upDevice instanceof AdDevice) {
			resId = R.drawable.pm_device;
		}else if (upDevice instanceof ThcAirDevice) {
			resId = R.drawable.icon_qrjhq_on;
		}

		return resId;
	}
}
