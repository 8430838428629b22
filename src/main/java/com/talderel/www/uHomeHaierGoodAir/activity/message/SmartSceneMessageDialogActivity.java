/*
 * Shows a smart-scene notification and lets the user act on it: OK runs the scene with type 1, the
 * not-notification button sends type 2, and cancel only closes. The scene id arrives in the
 * _push_data extra, and the request goes through the current user's AirDeviceManager. The dialog
 * closes as soon as the request is issued, and a failure is reported later as a toast.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;

/**
 * 智慧场景消息通知对话框
 */
public class SmartSceneMessageDialogActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Keys of the intent extras this dialog reads; the data extra carries the scene id passed to
     * runScene.
     */
    public static final String EXTRA_PUSH_TITLE = "_push_title";
    public static final String EXTRA_PUSH_MESSAGE = "_push_message";
    public static final String EXTRA_PUSH_DATA = "_push_data";
    private TextView titleView;
    private TextView contentView;

    private int pushType;
    private String pushData;
    private String pushTitleText;
    private AirDeviceManager businessManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_scene_msg_dialog);

        initViews();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                sendSceneAction(pushData,1);
                break;

            case R.id.not_notification:
                sendSceneAction(pushData,2);
                break;

            case R.id.cancel:
                finish();
                break;
        }
    }

    protected void initViews() {
        // Only the content view is bound, so initData sets no title text.
        contentView = (TextView) findViewById(R.id.content);
    }

    protected void initData() {
        // Assumes UserManager already holds a user, since every scene request depends on that
        // user's business manager.
        businessManager = UserManager.getInstance(this).getUser().airBusinessManager;
        Intent intent = getIntent();

        String title = intent.getStringExtra(EXTRA_PUSH_TITLE);
        String message = intent.getStringExtra(EXTRA_PUSH_MESSAGE);
        pushData = intent.getStringExtra(EXTRA_PUSH_DATA);

        contentView.setText(message);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
        findViewById(R.id.not_notification).setOnClickListener(this);
    }

    private void sendSceneAction(String sceneId, int type){
        // runScene answers asynchronously through this callback; a success result is cast to
        // BaseBResult and handed to onResult.
        businessManager.runScene(this, sceneId, type, new IUiCallback() {
            @Override
            public void onSuccess(Object result) {
                onResult((BaseBResult) result);
            }

            public void onResult(BaseBResult result){
            }

            @Override
            public void onFailure(BaseException e) {
                // ManagerError turns the failure code into readable text, using this activity as
                // context, and the activity's toast shows it.
                final String msg = ManagerError.getErrorInfo(SmartSceneMessageDialogActivity.this, e.getCode());
                SmartSceneMessageDialogActivity.this.showToast(msg);
            }

        });
        // Runs right after the request is sent, so the dialog closes without waiting for either
        // callback.
        finish();
    }
}
