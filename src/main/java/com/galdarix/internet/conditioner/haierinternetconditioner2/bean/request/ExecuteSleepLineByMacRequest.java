/*
 * Bundles a user context, a device mac and a curve id for a sleep-curve request keyed by mac. The
 * request wraps an ExecuteSleepLineByMacDataBean under sleep_exec_by_mac, so callers build the
 * inner bean first and pass it in. The outer overrides all return null, so data moves only through
 * the public fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSctx;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.io.Serializable;

import org.json.JSONObject;

public class ExecuteSleepLineByMacRequest extends HaierBaseBean<ExecuteSleepLineByMacRequest> {
	private static final long serialVersionUID = 3018796724181128367L;
	
	public ExecuteSleepLineByMacDataBean sleep_exec_by_mac;

	public ExecuteSleepLineByMacRequest(ExecuteSleepLineByMacDataBean sleep_exec_by_mac) {
		this.sleep_exec_by_mac= sleep_exec_by_mac;
	}
	
	public ExecuteSleepLineByMacRequest() {
		
	}

	  public static class ExecuteSleepLineByMacDataBean implements Serializable {
      private static final long serialVersionUID = 5462546798560502032L;
	/**
	   * 当前用户信息实体类
	   */
	  public DeviceSctx sctx;
	  public String mac;
	  public String curve_id;
	    
	  public ExecuteSleepLineByMacDataBean(){
	      
	  }
	  
	  /**
	   * Stores all three values as given, with no checks; the empty constructor above leaves each
	   * of them null.
	   */
	  public ExecuteSleepLineByMacDataBean(DeviceSctx sctx, String mac, String curve_id){
	     this.sctx = sctx;
         this.mac = mac;
         this.curve_id = curve_id;
	  }
	}

	@Override
	public ExecuteSleepLineByMacRequest parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public ExecuteSleepLineByMacRequest cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
