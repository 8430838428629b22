/*
 * Feeds a ListView from a flat list of tree nodes whose DeviceItemInfo values carry a type code,
 * and draws each one as a city header, a room card with air readings, a device row with an alarm
 * icon, or one of two add-device layouts. getView asks getItemViewType, which reads info.mType
 * through getType, then inflates the matching layout and fills it. Room rows pull RoomAreaData
 * from the current user's DeviceManager in updateRoomInfo, and device rows pass their alarm code
 * to drawWarnIcon. The three warning drawables are loaded once in the constructor and shared by
 * all device rows. setData swaps the backing list and redraws, and clearDeviceCallbacks
 * unsubscribes whatever device callbacks the map holds and then empties it.
 */
package com.talderel.www.uHomeHaierGoodAir.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceChangeNotificationCallBack;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.RoomAreaData;
import com.talderel.www.uHomeHaierGoodAir.data.generictree.TreeNode;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItemInfo;
import com.talderel.www.uHomeHaierGoodAir.devices.AirConditionDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.AirMagicCubeDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.AirPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.devices.DesktopPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.devices.MagicPurifierDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirQuality;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierDebug;
import com.talderel.www.uHomeHaierGoodAir.utils.WarnActivityManager;
import com.talderel.www.uHomeHaierGoodAir.widget.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DevicesListAdapter extends BaseAdapter {
	private static final String TAG = "DevicesListAdapter";
    /**
     * Row type codes matched against DeviceItemInfo.mType in getType. ListView needs each type in
     * the range 0 to getViewTypeCount() - 1, so the codes 0..4 must stay below TYPE_COUNT.
     */
    private static final int CITY_TYPE = 0;
    private static final int ROOM_TYPE = 1;
    private static final int DEVICE_TYPE = 2;
    private static final int ADD_DEVICE_TYPE = 3;
	private static final int DEVICE_NULL = 4;
    private static final int TYPE_COUNT = 5;
    /**
     * Sentinel in RoomAreaData readings: null or NONE hides that reading's part of the room card,
     * while an empty string keeps the part and shows NO_DATA_STRING.
     */
    private static final String NONE = "NONE";
    private static final String NO_DATA_STRING = "-/-";

	/**
	 * Overwritten at the start of every getView call and read only there.
	 */
	private int currentType;
    private List<TreeNode<DeviceItemInfo>> mDevicesList;
    private LayoutInflater mLayoutInflater;
    private Activity mActivityContext;
	/**
	 * Cached copy, but getDeviceManager re-reads it from UserManager on every call.
	 */
	private DeviceManager mDeviceManager;

	private WarnActivityManager mWarnActivityManager;
	//存放设备的监听map
	private Map<com.galdarix.uhome.updevice.device.UpDevice, UpDeviceChangeNotificationCallBack> mDeviceCallbackMap = new HashMap<com.galdarix.uhome.updevice.device.UpDevice, UpDeviceChangeNotificationCallBack>();
	/*报警图标*/
	private Drawable mFull;
	/**
	 * These Drawable instances are shared by every device row showing the same alarm. drawWarnIcon
	 * resets their bounds to intrinsic size before each use, because setCompoundDrawables draws
	 * with whatever bounds a drawable already has.
	 */
	private Drawable mLack;
	private Drawable mWarn;

	/**
	 * Only this holder is cached in the row's tag and reused; the device and room holders are
	 * rebuilt on every getView call.
	 */
	static class CityViewHolder {

    	TextView cityname;
    	TextView temperature;
 	}
        
	static class DeviceViewHolder {
        TextView deviceStatus;
        TextView deviceName;
        ImageView deviceIcon;
        ImageView arrow;
    }
    static class RoomViewHolder {
    	TextView roomName;
    	TextView humidity;
    	TextView temperature;
    	TextView pm25text;
    	Button pm25btn;
    	TextView voc;

    	ImageView roomImage;

		RoundedImageView oneKeyOptimize;
    	
    	RelativeLayout temperaturePart;
    	RelativeLayout humidityPart;
    	RelativeLayout vocPart;
    	RelativeLayout pm25Part;
    	RelativeLayout room;
    }
	
    /**
     * The list is kept by reference. getCount calls size() on it without a null check, so it must
     * be non-null while the adapter is attached.
     */
    public DevicesListAdapter(Activity context,List<TreeNode<DeviceItemInfo>> data){
    	mDevicesList = data;
        mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mActivityContext = context;
        mFull = mActivityContext.getResources().getDrawable(R.drawable.con_warning_full);
        mLack = mActivityContext.getResources().getDrawable(R.drawable.con_warning_lack);
        mWarn = mActivityContext.getResources().getDrawable(R.drawable.con_warning_fault);
    }
    
    /**
     * Replaces the reference, then notifyDataSetChanged makes the ListView query getCount and
     * getView again against the new list.
     */
    public void setData(List<TreeNode<DeviceItemInfo>> data) {
    	mDevicesList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
		return mDevicesList.size();
    }

    /**
     * Returns the node's DeviceItemInfo rather than the TreeNode. A bad index or a null node is
     * caught, logged with the list size and position, and yields null.
     */
    @Override
    public Object getItem(int pos) {
        if (mDevicesList == null) {
            return null;
        }
        else {
        	Object obj = null;
        	try {
                obj = mDevicesList.get(pos).getValue();
            } catch (Exception e) {
                HaierDebug.error(TAG, "getItem mDevicesList.size = " + mDevicesList.size()+" pos = "+pos);
                return null;
            }
			return obj;
        }
    }

    @Override
    public long getItemId(int pos) {
    	return pos;
    }

    /**
     * A null node or null value falls back to BaseAdapter's default of 0, which equals CITY_TYPE.
     * An unknown mType comes back from getType as -1, which ListView treats as a type it must not
     * recycle.
     */
    @Override
	public int getItemViewType(int position) {
		TreeNode<DeviceItemInfo> node = mDevicesList.get(position);
		if (node != null) {
			DeviceItemInfo info = node.getValue();
			if (info != null) {
				return getType(info);
			}
			else {
				return super.getItemViewType(position);
			}
		}
		return super.getItemViewType(position);
	}
    
	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	/**
	 * Layouts are inflated with a null parent, hence the lint suppression. Device and room rows
	 * inflate a fresh view on every call whatever convertView holds. Only city rows reuse
	 * convertView. A type of -1 matches no case and returns convertView as passed in.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int pos, View convertView, ViewGroup viewGroup) {
		currentType = getItemViewType(pos);
		HaierDebug.log(TAG, "getView pos = "+pos+"currentType = "+currentType+" convertView = "+convertView);
		switch (currentType) {
			case DEVICE_TYPE://device
			DeviceViewHolder deviceViewHolder = new DeviceViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.device_list_device_item_layout, null);
			deviceViewHolder.deviceIcon = (ImageView) convertView.findViewById(R.id.device_icon);
			deviceViewHolder.deviceStatus = (TextView) convertView.findViewById(R.id.device_status);
			deviceViewHolder.deviceName = (TextView) convertView.findViewById(R.id.device_name);
			deviceViewHolder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			DeviceItemInfo deviceInfo = mDevicesList.get(pos).getValue();
			deviceViewHolder.deviceName.setText(deviceInfo.deviceName);
			deviceViewHolder.deviceIcon.setImageResource(getDeviceIconByType(deviceInfo.device));
			// statusResId is a string resource id, so setText(int) looks up the localized text.
			deviceViewHolder.deviceStatus.setText(deviceInfo.statusResId);
			/*************根据设备返回的异常编码绘制异常图标********************/
			drawWarnIcon(deviceInfo.alarmCode,deviceViewHolder, deviceInfo.device);
			break;
			
			case ROOM_TYPE://room
			RoomViewHolder roomViewHolder = new RoomViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.device_list_room_details_item_layout, null);
			roomViewHolder.roomImage = (ImageView) convertView.findViewById(R.id.room_icon);
			roomViewHolder.roomName = (TextView) convertView.findViewById(R.id.room_name);
			roomViewHolder.humidity = (TextView) convertView.findViewById(R.id.humidity_value);
			roomViewHolder.temperature = (TextView) convertView.findViewById(R.id.temperature_value);
			roomViewHolder.pm25text = (TextView) convertView.findViewById(R.id.pm25_value);
			roomViewHolder.pm25btn = (Button) convertView.findViewById(R.id.pm25_status);
			roomViewHolder.voc = (TextView) convertView.findViewById(R.id.voc_value);
			roomViewHolder.room = (RelativeLayout)convertView.findViewById(R.id.room);
			roomViewHolder.temperaturePart = (RelativeLayout)convertView.findViewById(R.id.temperature_part);
			roomViewHolder.humidityPart = (RelativeLayout)convertView.findViewById(R.id.humidity_part);
			roomViewHolder.pm25Part = (RelativeLayout)convertView.findViewById(R.id.pm25_part);
			roomViewHolder.vocPart = (RelativeLayout)convertView.findViewById(R.id.voc_part);

			// updateRoomInfo runs first and may return early without touching the readings. The
			// name, icon and background below are still applied in that case.
			DeviceItemInfo roomInfo = mDevicesList.get(pos).getValue();
			updateRoomInfo(roomInfo.device,roomViewHolder,roomInfo);

			roomViewHolder.roomName.setText(roomInfo.roomName);
			roomViewHolder.roomImage.setImageResource(getRoomImage(roomInfo.roomName));
			roomViewHolder.room.setBackgroundResource(getRoomBackground(roomInfo.roomName));
			break;
			case CITY_TYPE://district
			CityViewHolder cityViewHolder;
			// A city row's convertView always comes from a city row, because the ListView recycles
			// per view type, so its tag holds a CityViewHolder.
			if (convertView == null) {
				cityViewHolder = new CityViewHolder();
				convertView = mLayoutInflater.inflate(R.layout.device_list_district_item_layout, null);
				convertView.setClickable(false);
				cityViewHolder.cityname = (TextView) convertView.findViewById(R.id.location);
				cityViewHolder.temperature = (TextView) convertView.findViewById(R.id.temperature);
				convertView.setTag(cityViewHolder);
			}
			else {
				cityViewHolder = (CityViewHolder)convertView.getTag();
			}

			//现在convertView以及具备了ViewHolder类型的tag，可以填充数据了
			DeviceItemInfo cityInfo = mDevicesList.get(pos).getValue();
			cityViewHolder.cityname.setText(cityInfo.cityName);
			/************update temperature**********/
			if (TextUtils.isEmpty(cityInfo.mac)) {
				cityViewHolder.temperature.setVisibility(View.INVISIBLE);
			}
			else {
				cityViewHolder.temperature.setVisibility(View.VISIBLE);
				cityViewHolder.temperature.setText((mActivityContext.getString(R.string.string_district_temperature))+cityInfo.setting+"°"+"C");
			}
			break;
			case ADD_DEVICE_TYPE:
			convertView = mLayoutInflater.inflate(R.layout.home_device_list_add_device_item_layout, null);
			break;
			case DEVICE_NULL:
				convertView = mLayoutInflater.inflate(R.layout.activity_home_add_device_layout, null);
				break;
		}
		return convertView;
	}

	/**
	 * Each known code maps to itself. Any other value, such as 7, is logged with the location id
	 * and room name and yields -1.
	 */
	private int getType(DeviceItemInfo info) {
		int type = -1;
		if (info == null) {
			HaierDebug.error(TAG, "getType info = null");
			return type;
		}

		switch (info.mType) {
			case CITY_TYPE:
				type = CITY_TYPE;
				break;
			case ROOM_TYPE:
				type = ROOM_TYPE;
				break;
			case DEVICE_TYPE:
				type = DEVICE_TYPE;
				break;
			case ADD_DEVICE_TYPE:
				type = ADD_DEVICE_TYPE;
				break;
			case DEVICE_NULL:
				type = DEVICE_NULL;
				break;
			default:
				HaierDebug.error(TAG, "locationId = "+info.locationId+" RoomName = "+info.roomName);
				break;
		}
		return type;
	}

	/**
	 * Exact string match on the room name, with unknown names getting the custom icon. Two of the
	 * six listed names share con_room_ct. Switching on a null String throws NullPointerException.
	 */
	private int getRoomImage(String roomName) {
		switch (roomName) {
		case "厨房":
			return R.drawable.con_room_ct;
		case"客厅":
			return R.drawable.con_room_kt;
		case"餐厅":
			return R.drawable.con_room_ct;
		case"主卧":
			return R.drawable.con_room_ws;
		case"次卧":
			return R.drawable.con_room_cw;
		case"书房":
			return R.drawable.con_room_sf;
		default:
			break;
		}
		return R.drawable.con_room_custom;
	}

	/**
	 * Same name matching as getRoomImage, with the same two names sharing the eat-room background
	 * and unknown names getting the user-setting background.
	 */
	private int getRoomBackground(String roomName) {
		switch (roomName) {
		case "厨房":
			return R.drawable.con_bg_eatroom;
		case"客厅":
			return R.drawable.con_bg_livingroom;
		case"餐厅":
			return R.drawable.con_bg_eatroom;
		case"主卧":
			return R.drawable.con_bg_bedroom;
		case"次卧":
			return R.drawable.con_bg_second_bedroom;
		case"书房":
			return R.drawable.con_bg_bookroom;
		default:
			break;
		}
		return R.drawable.con_bg_usersetting;
	}

	/**
	 * Reads the manager from the current user each time, so it follows user changes instead of
	 * holding a stale reference.
	 */
	private DeviceManager getDeviceManager(){
		mDeviceManager = UserManager.getInstance(mActivityContext).getAirUser().deviceManager;
		return mDeviceManager;
	}

	/**
	 * Pairs two resource ids: pm25Value holds a drawable id for the badge background, and
	 * pm25String holds a string id for the badge label.
	 */
	class PM25Info{
		int pm25Value;
		int pm25String;
	}
	/**
	 * Levels 1 to 4 map to their own badge and label. Any other level gets the excellent drawable
	 * with the pm25_none label, which updateRoomInfo detects to show NO_DATA_STRING. A null level
	 * throws NullPointerException in the switch.
	 */
	private PM25Info getAQILevelIcon(AirQuality level) {
		PM25Info pm25 = new PM25Info();

		switch (level) {
		case LEVEL1:
			pm25.pm25Value = R.drawable.indoor_pm25_excellent;
			pm25.pm25String = R.string.pm25_excellent;
			return pm25;
		case LEVEL2:
			pm25.pm25Value = R.drawable.indoor_pm25_good;
			pm25.pm25String = R.string.pm25_good;
			return pm25;
		case LEVEL3:
			pm25.pm25Value = R.drawable.indoor_pm25_light;
			pm25.pm25String = R.string.pm25_medium;
			return pm25;
		case LEVEL4:
			pm25.pm25Value = R.drawable.indoor_pm25_servere;
			pm25.pm25String = R.string.pm25_bad;
			return pm25;
		default:
			pm25.pm25Value = R.drawable.indoor_pm25_excellent;
			pm25.pm25String = R.string.pm25_none;
			return pm25;
		}
	}
	
	@Override
	public boolean isEnabled(int position) {
		switch (getItemViewType(position)) {
		// 当指定位置的控件不需要响应点击事件
		case CITY_TYPE:
			return false;
		case ROOM_TYPE:
			return true;
		case DEVICE_TYPE:
			return true;
		default:
			break;
	}
		return false;
	}

	/**
	 * The first instanceof check that matches wins. A device matching none of the five checks, or
	 * a null device, gets the air-conditioner icon.
	 */
	private int getDeviceIconByType(com.galdarix.uhome.updevice.device.UpDevice device) {
		int iconRes = R.drawable.con_equipment_icon_kt;
		if (device instanceof AirConditionDevice) {
			iconRes = R.drawable.con_equipment_icon_kt;
		}
		else if(device instanceof DesktopPurifierDevice) {
			iconRes = R.drawable.con_equipment_icon_zmjhq;
		}
		else if (device instanceof AirMagicCubeDevice) {
			iconRes = R.drawable.con_equipment_icon_mf;
		}
		else if (device instanceof MagicPurifierDevice) {
			iconRes = R.drawable.con_equipment_icon_jhmf;
		}
		else if (device instanceof AirPurifierDevice) {
			iconRes = R.drawable.con_equipment_icon_jhq;
		}
		return iconRes;
	}

	/***清除所有的监听**************/
	public void clearDeviceCallbacks(){
		Set<Map.Entry<com.galdarix.uhome.updevice.device.UpDevice, UpDeviceChangeNotificationCallBack>> entrySet = mDeviceCallbackMap.entrySet();
		for (Map.Entry<com.galdarix.uhome.updevice.device.UpDevice, UpDeviceChangeNotificationCallBack> callbackEntry : entrySet) {
			com.galdarix.uhome.updevice.device.UpDevice device = callbackEntry.getKey();
			if (device != null) {
				UpDeviceChangeNotificationCallBack callBack = callbackEntry.getValue();
				if (callBack != null) {
					try {
						device.unsubscribeDeviceChangeNotification(callBack);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		mDeviceCallbackMap.clear();
	}

	/**
	 * device must be non-null because the first log dereferences it. Without a location id the
	 * method returns and leaves the card as inflated. With no area data, all four parts are shown
	 * with NO_DATA_STRING.
	 */
	private void updateRoomInfo(com.galdarix.uhome.updevice.device.UpDevice device, RoomViewHolder roomHolder,
								DeviceItemInfo roomInfo) {

		RoomAreaData data;
		HaierDebug.log(TAG, "updateRoomInfo device = " + device.getCloudDevice().getName()+"classInfo = "+roomInfo.classInfo);

		String cityCode = DeviceItemInfo.getLocationId(device);

		if (!TextUtils.isEmpty(cityCode)) {
			HaierDebug.log(TAG, "updateRoomInfo cityCode = " + cityCode);
			data = getDeviceManager().getRoomAreaData(cityCode, roomInfo.classInfo);
		}
		else {
			return;
		}
		
		if (data == null) {
			HaierDebug.log(TAG, "updateRoomInfo RoomAreaData is null! cityCode = "+cityCode+"classInfo = "+roomInfo.classInfo);
			roomHolder.humidityPart.setVisibility(View.VISIBLE);
			roomHolder.humidity.setText(NO_DATA_STRING);
			roomHolder.temperaturePart.setVisibility(View.VISIBLE);
			roomHolder.temperature.setText(NO_DATA_STRING);
			roomHolder.pm25Part.setVisibility(View.VISIBLE);
			roomHolder.pm25text.setText(NO_DATA_STRING);
			roomHolder.vocPart.setVisibility(View.VISIBLE);
			roomHolder.voc.setText(NO_DATA_STRING);
		}
		else {
			/************更新pM2.5****************/
			PM25Info pm25Info = getAQILevelIcon(data.getAirQuality());
			
			/*************更新湿度********************/
			String humidity = data.getHumidity();
			
			/*************更新pM2.5文本**************/
			String pm25 = data.getPm25Value();
			
			/**************更新内部温度****************/
			String temp = data.getTemperature();

			/**************更新VOC****************/
			String vocString = data.getFormaldehyde();
			HaierDebug.log(TAG, "data updateRoomInfo humidity = " + humidity +" pm25 = " 
			+ pm25 +" temp = " + temp +" VOC = " + vocString);

			/*************更新湿度********************/
			if (humidity == null || humidity.equals(NONE)) {
				roomHolder.humidityPart.setVisibility(View.GONE);
			}
			else {
				roomHolder.humidityPart.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(humidity)) {
					roomHolder.humidity.setText(NO_DATA_STRING);
				}
				else {
					roomHolder.humidity.setText(humidity+"%");
				}
			}

			/******************更新温度************************/
			if (temp == null || temp.equals(NONE)) {
				roomHolder.temperaturePart.setVisibility(View.GONE);
			}
			else {
				roomHolder.temperaturePart.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(temp)) {
					roomHolder.temperature.setText(NO_DATA_STRING);
				}
				else {
					roomHolder.temperature.setText(temp+"°"+"C");
				}
			}
			
			/*************更新pM2.5文本**************/
			if (pm25 == null || pm25.equals(NONE)) {
				roomHolder.pm25Part.setVisibility(View.GONE);
			}
			else {
				roomHolder.pm25Part.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(pm25)) {
					roomHolder.pm25text.setText(NO_DATA_STRING);
				}
				else {
					roomHolder.pm25text.setText(pm25);
				}
			}
			
			// This block sets pm25Part visibility again after the text block above, so its result
			// is the one that sticks.
			if (pm25Info.pm25String <= 1 || pm25Info.pm25Value <= 1) {
				roomHolder.pm25Part.setVisibility(View.GONE);
			}
			else {
				roomHolder.pm25Part.setVisibility(View.VISIBLE);
				// The condition is true only when pm25 is null or NONE, and in that case the text
				// is reset to NO_DATA_STRING.
				if ((pm25 == null || pm25.equals(NONE)) && (TextUtils.isEmpty(pm25) || NONE.equals(pm25))) {
					roomHolder.pm25text.setText(NO_DATA_STRING);
				}
				// A pm25_none level sets only the badge text and keeps the layout's own
				// background.
				if (pm25Info.pm25String != R.string.pm25_none) {
					roomHolder.pm25btn.setText(pm25Info.pm25String);
					roomHolder.pm25btn.setBackgroundResource(pm25Info.pm25Value);
				}
				else {
					roomHolder.pm25btn.setText(NO_DATA_STRING);
				}
			}


			
			/***************更新甲醛******************/
			if (vocString == null || vocString.equals(NONE)) {
				roomHolder.vocPart.setVisibility(View.GONE);
			}
			else {
				roomHolder.vocPart.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(vocString)) {
					roomHolder.voc.setText(NO_DATA_STRING);
				}
				else {
					roomHolder.voc.setText(vocString);
				}
			}

			/************更新一键优化图标*********************/
			if (roomHolder.oneKeyOptimize != null && roomInfo.roomOptimizeStatus != null && roomInfo.roomOptimizeStatus.status != null) {
				switch (roomInfo.roomOptimizeStatus.status) {
					case STATUS_OK:
						roomHolder.oneKeyOptimize.setImageResource(R.drawable.optimize_ok);
						roomHolder.oneKeyOptimize.setVisibility(View.VISIBLE);
						break;
					case STATUS_OFFLINE:
						roomHolder.oneKeyOptimize.setImageResource(R.drawable.optimize_offline);
						roomHolder.oneKeyOptimize.setVisibility(View.VISIBLE);
						break;
					case STATUS_INVALID:
						roomHolder.oneKeyOptimize.setImageDrawable(null);
						roomHolder.oneKeyOptimize.setVisibility(View.GONE);
						break;
					default:
						roomHolder.oneKeyOptimize.setImageDrawable(null);
						roomHolder.oneKeyOptimize.setVisibility(View.GONE);
						break;
				}
			}
		}
		return;
	}
	
	/****************根据异常码绘制异常图标*********************/
	private void drawWarnIcon(String alarmCode,DeviceViewHolder deviceHolder, com.galdarix.uhome.updevice.device.UpDevice device) {
		if (TextUtils.isEmpty(alarmCode)) {
			return;
		}
		
		HaierDebug.log(TAG, "drawWarnIcon alarmCode = " + alarmCode
				+" mac = "+device.getCloudDevice().getMac()
				+" deviceName= "+device.getCloudDevice().getName()
				+"deviceStatus = "+device.getDeviceStatus());

		if (device instanceof AirMagicCubeDevice) {
			// theAlarmCode is a local index from 0 to 3, or -1 for codes not listed. The first two
			// listed codes clear the icon, the next two pick the full or lack icon, and every
			// other code shows the generic warning.
			int theAlarmCode = -1;
			switch (alarmCode) {
			case "521000":
				theAlarmCode = 0;
				break;
			case "502000":
				theAlarmCode = 1;
				break;
			case "521006":
				theAlarmCode = 2;
				break;
			case "521007":
				theAlarmCode = 3;
				break;
			default:
				break;
			}
			switch (theAlarmCode) {
			case 0:
			case 1:
				deviceHolder.deviceName.setCompoundDrawables(null, null, null, null);
				HaierDebug.log(TAG, "drawWarnIcon dismissAlarm alarmCode = " + alarmCode + " device = " + device.getCloudDevice().getName());
				break;
			case 2:
				if (device.getDeviceStatus() != UpDeviceStatusEnu.OFFLINE) {
					// setCompoundDrawables does not size the drawable, so its bounds are set to
					// intrinsic width and height first.
					mFull.setBounds(0, 0, mFull.getIntrinsicWidth(), mFull.getIntrinsicHeight());
					deviceHolder.deviceName.setCompoundDrawables(null, null, mFull, null);
					HaierDebug.log(TAG, "drawWarnIcon showAlarm alarmCode = " + alarmCode + " device = " + device.getCloudDevice().getName());
				}
				break;

			case 3:
				if (device.getDeviceStatus() != UpDeviceStatusEnu.OFFLINE) {
					mLack.setBounds(0, 0, mLack.getIntrinsicWidth(), mLack.getIntrinsicHeight());
					deviceHolder.deviceName.setCompoundDrawables(null, null, mLack, null);
					HaierDebug.log(TAG, "drawWarnIcon showAlarm alarmCode = " + alarmCode + " device = " + device.getCloudDevice().getName());
				}
				break;
			default:
				if (device.getDeviceStatus() != UpDeviceStatusEnu.OFFLINE ) {
					mWarn.setBounds(0, 0, mWarn.getIntrinsicWidth(),mWarn.getIntrinsicHeight());
					deviceHolder.deviceName.setCompoundDrawables(null, null, mWarn,null);
					HaierDebug.log(TAG, "drawWarnIcon showAlarm alarmCode = " + alarmCode + " device = " + device.getCloudDevice().getName());
				}
				break;
			}
		}
		else {
			// Non-cube devices recognise only the first two codes, which clear the icon. Any other
			// non-empty code shows the generic warning while the device is online.
			int theAlarmCode = -1;
			switch (alarmCode) {
			case "521000":
				theAlarmCode = 0;
				break;
			case "502000":
				theAlarmCode = 1;
				break;
			default:
				break;
			}
			switch (theAlarmCode) {
			case 0:
			case 1:
				deviceHolder.deviceName.setCompoundDrawables(null, null, null, null);
				HaierDebug.log(TAG, "dismissAlarm showAlarm alarmCode = " + alarmCode + " device = " + device.getCloudDevice().getName());
				break;
			default:
				if (device.getDeviceStatus() != UpDeviceStatusEnu.OFFLINE ) {
					mWarn.setBounds(0, 0, mWarn.getIntrinsicWidth(),mWarn.getIntrinsicHeight());
					deviceHolder.deviceName.setCompoundDrawables(null, null, mWarn,null);
					HaierDebug.log(TAG, "drawWarnIcon showAlarm alarmCode = " + alarmCode + " device = " + device.getCloudDevice().getName());
				}
				break;
			}
		}
	}
}
