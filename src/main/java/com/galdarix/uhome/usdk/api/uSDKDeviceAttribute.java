/*
 * Public device attribute on top of DeviceAttr, with several getter spellings that all return the
 * inherited name or value.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.base.annotation.Flagged;
import com.galdarix.uhome.control.base.device.DeviceAttr;

public class uSDKDeviceAttribute extends DeviceAttr {


    /**
     * The name and value are copied into a new DeviceAttr, so no reference to the source object is
     * kept.
     */
    public uSDKDeviceAttribute(DeviceAttr deviceAttr) {
        super(deviceAttr.getName(), deviceAttr.getValue());
    }

    public uSDKDeviceAttribute(String name, String value) {
        super(name, value);
    }

    @Flagged
    public String getAttrName(){
        // getAttrName and getAttrname both return the same inherited name.
        return getName();
    }

    /**
     * 属性名为attrname
     */
    @Flagged
    public String getAttrname() {
        return getName();
    }


    /**
     * 属性名为attrvalue
     */
    @Deprecated
    @Flagged
    public String getAttrValue() {
        return getValue();
    }

    /**
     * 属性名为attrvalue
     */
    @Deprecated
    @Flagged
    public String getAttrvalue() {
        return getValue();
    }

    /**
     * 属性值为attrvalue
     */
    public void setAttrvalue(String attrvalue) {
        // This writes the value that both getAttrValue and getAttrvalue read back.
        setValue(attrvalue);
    }
}
