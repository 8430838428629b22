/*
 * Wraps a SuggestionQurryBean under the field suggestion_querynh_info; it is set only through the
 * single constructor or by direct field assignment, and every conversion override returns null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.SuggestionQurryBean;

import org.json.JSONObject;

public class SuggestionQueryRequest extends HaierBaseBean<SuggestionQueryRequest> {

    private static final long serialVersionUID = -6044668715090491538L;
    public SuggestionQurryBean suggestion_querynh_info;

    /**
     * Returns null without reading the argument.
     */
    @Override
    public SuggestionQueryRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    /**
     * The parameter name differs from the field name it fills; the value is stored by reference
     * without checks.
     */
    public SuggestionQueryRequest(SuggestionQurryBean suggestion_queryInfo) {
        this.suggestion_querynh_info = suggestion_queryInfo;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public SuggestionQueryRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
