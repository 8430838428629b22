/*
 * Shows an air comparison web page in a WebView and connects it to the native action bar. onCreate
 * reads the class id, takes the base URL from the provider and loads it with a signed query built
 * from the class id, the stored nickname and the current time. A WebViewClient starts a 60-second
 * timeout on each page start and shows the tappable error view on timeout or load error, while a
 * WebChromeClient drives the progress bar. The page calls back through three JavaScript bridges:
 * one shows or hides the share button, one passes the share text that opens the share list screen,
 * and one stores a page layer count.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.airPk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.ShareThirdPartsListActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirCircleUrlProvider;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.ByteEncodeUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.Md5Utils;

import java.nio.charset.Charset;

public class AirPkAcitivity extends BaseActivity{


    private static final String TAG = "AirPkAcitivity";

    public static final String CLASS_ID_KEY = "classId";
    /**
     * 60 * 1000 = 60000 ms, checked once by the runnable posted in each onPageStarted.
     */
    private static final int PAGE_TIMEOUT_MS = 60 * 1000;//页面加载超时时间
    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread, where it may touch
     * webView and errorView.
     */
    private Handler handler;
    /**
     * Holds the runnable posted by the latest onPageStarted, which onPageFinished and
     * onReceivedError cancel.
     */
    private Runnable timeoutRunnable;

    private String baseUrl = "";
    /**
     * Static, so the value is shared by every instance of this activity; the error view reloads
     * this URL when tapped.
     */
    private static String currentUrl = "";
    private WebView webView;

    private ProgressBar progressBar;
    private TextView errorView;

    /**
     * If the intent has no such extra, this becomes null and the signed string then contains
     * "classId=null".
     */
    private String classId = "";

    ImageButton shareButton;

    private Context context;

    /**
     * Written from the page through LayerNumBridge.
     */
    private int pageLayerNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_layout);
        ButterKnife.bind(this);
        // Must be set before initWebView, because buildSignedUrl reads the nickname from
        // preferences through this context.
        context = this;
        handler = new Handler(Looper.getMainLooper());
        Intent in = getIntent();
        classId = in.getStringExtra(CLASS_ID_KEY);
        AirCircleUrlProvider circleUrlProvider = new AirCircleUrlProvider();
        baseUrl = circleUrlProvider.getAirPkUrl();
        // Runs after classId and baseUrl are set, because it builds and loads the signed URL at
        // once.
        initWebView();

        EventReporter.reportClick(this, "1001008101");

        initActionBar();
    }

    /**
     * Reuses the custom view already attached to the action bar; the share button starts INVISIBLE
     * and appears only when the page calls setShareBtn(true).
     */
    private void initActionBar(){
        View view = getActionBar().getCustomView();
        shareButton = (ImageButton)view.findViewById(R.id.right_icon);
        shareButton.setImageResource(R.drawable.icon_share);
        shareButton.setVisibility(View.INVISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not share directly; it asks the page for its share text, and sharing starts
                // when the page answers through SetShareStr.
                refreshShareInfo();
            }
        });

        view.findViewById(R.id.left_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportClick(context, "1001008103");
                finish();
            }
        });
        TextView detailsTitle = (TextView)view.findViewById(R.id.action_title);
        detailsTitle.setText(getString(R.string.air_pk_title));
    }

    /**
     * ShareBitmap carries a drawable resource id (an int), not a Bitmap.
     */
    private void startShare(final String uriString){
        EventReporter.reportClick(this, "1001008102");
        Intent intent = new Intent(this , ShareThirdPartsListActivity.class);
        intent.putExtra("ShareTitle" , getString(R.string.share_title));
        intent.putExtra("ShareURL" , uriString);
        intent.putExtra("ShareBitmap" ,  R.drawable.share_icon);
        intent.putExtra("ShareText" , getString(R.string.air_pk_share));
        startActivity(intent);
    }



    private void initWebView(){
        webView = (WebView)findViewById(R.id.webView);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        errorView = (TextView)findViewById(R.id.tv_error_view);
        //支持JavaScript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //将图片调整到适合webView的大小
        webSettings.setUseWideViewPort(true);
        // With caching off, every load and every retry fetches the page again.
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置WebViewClient类，用于处理WebView的状态改变等
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                errorView.setVisibility(View.GONE);
                timeoutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Stops and shows the error only if the page is still incomplete after 60
                        // s; a fully loaded page is left alone.
                        if (webView.getProgress() < 100) {
                            webView.stopLoading();
                            showError();
                        }
                    }
                };
                handler.postDelayed(timeoutRunnable, PAGE_TIMEOUT_MS);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                handler.removeCallbacks(timeoutRunnable);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                handler.removeCallbacks(timeoutRunnable);
                showError();
            }
        });
        //设置WebChromeClient类，用于显示加载进度
        webView.setWebChromeClient(new WebChromeClient(){
            //获取加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows the bar again and updates it, so
                // a new load brings it back.
                if(newProgress == 100){
                    progressBar.setVisibility(View.INVISIBLE);
                } else{
                    if(View.INVISIBLE == progressBar.getVisibility()){
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Retry does nothing when no URL was built.
               if(!TextUtils.isEmpty(currentUrl)){
                   webView.loadUrl(currentUrl);
               }
            }
        });
        // No separator is added between the two parts, so baseUrl has to end with one for A, B and
        // SIGN to read as query parameters.
        currentUrl = baseUrl + buildSignedUrl();
        if(!TextUtils.isEmpty(currentUrl)){
            webView.loadUrl(currentUrl);
        } else{
            showError();
        }

        // The page reaches these objects as the JavaScript globals SetShareStr, LocalWebView and
        // SetShareBtn, for example SetShareBtn.setShareBtn(true).
        webView.addJavascriptInterface(new ShareStrBridge(),"SetShareStr");
        webView.addJavascriptInterface(new LayerNumBridge(),"LocalWebView");
        webView.addJavascriptInterface(new ShareBtnBridge(),"SetShareBtn");
    }

    public void refreshShareInfo() {
        webView.loadUrl("javascript:getInfo()");
    }

    /**
     * JavaScript bridge calls arrive on a WebView background thread, so the visibility change is
     * posted to the UI thread.
     */
    class ShareBtnBridge {
        @JavascriptInterface
        public void setShareBtn(final boolean show) {
            LogUtil.logVerbose(TAG, "SetShareBtn.setShareBtn" + " show=" + show+", mRightBtn="+shareButton);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (shareButton != null){
                        shareButton.setVisibility(show?View.VISIBLE:View.INVISIBLE);
                    }
                }
            });

        }
    }

    /**
     * Null or empty text from the page is ignored, so no share screen opens.
     */
    class ShareStrBridge {
        @JavascriptInterface
        public void setShareStr(final String shareStr) {
            if(!TextUtils.isEmpty(shareStr)) {
                shareOnMainThread(shareStr);
            }
        }
    }

    /**
     * Moves startActivity from the bridge thread to the UI thread.
     */
    private void shareOnMainThread(final String shareStr){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startShare(shareStr);
            }
        });
    }

    class LayerNumBridge {
        @JavascriptInterface
        public void setPageLayerNum(final int pageLayerNum){
            LogUtil.logVerbose(TAG, "LocalWebView.setPageLayerNum "+pageLayerNum);
            AirPkAcitivity.this.pageLayerNum = pageLayerNum;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }
    /**
     * The error stays visible until the next onPageStarted hides it.
     */
    private void showError(){
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds "A=<encoded>&B=<timestamp>&SIGN=<signature>". For class id 7, nickname Tom and
     * timestamp T, the plain string is "classId=7##userName=Tom##timestamp=T". Its encoded form
     * becomes A, T becomes B, and SIGN is computed from the plain string, T, the key and the
     * secret. Returns null or empty when encoding fails or gives nothing.
     */
    private String buildSignedUrl(){
        String timeStamp = currentTimestamp();
        String str = "classId="+classId+ "##" + "userName=" + AppPreferences.getInstance(context).getNickname() + "##" + "timestamp=" + timeStamp;

        String encodedStr = null;
        try {
            byte[] bytes = str.getBytes(Charset.defaultCharset());
            encodedStr = ByteEncodeUtils.encodeBytes(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(!TextUtils.isEmpty(encodedStr)){

            // replace already swaps every "+" in one pass, and "%2b" holds no "+", so the loop
            // ends after one pass. Escaping keeps a literal plus from being read as a space when
            // the query is decoded.
            while(encodedStr.contains("+")){
                encodedStr = encodedStr.replace("+", "%2b");
            }
            // The signature covers the plain string and timestamp, not the encoded A value.
            encodedStr = "A="+encodedStr+"&B="+timeStamp + "&SIGN=" + Md5Utils.encryptMd5(
                    str,  timeStamp, getAppKey(), getAppSecret());
        }
        return encodedStr;
    }

    /**
     * The signer's key is the application's app id, and its secret (below) is the application's
     * app key.
     */
    private String getAppKey(){
        return ((AirDeviceApplication)getApplication()).getAppId();
    }

    private String getAppSecret(){
        return ((AirDeviceApplication)getApplication()).getAppKey();
    }
    /**
     * Milliseconds since the epoch as a decimal string. buildSignedUrl calls this once, so the
     * plain string, B and SIGN all use the same value.
     */
    private String currentTimestamp(){
        return "" + System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
