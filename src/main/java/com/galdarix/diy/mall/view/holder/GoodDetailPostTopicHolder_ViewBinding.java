/*
 * Binds the post button and text field of GoodDetailPostTopicHolder and sends button clicks to
 * postTopic through a debouncing listener. Both ids are required, so a layout missing either one
 * fails at construction. Only the button view is kept in a field, since unbind must detach its
 * listener; unbind then clears both holder fields and the target, after which another unbind
 * throws IllegalStateException.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class GoodDetailPostTopicHolder_ViewBinding<T extends GoodDetailPostTopicHolder>
        implements Unbinder {
    protected T target;

    private View btnPostTopicView;

    @UiThread
    public GoodDetailPostTopicHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_post_topic, "field 'btnPostTopic' and method 'postTopic'");
        target.btnPostTopic = Utils.castView(view, R.id.btn_post_topic, "field 'btnPostTopic'",
                Button.class);
        btnPostTopicView = view;
        // Taps that follow one another too quickly are dropped, so one quick burst does not call
        // postTopic repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.postTopic();
            }
        });

        target.etTopic = Utils.findRequiredViewAsType(source, R.id.et_topic, "field 'etTopic'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnPostTopic = null;
        target.etTopic = null;

        // Detaching the listener stops the button from reaching the holder after unbind.
        btnPostTopicView.setOnClickListener(null);
        btnPostTopicView = null;

        this.target = null;
    }
}
