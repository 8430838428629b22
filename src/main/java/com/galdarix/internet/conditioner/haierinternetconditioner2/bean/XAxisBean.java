/*
 * Reads the labels array from a horizontal-axis JSON object into a string array and also builds
 * one joined text of the same labels, which toString prints.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import org.json.JSONArray;
import org.json.JSONObject;

public class XAxisBean extends Base {
    private StringBuilder builder;
    public String[] labels = null;

    @Override
    public String toString() {
        return "{横向 labels=" + builder + "}";
    }

    public XAxisBean parseJSON(JSONObject inputJsonObj) {
        if (null != inputJsonObj) {
            JSONArray jsonLabels = inputJsonObj.optJSONArray("labels");
            if (null != jsonLabels) {
                labels = new String[jsonLabels.length()];
                builder = new StringBuilder();
                for (int i = 0; i < jsonLabels.length(); i++) {
                    labels[i] = jsonLabels.optString(i);
                    // Each label is followed by a comma and a space, so labels a and b give the
                    // text "a, b, " with the separator after the last one too.
                    builder.append(jsonLabels.optString(i) + ", ");
                }
            }
        }
        return this;
    }
}
