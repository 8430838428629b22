/*
 * Static helpers that turn air-conditioner actions and queries, each keyed by a MAC string, into
 * uSDK attribute reads and commands through one shared ControlManager. Nearly every method first
 * fills the static mControlManager from HaierApplication when it is still null, so callers need no
 * setup order, then checks that getSDKDevice finds the MAC before acting; when it does not,
 * getters return an empty string, null, false or a default code and setters do nothing. Setters
 * either send one attribute with sendCommand or build a list of uSDKDeviceAttribute, pass it
 * through the lazily created ACConstGroup and send it with sendGroupCommand under
 * GROUP_NAME_STRING. UI codes 11–14 for wind and 21–25 for mode are mapped to attribute values by
 * getWindCmdValue and getModeCmdValue and back by getAcDeviceWind and getAcDeviceMode.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts;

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

public class ACConstMethod {
    /**
     * Shared helper created on first use by any method that builds a group command; every group
     * list passes through its getGroupAttributes before it reaches sendGroupCommand or is returned
     * to the caller.
     */
    private static ACConstGroup acConstGroup;

    /**
     * Filled only by the instance method getBinderWIFIManager, which builds it from the first
     * context it is given and returns that same instance on later calls.
     */
    public static BinderWIFIManager mBinderWIFIManager;
    /**
     * Shared by every method here; normally taken from HaierApplication on first use, but
     * getControlManager can instead create one from a context, and whichever assignment happens
     * first is kept because later calls only fill the field while it is null.
     */
    public static ControlManager mControlManager;
    /**
     * Group name passed with every sendGroupCommand call in this class.
     */
    public static final String GROUP_NAME_STRING = "19807";

    /**
     * 设置远程登录信息
     */
    public static void setRemoteLogin(String et_username, String et_password, String et_ip, int et_port, String et_session, ArrayList<uSDKDevice> mSdkDevice, Context mContext) {
            // The same lazy fetch opens almost every method, so any of them may be the first call
            // made. Unlike the others, this method forwards the login details and device list to
            // the manager without any MAC check.
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
            mControlManager.setRemoteLogin(et_username, et_password, et_ip, et_port, et_session, mSdkDevice);
    }

    /**
     * 获取设备协议版本
     */
    public static String getEProtocolVer(Context mContext, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
        // The device is looked up by MAC before the version is read; when it is absent an empty
        // string is returned rather than null, as the other version and identifier getters below
        // also do, while the status, type and transparent-message getters return null instead.
        if (mControlManager.getSDKDevice(macString) != null) {
            return mControlManager.getEProtocolVer(mControlManager.getSDKDevice(macString));
        } else {
            return "";
        }
    }

    /**
     * 获取设备配置文件版本
     */
    public static String getSmartLinkDevfileVersion(Context mContext, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            return mControlManager.getSmartLinkDevfileVersion(mControlManager.getSDKDevice(macString));
        } else {
            return "";
        }
    }

    /**
     * 获取硬件版本号
     */
    public static String getSmartLinkHardwareVersion(Context mContext, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            return mControlManager.getSmartLinkHardwareVersion(mControlManager.getSDKDevice(macString)); // 获取版本号
        } else {
            return "";
        }
    }

    /**
     * 获取对应平台码
     */
    public static String getSmartLinkPlatform(Context mContext, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            return mControlManager.getSmartLinkPlatform(mControlManager.getSDKDevice(macString)); // 获取平台码
        } else {
            return "";
        }

    }

    /**
     * 获取原始设备模块版本
     */
    public static String getSmartLinkSoftwareVersion(Context mContext, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            return mControlManager.getSmartLinkSoftwareVersion(mControlManager.getSDKDevice(macString));
        } else {
            return "";
        }
    }

    /**
     * 获取当前设备状态
     */
    public static uSDKDeviceStatusConst getStatus(Context mContext, String macString) {
            // Callers must handle null here, which is the result for a MAC the manager does not
            // know.
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            return mControlManager.getStatus(mControlManager.getSDKDevice(macString));
        } else {
            return null;
        }
    }

    /**
     * 获取设备类型
     */
    public static uSDKDeviceTypeConst getType(Context mContext, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            return mControlManager.getType(mControlManager.getSDKDevice(macString));
        } else {
            return null;
        }
    }

    /**
     * 设备子类扩展接口，获取设备标识
     */
    public static String getTypeIdentifier(Context mContext, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            return mControlManager.getTypeIdentifier(mControlManager.getSDKDevice(macString));
        } else {
            return "";
        }

    }

    /**
     * 获取设备透传
     */
    public static uSDKTransparentMessage getTransparentMessage(Context mContext, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            return mControlManager.getTransparentMessage(mControlManager.getSDKDevice(macString));
        } else {
            return null;
        }
    }

    /**
     * 开启此设备SDK
     */
    public static void startSdk(Context mContext, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
        // The MAC only gates the call: beginSdk takes no device argument, so it acts on the
        // manager as a whole whenever a device with this MAC is known; stopSdk below follows the
        // same pattern.
        if (mControlManager.getSDKDevice(macString) != null) {
            mControlManager.beginSdk();
        }
    }

    /**
     * 关闭此设备SDK
     */
    public static void stopSdk(Context mContext, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            mControlManager.stopSdk();
        }
    }

    /**
     * 设置控制消息接收，用于接收该设备控制状况
     */
    public static void setControlHandler(Handler mControlHandler, Context mContext, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
        // The handler is registered on the manager without reference to macString; the lookup only
        // decides whether registration happens at all.
        if (mControlManager.getSDKDevice(macString) != null) {
            mControlManager.setControlHandler(mControlHandler);
        }
    }

    /**
     * 设置风速
     */
    public static void setAcWind(Context context, String macString, int wind) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
            if (acConstGroup == null) {
                acConstGroup = new ACConstGroup();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            ArrayList<uSDKDeviceAttribute> arrayList = new ArrayList<>();
            // The UI wind code is converted first; for example wind 12 becomes 302002 for
            // attribute 20200F. A code outside 11–14 yields null, which is then placed in the
            // attribute as is.
            arrayList.add(new uSDKDeviceAttribute("20200F", getWindCmdValue(wind)));
            mControlManager.sendGroupCommand(context, macString,
                    acConstGroup.getGroupAttributes(macString, arrayList), GROUP_NAME_STRING);
        }
    }

    /**
     * 设置风速-直接控制没有固定值的属性值
     */
    public static void setDAcWind(Context context, String macString, int wind) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
            if (acConstGroup == null) {
                acConstGroup = new ACConstGroup();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            // Direct variant: sends 20200F alone through sendCommand without ACConstGroup or
            // GROUP_NAME_STRING, even though the group helper is created above.
            mControlManager.sendCommand(macString, "20200F", getWindCmdValue(wind), context);
        }
    }

    /**
     * Inverse of getAcDeviceWind for the four known codes, for example 14 gives 302005 and 11
     * gives 302001; any code outside 11–14 leaves the result null.
     */
    public static String getWindCmdValue(int wind) {
        String setting_wind_speed = null;
        switch (wind) {
            case 11: // 风速小
                setting_wind_speed = "302001";
                break;
            case 12://风中
                setting_wind_speed = "302002";
                break;
            case 13://风大
                setting_wind_speed = "302003";
                break;
            case 14://自动
                setting_wind_speed = "302005";
                break;
        }
        return setting_wind_speed;
    }

    /**
     * 设置工作模式
     */
    public static void setAcMode(Context context, String macString, int mode) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
            if (acConstGroup == null) {
                acConstGroup = new ACConstGroup();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            ArrayList<uSDKDeviceAttribute> arrayList = new ArrayList<uSDKDeviceAttribute>();
            // Choosing mode 25 while the stored wind reads as 14 also writes 20200F = 302003 (the
            // value getWindCmdValue gives for 13) into the same group. getAcDeviceWind also
            // returns 14 when the device is missing or its value is unmatched, so those cases take
            // this branch too, and the 202008 check below is then skipped.
            if (mode == 25 && getAcDeviceWind(context, macString) == 14) {
                arrayList.add(new uSDKDeviceAttribute("20200F", "302003"));
            } else {
                // For every mode except 24, and outside the case above, if 202008 currently holds
                // its own name the group also clears 202008 and sets 202007, the same pair
                // setAcDeviceAdditionFunction sends to switch the jiaRe toggle off. Example: mode
                // 21 with 202008 set sends 202008=NULL, 202007=202007, then 20200D=302000.
                if (mode != 24) {
                    // 辅热开着时一并关闭辅热
                    if ("202008".equals(mControlManager.getDeviceAttrvalue(macString, "202008"))) {
                        arrayList.add(new uSDKDeviceAttribute("202008", ACConst.CmdValue.NULL));
                        arrayList.add(new uSDKDeviceAttribute("202007", "202007"));
                    }
                }
            }
            // The mode attribute is appended last, after any wind or 202008/202007 entries; an
            // unmapped mode code puts null into 20200D.
            String setting_mode = getModeCmdValue(mode);
            arrayList.add(new uSDKDeviceAttribute("20200D", setting_mode));
            mControlManager.sendGroupCommand(context, macString,
                    acConstGroup.getGroupAttributes(macString, arrayList), GROUP_NAME_STRING);
        }
    }

    /**
     * 设置工作模式
     */
    public static void setDAcMode(Context context, String macString, int mode) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
            if (acConstGroup == null) {
                acConstGroup = new ACConstGroup();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            // Direct variant: only 20200D is sent, without the group wrapper and without the wind
            // or 202008 adjustments that setAcMode makes.
            String setting_mode = getModeCmdValue(mode);
            mControlManager.sendCommand(macString, "20200D", setting_mode, context);
        }
    }

    /**
     * Inverse of getAcDeviceMode for the five known codes; note that 22 maps to 302002 and 23 to
     * 302001, so the order does not follow the code numbers. Any code outside 21–25 returns null.
     */
    public static String getModeCmdValue(int mode) {
        String setting_mode = null;
        switch (mode) {
            case 21:
                setting_mode = "302000";
                break;
            case 22:
                setting_mode = "302002";
                break;
            case 23:
                setting_mode = "302001";
                break;
            case 24:
                setting_mode = "302004";
                break;
            case 25://PM
                setting_mode = "302006";
                break;
        }
        return setting_mode;
    }

    /**
     * 设置定时
     */
    public static ArrayList<uSDKDeviceAttribute> getTimerCmdString(Context context, String macString, int mode, int wind, String tempString, boolean isOpenDevice) {
            // Builds but does not send: returns the grouped list of mode, wind, temperature and
            // power pair for the caller to use, or null when the MAC is unknown, so callers must
            // check for null.
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
            if (acConstGroup == null) {
                acConstGroup = new ACConstGroup();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            ArrayList<uSDKDeviceAttribute> arrayList = new ArrayList<>();
            String setting_mode = getModeCmdValue(mode);
            arrayList.add(new uSDKDeviceAttribute("20200D", setting_mode));
            arrayList.add(new uSDKDeviceAttribute("20200F", getWindCmdValue(wind)));
            arrayList.add(new uSDKDeviceAttribute("20200E", tempString));
            // Power is expressed as a pair: opening sets 202002 to its own name and 202001 to
            // ACConst.CmdValue.NULL, closing does the reverse. openDevice and closeDevice below
            // send only one side of this pair.
            if (isOpenDevice) {
                arrayList.add(new uSDKDeviceAttribute("202002", "202002"));
                arrayList.add(new uSDKDeviceAttribute("202001", ACConst.CmdValue.NULL));
            } else {
                arrayList.add(new uSDKDeviceAttribute("202002", ACConst.CmdValue.NULL));
                arrayList.add(new uSDKDeviceAttribute("202001", "202001"));
            }
            return acConstGroup.getGroupAttributes(macString, arrayList);
        } else {
            return null;
        }

    }

    /**
     * 定时开关机指令
     */
    public static ArrayList<uSDKDeviceAttribute> getTimerCmdString(Context context, String macString, boolean isOpenDevice) {
            // Power-only overload: the same 202002/202001 pair as the fuller overload, without
            // mode, wind or temperature, and also null when the MAC is unknown.
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
            if (acConstGroup == null) {
                acConstGroup = new ACConstGroup();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            ArrayList<uSDKDeviceAttribute> arrayList = new ArrayList<>();
            if (isOpenDevice) {
                arrayList.add(new uSDKDeviceAttribute("202002", "202002"));
                arrayList.add(new uSDKDeviceAttribute("202001", ACConst.CmdValue.NULL));
            } else {
                arrayList.add(new uSDKDeviceAttribute("202002", ACConst.CmdValue.NULL));
                arrayList.add(new uSDKDeviceAttribute("202001", "202001"));
            }
            return acConstGroup.getGroupAttributes(macString, arrayList);
        } else {
            return null;
        }

    }

    /**
     * 开机并设置PM模式
     */
    public static void openPMRemoved(Context context, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
            if (acConstGroup == null) {
                acConstGroup = new ACConstGroup();
            }
        // Guarded only by a non-null macString rather than by getSDKDevice, so the group is handed
        // to sendGroupCommand even when no device with that MAC is known.
        if (macString != null) {
            ArrayList<uSDKDeviceAttribute> pmArrayList = new ArrayList<uSDKDeviceAttribute>();
            pmArrayList.add(new uSDKDeviceAttribute("202002", "202002"));// 开机
            pmArrayList.add(new uSDKDeviceAttribute("20200D", "302006"));// PM模式
            // Wind 302003 matches what getWindCmdValue returns for 13 and what setAcMode adds when
            // switching to mode 25 with wind 14.
            pmArrayList.add(new uSDKDeviceAttribute("20200F", "302003"));
            pmArrayList.add(new uSDKDeviceAttribute("202006", "202006"));// 健康开关
            mControlManager.sendGroupCommand(context, macString,
                    acConstGroup.getGroupAttributes(macString, pmArrayList), GROUP_NAME_STRING);
        }
    }

    /**
     * 设置温度
     */
    public static void setAcTemperature(Context context, String macString, String temperature) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
            if (acConstGroup == null) {
                acConstGroup = new ACConstGroup();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            ArrayList<uSDKDeviceAttribute> arrayList = new ArrayList<>();
            // The temperature string is sent exactly as given, with no range check or formatting
            // here; getAcDeviceTemperature reads the same attribute 20200E back.
            arrayList.add(new uSDKDeviceAttribute("20200E", temperature));
            mControlManager.sendGroupCommand(context, macString,
                    acConstGroup.getGroupAttributes(macString, arrayList), GROUP_NAME_STRING);
        }
    }

    /**
     * 设备附加功能
     *
     * @param toggleId           相应的功能控制
     * @param isOpen             是否开启
     */
    public static void setAcDeviceAdditionFunction(Context context, String macString, int toggleId, boolean isOpen) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
            if (acConstGroup == null) {
                acConstGroup = new ACConstGroup();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            ArrayList<uSDKDeviceAttribute> arrayList = new ArrayList<>();
            // Toggles follow two patterns. Flag pairs such as 202006/202005 turn on by writing the
            // flag's own name and turn off by writing the companion flag and clearing the main one
            // with ACConst.CmdValue.NULL; value attributes 20200I, 20200J and 20200H take a
            // specific value for on and 302000 for off. getAcDeviceSettings reads back the main
            // flag or the on value.
            switch (toggleId) {
                case R.id.mySwitchButton_additionFunction_jianKang:
                    if (isOpen)
                        arrayList.add(new uSDKDeviceAttribute("202006", "202006"));
                    else {
                        arrayList.add(new uSDKDeviceAttribute("202005", "202005"));
                        arrayList.add(new uSDKDeviceAttribute("202006", ACConst.CmdValue.NULL));
                    }
                    break;
                case R.id.mySwitchButton_additionFunction_huanXinFeng:
                    if (isOpen) {
                        arrayList.add(new uSDKDeviceAttribute("202004", "202004"));
                    } else {
                        arrayList.add(new uSDKDeviceAttribute("202003", "202003"));
                        arrayList.add(new uSDKDeviceAttribute("202004", ACConst.CmdValue.NULL));
                    }
                    break;
                case R.id.mySwitchButton_additionFunction_jiaRe:
                    if (isOpen) {
                        arrayList.add(new uSDKDeviceAttribute("202008", "202008"));
                    } else {
                        arrayList.add(new uSDKDeviceAttribute("202007", "202007"));
                        arrayList.add(new uSDKDeviceAttribute("202008", ACConst.CmdValue.NULL));
                    }

                    break;
                // Attribute names are case-sensitive: 20200k/20200j here are distinct from 20200J
                // used for left-right swing, and 20200m/20200l below are likewise their own pair.
                case R.id.mySwitchButton_additionFunction_suoDing:
                    if (isOpen) {
                        arrayList.add(new uSDKDeviceAttribute("20200k", "20200k"));
                    } else {
                        arrayList.add(new uSDKDeviceAttribute("20200j", "20200j"));
                        arrayList.add(new uSDKDeviceAttribute("20200k", ACConst.CmdValue.NULL));
                    }
                    break;
                case R.id.mySwitchButton_additionFunction_baiFeng_upDown:
                    if (isOpen)
                        arrayList.add(new uSDKDeviceAttribute("20200I", "302008"));
                    else
                        arrayList.add(new uSDKDeviceAttribute("20200I", "302000"));
                    break;
                case R.id.mySwitchButton_additionFunction_baiFeng_leftRight:
                    if (isOpen)
                        arrayList.add(new uSDKDeviceAttribute("20200J", "302007"));
                    else
                        arrayList.add(new uSDKDeviceAttribute("20200J", "302000"));
                    break;
                case R.id.mySwitchButton_additionFunction_ziQingJie:
                    if (isOpen)
                        arrayList.add(new uSDKDeviceAttribute("20200m", "20200m"));
                    else {
                        arrayList.add(new uSDKDeviceAttribute("20200l", "20200l"));
                        arrayList.add(new uSDKDeviceAttribute("20200m", ACConst.CmdValue.NULL));
                    }
                    break;
                case R.id.mySwitchButton_additionFunction_ganRen:
                    if (isOpen)
                        arrayList.add(new uSDKDeviceAttribute("20200H", "302003"));
                    else
                        arrayList.add(new uSDKDeviceAttribute("20200H", "302000"));
                    break;
                case R.id.mySwitchButton_additionFunction_jiaShi:
                    if (isOpen)
                        arrayList.add(new uSDKDeviceAttribute("20200a", "20200a"));
                    else {
                        arrayList.add(new uSDKDeviceAttribute("202009", "202009"));
                        arrayList.add(new uSDKDeviceAttribute("20200a", ACConst.CmdValue.NULL));
                    }
                    break;
            }
            // A toggleId matching none of the cases leaves the list empty, and that empty list
            // still goes through ACConstGroup and sendGroupCommand.
            mControlManager.sendGroupCommand(context, macString,
                    acConstGroup.getGroupAttributes(macString, arrayList), GROUP_NAME_STRING);
        }
    }

    /**
     * 按组发送指令
     */
    public static void sendGroupCmd(Context context, String macString, ArrayList<uSDKDeviceAttribute> attributeArrayList) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
            if (acConstGroup == null) {
                acConstGroup = new ACConstGroup();
            }
            // No getSDKDevice check here: the caller's list goes through ACConstGroup and
            // sendGroupCommand for any MAC, unlike the other setters.
            mControlManager.sendGroupCommand(context, macString,
                    acConstGroup.getGroupAttributes(macString, attributeArrayList), GROUP_NAME_STRING);
    }

    /**
     * 开机
     */
    public static void openDevice(Context mContext, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            // Sends only 202002, without clearing 202001 as the timer power pair does, and outside
            // any group.
            mControlManager.sendCommand(macString, "202002", "202002", mContext);
        }
    }

    /**
     * 当前空调开机状态
     */
    public static boolean getOpenDeviceStatus(Context mContext, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            // True only when attribute 202002 holds its own name; an unknown MAC, a null value or
            // any other value gives false. isOpenDeviceStatus below performs the identical check.
            if ("202002".equals(
                    mControlManager.getDeviceAttrvalue(macString, "202002"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 关机
     */
    public static void closeDevice(Context mContext, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            mControlManager.sendCommand(macString, "202001", "202001", mContext);
        }
    }

    /**
     * 当前空调关机状态
     */
    public static boolean isCloseDeviceStatus(Context mContext, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            // Reads 202001 independently of 202002, so this and getOpenDeviceStatus can both
            // return false when neither attribute holds its own name.
            if ("202001".equals(
                    mControlManager.getDeviceAttrvalue(macString, "202001"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check and result as getOpenDeviceStatus: true only when 202002 holds its own name.
     */
    public static boolean isOpenDeviceStatus(Context mContext, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            if ("202002".equals(
                    mControlManager.getDeviceAttrvalue(macString, "202002"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断该设备是否在线
     */
    public static boolean isOnline(Context mContext, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
            boolean isOnline = false;
        // Online means the device is found and its status equals STATUS_READY; any other status
        // returns false. Both branches log at error level with the MAC.
        if (mControlManager.getSDKDevice(macString) != null) {
            Log.e(ACConstMethod.class.getSimpleName(), "isOnline mControlManager.getSDKDevice(macString) != null,mac=+" + macString);
            uSDKDevice sdkDevice =mControlManager.getSDKDevice(macString);
            if (uSDKDeviceStatusConst.STATUS_READY.equals(sdkDevice.getStatus())) {
                isOnline = true;
            }
        } else {
            Log.e(ACConstMethod.class.getSimpleName(), "isOnline mControlManager.getSDKDevice(macString) == null,mac=+" + macString);
        }
        return isOnline;
    }

    /**
     * 获取目标温度
     */
    public static String getAcDeviceTemperature(Context mContext, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            // The raw attribute string from getDeviceAttrvalue is returned unchanged; null comes
            // back for an unknown MAC.
            return mControlManager.getDeviceAttrvalue(macString, "20200E");
        }
        return null;
    }

    /**
     * 室内湿度
     */
    public static String getAcEnvironmentHumidity(Context mContext, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            return mControlManager.getDeviceAttrvalue(macString, "602002");
        }
        return null;
    }

    /**
     * 空气质量
     */
    public static String getAcAirQuality(Context mContext, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            return mControlManager.getDeviceAttrvalue(macString, "602004");
        }
        return null;
    }

    /**
     * 室内温度
     */
    public static String getAcDeviceRoomTemperature(Context mContext, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
        if (mControlManager.getSDKDevice(macString) != null) {
            return mControlManager.getDeviceAttrvalue(macString, "602001");
        }
        return null;
    }

    /**
     * 工作模式
     */
    public static int getAcDeviceMode(Context mContext, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
        // Default 23 is returned for an unknown MAC and for any unmatched value. Example: "302006"
        // gives 25 and "302004" gives 24.
        int mode = 23;
        if (mControlManager.getSDKDevice(macString) != null) {
            String modeString = mControlManager.getDeviceAttrvalue(macString, "20200D");
            if ("302000".equals(modeString)) {
                mode = 21;
            } else if ("302006".equals(modeString)) {
                mode = 25;
            } else if ("302002".equals(modeString)) {
                mode = 22;
            } else if ("302004".equals(modeString)) {
                mode = 24;
            } else if ("302001".equals(modeString)) {
                mode = 23;
            }
        }
        return mode;
    }

    /**
     * 风速
     */
    public static int getAcDeviceWind(Context mContext, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
        // Default 14 is returned for an unknown MAC and for any unmatched value. Example: "302001"
        // gives 11, while a null value stays 14, which setAcMode then treats as the wind-14 case.
        int wind = 14;
        if (mControlManager.getSDKDevice(macString) != null) {
            String modeString = mControlManager.getDeviceAttrvalue(macString, "20200F");
            if ("302005".equals(modeString)) {
                wind = 14;
            } else if ("302001".equals(modeString)) {
                wind = 11;
            } else if ("302002".equals(modeString)) {
                wind = 12;
            } else if ("302003".equals(modeString)) {
                wind = 13;
            }
        }
        return wind;
    }

    /**
     * 附加功能开关状态值
     */
    public static SparseIntArray getAcDeviceSettings(Context mContext, String macString) {
            if (mControlManager == null) {
                mControlManager = HaierApplication.getIntenst().getControlManager();
            }
        // 900 开启, 901 关闭
        SparseIntArray settings = new SparseIntArray();
        // For an unknown MAC the array is returned empty, so get() on it yields SparseIntArray's
        // default 0 rather than 900 or 901. Otherwise each of the nine toggles gets an entry, and
        // any value other than the on value, including null, counts as 901.
        if (mControlManager.getSDKDevice(macString) != null) {
            if ("202006".equals(
                    mControlManager.getDeviceAttrvalue(macString, "202006"))) {
                settings.put(R.id.mySwitchButton_additionFunction_jianKang, 900);
            } else {
                settings.put(R.id.mySwitchButton_additionFunction_jianKang, 901);
            }
            if ("20200m".equals(
                    mControlManager.getDeviceAttrvalue(macString, "20200m"))) {
                settings.put(R.id.mySwitchButton_additionFunction_ziQingJie, 900);
            } else {
                settings.put(R.id.mySwitchButton_additionFunction_ziQingJie, 901);
            }
            if ("20200k".equals(
                    mControlManager.getDeviceAttrvalue(macString, "20200k"))) {
                settings.put(R.id.mySwitchButton_additionFunction_suoDing, 900);
            } else {
                settings.put(R.id.mySwitchButton_additionFunction_suoDing, 901);
            }
            if ("20200a".equals(
                    mControlManager.getDeviceAttrvalue(macString, "20200a"))) {
                settings.put(R.id.mySwitchButton_additionFunction_jiaShi, 900);
            } else {
                settings.put(R.id.mySwitchButton_additionFunction_jiaShi, 901);
            }
            if ("202008".equals(
                    mControlManager.getDeviceAttrvalue(macString, "202008"))) {
                settings.put(R.id.mySwitchButton_additionFunction_jiaRe, 900);
            } else {
                settings.put(R.id.mySwitchButton_additionFunction_jiaRe, 901);
            }
            if ("202004".equals(
                    mControlManager.getDeviceAttrvalue(macString, "202004"))) {
                settings.put(R.id.mySwitchButton_additionFunction_huanXinFeng, 900);
            } else {
                settings.put(R.id.mySwitchButton_additionFunction_huanXinFeng, 901);
            }
            // The gan-ren toggle counts as on only when 20200H equals 302003, the value
            // setAcDeviceAdditionFunction writes to turn it on.
            if ("302003".equals(
                    mControlManager.getDeviceAttrvalue(macString, "20200H"))) {
                settings.put(R.id.mySwitchButton_additionFunction_ganRen, 900);
            } else {
                settings.put(R.id.mySwitchButton_additionFunction_ganRen, 901);
            }
            // Swing toggles compare against their on values 302008 and 302007; the off value
            // 302000 or anything else maps to 901.
            if ("302008".equals(
                    mControlManager.getDeviceAttrvalue(macString, "20200I"))) {
                settings.put(R.id.mySwitchButton_additionFunction_baiFeng_upDown, 900);
            } else {
                settings.put(R.id.mySwitchButton_additionFunction_baiFeng_upDown, 901);
            }
            if ("302007".equals(
                    mControlManager.getDeviceAttrvalue(macString, "20200J"))) {
                settings.put(R.id.mySwitchButton_additionFunction_baiFeng_leftRight, 900);
            } else {
                settings.put(R.id.mySwitchButton_additionFunction_baiFeng_leftRight, 901);
            }
        }
        return settings;
    }

    /**
     * An instance method that fills the static field, so every instance and every later call share
     * the manager built from the first context passed in.
     */
    public BinderWIFIManager getBinderWIFIManager(Context mContext) {
        if (mBinderWIFIManager == null) {
            mBinderWIFIManager = new BinderWIFIManager(mContext);
        }
        return mBinderWIFIManager;
    }

    /**
     * When the field is null this builds a new ControlManager from the context instead of fetching
     * the application's one; because every static method only fetches while the field is null,
     * whichever path assigns first is used everywhere afterwards.
     */
    public ControlManager getControlManager(Context mContext) {
        if (mControlManager == null) {
            mControlManager = new ControlManager(mContext);
        }
        return mControlManager;
    }

    public static void stopWarn(Context mContext, String macString) {
        if (mControlManager == null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        // Sends 2000ZX with a null value through the five-argument sendCommand, passing false as
        // the last argument, and only when the MAC is known.
        if (mControlManager.getSDKDevice(macString) != null) {
            mControlManager.sendCommand(macString, "2000ZX", null, mContext, false);
        }
    }

    public static void queryWarn(Context mContext, String macString) {
        if (mControlManager == null) {
            mControlManager = HaierApplication.getIntenst().getControlManager();
        }
        // Same shape as stopWarn, with attribute 2000ZY instead of 2000ZX.
        if (mControlManager.getSDKDevice(macString) != null) {
            mControlManager.sendCommand(macString, "2000ZY", null, mContext, false);
        }
    }
}
