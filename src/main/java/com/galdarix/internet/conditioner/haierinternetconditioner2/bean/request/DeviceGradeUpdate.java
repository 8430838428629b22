/*
 * Holds one mac and grade string pair, the element type of the list in DeviceGradeInfoUp2. The
 * fields have package access, so after the constructor sets them only classes in this package can
 * read them. The conversion overrides return null.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.HaierBaseBean;

import org.json.JSONObject;

public class DeviceGradeUpdate extends
    HaierBaseBean<DeviceGradeUpdate> {
  private static final long serialVersionUID = 1l;

  public DeviceGradeUpdate(String mac, String grade) {
    this.mac = mac;
    this.grade = grade;
  }

  String mac;
  String grade;
  @Override
  public DeviceGradeUpdate parseJSON(JSONObject jsonObj) {
    return null;
  }

  @Override
  public JSONObject toJSON() {
    return null;
  }

  @Override
  public DeviceGradeUpdate cursorToBean(Cursor cursor) {
    return null;
  }

  @Override
  public ContentValues beanToValues() {
    return null;
  }
}
