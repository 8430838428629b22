/*
 * Shows a web page given by the "url" and "title" intent extras, with a progress bar, an error
 * view and back and close controls in a custom action bar. Each page start posts a 60-second
 * timeout on a main-thread Handler. Finishing or failing the load cancels that timeout; if it
 * fires first, loading stops and the error view appears. Back moves through the WebView's history
 * before it closes the activity. Tapping the error view reloads the original url.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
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

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class WebViewActivity extends BaseActivity {
    private WebView webView;
    private String url;
    private String title;
    private ProgressBar progressBar;
    private TextView closeView;
    private TextView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // url and title are read before super.onCreate, so they are set if the base class builds
        // the action bar during creation; createActionBarView reads title.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_layout);

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, TIMEOUT_MS, 1);

        errorView = (TextView) findViewById(R.id.tv_error_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);
        // Bound to the main looper so the timeout and the JavaScript close callback run on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(false); // 不使用缓存

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                errorView.setVisibility(View.GONE);
                // 超时仍未加载完成则停止加载并显示错误页
                timeoutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Progress below 100 means the page is still loading after TIMEOUT_MS, so
                        // loading stops and the error view is shown.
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
                // Cancels the pending timeout so a page that loaded does not later show the error
                // view.
                handler.removeCallbacks(timeoutRunnable);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                handler.removeCallbacks(timeoutRunnable);
                showError();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides and the close button appears only when there is history to
                // go back through. closeView is null-checked because it is only assigned in
                // createActionBarView.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                    if (closeView != null) {
                        if (view.canGoBack()) {
                            closeView.setVisibility(View.VISIBLE);
                        } else {
                            closeView.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // The bar is shown again when a new load starts after an earlier one
                    // completed.
                    if (View.INVISIBLE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        });

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }
            }
        });
        // With no url the error view is shown at once, and tapping it does nothing.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            showError();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending timeout so it cannot run against the destroyed activity.
        handler.removeCallbacks(timeoutRunnable);
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected View createActionBarView(LayoutInflater inflater, ViewGroup container) {
        View actionView = inflater.inflate(R.layout.actionbar_web_view_layout, null);
        TextView titleView = (TextView) actionView.findViewById(R.id.action_title);
        titleView.setText(title);
        TextView backView = (TextView) actionView.findViewById(R.id.left_icon);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        closeView = (TextView) actionView.findViewById(R.id.tv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        return actionView;
    }

    private void showError() {
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * JavaScript bridge methods run off the main thread, so close() posts finish() to the
     * main-thread handler.
     */
    class CloseWebView {
        @JavascriptInterface
        public void close() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    private Runnable timeoutRunnable;
    private Timer timer;
    private Handler handler;
    /**
     * 60 seconds: the time a page may load before the timeout stops it.
     */
    private final static int TIMEOUT_MS = 60 * 1000;
}
