/*
 * Implements ButterKnife's Unbinder for OrderServiceHolder: the constructor binds ll_service into
 * the holder and routes taps on it to contactSeller through a DebouncingOnClickListener, which
 * suppresses rapid repeated clicks. unbind clears the field and removes the listener.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class OrderServiceHolder_ViewBinding<T extends OrderServiceHolder> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listener from the same view it was set on.
     */
    private View clickView;

    @UiThread
    public OrderServiceHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_service, "field 'llService' and method 'contactSeller'");
        target.llService = Utils.castView(view, R.id.ll_service, "field 'llService'", LinearLayout.class);
        clickView = view;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.contactSeller();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llService = null;

        // Removing the listener stops a late tap from calling contactSeller on a holder whose
        // bindings are cleared.
        clickView.setOnClickListener(null);
        clickView = null;
        this.target = null;
    }
}
