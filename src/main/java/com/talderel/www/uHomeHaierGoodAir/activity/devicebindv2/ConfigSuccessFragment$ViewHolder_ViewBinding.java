/*
 * Binds the room-name label of one room grid cell. The constructor finds the required TextView in
 * the cell view and stores it in the holder. unbind clears it, and only once.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talderel.www.uHomeHaierGoodAir.R;

public class ConfigSuccessFragment$ViewHolder_ViewBinding<T extends ConfigSuccessFragment.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ConfigSuccessFragment$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the cell layout has no tv_room_name view, and the message names the field.
    target.roomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'roomName'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.roomName = null;

    this.target = null;
  }
}
