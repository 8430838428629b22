/*
 * Static helpers that read and write the city, information and user tables through the app's
 * ContentResolver, with one content URI per table. The add methods first try an update keyed on
 * the table's key column (areaid, inforId or userName) and insert only when no row changed, so
 * they act as insert-or-replace. Single-row lookups return the first matching row or null. List
 * reads wrap each cursor row in a new bean through cursorToBean. A Context is needed only to reach
 * the resolver, and each query closes its cursor before a normal return.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.InformationDBBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.TCity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.UserDBBean;

import java.util.ArrayList;
import java.util.LinkedList;

public class HaierAirDBUtil {

    /**
     * Built once at class load from the bean class by the provider's inherited buildUri, and every
     * method below targets one of these three URIs.
     */
    public static Uri URI_CITY = HaierAirDBProvider.buildUri(TCity.class);
    public static Uri URI_INFORMATION = HaierAirDBProvider
            .buildUri(InformationDBBean.class);
    public static Uri URI_USERINFO = HaierAirDBProvider.buildUri(UserDBBean.class);

    /**
     * 插入城市
     *
     * @param context
     * @param city
     * @return boolean 返回类型
     */
    public static boolean addCity(Context context, TCity city) throws Exception {
        // Stays false when the update below finds an existing row, so a true result means a new
        // row was inserted.
        boolean result = false;
        // The update runs first: if a row with this areaid exists, its values are overwritten and
        // no insert happens.
        int updateResult = updateCity(context, city);
        if (updateResult == 0) {
            ContentResolver mResolver = context.getContentResolver();
            // Reached only when the update changed zero rows.
            Uri uri = mResolver.insert(URI_CITY, city.beanToValues());
            // A last path segment of -1 in the returned URI is treated as a failed insert and
            // raised as an exception. Example: an update count of 1 returns false, while an update
            // count of 0 followed by an insert that returns id 12 returns true.
            if (uri.getLastPathSegment().equals("-1")) {
                throw new Exception("insert error");
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 插入城市列表
     *
     * @param context
     * @param cityList
     * @return int 返回类型
     */
    public static int addCityList(Context context, LinkedList<TCity> cityList)
            throws Exception {
        // Returns 0 for a null or empty list, and otherwise the count that bulkInsert reports.
        int insertTime = 0;
        if (cityList != null && cityList.size() > 0) {
            int size = cityList.size();
            // The array is sized to the whole list and filled by position in step with it. Unlike
            // addCity, no update is tried first.
            ContentValues[] cnttValues = new ContentValues[size];
            int i = 0;
            for (TCity city : cityList) {
                if (city != null) {
                    cnttValues[i] = city.beanToValues();
                }
                i++;
            }
            ContentResolver mResolver = context.getContentResolver();
            insertTime = mResolver.bulkInsert(URI_CITY, cnttValues);
        }
        return insertTime;
    }

    /**
     * 删除指定城市
     *
     * @param context
     * @param city    将要删除的城市
     * @return int 返回类型
     */
    public static int deleteCity(Context context, TCity city) {
        int result = 0;
        ContentResolver mResolver = context.getContentResolver();
        // Removes every row whose areaid equals the city's and returns how many were removed; the
        // bean's other fields play no part.
        result = mResolver.delete(URI_CITY, "areaid=?", new String[]{city.areaid});
        return result;
    }

    /**
     * 刷新城市数据库
     *
     * @param context
     * @param city    将要更新的城市
     * @return int 返回类型
     */
    public static int updateCity(Context context, TCity city) {
        int result = 0;
        ContentResolver mResolver = context.getContentResolver();
        // Writes all of the bean's values over the rows that match its areaid. A return of 0 means
        // no such row, and addCity takes that as the cue to insert.
        result = mResolver.update(URI_CITY, city.beanToValues(),
                "areaid=?", new String[]{city.areaid});
        return result;
    }

    /**
     * 根据ID查询城市
     *
     * @param context
     * @param areaId
     * @return TCity 返回类型
     */
    public static TCity getCityByAreaId(Context context, String areaId) {
        TCity city = null;
        // Only the first matching row is read. Any exception, including a failed query, is printed
        // and leaves the result null.
        try {
            ContentResolver mResolver = context.getContentResolver();
            // 查询
            Cursor cursor = mResolver.query(URI_CITY, null,
                    "areaid=?", new String[]{areaId}, null);
            // 遍历
            if (cursor.moveToNext()) {
                city = new TCity();
                // 读取Cursor数据封装Bean中
                city.cursorToBean(cursor);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return city;
    }

    /**
     * 根据中文名查询城市
     *
     * @param context
     * @param name
     * @return TCity 返回类型
     */
    public static TCity getCityByNameCN(Context context, String name) {
        TCity city = null;
        // Matches the namecn column exactly. With several rows of that name only the first in
        // cursor order is returned, and errors give null as in getCityByAreaId.
        try {
            ContentResolver mResolver = context.getContentResolver();
            // 查询
            Cursor cursor = mResolver.query(URI_CITY, null,
                    "namecn=?", new String[]{name}, null);
            // 遍历
            if (cursor.moveToNext()) {
                city = new TCity();
                // 读取Cursor数据封装Bean中
                city.cursorToBean(cursor);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return city;
    }

    //按字段分组查询城市表,非中文环境返回英文名称
    public static ArrayList<String> getCitys2(Context context, String field, String fielden, String condition, String data, boolean isCountry) {
        // Both lists are filled in step from the same rows, so index i in each refers to the same
        // grouped row.
        ArrayList<String> provinceList = new ArrayList<String>();
        ArrayList<String> provinceList_en = new ArrayList<String>();
        ContentResolver mResolver = context.getContentResolver();
        String selection = null;
        String[] selectionArgs = null;
        if (isCountry) {
            // Country mode ignores condition and data. Every row with a positive areaid is grouped
            // and ordered by field, and no selection arguments are used. The GROUP BY sits inside
            // the selection text, so rows whose field values are A, A and B yield a list of A and
            // B.
            selection = "areaid>0 group by " + field + " order by " + field;
        } else {
            // Otherwise, rows where condition equals data are grouped by field and ordered by the
            // English column. Only data is a bound argument; condition, field and fielden go into
            // the SQL text as given.
            selection = condition + " = ? " + "group by " + field + " order by " + fielden;
            selectionArgs = new String[]{String.valueOf(data)};
        }
        // Only the two named columns are requested, which is all the loop below reads.
        Cursor cursor = mResolver.query(URI_CITY, new String[]{field, fielden}, selection, selectionArgs, null);
        while (cursor.moveToNext()) {
            String provinceName = cursor.getString(cursor.getColumnIndex(field));
            String provinceName_en = cursor.getString(cursor.getColumnIndex(fielden));
            provinceList.add(provinceName);
            provinceList_en.add(provinceName_en);
        }
        cursor.close();
        // A Chinese language setting returns the field values; any other language returns the
        // fielden values from the same rows.
        return Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst().getLanguage()) ? provinceList : provinceList_en;
    }

    /**
     * 获取城市列表全部数据(联动)
     *
     * @param context
     * @return ArrayList<TCity>
     */
    public static ArrayList<TCity> getCitys(Context context) {
        ArrayList<TCity> cityList = new ArrayList<TCity>();
        // Reads every city row with no filter or sort order. On an exception the stack trace is
        // printed and the rows read up to that point are returned.
        try {
            ContentResolver mResolver = context.getContentResolver();
            // 查询
            Cursor cursor = mResolver.query(URI_CITY, null, null,
                    null, null);
            // 遍历
            while (cursor.moveToNext()) {
                TCity city = new TCity();
                // 读取Cursor数据封装Bean中
                city.cursorToBean(cursor);
                cityList.add(city);
            }
            cursor.close();
            return cityList;
        } catch (Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
        }
        return cityList;
    }

    /**
     * 
     * @param context
     * @param aInformation
     * @return boolean 返回类型
     */
    public static boolean addInformation(Context context,
                                         InformationDBBean aInformation) throws Exception {
        // Same update-then-insert flow as addCity, keyed on inforId: false when an existing row
        // was updated, true after a new insert, and an exception when the insert reports -1.
        boolean result = false;
        int updateResult = updateInformation(context, aInformation);
        if (updateResult == 0) {
            ContentResolver mResolver = context.getContentResolver();
            Uri uri = mResolver.insert(URI_INFORMATION,
                    aInformation.beanToValues());
            if (uri.getLastPathSegment().equals("-1")) {
                throw new Exception("insert error");
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 
     * @param context
     * @param aInformation
     *            将要删除的数据
     * @return int 返回类型
     */
    public static int deleteInformation(Context context,
                                        InformationDBBean aInformation) {
        int result = 0;
        // A null bean deletes nothing and returns 0; otherwise rows are matched on inforId alone.
        if (aInformation != null) {
            ContentResolver mResolver = context.getContentResolver();
            result = mResolver.delete(URI_INFORMATION, "inforId=?",
                    new String[]{aInformation.inforId});
        }
        return result;
    }

    /**
     * 
     * 根据id删除
     * 
     * @param context
     * @param aInformationId
     *            将要删除的数据id
     * @return int 返回类型
     */
    public static int deleteInformationById(Context context,
                                            String aInformationId) {
        int result = 0;
        // Same delete as deleteInformation but takes the raw inforId; null returns 0 without
        // touching the resolver.
        if (aInformationId != null) {
            ContentResolver mResolver = context.getContentResolver();
            result = mResolver.delete(URI_INFORMATION, "inforId=?",
                    new String[]{aInformationId});
        }
        return result;
    }

    /**
     * 
     * @param context
     * @param aInformation
     *            将要更新的数据
     * @return int 返回类型
     */
    public static int updateInformation(Context context,
                                        InformationDBBean aInformation) {
        int result = 0;
        // Returns 0 without a query for a null bean, and also when no row has this inforId.
        if (aInformation != null) {
            ContentResolver mResolver = context.getContentResolver();
            result = mResolver.update(URI_INFORMATION,
                    aInformation.beanToValues(), "inforId=?",
                    new String[]{aInformation.inforId});
        }
        return result;
    }

    /**
     * 
     * 获取当前用户的消息数据
     * 
     * @param context
     * @return ArrayList<InformationDBBean> 返回类型
     */
    public static ArrayList<InformationDBBean> getInformations(Context context) {
        // Every information row is fetched, and the current-user filter is applied in Java below
        // rather than in the query.
        ContentResolver mResolver = context.getContentResolver();
        // 查询
        Cursor cursor = mResolver.query(URI_INFORMATION, null, null, null,
                null);
        ArrayList<InformationDBBean> informationList = new ArrayList<InformationDBBean>();
        // 遍历
        String keyHead = HaierApplication.getIntenst().getUserId_2() + "_";
        while (cursor.moveToNext()) {
            InformationDBBean information = new InformationDBBean();
            // 读取Cursor数据封装Bean中
            information.cursorToBean(cursor);
            if (information != null) {
                String keyId = information.inforId;
                // Example with user id 42: inforId 42_7 is kept and 9_7 is skipped, while 7 or an
                // empty id has no underscore and so is kept for every user.
                if (!TextUtils.isEmpty(keyId) && keyId.contains("_")) {
                    if (keyId.startsWith(keyHead)) {
                        informationList.add(information);
                    }
                } else {
                    informationList.add(information);// 不带用户前缀的记录
                }
            }
        }
        cursor.close();
        return informationList;
    }

    /**
     * 
     * 根据ID获取消息
     * @param context
     * @param information_id
     * @return InformationDBBean 返回类型
     */
    public static InformationDBBean getInformationsById(Context context,String information_id) {
        ContentResolver mResolver = context.getContentResolver();
        // 查询
        Cursor cursor = mResolver.query(URI_INFORMATION, null, "inforId=?",
                new String[]{information_id}, null);
        // Stays null when no row has this inforId, and only the first row is returned when several
        // match. Unlike the city lookups, query errors are not caught here.
        InformationDBBean informationBean = null;
        // 遍历
        if (cursor.moveToNext()) {
            informationBean = new InformationDBBean();
            // 读取Cursor数据封装Bean中
            informationBean.cursorToBean(cursor);
        }
        cursor.close();
        return informationBean;
    }

    /**
     * @param context
     * @param aInformation
     * @return boolean 返回类型
     */
    public static boolean addUser(Context context,
                                  UserDBBean aInformation) throws Exception {
        boolean result = false;
        // Insert-or-replace keyed on userName, with the same return and exception rules as
        // addCity.
        int updateResult = updateUser(context, aInformation);
        if (updateResult == 0) {
            ContentResolver mResolver = context.getContentResolver();
            Uri uri = mResolver.insert(URI_USERINFO,
                    aInformation.beanToValues());
            if (uri.getLastPathSegment().equals("-1")) {
                throw new Exception("insert error");
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * @param context
     * @param aInformation 将要删除的数据
     * @return int 返回类型
     */
    public static int deleteUser(Context context, UserDBBean aInformation) {
        int result = 0;
        // Matches on userName alone, and a null bean returns 0.
        if (aInformation != null) {
            ContentResolver mResolver = context.getContentResolver();
            result = mResolver.delete(URI_USERINFO, "userName=?", new String[]{aInformation.userName});
        }
        return result;
    }

    /**
     * 根据用户名删除
     *
     * @param context
     * @param aInformationId 将要删除的用户名
     * @return int 返回类型
     */
    public static int deleteUserId(Context context, String aInformationId) {
        int result = 0;
        // Takes the userName directly; null returns 0 without a delete.
        if (aInformationId != null) {
            ContentResolver mResolver = context.getContentResolver();
            result = mResolver.delete(URI_USERINFO, "userName=?", new String[]{aInformationId});
        }
        return result;
    }

    /**
     * 更新用户信息
     *
     * @param context
     * @param aInformation 将要更新的数据
     * @return int 返回类型
     */
    public static int updateUser(Context context, UserDBBean aInformation) {
        int result = 0;
        // Overwrites all columns of rows with the bean's userName. Returns 0 when the bean is null
        // or no such user exists, and addUser inserts in that case.
        if (aInformation != null) {
            ContentResolver mResolver = context.getContentResolver();
            result = mResolver.update(URI_USERINFO, aInformation.beanToValues(), "userName=?", new String[]{aInformation.userName});
        }
        return result;
    }

    /**
     * 查询所有用户
     *
     * @param context
     * @return ArrayList<UserDBBean> 返回类型
     */
    public static ArrayList<UserDBBean> getUsers(Context context) {
        ContentResolver mResolver = context.getContentResolver();
        // Returns every user row in cursor order, with no current-user filtering like that in
        // getInformations.
        Cursor cursor = mResolver.query(URI_USERINFO, null, null, null, null);
        ArrayList<UserDBBean> informationList = new ArrayList<UserDBBean>();
        while (cursor.moveToNext()) {
            UserDBBean user = new UserDBBean();
            user.cursorToBean(cursor);
            informationList.add(user);
        }
        cursor.close();
        return informationList;
    }

    /**
     * 
     * 根据用户名获取用户
     *
     * @return UserDBBean 返回类型
     */
    public static UserDBBean getUsersById(Context context,String information_id) {
        ContentResolver mResolver = context.getContentResolver();
        // 查询
        Cursor cursor = mResolver.query(URI_USERINFO, null, "userName=?", new String[]{information_id}, null);
        // The argument is matched against userName. The result stays null when no user has it, and
        // only the first row is read when several do.
        UserDBBean informationBean = null;
        // 遍历
        if (cursor.moveToNext()) {
            informationBean = new UserDBBean();
            // 读取Cursor数据封装Bean中
            informationBean.cursorToBean(cursor);
        }
        cursor.close();
        return informationBean;
    }

}
