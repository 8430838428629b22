/*
 * Holds one result point as public fields: a date string with a float value and time. All four
 * conversion overrides return null, so the bean is filled and read through its fields. toString
 * prints them in a fixed form such as ElectricResultGroupItem [date=d, value=1.5, time=2.0].
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

public class ElectricResultGroupItem extends HaierBaseBean<ElectricResultGroupItem> {

    private static final long serialVersionUID = -8695923472079421650L;
    public String date;
    public float value;
    public float time;


    @Override
    public ElectricResultGroupItem parseJSON(JSONObject object) {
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

    @Override
    public String toString() {
        return ElectricResultGroupItem.class.getSimpleName() + " [date=" + date + ", value=" + value + ", time="
                + time + "]";
    }

}
