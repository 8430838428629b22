/*
 * Binds one address row: it looks up the row's text, check icon and root layout by id, and stores
 * them in the holder's fields. Clicks on the root are routed to the holder's itemSelected, with
 * repeated clicks debounced. unbind undoes all of this and can run only once.
 */
package com.galdarix.diy.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class AddressPickDialog$AddressHolder_ViewBinding<T extends AddressPickDialog.AddressHolder> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View llRootView;

  @UiThread
  public AddressPickDialog$AddressHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);

    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);

    // One lookup serves both the llRoot field and the click handler; the description string is
    // used in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'itemSelected'");
    target.llRoot = Utils.castView(view, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    llRootView = view;
    // Butter Knife's debouncing listener drops clicks that follow another click in quick
    // succession, so one tap does not select twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemSelected();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind has already run; a second call fails instead of clearing nothing.
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.tvContent = null;
    target.ivSelected = null;

    target.llRoot = null;

    // Removing the listener drops the view's reference to the holder through the anonymous class.
    llRootView.setOnClickListener(null);
    llRootView = null;

    this.target = null;
  }
}
