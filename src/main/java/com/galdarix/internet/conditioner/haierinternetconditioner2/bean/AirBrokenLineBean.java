package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One line of an air chart: its values, the x-axis label of each value and its kind (1 PM2.5 of
 * the three-in-one unit, 2 temperature, 3 humidity, 4 air quality).
 */
public class AirBrokenLineBean {

    private int lineType;
    private ArrayList<Double> data = new ArrayList<Double>();
    private ArrayList<String> labels = new ArrayList<String>();

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public ArrayList<Double> getData() {
        return data;
    }

    public void setData(ArrayList<Double> data) {
        this.data = data;
    }

    public ArrayList<String> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
    }

    /** Reads "lineType", "data" (numbers) and "labels" (texts); a null object leaves the bean empty. */
    public AirBrokenLineBean parseJSON(JSONObject json) {
        if (json == null) {
            return this;
        }
        lineType = json.optInt("lineType", lineType);
        JSONArray values = json.optJSONArray("data");
        if (values != null) {
            data = new ArrayList<Double>();
            for (int i = 0; i < values.length(); i++) {
                data.add(values.optDouble(i));
            }
        }
        JSONArray names = json.optJSONArray("labels");
        if (names != null) {
            labels = new ArrayList<String>();
            for (int i = 0; i < names.length(); i++) {
                labels.add(names.optString(i));
            }
        }
        return this;
    }
}
