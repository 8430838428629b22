/*
 * Displays a pushed notification as a dialog-style screen, taking its title and message from
 * intent extras. The push type decides whether a cancel button is shown. onCreate binds the text
 * views before reading the intent, because initData writes into them. Cancel always just finishes,
 * and OK finishes for both known types.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;

/**
 * 推送消息通知对话框
 */
public class PushMessageDialogActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys that a sender uses to fill this dialog; when the type extra is absent, it
     * falls back to TYPE_CANCELABLE.
     */
    public static final String EXTRA_PUSH_TITLE = "_push_title";
    public static final String EXTRA_PUSH_MESSAGE = "_push_message";
    public static final String EXTRA_PUSH_CODE = "_push_code";
    public static final String EXTRA_PUSH_TYPE = "_push_type";// 推送消息事件的类型

    public static final int TYPE_NOT_CANCELABLE = 100;// 隐藏取消按钮，点击确定关闭
    public static final int TYPE_CANCELABLE = 101;// 显示取消按钮

    private TextView titleView;
    private TextView contentView;

    private String pushCode;
    private int pushType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_message_dialog);

        // Views must be bound first, or initData would call setText on null fields.
        initViews();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                onOkClicked();
                break;

            case R.id.cancel:
                finish();
                break;
        }
    }

    protected void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
    }

    protected void initData() {
        Intent intent = getIntent();

        String title = intent.getStringExtra(EXTRA_PUSH_TITLE);
        String message = intent.getStringExtra(EXTRA_PUSH_MESSAGE);
        pushCode = intent.getStringExtra(EXTRA_PUSH_CODE);
        // Example: with no type extra, pushType is 101, so the cancel button is shown.
        pushType = intent.getIntExtra(EXTRA_PUSH_TYPE, TYPE_CANCELABLE);

        // Any type other than 100 or 101 leaves the cancel button at its layout default
        // visibility.
        switch (pushType) {
            case TYPE_CANCELABLE: {
                findViewById(R.id.cancel).setVisibility(View.VISIBLE);
                break;
            }
            case TYPE_NOT_CANCELABLE: {
                findViewById(R.id.cancel).setVisibility(View.GONE);
                break;
            }
        }

        contentView.setText(message);
        titleView.setText(title);

        // Listeners are set on both buttons even when cancel is GONE; a GONE button receives no
        // taps.
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
    }

    /**
     * The OK button closes the dialog for TYPE_CANCELABLE and TYPE_NOT_CANCELABLE; for any other
     * type the press does nothing here.
     */
    private void onOkClicked() {
        switch (pushType) {
            case TYPE_CANCELABLE:
            case TYPE_NOT_CANCELABLE: {
                finish();

                break;
            }
        }
    }
}
