/*
 * Connects the button in the activity's layout to the activity's btn method, and removes that link
 * again when unbound.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.usermove;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talderel.www.uHomeHaierGoodAir.R;

public class UserMovedActivity_ViewBinding<T extends UserMovedActivity> implements Unbinder {

    protected T target;

    private View sourceView;

    @UiThread
    public UserMovedActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView fails with the given description if the layout has no such button.
        sourceView = Utils.findRequiredView(source, R.id.user_moved_btn, "method 'btn'");
        // The debouncing listener drops repeated taps delivered before the main thread resets it,
        // so rapid taps do not call btn several times.
        sourceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn();
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        sourceView.setOnClickListener(null);
        sourceView = null;

        this.target = null;
    }
}
