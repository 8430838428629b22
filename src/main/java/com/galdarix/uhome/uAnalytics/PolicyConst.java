/*
 * Sending policies: cached batch sending, or real-time sending.
 */
package com.galdarix.uhome.uAnalytics;

public enum PolicyConst 
{
	/**
	 * 缓存发送
	 */
	UANALYTICS_BATCH,
	
	
	/**
	 * 实时发送
	 */
	UANALYTICS_REALTIME,
	
	
}
