package com.iss.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * Base of the framework's beans: each bean reads itself from JSON or from a database row and writes
 * itself back as JSON or as row values.
 */
public abstract class BaseBean<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    public abstract T parseJSON(JSONObject jsonObj) throws JSONException;

    /** A new bean of this class read from the JSON text. */
    @SuppressWarnings("unchecked")
    public T parseJSON(Gson gson, String json) {
        return (T) gson.fromJson(json, getClass());
    }

    public abstract JSONObject toJSON() throws JSONException;

    public abstract T cursorToBean(Cursor cursor);

    public abstract ContentValues beanToValues();
}
