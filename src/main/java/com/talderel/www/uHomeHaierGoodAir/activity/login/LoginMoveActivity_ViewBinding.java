/*
 * Connects a LoginMoveActivity to its layout. The constructor finds each required view by id,
 * casts it into the target's fields, and gives each clickable one a debouncing listener that calls
 * the matching target method. unbind undoes this: it nulls the fields, detaches every listener and
 * drops the target, and a second call throws.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.widget.ImageEditText;

public class LoginMoveActivity_ViewBinding<T extends LoginMoveActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
     */
    protected T target;
    /**
     * Clickable views kept only so that unbind can detach their listeners. loadView has a listener
     * but no matching field on the target.
     */
    private View verificationCodeView;
    private View smsSendView;
    private View loginView;
    private View registerView;
    private View loadView;

    @UiThread
    public LoginMoveActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.loginMoveAccount = Utils.findRequiredViewAsType(source, R.id.login_move_account, "field 'loginMoveAccount'", ImageEditText.class);
        target.loginMoveCode = Utils.findRequiredViewAsType(source, R.id.login_move_code, "field 'loginMoveCode'", ImageEditText.class);
        // findRequiredView fails with an exception whose message uses this description, so a
        // layout lacking the id breaks at bind time rather than later.
        View view = Utils.findRequiredView(source, R.id.login_move_verificationcode, "field 'loginMoveVerificationcode' and method 'verificationCode'");
        target.loginMoveVerificationcode = Utils.castView(view, R.id.login_move_verificationcode, "field 'loginMoveVerificationcode'", ImageView.class);
        verificationCodeView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so one tap triggers
        // verificationCode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.verificationCode();
            }
        });
        target.loginMoveSms = Utils.findRequiredViewAsType(source, R.id.login_move_sms, "field 'loginMoveSms'", ImageEditText.class);
        view = Utils.findRequiredView(source, R.id.login_move_sms_send, "field 'loginMoveSmsBtn' and method 'smsSend'");
        target.loginMoveSmsBtn = Utils.castView(view, R.id.login_move_sms_send, "field 'loginMoveSmsBtn'", TextView.class);
        smsSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.smsSend();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_move_login, "field 'loginMoveLogin' and method 'login'");
        target.loginMoveLogin = Utils.castView(view, R.id.login_move_login, "field 'loginMoveLogin'", Button.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_move_register, "field 'loginMoveRegister' and method 'register'");
        target.loginMoveRegister = Utils.castView(view, R.id.login_move_register, "field 'loginMoveRegister'", TextView.class);
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.register();
            }
        });
        // The load view is bound only to refresh. The activity's own loadView field is filled
        // separately in its onCreate.
        view = Utils.findRequiredView(source, R.id.login_move_load_view, "method 'refresh'");
        loadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refresh();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind; the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.loginMoveAccount = null;
        target.loginMoveCode = null;
        target.loginMoveVerificationcode = null;
        target.loginMoveSms = null;
        target.loginMoveSmsBtn = null;
        target.loginMoveLogin = null;
        target.loginMoveRegister = null;

        // Detaching listeners stops the views from holding callbacks that reference the target
        // after unbinding.
        verificationCodeView.setOnClickListener(null);
        verificationCodeView = null;
        smsSendView.setOnClickListener(null);
        smsSendView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        loadView.setOnClickListener(null);
        loadView = null;

        // Clearing this last makes any later unbind call hit the exception above.
        this.target = null;
    }
}
