/*
 * Carries a File for an avatar update; the only constructor stores it and each conversion override
 * returns null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.File;

import org.json.JSONObject;

public class UpdateAvatarRequest extends HaierBaseBean<UpdateAvatarRequest> {
    private static final long serialVersionUID = 1L;
    public File customFile;

    /**
     * The parameter is named bitmap but is a File reference, stored without checking that the file
     * exists or can be read.
     */
    public UpdateAvatarRequest(File bitmap) {
        this.customFile = bitmap;
    }

    @Override
    public UpdateAvatarRequest parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public UpdateAvatarRequest cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }
}
