/*
 * Models a user lookup result as a tree of Serializable holders: user points to a CheckUserUser,
 * which pairs a CheckUserUserBean of account strings with a CheckUserUserProfile of display
 * strings. Nothing in this file fills the tree, and the HaierBaseBean hooks all return null, so
 * each level stays null until its public field is set.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;

import org.json.JSONObject;

public class CheckUserInfoResult extends HaierBaseBean<CheckUserInfoResult> {

    private static final long serialVersionUID = 1L;
    public CheckUserUser user;

    @Override
    public CheckUserInfoResult parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public CheckUserInfoResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * Static nested, so it can be created and serialized without a CheckUserInfoResult instance;
     * either of its two fields may be null.
     */
    public static class CheckUserUser implements Serializable {
        private static final long serialVersionUID = 1L;
        public CheckUserUserBean userBase;
        public CheckUserUserProfile userProfile;
    }

    /**
     * All six fields are plain strings, including status and accType, so no value is checked or
     * converted here.
     */
    public static class CheckUserUserBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public String id;
        public String loginName;
        public String status;
        public String email;
        public String mobile;
        public String accType;

    }

    public static class CheckUserUserProfile implements Serializable {
        private static final long serialVersionUID = 1L;
        public String nickName;
        public String avatar;

    }
}
