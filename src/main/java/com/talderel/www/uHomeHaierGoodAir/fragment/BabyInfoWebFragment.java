/*
 * Shows a web page inside a fragment. The page address is built once in onCreate from a base URL
 * plus a signed query made from the logged-in user's profile. buildSignedUrl joins the user fields
 * and a timestamp with "##", Base64-encodes them, and adds the timestamp and a signature as query
 * parameters. An empty result leaves the address empty, so the error view is shown instead of a
 * page. The view setup adds a 60-second load timeout, a progress bar, and reload from the error
 * view, the right icon and reload().
 */
package com.talderel.www.uHomeHaierGoodAir.fragment;

import android.graphics.Bitmap;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseFragment;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirCircleUrlProvider;
import com.talderel.www.uHomeHaierGoodAir.utils.Base64Utils;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.SignUtils;

import java.nio.charset.Charset;

/**
 * 宝宝健康
 */
public class BabyInfoWebFragment extends BaseFragment {
    private static final String TAG = "BabyInfoWebFragment";
    /**
     * Load timeout in milliseconds: 60 * 1000 = 60000. A page still under 100% progress one minute
     * after it starts is stopped and the error view is shown.
     */
    private static final int TIMEOUT_MS = 60 * 1000;
    /**
     * Placeholder only; onCreate always overwrites it, with an empty string when signing fails.
     */
    private String url = "www.baidu.com";
    private WebView webView;
    private TextView errorView;
    private ProgressBar progressBar;
    private AppPreferences userSession;
    /**
     * Bound to the main looper in onCreate, so timeout runnables run on the UI thread, where
     * WebView calls and visibility changes are allowed.
     */
    private Handler handler;
    /**
     * Holds the timeout posted by the latest onPageStarted, so onPageFinished and onReceivedError
     * can cancel it.
     */
    private Runnable timeoutRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before buildSignedUrl, which reads the user id, token, nickname and avatar
        // from it; the fragment has to be attached to an activity here.
        userSession = AppPreferences.getInstance(getActivity().getApplicationContext());
        AirCircleUrlProvider netUrlProvider = new AirCircleUrlProvider();
        handler = new Handler(Looper.getMainLooper());
        String s1 = buildSignedUrl("1", "1", "1");
        StringBuilder sb = new StringBuilder();
        // The base pregnancy URL is used only when a signed query exists. Otherwise url becomes
        // empty and createView shows the error view instead of loading.
        if (!TextUtils.isEmpty(s1)) {
            sb.append(netUrlProvider.getPregnancyUrl());
            sb.append(s1);
        }
        url = sb.toString();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    private View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_baby_info_web, container, false);
        // The WebView field outlives the view when the fragment rebuilds its layout, so the
        // previous instance is destroyed before the new one is looked up.
        if (webView != null) {
            webView.destroy();
        }
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        webView = (WebView) rootView.findViewById(R.id.webView);
        errorView = (TextView) rootView.findViewById(R.id.tv_error_view);//error view
        rootView.findViewById(R.id.right_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl(url);
            }
        });
        //載入網頁
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAppCacheEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                errorView.setVisibility(View.GONE);
                // A fresh check is posted on every page start. After 60000 ms it stops loading
                // only if progress is still below 100, so a page that reached 100 is left alone.
                timeoutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.debug("onPageStarted", "Progress = " + webView.getProgress());
                        if (webView.getProgress() < 100) {
                            webView.stopLoading();
                            showError();
                        }
                    }
                };
                handler.postDelayed(timeoutRunnable, TIMEOUT_MS);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Cancels the pending timeout for a page that completed in time.
                handler.removeCallbacks(timeoutRunnable);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // An error ends the load, so the timeout is cancelled and the error view is shown
                // at once instead of after 60 seconds.
                handler.removeCallbacks(timeoutRunnable);
                showError();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden but keeps its space (INVISIBLE). Any lower value makes
                // it visible again, so a reload shows progress anew.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        });
        //连接失败，点击重新加载
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }
            }
        });
        // Initial load. With an empty url (signing failed) nothing is requested and only the error
        // view appears.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            showError();
        }
        return rootView;
    }

    /**
     * Repeats the initial load decision; it relies on createView having run, since webView is
     * assigned only there.
     */
    public void reload() {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            showError();
        }
    }

    private void showError() {
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * 根据当前登录的用户信息生成带签名的请求参数
     *
     * @param modualName 模块类型
     * @param inforTyp   信息类型
     * @param inforID    信息ID
     * @return 请求参数，编码失败时为空
     */
    private String buildSignedUrl(String modualName, String inforTyp, String inforID) {
        // Stays null if encoding throws, which makes the method return null and the caller leave
        // url empty.
        String s = null;
        StringBuilder _signBuilder = new StringBuilder();
        String timestamp = getTimestamp();
        // Missing values get defaults: an empty user id becomes "0", a null token or avatar
        // becomes empty, and an empty nickname becomes 匿名用户. With no login and arguments
        // "1","1","1", the source reads
        // userId=0##token=##name=匿名用户##headPic=##modualType=1##informationType=1##informationId=1##timestamp=
        // followed by the current milliseconds.
        _signBuilder.append("userId=").append(TextUtils.isEmpty(userSession.getUserId()) ? "0" : userSession.getUserId());
        _signBuilder.append("##");
        _signBuilder.append("token=").append(userSession.getToken() == null ? "" : userSession.getToken());
        _signBuilder.append("##");
        _signBuilder.append("name=").append(TextUtils.isEmpty(userSession.getNickname()) ? "匿名用户" : userSession.getNickname());
        _signBuilder.append("##");
        _signBuilder.append("headPic=").append(userSession.getAvatarUrl() == null ? "" : userSession.getAvatarUrl());
        _signBuilder.append("##");
        _signBuilder.append("modualType=").append(modualName);
        _signBuilder.append("##");
        _signBuilder.append("informationType=").append(inforTyp);
        _signBuilder.append("##");
        _signBuilder.append("informationId=").append(inforID);
        _signBuilder.append("##");
        _signBuilder.append("timestamp=").append(timestamp);

        // The same unencoded text is Base64-encoded for A and passed to SignUtils for SIGN, so
        // both share one timestamp.
        String signSource = _signBuilder.toString();

        try {
            s = Base64Utils.encode(signSource.getBytes(Charset.defaultCharset()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(s)) {
            // Each '+' from Base64 is written as its percent-encoded form %2b so it is not read as
            // a space in the query; other characters are left as they are.
            while (s.contains("+")) {
                s = s.replace("+", "%2b");
            }
            // The result has the form A=<encoded source>&B=<timestamp>&SIGN=<signature> and is
            // appended directly after the base URL.
            StringBuilder query = new StringBuilder();
            query.append("A=").append(s);
            query.append("&");
            query.append("B=").append(timestamp);
            query.append("&");
            query.append("SIGN=").append(SignUtils.getSign(signSource, timestamp, getAppKey(), getAppSecret()));
            s = query.toString();
        }
        return s;
    }

    /**
     * 获取当前时间戳（毫秒）
     *
     * @return
     */
    private String getTimestamp() {
        // Milliseconds since the epoch as a decimal string; the same value is embedded in the
        // signed text and sent as B.
        StringBuilder sb = new StringBuilder();
        sb.append(System.currentTimeMillis());
        return sb.toString();

    }

    private String getAppKey() {
        // Casts the host application, so the fragment must be attached to an activity whose
        // application is an AirDeviceApplication.
        return ((AirDeviceApplication) getActivity().getApplication()).getAppKey();
    }

    private String getAppSecret() {
        return ((AirDeviceApplication) getActivity().getApplication()).getAppSecret();
    }

    class SetTitle {
        @JavascriptInterface
        public void setTitle(final String title) {
            LogUtil.debug(TAG, "setTitle title is " + title);
        }
    }

}
