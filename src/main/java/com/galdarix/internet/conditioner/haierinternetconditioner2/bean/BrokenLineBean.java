package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import org.json.JSONObject;

/**
 * 描述折线相关数据的JavaBean
 */
public class BrokenLineBean{

    /** 折线类型 1、耗电量 2、使用时长 */
    public int lineType;
    /**
     * Separate from lineType; nothing here keeps the two consistent.
     */
    public int type = 1;         //1代表真实耗电量2代表耗电时长;
    public String name = null;    //数据名称;
    /**
     * data and labels are paired by index, but their lengths are not checked against each other.
     */
    public float[] data = null;   //数据;
    public String[] labels = null;//数据相对应坐标x轴的名称
    
    @Override
    public String toString() {
    	return "{" + "折线type=" + lineType + "}";
    }
    
    /**
     * 由JSON填充JAVA Bean（不解析任何字段）
     *
     * @param inputJsonObj jsonObject
     * @return
     */
    public BrokenLineBean parseJSON(JSONObject inputJsonObj) {
        // Leaves every field unchanged and returns this, whatever the input.
        return this;
    }
}
