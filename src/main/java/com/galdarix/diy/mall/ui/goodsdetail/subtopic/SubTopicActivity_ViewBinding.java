/*
 * Binds SubTopicActivity's views from a source view and wires the back and post buttons to
 * backClicked and replyTopic; unbind undoes this. The constructor must run before any bound field
 * is read. unbind may run only once, after which the target is null and a second call throws.
 */
package com.galdarix.diy.mall.ui.goodsdetail.subtopic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class SubTopicActivity_ViewBinding<T extends SubTopicActivity> implements Unbinder {
    protected T target;

    private View ibtnLeftView;
    private View btnPostTopicView;

    @UiThread
    public SubTopicActivity_ViewBinding(final T target, final View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'backClicked'");
        target.ibtnLeft = Utils.castView(view, R.id.ibtn_left, "field 'ibtnLeft'", ImageButton.class);
        // The view is kept so unbind can detach its listener after the target's field has been
        // cleared.
        ibtnLeftView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling the activity
        // method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.backClicked();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_post_topic, "field 'btnPostTopic' and method 'replyTopic'");
        target.btnPostTopic = Utils.castView(view, R.id.btn_post_topic, "field 'btnPostTopic'", Button.class);
        btnPostTopicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.replyTopic();
            }
        });
        target.etTopic = Utils.findRequiredViewAsType(source, R.id.et_topic, "field 'etTopic'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final T target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.ibtnLeft = null;
        target.tvTitle = null;
        target.recyclerView = null;
        target.btnPostTopic = null;
        target.etTopic = null;

        // Listeners are removed through the saved views, because the target's fields were set to
        // null above.
        ibtnLeftView.setOnClickListener(null);
        ibtnLeftView = null;
        btnPostTopicView.setOnClickListener(null);
        btnPostTopicView = null;

        this.target = null;
    }
}
