/*
 * Static entry points that UI code calls with a device MAC. Each method lazily stores the
 * application's ControlManager in the static mControlManager and checks that the manager knows a
 * device for that MAC. It then either reads attribute values and maps them to strings, booleans or
 * int codes, or sends a single command or a full group command. The wind, mode and toggle setters
 * build a small list of changed attributes and let APNewConstGroup merge it into the current
 * values of all group attributes. They send the merged list under GROUP_NAME_STRING. For an
 * unknown MAC, getters return "", null, false, a fixed fallback code or an empty array, and
 * senders send nothing.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.util.SparseIntArray;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.manager.BinderWIFIManager;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.manager.ControlManager;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SharedPreferencesUtil;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;
import com.galdarix.uhome.usdk.api.uSDKTransparentMessage;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;

public class APNewConstMethod {

    /**
     * Set only by the instance method getBinderWIFIManager, which then keeps it for every later
     * call.
     */
    public static BinderWIFIManager mBinderWIFIManager;
    /**
     * Shared by all methods here. Whichever of the lazy paths runs first fixes the instance: the
     * application's manager in the static methods, or a newly built one in getControlManager.
     */
    public static ControlManager mControlManager;
    /**
     * Created on first use by the group setters. It captures its own ControlManager reference when
     * it is constructed, separately from mControlManager.
     */
    private static APNewConstGroup apNewConstGroup;
    /**
     * Group name passed with every sendGroupCommand call in this class.
     */
    public final static String GROUP_NAME_STRING = "000001";

    /**
     * Forwards the login values and device list to ControlManager as they are, with no per-MAC
     * device check, unlike the other methods.
     */
    public static void setRemoteLogin(String et_username, String et_password, String et_ip, int et_port, String et_session, ArrayList<uSDKDevice> mSdkDevice,
                                      Context mContext) {
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        mControlManager.setRemoteLogin(et_username,et_password,et_ip,et_port,et_session, mSdkDevice);
    }


    /**
     * The device-info getters below share one pattern: getSDKDevice is called once as a guard and
     * again to get the device object passed on, with "" or null returned for an unknown MAC.
     */
    public static String getEProtocolVer(Context mContext,String macString){
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        return mControlManager.getSDKDevice(macString)!=null ?mControlManager.getEProtocolVer(mControlManager.getSDKDevice(macString)):"";
    }

    public static String getSmartLinkDevfileVersion(Context mContext,String macString){
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        return mControlManager.getSDKDevice(macString)!=null ?mControlManager.getSmartLinkDevfileVersion(mControlManager.getSDKDevice(macString)):"";
    }

    public static String getSmartLinkHardwareVersion(Context mContext,String macString){
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        return mControlManager.getSDKDevice(macString)!=null ?mControlManager.getSmartLinkHardwareVersion(mControlManager.getSDKDevice(macString)):"";
    }

    public static String getSmartLinkPlatform(Context mContext,String macString){
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        return mControlManager.getSDKDevice(macString)!=null ?mControlManager.getSmartLinkPlatform(mControlManager.getSDKDevice(macString)):"";
    }

    public static String getSmartLinkSoftwareVersion(Context mContext,String macString){
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        return mControlManager.getSDKDevice(macString)!=null ?mControlManager.getSmartLinkSoftwareVersion(mControlManager.getSDKDevice(macString)):"";
    }

    public static uSDKDeviceStatusConst getStatus(Context mContext,String macString){
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        return mControlManager.getSDKDevice(macString)!=null ?mControlManager.getStatus(mControlManager.getSDKDevice(macString)):null;
    }

    /**
     * Reads attribute 62100a by MAC rather than through the device object, and returns null for an
     * unknown MAC.
     */
    public static String getApAirQuality(Context mContext,String macString) {
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        return mControlManager.getSDKDevice(macString)!=null ?mControlManager.getDeviceAttrvalue(macString,"62100a"):null;
    }

    /**
     * Same pattern with attribute 62100b.
     */
    public static String getApPM(Context mContext,String macString){
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        return mControlManager.getSDKDevice(macString)!=null ?  mControlManager.getDeviceAttrvalue(macString,"62100b"):null;
    }

    public static uSDKDeviceTypeConst getType(Context mContext,String macString) {
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        return mControlManager.getSDKDevice(macString)!=null ?mControlManager.getType(mControlManager.getSDKDevice(macString)):null;
    }

    public static String getTypeIdentifier(Context mContext,String macString){
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        return mControlManager.getSDKDevice(macString)!=null ?mControlManager.getTypeIdentifier(mControlManager.getSDKDevice(macString)):"";
    }

    public static uSDKTransparentMessage getTransparentMessage(Context mContext,String macString){
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        return mControlManager.getSDKDevice(macString)!=null ?mControlManager.getTransparentMessage(mControlManager.getSDKDevice(macString)):null;
    }

   /**
    * The SDK is started only when the MAC is already known to ControlManager, so a call with an
    * unknown MAC has no effect.
    */
   public static void startSdk(Context mContext,String macString) {
       if(mControlManager==null) {
           mControlManager = HaierApplication.getIntenst().getControlManager();
       }
        if(mControlManager.getSDKDevice(macString)!=null) {
            mControlManager.beginSdk();
        }
    }

    /**
     * Likewise stops the SDK only for a known MAC.
     */
    public static void stopSdk(Context mContext,String macString) {
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        if(mControlManager.getSDKDevice(macString)!=null) {
            mControlManager.stopSdk();
        }
    }

    /**
     * The handler is passed to ControlManager only when the MAC is known; otherwise the call is
     * ignored.
     */
    public static void setControlHandler(Handler mControlHandler, Context mContext,String macString) {
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        if(mControlManager.getSDKDevice(macString)!=null) {
            mControlManager.setControlHandler(mControlHandler);
        }
    }

    /**
     * Sends a group command that forces 221003 to "321000" and sets 221004 from the wind level.
     * For example, wind 15 yields 221004="321003", with the other thirteen group attributes at
     * their current values.
     */
    public static void setApWind(Context context, String macString,int wind) {
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        if(apNewConstGroup==null){
            apNewConstGroup = new APNewConstGroup();
        }
        if(mControlManager.getSDKDevice(macString)!=null) {
            ArrayList<uSDKDeviceAttribute>attributes =  new ArrayList<uSDKDeviceAttribute>();
            // A wind value outside 11, 12, 13, 15 and 16 leaves this null, and that null then
            // replaces the current 221004 value in the group list.
            String setting_wind_speed = null;
            // wind level -> device fan speed code
            switch (wind){
                case 11:
                    setting_wind_speed = "321000";
                    break;
                case 12:
                    setting_wind_speed = "321001";
                    break;
                case 13:
                    setting_wind_speed = "321002";
                    break;
                case 15:
                    setting_wind_speed = "321003";
                    break;
                case 16:
                    setting_wind_speed = "321004";
                    break;
            }
            // "321000" is the same 221003 value that setApMode writes for mode 39, so changing the
            // wind also moves the mode to that value.
            attributes.add(new uSDKDeviceAttribute("221003", "321000")) ;
            attributes.add(new uSDKDeviceAttribute("221004", setting_wind_speed)) ;
            mControlManager.sendGroupCommand(context,macString,apNewConstGroup.getGroupAttributes(macString, attributes),GROUP_NAME_STRING);
        }
    }

    /**
     * Maps the mode number to a 221003 value and, for four of the modes, also sets 221004. For
     * example, mode 31 sends 221003="321001" and 221004="321001". Modes 32 and 34 to 38 keep the
     * current 221004 value.
     */
    public static void setApMode(Context context, String macString,int mode) {
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        if(apNewConstGroup==null){
            apNewConstGroup = new APNewConstGroup();
        }
        if(mControlManager.getSDKDevice(macString)!=null) {
            ArrayList<uSDKDeviceAttribute>attributes =  new ArrayList<uSDKDeviceAttribute>();
            String setting_mode = null;
            // A mode not listed leaves setting_mode null, which then replaces the current 221003
            // value when the list is merged.
            switch (mode) {
                case 39:
                    setting_mode = "321000";
                    // Mode 39 takes its wind code from the level saved in SharedPreferences for
                    // this MAC instead of a fixed value.
                    attributes.add(new uSDKDeviceAttribute("221004",getWindForNoneModel(context,macString)));
                    break;
                case 53:
                    setting_mode = "321009";
                    // The wind override is added before the mode attribute; the order does not
                    // matter, because the merge matches entries by name.
                    attributes.add(new uSDKDeviceAttribute("221004","321000"));
                    break;
                case 31:
                    setting_mode = "321001";
                    attributes.add(new uSDKDeviceAttribute("221004","321001"));
                    break;
                case 33:
                    setting_mode = "321002";
                    attributes.add(new uSDKDeviceAttribute("221004","321002"));
                    break;
                case 32:
                    setting_mode = "321003";
                    break;
                case 34:
                    setting_mode = "321006";
                    break;
                case 35:
                    setting_mode = "321007";
                    break;
                case 36:
                    setting_mode = "321008";
                    break;
                case 37:
                    setting_mode = "321004";
                    break;
                case 38:
                    setting_mode = "321005";
                    break;
            }
            attributes.add(new uSDKDeviceAttribute("221003", setting_mode)) ;
            mControlManager.sendGroupCommand(context,macString,apNewConstGroup.getGroupAttributes(macString,attributes),GROUP_NAME_STRING);
        }
    }

    /**
     * Reads the string stored under "wind" + mac, defaulting to "12", and maps it with the same
     * table that setApWind uses. For example, "15" gives "321003", and 12 or any unlisted number
     * gives "321001".
     */
    private static String getWindForNoneModel(Context context,String mac) {
        String windString = SharedPreferencesUtil.getinstance(context).getString("wind"+mac,"12");
        // A stored string that is not a decimal integer makes Integer.valueOf throw
        // NumberFormatException, which this method does not catch.
        int wind = windString!=null ?  Integer.valueOf(windString) : 12;
        String s;
        switch (wind){
            default:
                s = "321001";
                break;
            case 12:
                s = "321001";
                break;
            case 15:
                s = "321003";
                break;
            case 11:
                s = "321000";
                break;
            case 16:
                s = "321004";
                break;
            case  13 :
                s = "321002";
                break;
        }
        return s;
    }

    /**
     * toggleId is one of the switch view ids. isOpen selects "321001" and false selects "321000"
     * for the attribute tied to that switch.
     */
    public static void setApDeviceAdditionFunction(Activity context, String macString, int toggleId, boolean isOpen) {
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        if(apNewConstGroup==null){
            apNewConstGroup = new APNewConstGroup();
        }
        if(mControlManager.getSDKDevice(macString)!=null) {
            ArrayList<uSDKDeviceAttribute>attributes =  new ArrayList<uSDKDeviceAttribute>();
            uSDKDeviceAttribute deviceAttribute = null;
            switch (toggleId){
                case R.id.mySwitchButton_additionFunction_jianKang:
                     if(isOpen) {
                         deviceAttribute = new uSDKDeviceAttribute("22100g","321001");
                     }
                     else
                     {
                         deviceAttribute = new uSDKDeviceAttribute("22100g","321000");
                     }
                    break;
                case  R.id.mySwitchButton_additionFunction_lvwang:
                    if(isOpen) {
                        deviceAttribute = new uSDKDeviceAttribute("621001","321001");
                    }
                    else
                    {
                        deviceAttribute = new uSDKDeviceAttribute("621001","321000");
                    }
                    break;
                case  R.id.mySwitchButton_additionFunction_suoDing:
                    if(isOpen) {
                        deviceAttribute = new uSDKDeviceAttribute("22100c","321001");
                    }
                    else
                    {
                        deviceAttribute = new uSDKDeviceAttribute("22100c","321000");
                    }
                    break;
            }
            // An unrecognised toggleId adds nothing, so the group command still goes out with the
            // current values only.
            if(deviceAttribute!=null){
                attributes.add(deviceAttribute);
            }
            mControlManager.sendGroupCommand(context, macString,apNewConstGroup.getGroupAttributes(macString,attributes),GROUP_NAME_STRING);
        }
    }


    public static void openDevice(Context mContext,String macString){
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        if(mControlManager.getSDKDevice(macString)!=null) {
            // This is a single-attribute command, not a group command; both the name and the value
            // are "221001".
            mControlManager.sendCommand(macString, "221001", "221001",mContext);
        }
    }

    public static  boolean getOpenDeviceStatus(Context mContext,String macString){
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        // Because equals is called on the literal, a null or missing value gives false rather than
        // an exception.
        return mControlManager.getSDKDevice(macString)!=null && "221001".equals(mControlManager.getDeviceAttrvalue(macString,"221001"));
    }

    public static void closeDevice(Context mContext,String macString){
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        if(mControlManager.getSDKDevice(macString)!=null) {
            mControlManager.sendCommand(macString, "221002", "221002",mContext);
        }
    }

    /**
     * The device counts as online only when its status equals STATUS_READY. Both outcomes are
     * logged at error level with the MAC.
     */
    public static boolean isOnline(Context mContext, String macString) {
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        if(mControlManager.getSDKDevice(macString)!=null) {
            Log.e(APNewConstMethod.class.getSimpleName(), "isOnline mControlManager.getSDKDevice(macString) != null,mac=+" + macString);
            uSDKDevice device = mControlManager.getSDKDevice(macString);
            return uSDKDeviceStatusConst.STATUS_READY.equals(device.getStatus());

        }
        else {
            Log.e(APNewConstMethod.class.getSimpleName(), "isOnline mControlManager.getSDKDevice(macString) == null,mac=+" + macString);
            return false;
        }
    }

    /**
     * Reads attribute 221002 and is true only when its value is the literal "221002".
     */
    public static  boolean isCloseDeviceStatus(Context mContext, String macString) {
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        return mControlManager.getSDKDevice(macString)!=null && "221002".equals(mControlManager.getDeviceAttrvalue(macString,"221002"));
    }


    /**
     * Same check as getOpenDeviceStatus.
     */
    public static  boolean isOpenDeviceStatus(Context mContext,String macString){
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        return mControlManager.getSDKDevice(macString)!=null && "221001".equals(mControlManager.getDeviceAttrvalue(macString,"221001"));
    }

    /**
     * The four sensor checks below are true only when the attribute (621002 to 621005) equals
     * "321001". An unknown MAC or any other value gives false.
     */
    public static  boolean isTempSensorExist(Context mContext,String macString){
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        return mControlManager.getSDKDevice(macString)!=null && "321001".equals(mControlManager.getDeviceAttrvalue(macString,"621002"));
    }

    public static  boolean isHumidySensorExist(Context mContext,String macString){
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        return mControlManager.getSDKDevice(macString)!=null && "321001".equals(mControlManager.getDeviceAttrvalue(macString,"621003"));
    }

    public static  boolean isPMSensorExist(Context mContext,String macString){
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        return mControlManager.getSDKDevice(macString)!=null && "321001".equals(mControlManager.getDeviceAttrvalue(macString,"621004"));
    }

    public static  boolean isFormaSensorExist(Context mContext, String macString){
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        return mControlManager.getSDKDevice(macString)!=null && "321001".equals(mControlManager.getDeviceAttrvalue(macString,"621005"));
    }


    /**
     * This reverses four of setApMode's mappings; for example, "321009" gives 53. Any other value,
     * null, or an unknown MAC gives 34, which setApMode maps to "321006".
     */
    public static int getApDeviceMode(Context mContext,String macString) {
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        if(mControlManager.getSDKDevice(macString)!=null) {
            String modeString = mControlManager.getDeviceAttrvalue(macString, "221003");
            if ("321002".equals(modeString)) {
                return 33;
            } else if ("321000".equals(modeString)) {
                return 39;
            } else if ("321009".equals(modeString)) {
                return 53;
            } else if ("321001".equals(modeString)) {
                return 31;
            }
        }
        return 34;
    }

    public static String getApEnvironmentHumidity(Context mContext,String macString) {
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
       return mControlManager.getSDKDevice(macString)!=null ? mControlManager.getDeviceAttrvalue(macString,"621009"):null;
    }

    /**
     * This is the inverse of setApWind's table; for example, "321002" gives 13. "321003", any
     * other value, or an unknown MAC gives 15, and setApWind maps 15 back to "321003".
     */
    public static int getApDeviceWind(Context mContext,String macString) {
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        if(mControlManager.getSDKDevice(macString)!=null) {
            String modeString = mControlManager.getDeviceAttrvalue(macString, "221004");
            if ("321004".equals(modeString)) {
                return 16;
            } else if ("321000".equals(modeString)) {
                return 11;
            } else if ("321001".equals(modeString)) {
                return 12;
            }  else if ("321002".equals(modeString)) {
                return 13;
            }
        }
        return 15;
    }

    public static String getTempInRoom(Context mContext, String macString) {
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        return mControlManager.getSDKDevice(macString)!=null ?mControlManager.getDeviceAttrvalue(macString,"621008"):"";
    }

    public static String getFormaldehydeInRoom(Context mContext, String macString) {
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        return mControlManager.getSDKDevice(macString)!=null ? mControlManager.getDeviceAttrvalue(macString,"62100c"):"";
    }

    public static String getVOCInRoom(Context mContext,String macString){
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        return mControlManager.getSDKDevice(macString)!=null ? mControlManager.getDeviceAttrvalue(macString,"62100d"):"";
    }

    /**
     * Keys are the three switch view ids and values are 900 when the attribute equals "321001",
     * otherwise 901. It reads the same names that setApDeviceAdditionFunction writes: 621001,
     * 22100c and 22100g. An unknown MAC gives an empty array.
     */
    public static SparseIntArray getApDeviceSettings(Context mContext,String macString) {
        SparseIntArray settings = new SparseIntArray();
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        if(mControlManager.getSDKDevice(macString)!=null) {
            if("321001".equals(mControlManager.getDeviceAttrvalue(macString, "621001"))){
                settings.put(R.id.mySwitchButton_additionFunction_lvwang,900);
            }
            else
            {
                settings.put(R.id.mySwitchButton_additionFunction_lvwang,901);
            }

            if("321001".equals(mControlManager.getDeviceAttrvalue(macString,"22100c"))){
                settings.put(R.id.mySwitchButton_additionFunction_suoDing,900);
            }
            else
            {
                settings.put(R.id.mySwitchButton_additionFunction_suoDing,901);
            }

            if("321001".equals(mControlManager.getDeviceAttrvalue(macString,"22100g"))){
                settings.put(R.id.mySwitchButton_additionFunction_jianKang,900);
            }
            else
            {
                settings.put(R.id.mySwitchButton_additionFunction_jianKang,901);
            }
        }
         return settings;
    }

    /**
     * Creates the manager on the first call and caches it in the static field; later calls return
     * that instance whatever context is passed.
     */
    public BinderWIFIManager getBinderWIFIManager(Context mContext) {
        if(mBinderWIFIManager==null)
        {
            mBinderWIFIManager = new BinderWIFIManager(mContext);
        }
        return mBinderWIFIManager;
    }

    /**
     * If no static method has run yet, this builds a new ControlManager from the context instead
     * of taking the application's. That instance then serves every static method.
     */
    public ControlManager getControlManager(Context mContext) {
        if(mControlManager==null)
        {
            mControlManager = new ControlManager(mContext);
        }
        return mControlManager;
    }


    public static void queryWarn(Context mContext, String macString) {
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        if(mControlManager.getSDKDevice(macString)!=null) {
            // Uses the five-argument sendCommand with a null value and false as the last argument,
            // unlike the four-argument open and close commands.
            mControlManager.sendCommand(macString, "2000ZY", null, mContext, false);
        }
    }

    public static void stopWarn(Context mContext, String macString) {
        if(mControlManager==null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        if(mControlManager.getSDKDevice(macString)!=null) {
            // Same call shape as queryWarn, with command name 2000ZX.
            mControlManager.sendCommand(macString, "2000ZX", null, mContext, false);
        }
    }
}
