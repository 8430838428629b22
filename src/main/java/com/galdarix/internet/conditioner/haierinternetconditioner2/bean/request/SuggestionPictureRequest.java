/*
 * Wraps one SuggestionPictureBean in the get_suggestion_pic field; the constructor taking that
 * bean is the only constructor, and all four conversion overrides return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.SuggestionPictureBean;

import org.json.JSONObject;

public class SuggestionPictureRequest extends HaierBaseBean<SuggestionPictureRequest> {


    private static final long serialVersionUID = 7134218385852955785L;
    /**
     * Set once by the constructor and public afterwards, so callers can replace or null it after
     * construction.
     */
    public SuggestionPictureBean get_suggestion_pic;

    /**
     * Returns null; the argument is not read.
     */
    @Override
    public SuggestionPictureRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    public SuggestionPictureRequest(SuggestionPictureBean get_suggestion_pic) {
        this.get_suggestion_pic = get_suggestion_pic;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public SuggestionPictureRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
