package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.view.View;

import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;

/**
 * The feedback screen that FeedBackAdapter reports its errors to. Nothing in the app starts it.
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
