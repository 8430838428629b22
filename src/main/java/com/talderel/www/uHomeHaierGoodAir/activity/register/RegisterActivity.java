/*
 * Drives phone-number sign-up. The user loads an image captcha, requests an SMS code, sets a
 * password and registers, and the screen then logs in with the same credentials and opens the home
 * screen. Taps go through onClick, which validates the fields and calls LoginPresenter. The
 * presenter answers through the LoginView and RegisterView callbacks further down
 * (verificationCode, avaliable, smsCodeSuccess, registerSuccess, loginSuccess, onFailure). Sending
 * an SMS needs a loaded captcha first, because smsCode passes the verificationKey stored by
 * verificationCode together with the typed image code. The fields phoneNumber and countDown are
 * shared by the text watcher, the send tap and the countdown Handler.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cicue.toast.ActivityJumper;
import com.cicue.toast.ToastUtils;
import com.galdarix.diy.mall.api.MallAPI;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.constant.IntentKeys;
import com.talderel.www.uHomeHaierGoodAir.activity.ProtocolActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginMoveActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginWelcomeActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.TokenManager;
import com.talderel.www.uHomeHaierGoodAir.activity.login.presenter.LoginPresenter;
import com.talderel.www.uHomeHaierGoodAir.activity.login.view.LoginView;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.net.ApiPaths;
import com.talderel.www.uHomeHaierGoodAir.presenter.RegisterPresenter;
import com.talderel.www.uHomeHaierGoodAir.ui.view.RegisterView;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.AppUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceInfoUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.NetWorkUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.ImageEditText;
import com.talderel.www.uHomeHaierGoodAir.widget.TipToast;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;

import java.util.Set;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements
		View.OnClickListener, LoginView, RegisterView {

    private static final String TAG = "RegisterActivity";
    /**
     * Rebuilt on each captcha refresh and run on loadingView until verificationCode or a
     * verification failure clears it.
     */
    Animation rotateAnimation;
    private ImageEditText accountEdit;
    private Button registerButton;
    private RegisterPresenter registerPresenter;
    private ImageEditText verifiCodeEdit;
    private ImageEditText passwordEdit;
    private TextView readmeText;
    private ToastHelper toaster;
    private TextView countDownText;
	private AirDeviceManager airManager;

    //defalut 60s
    private int countDown = 60;
    /**
     * Meaning of countDown: 60 means no tick has run since the last reset, 1 to 59 means a
     * countdown is running, and 0 means it has finished. MSG_COUNT_DOWN is the only message
     * countDownHandler acts on.
     */
    private final static int MSG_COUNT_DOWN = 1;
    /**
     * Appended to the remaining seconds; for example, countDown 59 gives the label "59秒后重发".
     */
    private String resendSuffix = "秒后重发";
    public final static int MAX_COUNTDOWN_SECONDS = 120;
    private View dividerLine;
    private LoginPresenter loginPresenter;
    private ImageView verificationCodeImage;
    private ImageEditText registerCodeEdit;
    /**
     * True until the first number passes the availability check in avaliable; later checks also
     * report a resend event.
     */
    private boolean firstSend = true;
    /**
     * Number the SMS request in avaliable is sent to; set by the send tap, and by inputWatcher
     * while no countdown runs.
     */
    private String phoneNumber;
    /**
     * Starts true; each tap on passwordToggle flips it and switches the input type and the icon.
     */
    private boolean passwordVisible = true;
    private ImageView passwordToggle;
    /**
     * Token that came with the latest captcha image, sent with the typed image code in the SMS
     * request; it stays at its initial value until a captcha has loaded.
     */
    private String verificationKey = "";
    private ImageView loadingView;


    /**
     * Shared by the account, password and SMS-code fields, so an edit in any one of them
     * re-evaluates the register button.
     */
    private TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The register button needs all three fields non-empty; the image-code field is not
            // checked here, only on the tap.
            if (accountEdit.getText().length() > 0
                    && passwordEdit.getText().length() > 0
                    && verifiCodeEdit.getText().length() > 0) {
                registerButton.setEnabled(true);
            } else {
                registerButton.setEnabled(false);
            }
            // The captured number is frozen while a countdown runs; the send tap refreshes it from
            // the field.
            if (accountEdit.getText().length() == 11 && isCountDownFinished()) {
                phoneNumber = accountEdit.getText().toString().trim();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_layout);
        // The views must exist before the watchers, presenters and captcha callback below touch
        // them.
        initViews();
        registerPresenter = new RegisterPresenter(this, loadAirManager());
        toaster = new ToastHelper(this, "");
		airManager = loadAirManager();
        loginPresenter = new LoginPresenter(getContext(), this);
        loginPresenter.attachView(this);
        // Fetches a token first. The Handler is created on the main thread, so it runs there, and
        // only a message whose what is 200 triggers the captcha request, whose image arrives in
        // verificationCode. Any other result leaves the captcha empty until the user taps the
        // image.
        TokenManager.requestToken(getContext(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 200) {
                    loginPresenter.verificationCode(ApiPaths.BASE_URL);//请求验证码
                }
            }
        });
    }

	/**
	 * Reads the current user's air-device manager from UserManager and also stores it in
	 * airManager, so the field is set even when the return value is not kept.
	 */
	private AirDeviceManager loadAirManager() {
        UserManager userManager = UserManager.getInstance(getContext());
        airManager = userManager.getUser().airBusinessManager;
		return airManager;
	}

    /**
     * Sets up the title bar: the register title, no right icon, and a back arrow routed to
     * onClick.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = super.createView(inflater, container);
        ((TextView) view.findViewById(R.id.action_title)).setText(R.string.register_title);
        ((ImageButton) view.findViewById(R.id.right_icon)).setImageDrawable(null);
        ((ImageButton) view.findViewById(R.id.left_icon)).setOnClickListener(this);
        return view;
    }

    private void initViews() {

        readmeText = (TextView) findViewById(R.id.readme);
        setReadmeText(readmeText);

        registerButton = (Button) findViewById(R.id.btn_register);
        registerButton.setOnClickListener(this);

        accountEdit = (ImageEditText) findViewById(R.id.account);
        accountEdit.addTextChangedListener(inputWatcher);
        // The focus listeners only report an analytics click when a field gains focus; losing
        // focus does nothing.
        accountEdit.setOnInputFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventReporter.reportClick(RegisterActivity.this, "1000009003");
                }
            }
        });
        passwordEdit = (ImageEditText) findViewById(R.id.password);
        passwordEdit.addTextChangedListener(inputWatcher);
        passwordEdit.setOnInputFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventReporter.reportClick(RegisterActivity.this, "1000009004");
                }
            }
        });
        verifiCodeEdit = (ImageEditText) findViewById(R.id.verifi_code);
        verifiCodeEdit.addTextChangedListener(inputWatcher);
        verifiCodeEdit.setOnInputFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    EventReporter.reportClick(RegisterActivity.this, "1000009013");
                }
            }
        });
        passwordToggle = (ImageView) findViewById(R.id.register_pwd_see);
        passwordToggle.setOnClickListener(this);
        verificationCodeImage = (ImageView) findViewById(R.id.register_verificationcode);
        verificationCodeImage.setOnClickListener(this);
        // The image-code field has no text watcher, so typing in it does not change the register
        // button.
        registerCodeEdit = (ImageEditText) findViewById(R.id.register_code);
        countDownText = (TextView) findViewById(R.id.count_down);
        countDownText.setOnClickListener(this);
        loadingView = (ImageView) findViewById(R.id.register_load_view);
        dividerLine = findViewById(R.id.register_line);
    }

    /**
     * Looser check: a 1 followed by exactly ten digits, so "12012345678" passes here but fails
     * isChinaMobile. It is used only to re-enable the send button when a countdown ends.
     */
    private boolean isPhoneNumber(final String phoneNumberText) {
        String regex = "^1\\d{10}$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(phoneNumberText).matches();
    }

    /**
     * Accepts eleven digits whose first two are 13, 14, 15, 17 or 18; for example, "13812345678"
     * matches and "16012345678" does not. Both tap handlers pair it with an explicit length check.
     */
    private boolean isChinaMobile(final String phoneNumberText) {
        String regex = "^((13[0-9])|(15[0-9])|(18[0-9])|(17[0-9])|(14[0-9]))\\d{8}$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(phoneNumberText).matches();
    }

    /**
     * True when no countdown is running: countDown is 60 before the first tick after
     * smsCodeSuccess resets it, and 0 after the last tick.
     */
    private boolean isCountDownFinished() {
        if (countDown == 60 || countDown == 0) {
            return true;
        }
        return false;
    }

    /**
     * Colours characters 6 to 17 of the readme string blue and makes the same range open
     * ProtocolActivity. The string resource must hold at least 18 characters, or setSpan throws.
     */
    private void setReadmeText(TextView textView) {
        String source = getResources().getString(R.string.readme_register);
        SpannableString sp = new SpannableString(source);
        sp.setSpan(new ForegroundColorSpan(Color.BLUE), 6, 18,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan protocolClickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent i = new Intent(RegisterActivity.this,
                        ProtocolActivity.class);
                startActivity(i);
                EventReporter.reportClick(getContext(),"1000009007");//点击注册协议
            }

            // Replaces the default link styling, which would also set the link colour; the blue
            // comes from the ForegroundColorSpan above.
            @Override
            public void updateDrawState(TextPaint ds) {
                // 去下划线
                ds.setUnderlineText(false);
            }

        };
        sp.setSpan(protocolClickableSpan, 6, 18,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sp);
        // Without LinkMovementMethod the ClickableSpan would receive no taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Runs in two passes. Back and the password toggle act first, whatever the network state.
     * Then, for any tap including those two, it shows the no-network tip and stops when offline,
     * so only the register, send and captcha taps are blocked by it.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_icon:
                onBackPressed();
                EventReporter.reportClick(getContext(), "1000009008");
                break;
            case R.id.register_pwd_see:
                if (passwordVisible) {
                    // 129 is the text class with the password variation, which masks the input;
                    // 144 below is the visible-password variation value.
                    passwordEdit.setInputType(129);
                    passwordToggle.setImageResource(R.drawable.password_invisible);
                    passwordVisible = false;
                } else {
                    passwordEdit.setInputType(144);
                    passwordToggle.setImageResource(R.drawable.icon_password_visible);
                    passwordVisible = true;
                }
                break;
            default:
                break;
        }
        if (!NetWorkUtils.isNetworkAvailable(this)) {//检测网络
            showErrorTip(getResources().getString(R.string.net_no));
            return;
        }
        switch (v.getId()) {
            case R.id.btn_register:
                // Register tap: checks the phone format, then a non-empty image code, then the
                // password rule, in that order; the first failure shows its message and stops. For
                // example, "1381234567" (ten digits) stops at the first check.
                String phoneNumber = accountEdit.getText().toString().trim();
                String passWord = passwordEdit.getText().toString().trim();
                String codeNumber = verifiCodeEdit.getText().toString().trim();
                if (phoneNumber.length() != 11 || !isChinaMobile(phoneNumber)) {
                    showToast(R.string.string_invalid_phone_num);
                    break;
                }
                if (registerCodeEdit.getText().toString().equals("")) {
                    ToastUtils.showToast(getContext(), getString(R.string.user_verifationcode_first));
                    break;
                }
                // The register event below is reported for a valid request and also after an
                // invalid-password tip, but not after the two earlier failures.
                if (AppUtils.isPasswordValid(passWord)) {
                    loginPresenter.register(ApiPaths.BASE_URL,
                            phoneNumber, codeNumber, passWord);
                } else {
                    TipToast.show(this, getString(R.string.password_not_avaliable));
                }
                EventReporter.reportClick(getContext(),"1000009006");//注册
                break;
            case R.id.count_down:
                // Send-code tap: runs the same three checks, then records the number and asks
                // whether it is already registered. The SMS itself is only requested later, from
                // avaliable.
                String phone = accountEdit.getText().toString().trim();
                if (phone.length() != 11 || !isChinaMobile(phone)) {
                    showToast(R.string.string_invalid_phone_num);
                    break;
                }
                if (registerCodeEdit.getText().toString().equals("")) {
                    ToastUtils.showToast(getContext(), getString(R.string.user_verifationcode_first));
                    break;
                }
                if (!AppUtils.isPasswordValid(passwordEdit.getText().toString().trim())) {
                    TipToast.show(this, getString(R.string.password_not_avaliable));
                    break;
                }
                // Overwrites any value inputWatcher kept during a countdown, so avaliable sends to
                // the number that just passed the checks.
                this.phoneNumber = phone;
                loginPresenter.identifierPhone(ApiPaths.BASE_URL, phone);
                break;
            case R.id.register_verificationcode:
                refreshVerificationCode();
                break;
            case R.id.register_load_view:
                refreshVerificationCode();
                break;
            default:
                break;
        }

    }

    /**
     * Clears the old image and spins loadingView, then repeats the token-and-captcha sequence from
     * onCreate; the spinner stops in verificationCode or on a "verification" failure.
     */
    private void refreshVerificationCode() {
        loadingView.setVisibility(View.VISIBLE);
        verificationCodeImage.setImageDrawable(null);
        // A new Animation is loaded on each tap, with a linear interpolator so it turns at a
        // constant speed.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotation);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        loadingView.startAnimation(rotateAnimation);
        TokenManager.requestToken(getContext(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 200) {
                    loginPresenter.verificationCode(ApiPaths.BASE_URL);//请求验证码
                }
            }
        });
    }

    /**
     * One-second ticker that schedules itself: each MSG_COUNT_DOWN decrements countDown and posts
     * the next message while countDown is above zero. After smsCodeSuccess sets 60, the first tick
     * shows 59, and the 60th tick, 59 seconds later, reaches 0 and restores the button.
     */
    final Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNT_DOWN:
                    // Only the first tick after a reset sees 60, so the button is disabled once
                    // per countdown.
                    if (countDown == 60) {
                        countDownText.setEnabled(false);
                    }
                    countDown--;
                    countDownText.setText(countDown + resendSuffix);
                    countDownText.setTextColor(0xff969696);
                    countDownText.setBackgroundColor(Color.WHITE);
                    dividerLine.setVisibility(View.VISIBLE);
                    if (countDown > 0) {
                        Message message = countDownHandler
                                .obtainMessage(MSG_COUNT_DOWN);
                        countDownHandler.sendMessageDelayed(message, 1000);
                    } else {
                        // At zero the label shows the resend text. The button is enabled only if
                        // the field's current text passes isPhoneNumber; the stored phoneNumber is
                        // not what is checked.
                        dividerLine.setVisibility(View.GONE);
                        countDownText.setText(R.string.string_resent);
                        countDownText.setTextColor(Color.WHITE);
                        if (accountEdit.getText().length() != 11 || !isPhoneNumber(accountEdit.getText().toString())) {
                            countDownText.setEnabled(false);
                            countDownText
                                    .setBackgroundResource(R.drawable.corner_gray_btn);
                        } else {
                            countDownText.setEnabled(true);
                            countDownText
                                    .setBackgroundResource(R.drawable.corner_blue_btn);
                        }

                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Shows a custom long toast pinned to the top edge and stretched across the width, with its
     * text as tall as the action bar.
     */
    private void showSendCodeToast() {
        LayoutInflater li = getLayoutInflater();
        View v = li.inflate(R.layout.toast_hint_layout, null);
        TextView hintText = (TextView) v.findViewById(R.id.send_codes_text);
        hintText.setHeight(getActionBar().getHeight());
        Toast toast = new Toast(getContext());
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(v);
        toast.show();
    }

    /**
     * Does nothing while toaster is null, which is the case until onCreate creates it.
     */
    private void showErrorTip(String text) {
        if (toaster != null) {
            toaster.setMessage(text).show();
        }
    }

    /**
     * RegisterView result: opens the welcome screen and closes this one with RESULT_OK; unlike
     * registerSuccess, it does not log in.
     */
    @Override
    public void onRegisterSuccess(String userNum) {
        Intent intent = new Intent(RegisterActivity.this,
                LoginWelcomeActivity.class);
        startActivity(intent);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onRegisterFailure(String message) {
        showToast(message);
    }

    /**
     * The timed event started here ends in onPause, so each visible period counts as one event.
     * The click event fires on every resume, including a return from the protocol page.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventReporter.reportClick(this,"1000009001");
        EventReporter.startEvent(this,"1000009002","RegisterActivity");
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    protected void onPause() {
        super.onPause();
        EventReporter.endEvent(this,"1000009002","RegisterActivity");
    }

    /**
     * Routes presenter failures by method name; any name other than these three is ignored.
     */
    @Override
    public void onFailure(String method, String message) {
        // The SMS request failed: closes the dialog opened in avaliable and re-enables sending,
        // since no countdown has started.
        if (method.equals("smscode")) {
            stopProgressDialog();
            countDownText.setEnabled(true);
        } else if (method.equals("login")) {
            Intent intent = new Intent();
            intent.putExtra(IntentKeys.REGISTER_LOGIN_KEY, accountEdit.getText().toString());
            ActivityJumper.jump(this, LoginActivity.class, intent.getExtras());
        } else if (method.equals("verification")) {
            // Stops the spinner's rotation but leaves it visible, with the captcha image still
            // empty.
            loadingView.clearAnimation();
        }
    }

    /**
     * Captcha result: hides the spinner, keeps the token for the SMS request and shows the decoded
     * image. A code that cannot be decoded yields a null bitmap, which leaves the image empty.
     */
    @Override
    public void verificationCode(String token, String code) {
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
        verificationKey = token;
        verificationCodeImage.setImageBitmap(decodeBase64Bitmap(code));
    }

    /**
     * Resets countDown to 60 and posts the first tick, which runs only after this method returns.
     * The gray background set here is therefore replaced by white when that tick runs.
     */
    @Override
    public void smsCodeSuccess() {
        stopProgressDialog();
        countDown = 60;
        countDownHandler.sendEmptyMessage(MSG_COUNT_DOWN);
        countDownText.setBackgroundResource(R.drawable.corner_gray_btn);
        showSendCodeToast();
    }

    /**
     * Only the second comma-separated piece is decoded, so anything after a second comma is
     * dropped. Any failure, such as no comma or bad Base64, is caught and returns null, and
     * BitmapFactory also returns null for bytes that are not an image.
     */
    public Bitmap decodeBase64Bitmap(String src) {
        Bitmap decodedByte = null;
        try {
            byte[] decodedData;
            // data URI: the image data follows the first comma
            String[] parts = src.split(",");
            String partToDecode = parts[1];
            decodedData = android.util.Base64.decode(partToDecode, android.util.Base64.DEFAULT);
            decodedByte = BitmapFactory.decodeByteArray(decodedData, 0, decodedData.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodedByte;
    }

    /**
     * LoginView result of the register call. If the launching intent has THIRD_REFRESH_KEY, it
     * hands the account to LoginMoveActivity; otherwise it logs in at once with the typed account
     * and password, and the answer comes back in loginSuccess or as a "login" failure.
     */
    @Override
    public void registerSuccess(String accessToken, String userId) {
        if (getIntent().hasExtra(IntentKeys.THIRD_REFRESH_KEY)) {
            openLoginMove();
        } else {
            String appId = ((AirDeviceApplication) getApplication()).getAppId();
            String secret = ((AirDeviceApplication) getApplication()).getAppKey();
            String oem = DeviceInfoUtils.getClientId(getContext());
            // The app key is derived from the app id, the app secret and the device client id read
            // just above.
            String appKey = AppUtils.generateAppKey(appId, secret, oem);
            String haierId = accountEdit.getText().toString();
            String haierPsw = passwordEdit.getText().toString();
            loginPresenter.login(ApiPaths.BASE_URL, "YOUR_CLIENT_ID",
                    ApiPaths.APP_SECRET, "password",
                    "basic_password", haierId,
                    haierPsw, "type_uhome_common_token", oem, appId, appKey, "", "");
        }
    }

    /**
     * Stores the typed account as the login account, then finishes the session setup in
     * completeLogin.
     */
    @Override
    public void loginSuccess(String status, String accessToken, String userId) {
        AppPreferences.getInstance(getContext()).setLoginAccount(accountEdit.getText().toString());//设置登录账号
        completeLogin(userId, accessToken);
    }

    /**
     * Answer to identifierPhone. A registered number gets a tip and no SMS. Otherwise it shows
     * progress, requests the SMS with the stored captcha key and the typed image code, and
     * disables the button until smsCodeSuccess or an "smscode" failure.
     */
    @Override
    public void avaliable(Boolean occupied) {
        if (occupied) {
            TipToast.show(this, R.string.phone_not_avaliable);
        } else {
            showProgressDialog();
            // Uses the number that the send tap checked.
            loginPresenter.smsCode(ApiPaths.BASE_URL, phoneNumber, "registration", verificationKey, registerCodeEdit.getText().toString());
            EventReporter.reportClick(this, "1000009012");//获取验证码
            countDownText.setEnabled(false);
            // The first request reports only the send event; every later one on this screen also
            // reports the resend event.
            if (firstSend) {
                firstSend = false;
            } else {
                EventReporter.reportClick(this, "1000009014");
            }
        }
    }

    /**
     * Passes the typed account under THIRD_MOVE_KEY; this screen is not finished.
     */
    private void openLoginMove() {
        Intent intent = new Intent();
        intent.putExtra(IntentKeys.THIRD_MOVE_KEY, accountEdit.getText().toString());
        ActivityJumper.jump(this, LoginMoveActivity.class, intent.getExtras());
    }

    /**
     * Publishes the new session. The token goes to HttpManager, the preferences and the mall
     * client, and the user id goes to the preferences and the push alias. It then broadcasts the
     * login, opens the home screen and finishes with RESULT_OK.
     */
    private void completeLogin(String userId, String accessToken) {
        HttpManager.updateAccessToken(accessToken);
        AirDeviceApplication.loginExtra = "";
        AppPreferences.getInstance(getContext()).setLoginSuccess("yes");
        // Scoped to this package, so only this app's receivers get the user id and token; the
        // device_changed broadcast near the end has no package set.
        Intent intentAction = new Intent().setAction("com.talderel.ACTION.login").setPackage(getPackageName());
        intentAction.putExtra("userId", userId);
        intentAction.putExtra("token", accessToken);
        AppPreferences.getInstance(getContext()).setToken(accessToken);
        AppPreferences.getInstance(getContext()).setUserId(userId);
        // Runs after setToken, so the mall client gets the token as read back from the preferences
        // once the new one is written.
        MallAPI.getInstance().setAccessToken( AppPreferences.getInstance(getContext()).getUserToken());
        // loginEntryFlag decides which done flag is set; it is cleared at the end, so the next
        // login counts as normal unless the flag is set again.
        if (AirDeviceApplication.loginEntryFlag.equals("y")) {
            AirDeviceApplication.entryLoginDone = "y";
        } else {
            AirDeviceApplication.normalLoginDone = "y";
        }
        // Binds push messages to this user id; the result callback ignores both success and
        // failure.
        JPushInterface.setAlias(getContext(), userId, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
        sendBroadcast(intentAction);
        AppUtils.onLoginSuccess(this);
        ((AirDeviceApplication) getApplication()).loginIm();
        // setResult has to come before finish for the result to reach the caller.
        setResult(Activity.RESULT_OK);
        startActivity(new Intent(this, HomeMainActivity.class));
        sendBroadcast(new Intent().setAction("com.haieruhom.ACTION.device_changed"));
        AirDeviceApplication.loginEntryFlag = "";
        finish();

    }
}
