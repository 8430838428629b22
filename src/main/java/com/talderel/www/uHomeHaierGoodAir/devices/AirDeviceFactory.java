/*
 * Picks the AirDevice subclass for a device by comparing its type ID with fixed strings, and
 * builds that subclass from the given protocol, cloud device and context. Type IDs that match none
 * of them yield null.
 */
package com.talderel.www.uHomeHaierGoodAir.devices;

import android.content.Context;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceFactory;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;

/**
 * 空气达人设备工厂：生成对应设备类型 <br>
 */
public class AirDeviceFactory extends UpDeviceFactory {

    @Override
    protected UpDevice generate(Context context, UpSdkProtocol sdkProtocol, UpCloudDevice cloudDevice, String typeID) {

        //可根据信息自动生成设备
    	UpDevice device = null;

		//若设备是空调类型
        if (typeID.equals("00000000000000008080000000041410") || typeID.equals("0000000000000000C040000000041410")){
			//统一利用AirConditionDevice对其进行封装处理
			device = new AirConditionDevice(sdkProtocol, cloudDevice, context);
        }
        else if (typeID.equals("01c1200240008100c100000000000000")) {
        	device = new DesktopPurifierDevice(sdkProtocol, cloudDevice, context);	//台式空气净化器
		}else if (typeID.equals("111c120024000810330200118999990000000000000000000000000000000000")) {
			device = new AirMagicCubeDevice(sdkProtocol, cloudDevice, context);	//魔方净化器
		}else if (typeID.equals("111c120024000810210100118999960000000000000000000000000000000000")) {
			device = new MagicPurifierDevice(sdkProtocol, cloudDevice, context);	//魔方净化器
		}else if (typeID.equals("01c12002400081084040000000000000")) {
			device = new AirPurifierDevice(sdkProtocol, cloudDevice, context);	//空气净化器
		}
		// Stays null when no branch matched.
		return device;
    }

}
