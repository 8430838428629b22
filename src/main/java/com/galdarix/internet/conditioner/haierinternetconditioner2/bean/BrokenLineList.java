/*
 * Groups the polyline series for one device's chart with text totals for usage time and power,
 * plus the device name and MAC.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import java.util.ArrayList;

/**
 * 折线数据对象
 */
public class BrokenLineList {
    /** 折线数据集合 */
    public ArrayList<BrokenLineBean> lines = new ArrayList<BrokenLineBean>();
    public String usedtime;//设备总时长
    public String electric;//设备总电量
    public String devName;//设备名称
    public String mac;//设备mac
    
    @Override
    public String toString() {
    	// lines starts as an empty list, so this prints [] until a series is added.
    	return lines.toString();
    }
}
