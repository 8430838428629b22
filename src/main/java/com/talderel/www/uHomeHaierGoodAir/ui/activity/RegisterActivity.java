/*
 * Drives a phone-number registration screen. Three text watchers keep the register button enabled
 * only while the phone, password and six-character code fields all pass their checks, and the
 * phone watcher also unlocks the send-code button when no countdown is running. A send-code tap
 * checks the number and the network, then asks the AirDeviceManager for a code; on success the
 * callback starts a one-second Handler countdown that keeps the button locked. A register tap
 * hands the trimmed fields to RegisterPresenter, which reports back through the RegisterView
 * methods, and the isBind and userId extras read in onCreate travel on to the next screen.
 */
package com.talderel.www.uHomeHaierGoodAir.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.ProtocolActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginWelcomeActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.presenter.RegisterPresenter;
import com.talderel.www.uHomeHaierGoodAir.ui.view.RegisterView;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.NetworkUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.ImageEditText;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, RegisterView {

    private static final String TAG = "RegisterActivity";

    private TextView readmeView;

    private Button registerButton;
    private Button countDownButton;

    private EditText accountInput;
    private EditText passwordInput;
    private ImageEditText verifyCodeInput;
    public static final int TIMEOUT_SECONDS = 120;
    /**
     * Countdown state: 60 means no countdown has begun since the last successful send, 59 to 1 a
     * countdown in progress, and 0 a finished one; isCountDownFinished treats 60 and 0 alike.
     */
    private int countDownSeconds = 60;
    /**
     * Suffix appended after the remaining seconds on the send button, so the handler shows for
     * example 59 followed by this text.
     */
    private String resendText = "秒后重新发送";
    /**
     * The what value of every countdown message, matched in countDownHandler.handleMessage.
     */
    private static final int MSG_COUNTDOWN = 1;

    /**
     * Created in onCreate after initViews; showTip does nothing while it is still null.
     */
    private ToastHelper tipDialog;

    private AirDeviceManager airManager;
    private RegisterPresenter presenter;

    /**
     * Set both by the phone watcher and by the send tap; the send tap's value is what the code
     * request uses.
     */
    private String phoneNumber;

    //手机号输入框监听
    private TextWatcher accountWatcher = new TextWatcher() {
        // Runs on every edit of the phone field and recomputes both buttons from the current
        // contents of all three fields, not from s. Example: phone 13812345678, password abcdef
        // and code 123456 enable registering; deleting one code digit disables it again.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (accountInput.getText().length() == 11 && isValidPhone(accountInput.getText().
                    toString())
                    && passwordInput.getText().length() >= 6 && verifyCodeInput.getText().length() == 6) {
                registerButton.setEnabled(true);
            } else
                registerButton.setEnabled(false);

            // The send button follows the phone field only while no countdown is running. While
            // one is, edits leave the button disabled. phoneNumber is also captured here, and the
            // send tap refreshes it from the current text.
            if (accountInput.getText().length() == 11 && isCountDownFinished()) {
                countDownButton.setBackgroundResource(R.drawable.corner_blue_btn);
                countDownButton.setEnabled(true);
                phoneNumber = accountInput.getText().toString().trim();
            } else {
                countDownButton.setEnabled(false);
                countDownButton.setBackgroundResource(R.drawable.corner_gray_btn);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    //设置密码输入框监听
    private TextWatcher passwordWatcher = new TextWatcher() {
        // Repeats the same register condition so that a password edit alone can enable or disable
        // registering; the send button is left to the phone watcher.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (accountInput.getText().length() == 11 && isValidPhone(accountInput.getText().
                    toString())
                    && passwordInput.getText().length() >= 6 && verifyCodeInput.getText().length() == 6) {
                registerButton.setEnabled(true);
            } else {
                registerButton.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    //验证码输入框监听
    private TextWatcher codeWatcher = new TextWatcher() {
        // Same register condition as the other watchers, so whichever of the three fields changes
        // last decides the button's state.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (accountInput.getText().length() == 11 && isValidPhone(accountInput.getText().
                    toString())
                    && passwordInput.getText().length() >= 6 && verifyCodeInput.getText().length() == 6) {
                registerButton.setEnabled(true);
            } else {
                registerButton.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Receives the result of the code request started by the send tap: success starts the
     * countdown, failure shows a tip and unlocks the send button so the user can try again.
     */
    private IUiCallback<BaseBResult> sendCodeCallback = new IUiCallback<BaseBResult>() {
        @Override
        public void onSuccess(BaseBResult result) {
            hideLoading();
            // Reset to 60 so the handler's first run sees the start value, disables the button and
            // counts down from 59.
            countDownSeconds = 60;
            // Queued rather than run inline, so the first tick happens on a later pass of the main
            // thread's message loop.
            countDownHandler.sendEmptyMessage(MSG_COUNTDOWN);
            countDownButton.setBackgroundResource(R.drawable.corner_gray_btn);
            showResendToast();
        }

        @Override
        public void onFailure(BaseException e) {
            hideLoading();

            // One server code is mapped to a dedicated message string; every other code is turned
            // into text by ManagerError.
            if ("22803".equals(e.getCode())) {
                showTip(getString(R.string.error_22823));
            } else {
                showTip(ManagerError.getErrorInfo(RegisterActivity.this, e.getCode()));
            }
            countDownButton.setEnabled(true);
        }
    };

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so it is
     * bound to the main thread's looper and each tick runs on the UI thread. Each MSG_COUNTDOWN
     * message handles one second and schedules its successor until countDownSeconds reaches 0,
     * giving 60 ticks per successful send.
     */
    final Handler countDownHandler = new Handler() {//定义Handler
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    //倒计时开始时
                    if (countDownSeconds == 60) {
                        countDownButton.setEnabled(false);
                    }

                    // Example trace: the first tick turns 60 into 59 and shows 59 with the suffix;
                    // the tick that turns 1 into 0 skips rescheduling and switches to the resend
                    // label.
                    countDownSeconds--;

                    countDownButton.setText(countDownSeconds + resendText);
                    if (countDownSeconds > 0) {//设置循环
                        Message message = countDownHandler.obtainMessage(MSG_COUNTDOWN);
                        // Each tick schedules exactly one follow-up message one second later,
                        // which keeps the chain running.
                        countDownHandler.sendMessageDelayed(message, 1000);
                    } else {
                        countDownButton.setText(R.string.string_resent);
                        // At the end the button is unlocked only if the current text is still an
                        // 11-digit number starting with 1. This stops a number edited during the
                        // countdown into an invalid one from being sent.
                        if (accountInput.getText().length() == 11 && isValidPhone(accountInput.getText().toString())) {
                            countDownButton.setEnabled(true);
                            countDownButton.setBackgroundResource(R.drawable.corner_blue_btn);
                        } else {
                            countDownButton.setEnabled(false);
                            countDownButton.setBackgroundResource(R.drawable.corner_gray_btn);
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Lets the resend event be reported only for sends after the first one in this activity
     * instance.
     */
    private boolean firstSend = true;

    /**
     * Reads the optional isBind and userId extras before building the views. The presenter gets
     * the AirDeviceManager of the user held by UserManager, and the same manager is kept in
     * airManager for the send-code request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                isBind = bundle.getString("isBind");
                userId = bundle.getString("userId");
            }
        }

        initViews();

        presenter = new RegisterPresenter(this, getAirManager());
        tipDialog = new ToastHelper(RegisterActivity.this, "");
        airManager = getAirManager();
    }

    /**
     * Looks the manager up again on each call and, as a side effect, also stores it in the
     * airManager field.
     */
    private AirDeviceManager getAirManager() {
        airManager = UserManager.getInstance(getApplicationContext()).getUser().airBusinessManager;
        return airManager;
    }

    /**
     * Reuses the base action bar, sets the register title, clears the right icon and routes the
     * left icon's taps to onClick, where it acts as back.
     */
    @Override
    protected View createActionBarView(LayoutInflater inflater, ViewGroup container) {
        View view = super.createActionBarView(inflater, container);
        ((TextView) view.findViewById(R.id.action_title)).setText(R.string.register_title);
        ((ImageButton) view.findViewById(R.id.right_icon)).setImageDrawable(null);
        ((ImageButton) view.findViewById(R.id.left_icon)).setOnClickListener(this);

        return view;
    }

    /**
     * Finds and wires the views and must run after setContentView. Each input gets its watcher and
     * a focus listener that reports an event to EventReporter when it gains focus.
     */
    private void initViews() {
        readmeView = (TextView) findViewById(R.id.readme);
        setReadmeSpan(readmeView);

        registerButton = (Button) findViewById(R.id.btn_register);
        registerButton.setOnClickListener(this);

        accountInput = (ImageEditText) findViewById(R.id.account);
        accountInput.addTextChangedListener(accountWatcher);
        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventReporter.reportClick(RegisterActivity.this, "1000009003");
                }
            }
        });

        passwordInput = (ImageEditText) findViewById(R.id.password);
        passwordInput.addTextChangedListener(passwordWatcher);
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventReporter.reportClick(RegisterActivity.this, "1000009004");
                }
            }
        });

        verifyCodeInput = (ImageEditText) findViewById(R.id.verifi_code);
        verifyCodeInput.addTextChangedListener(codeWatcher);
        // The code field uses ImageEditText's own setOnInputFocusChangeListener instead of the
        // View method used by the other two fields.
        verifyCodeInput.setOnInputFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventReporter.reportClick(RegisterActivity.this, "1000009013");
                }
            }
        });

        countDownButton = (Button) findViewById(R.id.count_down);
        countDownButton.setOnClickListener(this);
        // Starts disabled until the phone watcher sees 11 characters while no countdown is
        // running.
        countDownButton.setEnabled(false);
    }

    /**
     * 校验手机号是否合法
     */
    private boolean isValidPhone(String phoneNumber) {
        // Accepts exactly 11 digits starting with 1, so 16912345678 passes; this looser check
        // gates the register button and the button unlock at the end of a countdown.
        Pattern pattern = Pattern.compile("^1\\d{10}$");
        Matcher matcher = pattern.matcher(phoneNumber);

        return matcher.matches();
    }

    /**
     * 校验手机号是否合法
     */
    private boolean isChinaMobileNumber(String phoneNumber) {
        // Stricter check used only by the send tap: the second digit must be 3, 4, 5, 7 or 8,
        // followed by eight more digits, so 13912345678 passes while 16912345678 is rejected with
        // the invalid-number toast.
        Pattern pattern = Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-9])|(14[0-9]))\\d{8}$");
        Matcher matcher = pattern.matcher(phoneNumber);

        return matcher.matches();
    }

    /**
     * 判断倒计时是否完毕
     */
    private boolean isCountDownFinished() {
        // True both before any countdown (60) and after one ends (0); values 1 to 59 mean a
        // countdown is running.
        return countDownSeconds == 60 || countDownSeconds == 0;
    }

    private void setReadmeSpan(TextView readmeView) {
        SpannableString span = new SpannableString(getResources().getString(R.string
                .readme_register));

        // Colors characters 6 to 17 of the readme string, twelve in all, since the end index 18 is
        // exclusive; setSpan throws if the string is shorter than 18 characters.
        span.setSpan(new ForegroundColorSpan(Color.BLUE), 6, 18,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The same range becomes clickable and opens ProtocolActivity; updateDrawState removes the
        // underline, so the link shows only as blue text.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this,
                        ProtocolActivity.class);
                startActivity(intent);
                EventReporter.reportClick(getContext(), "1000009007");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 6, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        readmeView.setText(span);
        //开始响应点击事件
        readmeView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * After the default back handling, sets the application-wide bind flag to y whenever this
     * screen was opened with a non-empty isBind value.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (!TextUtils.isEmpty(isBind))
            AirDeviceApplication.bindFlag = "y";
    }

    /**
     * Replaced from the bundle in onCreate whenever extras exist, which leaves them null if a key
     * is absent; TextUtils.isEmpty treats null as empty.
     */
    private String isBind = "";
    private String userId = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                // The left icon sets the flag and then calls onBackPressed, which sets it again
                // under the same condition, so both back paths leave the same flag.
                if (!TextUtils.isEmpty(isBind))
                    AirDeviceApplication.bindFlag = "y";
                onBackPressed();
                EventReporter.reportClick(getContext(), "1000009008");
                break;
            case R.id.btn_register:
                // The fields are trimmed before reaching the presenter, while the watchers measure
                // untrimmed lengths.
                String account = accountInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                String code = verifyCodeInput.getText().toString().trim();

                presenter.register(account, password, code);
                EventReporter.reportClick(getContext(), "1000009006");
                break;
            case R.id.count_down:
                // The length check uses the raw text and the pattern uses the trimmed text; an
                // invalid number only shows a toast and leaves the button as it was.
                if (accountInput.getText().length() != 11
                        || !isChinaMobileNumber(accountInput.getText().toString().trim())) {
                    showToast(R.string.string_invalid_phone_num);
                    return;
                }

                // Without a network no request is made; the tip is shown and the button stays
                // usable for another try.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    showTip(getResources().getString(R.string.net_no));
                    countDownButton.setEnabled(true);
                    return;
                }

                showLoading();
                // This sends phoneNumber, taken from the same text that was checked just above.
                phoneNumber = accountInput.getText().toString().trim();
                airManager.applyRegMsgCode(RegisterActivity.this, phoneNumber, "0", "13",
                        sendCodeCallback);

                EventReporter.reportClick(this, "1000009012");
                // Locked right away so that repeated taps cannot send again while the request
                // runs; the callback unlocks it on failure, and on success the countdown keeps it
                // locked.
                countDownButton.setEnabled(false);
                if (firstSend) {
                    firstSend = false;
                } else {
                    EventReporter.reportClick(this, "1000009014");
                }

                break;
        }
    }

    /**
     * Shows a long custom toast across the top of the screen, with its text view made exactly as
     * tall as the action bar.
     */
    private void showResendToast() {
        // Toast
        LayoutInflater inflater = getLayoutInflater();
        View toast_layout = inflater.inflate(R.layout.toast_hint_layout,
                null);
        TextView textView = (TextView) toast_layout
                .findViewById(R.id.send_codes_text);
        textView.setHeight(getActionBar().getHeight());

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);

        toast.setView(toast_layout);
        toast.show();
    }

    /**
     * Shows the message through the ToastHelper created in onCreate; calls made before it exists
     * are ignored.
     */
    private void showTip(String error) {
        if (tipDialog != null) {
            tipDialog.setMessage(error)
                    .show();
        }
    }

    /**
     * Called by the presenter on success; userNum is not used here. The isBind and userId values
     * are forwarded to LoginWelcomeActivity, and RESULT_OK lets a caller that started this screen
     * for a result see that registration finished before the screen closes.
     */
    @Override
    public void onRegisterSuccess(String userNum) {
        Intent intent = new Intent(RegisterActivity.this, LoginWelcomeActivity.class);
        intent.putExtra("isBind", isBind);
        intent.putExtra("userId", userId);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Shows the presenter's error text as-is; the fields and buttons keep their state so the user
     * can retry.
     */
    @Override
    public void onRegisterFailure(String error) {
        showToastText(error);
    }

    /**
     * Each resume reports a page event and opens a timed event that onPause closes with the same
     * id and label, so the timing covers every visible stretch.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventReporter.reportClick(this, "1000009001");
        EventReporter.startEvent(this, "1000009002", "RegisterActivity");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventReporter.endEvent(this, "1000009002", "RegisterActivity");
    }
}
