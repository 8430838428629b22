/*
 * Wires SelectAddressItemHolder's view fields and its edit-icon click to a row view, and undoes
 * that wiring on unbind. The constructor looks up each required view by id and fails if one is
 * absent or of the wrong type. Clicks on the edit icon go through a debouncing listener to
 * gotoEditAddress. unbind clears the fields, detaches the listener and may run only once.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class SelectAddressItemHolder_ViewBinding<T extends SelectAddressItemHolder> implements Unbinder {
    protected T target;

    private View ivEditView;

    @UiThread
    public SelectAddressItemHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names both the field and the method, so a missing view yields a
        // readable error.
        view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'gotoEditAddress'");
        target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
        // Kept so unbind can detach the click listener even after the target's field is cleared.
        ivEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.gotoEditAddress();
            }
        });
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectAddressItemHolder target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivEdit = null;
        target.tvPhone = null;
        target.tvName = null;
        target.tvAddress = null;

        ivEditView.setOnClickListener(null);
        ivEditView = null;

        this.target = null;
    }
}
