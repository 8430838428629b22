/*
 * Static facade that turns app-level settings for one appliance, identified by its MAC string,
 * into attribute-code commands on a shared ControlManager, and turns the manager's stored
 * attribute values back into app-level numbers and labels. Nearly every method first fills the
 * static mControlManager from the application object's getIntenst() if it is still null. It then
 * checks getSDKDevice(mac) and does nothing, or returns an empty, null, false or default value,
 * when no device is known. Setters build a list of uSDKDeviceAttribute key/value pairs, pass it
 * through the lazily created ATConstGroup and send it with sendGroupCommand under
 * GROUP_NAME_STRING. Readers call getDeviceAttrvalue and map the returned codes through tables
 * that mirror the setters, e.g. wind 11 ↔ "321002" under key "221004".
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ATConstMethod {
    /**
     * Group name handed to every sendGroupCommand call in this class, so all grouped writes go out
     * under the same name.
     */
    public final static String GROUP_NAME_STRING = "000001";
    /**
     * Created on first use by the methods that build grouped commands; every such list passes
     * through its getGroupAttributes together with the MAC before sending.
     */
    private static ATConstGroup atConstGroup;

    /**
     * Shared by all static methods and by the instance getter at the bottom. Whichever path runs
     * first decides which manager instance is kept: the application's, or a new one built from a
     * Context.
     */
    public static ControlManager mControlManager;

    /**
     * Filled only by getBinderWIFIManager; no static method here reads it.
     */
    public static BinderWIFIManager mBinderWIFIManager;

    /**
     * Forwards the login data and device list unchanged to the manager. Unlike most methods here,
     * it runs without a getSDKDevice check; mContext is not used.
     */
    public static void setRemoteLogin(String et_username, String et_password,
                                      String et_ip, int et_port, String et_session,
                                      ArrayList<uSDKDevice> mSdkDevice, Context mContext) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();
        mControlManager.setRemoteLogin(et_username, et_password, et_ip, et_port, et_session, mSdkDevice);
    }

    /**
     * The version and type getters below all follow one pattern: look the device up by MAC, and
     * when it exists, pass it to the matching manager getter. String results fall back to "" and
     * object results to null when the MAC is unknown. The lookup runs twice per call.
     */
    public static String getEProtocolVer(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        return mControlManager.getSDKDevice(macString) != null ? mControlManager.getEProtocolVer(mControlManager.getSDKDevice(macString)) : "";
    }

    public static String getSmartLinkDevfileVersion(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        return mControlManager.getSDKDevice(macString) != null ? mControlManager.getSmartLinkDevfileVersion(mControlManager.getSDKDevice(macString)) : "";
    }

    public static String getSmartLinkHardwareVersion(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        return mControlManager.getSDKDevice(macString) != null ? mControlManager.getSmartLinkHardwareVersion(mControlManager.getSDKDevice(macString)) : "";
    }

    public static String getSmartLinkPlatform(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        return mControlManager.getSDKDevice(macString) != null ? mControlManager.getSmartLinkPlatform(mControlManager.getSDKDevice(macString)) : "";
    }

    public static String getSmartLinkSoftwareVersion(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        return mControlManager.getSDKDevice(macString) != null ? mControlManager.getSmartLinkSoftwareVersion(mControlManager.getSDKDevice(macString)) : "";
    }

    /**
     * Returns null rather than a default status when no device matches the MAC, so callers must
     * null-check before comparing.
     */
    public static uSDKDeviceStatusConst getStatus(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        return mControlManager.getSDKDevice(macString) != null ? mControlManager.getStatus(mControlManager.getSDKDevice(macString)) : null;
    }

    public static uSDKDeviceTypeConst getType(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        return mControlManager.getSDKDevice(macString) != null ? mControlManager.getType(mControlManager.getSDKDevice(macString)) : null;
    }

    public static String getTypeIdentifier(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        return mControlManager.getSDKDevice(macString) != null ? mControlManager.getTypeIdentifier(mControlManager.getSDKDevice(macString)) : "";
    }

    /**
     * Yields null when the MAC is unknown, like the other object-valued getters.
     */
    public static uSDKTransparentMessage getTransparentMessage(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        return mControlManager.getSDKDevice(macString) != null ? mControlManager.getTransparentMessage(mControlManager.getSDKDevice(macString)) : null;
    }

    /**
     * The MAC only gates the call: beginSdk itself takes no device argument, so any known MAC
     * starts the same manager-wide SDK session. stopSdk and setControlHandler below follow the
     * same rule.
     */
    public static void startSdk(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        if (mControlManager.getSDKDevice(macString) != null) {
            mControlManager.beginSdk();
        }
    }

    public static void stopSdk(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        if (mControlManager.getSDKDevice(macString) != null) {
            mControlManager.stopSdk();
        }
    }

    /**
     * The handler is installed on the shared manager, not per device, so a later call with another
     * known MAC replaces it.
     */
    public static void setControlHandler(Handler mControlHandler, Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        if (mControlManager.getSDKDevice(macString) != null) {
            mControlManager.setControlHandler(mControlHandler);
        }
    }

    /**
     * Sends a single grouped write of key "221004". For example, wind 13 becomes the value
     * "321004". A wind number with no table entry yields a null value, which is still put into the
     * list.
     */
    public static void setAtWind(Context context, String macString, int wind) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();
        if (atConstGroup == null)
            atConstGroup = new ATConstGroup();

        if (mControlManager.getSDKDevice(macString) != null) {
            ArrayList<uSDKDeviceAttribute> DeviceAttributes = new ArrayList<uSDKDeviceAttribute>();

            DeviceAttributes.add(new uSDKDeviceAttribute("221004", getWindCmdValue(wind)));
            mControlManager.sendGroupCommand(context, macString, atConstGroup.getGroupAttributes(macString, DeviceAttributes), GROUP_NAME_STRING);
        }
    }

    /**
     * Maps wind numbers to codes: 11→321002, 12→321003, 13→321004, 17→321005, 18→321001,
     * 19→321000. getAtDeviceWind applies the exact inverse. Any other number falls through the
     * switch and returns null.
     */
    private static String getWindCmdValue(int wind) {
        String setting_wind_speed = null;

        switch (wind) {
            case 11:
                setting_wind_speed = "321002";
                break;
            case 12:
                setting_wind_speed = "321003";
                break;
            case 13:
                setting_wind_speed = "321004";
                break;
            case 17:
                setting_wind_speed = "321005";
                break;
            case 18:
                setting_wind_speed = "321001";
                break;
            case 19:
                setting_wind_speed = "321000";
                break;
        }

        return setting_wind_speed;
    }

    /**
     * Writes the mode key "221003" and may also adjust key "221004", the one setAtWind writes. The
     * adjustment is added first, so it comes before the mode in the list sent to
     * getGroupAttributes.
     */
    public static void setAtMode(Context context, String macString, int mode) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();
        if (atConstGroup == null)
            atConstGroup = new ATConstGroup();

        if (mControlManager.getSDKDevice(macString) != null) {
            ArrayList<uSDKDeviceAttribute> DeviceAttributes = new ArrayList<uSDKDeviceAttribute>();

            // Mode 41 forces the wind code to "321000", which getAtDeviceWind reads back as 19.
            if (mode == 41) {
                DeviceAttributes.add(new uSDKDeviceAttribute("221004", "321000"));
            } else if (getAtDeviceWind(context, macString) == 19) {
                DeviceAttributes.add(new uSDKDeviceAttribute("221004", "321003"));
            }

            // Unknown mode numbers give null here, and that null is still sent as the value of
            // "221003".
            String setting_mode = getModeCmdValue(mode);

            DeviceAttributes.add(new uSDKDeviceAttribute("221003", setting_mode));
            mControlManager.sendGroupCommand(context, macString, atConstGroup.getGroupAttributes(macString, DeviceAttributes), GROUP_NAME_STRING);
        }
    }

    /**
     * @param mode      ：模式
     * @param wind      ：风量
     */
    public static void setAtMode(Context context, String macString, int mode, int wind) {
        // Unlike the three-argument overload, this one always sets key "221004" and, for some
        // modes, also key "221005", which setAtHumidity writes. Mode 41 sets both keys to "321000"
        // and ignores wind. Modes 42 and 47 set "221005" to "321000" plus the mapped wind. Every
        // other mode sends only the mapped wind before the mode code.
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();
        if (atConstGroup == null)
            atConstGroup = new ATConstGroup();

        if (mControlManager.getSDKDevice(macString) != null) {
            ArrayList<uSDKDeviceAttribute> DeviceAttributes = new ArrayList<uSDKDeviceAttribute>();

            if (mode == 41) {
                DeviceAttributes.add(new uSDKDeviceAttribute("221004", "321000"));
                DeviceAttributes.add(new uSDKDeviceAttribute("221005", "321000"));
            } else if (mode == 42) {
                DeviceAttributes.add(new uSDKDeviceAttribute("221005", "321000"));
                DeviceAttributes.add(new uSDKDeviceAttribute("221004", getWindCmdValue(wind)));
            }  else if (mode == 47) {
                DeviceAttributes.add(new uSDKDeviceAttribute("221005", "321000"));
                DeviceAttributes.add(new uSDKDeviceAttribute("221004", getWindCmdValue(wind)));
            } else {
                DeviceAttributes.add(new uSDKDeviceAttribute("221004", getWindCmdValue(wind)));
            }

            // The mode attribute is appended after the wind and humidity entries in every branch.
            String setting_mode = getModeCmdValue(mode);

            DeviceAttributes.add(new uSDKDeviceAttribute("221003", setting_mode));
            mControlManager.sendGroupCommand(context, macString, atConstGroup.getGroupAttributes(macString, DeviceAttributes), GROUP_NAME_STRING);
        }
    }

    /**
     * Maps mode numbers to codes: 41→321000, 42→321001, 43→321002, 44→321004, 45→321003,
     * 46→321005, 47→321006. Note that 44 and 45 are not in numeric order. getAtDeviceMode applies
     * the inverse, and any other number returns null.
     */
    public static String getModeCmdValue(int mode) {
        String setting_mode = null;
        switch (mode) {
            case 41:
                setting_mode = "321000";
                break;

            case 42:
                setting_mode = "321001";
                break;

            case 43:
                setting_mode = "321002";
                break;

            case 44:
                setting_mode = "321004";
                break;

            case 45:
                setting_mode = "321003";
                break;

            case 46:
                setting_mode = "321005";
                break;

            case 47:
                setting_mode = "321006";
                break;
        }
        return setting_mode;
    }

    /**
     * Builds, but does not send, the grouped on/off pair so a caller can attach it to a timer. It
     * returns null when the MAC is unknown, so callers must handle that before using the list.
     */
    public static ArrayList<uSDKDeviceAttribute> getTimerCmdString(Context context, String macString, boolean isOpenDevice) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();
        if (atConstGroup == null)
            atConstGroup = new ATConstGroup();

        if (mControlManager.getSDKDevice(macString) != null) {
            ArrayList<uSDKDeviceAttribute> DeviceAttributes = new ArrayList<uSDKDeviceAttribute>();
            // Opening writes "221001" as its own value and ATConst.CmdValue.NULL under "221002";
            // closing does the reverse. These are the same key/value pairs that openDevice and
            // closeDevice send, and that isOpenDeviceStatus and isCloseDeviceStatus check.
            if (isOpenDevice) {
                DeviceAttributes.add(new uSDKDeviceAttribute("221001", "221001"));
                DeviceAttributes.add(new uSDKDeviceAttribute("221002", ATConst.CmdValue.NULL));
            } else {
                DeviceAttributes.add(new uSDKDeviceAttribute("221001", ATConst.CmdValue.NULL));
                DeviceAttributes.add(new uSDKDeviceAttribute("221002", "221002"));
            }
            return atConstGroup.getGroupAttributes(macString, DeviceAttributes);
        }
        return null;
    }

    /**
     * Levels 1–11 map to codes on key "221005" as 321000 plus (level−1) in hex, e.g. 10→"321009"
     * and 11→"32100a". getAtHumidity undoes this mapping.
     */
    public static void setAtHumidity(Context context, String macString, int humidity) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();
        if (atConstGroup == null)
            atConstGroup = new ATConstGroup();

        if (mControlManager.getSDKDevice(macString) != null) {
            ArrayList<uSDKDeviceAttribute> DeviceAttributes = new ArrayList<uSDKDeviceAttribute>();

            switch (humidity) {
                case 1:
                    DeviceAttributes.add(new uSDKDeviceAttribute(
                            "221005",
                            "321000"));
                    break;
                case 2:
                    DeviceAttributes.add(new uSDKDeviceAttribute(
                            "221005",
                            "321001"));
                    break;
                case 3:
                    DeviceAttributes.add(new uSDKDeviceAttribute(
                            "221005",
                            "321002"));
                    break;
                case 4:
                    DeviceAttributes.add(new uSDKDeviceAttribute(
                            "221005",
                            "321003"));
                    break;
                case 5:
                    DeviceAttributes.add(new uSDKDeviceAttribute(
                            "221005",
                            "321004"));
                    break;
                case 6:
                    DeviceAttributes.add(new uSDKDeviceAttribute(
                            "221005",
                            "321005"));
                    break;
                case 7:
                    DeviceAttributes.add(new uSDKDeviceAttribute(
                            "221005",
                            "321006"));
                    break;
                case 8:
                    DeviceAttributes.add(new uSDKDeviceAttribute(
                            "221005",
                            "321007"));
                    break;
                case 9:
                    DeviceAttributes.add(new uSDKDeviceAttribute(
                            "221005",
                            "321008"));
                    break;
                case 10:
                    DeviceAttributes.add(new uSDKDeviceAttribute(
                            "221005",
                            "321009"));
                    break;
                case 11:
                    DeviceAttributes.add(new uSDKDeviceAttribute(
                            "221005",
                            "32100a"));
                    break;
            }
            // The group command is sent even when the switch added nothing, i.e. for a level
            // outside 1–11.
            mControlManager.sendGroupCommand(context, macString, atConstGroup.getGroupAttributes(macString, DeviceAttributes), GROUP_NAME_STRING);
        }
    }

    /**
     * toggleId is the view id of the tapped switch. Each known switch logs one MobclickAgent event
     * and writes "321001" for on or "321000" for off. Unknown ids log nothing and add no
     * attribute.
     */
    public static void setAtDeviceAdditionFunction(Context context, String macString, int toggleId, boolean isOpen) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();
        if (atConstGroup == null)
            atConstGroup = new ATConstGroup();

        if (mControlManager.getSDKDevice(macString) != null) {
            ArrayList<uSDKDeviceAttribute> DeviceAttributes = new ArrayList<uSDKDeviceAttribute>();

            switch (toggleId) {
                case R.id.mySwitchButton_additionFunction_tongSuo:

                    MobclickAgent.onEvent(context, "addition_tongSuo_count");

                    if (isOpen) {
                        DeviceAttributes.add(new uSDKDeviceAttribute(
                                "221009",
                                "321001"));
                    } else {
                        DeviceAttributes.add(new uSDKDeviceAttribute(
                                "221009",
                                "321000"));
                    }
                    break;

                // Same on/off codes as the case above, but under key "22100a". getAtDeviceSettings
                // reads both keys back.
                case R.id.mySwitchButton_additionFunction_zhaoMing://灯光照明开关

                    MobclickAgent.onEvent(context, "addition_lightOnoff_count");

                    if (isOpen) {
                        DeviceAttributes.add(new uSDKDeviceAttribute(
                                "22100a",
                                "321001"));
                    } else {
                        DeviceAttributes.add(new uSDKDeviceAttribute(
                                "22100a",
                                "321000"));
                    }
                    break;
            }

            mControlManager.sendGroupCommand(context, macString, atConstGroup.getGroupAttributes(macString, DeviceAttributes), GROUP_NAME_STRING);
        }
    }

    /**
     * Sends a caller-built list as-is through getGroupAttributes. Unlike the other senders, it
     * performs no getSDKDevice check first.
     */
    public static void sendGroupCmd(Context context, String macString, ArrayList<uSDKDeviceAttribute> DeviceAttributes) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();
        if (atConstGroup == null)
            atConstGroup = new ATConstGroup();

        mControlManager.sendGroupCommand(context, macString, atConstGroup.getGroupAttributes(macString, DeviceAttributes), GROUP_NAME_STRING);
    }

    /**
     * Uses the four-argument sendCommand with a single key/value pair instead of a grouped
     * command. The key and value are the same string.
     */
    public static void openDevice(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        if (mControlManager.getSDKDevice(macString) != null) {
            mControlManager.sendCommand(macString, "221001",
                    "221001", mContext);
        }
    }

    /**
     * stopWarn and queryWarn send a key with a null value through the five-argument sendCommand
     * overload, passing false as the last argument. They differ only in the key.
     */
    public static void stopWarn(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        if (mControlManager.getSDKDevice(macString) != null) {
            mControlManager.sendCommand(macString,
                    "2000ZX", null, mContext, false);
        }
    }

    public static void queryWarn(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        if (mControlManager.getSDKDevice(macString) != null) {
            mControlManager.sendCommand(macString,
                    "2000ZY", null, mContext, false);
        }
    }

    /**
     * Performs the same check as isOpenDeviceStatus: true only when key "221001" currently holds
     * the value "221001".
     */
    public static boolean getOpenDeviceStatus(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        return mControlManager.getSDKDevice(macString) != null ? "221001"
                .equals(mControlManager.getDeviceAttrvalue(macString,
                        "221001")) : false;
    }

    /**
     * True only when key "221008" holds "321001", the value setAtSleepMode writes when opening.
     */
    public static boolean isAtSleepModeOpened(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        return mControlManager.getSDKDevice(macString) != null ? "321001"
                .equals(mControlManager.getDeviceAttrvalue(macString,
                        "221008")) : false;
    }

    /**
     * Turning sleep on writes "221008"=321001 and also forces the wind code "321005", which
     * getAtDeviceWind reads as 17. Turning it off writes only "221008"=321000 and leaves the wind
     * unchanged.
     */
    public static void setAtSleepMode(Context context, String macString, boolean isOpen) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();
        if (atConstGroup == null)
            atConstGroup = new ATConstGroup();

        if (mControlManager.getSDKDevice(macString) != null) {
            ArrayList<uSDKDeviceAttribute> DeviceAttributes = new ArrayList<uSDKDeviceAttribute>();
            if (isOpen) {
                DeviceAttributes.add(new uSDKDeviceAttribute(
                        "221008",
                        "321001"));
                DeviceAttributes.add(new uSDKDeviceAttribute("221004", "321005"));
            } else {
                DeviceAttributes.add(new uSDKDeviceAttribute(
                        "221008",
                        "321000"));
            }
            mControlManager.sendGroupCommand(context, macString, atConstGroup.getGroupAttributes(macString, DeviceAttributes), GROUP_NAME_STRING);
        }
    }

    /**
     * Mirrors openDevice with key and value "221002".
     */
    public static void closeDevice(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        if (mControlManager.getSDKDevice(macString) != null) {
            mControlManager.sendCommand(macString, "221002",
                    "221002", mContext);
        }
    }

    /**
     * Open and close are tracked under separate keys, so this can be false while
     * isOpenDeviceStatus is also false, for example before either value has been recorded.
     */
    public static boolean isCloseDeviceStatus(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        return mControlManager.getSDKDevice(macString) != null ? "221002"
                .equals(mControlManager.getDeviceAttrvalue(macString,
                        "221002")) : false;
    }

    public static boolean isOpenDeviceStatus(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        return mControlManager.getSDKDevice(macString) != null ? "221001"
                .equals(mControlManager.getDeviceAttrvalue(macString,
                        "221001")) : false;
    }

    /**
     * Online means the device's status equals STATUS_READY. Both branches log at error level with
     * the MAC, and false is returned when the MAC is unknown.
     */
    public static boolean isOnline(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        boolean isOnline = false;

        if (mControlManager.getSDKDevice(macString) != null) {
            uSDKDevice device = mControlManager.getSDKDevice(macString);
            Log.e(ATConstMethod.class.getSimpleName(), "isOnline mControlManager.getSDKDevice(macString) != null,mac=+" + macString);
            isOnline = uSDKDeviceStatusConst.STATUS_READY.equals(device.getStatus());
        } else {
            Log.e(ATConstMethod.class.getSimpleName(), "isOnline mControlManager.getSDKDevice(macString) == null,mac=+" + macString);
        }
        return isOnline;
    }

    /**
     * Returns the raw value stored under "621007" without converting it, or null when the MAC is
     * unknown.
     */
    public static String getAtEnvironmentTemperature(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        return mControlManager.getSDKDevice(macString) != null ? mControlManager.getDeviceAttrvalue(macString, "621007") : null;
    }

    /**
     * 返回设定湿度档位 "1"-"11"，未知时返回 null
     */
    public static String getAtHumidity(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        if (mControlManager.getSDKDevice(macString) != null) {
            // Reads back the key that setAtHumidity and the four-argument setAtMode write, and
            // inverts the hex-step table. For example, "32100a" returns "11". Codes outside the
            // table fall through to the final null.
            String codeString = mControlManager.getDeviceAttrvalue(macString, "221005");
            if ("321000".equals(codeString)) {
                return "1";
            } else if ("321001".equals(codeString)) {
                return "2";
            } else if ("321002".equals(codeString)) {
                return "3";
            } else if ("321003".equals(codeString)) {
                return "4";
            } else if ("321004".equals(codeString)) {
                return "5";
            } else if ("321005".equals(codeString)) {
                return "6";
            } else if ("321006".equals(codeString)) {
                return "7";
            } else if ("321007".equals(codeString)) {
                return "8";
            } else if ("321008".equals(codeString)) {
                return "9";
            } else if ("321009".equals(codeString)) {
                return "10";
            } else if ("32100a".equals(codeString)) {
                return "11";
            }
        }

        return null;
    }

    /**
     * Raw value of "621008", passed through unchanged, or null when the MAC is unknown.
     */
    public static String getAtEnvironmentHumidity(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        return mControlManager.getSDKDevice(macString) != null ? mControlManager.getDeviceAttrvalue(macString, "621008") : null;
    }

    /**
     * Unlike most readers, this one does nothing and returns null when mContext is null, because
     * it needs the context to load the label array.
     */
    public static String getAtPMLevel(Context mContext, String macString) {
        String level = null;
        if (mContext != null) {
            if (mControlManager == null)
                mControlManager = HaierApplication.getIntenst().getControlManager();

            if (mControlManager.getSDKDevice(macString) != null) {
                String[] levelStrings = mContext.getResources().getStringArray(R.array.string_sanheyi_air_level);
                String tempString = mControlManager.getDeviceAttrvalue(macString, "621009");
                // The label lookup runs only when the resource array has exactly five entries and
                // the value is non-empty. Codes 321000–321004 map to indices 0–4, e.g. "321002" →
                // levelStrings[2]; any other code leaves the result null.
                if (levelStrings != null && !TextUtils.isEmpty(tempString) && levelStrings.length == 5) {
                    if ("321000".equals(tempString)) {
                        level = levelStrings[0];
                    } else if ("321001".equals(tempString)) {
                        level = levelStrings[1];
                    } else if ("321002".equals(tempString)) {
                        level = levelStrings[2];
                    } else if ("321003".equals(tempString)) {
                        level = levelStrings[3];
                    } else if ("321004".equals(tempString)) {
                        level = levelStrings[4];
                    }
                }
            }
        }
        return level;
    }

    /**
     * Same shape as getAtPMLevel, but for key "62100a" and a label array that must have exactly
     * four entries.
     */
    public static String getAtVOCLevel(Context mContext, String macString) {
        String level = null;
        if (mContext != null) {
            if (mControlManager == null)
                mControlManager = HaierApplication.getIntenst().getControlManager();

            if (mControlManager.getSDKDevice(macString) != null) {
                String tempString = mControlManager.getDeviceAttrvalue(macString, "62100a");
                String[] levelStrings = mContext.getResources().getStringArray(R.array.string_sanheyi_voc_level);
                // Codes 321000–321003 pick labels 0–3. An empty value, an array of the wrong size
                // or an unlisted code all give null.
                if (levelStrings != null && !TextUtils.isEmpty(tempString) && levelStrings.length == 4) {
                    if ("321000".equals(tempString)) {
                        level = levelStrings[0];
                    } else if ("321001".equals(tempString)) {
                        level = levelStrings[1];
                    } else if ("321002".equals(tempString)) {
                        level = levelStrings[2];
                    } else if ("321003".equals(tempString)) {
                        level = levelStrings[3];
                    }
                }
            }
        }
        return level;
    }

    /**
     * Raw value of "62100b", or null when the MAC is unknown.
     */
    public static String getAtPMValue(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        return mControlManager.getSDKDevice(macString) != null ? mControlManager.getDeviceAttrvalue(macString, "62100b") : null;
    }

    /**
     * The three isHave checks each compare one key ("621004", "621005" or "621006") with "321001".
     * All three return true, not false, when no device matches the MAC.
     */
    public static boolean isHaveJinghuaqi(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        return mControlManager.getSDKDevice(macString) != null ? "321001"
                .equals(mControlManager.getDeviceAttrvalue(macString, "621004")) : true;
    }

    public static boolean isHaveJiashiqi(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        return mControlManager.getSDKDevice(macString) != null ? "321001"
                .equals(mControlManager.getDeviceAttrvalue(macString, "621005")) : true;
    }

    public static boolean isHaveChushiqi(Context mContext, String macString) {
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        return mControlManager.getSDKDevice(macString) != null ? "321001"
                .equals(mControlManager.getDeviceAttrvalue(macString, "621006")) : true;
    }

    /**
     * Starts from 44 and keeps it both when the MAC is unknown and when the stored code is not in
     * the table. A missing or unknown mode therefore reads the same as code "321004".
     */
    public static int getAtDeviceMode(Context mContext, String macString) {
        int mode = 44;
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();
        if (mControlManager.getSDKDevice(macString) != null) {
            String modeString = mControlManager.getDeviceAttrvalue(macString, "221003");
            if ("321004".equals(modeString)) {
                mode = 44;
            } else if ("321002".equals(modeString)) {
                mode = 43;
            } else if ("321001".equals(modeString)) {
                mode = 42;
            } else if ("321005".equals(modeString)) {
                mode = 46;
            } else if ("321003".equals(modeString)) {
                mode = 45;
            } else if ("321006".equals(modeString)) {
                mode = 47;
            } else if ("321000".equals(modeString)) {
                mode = 41;
            }
        }
        return mode;
    }

    /**
     * Inverse of getWindCmdValue. It defaults to 12, the same number stored code "321003" gives,
     * so an unknown MAC or code cannot be told apart from wind 12.
     */
    public static int getAtDeviceWind(Context mContext, String macString) {
        int wind = 12;
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();
        if (mControlManager.getSDKDevice(macString) != null) {
            String modeString = mControlManager.getDeviceAttrvalue(macString, "221004");
            if ("321000".equals(modeString)) {
                wind = 19;
            } else if ("321002".equals(modeString)) {
                wind = 11;
            } else if ("321003".equals(modeString)) {
                wind = 12;
            } else if ("321004".equals(modeString)) {
                wind = 13;
            } else if ("321005".equals(modeString)) {
                wind = 17;
            } else if ("321001".equals(modeString)) {
                wind = 18;
            }
        }
        return wind;
    }

    /**
     * Returns a map from switch view id to 900 when the stored code is "321001" and 901 otherwise.
     * Any other stored value, including null, counts as 901. An unknown MAC yields an empty map.
     */
    public static SparseIntArray getAtDeviceSettings(Context mContext, String macString) {
        SparseIntArray settings = new SparseIntArray();
        if (mControlManager == null)
            mControlManager = HaierApplication.getIntenst().getControlManager();

        if (mControlManager.getSDKDevice(macString) != null) {

            if ("321001".equals(mControlManager
                    .getDeviceAttrvalue(macString,
                            "221009"))) {
                settings.put(R.id.mySwitchButton_additionFunction_tongSuo, 900);
            } else {
                settings.put(R.id.mySwitchButton_additionFunction_tongSuo, 901);
            }
            if ("321001".equals(mControlManager
                    .getDeviceAttrvalue(macString,
                            "22100a"))) {
                settings.put(R.id.mySwitchButton_additionFunction_zhaoMing, 900);
            } else {
                settings.put(R.id.mySwitchButton_additionFunction_zhaoMing, 901);
            }
        }
        return settings;
    }

    /**
     * An instance method that fills the static field shared by all instances, so the first Context
     * passed in is the one every later caller gets back.
     */
    public BinderWIFIManager getBinderWIFIManager(Context mContext) {
        if (mBinderWIFIManager == null) {
            mBinderWIFIManager = new BinderWIFIManager(mContext);
        }
        return mBinderWIFIManager;
    }

    /**
     * Also fills the static mControlManager that the static methods use. Whether this or their
     * application lookup runs first decides which ControlManager instance is shared.
     */
    public ControlManager getControlManager(Context mContext) {
        if (mControlManager == null) {
            mControlManager = new ControlManager(mContext);
        }
        return mControlManager;
    }
}
