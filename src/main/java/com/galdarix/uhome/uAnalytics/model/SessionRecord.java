/*
 * Holds one timed event span: event id, a command code kept as type, start and end time strings,
 * an optional label, and the network type read from the Context at construction.
 */
package com.galdarix.uhome.uAnalytics.model;

import android.content.Context;

import com.galdarix.uhome.uAnalytics.util.CommonUtil;

public class SessionRecord {
	private int type = 0;;
	private String startTime = "";
	private String endTime = "";
	private String eventId = "";
	private String network = "";
	private String label;

	public SessionRecord(String eventId, int commandId, String start_time,
			String end_time, String label, Context context) {
		// type receives commandId and is read back through getType.
		this.type = commandId;
		this.eventId = eventId;
		this.network = CommonUtil.getNetworkType(context);
		this.startTime = start_time;
		this.endTime = end_time;
		this.label = label;
	}

	public String getEventId() {
		return this.eventId;
	}

	public String getNetwork() {
		return this.network;
	}

	public int getType() {
		return this.type;
	}

	public String getStartTime() {
		return this.startTime;
	}

	public String getEndTime() {
		return this.endTime;
	}

	public String getLabel() {
		return this.label;
	}

	/**
	 * Combines the fields with multiplier 31 by calling hashCode on each string field, so network,
	 * eventId, startTime and label must be non-null when this runs.
	 */
	public int hashCode() {
		int prime = 31;
		int result = 1;
		result = prime * result + this.network.hashCode();
		result = prime * result + this.type;
		result = prime * result + this.eventId.hashCode();
		result = prime * result + this.startTime.hashCode();
		result = prime * result + this.startTime.hashCode();
		result = prime * result + this.label.hashCode();
		return result;
	}
}
