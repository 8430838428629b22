/*
 * Builds lists of uSDKDeviceAttribute commands for one device, identified by a MAC string, using
 * the names and values in ATConst. getTimerGroupAttributes returns a single open or close
 * attribute without looking at device state. getGroupAttributes starts from the values that the
 * ControlManager reports for all eleven settings and overwrites those named in the caller's list.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts;

import android.text.TextUtils;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.manager.ControlManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.ArrayList;

public class ATConstGroup {
    /**
     * Read once when the instance is created. If getControlManager returned null then, the field
     * stays null for this instance's lifetime, and getValueString yields null for every key.
     */
    private ControlManager controlManager = HaierApplication.getIntenst().getControlManager();

    /**
     * Returns the reported value for one attribute name of the given MAC, or null when there is no
     * ControlManager.
     */
    private String getValueString(String macString,String keyString){
        String valueString = null;
        if(controlManager != null){
            valueString = controlManager.getDeviceAttrvalue(macString, keyString);
        }
        return valueString;
    }

    /**
     * 定时开关机组
     */
    public ArrayList<uSDKDeviceAttribute> getTimerGroupAttributes(boolean isOpenDevice) {
        // Returns a one-element list. For example, isOpenDevice = true gives name "221001" with
        // value "221001", and false gives "221002" with "221002".
        ArrayList<uSDKDeviceAttribute> attributes = new ArrayList<>();
        if(isOpenDevice){
            attributes.add(new uSDKDeviceAttribute(ATConst.CmdName.OPEN_DEVICE, ATConst.CmdValue.OPEN_DEVICE));
        }else{
            attributes.add(new uSDKDeviceAttribute(ATConst.CmdName.CLOSE_DEVICE, ATConst.CmdValue.CLOSE_DEVICE));
        }
        return attributes;
    }


    /**
     * @param attributes 更新后新状态
     */
    public ArrayList<uSDKDeviceAttribute> getGroupAttributes(String macString, ArrayList<uSDKDeviceAttribute> attributes) {
        // The return value is discarded. The call is skipped when there is no ControlManager,
        // as getValueString does.
        if(controlManager != null){
            controlManager.getDevice(macString);
        }
        // One entry for each setting name, in this fixed order. Callers get the settings in this
        // order, with open and close placed after the timer entries.
        ArrayList<uSDKDeviceAttribute> commandLists = new ArrayList<>();
        // Each entry starts with the device's reported value. For example, if ControlManager
        // reports "321002" for "221003", the mode entry starts as "321002" unless the input
        // overrides it.
        commandLists.add(new uSDKDeviceAttribute(ATConst.CmdName.SETTING_MODE, getValueString(macString, ATConst.CmdName.SETTING_MODE)));
        commandLists.add(new uSDKDeviceAttribute(ATConst.CmdName.SETTING_WIND, getValueString(macString, ATConst.CmdName.SETTING_WIND)));
        commandLists.add(new uSDKDeviceAttribute(ATConst.CmdName.SETTING_HUMIDITY, getValueString(macString, ATConst.CmdName.SETTING_HUMIDITY)));
        commandLists.add(new uSDKDeviceAttribute(ATConst.CmdName.SETTING_TIMMER, getValueString(macString, ATConst.CmdName.SETTING_TIMMER)));
        commandLists.add(new uSDKDeviceAttribute(ATConst.CmdName.SETTING_TIMMER_TIME_LENTH, getValueString(macString, ATConst.CmdName.SETTING_TIMMER_TIME_LENTH)));
        commandLists.add(new uSDKDeviceAttribute(ATConst.CmdName.OPEN_DEVICE, getValueString(macString, ATConst.CmdName.OPEN_DEVICE)));
        commandLists.add(new uSDKDeviceAttribute(ATConst.CmdName.CLOSE_DEVICE, getValueString(macString, ATConst.CmdName.CLOSE_DEVICE)));
        commandLists.add(new uSDKDeviceAttribute(ATConst.CmdName.SETTING_SLEEP, getValueString(macString, ATConst.CmdName.SETTING_SLEEP)));
        commandLists.add(new uSDKDeviceAttribute(ATConst.CmdName.SETTING_LOCK, getValueString(macString, ATConst.CmdName.SETTING_LOCK)));
        commandLists.add(new uSDKDeviceAttribute(ATConst.CmdName.SETTING_LIGHT, getValueString(macString, ATConst.CmdName.SETTING_LIGHT)));
        commandLists.add(new uSDKDeviceAttribute(ATConst.CmdName.SETTING_RESOUND, getValueString(macString, ATConst.CmdName.SETTING_RESOUND)));
        // A null list, null entries and blank names change nothing, and the result then holds only
        // the device's reported values.
        if(attributes != null){
            for(uSDKDeviceAttribute attribute : attributes){
                if(attribute != null){
                    String name = attribute.getAttrname();
                    if(!TextUtils.isEmpty(name)){
                        // Names not among the eleven settings match nothing, so the result never
                        // grows beyond eleven entries. The input objects themselves are never
                        // added; only their values are copied.
                        for(uSDKDeviceAttribute tempAttribute : commandLists){
                            if(name.equals(tempAttribute.getAttrname())){
                                // If a name appears twice in the input, the later entry wins
                                // because each match overwrites the value. Input
                                // [("221004","321001")] changes only the wind entry, and the other
                                // ten keep the device's values.
                                tempAttribute.setAttrvalue(attribute.getAttrvalue());
                            }
                        }
                    }
                }
            }
        }
        return commandLists;
    }


}
