/*
 * Holds the list of DeviceGradeUpdate entries that DeviceGradeInfoUp keeps in deviceGradeList. The
 * constructor stores the caller's ArrayList by reference, so later changes to that list show in
 * this bean. The four overrides return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import java.util.ArrayList;

import org.json.JSONObject;

public class DeviceGradeInfoUp2 extends
    HaierBaseBean<DeviceGradeInfoUp2> {
  private static final long serialVersionUID = 1l;

  public DeviceGradeInfoUp2(ArrayList<DeviceGradeUpdate> device_grade_info) {
    this.device_grade_info = device_grade_info;
  }

  public ArrayList<DeviceGradeUpdate> device_grade_info;

  @Override
  public DeviceGradeInfoUp2 parseJSON(JSONObject jsonObj) {
    return null;
  }

  @Override
  public JSONObject toJSON() {
    return null;
  }

  @Override
  public DeviceGradeInfoUp2 cursorToBean(Cursor cursor) {
    return null;
  }

  @Override
  public ContentValues beanToValues() {
    return null;
  }
}
