/*
 * Builds the attribute lists for the group commands that APNewConstMethod sends.
 * getGroupAttributes reads the current value of each of fifteen fixed attribute names for one MAC
 * from the application's ControlManager. It then overwrites the entries whose names match
 * caller-supplied attributes, so a group command always carries the whole set, changed or not.
 * getTimerGroupAttributes instead returns a one-element list whose name and value are the same
 * code, chosen by the flag.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts;

import android.text.TextUtils;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.manager.ControlManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.ArrayList;

public class APNewConstGroup {
    /**
     * Fetched once, when the instance is built; if the application hands back null here,
     * getValueString yields null for every key and the group list carries only null values.
     */
    private ControlManager controlManager = HaierApplication.getIntenst().getControlManager();
    /**
     * Returns the cached value for the given MAC and attribute name, or null when there is no
     * ControlManager.
     */
    private String getValueString(String macString, String keyString) {
        String valueString = null;
        if(controlManager!=null) {
            valueString = controlManager.getDeviceAttrvalue(macString, keyString);
        }
        return valueString;
    }

    /**
     * A true flag gives [("221001","221001")] and a false flag gives [("221002","221002")], the
     * same name/value pairs that openDevice and closeDevice send.
     */
    public ArrayList<uSDKDeviceAttribute>getTimerGroupAttributes(boolean isOpenDevice){
        ArrayList<uSDKDeviceAttribute>attributes = new ArrayList<uSDKDeviceAttribute>() ;
        if (isOpenDevice) {
            attributes.add(new uSDKDeviceAttribute("221001", "221001"));
        } else {
            attributes.add(new uSDKDeviceAttribute("221002", "221002"));
        }
        return  attributes;
    }

    public ArrayList<uSDKDeviceAttribute> getGroupAttributes(String macString,ArrayList<uSDKDeviceAttribute> attributes) {
        // Current values of all group attributes; the given attributes override matching entries
        ArrayList<uSDKDeviceAttribute> commandLists = new ArrayList<uSDKDeviceAttribute>() ;
        // Each value is read at call time, so the list is a snapshot of the device state just
        // before the caller's overrides are applied.
        commandLists.add(new uSDKDeviceAttribute("221003", getValueString(macString, "221003"))) ;
        commandLists.add(new uSDKDeviceAttribute("221004", getValueString(macString, "221004"))) ;
        commandLists.add(new uSDKDeviceAttribute("221005", getValueString(macString, "221005"))) ;
        commandLists.add(new uSDKDeviceAttribute("221006", getValueString(macString, "221006"))) ;
        commandLists.add(new uSDKDeviceAttribute("221007", getValueString(macString, "221007"))) ;
        commandLists.add(new uSDKDeviceAttribute("221008", getValueString(macString, "221008"))) ;


        commandLists.add(new uSDKDeviceAttribute("221001", getValueString(macString, "221001"))) ;
        commandLists.add(new uSDKDeviceAttribute("221009", getValueString(macString, "221009"))) ;
        commandLists.add(new uSDKDeviceAttribute("22100a", getValueString(macString, "22100a"))) ;
        commandLists.add(new uSDKDeviceAttribute("22100b", getValueString(macString, "22100b"))) ;
        commandLists.add(new uSDKDeviceAttribute("22100c", getValueString(macString, "22100c"))) ;
        commandLists.add(new uSDKDeviceAttribute("22100d", getValueString(macString, "22100d"))) ;
        commandLists.add(new uSDKDeviceAttribute("22100e", getValueString(macString, "22100e"))) ;
        commandLists.add(new uSDKDeviceAttribute("22100f", getValueString(macString, "22100f"))) ;
        commandLists.add(new uSDKDeviceAttribute("22100g", getValueString(macString, "22100g"))) ;


        // A null list skips the merge and returns the snapshot as it is.
        if(attributes!=null) {
            for (uSDKDeviceAttribute attribute : attributes) {
                if (attribute != null) {
                    String name = attribute.getAttrname();
                    // Null attributes and attributes with a null or empty name are skipped.
                    if (!TextUtils.isEmpty(name)) {
                        // The match is a case-sensitive equals on the name, and a supplied name
                        // that is not among the fifteen neither changes nor adds an entry.
                        for (uSDKDeviceAttribute tempAttribute : commandLists) {
                            if (name.equals(tempAttribute.getAttrname())) {
                                // Later supplied attributes overwrite earlier ones. For example,
                                // two overrides named 221004 with "321001" and then "321002" leave
                                // "321002" in the list.
                                tempAttribute.setAttrvalue(attribute.getAttrvalue());
                            }
                        }
                    }
                }
            }
            return commandLists;
        }
        else
        {
            return commandLists;
        }
    }

}
