/*
 * Describes one bound device (ids, name, city, type, attributes, version, online status, infrared
 * sub-devices and location) and maps it to an integer device id. getCurrentDevice picks a first id
 * in one of three ways: from the type code, from a fixed set of identifiers when the type is "33",
 * or through getDeviceByTypeId otherwise. When that id is 111, 112 or 116 to 119, the attribute
 * model may then replace it. Equality goes by a non-empty id.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 设备
 * 
 */
public class Device extends HaierBaseBean<Device>{
	private static final long serialVersionUID = -2364558919084123612L;
	public String id;
    public String mac;
    public String name;
    public String cityId;
    public DeviceType type;               //设备类型
    public DeviceAttribute attrs;         //设备属性
    public DeviceVersion version;         //设备版本
    public DeviceStatus status;           //设备在线离线    true在线     false离线
    public List<IRDevice> irDeviceBeans;
    public DeviceLocation location;       //定位地址（下发）
    
    public Device() {
		super();
	}
    
    public int getCurrentDevice() {
		// The comparisons put the literal first, so a null type code or identifier just fails to
		// match.
		String deviceType = "";
		// 112 is the result when type is null or no rule matches, before any model correction.
		int deviceId = 112;
		// 先按照type判断
		if (type != null) {
			String typeIdentifier = type.typeIdentifier;
			deviceType = type.type;

			// Example: type "3" gives 111, which is in the correction set, so attrs.model "04"
			// then turns it into 116, while a model outside the listed codes keeps 111.
			if ("2".equals(deviceType)) {
				deviceId = 112;

			} else if ("3".equals(deviceType)) {
				deviceId = 111;

			} else if ("33".equals(deviceType)) {
				// 纯模块设备,特殊计算，不需要走下面的
				if ("01c12002400081084040000000000000".equals(typeIdentifier)) {
					// 卧室分体机V2.0
					deviceId = 113;
				} else if ("111c120024000810210100118999960000000000000000000000000000000000"
						.equals(typeIdentifier)) {
					// 客厅分体机V2.0
					deviceId = 121;
				} else if ("111c120024000810330200118999990000000000000000000000000000000000"
						.equals(typeIdentifier)) {
					// 智能插座V2.0
					deviceId = 114;
				} else if ("111c120024000810330200118999970000000000000000000000000000000000"
						.equals(typeIdentifier)) {
					// 客厅分体机V3.0
					deviceId = 122;
				} else if ("111c120024000810330200118999980000000000000000000000000000000000"
						.equals(typeIdentifier)) {
					// 卧室分体机V3.0
					deviceId = 123;
				} else if ("01c1200240008100c100000000000000"
						.equals(typeIdentifier)) {
					// PM2.5
					deviceId = 115;
				}
			} else {
				// Any type other than "2", "3" or "33", including an empty one, is resolved from
				// the identifier alone.
				deviceId = getDeviceByTypeId(typeIdentifier);
			}
		}

		// 当deviceId为111、112或116~119时，再按照model纠正。
		switch (deviceId) {
		// Only these ids are refined by model; 113, 114, 115, 121, 122 and 123 from the identifier
		// checks are returned unchanged.
		case 112:
		case 111:
		case 116:
		case 117:
		case 118:
		case 119:
			// With attrs null, or with a model not in the list, the id from the first step stands.
			if (attrs != null) {
				String model = attrs.model;

				if ("02".equals(model)) {
					// 新联写SDK_空调
					deviceId = 112;
				} else if ("03".equals(model)) {
					// 城云
					deviceId = 111;
				} else if ("35".equals(model)) {
					// PM2.5
					deviceId = 115;
				} else if ("04".equals(model)) {
					// 碧海银沙
					deviceId = 116;
				} else if ("05".equals(model)) {
					// 塞纳维亚
					deviceId = 117;
				} else if ("06".equals(model)) {
					// 唯美星城
					deviceId = 118;
				} else if ("07".equals(model)) {
					// 城云定频
					deviceId = 119;
				}
			}
			break;
		}
		return deviceId;
	}
    
    /**
     * Looks up a type identifier in a fixed table and returns 112 when nothing matches, including
     * for null. Matching is exact and case-sensitive, so an identifier that differs only in letter
     * case falls to the default.
     */
    private int getDeviceByTypeId(String typeId) {
		int deviceType = 112;
		if ("00000000000000008080000000041410".equals(typeId)) {
			//新联写SDK_空调
			deviceType = 112;
		} else if("0000000000000000C040000000041410".equals(typeId)) {
			//城云
			deviceType = 111;
		} else if ("01c12002400081084040000000000000".equals(typeId)) {
			//卧室分体机V2.0
			deviceType = 113;
		} else if ("111c120024000810330200118999980000000000000000000000000000000000".equals(typeId)) {
			// 卧室分体机V3.0
			deviceType = 123;
		} else if ("111c120024000810330200118999970000000000000000000000000000000000".equals(typeId)) {
			// 客厅分体机V3.0
			deviceType = 122;
		} else if ("111c120024000810210100118999960000000000000000000000000000000000".equals(typeId)) {
			// 客厅分体机V2.0
			deviceType = 121;
		} else if ("111c120024000810330200118999990000000000000000000000000000000000".equals(typeId)) {
			// 智能插座V2.0
			deviceType = 114;
		} else if ("01c1200240008100c100000000000000".equals(typeId)) {
			//PM2.5
			deviceType = 115;
		} 
		return deviceType;
	}
    
    /**
     * The parameter order puts attrs before type. irDeviceBeans and location are not set here and
     * stay null.
     */
    public Device(String id, String mac, String name, String cityId,
    		DeviceAttribute attrs, DeviceType type, DeviceVersion version,
    		DeviceStatus status) {
		super();
		this.id = id;
		this.mac = mac;
		this.name = name;
		this.cityId = cityId;
		this.attrs = attrs;
		this.type = type;
		this.version = version;
		this.status = status;
	}
    
	@Override
	public Device parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public Device cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

	@Override
	public boolean equals(Object o) {
		// A null or non-Device argument falls back to Object identity and so compares unequal.
		if (o == null || !(o instanceof Device)) {
			return super.equals(o);
		}
		// When this id is non-empty, only the ids are compared; a null id on the other device
		// gives false.
		if (!TextUtils.isEmpty(id)) {
			return id.equals(((Device) o).id);
		}
		
		// Without an id, a device equals only itself.
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
	
}
