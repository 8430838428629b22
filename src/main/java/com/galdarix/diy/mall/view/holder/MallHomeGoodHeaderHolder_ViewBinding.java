/*
 * Looks up the header's "more" TextView, stores it on the holder, and also keeps its own reference
 * so that unbind can detach the click listener. Clicks go through ButterKnife's debouncing
 * listener to the holder's gotoGoodList. unbind clears the field, then the listener, then the
 * target, and a second call throws.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class MallHomeGoodHeaderHolder_ViewBinding <T extends MallHomeGoodHeaderHolder> implements Unbinder {

    protected T target;
    private View headerMoreView;

    @UiThread
    public MallHomeGoodHeaderHolder_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.header_more, "field 'headerMore' and method 'gotoGoodList'");
        target.headerMore = Utils.castView(view, R.id.header_more, "field 'headerMore'", TextView.class);
        // Kept here because target.headerMore is nulled in unbind before the listener is removed.
        headerMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoGoodList();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headerMore = null;

        headerMoreView.setOnClickListener(null);
        headerMoreView = null;

        this.target = null;
    }
}
