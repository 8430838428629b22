/*
 * Process-wide store of analytics records in the SQLite table uanalytics_table, reached through
 * getInstance. insertEntry adds records, getUids and getEntriesByUid read them back by uid and
 * session, and deleteEntries removes them by item id. The first getInstance also purges rows older
 * than 30 days. Public instance methods are synchronized, and each opens the writable database and
 * closes it when done.
 */
package com.galdarix.uhome.uAnalytics.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class EventCache
{
	private static volatile EventCache instance = null;
	private EventDatabase database;
	
	private EventCache(Context context)
	{
		database = new EventDatabase(context);
	}
	
	private void execSql(String sql) 
    {
    	SQLiteDatabase db = database.getWritableDatabase();
    	try 
    	{
    		// A failing statement is dropped without notice, so callers get no sign that an insert
    		// or delete did not happen.
    		db.execSQL(sql);
    	} 
    	catch (SQLException e) 
    	{
    		// SQL errors are ignored
    	}
    	finally
    	{
    		db.close();
    	}
    }
    
    private void execSqlWithArgs(String sql, Object[] args) 
    {
    	SQLiteDatabase db = database.getWritableDatabase();
    	try 
    	{
    		db.execSQL(sql,args);
    	} 
    	catch (SQLException e) 
    	{
    		// SQL errors are ignored
    	}
    	finally
    	{
    		db.close();
    	}
    }
	
	/**
	 * Only the first call's context is used; later calls return the same cache whatever context
	 * they pass.
	 */
	public static synchronized EventCache getInstance(Context context)
	{
		if(instance != null)
		{
			return instance;
		}
		else
		{
			synchronized(EventCache.class)
			{
				if (instance == null) 
				{
					instance = new EventCache(context);
					
					// Runs once per process, when the cache is first built: rows whose timedate is
					// more than 30 days before now are deleted.
					String sql = "delete from uanalytics_table where timedate < datetime('now', '-30 day')";
					instance.execSql(sql);
				}
			}
			return instance;
		}
	}
	
	/**
	 * 写入消息
	 * @param record
	 */
	public synchronized void insertEntry(EventRecord record)
	{
		// Timestamps are written as yyyy-MM-dd HH:mm:ss text, the form the 30-day purge in
		// getInstance compares.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String insertSql = "insert into uanalytics_table (item_id,session, contentdata, uid, timedate, cmd)" + " values (?,?,?,?,?,?)";
        // item_id is passed as null so SQLite assigns the next autoincrement id; the record's own
        // itemId is not used here.
        this.execSqlWithArgs(insertSql, new Object[]{null, record.getSession(), record.getContentData(), record.getUid(), sdf.format(new Date()), record.getCmd()});
	}
	
	/**
	 * 删除记录
	 * @param records
	 */
	public synchronized void deleteEntries(ArrayList records)
	{
		// The check is needed: with no records, trimming the trailing comma would call
		// substring(0, -1) and throw.
		if (records.size()!=0)
		{
			String itemIds="";
			for (int i=0; i<records.size(); i++)
			{
				EventRecord record = (EventRecord)records.get(i);
				itemIds = itemIds + record.getItemId()+",";
			}
			
			// Example: records with ids 4 and 9 build "4,9,", trimmed to "4,9", giving a delete
			// where item_id in(4,9).
			String sql = "delete from uanalytics_table where item_id in(" + itemIds.substring(0, itemIds.length()-1) + ")";
			this.execSql(sql);
		}
	}
	
	/**
	 * 获得所有的uid列表
	 */
	public synchronized ArrayList getUids()
	{
		SQLiteDatabase db = database.getWritableDatabase();
		ArrayList uids = new ArrayList();
	    String sql = "select DISTINCT uid from uanalytics_table";
	    Cursor cursor = db.rawQuery(sql, new String[] {});
	    while (cursor.moveToNext())
	    {
	      String uid = cursor.getString(cursor.getColumnIndex("uid"));
	      uids.add(uid);
	    }
	    cursor.close();
	    db.close();
	    return uids;
	}
	
	/**
	 * 根据uid值来获取消息数据
	 * @param uid :UID值
	 */
	public synchronized Map getEntriesByUid(String uid)
	{
		SQLiteDatabase db = database.getWritableDatabase();
	    Map uidRecords = new HashMap();
	    
	    // group by session gives one outer row per distinct session of this uid, and each becomes
	    // one map key holding that session's number as decimal text.
	    String sql = "select * from uanalytics_table where uid=? group by session";
	    Cursor cursor = db.rawQuery(sql, new String[] {uid});
	    while (cursor.moveToNext())
	    {
	    	String session = "" + cursor.getLong(cursor.getColumnIndex("session"));
	    	
	    	// At most the 50 lowest item_ids per session are loaded; a session with 70 rows yields
	    	// 50 records, and the other 20 are not returned until those 50 are deleted.
	    	Cursor cursor1 = db.rawQuery("select * from uanalytics_table where session=? and uid=? order by item_id LIMIT 50", new String[]{session,uid});
	    	ArrayList records = new ArrayList();
	    	while (cursor1.moveToNext())
	    	{
	    		EventRecord record = new EventRecord();

	    		int itemId = cursor1.getInt(cursor1.getColumnIndex("item_id"));
	    		record.setItemId(itemId);
	    		long session1 = cursor1.getLong(cursor1.getColumnIndex("session"));
	    		record.setSession(session1);
	    		byte[] contentData = cursor1.getBlob(cursor1.getColumnIndex("contentdata"));
	    		record.setContentData(contentData);
	    		String uid1 = cursor1.getString(cursor1.getColumnIndex("uid"));
	    		record.setUid(uid1);
	    		int cmd = cursor1.getInt(cursor1.getColumnIndex("cmd"));
	    		record.setCmd(cmd);

				records.add(record);
			}
	    	cursor1.close();

	    	uidRecords.put(""+cursor.getLong(cursor.getColumnIndex("session")), records);
	    }
	    cursor.close();
	    db.close();
	    return uidRecords;
	}
}
