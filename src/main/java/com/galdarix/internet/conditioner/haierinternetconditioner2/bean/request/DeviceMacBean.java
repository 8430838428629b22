/*
 * Carries a single device mac string, set by the only constructor and kept in a public field. None
 * of the inherited conversion methods is implemented: parseJSON, toJSON, cursorToBean and
 * beanToValues each return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class DeviceMacBean extends HaierBaseBean<DeviceMacBean> {

  /**
   * mac
   */
  public String mac;

  public DeviceMacBean(String mac) {
    this.mac = mac;
  }

  private static final long serialVersionUID = 1L;

  @Override
  public DeviceMacBean parseJSON(JSONObject jsonObj) {
    return null;
  }

  @Override
  public JSONObject toJSON() {
    return null;
  }

  @Override
  public DeviceMacBean cursorToBean(Cursor cursor) {
    return null;
  }

  @Override
  public ContentValues beanToValues() {
    return null;
  }




}
