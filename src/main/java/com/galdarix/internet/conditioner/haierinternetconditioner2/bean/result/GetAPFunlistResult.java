/*
 * Describes a function list as a small object tree. The outer bean's get_fun_result holds mode and
 * wind strings plus three list wrappers for wind, mode and extras entries. Each wrapper holds an
 * ArrayList of ExtrasFunctionInfo, the one entry type used in all three, with name, code and type
 * strings. Only the two HaierBaseBean levels have conversion hooks, and those return null; the
 * wrappers and entries are plain Serializable holders filled through their fields and
 * constructors.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class GetAPFunlistResult extends HaierBaseBean<GetAPFunlistResult> {

    private static final long serialVersionUID = -6046422219157016540L;
    public GetAPFunlistResultDataBean get_fun_result;

    /**
     * Lets a caller attach an already-built data bean; the no-argument constructor below leaves
     * get_fun_result null.
     */
    public GetAPFunlistResult(GetAPFunlistResultDataBean get_fun_result) {
        super();
        this.get_fun_result = get_fun_result;
    }

    public GetAPFunlistResult() {
        super();
    }

    @Override
    public GetAPFunlistResult parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public GetAPFunlistResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    public static class GetAPFunlistResultDataBean extends HaierBaseBean<GetAPFunlistResultDataBean> {

        private static final long serialVersionUID = -7733856847802546331L;
        public String mode;
        public String wind;
        public WindFunctionList windList;
        public ModeFunctionList modeList;
        /**
         * Wrapper and list names differ by level: windList holds windInfo, modeList holds
         * modeInfo, and extrastList holds extrasInfo.
         */
        public ExtrasFunctionList extrastList;

        @Override
        public GetAPFunlistResultDataBean parseJSON(JSONObject jsonObj) {
            return null;
        }

        @Override
        public JSONObject toJSON() {
            return null;
        }

        @Override
        public GetAPFunlistResultDataBean cursorToBean(Cursor cursor) {
            return null;
        }

        @Override
        public ContentValues beanToValues() {
            return null;
        }

    }

    /**
     * The three list wrappers share one serialVersionUID value. Serialization still keeps them
     * apart, because the class name is checked as well.
     */
    public static class WindFunctionList implements Serializable {

        public static final long serialVersionUID = 4625426024380535827L;

        public ArrayList<ExtrasFunctionInfo> windInfo;

    }

    public static class ExtrasFunctionList implements Serializable {

        private static final long serialVersionUID = 4625426024380535827L;

        public ArrayList<ExtrasFunctionInfo> extrasInfo;

    }

    public static class ModeFunctionList implements Serializable {
        private static final long serialVersionUID = 4625426024380535827L;

        public ArrayList<ExtrasFunctionInfo> modeInfo;

    }

    public static class ExtrasFunctionInfo implements Serializable {
        public static final long serialVersionUID = -5760947269383894405L;
        public String name;
        public String code;
        public String type;

        /**
         * Sets all three fields at once; the no-argument constructor below leaves them null so
         * they can be filled one at a time.
         */
        public ExtrasFunctionInfo(String name, String code, String type) {
            super();
            this.name = name;
            this.code = code;
            this.type = type;
        }

        public ExtrasFunctionInfo() {
            super();
        }

    }
}
