/*
 * SQLiteOpenHelper for the file uAnalytics.db, which holds the single table uanalytics_table. A
 * schema version change in either direction drops and recreates the table, losing every cached
 * row. The opener methods are wrapped in a fair read/write lock.
 */
package com.galdarix.uhome.uAnalytics.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EventDatabase extends SQLiteOpenHelper 
{
	/**
	 * The locks are held only while the helper opens the database and are released before it is
	 * returned, so they do not cover the queries that follow.
	 */
	private ReadWriteLock lock = new ReentrantReadWriteLock(true);
	private Lock readLock = lock.readLock();
	private Lock writeLock = lock.writeLock();
	private static final String DATABASE_NAME = "uAnalytics.db";
	private static final int DATABASE_VERSION = 3;

	public EventDatabase(Context context) 
	{	
	    super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
	   createTable(db);
	}
	
	public void createTable(SQLiteDatabase db) 
	{
		// item_id autoincrement gives each row a unique id, which deleteEntries and the 50-row
		// ordering in EventCache depend on.
		String createSQL = "create TABLE IF NOT EXISTS uanalytics_table(item_id integer PRIMARY KEY autoincrement, "
				+ "session bigint,contentdata byte,uid TEXT, timedate time, cmd int)";
		db.execSQL(createSQL);
	}
	
	public void dropTable(SQLiteDatabase db)
	{
		String dropSQL = "drop table uanalytics_table";
		db.execSQL(dropSQL);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		if (oldVersion < newVersion)
		{
			this.dropTable(db);
			this.createTable(db);
		}
	}
	
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		if (oldVersion > newVersion)
		{
			this.dropTable(db);
			this.createTable(db);
		}
	}

	@Override
	public SQLiteDatabase getReadableDatabase() 
	{
		readLock.lock();
		try 
		{
			return super.getReadableDatabase();
		} 
		finally 
		{
			readLock.unlock();
		}
	}

	@Override
	public SQLiteDatabase getWritableDatabase() 
	{
		writeLock.lock();
		try 
		{
			return super.getWritableDatabase();
		} 
		finally 
		{
			writeLock.unlock();
		}
	}
}
