/*
 * Activity whose creation only runs BaseActivity's onCreate, with no layout or behaviour of its
 * own.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.os.Bundle;

import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;

/**
 * 选择头像
 */
public class ChooseAvatarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
