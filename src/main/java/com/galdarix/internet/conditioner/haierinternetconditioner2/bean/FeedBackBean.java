/*
 * One feedback entry: time, text, an optional picture given either as a URL or as a Bitmap, and a
 * layout id. Each constructor fills at most one picture form and leaves the other null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;

import org.json.JSONObject;

public class FeedBackBean extends HaierBaseBean<FeedBackBean> {
    private static final long serialVersionUID = -1781510440963917990L;

    public String time;
    public String text;
    public String Picurl;
    public Bitmap bitmap;
    public int layoutID;

    public FeedBackBean(){}

    /**
     * Use for a local picture; Picurl stays null.
     */
    public FeedBackBean(String time, String text, Bitmap bitmap, int layoutID) {
        this.time = time;
        this.text = text;
        this.bitmap = bitmap;
        this.layoutID = layoutID;
    }

    /**
     * Use for a remote picture; bitmap stays null.
     */
    public FeedBackBean(String time, String text, String Picurl, int layoutID) {
        this.time = time;
        this.text = text;
        this.Picurl = Picurl;
        this.layoutID = layoutID;
    }

    /**
     * Text-only entry; both picture fields stay null.
     */
    public FeedBackBean(String time, String text, int layoutID) {
        this.time = time;
        this.text = text;
        this.layoutID = layoutID;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    @Override
    public FeedBackBean parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public FeedBackBean cursorToBean(Cursor cursor) {
        return null;
    }
}
