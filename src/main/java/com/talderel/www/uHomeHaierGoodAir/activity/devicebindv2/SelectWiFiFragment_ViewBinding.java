/*
 * Connects SelectWiFiFragment to its inflated view. The constructor finds the Wi-Fi name field,
 * the password field and the next button by id, throwing if any is missing, and routes debounced
 * button clicks to onNext. unbind undoes this and can be called only once.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talderel.www.uHomeHaierGoodAir.R;

public class SelectWiFiFragment_ViewBinding<T extends SelectWiFiFragment> implements Unbinder {
    protected T target;
    private View nextButton;

    @UiThread
    public SelectWiFiFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // The target's fields are protected, so this class in the same package assigns them
        // directly.
        target.wifiName = Utils.findRequiredViewAsType(source, R.id.wifi_name, "field 'wifiName'", TextView.class);
        target.wifiPwd = Utils.findRequiredViewAsType(source, R.id.wifi_pwd, "field 'wifiPwd'", EditText.class);
        nextButton = Utils.findRequiredView(source, R.id.btn_next, "method 'onNext'");
        // The debouncing listener drops rapid repeat clicks, so onNext does not run twice for a
        // double tap.
        nextButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNext();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, so onDestroyView must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.wifiName = null;
        target.wifiPwd = null;

        nextButton.setOnClickListener(null);
        nextButton = null;

        this.target = null;
    }
}
