/*
 * In-memory form of one uanalytics_table row. EventCache.insertEntry reads session, contentData,
 * uid and cmd but not itemId; getEntriesByUid fills all five fields; deleteEntries uses only
 * itemId. The byte array is stored and returned by reference.
 */
package com.galdarix.uhome.uAnalytics.storage;

public class EventRecord 
{
	private int itemId;
    private long session;
    private byte[] contentData;
    private String uid;
    private int cmd;
    
    public int getItemId() 
    {
		return itemId;
	}

	public String getUid() 
	{
		return uid;
	}

	public void setUid(String uid) 
	{
		this.uid = uid;
	}

	public long getSession() 
	{
		return session;
	}

	public void setItemId(int itemId) 
	{
		this.itemId = itemId;
	}

	public void setSession(long session) 
	{
		this.session = session;
	}

	public int getCmd() 
	{
		return cmd;
	}

	public byte[] getContentData() 
	{
		return contentData;
	}

	public void setContentData(byte[] contentData) 
	{
		this.contentData = contentData;
	}

	public void setCmd(int cmd) 
	{
		this.cmd = cmd;
	}

}
