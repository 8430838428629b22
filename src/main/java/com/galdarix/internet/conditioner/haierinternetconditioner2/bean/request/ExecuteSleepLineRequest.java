/*
 * Wraps one ExecuteSleepLineDataBean in a request object; the nested bean groups a classid String,
 * a sleepid String and a DeviceSctx. Callers build the inner bean first and then either pass it to
 * the outer constructor or use the no-arg constructors and assign the public fields directly. Both
 * types extend HaierBaseBean typed on themselves, so each override returns its own type.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSctx;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class ExecuteSleepLineRequest extends HaierBaseBean<ExecuteSleepLineRequest> {
	
	private static final long serialVersionUID = 3018796724181128367L;
	
	/**
	 * Null after the no-arg constructor until it is assigned; the other constructor keeps the
	 * given reference, so later edits to that bean show through this request.
	 */
	public ExecuteSleepLineDataBean execute_uaircon_sleep_curve;

	public ExecuteSleepLineRequest(ExecuteSleepLineDataBean execute_uaircon_sleep_curve) {
		super();
		this.execute_uaircon_sleep_curve = execute_uaircon_sleep_curve;
	}

	public ExecuteSleepLineRequest() {
		super();
	}

	@Override
	public ExecuteSleepLineRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public ExecuteSleepLineRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
	
	/**
	 * Static nested class, so it can be created without an outer instance and then handed to the
	 * wrapper.
	 */
	public static class ExecuteSleepLineDataBean extends HaierBaseBean<ExecuteSleepLineDataBean> {
		
		private static final long serialVersionUID = 5462546798560502032L;
		
		public String classid;
		
		public String sleepid;
		
		public DeviceSctx sctx;

		/**
		 * Stores all three arguments as given, with no null checks.
		 */
		public ExecuteSleepLineDataBean(String classid, String sleepid, DeviceSctx sctx) {
			super();
			this.classid = classid;
			this.sleepid = sleepid;
			this.sctx = sctx;
		}

		public ExecuteSleepLineDataBean() {
			super();
		}

		@Override
		public ExecuteSleepLineDataBean parseJSON(JSONObject jsonObj) {
			return null;
		}

		@Override
		public JSONObject toJSON() {
			return null;
		}

		@Override
		public ExecuteSleepLineDataBean cursorToBean(Cursor cursor) {
			return null;
		}

		@Override
		public ContentValues beanToValues() {
			return null;
		}
		
	}
}
