/*
 * Carries one sequence id for an account-change request, set only through the single constructor.
 * No no-argument constructor exists, so every instance gets a value at creation, possibly null.
 * The four base-class overrides return null and do no conversion.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class ChangeAccountRequest extends HaierBaseBean<ChangeAccountRequest> {
    private static final long serialVersionUID = 6556423816497619789L;
    public String sequenceId;

    public ChangeAccountRequest(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    @Override
    public ChangeAccountRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public ChangeAccountRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
