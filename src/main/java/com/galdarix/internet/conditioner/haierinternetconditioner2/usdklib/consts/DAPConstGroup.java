/*
 * Builds the command list for this device type from four settings: close, open, wind speed and
 * mode. Each setting starts with the value that the ControlManager reports for the MAC. Any entry
 * in the caller's list with the same name then replaces that value. It follows
 * ATConstGroup.getGroupAttributes but makes no getDevice call.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts;

import android.text.TextUtils;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.manager.ControlManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.ArrayList;

public class DAPConstGroup {
    /**
     * Read once when the instance is created. If it is null then, every value read through
     * getValueString is null.
     */
    private ControlManager controlManager = HaierApplication.getIntenst().getControlManager();

    /**
     * Returns the reported value of one attribute for the MAC, or null when no ControlManager is
     * available.
     */
    private String getValueString(String macString,String keyString){
        String valueString = null;
        if(controlManager != null){
            valueString = controlManager.getDeviceAttrvalue(macString, keyString);
        }
        return valueString;
    }

    /**
     * @param attributes 更新后新状态
     */
    public ArrayList<uSDKDeviceAttribute> getGroupAttributes(String macString, ArrayList<uSDKDeviceAttribute> attributes) {
        // The fixed order is close, open, wind speed, then mode, and callers receive the entries
        // in that order.
        ArrayList<uSDKDeviceAttribute> commandLists = new ArrayList<>();
        commandLists.add(new uSDKDeviceAttribute(DAPConst.CmdName.CLOSE_DEVICE, getValueString(macString, DAPConst.CmdName.CLOSE_DEVICE)));
        commandLists.add(new uSDKDeviceAttribute(DAPConst.CmdName.OPEN_DEVICE, getValueString(macString, DAPConst.CmdName.OPEN_DEVICE)));
        commandLists.add(new uSDKDeviceAttribute(DAPConst.CmdName.SETTING_WIND_SPEED, getValueString(macString, DAPConst.CmdName.SETTING_WIND_SPEED)));
        commandLists.add(new uSDKDeviceAttribute(DAPConst.CmdName.SETTING_MODE, getValueString(macString, DAPConst.CmdName.SETTING_MODE)));
        // A null list, null entries and blank names are skipped, which leaves the reported values
        // in place.
        if(attributes != null){
            for(uSDKDeviceAttribute attribute : attributes){
                if(attribute != null){
                    String name = attribute.getAttrname();
                    if(!TextUtils.isEmpty(name)){
                        // Names other than these four match nothing and are dropped. If a name
                        // repeats, the last value wins. For example, input [("20200F","302003")]
                        // sets wind speed to low, and the other three entries keep the device's
                        // values.
                        for(uSDKDeviceAttribute tempAttribute : commandLists){
                            if(name.equals(tempAttribute.getAttrname())){
                                tempAttribute.setAttrvalue(attribute.getAttrvalue());
                            }
                        }
                    }
                }
            }
        }
        // A new list of new attribute objects; the input list and its entries are not modified.
        return commandLists;
    }


}
