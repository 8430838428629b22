/*
 * Hosts a ranking web page whose address and action-bar title come from intent extras, along with
 * optional ranking and score objects used when sharing. Loading uses a 60-second timeout that
 * stops the page and shows a tap-to-retry error view, and a progress bar that hides at 100%. The
 * back key and back button walk the web history before finishing, and the close and share buttons
 * swap visibility with history depth. Page script reaches the app through two bridges: SetMessage
 * opens the SMS composer, and SetShareStr opens the share list with text built from the ranking
 * and score.
 */
package com.talderel.www.uHomeHaierGoodAir.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.ShareThirdPartsListActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassAirScore;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirQualityDto;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

public class ClassAirQualityRankingActivity extends BaseActivity {
  /**
   * 60 * 1000 = 60000 ms allowed before an unfinished load is stopped.
   */
  private static final int TIMEOUT_MS = 60 * 1000;
  private ProgressBar progressBar;
  private WebView webView;
  private TextView closeView;
  private TextView errorView;
  private Handler handler;
  private String title;
  private String url;
  //分享时候用到
  private AirQualityDto airQuality;
  private ImageButton shareButton;
  private ClassAirScore classScore;
  private boolean firstLoad = true;
  private Runnable timeoutRunnable;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Extras are read before super.onCreate so title is already set whenever createActionBar runs.
    // url may be null, which shows the error view at the end of onCreate.
    url = getIntent().getStringExtra("url");
    title = getIntent().getStringExtra("title");
    // Both objects are optional; shareRanking falls back to default rank text and score when they
    // are null.
    airQuality = (AirQualityDto) getIntent().getSerializableExtra("rank");
    classScore = (ClassAirScore) getIntent().getSerializableExtra("score");
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_webview_layout);
    errorView = (TextView) findViewById(R.id.tv_error_view);
    progressBar = (ProgressBar) findViewById(R.id.progressBar);
    webView = (WebView) findViewById(R.id.webView);
    handler = new Handler(Looper.getMainLooper());
    //載入網頁
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setAllowFileAccess(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setAppCacheEnabled(false);
    webView.setWebViewClient(new WebViewClient() {

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        errorView.setVisibility(View.GONE);
        // Posted on each page start. After 60000 ms it stops loading and shows the error only if
        // progress is still below 100.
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
        handler.removeCallbacks(timeoutRunnable);
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The error replaces the timeout, so the pending check is removed and the error view is
        // shown at once.
        handler.removeCallbacks(timeoutRunnable);
        showError();
      }



    });
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
          progressBar.setVisibility(View.GONE);
          // closeView and shareButton exist only after createActionBar, so nulls are skipped. With
          // back history, the close button shows and sharing is hidden. At the first page, close
          // is hidden and share becomes visible, which is how the share button leaves its initial
          // INVISIBLE state.
          if (closeView != null) {
            if (view.canGoBack()) {
              if (closeView != null) {
                closeView.setVisibility(View.VISIBLE);
              }
              if (shareButton != null) {
                shareButton.setVisibility(View.GONE);
              }
            } else {
              if (closeView != null) {
                closeView.setVisibility(View.GONE);
              }
              if (shareButton != null) {
                shareButton.setVisibility(View.VISIBLE);
              }
            }
          }
        } else {
          // A new load re-shows the bar that the last 100% update hid.
          if (View.GONE == progressBar.getVisibility()) {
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
    // Registered under the names page script uses to call them; bridge methods run off the UI
    // thread.
    webView.addJavascriptInterface(new SetMessage(), "SetMessage");
    webView.addJavascriptInterface(new SetShareStr(), "SetShareStr");
    if (!TextUtils.isEmpty(url)) {
      webView.loadUrl(url);
    } else {
      showError();
    }
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Back goes one step in web history when possible and consumes the event. Otherwise the
    // activity finishes and the event still goes to the superclass.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (webView.canGoBack()) {
        webView.goBack();
        return true;
      }
      finish();
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override
  protected View createActionBar(LayoutInflater inflater, ViewGroup container) {
    /*create action bar*/
    View actionBar = inflater.inflate(R.layout.actionbar_web_view_layout, null);
    TextView titleView = (TextView) actionBar.findViewById(R.id.action_title);
    titleView.setText(title);
    actionBar.findViewById(R.id.space).setVisibility(View.GONE);
    TextView backView = (TextView) actionBar.findViewById(R.id.left_icon);

    backView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (webView.canGoBack()) {
          webView.goBack();
        } else {
          finish();
        }
      }
    });
    closeView = (TextView) actionBar.findViewById(R.id.tv_close);

    closeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ClassAirQualityRankingActivity.this.finish();
      }
    });
    shareButton = (ImageButton) actionBar.findViewById(R.id.right_icon);
    shareButton.setImageResource(R.drawable.icon_share);
    // Hidden until a page finishes loading at the root of the history.
    shareButton.setVisibility(View.INVISIBLE);
    shareButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Disabled for one second to ignore repeated taps. requestInfo asks the page for share
        // data, and TimeThread re-enables the button on the UI thread.
        shareButton.setEnabled(false);
        requestInfo();
        TimeThread clickThread = new TimeThread();
        clickThread.start();
      }
    });
    return actionBar;
  }

  private void showError() {
    errorView.setVisibility(View.VISIBLE);
  }

  /**
   * 发送信息
   *
   * @param phoneNumber 号码
   * @param msg  内容
   */
  public void sendSms(String phoneNumber, String msg) {
    //去除号码的第一个字符
    if (phoneNumber != null && phoneNumber.length() > 1)
      phoneNumber = phoneNumber.substring(1);
    // When the number is longer than one character, its first character was dropped above; for
    // example, a 12-character number becomes its last 11. The number goes into an smsto: URI and
    // msg into sms_body for an app that handles ACTION_SENDTO.
    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
    intent.putExtra("sms_body", msg);
    startActivity(intent);
  }

  /**
   * Page script calls setMessage with a phone number. Empty numbers are ignored; otherwise the
   * composer opens with the string_friend_msg text.
   */
  class SetMessage {
    @JavascriptInterface
    public void setMessage(final String phoneNumber) {
      if (!TextUtils.isEmpty(phoneNumber)) {
        String msg = getString(R.string.string_friend_msg);
        sendSms(phoneNumber, msg);
      }
    }
  }
  /**
   * Called by page script with the URL to share; a non-empty value is handed to shareRanking.
   */
  class SetShareStr {
    @JavascriptInterface
    public void setShareStr(final String shareString) {
      if (!TextUtils.isEmpty(shareString)) {
        shareRanking(shareString);
      }
    }
  }

  private void shareRanking(final String shareUrl) {
    // Bridge calls arrive on a WebView background thread, so the share screen is started on the UI
    // thread.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Intent shareIntent = new Intent().setClass(ClassAirQualityRankingActivity.this, ShareThirdPartsListActivity.class);
        // rank defaults to 暂无排名 and score to 80. With no ranking object and a class average of 72,
        // the text is formatted from 72 and 暂无排名.
        String rank, air_quality_rank = "暂无排名";
        String shareDesc = "";
        int score = 80;
        if (airQuality != null && !TextUtils.isEmpty(airQuality.getFriendsRanking())) {
          rank = airQuality.getFriendsRanking();
        } else {
          rank = air_quality_rank;
        }
        if (classScore != null) {
          score = classScore.getAverageScore();
        }
        shareDesc = getString(R.string.air_quality_ranking_share_content, score, rank);
        shareIntent.putExtra("ShareTitle", getString(R.string.share_title));
        shareIntent.putExtra("ShareURL", shareUrl);
        // ShareBitmap carries a drawable resource id, not a bitmap.
        shareIntent.putExtra("ShareBitmap", R.drawable.share_icon);
        shareIntent.putExtra("ShareText", shareDesc);
        startActivity(shareIntent);
      }
    });
  }
  public void requestInfo() {
    // Runs getInfo() in the loaded page through a javascript: URL; any answer the page sends
    // through SetShareStr then triggers sharing.
    webView.loadUrl("javascript:getInfo()");
  }

  private class TimeThread extends Thread {
    @Override
    public void run() {

      try {
        // Sleeps on its own thread so the UI stays responsive; the button is changed only on the
        // UI thread.
        sleep(1000);
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            shareButton.setEnabled(true);
          }
        });
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
