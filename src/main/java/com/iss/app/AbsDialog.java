package com.iss.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Dialog template: once the content view is set, initView, initData and setListener run in turn.
 */
public abstract class AbsDialog extends Dialog {

    public AbsDialog(Context context) {
        super(context);
    }

    public AbsDialog(Context context, int theme) {
        super(context, theme);
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        init();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        init();
    }

    private void init() {
        initView();
        initData();
        setListener();
    }
}
