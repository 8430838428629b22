/*
 * Connects TimeOpenCloseNewActivity to its layout. The constructor looks up the status text, the
 * time text and the button by id, stores them in the activity's fields, and makes a click on the
 * time row call open(); unbind undoes this and can run only once.
 */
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

public class TimeOpenCloseNewActivity_ViewBinding<T extends TimeOpenCloseNewActivity>
        implements Unbinder {
    protected T target;

    private View layoutView;

    @UiThread
    public TimeOpenCloseNewActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.timeOpencloseNewStatus = Utils.findRequiredViewAsType(source,
                R.id.time_openclose_new_status, "field 'timeOpencloseNewStatus'",
                TextView.class);
        target.timeOpencloseNewTime = Utils.findRequiredViewAsType(source,
                R.id.time_openclose_new_time, "field 'timeOpencloseNewTime'",
                TextView.class);
        target.timeOpencloseNewBtn = Utils.findRequiredViewAsType(source,
                R.id.time_openclose_new_btn, "field 'timeOpencloseNewBtn'",
                Button.class);
        // findRequiredView requires the layout to contain this row.
        layoutView = Utils.findRequiredView(source, R.id.time_openclose_new_layout, "method 'open'");
        // DebouncingOnClickListener drops rapid repeat clicks before open() runs.
        layoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.open();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T t = target;
        // A second unbind finds target null and throws.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");

        t.timeOpencloseNewStatus = null;
        t.timeOpencloseNewTime = null;
        t.timeOpencloseNewBtn = null;

        // Clearing the listener drops the activity reference held by its anonymous class.
        layoutView.setOnClickListener(null);
        layoutView = null;

        this.target = null;
    }
}
