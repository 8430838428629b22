/*
 * Nests electricity results in three levels: the group bean holds one data bean, and that bean's
 * list holds the per-date items. None of the conversion methods here read or write these fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

import org.json.JSONObject;

public class ElectricResultGroup extends HaierBaseBean<ElectricResultGroup> {

    private static final long serialVersionUID = -2052323864355445264L;

    /**
     * Single wrapper around the item list; it stays null until assigned, since nothing here
     * creates it.
     */
    public ElectricResultGroupItemDataBean group;

    @Override
    public ElectricResultGroup parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public ElectricResultGroup cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }


    /**
     * Static nested, so it can be created without an outer group instance.
     */
    public static class ElectricResultGroupItemDataBean extends HaierBaseBean<ElectricResultGroupItemDataBean> {

        private static final long serialVersionUID = -9182144628282517615L;
        /**
         * Ordered list of daily items, null until assigned; an empty list and a null list are
         * different states for callers.
         */
        public ArrayList<ElectricResultGroupItem> item;

        @Override
        public ElectricResultGroupItemDataBean parseJSON(JSONObject jsonObj) {
            return null;
        }

        @Override
        public JSONObject toJSON() {
            return null;
        }

        @Override
        public ElectricResultGroupItemDataBean cursorToBean(Cursor cursor) {
            return null;
        }

        @Override
        public ContentValues beanToValues() {
            return null;
        }
    }
}
