/*
 * Holds a weekly timer query result as a three-level tree of public fields. At the top,
 * get_weektiming_result wraps tasklist, and tasklist wraps a list of WeekTimingBean entries, each
 * made of nine string fields. Every level overrides the four HaierBaseBean methods, and each
 * override returns null. So the tree is filled by assigning fields directly, not through
 * parseJSON, and nothing here turns it back into JSON, a Cursor or ContentValues.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 获取周定时器对象
 *
 */

public class GetWeekingTimingTaskResult extends HaierBaseBean<GetWeekingTimingTaskResult> {
	private static final long serialVersionUID = 8442435107736156608L;

	/** 查询定时器结果 **/
	public GetWeekingTimingResult get_weektiming_result;

	@Override
	public GetWeekingTimingTaskResult parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public GetWeekingTimingTaskResult cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
	
	/**
	 * Non-static inner class, so creating one needs an enclosing GetWeekingTimingTaskResult
	 * instance, as in outer.new GetWeekingTimingResult().
	 */
	public class GetWeekingTimingResult extends HaierBaseBean<GetWeekingTimingResult>{
		private static final long serialVersionUID = 8442435107736156608L;
		
		public WeekTimingList tasklist;

		@Override
		public GetWeekingTimingResult parseJSON(JSONObject jsonObj) {
			return null;
		}

		@Override
		public JSONObject toJSON() {
			return null;
		}

		@Override
		public GetWeekingTimingResult cursorToBean(Cursor cursor) {
			return null;
		}

		@Override
		public ContentValues beanToValues() {
			return null;
		}
		
		/**
		 * Also an inner class, of GetWeekingTimingResult, so each instance needs one of those as
		 * its enclosing object.
		 */
		public class WeekTimingList extends HaierBaseBean<WeekTimingList>{
			private static final long serialVersionUID = 6399457044746032952L;

			/**
			 * Task entries kept in list order; null until assigned.
			 */
			public List<WeekTimingBean> task;

			@Override
			public WeekTimingList parseJSON(JSONObject jsonObj) {
				return null;
			}

			@Override
			public JSONObject toJSON() {
				return null;
			}

			@Override
			public WeekTimingList cursorToBean(Cursor cursor) {
				return null;
			}

			@Override
			public ContentValues beanToValues() {
				return null;
			}
			
			
		}
		
		/**
		 * Inner class of GetWeekingTimingResult like WeekTimingList, so it needs that enclosing
		 * object too, not a WeekTimingList.
		 */
		public class WeekTimingBean extends HaierBaseBean<WeekTimingBean>{
			
			private static final long serialVersionUID = 6399457044746032952L;

			/**
			 * Every task attribute is kept as a raw string, and nothing here parses or
			 * range-checks it.
			 */
			public String status;
			public String taskid;
			public String time;
			public String dt;
			public String mac;
			public String period;
			public String repeat;
			public String type;
			public String command;
			@Override
			public WeekTimingBean parseJSON(JSONObject jsonObj) {
				return null;
			}

			@Override
			public JSONObject toJSON() {
				return null;
			}

			@Override
			public WeekTimingBean cursorToBean(Cursor cursor) {
				return null;
			}

			@Override
			public ContentValues beanToValues() {
				return null;
			}
			
		}
	}
	
	
}
