/*
 * Connects the store screen's seven text views to their handlers. The constructor finds each view
 * by id under the given root, keeps it in a field, and installs a debouncing click listener that
 * calls the matching method on the target activity. unbind undoes this: it clears each listener
 * and field, then drops the target, so the activity and its views can be collected. The
 * constructor is marked for the UI thread, and unbind works once per binding.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.home.store.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talderel.www.uHomeHaierGoodAir.R;

public class StoreMineActivity_ViewBinding<T extends StoreMineActivity> implements Unbinder {
    /**
     * Holds the activity that receives the clicks; null after unbind, which is how a repeated
     * unbind is detected.
     */
    protected T target;

    private View orderView;
    private View waitPayView;
    private View waitSendView;
    private View haveSendView;
    private View shopCarView;
    private View quanView;
    private View collectView;


    @UiThread
    public StoreMineActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView fails at bind time if the id is missing from the layout; the quoted
        // text names the handler in that failure message.
        orderView = Utils.findRequiredView(source, R.id.tv_my_order, "method 'order'");
        // The debouncing listener ignores a tap that arrives while the previous one is still being
        // handled, so a quick double tap opens one page, not two.
        orderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClickAfterRoll) {
                target.order();
            }
        });

        waitPayView = Utils.findRequiredView(source, R.id.tv_my_wait_pay, "method 'waitPay'");
        waitPayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClickAfterRoll) {
                target.waitPay();
            }
        });

        waitSendView = Utils.findRequiredView(source, R.id.tv_my_wait_send, "method 'waitSend'");
        waitSendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClickAfterRoll) {
                target.waitSend();
            }
        });

        haveSendView = Utils.findRequiredView(source, R.id.tv_my_have_send, "method 'haveSend'");
        haveSendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClickAfterRoll) {
                target.haveSend();
            }
        });

        shopCarView = Utils.findRequiredView(source, R.id.tv_my_shopcar, "method 'shopCar'");
        shopCarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClickAfterRoll) {
                target.shopCar();
            }
        });

        quanView = Utils.findRequiredView(source, R.id.tv_my_quan, "method 'quan'");
        quanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClickAfterRoll) {
                target.quan();
            }
        });

        collectView = Utils.findRequiredView(source, R.id.tv_my_collect, "method 'collect'");
        collectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClickAfterRoll) {
                target.collect();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of dereferencing
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each anonymous listener holds the target, so removing it stops the view from keeping the
        // activity reachable.
        orderView.setOnClickListener(null);
        orderView = null;

        waitPayView.setOnClickListener(null);
        waitPayView = null;

        waitSendView.setOnClickListener(null);
        waitSendView = null;

        haveSendView.setOnClickListener(null);
        haveSendView = null;

        shopCarView.setOnClickListener(null);
        shopCarView = null;

        quanView.setOnClickListener(null);
        quanView = null;

        collectView.setOnClickListener(null);
        collectView = null;

        // Cleared last, so the check above only trips once every view has been released.
        this.target = null;
    }
}
