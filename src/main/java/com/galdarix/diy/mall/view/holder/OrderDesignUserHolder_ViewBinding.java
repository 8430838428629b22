/*
 * Connects the design-image holder's four annotated fields to views under source and routes taps
 * on the image view to imageClicked through a debouncing listener. Lookups that find no view, or a
 * view of the wrong type, throw with the quoted field description. unbind nulls the fields,
 * detaches the listener and marks the binding cleared; calling it again throws.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.RoundImageView;

public class OrderDesignUserHolder_ViewBinding<T extends OrderDesignUserHolder> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the image view.
   */
  private View imageView;

  @UiThread
  public OrderDesignUserHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The image is looked up once and used both as the ivImage field and as the click source.
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage' and method 'imageClicked'");
    target.ivImage = Utils.castView(view, R.id.iv_image, "field 'ivImage'", RoundImageView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imageClicked();
      }
    });
    target.tvRequirement = Utils.findRequiredViewAsType(source, R.id.tv_requirement, "field 'tvRequirement'", TextView.class);
    target.llRequirement = Utils.findRequiredViewAsType(source, R.id.ll_requirement, "field 'llRequirement'", LinearLayout.class);
    target.tvImageTitle = Utils.findRequiredViewAsType(source, R.id.tv_image_title, "field 'tvImageTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already nulled imageView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImage = null;
    target.tvRequirement = null;
    target.llRequirement = null;
    target.tvImageTitle = null;

    // Detaching the listener releases the anonymous instance that holds target.
    imageView.setOnClickListener(null);
    imageView = null;

    this.target = null;
  }
}
