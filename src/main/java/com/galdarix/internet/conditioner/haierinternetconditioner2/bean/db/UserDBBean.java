/*
 * Stores a user's login record as a database row with text columns for a row id, user name,
 * password, token and user id. cursorToBean and beanToValues translate between a query row and the
 * object by the same five column names, so a renamed field must be changed in both.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.iss.db.TableColumn;

import org.json.JSONObject;

/*
 * 
 * 用户登录信息表
 */

public class UserDBBean extends HaierBaseBean<UserDBBean> {

    private static final long serialVersionUID = 1230818852840493934L;

    public UserDBBean(String Id, String userName, String passWord, String token,
            String userId) {
        super();
        this.Id = Id;
        this.userName = userName;
        this.passWord = passWord;
        this.token = token;
        this.userId = userId;
    }

    /**
     * Leaves Id null, so beanToValues writes a null Id column for such an instance.
     */
    public UserDBBean(String userName, String passWord, String token,
            String userId) {
        super();
        this.userName = userName;
        this.passWord = passWord;
        this.token = token;
        this.userId = userId;
    }


    /**
     * Id is a column of its own, separate from userId; each is written and read on its own.
     */
    @TableColumn(type = TableColumn.Types.TEXT)
    public String Id;
    
    @TableColumn(type = TableColumn.Types.TEXT)
    public String userName;

    @TableColumn(type = TableColumn.Types.TEXT)
    public String passWord;

    @TableColumn(type = TableColumn.Types.TEXT)
    public String token;
    
    @TableColumn(type = TableColumn.Types.TEXT)
    public String userId;

    public UserDBBean() {

    }

    /*
     * 信息状态
     */
    public enum InfoState {
        normal,
        edit,
        delete,
    }

    @Override
    public UserDBBean parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    /**
     * Fills this instance from the current cursor row and returns it; all five column names must
     * be present in the query.
     */
    @Override
    public UserDBBean cursorToBean(Cursor cursor) {
        this.Id = cursor.getString(cursor.getColumnIndex("Id"));
        this.userName = cursor.getString(cursor.getColumnIndex("userName"));
        this.passWord = cursor.getString(cursor.getColumnIndex("passWord"));
        this.token = cursor.getString(cursor.getColumnIndex("token"));
        this.userId = cursor.getString(cursor.getColumnIndex("userId"));
        return this;
    }

    /**
     * Every field is put under its column name, nulls included, matching the names cursorToBean
     * reads.
     */
    @Override
    public ContentValues beanToValues() {
        ContentValues values = new ContentValues();
        values.put("Id", Id);
        values.put("userName",userName);
        values.put("passWord", passWord);
        values.put("token", token);
        values.put("userId", userId);
        return values;
    }

}
