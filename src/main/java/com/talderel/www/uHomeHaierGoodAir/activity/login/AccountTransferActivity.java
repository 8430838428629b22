/*
 * Runs the device transfer screen as a four-state machine (idle, transferring, success, failed)
 * driven by updateState. The isBind extra picks the start state: 'false' opens directly on
 * success, anything else opens on idle. The transfer button sends the request through
 * CloudApiService with transferCallback, whose success or failure moves the screen to the matching
 * state. The success button broadcasts a device change and leaves. transferFailed mirrors whether
 * the failed state is showing and decides what the transfer button, the back key and the
 * action-bar left icon do.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.login;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.CloudApiService;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

public class AccountTransferActivity extends BaseActivity implements View.OnClickListener {

    private TextView transferButton, transferSuccessButton, messageText;
    private ImageView progressImage, iconImage;
    private Animation rotateAnimation;

    private CloudApiService transferService;

    private String familyId = "";
    /**
     * These are the state codes updateState accepts; any other value hits its empty default
     * branch.
     */
    private final int STATE_IDLE = 1;
    private final int STATE_TRANSFERRING = 2;
    private final int STATE_SUCCESS = 3;
    private final int STATE_FAILED = 4;
    private ImageButton leftIconButton;
    // 是否可以转移设备 true 可以 false 不可以
    private String isBind = "false";
    /**
     * Passed to the transfer request as its third argument; it is null if the extra is absent.
     */
    private String userId = "";
    // true表示失败
    private boolean transferFailed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_transfer);
        // The action bar must be set up first because it assigns leftIconButton, which updateState
        // changes when initViews calls it.
        setupActionBar();
        initViews();
    }

    private void setupActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);//设置左按钮
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.actionbar_layout, null);
            TextView textView = (TextView) v.findViewById(R.id.action_title);
            textView.setText(getString(R.string.device_transfer));
            leftIconButton = (ImageButton) v.findViewById(R.id.left_icon);
            // Hidden at start; only the failed state shows it, and a tap returns the screen to
            // idle.
            leftIconButton.setVisibility(View.INVISIBLE);
            leftIconButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateState(STATE_IDLE);
                }
            });

            View s = v.findViewById(R.id.right_icon);
            s.setVisibility(View.INVISIBLE);
            actionBar.setCustomView(v);
        }
    }

    private void initViews() {
        transferButton = (TextView) findViewById(R.id.transfer_btn);
        transferSuccessButton = (TextView) findViewById(R.id.transfer_success_btn);
        messageText = (TextView) findViewById(R.id.transfer_msg);
        iconImage = (ImageView) findViewById(R.id.transfer_icon);
        progressImage = (ImageView) findViewById(R.id.transfer_progress_animation);
        transferButton.setOnClickListener(this);
        transferSuccessButton.setOnClickListener(this);
        //加载旋转动画
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotation);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);

        transferService = new CloudApiService();

        Intent intent = getIntent();
        isBind = intent.getStringExtra("isBind");
        userId = intent.getStringExtra("userId");


        // Only the exact string 'false' skips the transfer; a null or any other isBind value
        // starts on idle.
        if ("false".equals(isBind)) {
            updateState(STATE_SUCCESS);
        } else {
            updateState(STATE_IDLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back only resets a failed transfer to idle. super is not called, so in every state the
        // key is consumed and the screen stays.
        if (transferFailed) {
            updateState(STATE_IDLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transfer_btn:
                // After a failure the button shows its 'again' text, but the first tap only
                // returns to idle; a second tap then starts the transfer.
                if (transferFailed) {
                    updateState(STATE_IDLE);
                } else {
                    updateState(STATE_TRANSFERRING);
                    // The value passed as the family id is the user id read from the session,
                    // also stored in familyId.
                    transferService.transferDevice(this, loadFamilyId(), userId, transferCallback);
                }
                break;
            case R.id.transfer_success_btn:
                // Broadcasts the device change, opens the home screen only if isHomeActive is
                // false, and then finishes in either case.
                Intent intent = new Intent("com.haieruhom.ACTION.device_changed");
                sendBroadcast(intent);
                if (!AirDeviceApplication.isHomeActive) {
                    Intent intent1 = new Intent(this, HomeMainActivity.class);
                    startActivity(intent1);
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Moves to success or failed when the transfer request answers; nothing else is read from the
     * result or the error.
     */
    private IUiCallback<BaseBResult> transferCallback = new IUiCallback<BaseBResult>() {

        @Override
        public void onSuccess(BaseBResult result) {
            updateState(STATE_SUCCESS);
        }

        @Override
        public void onFailure(BaseException error) {
            updateState(STATE_FAILED);
        }
    };

    /**
     * Reads the user id from preferences and caches it in familyId each time a transfer starts.
     */
    private String loadFamilyId() {
        familyId = AppPreferences.getInstance(this).getUserId();
        return familyId;
    }

    /**
     * Applies one state's set of views. Every branch sets transferFailed, which is true only for
     * STATE_FAILED. Idle and failed both show the transfer button, with different text and
     * background. Only transferring runs the rotating progress image; each other state clears its
     * animation.
     */
    private void updateState(int state) {
        switch (state) {
            case STATE_IDLE:
                progressImage.clearAnimation();
                progressImage.setVisibility(View.GONE);
                transferButton.setVisibility(View.VISIBLE);
                transferSuccessButton.setVisibility(View.GONE);
                iconImage.setVisibility(View.VISIBLE);
                messageText.setText(getResources().getString(R.string.device_transfer_msg));
                iconImage.setImageResource(R.drawable.icon_transfer);
                transferButton.setText(getString(R.string.device_transfer_btn));
                transferButton.setBackgroundResource(R.drawable.account_transfer_btn);
                leftIconButton.setVisibility(View.INVISIBLE);
                transferFailed = false;
                break;
            case STATE_TRANSFERRING:
                iconImage.setVisibility(View.INVISIBLE);
                transferButton.setVisibility(View.GONE);
                transferSuccessButton.setVisibility(View.GONE);
                progressImage.setVisibility(View.VISIBLE);
                progressImage.clearAnimation();
                progressImage.startAnimation(rotateAnimation);
                messageText.setText(getResources().getString(R.string.device_transfer_msg_transfer));
                leftIconButton.setVisibility(View.INVISIBLE);
                transferFailed = false;
                break;
            case STATE_SUCCESS:
                progressImage.clearAnimation();
                progressImage.setVisibility(View.GONE);
                transferButton.setVisibility(View.GONE);
                iconImage.setVisibility(View.VISIBLE);
                transferSuccessButton.setVisibility(View.VISIBLE);
                messageText.setText(getResources().getString(R.string.device_transfer_msg_transfer_success));
                iconImage.setImageResource(R.drawable.icon_successful);
                leftIconButton.setVisibility(View.INVISIBLE);
                transferFailed = false;
                break;
            case STATE_FAILED:
                progressImage.clearAnimation();
                progressImage.setVisibility(View.GONE);
                transferButton.setVisibility(View.VISIBLE);
                iconImage.setVisibility(View.VISIBLE);
                transferSuccessButton.setVisibility(View.GONE);
                messageText.setText(getResources().getString(R.string.device_transfer_msg_transfer_failed));
                iconImage.setImageResource(R.drawable.icon_failure);
                transferButton.setText(getString(R.string.device_transfer_btn_again));
                transferButton.setBackgroundResource(R.drawable.account_transfer_failed_btn);
                leftIconButton.setVisibility(View.VISIBLE);
                transferFailed = true;
                break;
            default:
                break;
        }
    }
}
