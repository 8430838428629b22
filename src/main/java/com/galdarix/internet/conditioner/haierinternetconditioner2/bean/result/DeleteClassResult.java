/*
 * Wraps one del_class_result field holding a DeleteClassResultDataBean, an inner bean with no
 * fields of its own. Both levels override every HaierBaseBean hook to return null, so nothing here
 * reads JSON or a Cursor, and del_class_result stays null until assigned.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class DeleteClassResult extends HaierBaseBean<DeleteClassResult> {

    private static final long serialVersionUID = -5320554473669246283L;
    public DeleteClassResultDataBean del_class_result;

    @Override
    public DeleteClassResult parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public DeleteClassResult cursorToBean(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues beanToValues() {
        return null;
    }

    /**
     * Declared without static, so every instance needs an enclosing DeleteClassResult (created as
     * outer.new DeleteClassResultDataBean()) and keeps a reference to it.
     */
    public class DeleteClassResultDataBean extends HaierBaseBean<DeleteClassResultDataBean> {

        private static final long serialVersionUID = -8756146728938237741L;

        @Override
        public DeleteClassResultDataBean parseJSON(JSONObject jsonObj) {
            return null;
        }

        @Override
        public JSONObject toJSON() {
            return null;
        }

        @Override
        public DeleteClassResultDataBean cursorToBean(Cursor cursor) {
            return null;
        }

        @Override
        public ContentValues beanToValues() {
            return null;
        }

    }
}
