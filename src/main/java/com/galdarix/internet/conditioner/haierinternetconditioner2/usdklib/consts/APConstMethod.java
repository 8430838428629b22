/*
 * Wraps the shared ControlManager so screens can read and change one air purifier, picked by its
 * MAC address, through static calls. Every static method first makes sure the static
 * mControlManager is set, fetching it from the application object if needed. It then resolves the
 * MAC with getSDKDevice and does nothing, or returns a fixed fallback, when no device matches.
 * Reads return raw attribute strings or turn them into small int codes shared with the UI. Writes
 * turn those int codes back into attribute values and send them either as a group command built by
 * APConstGroup or as a single sendCommand.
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
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;
import com.galdarix.uhome.usdk.api.uSDKTransparentMessage;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;

public class APConstMethod {
    /**
     * Shared by every static and instance method of the class. It is null until the first call,
     * which then fills it either from the application object or, through getControlManager, with a
     * newly built manager.
     */
    public static ControlManager mControlManager;// 控制管理
    /**
     * Set only by getBinderWIFIManager. Nothing else in the class reads it.
     */
    public static BinderWIFIManager mBinderWIFIManager;// 绑定配置管理器
    /**
     * Passed as the group name on every sendGroupCommand call made by the set methods.
     */
    public static final String GROUP_NAME_STRING = "19807";
    /**
     * Each set method creates this lazily, so it exists only after the first write. It turns a MAC
     * and a list of attributes into the payload for sendGroupCommand.
     */
    private static APConstGroup apConstGroup;// 群成员属性管理

    /**
     * 设置远程登录信息
     */
    public static void setRemoteLogin(String userName, String password, String remoteIp, int remotePort,
                                      String session, ArrayList<uSDKDevice> listsDevices,
                                      Context context) {
        // Every static method repeats this lazy fetch, so they all work whichever one is called
        // first. Without it the next line would dereference a null field.
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        // Unlike the other methods, this one passes the device list straight through and does not
        // first check a MAC.
        mControlManager.setRemoteLogin(userName, password, remoteIp, remotePort, session, listsDevices);
    }

    public static String getEProtocolVer(Context context, String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        // The MAC is looked up twice, once for the null check and once for the argument. An
        // unknown MAC returns an empty string, so the version getter never receives a null device.
        return mControlManager.getSDKDevice(deviceMac) == null ? "" : mControlManager
                .getEProtocolVer(mControlManager
                        .getSDKDevice(deviceMac));
    }

    public static String getSmartLinkDevfileVersion(Context context, String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        return mControlManager.getSDKDevice(deviceMac) == null ? "" : mControlManager
                .getSmartLinkDevfileVersion(mControlManager
                        .getSDKDevice(deviceMac));
    }

    public static String getSmartLinkHardwareVersion(Context context, String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        return mControlManager.getSDKDevice(deviceMac) == null ? "" : mControlManager
                .getSmartLinkHardwareVersion(mControlManager
                        .getSDKDevice(deviceMac));
    }

    public static String getSmartLinkPlatform(Context context, String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        return mControlManager.getSDKDevice(deviceMac) == null ? "" : mControlManager
                .getSmartLinkPlatform(mControlManager
                        .getSDKDevice(deviceMac));
    }

    public static String getSmartLinkSoftwareVersion(Context context, String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        return mControlManager.getSDKDevice(deviceMac) == null ? "" : mControlManager
                .getSmartLinkSoftwareVersion(mControlManager
                        .getSDKDevice(deviceMac));
    }

    public static uSDKDeviceStatusConst getStatus(Context context, String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        // Unlike the string getters above, this one returns null rather than an empty string for
        // an unknown MAC.
        return mControlManager.getSDKDevice(deviceMac) == null ? null : mControlManager
                .getStatus(mControlManager
                        .getSDKDevice(deviceMac));
    }

    public static String getApAirQuality(Context context, String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        // Returns the raw string stored under attribute code "621006", or null when the MAC is
        // unknown.
        return mControlManager.getSDKDevice(deviceMac) == null ? null
                : mControlManager.getDeviceAttrvalue(
                deviceMac,
                "621006");
    }

    public static String getApPM(Context context, String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        // Returns the raw string stored under attribute code "621002", or null when the MAC is
        // unknown.
        return mControlManager.getSDKDevice(deviceMac) == null ? null
                : mControlManager.getDeviceAttrvalue(
                deviceMac,
                "621002");
    }

    public static uSDKDeviceTypeConst getType(Context context, String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        return mControlManager.getSDKDevice(deviceMac) == null ? null : mControlManager
                .getType(mControlManager
                        .getSDKDevice(deviceMac));
    }

    public static String getTypeIdentifier(Context context, String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        return mControlManager.getSDKDevice(deviceMac) == null ? ""
                : mControlManager.getTypeIdentifier(mControlManager
                .getSDKDevice(deviceMac));
    }

    public static uSDKTransparentMessage getTransparentMessage(Context context, String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        return mControlManager.getSDKDevice(deviceMac) == null ? null
                : mControlManager.getTransparentMessage(mControlManager
                .getSDKDevice(deviceMac));
    }

    /**
     * 启动SDK
     */
    public static void startSdk(Context context, String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        // Although beginSdk takes no device, the SDK is started only when the given MAC resolves
        // to a known device.
        if (mControlManager.getSDKDevice(deviceMac) != null)
            mControlManager.beginSdk();
    }

    /**
     * 停止SDK
     */
    public static void stopSdk(Context context, String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        // As with startSdk, the SDK is stopped only when the MAC resolves to a device.
        if (mControlManager.getSDKDevice(deviceMac) != null)
            mControlManager.stopSdk();
    }

    /**
     * 设置控制Handler
     */
    public static void setControlHandler(Handler controlHandler,
                                         Context context, String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        // The handler is installed on the shared manager only when the MAC resolves to a device.
        if (mControlManager.getSDKDevice(deviceMac) != null)
            mControlManager.setControlHandler(controlHandler);
    }

    public static void setApWind(Context context, String deviceMac, int wind) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        if (apConstGroup == null) apConstGroup = new APConstGroup();
        if (mControlManager.getSDKDevice(deviceMac) != null) {
            // This list holds the one attribute to change. It is handed with the MAC to
            // getGroupAttributes, and the result of that call is what gets sent.
            ArrayList<uSDKDeviceAttribute> arrayList = new ArrayList<uSDKDeviceAttribute>();
            String value = null;
            // Maps the UI wind codes to attribute values. For example, 12 becomes WIND_MID
            // "321001" and 16 becomes WIND_AUTO "321004". The code 14 has no case.
            switch (wind) {
                case 11:
                    value = APNewConst.CmdValue.WIND_HIGH;
                    break;
                case 12:
                    value = APNewConst.CmdValue.WIND_MID;
                    break;
                case 13:
                    value = APNewConst.CmdValue.WIND_LOW;
                    break;
                case 15:
                    value = APNewConst.CmdValue.WIND_MUTE;
                    break;
                case 16:
                    value = APNewConst.CmdValue.WIND_AUTO;
                    break;

                // An unmatched code leaves value null, and the attribute is still added and sent
                // with that null value.
                default:
                    break;
            }
            // getApDeviceWind reads the same code "221006" back.
            arrayList.add(new uSDKDeviceAttribute("221006"/* 风量 */,
                    value));
            mControlManager.sendGroupCommand(context, deviceMac,
                    apConstGroup.getGroupAttributes(deviceMac, arrayList), GROUP_NAME_STRING);

        }
    }

    public static void setApMode(Context context, String deviceMac, int mode) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        if (apConstGroup == null) apConstGroup = new APConstGroup();
        if (mControlManager.getSDKDevice(deviceMac) != null) {
            ArrayList<uSDKDeviceAttribute> arrayList = new ArrayList<uSDKDeviceAttribute>();
            String value = null;
            // Maps the UI mode codes 31 to 39 to attribute values. For example, 35 becomes
            // "321007" and 39 becomes MODE_NONE "321000". getApDeviceMode performs the reverse
            // mapping.
            switch (mode) {
                case 31:
                    value = APNewConst.CmdValue.MODE_AUTO;
                    break;
                case 32:
                    value = APNewConst.CmdValue.MODE_STERILIZATION;
                    break;
                case 33:
                    value = APNewConst.CmdValue.MODE_SLEEP;
                    break;
                case 34:
                    value = APNewConst.CmdValue.MODE_FRESH;
                    break;
                case 35:
                    value = APNewConst.CmdValue.MODE_HUMIDIFICATION_PEACE_QUIET;
                    break;
                case 36:
                    value = APNewConst.CmdValue.MODE_AIR_PEACE_QUIET;
                    break;
                case 37:
                    value = APNewConst.CmdValue.MODE_AUTO_STERILIZATION;
                    break;
                case 38:
                    value = APNewConst.CmdValue.MODE_SLEEP_STERILIZATION;
                    break;
                case 39:
                    value = APNewConst.CmdValue.MODE_NONE;
                    break;
                // An unmatched mode leaves value null, and that null value is still sent.
                default:
                    break;
            }
            // getApDeviceMode reads this attribute code back.
            arrayList.add(new uSDKDeviceAttribute("221005"/* 模式 */,
                    value));
            mControlManager.sendGroupCommand(context, deviceMac,
                    apConstGroup.getGroupAttributes(deviceMac, arrayList), GROUP_NAME_STRING);

        }
    }

    public static void setApDeviceAdditionFunction(Activity context,
                                                   String deviceMac, int viewId, boolean isOpen,
                                                   int viewState) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        if (apConstGroup == null) apConstGroup = new APConstGroup();
        if (mControlManager.getSDKDevice(deviceMac) != null) {
            ArrayList<uSDKDeviceAttribute> arrayList = new ArrayList<uSDKDeviceAttribute>();

            uSDKDeviceAttribute uSDKDeviceAttribute = null;
            // viewId is the layout id of the switch that was toggled. The three handled ids each
            // write one attribute, and any other id writes nothing.
            switch (viewId) {
                // The lock sends "321001" when isOpen is true and "321000" otherwise, under
                // "221009". getApDeviceSettings reads that back as 900 or 901.
                case R.id.mySwitchButton_additionFunction_suoDing:
                    /* 锁定 */
                    if (isOpen)
                        uSDKDeviceAttribute = new uSDKDeviceAttribute("221009", APNewConst.CmdValue.LOCK_HAVE);
                    else
                        uSDKDeviceAttribute = new uSDKDeviceAttribute("221009", APNewConst.CmdValue.LOCK_NONE);
                    break;
                // Humidification uses the same "321001"/"321000" pair, under "221008".
                case R.id.mySwitchButton_additionFunction_jiaShi:
                    /* 加湿 */
                    if (isOpen)
                        uSDKDeviceAttribute = new uSDKDeviceAttribute("221008", APNewConst.CmdValue.HUMIDIFICATION_HAVE);
                    else
                        uSDKDeviceAttribute = new uSDKDeviceAttribute("221008", APNewConst.CmdValue.HUMIDIFICATION_NONE);
                    break;
                case R.id.mySwitchButton_additionFunction_baiFeng:
                    /* 导风板 */
                    if (isOpen) {
                        // The guide plate gets a value only while isOpen is true. viewState 910,
                        // 911 and 912 pick GENERAL, SWING and ARBITRARILY, which are the same
                        // codes getApDeviceSettings returns for this switch.
                        switch (viewState) {
                            case 910:
                                uSDKDeviceAttribute = new uSDKDeviceAttribute("221007", APNewConst.CmdValue.GUIDE_PLATE_GENERAL);
                                break;
                            case 911:
                                uSDKDeviceAttribute = new uSDKDeviceAttribute("221007", APNewConst.CmdValue.GUIDE_PLATE_SWING);
                                break;
                            case 912:
                                uSDKDeviceAttribute = new uSDKDeviceAttribute("221007", APNewConst.CmdValue.GUIDE_PLATE_ARBITRARILY);
                                break;

                            // Any other viewState, and every case where isOpen is false, leaves
                            // the attribute null.
                            default:
                                break;
                        }

                    }
                    break;

                default:
                    break;
            }
            // A null attribute is skipped, so the list can be empty, yet the group command below
            // is still sent.
            if (uSDKDeviceAttribute != null)
                arrayList.add(uSDKDeviceAttribute);
            mControlManager.sendGroupCommand(context, deviceMac,
                    apConstGroup.getGroupAttributes(deviceMac, arrayList), GROUP_NAME_STRING);
        }
    }

    public static void openDevice(Context context, String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        if (mControlManager.getSDKDevice(deviceMac) != null) {
            // This is a single-attribute send rather than a group command. Both the name and the
            // value are "221001".
            mControlManager.sendCommand(deviceMac,
                    APNewConst.CmdName.OPEN_DEVICE,
                    APNewConst.CmdValue.OPEN_DEVICE, context);
        }
    }

    public static boolean getOpenDeviceStatus(Context context, String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        // Returns true only when attribute "221001" currently reads "221001". Because equals is
        // called on the constant, a null attribute value gives false instead of throwing.
        return mControlManager.getSDKDevice(deviceMac) == null ? false
                : APNewConst.CmdValue.OPEN_DEVICE
                .equals(mControlManager.getDeviceAttrvalue(deviceMac,
                        APNewConst.CmdName.OPEN_DEVICE));
    }

    public static void closeDevice(Context context, String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        if (mControlManager.getSDKDevice(deviceMac) != null) {

            // Both the name and the value are "221002".
            mControlManager.sendCommand(deviceMac,
                    APNewConst.CmdName.CLOSE_DEVICE,
                    APNewConst.CmdValue.CLOSE_DEVICE, context);

        }
    }

    public static boolean isOnline(Context context, String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        boolean status;
        // The device is looked up again on the next line rather than reusing the result of this
        // check.
        if (mControlManager.getSDKDevice(deviceMac) != null) {
            uSDKDevice device = mControlManager.getSDKDevice(deviceMac);
            // Logs at error level in both branches, on every call.
            Log.e(APConstMethod.class.getSimpleName(), "isOnline mControlManager.getSDKDevice(macString) != null,mac=+" + deviceMac);
            // Only STATUS_READY counts as online. Any other status gives false, and so does null,
            // since equals is called on the constant.
            status = uSDKDeviceStatusConst.STATUS_READY.equals(device.getStatus());
        } else {
            status = false;
            Log.e(APConstMethod.class.getSimpleName(), "isOnline mControlManager.getSDKDevice(macString) == null,mac=+" + deviceMac);
        }
        return status;
    }

    public static boolean isCloseDeviceStatus(Context context, String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        // Returns true only when attribute "221002" reads "221002". An unknown device gives false.
        return mControlManager.getSDKDevice(deviceMac) == null ? false
                : APNewConst.CmdValue.CLOSE_DEVICE
                .equals(mControlManager.getDeviceAttrvalue(deviceMac,
                        APNewConst.CmdName.CLOSE_DEVICE));
    }

    public static boolean isOpenDeviceStatus(Context context, String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        // Gives the same result as getOpenDeviceStatus for the same inputs.
        return mControlManager.getSDKDevice(deviceMac) == null ? false
                : APNewConst.CmdValue.OPEN_DEVICE
                .equals(mControlManager.getDeviceAttrvalue(deviceMac,
                        APNewConst.CmdName.OPEN_DEVICE));
    }

    public static int getApDeviceMode(Context context, String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        // The result stays 34 when the MAC is unknown, when the attribute is null, or when the
        // value matches no branch, MODE_FAST_CLEAR "321009" included.
        int mode = 34;// 默认值
        if (mControlManager.getSDKDevice(deviceMac) != null) {
            String valueString = mControlManager.getDeviceAttrvalue(
                    deviceMac, "221005");
            // Reverses setApMode. For example, "321003" gives 32 and "321008" gives 36. The mode
            // constants are all distinct, so the order of the branches does not change the result.
            if (APNewConst.CmdValue.MODE_AUTO.equals(valueString))
                mode = 31;
            else if (APNewConst.CmdValue.MODE_FRESH.equals(valueString))
                mode = 34;
            else if (APNewConst.CmdValue.MODE_AIR_PEACE_QUIET.equals(valueString))
                mode = 36;
            else if (APNewConst.CmdValue.MODE_HUMIDIFICATION_PEACE_QUIET.equals(valueString))
                mode = 35;
            else if (APNewConst.CmdValue.MODE_AUTO_STERILIZATION.equals(valueString))
                mode = 37;
            else if (APNewConst.CmdValue.MODE_SLEEP_STERILIZATION.equals(valueString))
                mode = 38;
            else if (APNewConst.CmdValue.MODE_STERILIZATION.equals(valueString))
                mode = 32;
            else if (APNewConst.CmdValue.MODE_SLEEP.equals(valueString))
                mode = 33;
            else if (APNewConst.CmdValue.MODE_NONE.equals(valueString))
                mode = 39;

        }
        return mode;
    }

    public static String getApEnvironmentHumidity(Context context,
                                                 String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        // Returns the raw string stored under FORMASORSE_IN_ROOM, "621005", or null for an unknown
        // MAC.
        return mControlManager.getSDKDevice(deviceMac) == null ? null
                : mControlManager.getDeviceAttrvalue(
                deviceMac,
                APNewConst.CmdName.FORMASORSE_IN_ROOM);

    }

    /**
     * Reverse of setApWind. It returns 15 by default, and 16 when the device reports WIND_AUTO
     * "321004". WIND_MUTE "321003" is not matched, so it falls to 15.
     */
    public static int getApDeviceWind(Context context, String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        int wind = 15;// 默认值
        if (mControlManager.getSDKDevice(deviceMac) != null) {
            String value = mControlManager.getDeviceAttrvalue(deviceMac,
                    "221006");
            // "321000" gives 11, "321001" gives 12 and "321002" gives 13, the same values
            // setApWind writes for those codes, so they round-trip.
            if (APNewConst.CmdValue.WIND_HIGH.equals(value))
                wind = 11;
            else if (APNewConst.CmdValue.WIND_MID.equals(value))
                wind = 12;
            else if (APNewConst.CmdValue.WIND_LOW.equals(value))
                wind = 13;
            else if (APNewConst.CmdValue.WIND_AUTO.equals(value))
                wind = 16;

        }
        return wind;
    }

    public static SparseIntArray getApDeviceSettings(Context context,
                                                     String deviceMac) {
        // The array is created before the device check, so an unknown MAC yields an empty array
        // rather than null.
        SparseIntArray sparseIntArray = new SparseIntArray();
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        if (mControlManager.getSDKDevice(deviceMac) != null) {

            String lockValue = mControlManager.getDeviceAttrvalue(deviceMac,
                    "221009");
            // Any lock value other than "321001", null included, is reported as 901.
            if (APNewConst.CmdValue.LOCK_HAVE.equals(lockValue)) {
                sparseIntArray.put(R.id.mySwitchButton_additionFunction_suoDing, 900);
            } else {
                sparseIntArray.put(R.id.mySwitchButton_additionFunction_suoDing, 901);
            }
            String humidificationValue = mControlManager
                    .getDeviceAttrvalue(deviceMac,
                            "221008");
            // As with the lock, anything other than "321001" is reported as 901.
            if (APNewConst.CmdValue.HUMIDIFICATION_HAVE
                    .equals(humidificationValue)) {
                sparseIntArray.put(R.id.mySwitchButton_additionFunction_jiaShi, 900);
            } else {
                sparseIntArray.put(R.id.mySwitchButton_additionFunction_jiaShi, 901);
            }
            String guide_plateValue = mControlManager.getDeviceAttrvalue(
                    deviceMac, "221007");
            // An entry for the guide plate is added only for the three known values. For any other
            // value the array has no key for this switch, and a caller's get falls back to its
            // default.
            if (APNewConst.CmdValue.GUIDE_PLATE_ARBITRARILY
                    .equals(guide_plateValue)) {
                sparseIntArray.put(R.id.mySwitchButton_additionFunction_baiFeng, 912);
            } else if (APNewConst.CmdValue.GUIDE_PLATE_GENERAL
                    .equals(guide_plateValue)) {
                sparseIntArray.put(R.id.mySwitchButton_additionFunction_baiFeng, 910);
            } else if (APNewConst.CmdValue.GUIDE_PLATE_SWING
                    .equals(guide_plateValue)) {
                sparseIntArray.put(R.id.mySwitchButton_additionFunction_baiFeng, 911);
            }

        }
        return sparseIntArray;
    }

    /**
     * Although this is an instance method, it fills the static field, so one manager serves every
     * instance. The Context passed on the first call is the one kept.
     */
    public BinderWIFIManager getBinderWIFIManager(Context context) {
        if (mBinderWIFIManager == null)
            mBinderWIFIManager = new BinderWIFIManager(context);
        return mBinderWIFIManager;
    }

    /**
     * This path builds the manager from the given Context instead of asking the application
     * object. Whichever path runs first fills the shared field, and the other path then reuses it.
     */
    public ControlManager getControlManager(Context context) {
        if (mControlManager == null)
            mControlManager = new ControlManager(context);
        return mControlManager;
    }

    /**
     * 请求报警
     */
    public static void queryWarn(Context context, String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        if (mControlManager.getSDKDevice(deviceMac) != null) {
            // Sends the alarm query code with a null value, using the five-argument overload with
            // false as the last argument, unlike openDevice.
            mControlManager.sendCommand(deviceMac, APNewConst.CmdName.QUERY_ALARM, null, context, false);
        }
    }

    /**
     * 停止报警
     */
    public static void stopWarn(Context context, String deviceMac) {
        if (mControlManager == null) mControlManager = HaierApplication.getIntenst().getControlManager();
        if (mControlManager.getSDKDevice(deviceMac) != null) {
            // Uses the same call shape as queryWarn but with the stop-alarm code.
            mControlManager.sendCommand(deviceMac, APNewConst.CmdName.STOP_ALARM, null, context, false);
        }
    }
}
