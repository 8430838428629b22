/*
 * Shows the energy-consumption ranking page for one device in a WebView. The page URL is built
 * from the MAC in the host intent plus the user id, nickname and avatar held in preferences.
 * loadPage fills an AirConsumptionScore, asks AirCircleUrlProvider for the URL and loads it. A
 * 60-second check started on each page start shows the error view if progress is still below 100,
 * and tapping the error view loads again. When loading reaches 100 the host activity's share
 * button appears. The page reaches back through two JavaScript bridges to send an SMS or start
 * sharing, and the host asks the page for share info through getShareInfo or reloadWithInfo.
 */
package com.talderel.www.uHomeHaierGoodAir.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumptionranking.EnergyConsumptionRankingActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.AirConsumptionScore;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirCircleUrlProvider;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

import java.util.Date;

/**
 * 能耗榜界面
 */

public class EnergyRankingFragment extends Fragment {

    private final static String TAG = EnergyRankingFragment.class.getSimpleName();/**

     * webview加载页面超时时间
     */
        private final static int TIMEOUT_MS = 60 * 1000;
    private View rootView;

    private WebView webView;
    /**
     * url地址
     */
    private String url;
    /**
     * 加载进度条
     */
    private ProgressBar progressBar;
    /**
     * 错误信息展示视图
     */
    private TextView errorView;
    /**
     * 返回按钮视图
     */
    private TextView backView;

    /**
     * Bound to the main looper, so the timeout check runs on the UI thread.
     */
    private Handler handler;

    /**
     * Replaced on every onPageStarted; onPageFinished and onReceivedError remove only the latest
     * one.
     */
    private Runnable timeoutRunnable;

    /**
     * Read from the "mMAC" intent extra; loadPage reads the same extra again instead of this
     * field.
     */
    private String mac;

    public EnergyRankingFragment() {
    }


    /**
     * Created once and refilled on each loadPage, so every reload sends a fresh timestamp on the
     * same object.
     */
    AirConsumptionScore score;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mac = getActivity().getIntent().getStringExtra("mMAC");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept when the view is recreated, but its children are looked up and
        // the WebView is set up again each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_webview_layout, container, false);
        }
        errorView = (TextView) rootView.findViewById(R.id.tv_error_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        webView = (WebView) rootView.findViewById(R.id.webView);
        handler = new Handler(Looper.getMainLooper());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                errorView.setVisibility(View.GONE);
                // Example: if progress is still 80 after 60000 ms, loading stops and the error
                // view shows; at 100 nothing happens.
                timeoutRunnable  = new Runnable() {
                    @Override
                    public void run() {
                        if (webView.getProgress() < 100) {
                            webView.stopLoading();
                            showErrorView();
                        }
                    }
                };
                handler.postDelayed(timeoutRunnable, TIMEOUT_MS);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Cancels the pending check, so a finished page is never reported as timed out.
                handler.removeCallbacks(timeoutRunnable);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                handler.removeCallbacks(timeoutRunnable);
                showErrorView();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides, the share button shows and the back view follows
                // canGoBack; below 100 the bar is made visible again if hidden and updated.
                if (newProgress == 100) {// 已加载完毕
                    progressBar.setVisibility(View.INVISIBLE);
                    if (getActivity() != null) {
                        // The fragment must be hosted by EnergyConsumptionRankingActivity for this
                        // cast to succeed.
                        ImageButton btn = ((EnergyConsumptionRankingActivity) getActivity()).getShareButton();
                        if (btn != null) {
                            btn.setVisibility(View.VISIBLE);
                        }
                    }
                    if (backView != null) {// backView可能为空
                        if (view.canGoBack()) {
                            backView.setVisibility(View.VISIBLE);
                        } else {
                            backView.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {// 加载中
                    if (View.INVISIBLE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }

        });

        // These names are the JavaScript objects the page calls, as in
        // SetMessage.setMessage(phone).
        webView.addJavascriptInterface(new SetMessage(), "SetMessage");
        webView.addJavascriptInterface(new SetShareStrNew(), "SetShareStrNew");

        // 重新加载按钮点击事件
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });

        // First load; the same method runs again when the error view is tapped.
        loadPage();

        return rootView;


    }


    private void loadPage() {

        if (score == null) {
            score = new AirConsumptionScore();
        }
        String mac = getActivity().getIntent().getStringExtra("mMAC");
        score.setMac(mac);
        String userId = AppPreferences.getInstance(getActivity()).getUserId();
        String nickname = AppPreferences.getInstance(getActivity()).getNickname();
        String headPic = AppPreferences.getInstance(getActivity()).getAvatarUrl();
        score.setUsername(nickname);
        score.setHeadPic(headPic);
        score.setUserId(userId);
        score.setFlag("N");
        // Current time in milliseconds, sent as its decimal string.
        long timestamp = new Date().getTime();
        score.setTimestamp(timestamp + "");

        // A class name is set only when the device found for this MAC is an AirConditioner;
        // otherwise any class name from an earlier load stays on the reused score.
        UpDevice upDevice = UserManager.getInstance(getActivity()).getUser().deviceManager.findDeviceByMac(score.getMac());

        if (upDevice instanceof AirConditioner){
            //是空调设备
            AirConditioner ac = (AirConditioner) upDevice;
            score.setClassname(ac.getClassInfo().getName());
            System.out.println("\u662f\u7a7a\u8c03\u8bbe\u5907\uff01");
        }else {
            System.out.println("\u4e0d\u662f\u7a7a\u8c03\u8bbe\u5907\uff01");
        }

        // An empty URL goes straight to the error view without loading anything.
        url = new AirCircleUrlProvider().getConsumptionScoreUrl(score, getAppKey(), getAppSecret());
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            showErrorView();
        }
    }

    private String getAppKey() {
        String appKey = ((AirDeviceApplication) getActivity().getApplication()).getAppId();
        return appKey;

    }

    private String getAppSecret() {
        String appSecret = ((AirDeviceApplication) getActivity().getApplication()).getAppKey();
        return appSecret;
    }

    /**
     * 显示错误消息视图
     */

    private void showErrorView() {

        errorView.setVisibility(View.VISIBLE);
    }

    //浏览器向客户端传递信息，即传递信息到java
    class SetMessage {
        @JavascriptInterface
        public void setMessage(String phone) {
            // An empty number is ignored; otherwise the localized friend message is sent to it
            // through the SMS app.
            if (!TextUtils.isEmpty(phone)) {
                String msg = getString(R.string.string_friend_msg);
                sendSms(phone, msg);
            }
        }
    }

    /**
     * Drops the first character of any number longer than one character before building the smsto:
     * URI, so "x138" becomes "138".
     */
    public void sendSms(String phone, String msg) {
        if (phone != null && phone.length() > 1) {
            phone = phone.substring(1);
        }
        Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        it.putExtra("sms_body", msg);
        startActivity(it);
    }

    class SetShareStrNew {
        @JavascriptInterface
        public void setShareStrNew(String iconUrl, String shareUrl) {
            // Sharing starts only when the page gives a non-empty icon URL; shareUrl is passed on
            // unchecked and the title comes from resources.
            if (!TextUtils.isEmpty(iconUrl)) {
                String shareTitle = getString(R.string.share_title);
                ((EnergyConsumptionRankingActivity) getActivity()).startShare(iconUrl, shareTitle, shareUrl);
            }
        }
    }

    /** Asks the page for its share information (title, link, icon). */
    public void getShareInfo() {
        // Calls the page's global getInfo() function without reloading the page.
        webView.loadUrl("javascript:getInfo()");
    }

    /**
     * Same call as getShareInfo, but only while the host's focusLostFlag is set; the flag is
     * cleared first, so repeat calls do nothing until it is set again, and nothing happens while
     * detached.
     */
    public void reloadWithInfo(){
        Activity activity = getActivity();
        if(activity != null){
            if(((EnergyConsumptionRankingActivity)(activity)).focusLostFlag){
                ((EnergyConsumptionRankingActivity)(activity)).focusLostFlag = false;
                webView.loadUrl("javascript:getInfo()");
            }
        }
    }
}
