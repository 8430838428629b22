/*
 * One day's electricity record: a date string with usage and duration held as floats, and a
 * toString that prints them for logging.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class ElectricResultGroupItem extends HaierBaseBean<ElectricResultGroupItem> {
    private static final long serialVersionUID = -8695923472079421650L;
    //    日期
    public String date;
    //    用电量
    public float value;
    //    用电时间
    public float time;

    public ElectricResultGroupItem() {

    }

    @Override
    public ElectricResultGroupItem parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public ElectricResultGroupItem cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * Builds a bracketed summary. For example, date d1, value 1.5 and time 2 give
     * ElectricResultGroupItem [date=d1, value=1.5, time=2.0], and a null date prints as null.
     */
    @Override
    public String toString() {
        return ElectricResultGroupItem.class.getSimpleName() + " [date=" + date + ", value=" + value + ", time=" + time
                + "]";
    }


}
