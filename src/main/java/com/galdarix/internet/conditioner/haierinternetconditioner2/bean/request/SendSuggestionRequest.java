/*
 * Carries suggestion text plus a list of picture node DTOs as a plain holder; values arrive
 * through the two-argument constructor or by assigning the public fields, and the four conversion
 * overrides each return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.SuggestionPicNodeDto;

import java.util.List;

import org.json.JSONObject;

public class SendSuggestionRequest extends HaierBaseBean<SendSuggestionRequest> {


    private static final long serialVersionUID = 4128371437323135016L;
    public String suggestion_content;
    /**
     * The list reference is stored as given, so later changes to the caller's list show through
     * here; null and empty lists are both accepted.
     */
    public List<SuggestionPicNodeDto> suggestion_pic_node;

    @Override
    public SendSuggestionRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    public SendSuggestionRequest() {
    }

    public SendSuggestionRequest(String suggestion_content, List<SuggestionPicNodeDto> suggestion_pic_node) {
        this.suggestion_content = suggestion_content;
        this.suggestion_pic_node = suggestion_pic_node;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public SendSuggestionRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

}
