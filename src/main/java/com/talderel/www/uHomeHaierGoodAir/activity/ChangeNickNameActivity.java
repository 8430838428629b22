/*
 * Lets the user edit their nickname and saves it to the server. initViews prefills the stored
 * nickname and keeps the save button enabled only while the box has text. On save it checks the
 * name with isValidNickname, and an invalid name goes through the handler as MSG_NICKNAME_ERROR to
 * show a toast. A valid name is sent by UserManager.updateUserInfo, together with the stored
 * avatar, address, birthdate and gender, while a loading dialog shows. On success the nickname is
 * written to AppPreferences, the application-wide change flag is set and the screen finishes;
 * analytics events are reported on resume, on pause and at key user steps.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.UserBaseInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.UserInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseCResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.widget.ImageEditText;
import com.talderel.www.uHomeHaierGoodAir.widget.ProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改昵称界面
 */
public class ChangeNickNameActivity extends BaseActivity implements DialogInterface.OnCancelListener {

    /**
     * Set in initActionBar and used only there.
     */
    private ActionBar actionBar;
    private ImageEditText nameEdit;
    private Button saveButton;
    /**
     * A new dialog is created on each save attempt; dismissLoading closes it after the request
     * returns, or onCancel closes it.
     */
    private ProgressHUD loadingDialog;
    /**
     * Created in onCreate; the only message it acts on is MSG_NICKNAME_ERROR.
     */
    private Handler handler;
    /**
     * Stored preferences, read for the current nickname when the views are set up.
     */
    private AppPreferences userSession;
    /**
     * Assigned at the end of onCreate, after the handler and listeners exist; they read it only on
     * later user events, and by then it is set.
     */
    private Resources resources;

    // 【当前类的名称】
    private final String tag = "ChangeNickNameActivity";

    /**
     * The handler shows the nickname-format toast for this value and ignores any other.
     */
    private final static int MSG_NICKNAME_ERROR = 0;

    @SuppressLint("HandlerLeak")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name_layout);
        userSession = AppPreferences.getInstance(this);
        initActionBar();
        initViews();

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case MSG_NICKNAME_ERROR:
                    // resources is read here, when the message arrives, not when the handler is
                    // built.
                    ToastUtils.show(ChangeNickNameActivity.this, resources.getString(R.string.string_nickname_error));
                    break;
                default:
                    break;
                }
            }
        };
        resources = this.getResources();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 【进入修改昵称界面】
        EventReporter.reportClick(this, "1004009101");
        // Starts a timed event keyed by the tag; onPause ends it with the same id and tag, so each
        // visible period gives one start and end pair.
        EventReporter.startEvent(this, "1004009102", tag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventReporter.endEvent(this, "1004009102", tag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 隐藏加载进度对话框
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Any exception from the dismiss is caught and printed, so the caller's next step (an
            // error toast or finish) still runs.
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        nameEdit = (ImageEditText) this.findViewById(R.id.name);
        saveButton = (Button) this.findViewById(R.id.save);
        // Registered before the prefill below, so setting the stored nickname already runs
        // afterTextChanged and enables the button.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables save; whitespace alone still enables it, and isValidNickname
                // then rejects it.
                if(s != null && s.length()>0){
                    saveButton.setEnabled(true);
                }else{
                    saveButton.setEnabled(false);
                }
            }
        });
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasfocus) {
                if (hasfocus) {
                    // 【点击昵称编辑框】
                    EventReporter.reportClick(ChangeNickNameActivity.this, "1004009103");
                }
            }
        });
        String oldName = userSession.getNickname();
        // A stored name of one character is not prefilled; only names of two or more characters
        // are shown.
        if(oldName!=null && oldName.length()>1){
            nameEdit.setText(oldName);

        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not trimmed, so leading or trailing spaces make the name invalid.
                String nickName = nameEdit.getText().toString();

                // 【点击保存昵称】
                EventReporter.reportClick(ChangeNickNameActivity.this, "1004009104");
                if (!isValidNickname(nickName)) {
                    // The toast is sent through the handler instead of being shown directly, so it
                    // appears when the main looper next processes the message.
                    handler.sendEmptyMessage(MSG_NICKNAME_ERROR);

                } else {
                    // This activity is passed as the cancel listener, so cancelling the dialog
                    // calls onCancel.
                    loadingDialog = ProgressHUD.create(ChangeNickNameActivity.this, resources
                            .getString(R.string.string_changing_nickename), true, true, ChangeNickNameActivity.this);
                    final UserInfo userInfo = new UserInfo();
                    userInfo.setNickname(nickName);

                    // The other profile fields come from the stored base info and are sent along
                    // with the new nickname; if no base info is stored, only the nickname is set.
                    UserBaseInfo uBase = AppPreferences.getInstance(ChangeNickNameActivity.this).getUserBaseInfo();
                    if (uBase!=null){
                        userInfo.setAvatarUrl(uBase.getAvatarUrl());
                        userInfo.setAddress(uBase.getAddress());
                        userInfo.setBirthdate(uBase.getBirthdate());
                        userInfo.setGender(uBase.getGender());
                    }

                    UserManager.getInstance(ChangeNickNameActivity.this).updateUserInfo(ChangeNickNameActivity.this,userInfo,new IUiCallback() {

                        @Override
                        public void onSuccess(Object baseCResult) {
                            handleResult((BaseCResult) baseCResult);
                        }

                        @Override
                        public void onFailure(BaseException exception) {
                            dismissLoading();
                            String errorInfo = ManagerError.getErrorInfo(ChangeNickNameActivity.this, exception.getCode());
                            showToast(errorInfo);
                        }

                        public void handleResult(BaseCResult updateResult) {
                            dismissLoading();
                            // A null result, or one whose isSuccess is false, shows a fixed
                            // failure toast and keeps the screen open.
                            if (updateResult != null && updateResult.isSuccess()) {
                                // The local copy is updated only after the server confirms the
                                // change.
                                AppPreferences.getInstance(ChangeNickNameActivity.this).setNickname(userInfo.getNickname());
                                // Marks user info as changed by setting the application-wide field
                                // to "y".
                                AirDeviceApplication.userInfoChanged = "y";
                                showToast(resources.getString(R.string.string_change_nickename_success));
                                // 【修改昵称成功】
                                EventReporter.reportClick(ChangeNickNameActivity.this, "1004009105");
                                finish();
                            } else {
                                ToastUtils.show(ChangeNickNameActivity.this,"保存失败，请稍后重试");
                            }
                        }
                    });
                }
            }
        });

    }

    public void showToast(String errorInfo) {
        ToastUtils.show(this, errorInfo);
    }

    private void initActionBar() {
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View ab = inflater.inflate(R.layout.actionbar_layout, null);
        TextView title = (TextView) ab.findViewById(R.id.action_title);
        title.setText(R.string.nick_name_title);
        ImageButton rightButton = (ImageButton) ab.findViewById(R.id.right_icon);
        // Clears the image of the right-hand icon; the button itself stays in the layout.
        rightButton.setImageDrawable(null);
        ImageButton backButton = (ImageButton) ab.findViewById(R.id.left_icon);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        actionBar.setCustomView(ab);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Same check as dismissLoading, but without the exception guard.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    private boolean isValidNickname(String nickname) {
        String reg = "^[0-9a-zA-Z\\u4e00-\\u9fa5]{3,10}$";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(nickname);
        return matcher.matches();
    }
}
