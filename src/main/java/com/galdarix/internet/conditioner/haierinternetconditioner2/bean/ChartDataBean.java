/*
 * Builds chart data from JSON: parseJSON reads an x-axis object and a list of line series into
 * private fields that getters and setters expose, then returns this so the call can be chained.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 数据对象
 */
public class ChartDataBean extends Base {
    private static final long serialVersionUID = 1L;
    /** x轴数据对象 */
    private XAxisBean xAxis = null;
    /** 折线数据集合 */
    private ArrayList<AirBrokenLineBean> lines = null;
    /**
     * parseJSON never sets lineType; only setLineType changes it.
     */
    private int lineType;

    @Override
    public String toString() {
    	return xAxis.toString() + lines.toString();
    }
    
    /**  由JSON填充JAVA Bean
     *
     * @param inputJsonObj jsonObject
     * @return
     */
    public ChartDataBean parseJSON(JSONObject inputJsonObj) {
        // A null input leaves every field as it was and still returns this.
        if (inputJsonObj != null) {
        	//x轴数据对象
            xAxis = new XAxisBean();
            // xAxis is created even when the xaxis key is absent, in which case optJSONObject
            // hands XAxisBean.parseJSON a null.
            xAxis.parseJSON(inputJsonObj.optJSONObject("xaxis"));
            
            JSONArray jsonLines = inputJsonObj.optJSONArray("lines");
            // When lines is missing or is not an array, the field keeps its previous value, which
            // is null on a fresh bean.
            if (jsonLines != null) {
                lines = new ArrayList<AirBrokenLineBean>();
                AirBrokenLineBean airBrokenLine;
                for (int i = 0; i < jsonLines.length(); i++) {
                	airBrokenLine = new AirBrokenLineBean();
                	// optJSONObject yields null for an element that is not an object, but every
                	// bean is still added, so the list length always equals the JSON array length.
                	airBrokenLine.parseJSON(jsonLines.optJSONObject(i));
                    lines.add(airBrokenLine);
                }
            }
        }
        return this;
    }
    
	public XAxisBean getxAxis() {
		return xAxis;
	}
	public void setxAxis(XAxisBean xAxis) {
		this.xAxis = xAxis;
	}
	public ArrayList<AirBrokenLineBean> getLines() {
		return lines;
	}
	public void setLines(ArrayList<AirBrokenLineBean> lines) {
		this.lines = lines;
	}
	public int getLineType() {
		return lineType;
	}
	public void setLineType(int lineType) {
		this.lineType = lineType;
	}
	
}
