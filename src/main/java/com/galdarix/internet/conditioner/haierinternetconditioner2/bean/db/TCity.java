/*
 * Describes a city or district as a database row: an area id, paired name, district and province
 * columns with cn and en suffixes, country columns, latitude, longitude and a station type, all
 * stored as text. cursorToBean and beanToValues move a row between the database and the object
 * using the same twelve column names. The two copy methods let one instance take over another's
 * values, either keeping its own coordinates or taking the source's as well. Equality rests on
 * areaid whenever this instance has a non-empty one.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.iss.bean.BaseBean;
import com.iss.db.TableColumn;

import org.json.JSONObject;

public class TCity extends BaseBean<TCity> {
    private static final long serialVersionUID = 2809954154248893724L;

    /*
     * 信息状态
     */
    public enum InfoState {
        normal,
        edit,
        delete,
    }

    /**
     * The only column marked not-null and indexed; equals also treats it as the city's identity.
     */
    @TableColumn(type = TableColumn.Types.TEXT, isNotNull = true, isIndex = true)
    public String areaid;

    @TableColumn(type = TableColumn.Types.TEXT)
    public String counen;

    @TableColumn(type = TableColumn.Types.TEXT)
    public String country;

    @TableColumn(type = TableColumn.Types.TEXT)
    public String districtcn;

    @TableColumn(type = TableColumn.Types.TEXT)
    public String districten;

    @TableColumn(type = TableColumn.Types.TEXT)
    public String latitude;

    @TableColumn(type = TableColumn.Types.TEXT)
    public String longitude;

    @TableColumn(type = TableColumn.Types.TEXT)
    public String namecn;

    @TableColumn(type = TableColumn.Types.TEXT)
    public String nameen;

    @TableColumn(type = TableColumn.Types.TEXT)
    public String provcn;

    @TableColumn(type = TableColumn.Types.TEXT)
    public String proven;

    @TableColumn(type = TableColumn.Types.TEXT)
    public String station_type;

    @Override
    public TCity parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    /**
     * Reads all twelve columns by name, so the query must select each of them; the filled instance
     * itself is returned.
     */
    @Override
    public TCity cursorToBean(Cursor cursor) {
        this.areaid = cursor.getString(cursor.getColumnIndex("areaid"));
        this.counen = cursor.getString(cursor.getColumnIndex("counen"));
        this.country = cursor.getString(cursor.getColumnIndex("country"));
        this.districtcn = cursor.getString(cursor.getColumnIndex("districtcn"));
        this.districten = cursor.getString(cursor.getColumnIndex("districten"));
        this.latitude = cursor.getString(cursor.getColumnIndex("latitude"));
        this.longitude = cursor.getString(cursor.getColumnIndex("longitude"));
        this.namecn = cursor.getString(cursor.getColumnIndex("namecn"));
        this.nameen = cursor.getString(cursor.getColumnIndex("nameen"));
        this.provcn = cursor.getString(cursor.getColumnIndex("provcn"));
        this.proven = cursor.getString(cursor.getColumnIndex("proven"));
        this.station_type = cursor.getString(cursor.getColumnIndex("station_type"));
        return this;
    }

    /**
     * Writes the same twelve names that cursorToBean reads, so a row stored here can be read back
     * field for field.
     */
    @Override
    public ContentValues beanToValues() {
        ContentValues values = new ContentValues();
        values.put("areaid", areaid);
        values.put("counen", counen);
        values.put("country", country);
        values.put("districtcn", districtcn);
        values.put("districten", districten);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        values.put("namecn", namecn);
        values.put("nameen", nameen);
        values.put("provcn", provcn);
        values.put("proven", proven);
        values.put("station_type", station_type);
        return values;
    }

    /**
     * 页面传值复制这条数据
     * 
     * @param tCity
     */
    public void copyIgnoreLocation(TCity tCity) {
        // A null source leaves this object unchanged instead of throwing.
        if (tCity == null) {
            return;
        }
        // Latitude and longitude are left out, so this object keeps its own coordinates; if this
        // has latitude 39.9 and the source 31.2, latitude stays 39.9.
        this.areaid = tCity.areaid;
        this.counen = tCity.counen;
        this.country = tCity.country;
        this.districtcn = tCity.districtcn;
        this.districten = tCity.districten;
        this.namecn = tCity.namecn;
        this.nameen = tCity.nameen;
        this.provcn = tCity.provcn;
        this.proven = tCity.proven;
        this.station_type = tCity.station_type;
    }

    /**
     * 搜索页面使用，有经纬度返回
     * 
     * @param tCity
     */
    public void copy(TCity tCity) {
        if (tCity == null) {
            return;
        }
        this.areaid = tCity.areaid;
        this.counen = tCity.counen;
        this.country = tCity.country;
        this.districtcn = tCity.districtcn;
        this.districten = tCity.districten;
        this.namecn = tCity.namecn;
        this.nameen = tCity.nameen;
        this.provcn = tCity.provcn;
        this.proven = tCity.proven;
        this.station_type = tCity.station_type;
        // Only this method takes the coordinates; when a field is added, both copy methods need
        // it.
        this.latitude = tCity.latitude;
        this.longitude = tCity.longitude;
    }

    @Override
    public boolean equals(Object o) {
        // The conditional operator binds loosest, so the whole && chain is its condition. When o
        // is a TCity and this areaid is non-empty, the result is areaid.equals of the other
        // areaid, so two cities with areaid "101" are equal whatever their names. Otherwise,
        // including a null o or an empty areaid here, the result comes from the inherited equals.
        return (o != null) && (o instanceof TCity) && (!TextUtils.isEmpty(areaid)) ? areaid.equals(((TCity) o).areaid) : super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
