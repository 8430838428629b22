/*
 * Provides static control and query helpers for air-conditioner devices, each addressed by MAC
 * string, on top of one shared ControlManager. Nearly every method first fills mControlManager
 * from the application's getIntenst() if it is still null, then looks the device up with
 * getSDKDevice(macString). A known device gets the read or command passed to the manager; an
 * unknown one gets a fixed default ("", null, false or a preset int) or no action. Mode and wind
 * are translated between int codes and attribute value strings, wrapped by DAPConstGroup and sent
 * as group commands under GROUP_NAME_STRING. All state lives in static fields, so instances and
 * static calls share the same managers.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.manager.BinderWIFIManager;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.manager.ControlManager;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;
import com.galdarix.uhome.usdk.api.uSDKTransparentMessage;

import java.util.ArrayList;

/**
 * DAPConstGroup 控制方法类
 * @ClassName: DAPConstMethod 
 *
 */
public class DAPConstMethod {
	/**
	 * Static, so every instance shares it; only getBinderWIFIManager creates it, using the context
	 * of its first caller.
	 */
	public static BinderWIFIManager mBinderWIFIManager;
	/**
	 * Shared by all static methods; whichever runs first (a static method via the application, or
	 * getControlManager via new) sets it, and nothing here replaces it later.
	 */
	public static ControlManager mControlManager;
	/**
	 * The field name equals its type name, so in DAPConstGroup.getGroupAttributes the name
	 * resolves to this field; it is created lazily by setWind, setMode and sendGroupCmd.
	 */
	private static DAPConstGroup DAPConstGroup;
	/**
	 * Group name passed with every group command sent from this class.
	 */
	public static final String GROUP_NAME_STRING = "19807";

	/**
	 * 以远程方式初始化SDK
	 */
	public static void setRemoteLogin(String et_username, String et_password, String et_ip, int et_port, String et_session, ArrayList<uSDKDevice> mSdkDevice, Context mContext) {
		if(mControlManager==null){
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		mControlManager.setRemoteLogin(et_username, et_password, et_ip, et_port, et_session, mSdkDevice);
	}

	/**
	 * 获取设备的e协议版本号
	 */
	public static String getEProtocolVer(Context mContext, String macString) {
		if(mControlManager==null){
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if(mControlManager.getSDKDevice(macString) != null){
			return mControlManager.getEProtocolVer(mControlManager.getSDKDevice(macString));
		}
		return "";
	}

	/**
	 * 获取设备的Devfile版本号
	 */
	public static String getSmartLinkDevfileVersion(Context mContext, String macString) {
		if(mControlManager==null){
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if(mControlManager.getSDKDevice(macString) != null){
			return mControlManager.getSmartLinkDevfileVersion(mControlManager.getSDKDevice(macString));
		}
		return "";
	}
	/**
	 * 获取设备的硬件版本号
	 */
	public static String getSmartLinkHardwareVersion(Context mContext, String macString) {
		if(mControlManager==null){
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if(mControlManager.getSDKDevice(macString) != null){
			return mControlManager.getSmartLinkHardwareVersion(mControlManager.getSDKDevice(macString));
		}
		return "";
	}
	/**
	 * 获取设备的平台
	 */
	public static String getSmartLinkPlatform(Context mContext, String macString) {
		if(mControlManager==null){
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if(mControlManager.getSDKDevice(macString) != null){
			return mControlManager.getSmartLinkPlatform(mControlManager.getSDKDevice(macString));
		}
		return "";
	}
	/**
	 * 获取设备的软件版本号
	 */
	public static String getSmartLinkSoftwareVersion(Context mContext, String macString) {
		if(mControlManager==null){
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if(mControlManager.getSDKDevice(macString) != null){
			return mControlManager.getSmartLinkSoftwareVersion(mControlManager.getSDKDevice(macString));
		}
		return "";
	}
	/**
	 * 获取设备的状态
	 */
	public static uSDKDeviceStatusConst getStatus(Context mContext, String macString) {
		if(mControlManager==null){
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if(mControlManager.getSDKDevice(macString) != null){
			return mControlManager.getStatus(mControlManager.getSDKDevice(macString));
		}
		return null;
	}
	/**
	 * 获取设备的Type
	 */
	public static uSDKDeviceTypeConst getType(Context mContext, String macString) {
		if(mControlManager==null){
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if(mControlManager.getSDKDevice(macString) != null){
			return mControlManager.getType(mControlManager.getSDKDevice(macString));
		}
		return null;
	}
	/**
	 * 获取设备的TypeIdentifier
	 */
	public static String getTypeIdentifier(Context mContext, String macString) {
		if(mControlManager==null){
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if(mControlManager.getSDKDevice(macString) != null){
			return mControlManager.getTypeIdentifier(mControlManager.getSDKDevice(macString));
		}
		return "";
	}
	/**
	 * 获取设备透传数据
	 */
	public static uSDKTransparentMessage getTransparentMessage(Context mContext, String macString) {
		if(mControlManager==null){
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if(mControlManager.getSDKDevice(macString) != null){
			return mControlManager.getTransparentMessage(mControlManager.getSDKDevice(macString));
		}
		return null;
	}

	/**
	 * The MAC only gates the call: beginSdk takes no device, so any known MAC starts the manager
	 * as a whole.
	 */
	public static void startSdk(Context mContext, String macString) {
		if(mControlManager==null){
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if(mControlManager.getSDKDevice(macString)==null){
			
		}else{
			mControlManager.beginSdk();
		}
	}

	/**
	 * Like startSdk, the MAC lookup only decides whether the manager-wide stopSdk runs.
	 */
	public static void stopSdk(Context mContext, String macString) {
		if(mControlManager==null){
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if(mControlManager.getSDKDevice(macString)==null){
			
		}else{
			mControlManager.stopSdk();
		}
	}

	/**
	 * The handler is set on the manager as a whole, not per device; it is ignored if the MAC is
	 * unknown.
	 */
	public static void setControlHandler(Handler mControlHandler, Context mContext, String macString) {
		if(mControlManager==null){
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if(mControlManager.getSDKDevice(macString)==null){
		}else{
			mControlManager.setControlHandler(mControlHandler);
		}
	}

	/**
	 * Example: wind 11 becomes attribute "20200F" = "302001", is merged by getGroupAttributes and
	 * sent under group "19807"; getDeviceWind reads the same key back, so 11 and 13 round-trip.
	 */
	public static void setWind(Context context, String macString, int wind) {
		if (mControlManager==null) {
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if (DAPConstGroup==null) {
			DAPConstGroup = new DAPConstGroup();
		}
		if(mControlManager.getSDKDevice(macString)==null){
		}else{
			ArrayList<uSDKDeviceAttribute> uSDKDeviceAttribute = new ArrayList<uSDKDeviceAttribute>();
			// Any wind other than 11 or 13 maps to null, and that null is placed in the attribute
			// as is.
			String setting_wind_speed=getWindCmdValue(wind);
			uSDKDeviceAttribute.add(new uSDKDeviceAttribute("20200F", setting_wind_speed));
			mControlManager.sendGroupCommand(context, macString, DAPConstGroup.getGroupAttributes(macString,
					uSDKDeviceAttribute), GROUP_NAME_STRING);
		}
	}

	/**
	 * 根据风速值，获取风速命令
	 * @return
	 */
	private static String getWindCmdValue(int wind) {
		String setting_wind_speed=null;
		switch (wind) {
		case 11:
			setting_wind_speed="302001";
			break;
		case 13:
			setting_wind_speed="302003";
			break;
		default:
			break;
		}
		return setting_wind_speed;
	}

	/**
	 * 设置模式
	 * @param context
	 * @param macString
	 * @param mode
	 */
	public static void setMode(Context context, String macString, int mode) {
		if (mControlManager==null) {
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if (DAPConstGroup==null) {
			DAPConstGroup = new DAPConstGroup();
		}
		if(mControlManager.getSDKDevice(macString)==null){
		}else{
			ArrayList<uSDKDeviceAttribute> mList = new ArrayList<>();
			String setting_mode = getModeCmdValue(mode);
			// The key differs from the wind key "20200F", so mode 52 and wind 11 can share the
			// value "302001" without clashing.
			mList.add(new uSDKDeviceAttribute("20200D", setting_mode));
			mControlManager.sendGroupCommand(context, macString, DAPConstGroup.getGroupAttributes(macString,
					mList), GROUP_NAME_STRING);
		}
	}
	
	/**
	 * 根据模式获取命令
	 * @param mode
	 * @return
	 */
	public static String getModeCmdValue(int mode){
		String setting_mode=null;
		switch (mode) {
		case 51:
			setting_mode="302006";
			break;
			
		case 52:
			setting_mode="302001";
			break;
		}
		return setting_mode;
	}
	
	/**
	 * 发送群组控制命令
	 * @param context
	 * @param macString
	 * @param mList
	 */
	public static void sendGroupCmd(Context context, String macString, ArrayList<uSDKDeviceAttribute> mList) {
		if (mControlManager==null) {
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if (DAPConstGroup==null) {
			DAPConstGroup = new DAPConstGroup();
		}
		mControlManager.sendGroupCommand(context, macString, DAPConstGroup.getGroupAttributes(macString,
				mList), GROUP_NAME_STRING);
	}

	/**
	 * DAPConstGroup 打开设备
	 * @param mContext 上下文
	 * @param macString 设备mac地址
	 */
	public static void openDevice(Context mContext, String macString) {
		if (mControlManager==null) {
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if(mControlManager.getSDKDevice(macString)==null){
			
		}else{
			//设置参数到设备
			mControlManager.sendCommand(macString, "202002","202002", mContext);
		}
	}
	
	/**
	 * 设备当前状态是否已经开了
	 * @param mContext
	 * @param macString
	 * @return true 已开  false 未开
	 */
	public static boolean getOpenDeviceStatus(Context mContext, String macString){
		if (mControlManager==null) {
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		boolean isNowOpen=false;
		if(mControlManager.getSDKDevice(macString)==null){
			
		}else{
			isNowOpen=("202002".equals(mControlManager.getDeviceAttrvalue(macString, "202002")));
		}
		return isNowOpen;
	}
	
	/**
	 * DAPConstGroup 关闭设备
	 * @param mContext 上下文
	 * @param macString 设备mac地址
	 */
	public static void closeDevice(Context mContext, String macString) {
		if (mControlManager==null) {
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if(mControlManager.getSDKDevice(macString)==null){
		
		}else{
			//设置参数到设备
			mControlManager.sendCommand(macString, "202001","202001", mContext);
		}
	}
	
	/**
	 * 该设备是否已经关了
	 * @param mContext
	 * @param macString
	 * @return true 已经关了  false 未关
	 */
	public static boolean isCloseDeviceStatus(Context mContext, String macString){
		if (mControlManager==null) {
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		boolean isNowOpen=false;
		if(mControlManager.getSDKDevice(macString)==null){
		}else{
			isNowOpen =("202001".equals(mControlManager.getDeviceAttrvalue(macString, "202001")));
		}
		return isNowOpen;
	}
	/**
	 * 该设备是否已经开了
	 * @param mContext
	 * @param macString
	 * @return true 已经开了  false 未开
	 */
	public static boolean isOpenDeviceStatus(Context mContext, String macString){
		if (mControlManager==null) {
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		boolean isNowOpen=false;
		if(mControlManager.getSDKDevice(macString)==null){
		}else{
			isNowOpen =("202002".equals(mControlManager.getDeviceAttrvalue(macString, "202002")));
		}
		return isNowOpen;
	}
	/**
	 * 该设备的在线状态
	 * @param mContext
	 * @param macString
	 * @return true 在线  false 离线
	 */
	public static boolean isOnline(Context mContext, String macString){
		if(mControlManager==null){
			mControlManager= HaierApplication.getIntenst().getControlManager();
		}
		boolean isOnline=false;
		if(mControlManager.getSDKDevice(macString)==null){
			Log.e(DAPConstMethod.class.getSimpleName(), "isOnline mControlManager.getSDKDevice(macString) == null,mac=+"+macString);
		}else{
			Log.e(DAPConstMethod.class.getSimpleName(), "isOnline mControlManager.getSDKDevice(macString) != null,mac=+"+macString);
			uSDKDevice device = mControlManager.getSDKDevice(macString);
			isOnline=(uSDKDeviceStatusConst.STATUS_READY.equals(device.getStatus()));
		}
		return isOnline;
	}
	/**
	 * 获取环境湿度
	 * @param mContext
	 * @param macString
	 * @return mHumidity
	 */
	public static String getEnvironmentHumidity(Context mContext, String macString){
		String mHumidity=null;
		if (mControlManager==null) {
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if(mControlManager.getSDKDevice(macString)==null){
			
		}else{
			mHumidity=mControlManager.getDeviceAttrvalue(macString, "602002");
		}
		return mHumidity;
	}
	
	/**
	 * 获取PM2.5的值
	 * @param mContext
	 * @param macString
	 * @return
	 */
	public static String getPMValue(Context mContext, String macString){
		String mPM=null;
		if (mControlManager==null) {
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if(mControlManager.getSDKDevice(macString)==null){
			
		}else{
			mPM=mControlManager.getDeviceAttrvalue(macString, "602008");
		}
		return mPM;
	}
	
	/**
	 * 获取空气质量
	 * @param mContext
	 * @param macString
	 * @return
	 */
	public static String getAirQuality(Context mContext, String macString){
		String mAirQuality=null;
		if (mControlManager==null) {
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if(mControlManager.getSDKDevice(macString)==null){
			
		}else{
			mAirQuality=mControlManager.getDeviceAttrvalue(macString, "602004");
		}
		return mAirQuality;
	}
	
	/**
	 * 获取房间温度
	 * @param mContext
	 * @param macString
	 * @return
	 */
	public static String getDeviceRoomTemperature(Context mContext, String macString){
		String mRoomTemperature=null;
		if (mControlManager==null) {
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if(mControlManager.getSDKDevice(macString)==null){
			mRoomTemperature=null;
		}else{
			mRoomTemperature=mControlManager.getDeviceAttrvalue(macString, "602001");
		}
		return mRoomTemperature;
	}
	/*
	 * 获取当前模式
	 */
	public static int getDeviceMode(Context mContext, String macString){
		int mModel=52;
		if (mControlManager==null) {
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if(mControlManager.getSDKDevice(macString)==null){
			
		}else{
			String mString=mControlManager.getDeviceAttrvalue(macString, "20200D");
			if("302006".equals(mString)){
				mModel=51;
			}else if("302001".equals(mString)){
				mModel=52;
			}
		}
		return mModel;
	}
	
	/**
	 * 获取当前风速
	 * @param mContext
	 * @param macString
	 * @return
	 */
	public static int getDeviceWind(Context mContext, String macString){
		int mWind=13;
		if (mControlManager==null) {
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if(mControlManager.getSDKDevice(macString)==null){
			
		}else{
			String mString=mControlManager.getDeviceAttrvalue(macString, "20200F");
			if("302001".equals(mString)){
				mWind=11;
			}else if("302003".equals(mString)){
				mWind=13;
			}
		}
		return mWind;
	}
	
	
	/**
	 * Instances carry no state of their own; they only expose the two getters that fill the shared
	 * static fields.
	 */
	public DAPConstMethod(){

	}

	/**
	 * Creates the manager with this call's context the first time; later contexts are ignored
	 * because the static field is already set.
	 */
	public BinderWIFIManager getBinderWIFIManager(Context mContext) {
		if (mBinderWIFIManager==null) {
			mBinderWIFIManager = new BinderWIFIManager(mContext);
		}
		return mBinderWIFIManager;
	}

	/**
	 * If a static method already took the manager from the application, this returns that one
	 * instead of building a new one.
	 */
	public ControlManager getControlManager(Context mContext) {
		if (mControlManager==null) {
			mControlManager = new ControlManager(mContext);
		}
		return mControlManager;
	}

	
/*关闭预警*/
	public static void stopWarn(Context mContext, String macString) {
		if (mControlManager==null) {
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if(mControlManager.getSDKDevice(macString)==null){
		}else{
			//设置参数到设备
			mControlManager.sendCommand(macString, "2000ZX", null,mContext,false);
		}
		
	}

	
	/**
	 * Same form as stopWarn but sends "2000ZY".
	 */
	public static void queryWarn(Context mContext, String macString) {
		if (mControlManager==null) {
			mControlManager=HaierApplication.getIntenst().getControlManager();
		}
		if(mControlManager.getSDKDevice(macString)==null){
		}else{
			//设置参数到设备
			mControlManager.sendCommand(macString, "2000ZY", null,mContext,false);
		}
	}

}
