/*
 * Keeps one information message as a database row with text columns for the server-assigned id,
 * title, time, content, state flag and deleted marker. cursorToBean fills the fields from a query
 * row by column name and beanToValues writes back under the same six names. A column added or
 * renamed must therefore be changed in both methods and in the field list.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;
import com.iss.db.TableColumn;

import org.json.JSONObject;

/*
 * 
 * 信息状态旗标
 * 
 * enum InfoState
 * 
 * 定义三钟状态
 * normal：正常
 * edit：编辑模式
 * delete：长按删除模式
 * 
 */


public class InformationDBBean extends HaierBaseBean<InformationDBBean> {

    private static final long serialVersionUID = 1230818852840493934L;

    /**
     * Leaves flag and isDelede null, so beanToValues puts null for those two columns.
     */
    public InformationDBBean(String inforId, String title, String time, String content) {
        super();
        this.inforId = inforId;
        this.title = title;
        this.time = time;
        this.content = content;
    }

    // 服务器分配的信息编号
    @TableColumn(type = TableColumn.Types.TEXT, isNotNull = true, isIndex = true)
    public String inforId;

    // 信息标题
    @TableColumn(type = TableColumn.Types.TEXT)
    public String title;

    // 信息时间
    @TableColumn(type = TableColumn.Types.TEXT)
    public String time;

    // 信息内容
    @TableColumn(type = TableColumn.Types.TEXT)
    public String content;
    
    // 信息状态
    @TableColumn(type = TableColumn.Types.TEXT)
    public String flag;

    // 是否已删除
    @TableColumn(type = TableColumn.Types.TEXT)
    public String isDelede;
    

    public InformationDBBean(String inforId, String title, String time, String content,
            String flag,
            String isDelede) {
        super();
        this.inforId = inforId;
        this.title = title;
        this.time = time;
        this.content = content;
        this.flag = flag;
        this.isDelede = isDelede;
    }

    public InformationDBBean() {

    }

    /*
     * 信息状态
     */
    public enum InfoState {
        /**
         * The flag field is a plain String, not this enum; converting with name() and valueOf
         * keeps the stored text as "normal", "edit" or "delete".
         */
        normal,
        edit,
        delete,
    }

    @Override
    public InformationDBBean parseJSON(JSONObject jsonObj) {
        return null;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    /**
     * Columns are looked up by name, not position, so the query may return them in any order but
     * must include all six. The bean fills itself and returns this, so each row needs its own
     * instance.
     */
    @Override
    public InformationDBBean cursorToBean(Cursor cursor) {
        this.inforId = cursor.getString(cursor.getColumnIndex("inforId"));
        this.title = cursor.getString(cursor.getColumnIndex("title"));
        this.time = cursor.getString(cursor.getColumnIndex("time"));
        this.content = cursor.getString(cursor.getColumnIndex("content"));
        this.flag = cursor.getString(cursor.getColumnIndex("flag"));
        this.isDelede = cursor.getString(cursor.getColumnIndex("isDelede"));
        return this;
    }

    /**
     * Every field is put under its column name, nulls included, giving a row that cursorToBean
     * reads back unchanged.
     */
    @Override
    public ContentValues beanToValues() {
        ContentValues values = new ContentValues();
        values.put("inforId", inforId);
        values.put("title", title);
        values.put("time", time);
        values.put("content", content);
        values.put("flag", flag);
        values.put("isDelede", isDelede);
        return values;
    }

}
