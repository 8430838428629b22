/*
 * Declares two no-argument void callbacks, shownews and hideNews, for implementers.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.cicue.toast.ActivityJumper;
import com.cicue.toast.ToastUtils;
import com.cicue.toast.ViewFinder;
import com.galdarix.diy.mall.api.MallAPI;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.presenter.LoginPresenter;
import com.talderel.www.uHomeHaierGoodAir.activity.login.view.LoginView;
import com.talderel.www.uHomeHaierGoodAir.activity.register.RegisterActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.constant.IntentKeys;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.net.ApiPaths;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.AppUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceInfoUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.NetWorkUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.AppToast;
import com.talderel.www.uHomeHaierGoodAir.widget.ImageEditText;

import java.util.Set;

/**
 * Runs a phone-number login that links the third-party account details held in LoginActivity's
 * static fields. In onCreate a token is requested, and a 200 reply triggers a captcha image
 * request; the presenter returns it through verificationCode(token, code), which stores the token.
 * Sending an SMS first checks the number with identifierPhone; avaliable then asks for the SMS
 * code with that captcha token, and smsCodeSuccess starts a one-second countdown on
 * countdownHandler. Login sends the phone, SMS code, third-party values and a signed device id
 * through thirdLogin. loginSuccess then runs finishLogin, which saves the session, broadcasts it
 * and opens the home screen.
 */
public class LoginMoveActivity extends BaseActivity implements LoginView{
    /*** 定义发送验证码倒计时消息*/
    private static final int COUNTDOWN_WHAT = 1;
    @BindView(R.id.login_move_account)
    ImageEditText loginMoveAccount;
    @BindView(R.id.login_move_code)
    ImageEditText loginMoveCode;
    @BindView(R.id.login_move_verificationcode)
    ImageView loginMoveVerificationcode;
    @BindView(R.id.login_move_sms)
    ImageEditText loginMoveSms;
    @BindView(R.id.login_move_sms_send)
    TextView loginMoveSmsBtn;
    @BindView(R.id.login_move_login)
    Button loginMoveLogin;
    @BindView(R.id.login_move_register)
    TextView loginMoveRegister;

    /**
     * Click handler for the captcha image, so tapping the picture fetches a new one. It does the
     * same as refresh and is distinct from the two-argument verificationCode presenter callback
     * below.
     */
    @OnClick(R.id.login_move_verificationcode)
    public void verificationCode(){//验证码图片按钮点击
        if(!NetWorkUtils.isNetworkConnected(this)){
            AppToast.show(this, getString(R.string.net_no));
            return;
        }
        requestVerificationCode();
    }

    @OnClick(R.id.login_move_load_view)
    public void refresh(){//验证码图片刷新按钮点击
        if(!NetWorkUtils.isNetworkConnected(this)){
            AppToast.show(this, getString(R.string.net_no));
            return;
        }
        requestVerificationCode();
    }
    /**
     * Seconds left before another SMS may be sent. smsCodeSuccess resets it to 60 before the first
     * tick, and the handler treats 60 as the sign of that first tick.
     */
    private int countdownSeconds = 60;
    /**
     * Each COUNTDOWN_WHAT message decrements the counter, shows it with resendSuffix, and reposts
     * itself 1000 ms later until the counter reaches 0. For example, the first tick turns 60 into
     * 59 and shows 59 followed by the suffix; 59 more ticks bring it to 0, where the resend text
     * is shown.
     */
    final Handler countdownHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case COUNTDOWN_WHAT:{
                    // Only the first tick after a reset sees 60, so the send button is disabled
                    // once at the start rather than on every tick.
                    if(countdownSeconds == 60){
                        loginMoveSmsBtn.setEnabled(false);
                    }
                    countdownSeconds--;
                    loginMoveSmsBtn.setText(countdownSeconds +resendSuffix);
                    loginMoveSmsBtn.setTextColor(0xff969696);
                    loginMoveSmsBtn.setBackgroundColor(0xffffffff);
                    lineView.setVisibility(View.VISIBLE);
                    // While time remains the handler schedules its own next tick; there is no
                    // other timer, so removing this stops the countdown after one second.
                    if(countdownSeconds > 0){
                        Message m = countdownHandler.obtainMessage(COUNTDOWN_WHAT);
                        countdownHandler.sendMessageDelayed(m,1000);
                    }else{
                        loginMoveSmsBtn.setText(R.string.string_resent);
                        loginMoveSmsBtn.setTextColor(0xffffffff);
                        lineView.setVisibility(View.GONE);
                        //需判断手机号是否合法
                        if(loginMoveAccount.getText().length() == 11 && AppUtils.isMobileNumber(loginMoveAccount.getText().toString())){
                            loginMoveSmsBtn.setEnabled(true);
                            loginMoveSmsBtn.setBackgroundResource(R.drawable.corner_blue_btn);
                        }else{
                            loginMoveSmsBtn.setEnabled(false);
                            loginMoveSmsBtn.setBackgroundResource(R.drawable.corner_gray_btn);
                        }
                    }
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Looked up in onCreate; shown while the countdown runs and hidden when it ends.
     */
    private View lineView;
    private String resendSuffix = "秒后重发";
    /**
     * Checks run in this order: network, the trimmed number (exactly 11 characters and
     * isMobileNumber), network, and a non-empty captcha. Only then is the number sent to the
     * presenter. The SMS itself is requested later, from avaliable.
     */
    @OnClick(R.id.login_move_sms_send)
    public void smsSend(){//短信验证码获取按钮

        if(!NetWorkUtils.isNetworkConnected(this)){
            AppToast.show(this, getString(R.string.net_no));
            return;
        }
        //判断电话合法性
        String account = loginMoveAccount.getText().toString().trim();
        if(account.length() != 11 || !AppUtils.isMobileNumber(account)){
            showToast(R.string.string_invalid_phone_num);
            return;
        }
        //判断网络连接
        if(!NetWorkUtils.isNetworkConnected(this)){
            AppToast.show(this, R.string.net_no);
            return;
        }
        // The captcha text is required because avaliable sends it, together with
        // verificationToken, in the SMS request.
        String verificationCode = loginMoveCode.getText().toString();
        if(verificationCode.equals("")){
            ToastUtils.showToast(getContext(),getString(R.string.user_verifationcode_first));
            return;
        }
        // Asynchronous; the answer comes back through avaliable, or through onFailure with its
        // mode string.
        presenter.identifierPhone(ApiPaths.BASE_URL,account);

    }

    /**
     * Only the SMS field is checked for emptiness here; the login button is enabled only by
     * inputWatcher, once all three fields contain text.
     */
    @OnClick(R.id.login_move_login)
    public void login(){//登录按钮点击
        if(!NetWorkUtils.isNetworkConnected(this)){
            AppToast.show(this, getString(R.string.net_no));
            return;
        }
        String account = loginMoveAccount.getText().toString();
        String sms = loginMoveSms.getText().toString();

        if(sms.equals("")){
            ToastUtils.showToast(getContext(),getString(R.string.user_smscode_first));
        }else{
            String appId = ((AirDeviceApplication)getApplication()).getAppId();
            String appKey = ((AirDeviceApplication)getApplication()).getAppKey();
            String uuid = DeviceInfoUtils.getClientId(getContext());
            // The request signature is derived from the application's appId and appKey plus the
            // device client id, and the same uuid and appId are sent alongside it.
            String signator = AppUtils.getSign(appId,appKey,uuid);
            // Sends the third-party type, open id, token and info read from LoginActivity's static
            // fields along with the phone and SMS code. Success arrives in loginSuccess and
            // failure in onFailure with mode "thirdLogin".
            presenter.thirdLogin(
                    ApiPaths.BASE_URL,
                    "haokongqi",
                    ApiPaths.APP_SECRET,
                    "password", "sms",account,sms,
                    LoginActivity.thirdPartyType,LoginActivity.thirdPartyOpenId,LoginActivity.thirdPartyToken,LoginActivity.thirdPartyInfo,
                    "type_uhome_social_token",
                    uuid,appId,signator);
        }
    }

    /**
     * Opens registration with THIRD_REFRESH_KEY set to "y" in the bundle.
     */
    @OnClick(R.id.login_move_register)
    public void register(){//用户注册
        if(!NetWorkUtils.isNetworkConnected(this)){
            AppToast.show(this, getString(R.string.net_no));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(IntentKeys.THIRD_REFRESH_KEY, "y");
        ActivityJumper.start(this,RegisterActivity.class,bundle);
    }
    /**
     * Created in onCreate; every click handler and callback path goes through it.
     */
    LoginPresenter presenter;

    /**
     * Captcha token from the latest verificationCode callback, sent with the SMS request. It stays
     * empty until the first captcha arrives.
     */
    private String verificationToken = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_login_move_layout);
        ButterKnife.bind(this);
        titleView.setText(R.string.login_move_title);
        presenter = new LoginPresenter(getContext(),this);
        presenter.attachView(this);
        //重新获取token
        TokenManager.requestToken(getContext(), new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what == 200){
                    presenter.verificationCode(ApiPaths.BASE_URL);
                }
            }
        });

        // One watcher on all three inputs keeps the login button state in step with whichever
        // field changes.
        loginMoveSms.addTextChangedListener(inputWatcher);
        loginMoveAccount.addTextChangedListener(inputWatcher);
        loginMoveCode.addTextChangedListener(inputWatcher);
        //将获取到的用户名自动填充
        if(getIntent().hasExtra(IntentKeys.THIRD_MOVE_KEY)){
            loginMoveAccount.setText(getIntent().getStringExtra(IntentKeys.THIRD_MOVE_KEY));
            loginMoveRegister.setVisibility(View.GONE);
        }
        // These two views are not bound by annotation, so they are found here.
        // requestVerificationCode, the presenter callbacks and the countdown all use them, so this
        // must happen before any of those run.
        loadView = (ImageView) ViewFinder.findView(getWindow(),R.id.login_move_load_view);
        lineView = ViewFinder.findView(getWindow(),R.id.login_move_line);
    }

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            //判断所有的输入框是否已经输入了内容
            if(loginMoveSms.getText().length() > 0 && loginMoveCode.getText().length() > 0 && loginMoveAccount.getText().length() > 0){
                loginMoveLogin.setEnabled(true);
            }else{
                loginMoveLogin.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public void actionbarLeft(View view) {
        finish();
    }

    /**
     * Reacts only to the modes "smscode", "thirdLogin" and "verification"; any other mode is
     * ignored. A captcha failure stops the spinner but leaves it visible.
     */
    @Override
    public void onFailure(String mode, String message) {
        if(mode.equals("smscode")){
            loginMoveSmsBtn.setEnabled(true);
        }else if(mode.equals("thirdLogin")){
            loginMoveLogin.setText(R.string.user_move_retry);
        }else if(mode.equals("verification")){
            loadView.clearAnimation();
        }
    }

    /**
     * Stops and hides the spinner, keeps the token for the SMS request, and shows the decoded
     * image. An undecodable code gives a null bitmap, which clears the picture.
     */
    @Override
    public void verificationCode(String token, String code) {
        loadView.clearAnimation();
        loadView.setVisibility(View.GONE);
        verificationToken = token;
        loginMoveVerificationcode.setImageBitmap(decodeImage(code));
    }

    /**
     * Resets the counter and sends the first tick immediately; later ticks are posted by the
     * handler itself.
     */
    @Override
    public void smsCodeSuccess() {
        stopProgressDialog();
        countdownSeconds = 60;
        countdownHandler.sendEmptyMessage(COUNTDOWN_WHAT);
        loginMoveSmsBtn.setBackgroundResource(R.drawable.corner_gray_btn);
        //显示发送成功的提示
        showSmsSentToast();
    }

    @Override
    public void registerSuccess(String accessToken, String userId) {

    }

    @Override
    public void loginSuccess(String status, String accessToken, String userId) {
        //保存用户登录的帐号
        AppPreferences.getInstance(getContext()).setLoginAccount(loginMoveAccount.getText().toString());
        finishLogin(userId,accessToken);
    }

    /**
     * Proceeds to request the login SMS only when the flag is true; false ends the flow silently.
     */
    @Override
    public void avaliable(Boolean occupied) {//判断手机号是否可用
        if(occupied){
            presenter.smsCode(ApiPaths.BASE_URL,
                    loginMoveAccount.getText().toString()
                    , "login", verificationToken, loginMoveCode.getText().toString());
        }
    }

    /**
     * Takes the text after the first comma, so for a data-URI style value "prefix,payload" only
     * payload is Base64-decoded. Null input, a missing comma or bad Base64 is caught and returns
     * null.
     */
    public Bitmap decodeImage(String data){
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(data.split(",")[1],Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes,0,bytes.length);
        }catch (Exception e){
            e.printStackTrace();
        }
        return  bitmap;
    }

    /**
     * Updates the HTTP access token, clears the pending flag and marks the login successful.
     * Inside the try it saves the token and user id, sets a refresh flag, binds the push alias and
     * broadcasts the login to this package only. Any exception there is swallowed, so afterLogin,
     * the IM login, the home screen and the device-changed broadcast still run.
     */
    private void finishLogin(String userId, String accessToken){
        HttpManager.updateAccessToken(accessToken);
        AirDeviceApplication.pendingLoginFlag = "";
        //保存登录标志为登录成功
        AppPreferences.getInstance(getContext()).setLoginSuccess("yes");
        try{
            //发送登录广播
            Intent intent = new Intent().setAction("com.talderel.ACTION.login");
            intent.setPackage(getPackageName());
            intent.putExtra("userId",userId);
            intent.putExtra("token",accessToken);
            //seve token and userId
            AppPreferences.getInstance(getContext()).setToken(accessToken);
            AppPreferences.getInstance(getContext()).setUserId(userId);
            // Reads the token back from preferences, so it must come after setToken above.
            MallAPI.getInstance().setAccessToken(AppPreferences.getInstance(getContext()).getUserToken());
            // Only one of the two refresh flags is set: reloginRefreshFlag when this is a relogin,
            // loginRefreshFlag otherwise.
            if(AirDeviceApplication.reloginFlag.equals("y")){
                AirDeviceApplication.reloginRefreshFlag = "y";
            }else{
                AirDeviceApplication.loginRefreshFlag = "y";
            }
            //绑定推送别名
            JPushInterface.setAlias(getContext(), userId, new TagAliasCallback() {
                @Override
                public void gotResult(int status, String alias, Set<String> tags) {
                }
            });
            sendBroadcast(intent);
        }catch(Exception e){

        }
        AppUtils.afterLogin(this);
        ((AirDeviceApplication)getApplication()).loginIm();
        Intent intent = new Intent(LoginMoveActivity.this,HomeMainActivity.class);
        startActivity(intent);
        sendBroadcast(new Intent().setAction("com.haieruhom.ACTION.device_changed"));

        finish();
    }
    /**
     * Inflates a custom layout and shows it as a long toast at the top, stretched across the
     * width. Its text height is matched to the action bar.
     */
    private void showSmsSentToast() {//显示验证码验证码短信发送成功
        View toastView = getLayoutInflater().inflate(R.layout.toast_hint_layout, null);
        TextView tv = (TextView) toastView.findViewById(R.id.send_codes_text);
        tv.setHeight(getActionBar().getHeight());
        Toast toast = new Toast(getContext());
        toast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL, 0,0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();

    }
    private ImageView loadView;//显示加载旋转中的图标
    private Animation rotateAnimation;//旋转的动画
    /**
     * Shows the spinning load view and clears the old image, then fetches a token and a new
     * captcha. The spinner stops in verificationCode or in onFailure with mode "verification".
     */
    private void requestVerificationCode() {//重新获取验证码
        loadView.setVisibility(View.VISIBLE);
        loginMoveVerificationcode.setImageDrawable(null);
        rotateAnimation = AnimationUtils.loadAnimation(this,R.anim.rotation);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadView.startAnimation(rotateAnimation);

        //重新获取token
        TokenManager.requestToken(getContext(), new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what == 200){
                    presenter.verificationCode(ApiPaths.BASE_URL);
                }
            }
        });
    }
}
