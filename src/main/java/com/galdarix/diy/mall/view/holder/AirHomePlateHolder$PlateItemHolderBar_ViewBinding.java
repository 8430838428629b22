/*
 * Binds the banner image of AirHomePlateHolder.PlateItemHolderBar to its field and sends its
 * clicks, with ButterKnife's repeat-click filtering, to ivBannerClicked. unbind clears the field
 * and the click listener and may run only once, because the cleared target makes a second call
 * throw.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class AirHomePlateHolder$PlateItemHolderBar_ViewBinding<T extends AirHomePlateHolder.PlateItemHolderBar>
    implements Unbinder {
  protected T target;

  private View rootView;

  @UiThread
  public AirHomePlateHolder$PlateItemHolderBar_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_banner, "field 'ivBanner' and method 'ivBannerClicked'");
    target.ivBanner = Utils.castView(view, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    // rootView keeps the banner so that unbind can still remove its click listener after the
    // holder's field has been cleared.
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.ivBannerClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBanner = null;

    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
