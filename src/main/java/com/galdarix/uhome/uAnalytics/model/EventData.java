/*
 * Holds one analytics event: id, parameter map, repeat count and session id from the caller, the
 * network type and creation time captured at construction, and the fixed command code 1004.
 * Equality and hashing cover every field except the Context.
 */
package com.galdarix.uhome.uAnalytics.model;

import android.content.Context;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.uAnalytics.util.CommonUtil;

import java.util.Map;

public class EventData {

	private String sessionId;
	private String eventId;
	private Map params;
	private int count;
	private String timestamp;
	private String network;
	private Context context;
	private int command;

	public EventData(String eventId, Map params, String session_id, int count,
			Context context) {
		this.sessionId = session_id;
		this.eventId = eventId;
		this.network = CommonUtil.getNetworkType(context);
		this.count = count;
		this.context = context;
		// Creation time in epoch milliseconds as text, so two otherwise identical events made in
		// different milliseconds are unequal.
		this.timestamp = System.currentTimeMillis() + "";
		// params stays null when null is passed, which MessageBuilder treats as no parameters.
		if (params != null) {
			this.params = params;
		}
		this.command = 1004;
	}

	public boolean isValid() {
		boolean result = false;
		// Valid counts are 1 through 10000; for 0 or 10001 the count is logged and false returned.
		if ((this.getCount() <= 0) || (this.getCount() > 10000)) {
			Logger.error(this.getCount()+"");
			return result;
		}
		return true;
	}

	public String getEventId() {
		return eventId;
	}

	public Map getParams() {
		return params;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getNetwork() {
		return network;
	}

	@Override
	public int hashCode() {
		int prime = 31;
		int result = 1;
		// Each field folds in as result = 31 * result + value, using 0 for a null reference, in
		// the same field order that equals compares.
		result = prime * result + (this.count == 0 ? 0 : this.count);
		result = prime * result + (this.network == null ? 0 : this.network.hashCode());
		result = prime * result + (this.command == 0 ? 0 : this.command);
		result = prime * result + (this.eventId == null ? 0 : this.eventId.hashCode());
		result = prime * result + (this.params == null ? 0 : this.params.hashCode());
		result = prime * result + (this.timestamp == null ? 0 : this.timestamp.hashCode());
		result = prime * result + (this.sessionId == null ? 0 : this.sessionId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		EventData other = (EventData) obj;
		// Each field is compared with null matching only null, so objects that are equal here also
		// produce equal hash codes.
		if (this.count == 0) {
			if (other.count != 0) {
				return false;
			}
		} else if (this.count != other.count) {
			return false;
		}
		if (this.network == null) {
			if (other.network != null) {
				return false;
			}
		} else if (!this.network.equals(other.network)) {
			return false;
		}

		if (this.command == 0) {
			if (other.command != 0) {
				return false;
			}
		} else if (this.command != other.command) {
			return false;
		}
		if (this.eventId == null) {
			if (other.eventId != null) {
				return false;
			}
		} else if (!this.eventId.equals(other.eventId)) {
			return false;
		}
		if (this.params == null) {
			if (other.params != null) {
				return false;
			}
		} else if (!this.params.equals(other.params)) {
			return false;
		}
		if (this.timestamp == null) {
			if (other.timestamp != null) {
				return false;
			}
		} else if (!this.timestamp.equals(other.timestamp)) {
			return false;
		}
		if (this.sessionId == null) {
			if (other.sessionId != null) {
				return false;
			}
		} else if (!this.sessionId.equals(other.sessionId)) {
			return false;
		}
		return true;
	}
}
