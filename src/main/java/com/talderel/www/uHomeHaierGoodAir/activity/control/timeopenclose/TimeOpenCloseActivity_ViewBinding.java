package com.talderel.www.uHomeHaierGoodAir.activity.control.timeopenclose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talderel.www.uHomeHaierGoodAir.R;

/**
 * Binds TimeOpenCloseActivity's views and click handlers to a given source view. The constructor
 * looks up required views by id, fills three of the target's fields, and attaches debouncing click
 * listeners that call btnOpenClose, open and close. It keeps the three clicked views so unbind can
 * remove their listeners, clear the target's fields and drop the target. unbind can be called only
 * once; a second call throws.
 */
public class TimeOpenCloseActivity_ViewBinding<T extends TimeOpenCloseActivity> implements Unbinder {
    protected T target;

    private View openCloseBtnView;
    private View openLayoutView;
    private View closeLayoutView;

    @UiThread
    public TimeOpenCloseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string is only used in the exception thrown when the view is missing or
        // has the wrong type.
        target.timeOpencloseOpenstatus = Utils.findRequiredViewAsType(source, R.id.time_openclose_openstatus, "field 'timeOpencloseOpenstatus'", TextView.class);
        target.timeOpencloseClosestatus = Utils.findRequiredViewAsType(source, R.id.time_openclose_closestatus, "field 'timeOpencloseClosestatus'", TextView.class);
        // One view is both the timeopencloseBtn field and the btnOpenClose click target, so it is
        // looked up once and then cast to Button.
        view = Utils.findRequiredView(source, R.id.time_openclose_btn, "field 'timeOpencloseBtn' and method 'btnOpenClose'");
        target.timeOpencloseBtn = Utils.castView(view, R.id.time_openclose_btn, "field 'timeOpencloseBtn'", Button.class);
        openCloseBtnView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before delegating to doClick,
        // so a quick double tap calls btnOpenClose only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnOpenClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.time_openclose_openlayout, "method 'open'");
        openLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.open();
            }
        });
        view = Utils.findRequiredView(source, R.id.time_openclose_closelayout, "method 'close'");
        closeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // this.target is nulled at the end of unbind, so a repeated call fails here instead of
        // touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.timeOpencloseOpenstatus = null;
        target.timeOpencloseClosestatus = null;
        target.timeOpencloseBtn = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // hold the anonymous listeners that refer to the target.
        openCloseBtnView.setOnClickListener(null);
        openCloseBtnView = null;
        openLayoutView.setOnClickListener(null);
        openLayoutView = null;
        closeLayoutView.setOnClickListener(null);
        closeLayoutView = null;

        this.target = null;
    }
}
