/*
 * Result bean for matching infrared data by model. It adds five descriptive strings to
 * HaierRDBaseBean, and its toString lists all five followed by the inherited retCode, retInfo and
 * result fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.infrared;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierRDBaseBean;

import org.json.JSONObject;

/**
 * 
 * 用户按型号选择匹配一种型号所有的红外码的返回数据bean
 * 
 * 
 */

public class MatchIrDataResult extends HaierRDBaseBean<MatchIrDataResult> {

    private static final long serialVersionUID = 1L;

    public String irversion; // 最新红外数据库版本号
    public String brand; // 品牌信息
    public String devType; // 设备类型信息
    public String devModel; // 设备型号
    public String name; // 设备名称

    @Override
    public MatchIrDataResult parseJSON(JSONObject obj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public MatchIrDataResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    @Override
    public String toString() {
        // Prints every declared field in order, so a new field needs adding here as well or it
        // will be missing from log output.
        return MatchIrDataResult.class.getSimpleName() + " [irversion="
                + irversion + ", brand=" + brand + ", devType=" + devType
                + ", devModel=" + devModel + ", name=" + name + ", retCode="
                + retCode + ", retInfo=" + retInfo + ", result=" + result + "]";
    }

}
