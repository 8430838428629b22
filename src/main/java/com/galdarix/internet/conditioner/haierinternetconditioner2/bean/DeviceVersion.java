/*
 * Holds a device's protocol version string and a nested smartlink version object, both filled from
 * a JSON object by parseJSON. The other conversion methods do not read or write these fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class DeviceVersion extends HaierBaseBean<DeviceVersion> {
    private static final long serialVersionUID = 917086298877881856L;

    public String eProtocolVer;
    public SmartLinkVersion smartlink;

    public DeviceVersion() {
    }

    public DeviceVersion(String eProtocolVer, SmartLinkVersion smartlink) {
        this.eProtocolVer = eProtocolVer;
        this.smartlink = smartlink;
    }

    /**
     * Returns this so calls can be chained, and a null argument leaves every field as it was. When
     * the smartlink key is absent or not an object, optJSONObject gives null, so an earlier
     * smartlink value is kept rather than cleared.
     */
    @Override
    public DeviceVersion parseJSON(JSONObject jsonObj) {
        if (jsonObj != null) {
            eProtocolVer = jsonObj.optString("eProtocolVer");
            JSONObject obj = jsonObj.optJSONObject("smartlink");
            if (obj != null) {
                // A fresh SmartLinkVersion is built and filled by its own parseJSON, replacing any
                // previous instance instead of merging into it.
                smartlink = new SmartLinkVersion();
                smartlink.parseJSON(obj);
            }
        }
        return this;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public DeviceVersion cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
