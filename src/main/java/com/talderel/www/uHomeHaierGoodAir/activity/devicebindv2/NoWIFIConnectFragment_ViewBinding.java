/*
 * Binds the text view and next button of a NoWIFIConnectFragment to its fields, and sends button
 * clicks to onNext. Each call to the fragment's createContentView makes a new binding.
 * onDestroyView calls unbind, which clears both fields and the click listener, and calling unbind
 * twice throws.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talderel.www.uHomeHaierGoodAir.R;

public class NoWIFIConnectFragment_ViewBinding<T extends NoWIFIConnectFragment> implements Unbinder {
  protected T target;

  private View clickView;

  @UiThread
  public NoWIFIConnectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.noWifiTv = Utils.findRequiredViewAsType(source, R.id.nowifi_connect_txt, "field 'noWifiTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.nowifi_connect_btn_next, "field 'nextBtn' and method 'onNext'");
    target.nextBtn = Utils.castView(view, R.id.nowifi_connect_btn_next, "field 'nextBtn'", Button.class);
    clickView = view;
    // The debouncing listener ignores clicks that follow too closely after one it has handled, so
    // a quick double tap calls onNext only once.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noWifiTv = null;
    target.nextBtn = null;

    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
