/*
 * Wires every OrderAddressHolder view field from the inflated item by id. It also hooks both the
 * new-address frame and the address row to the holder's gotoAddressList through ButterKnife's
 * debouncing click listener. The two clickable views are kept here as well, so unbind can remove
 * their listeners after nulling the holder's fields. Every lookup is required and type-checked, so
 * a layout that lacks any of these ids fails at bind time.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class OrderAddressHolder_ViewBinding<T extends OrderAddressHolder> implements Unbinder {

    /**
     * Non-null while bound; unbind uses it to detect a binding that is already cleared.
     */
    protected T target;

    private View flNewAddressView;
    private View rlAddressView;

    @UiThread
    public OrderAddressHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvAddNew = Utils.findRequiredViewAsType(source, R.id.tv_add_new, "field 'tvAddNew'", TextView.class);
        View view;
        // The untyped view is fetched first so that it can both be kept here for listener removal
        // and be cast into the holder's typed field.
        view = Utils.findRequiredView(source, R.id.fl_new_address, "field 'flNewAddress' and method 'gotoAddressList'");
        target.flNewAddress = Utils.castView(view, R.id.fl_new_address, "field 'flNewAddress'", FrameLayout.class);
        flNewAddressView = view;
        // Both listeners call the same method, so the holder's selectable flag governs both
        // clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoAddressList();
            }
        });
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'gotoAddressList'");
        target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
        rlAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoAddressList();
            }
        });
        target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
        target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
        target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvContactPhone'", TextView.class);
        target.llContact = Utils.findRequiredViewAsType(source, R.id.ll_contact, "field 'llContact'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here instead of reaching the listener views, which are already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvAddNew = null;
        target.flNewAddress = null;
        target.tvPhone = null;
        target.tvName = null;
        target.tvAddress = null;
        target.rlAddress = null;
        target.ivNext = null;
        target.tvContact = null;
        target.tvContactPhone = null;
        target.llContact = null;

        // Listener removal uses the views saved in this binding, because the holder's own fields
        // were nulled just above.
        flNewAddressView.setOnClickListener(null);
        flNewAddressView = null;
        rlAddressView.setOnClickListener(null);
        rlAddressView = null;

        this.target = null;
    }
}
