/*
 * Fills the icon and text fields of a DeviceTypeAdapter.ViewHolder from its item view, and throws
 * if either view is missing or of the wrong type; unbind nulls both fields.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talderel.www.uHomeHaierGoodAir.R;

public class DeviceTypeAdapter$ViewHolder_ViewBinding<T extends DeviceTypeAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DeviceTypeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.devices_type_item_icon, "field 'icon'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.devices_type_item_text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.text = null;

    this.target = null;
  }
}
