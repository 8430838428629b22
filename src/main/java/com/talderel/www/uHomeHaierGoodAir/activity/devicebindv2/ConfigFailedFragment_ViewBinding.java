/*
 * Connects ConfigFailedFragment to its layout. The constructor looks up the two reason views and
 * the retry and help buttons in the source view, stores the views in the fragment's fields and
 * routes clicks to onRetry and onBindProblemShot. The button views are kept so unbind can detach
 * their listeners.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talderel.www.uHomeHaierGoodAir.R;

public class ConfigFailedFragment_ViewBinding<T extends ConfigFailedFragment> implements Unbinder {
    protected T target;

    private View retryView;

    private View problemShotView;

    @UiThread
    public ConfigFailedFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if a view is missing or has the wrong type, so the layout
        // must contain all four ids.
        target.failReason01 = Utils.findRequiredViewAsType(source, R.id.config_failed_reason01, "field 'failReason01'", LinearLayout.class);
        target.failReason02 = Utils.findRequiredViewAsType(source, R.id.config_failed_reason02, "field 'failReason02'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onRetry'");
        retryView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls onRetry
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRetry();
            }
        });
        view = Utils.findRequiredView(source, R.id.problem_shot, "method 'onBindProblemShot'");
        problemShotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBindProblemShot();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.failReason01 = null;
        target.failReason02 = null;

        retryView.setOnClickListener(null);
        retryView = null;
        problemShotView.setOnClickListener(null);
        problemShotView = null;

        this.target = null;
    }
}
