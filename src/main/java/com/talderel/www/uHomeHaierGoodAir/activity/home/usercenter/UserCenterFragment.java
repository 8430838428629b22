/*
 * Drives the user-centre tab: shows the user's name, avatar and unread count, opens the help,
 * settings, device, profile, points and chat pages, and runs the sign-in and points queries
 * against the score provider. The view is refreshed by a preference listener, by a
 * permission-guarded login and new-message receiver, on resume, and when the profile screen
 * returns. onCreate registers both listeners and onDestroy unregisters them, so they stay paired.
 * Unread chat messages show a badge that the chat entry clears and reports to the optional news
 * callback.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.home.usercenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.XNSDKListener;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.HelpCenterActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.ProfileActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.WebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.devicemanagment.DeviceManagementActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.usercenter.interfaces.NewsInterface;
import com.talderel.www.uHomeHaierGoodAir.activity.MessageCenterActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.quit.SystemSettingsActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseFragment;
import com.talderel.www.uHomeHaierGoodAir.bean.result.SignInfoResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirCircleUrlProvider;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.ui.view.AutoVerticalScrollTextView;
import com.talderel.www.uHomeHaierGoodAir.utils.BroadcastActions;
import com.talderel.www.uHomeHaierGoodAir.utils.ByteEncodeUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.ImageLoader;
import com.talderel.www.uHomeHaierGoodAir.utils.Md5Utils;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

import java.nio.charset.Charset;

/**
 * 用户中心Fragment
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener, XNSDKListener {

    private static final String TAG = "UserCenterFragment";
    private TextView messageNumView;
    private TextView nameView;
    private AirCircleUrlProvider scoreProvider;
    private TextView signBtn;
    private View userIntegralView;
    /**
     * Last total score returned by the server; starts as "0" and is overwritten by each successful
     * sign-in or score reply.
     */
    private String sumScore = "0";
    public UserCenterFragment() {
    }
    private ImageView avatarView;
    private AppPreferences userInfoStore;
/**
 * Optional receiver of badge show and hide events; the no-argument constructor leaves it null, so
 * each use checks for null first.
 */
private NewsInterface newsCallback;
    public UserCenterFragment(NewsInterface callback) {

        newsCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // userInfoStore is kept so that onDestroy can unregister the same listener on the same
        // instance.
        userInfoStore =AppPreferences.getInstance(getActivity());
        userInfoStore.registerPreferenceListener(preferenceListener);

        //注册用户中心信息修改监听
        registerAccountReceiver();

        scoreProvider = new AirCircleUrlProvider();
        // Makes this fragment the chat SDK's listener, so unread-message notices reach
        // onUnReadMsg.
        Ntalker.getInstance().setSDKListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    private View markRedView;
    private View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_center_layout, container, false);

        View headerLayout = view.findViewById(R.id.user_header_layout);
        headerLayout.setOnClickListener(this);
        //消息中心
        view.findViewById(R.id.rl_message_center).setOnClickListener(this);
        //设备管理
        view.findViewById(R.id.rl_device_manage).setOnClickListener(this);
        //帮助中心
        view.findViewById(R.id.rl_help_center).setOnClickListener(this);
        view.findViewById(R.id.smart_run_manager).setOnClickListener(this);
        //系统设置
        view.findViewById(R.id.rl_system_settings).setOnClickListener(this);
        view.findViewById(R.id.user_integral_linear).setOnClickListener(this);
        view.findViewById(R.id.state_grid_info).setOnClickListener(this);
        messageNumView = (TextView) view.findViewById(R.id.message_num);
        nameView = (TextView) view.findViewById(R.id.name);
        avatarView = (ImageView) view.findViewById(R.id.avatar);
        markRedView = view.findViewById(R.id.mark_red_img);
        userIntegralView=view.findViewById(R.id.user_integral);
        userIntegralView.setOnClickListener(this);
        signBtn=(TextView)view.findViewById(R.id.user_integral_btn);
        signBtn.setOnClickListener(this);
        kefuNewsView=(ImageView)view.findViewById(R.id.state_kefu_news);
        scoreScrollView=(AutoVerticalScrollTextView)view.findViewById(R.id.user_integral_newscore);

        // Runs last, because it writes into nameView and avatarView, which are only found above.
        refreshUserInfo();

        return view;
    }


    private AutoVerticalScrollTextView scoreScrollView;
    @Override
    public void onClick(View v) {
        // Taps that arrive while the fragment is detached have no activity and are ignored. The
        // cast assumes the host is HomeMainActivity, since ensureLoggedIn is called on it.
        HomeMainActivity activity = (HomeMainActivity) getActivity();
        Intent intent = new Intent();
        if (activity != null) {
            switch (v.getId()) {

                // The page opens only when ensureLoggedIn returns true, but the click event is
                // reported either way.
                case R.id.rl_device_manage:
                    if(activity.ensureLoggedIn()){
                        intent.setClass(activity, DeviceManagementActivity.class);
                        startActivity(intent);
                    }
                    EventReporter.reportClick(getActivity(),"1004004000");
                    break;
    //帮助中心
                case R.id.rl_help_center:
                    intent.setClass(activity, HelpCenterActivity.class);
                    startActivity(intent);
                    EventReporter.reportClick(getActivity(),"1004006000");
                    break;
                case R.id.rl_message_center:
                    if(activity.ensureLoggedIn()){
                        intent.setClass(activity, MessageCenterActivity.class);
                        startActivity(intent);
                    }
                    EventReporter.reportClick(getActivity(),"1004003000");
                    break;
                case R.id.rl_system_settings:
                    intent.setClass(activity, SystemSettingsActivity.class);
                    startActivity(intent);
                    EventReporter.reportClick(getActivity(),"1004007000");
                    break;
                case R.id.state_grid_info:
                    // Opening the chat clears the unread badge here and, through newsCallback, in
                    // the host.
                    kefuNewsView.setVisibility(View.INVISIBLE);
                    if(newsCallback!=null)
                    newsCallback.hideNews();
                    ChatParamsBody chatBody = new ChatParamsBody();
                    chatBody.startPageTitle="好空气APP";
                    chatBody.startPageUrl="http://service.example:8470/acbizCms/aircircle/post_detail_anonymity.do?threadId=ffc22606-5187-4cb3-b6e5-494dcbe4a92c";
                    Ntalker.getInstance().startChat(v.getContext(),
                            "YOUR_NTALKER_SETTING_ID",
                            "",
                            null,
                            null,
                            chatBody);
                    break;

                // A signed-in user gets the profile screen with request code 110, which
                // onActivityResult matches to reload the name and avatar; otherwise only a
                // different click event is reported.
                case R.id.user_header_layout:
                    if(activity.ensureLoggedIn()){
                        intent.setClass(activity, ProfileActivity.class);
                        startActivityForResult(intent, 110);
                        EventReporter.reportClick(getActivity(),"1004008000");
                        break;
                    }
                    EventReporter.reportClick(getActivity(),"1004009000");

                    break;
                case R.id.user_integral_linear:
                    if(activity.ensureLoggedIn()){
                        intent.setClass(activity, WebActivity.class);
                        // The user id is appended as "userId=<id>" directly to whatever
                        // getMyScoreUrl returns, with no separator added here.
                        String url=scoreProvider.getMyScoreUrl()+"userId="+userInfoStore.getUserId();
                    /*
                    传地址
                     */
                        intent.putExtra("url", url);
                        intent.putExtra("title",getResources().getString(R.string.string_my_integral));
                        startActivity(intent);
                        EventReporter.reportClick(getActivity(),"1004008003");
                    }

                    break;
                case R.id.user_integral_btn:
                    signIn();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * 签到提交的参数
     * @return
     */
    private String buildSignedParams(){
        StringBuilder loadBuilder = new StringBuilder();
        String time = System.currentTimeMillis() + "";
       String params = loadBuilder.append("userId=")
                .append(TextUtils.isEmpty(userInfoStore.getUserId())?"0":userInfoStore.getUserId()).toString();

        String bs64Data = null;
        try {
            bs64Data = ByteEncodeUtils.encode(params.getBytes(Charset.defaultCharset()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(bs64Data)) {
            // Each '+' becomes "%2b" so it reaches the server as a plus sign and is not decoded as
            // a space in a form-encoded body.
            while (bs64Data.contains("+")) {
                bs64Data = bs64Data.replace("+", "%2b");
            }
            String appId = ((AirDeviceApplication) getActivity().getApplication()).getAppId();
            String appKey = ((AirDeviceApplication) getActivity().getApplication()).getAppKey();
            String signDta = "";
            // The signature is computed over the plain params, not the encoded A value, with the
            // same time that goes into B.
            signDta = Md5Utils.encryptMd5(params, time, appId,
                    appKey);
            StringBuilder params1 = new StringBuilder();
            params1.append("A=");
            params1.append(bs64Data);
            params1.append("&B=");
            params1.append(time);
            params1.append("&SIGN=");
            params1.append(signDta);
            bs64Data= params1.toString();
        }
        return bs64Data;
    }

    private ImageView kefuNewsView;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110) {
            refreshUserInfo();
        }
    }

    /**
     * 刷新消息数量
     */
    private void refreshMessageCount() {
        String userId = AppPreferences.getInstance(getActivity()).getUserId();
        int unreadCount = DatabaseManager.getInstance(getActivity()).countUnreadInformation(userId);
        if (unreadCount != 0) {
            messageNumView.setText(unreadCount + "");
            messageNumView.setVisibility(View.VISIBLE);
        } else {
            messageNumView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the header from stored preferences. Logged in with no nickname shows a gray prompt,
     * and a nickname shows in white; the avatar is loaded from its URL, with the default image as
     * placeholder and on error. Logged out shows the login text and the default avatar.
     */
    private void refreshUserInfo() {
        Activity activity = getActivity();
        // Guards against calls from the listener or receiver while the fragment is detached.
        if (activity != null) {
            AppPreferences appPreferences = AppPreferences.getInstance(activity);
            String nickname = appPreferences.getNickname();
            String avatarUrl = appPreferences.getAvatarUrl();

            boolean isLogin = ((AirDeviceApplication) activity.getApplication()).isLoggedIn();
            if (isLogin) {
                if (TextUtils.isEmpty(nickname)) {
                    nameView.setText(R.string.string_click_change_nickname);
                    nameView.setTextColor(activity.getResources().getColor(R.color.light_gray));
                } else {
                    nameView.setText(nickname);
                    nameView.setTextColor(activity.getResources().getColor(R.color.white));
                }
                ImageLoader.getInstance(getContext()).displayImage(avatarUrl, R.drawable.usercenter_default_img, R.drawable.usercenter_default_img, avatarView);
            } else {
                nameView.setText(R.string.string_login);
                nameView.setTextColor(activity.getResources().getColor(R.color.light_gray));
                avatarView.setImageResource(R.drawable.usercenter_default_img);
            }
        }
    }

    /**
     * Only changes to the user info, avatar or nickname keys redraw the header; every other key is
     * ignored.
     */
    SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if ("user_info_json".equals(key) || "avatar_url".equals(key) || "nickname".equals(key)) {
                refreshUserInfo();
            } else if ("state_grid_user_status".equals(key)){

            }
        }
    };
    private AccountReceiver accountReceiver = new AccountReceiver();

    /**
     * 签到
     */
    private void signIn() {
        EventReporter.reportClick(getActivity(),"1004008001");
        final String userId= AppPreferences.getInstance(getActivity()).getUserId();
        if(TextUtils.isEmpty(userId)){
            userIntegralView.setVisibility(View.GONE);
        }else {
            signBtn.setEnabled(false);
            scoreProvider.requestSignIn(getContext(),buildSignedParams(), new IUiCallback() {
                @Override
                public void onSuccess(Object object) {
                    // The reply can arrive after the fragment is detached, when getResources and
                    // getActivity would fail, so late callbacks are dropped.
                    if (!isAdded()) {
                        return;
                    }
                    handleSignInResult((SignInfoResult) object);
                }
                public void handleSignInResult(SignInfoResult signInResult) {
                    // Only the "00000" code changes the view; any other code leaves the button
                    // disabled, as signIn left it. State "0" re-enables the button for signing;
                    // any other state marks it as signed and animates the new total into the score
                    // view.
                    if ("00000".equals(signInResult.getRetCode())) {//00000成功，1失败
                        String state = signInResult.getState();
                        sumScore = signInResult.getSumScore();
                        if (state != null) {
                            if (state.equals("0")) {//状态state 0：未签到 1：已签到
                                signBtn.setText(R.string.string_no_sign);
                                signBtn.setTextColor(getResources().getColor(R.color.lightyellow2));
                                signBtn.setBackgroundResource(R.drawable.corner_lightyellow2_btn);
                                signBtn.setEnabled(true);
                            } else {
                                EventReporter.reportClick(getActivity(),"1004008002");
                                signBtn.setEnabled(false);
                                signBtn.setText(R.string.string_signed);
                                signBtn.setTextColor(getResources().getColor(R.color.white));
                                signBtn.setBackgroundResource(R.drawable.corner_white_btn);
                                if (sumScore != null) {
                                    scoreScrollView.enableAnimation();
                                    scoreScrollView.setText(sumScore);
                                }
                            }
                        } else {
                            signBtn.setEnabled(true);
                        }
                        String id= AppPreferences.getInstance(getActivity()).getUserId();
                        if(TextUtils.isEmpty(id)){
                            userIntegralView.setVisibility(View.GONE);
                        }else {
                            // userId was captured when the request was sent; if the stored id
                            // changed or the user logged out meanwhile, the panel is hidden rather
                            // than showing another account's points.
                            if(isLoggedIn()&&id.equals(userId)){
                                userIntegralView.setVisibility(View.VISIBLE);
                            }else {
                                userIntegralView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                @Override
                public void onFailure(BaseException e) {
                    if (!isAdded()) {
                        return;
                    }
                    String id= AppPreferences.getInstance(getActivity()).getUserId();
                    if(TextUtils.isEmpty(id)){
                        userIntegralView.setVisibility(View.GONE);
                    }else {
                        // On failure the button is re-enabled only when the same user is still
                        // logged in, so they can retry.
                        if(isLoggedIn()&&id.equals(userId)){
                            signBtn.setEnabled(true);
                            userIntegralView.setVisibility(View.VISIBLE);
                        }else {
                            userIntegralView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * 查询积分
     */
    private void queryScore() {
        final String userId= AppPreferences.getInstance(getActivity()).getUserId();
        if(TextUtils.isEmpty(userId)){
            userIntegralView.setVisibility(View.GONE);
        }else {
            userIntegralView.setEnabled(false);
            scoreProvider.requestMyScore(getContext(), userId, new IUiCallback() {
                @Override
                public void onSuccess(Object object) {
                    if (!isAdded()) {
                        return;
                    }
                    handleScoreResult((SignInfoResult) object);
                }
                public void handleScoreResult(SignInfoResult signInResult) {
                    if ("00000".equals(signInResult.getRetCode())) {//00000成功，1失败
                        String state = signInResult.getState();
                        sumScore = signInResult.getSumScore();
                        if (state != null) {
                            if (state.equals("0")) {//状态state 0：未签到 1：已签到
                                signBtn.setText(R.string.string_no_sign);
                                signBtn.setTextColor(getResources().getColor(R.color.lightyellow2));
                                signBtn.setBackgroundResource(R.drawable.corner_lightyellow2_btn);
                                signBtn.setEnabled(true);
                            } else {
                                signBtn.setEnabled(false);
                                signBtn.setText(R.string.string_signed);
                                signBtn.setTextColor(getResources().getColor(R.color.white));
                                signBtn.setBackgroundResource(R.drawable.corner_white_btn);
                            }
                        }
                        if (sumScore != null) {
                            scoreScrollView.setNoAnimation();
                            scoreScrollView.setText(sumScore);
                        }
                    }
                    userIntegralView.setEnabled(true);
                    String id= AppPreferences.getInstance(getActivity()).getUserId();
                    if(TextUtils.isEmpty(id)){
                        userIntegralView.setVisibility(View.GONE);
                    }else {
                        if(isLoggedIn()&&id.equals(userId)){
                            userIntegralView.setVisibility(View.VISIBLE);
                        }else {
                            userIntegralView.setVisibility(View.GONE);
                        }
                    }
                }
                @Override
                public void onFailure(BaseException e) {
                    if (!isAdded()) {
                        return;
                    }
                    String id= AppPreferences.getInstance(getActivity()).getUserId();
                    if(TextUtils.isEmpty(id)){
                        userIntegralView.setVisibility(View.GONE);
                    }else {
                        if(isLoggedIn()&&id.equals(userId)){
                            userIntegralView.setVisibility(View.VISIBLE);
                        }else {
                            userIntegralView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Both fields are set to null after unregistering, so a repeated call skips them.
        super.onDestroy();
        if (preferenceListener != null) {
            userInfoStore.unregisterPreferenceListener(preferenceListener);
            preferenceListener = null;
        }

        if (accountReceiver != null) {
            getActivity().unregisterReceiver(accountReceiver);
            accountReceiver = null;
        }
    }

    private void registerAccountReceiver() {
        // accountReceiver starts non-null and is only cleared in onDestroy, so registration
        // happens once per fragment instance.
        if (accountReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.talderel.ACTION.logout");
            filter.addAction("com.galdarix.goodair2.new.message");
            filter.addAction("com.talderel.ACTION.login");
            // Passing BroadcastActions.PERMISSION means only senders holding that permission can
            // reach the receiver; the null handler delivers onReceive on the main thread.
            getActivity().registerReceiver(accountReceiver, filter, BroadcastActions.PERMISSION, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The red mark is driven by a static flag on the settings activity and is only ever shown
        // here.
        if(SystemSettingsActivity.hasNewVersion){
            markRedView.setVisibility(View.VISIBLE);
        }
        refreshMessageCount();
        refreshUserInfo();
        if(isLoggedIn()){//查询积分
            queryScore();
        }else {
            userIntegralView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the login flag from the application object; it needs an attached activity.
     */
    private boolean isLoggedIn(){
        return ((AirDeviceApplication) getActivity().getApplication()).isLoggedIn();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            EventReporter.reportClick(getActivity(),"1004004002");
            EventReporter.endEvent(getActivity(),"1004002000",TAG);

        }else{
            EventReporter.reportClick(getActivity(),"1004001000");
            EventReporter.startEvent(getActivity(),"1004002000",TAG);
            EventReporter.reportClick(getActivity(),"1004004002");
        }
    }

    @Override
    public void onChatMsg(boolean b, String s, String s1, String s2, long l, boolean b1) {

    }

    @Override
    public void onUnReadMsg(String name, String body, String user, int id) {
        if(id>0){
            if(newsCallback!=null)
                newsCallback.shownews();
            kefuNewsView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClickMatchedStr(String s, String s1) {

    }

    @Override
    public void onClickUrlorEmailorNumber(int i, String s) {

    }

    @Override
    public void onClickShowGoods(int i, int i1, String s, String s1, String s2, String s3, String s4, String s5) {

    }

    @Override
    public void onError(int i) {

    }

    /**
     * Every action, including logout, first resets the avatar to the default image. New messages
     * then recount the badge, and login redraws the header, which reloads the avatar from
     * preferences.
     */
    class AccountReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (avatarView != null) {
                avatarView.setImageResource(R.drawable.usercenter_default_img);
            }
            if (intent != null) {
                if (intent.getAction().equals("com.galdarix.goodair2.new.message")) {
                    refreshMessageCount();
                } else if (intent.getAction().equals("com.talderel.ACTION.login")) {
                    refreshUserInfo();
                }
            }
        }
    }

}
