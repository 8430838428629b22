/*
 * Assigns ContentEmptyHolder's tvNoComment from the row view and clears it on unbind. The lookup
 * is required and typed, so a layout without a TextView at tv_no_comment fails at construction;
 * unbind nulls the field and the target, and a second unbind throws IllegalStateException.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class ContentEmptyHolder_ViewBinding<T extends ContentEmptyHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ContentEmptyHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvNoComment = Utils.findRequiredViewAsType(source, R.id.tv_no_comment, "field 'tvNoComment'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvNoComment = null;

        this.target = null;
    }
}
