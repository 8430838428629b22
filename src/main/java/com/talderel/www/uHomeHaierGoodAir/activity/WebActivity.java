/*
 * Hosts one web page inside the activity. onCreate reads the target URL, title and share settings
 * from the launching intent. initWebView configures the WebView and starts the load, and
 * createActionBarView supplies the title, back, close and share controls. Page scripts drive the
 * native side through named JavaScript bridge objects that set the title, page layer depth or
 * share URL, or ask to dial, text or close; these bridge calls post UI work back through
 * runOnUiThread or the main-looper handler. The fields title, pageLayer and isPush together decide
 * back-button behaviour and which action-bar buttons are visible. Page file-upload requests go to
 * system pickers and are answered in onActivityResult.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassAirScore;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirQualityDto;
import com.talderel.www.uHomeHaierGoodAir.utils.NetWorkUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.UriPathUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.ActionSheet;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Intent extras read in onCreate fix the URL, title and share mode, and JavaScript bridge calls
 * can later change the title and page layer.
 */
public class WebActivity extends BaseActivity {
    private static final String TAG = "WebActivity";
    /**
     * Sixty seconds; the runnable posted in onPageStarted waits this long before treating an
     * unfinished page as failed.
     */
    private static final int PAGE_LOAD_TIMEOUT_MS = 60000;
    private static final String HAIER_PATH = "/haier";
    /**
     * The values of TYPE_RANKING, TYPE_ENERGY_SAVE and TYPE_INFO are matched against shareType in
     * shareUrl to pick the share text. TYPE_RANKING is also the default when the intent has no
     * "type" extra.
     */
    private static final int TYPE_RANKING = 0;
    public static final int TYPE_ENERGY_SAVE = 1;
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_IMAGE = "image";

    private static final int TYPE_INFO = 2;

    private String url;
    private String title;
    private ActionSheet actionSheet;


    /**
     * Pending callback for the older single-Uri upload path. It is started with request code 2,
     * and onActivityResult answers it and then clears it.
     */
    protected ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback for the Lollipop onShowFileChooser path. It is started with request code 1,
     * and onActivityResult answers it once and then nulls it.
     */
    private ValueCallback<Uri[]> uploadMessageLollipop;

    private WebView webView;
    private ProgressBar progressBar;
    private TextView errorView;
    private ViewGroup rootView;
    private TextView closeView;
    private TextView titleView;
    private ImageButton shareButton;
    private boolean showShareButton;

    /**
     * 写入拍照图片路径
     */
    private String cameraImagePath;

    private AirQualityDto airQuality;
    private ClassAirScore classScore;

    /**
     * The JavaScript bridge objects write backStatus and canWebGoBack from a thread other than the
     * UI thread, which is why they are volatile.
     */
    private volatile boolean backStatus = true;
    private volatile boolean canWebGoBack = true;

    private Handler handler;
    /**
     * onPageStarted replaces this runnable on every page start, and onPageFinished and
     * onReceivedError remove the latest one from the handler.
     */
    private Runnable timeoutRunnable;

    private String shareTitle;

    private String unusedText;



    /**
     * Holds the URL most recently passed to shouldOverrideUrlLoading.
     */
    private String lastUrl = "";

    /**
     * Page navigation depth reported by the page through LocalWebView.setPageLayerNum. A value of
     * 1 means the top layer, where back closes the activity; deeper layers ask the page's own
     * goBack() script instead.
     */
    private int pageLayer = 1;
    private boolean directShare = false;
    private int shareType = 0;

    /**
     * When true (set from the "isPush" extra), the close button stays hidden at every layer, and
     * the energy-save share-button rules are skipped.
     */
    private boolean isPush = false;
    
    /**
     * Stays 0 until the page calls SetTitle. After that it is 1, and onPageFinished no longer
     * overwrites the bar with the document title.
     */
    private int titleFromPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent must carry EXTRA_URL, because startsWith is called on the value straight
        // away.
        url = getIntent().getStringExtra(EXTRA_URL);
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        title = getIntent().getStringExtra(EXTRA_TITLE);
        // shareTitle starts as the launch title and is used as the share text for TYPE_INFO.
        // SetTitle later changes title but not shareTitle.
        shareTitle = title;
        // Either extra may be absent. In that case shareUrl falls back to a placeholder rank and a
        // score of 80.
        airQuality = (AirQualityDto)getIntent().getSerializableExtra("rank");
        classScore = (ClassAirScore)getIntent().getSerializableExtra("score");
        showShareButton = getIntent().getBooleanExtra("isShow", false);

        directShare = getIntent().getBooleanExtra("directShare", false);

        shareType = getIntent().getIntExtra("type", TYPE_RANKING);

        isPush = getIntent().getBooleanExtra("isPush", false);

        // The layout must be inflated before initWebView, because initWebView looks up the root,
        // error, progress and WebView views in it.
        setContentView(R.layout.activity_web_layout);

        // Bound to the main looper, so runnables posted from bridge threads and the page timeout
        // touch views on the UI thread.
        handler = new Handler(Looper.getMainLooper());

        initWebView();


        // titleView is assigned in createActionBarView, which must already have run, or this call
        // fails.
        titleView.setText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The analytics event depends on the current title, which may have been replaced by a
        // page's SetTitle call.
        if (!TextUtils.isEmpty(title)) {
            if (title.equals(getString(R.string.product_manual))) {
                EventReporter.reportClick(this, "1001005801");
            } else if ("室内空气质量评分".equals(title)) {
                EventReporter.reportClick(this, "1002003006");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Tears the WebView down after the base class has finished its own destroy work.
        clearWebView();

        // A null check is needed here because the "title" extra may be missing.
        if (title != null && title.equals(getString(R.string.string_community))) {
            EventReporter.endEvent(this, "1005000001", "WebActivity");
            EventReporter.endEvent(this, "1005001001", "WebActivity");
        }
    }

    /**
     * CookieManager is shared by the whole process, so clearing cookies here affects every WebView
     * in the app. Any exception during teardown is only printed.
     */
    private void clearWebView() {
        try {
            // CookieSyncManager must have an instance created before getInstance can be called,
            // and sync() pushes the cookie removal to storage on older platforms.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();

            if (webView != null) {
                // The clients are detached first so that no page callbacks reach the activity
                // while the view is being destroyed.
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                WebSettings settings = webView.getSettings();
                if (settings != null) {
                    settings.setJavaScriptEnabled(false);
                }

                webView.clearCache(true);
                // The view is removed from its parent before destroy(), so the destroyed WebView
                // is no longer attached to the hierarchy.
                rootView.removeView(webView);
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("deprecation")
    private void initWebView() {
        rootView = (ViewGroup) findViewById(R.id.root_view);
        errorView = (TextView)findViewById(R.id.tv_error_view);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        webView = (WebView)findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the bridge objects registered below and for the javascript:
        // URLs loaded elsewhere in the activity.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(false);
        // With LOAD_NO_CACHE, each load and retry fetches from the network instead of showing a
        // cached copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Geolocation is enabled here, and the prompt itself is handled in
        // onGeolocationPermissionsShowPrompt below.
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        // MIXED_CONTENT_ALWAYS_ALLOW lets https pages load http sub-resources; the setter exists
        // only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            // In Lollipop WebView does not support Mixed Content by default.
            // Fix it.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {


                // Hiding the error view on every start means a retry or a new navigation clears a
                // previous failure.
                errorView.setVisibility(View.GONE);

                timeoutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Progress below 100 after the timeout means the page never completed, so
                        // loading is stopped and the error view is shown.
                        if (webView.getProgress() < 100) {
                            webView.stopLoading();
                            showErrorView();
                        }
                    }
                };

                handler.postDelayed(timeoutRunnable, PAGE_LOAD_TIMEOUT_MS);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A finished page cancels its pending timeout. Without this line, the timeout
                // could show the error view over a loaded page.
                handler.removeCallbacks(timeoutRunnable);

                String currentTitle = webView.getTitle();
                // The document title is used only while no page script has set one through
                // SetTitle.
                if (!TextUtils.isEmpty(currentTitle) && titleFromPage == 0) {
                    titleView.setText(currentTitle);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                handler.removeCallbacks(timeoutRunnable);
                showErrorView();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Keeps the default WebViewClient handling, which cancels the load on a
                // certificate error.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself; the method only records
                // the URL in lastUrl.
                lastUrl = url;
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // Asks the user each time a page wants location. The dialog cannot be cancelled,
                // so the callback is always answered. Passing false as the third argument means
                // the decision is not remembered, and the prompt appears again next time.
                new AlertDialog.Builder(WebActivity.this)
                        .setTitle(origin)
                        .setMessage("Allow this page to access your location?")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setCancelable(false)
                        .show();
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // An earlier request that never got a result is answered with null first, so that
                // every callback the WebView hands over is completed.
                if (uploadMessageLollipop != null) {
                    uploadMessageLollipop.onReceiveValue(null);
                }
                uploadMessageLollipop = filePathCallback;

                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A camera option is offered only if some app can handle ACTION_IMAGE_CAPTURE.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", cameraImagePath);
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // The "file:" prefix makes the stored path parseable as a Uri in
                        // onActivityResult, which falls back to it when the camera returns no
                        // data.
                        cameraImagePath = "file:" + photoFile.getAbsolutePath();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(photoFile));
                    } else {
                        // Without a target file there is nowhere for the camera to write, so the
                        // camera option is dropped from the chooser.
                        takePictureIntent = null;
                    }
                }

                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("image/*");

                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }

                // The gallery picker is the main intent, and the camera intent, if present, is
                // added as an extra initial choice; the result comes back with request code 1.
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.string_choose_pic));
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                startActivityForResult(chooserIntent, 1);
                // Returning true tells the WebView that this code will call filePathCallback,
                // which onActivityResult does.
                return true;
            }

            // This overload and the two below are not part of the public WebChromeClient API, so
            // they carry no @Override. Older WebViews call them by signature, and each answers
            // through uploadMessage with request code 2.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");

                startActivityForResult(Intent.createChooser(i, getString(R.string.string_choose_pic)), 2);

            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");

                startActivityForResult(
                        Intent.createChooser(i, "Image Chooser"),
                        2);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");

                startActivityForResult(Intent.createChooser(i, getString(R.string.string_choose_pic)), 2);

            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // At 100 the bar is hidden and button visibility is recomputed. The checks run in
                // order, so a later rule overrides an earlier one for the share button.
                if (progress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                    // The close button lets the user leave from a page with history. It is not
                    // shown for the energy-save title or for push launches.
                    if (closeView != null && title != null && !getString(R.string.ac_control_energy_save).equals(title) && !isPush) {
                        if (view.canGoBack()) {
                            closeView.setVisibility(View.VISIBLE);
                        } else {
                            closeView.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (showShareButton && shareButton != null) {
                        shareButton.setVisibility(View.VISIBLE);
                    }

                    if (shareButton != null && getString(R.string.string_filter).equals(title)) {
                        shareButton.setVisibility(View.INVISIBLE);
                    }

                    // On the energy-save page's top layer, the share button stays hidden even if
                    // "isShow" requested it.
                    if (shareButton != null && title != null && getString(R.string.ac_control_energy_save).equals(title) && !isPush && pageLayer == 1) {
                        shareButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // A new load after completion makes the hidden bar visible again before its
                    // progress is updated.
                    if (View.INVISIBLE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(progress);
                }
            }
        });

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap retries the original launch URL, not lastUrl, and only when a network is
                // available.
                if (!TextUtils.isEmpty(url) && NetWorkUtils.isNetworkAvailable(WebActivity.this)) {
                    webView.loadUrl(url);
                }
            }
        });

        // Without a URL or a network, the error view is shown at once and nothing is loaded.
        if (!TextUtils.isEmpty(url) && NetWorkUtils.isNetworkAvailable(this)) {
            webView.loadUrl(url);
        } else {
            showErrorView();
        }

        webView.getTitle();

        // Each object is exposed to page script under the given global name. For example, page
        // code calling MakeCall.call(number) reaches the MakeCall class below.
        webView.addJavascriptInterface(new MakeCall(), "MakeCall");

        webView.addJavascriptInterface(new SetTitle(), "SetTitle");

        webView.addJavascriptInterface(new SetBackStatus(), "SetBackStatus");
        webView.addJavascriptInterface(new SetCanWebGoBack(), "SetCanWebGoBack");
        webView.addJavascriptInterface(new CloseWebView(), "CloseWebView");
        webView.addJavascriptInterface(new SetMessage(), "SetMessage");

        webView.addJavascriptInterface(new SetShareStr(), "SetShareStr");

        webView.addJavascriptInterface(new LocalWebView(), "LocalWebView");
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    protected void hideCleanVideo() {
        EventReporter.reportClick(WebActivity.this, "1001005604");

        // Asks the page to run its own hideCleanVideoWithBack function.
        webView.loadUrl("javascript:hideCleanVideoWithBack()");
    }

    /**
     * Back first walks the WebView history. When there is none, layer 1 closes the activity, while
     * a deeper layer such as 3 is handed to the page's goBack() script, which is expected to
     * report the new layer through setPageLayerNum.
     */
    protected void handleBack() {
        if (webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
        } else {
            if (pageLayer == 1) {
                if (!TextUtils.isEmpty(title)) {
                    if ("室内空气质量评分".equals(title)) {
                        EventReporter.reportClick(this, "1002003008");
                    } else if (title.equals(getString(R.string.product_manual))) {
                        EventReporter.reportClick(this, "1001005804");
                    }
                }
                finish();
            } else {
                webView.loadUrl("javascript:goBack()");
            }
        }
    }

    @Override
    protected View createActionBarView(LayoutInflater inflater, ViewGroup container) {
        // Builds the custom action bar and stores titleView, closeView and shareButton, which the
        // WebView callbacks and bridge objects later update.
        View layout = inflater.inflate(R.layout.actionbar_web_view_layout, null);
        titleView = (TextView) layout.findViewById(R.id.action_title);
        TextView leftView = (TextView) layout.findViewById(R.id.left_icon);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (title != null && title.equals(getString(R.string.ac_control_energy_save))) {
                    EventReporter.reportClick(WebActivity.this, "1001006006");
                }
                handleBack();
            }
        });

        closeView = (TextView) layout.findViewById(R.id.tv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        View refreshBtn = layout.findViewById(R.id.right_icon);
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.this.webView.reload();
            }
        });

        // The share icon starts hidden; onProgressChanged and setPageLayerNum decide when to show
        // it.
        shareButton = (ImageButton) layout.findViewById(R.id.right_icon);
        shareButton.setImageResource(R.drawable.icon_share);
        shareButton.setVisibility(View.INVISIBLE);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled to stop repeated taps, and TimeThread enables it again
                // after one second.
                shareButton.setEnabled(false);
                if (!directShare) {



                    // Energy-save inner layers of a non-push launch ask the page's getInfo1 script
                    // for share data. Every other case calls getInfo through requestInfo. The page
                    // can hand back the URL to share through SetShareStr.
                    if (title != null && title.equals(getString(R.string.ac_control_energy_save)) && pageLayer != 1 && !isPush) {
                        EventReporter.reportClick(WebActivity.this, "1001006004");
                        webView.loadUrl("javascript:getInfo1()");
                        new TimeThread().start();
                    } else {
                        requestInfo();
                        new TimeThread().start();

                        if (!TextUtils.isEmpty(title) && "室内空气质量评分".equals(title)) {
                            EventReporter.reportClick(WebActivity.this, "1002003007");
                        }
                    }
                }
            }
        });

        return layout;
    }

    private void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 2) {
            if (null != uploadMessage) {
                Uri result = null;
                if (intent != null && resultCode == RESULT_OK) {
                    result = intent.getData();
                }
                if (result != null) {
                    String realPath = UriPathUtils.getPath(WebActivity.this, result);
                    if (!TextUtils.isEmpty(realPath)) {
                        result = Uri.parse("file:///" + realPath);
                    }
                }
                // The callback is answered even on cancel, with null, and then cleared so a later
                // chooser starts fresh.
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }

        } else if (requestCode == 1 && uploadMessageLollipop != null) {
            // Code 1 answers the Lollipop callback. Cancel yields null, a returned data string
            // wins, and otherwise the camera target path stored by onShowFileChooser is used.
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                // A camera capture written to EXTRA_OUTPUT may return no intent, so the stored
                // camera path is used.
                if (intent == null) {
                    if (cameraImagePath != null) {
                        results = new Uri[] { Uri.parse(cameraImagePath) };
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[] { Uri.parse(dataString) };
                    } else if (cameraImagePath != null) {
                        results = new Uri[] { Uri.parse(cameraImagePath) };
                    }
                }
            }

            uploadMessageLollipop.onReceiveValue(results);
            uploadMessageLollipop = null;
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Returns a File object in the external cache directory, named "photo_" plus a yyyyMMdd_HHmmss
     * timestamp and "_". The file itself is not created on disk here.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        File dir = getBaseContext().getExternalCacheDir();
        String imageFileName = "photo_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File image = new File(dir, imageFileName);
        return image;
    }

    /* This protected function is for the js can callupward the java. */

    protected void onPageLayerChanged(int pageLayer) {
        // nothing
    }

    /**
     * Bridge entry point a page uses to hand back the URL to share. An empty string is ignored.
     */
    class SetShareStr {
        @JavascriptInterface
        public void setShareStr(String str) {
            if (!TextUtils.isEmpty(str)) {
                shareUrl(str);
            }
        }
    }

    /**
     * Bridge entry point that opens an SMS draft with the fixed invitation text for the number the
     * page supplies.
     */
    class SetMessage {
        @JavascriptInterface
        public void setMessage(String phoneNumber) {
            if (!TextUtils.isEmpty(phoneNumber)) {
                String msg = WebActivity.this.getString(R.string.string_friend_msg);

                WebActivity.this.sendSms(phoneNumber, msg);
            }
        }
    }

    /**
     * Drops the first character of any number longer than one character: "+123" becomes "123",
     * while "5" is kept. It then opens the SMS app with the body prefilled, without sending.
     */
    public void sendSms(String phoneNumber, String msg) {
        if (phoneNumber != null && phoneNumber.length() > 1) {
            phoneNumber = phoneNumber.substring(1);
        }
        Uri smsUri = Uri.parse("smsto:" + phoneNumber);
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
        smsIntent.putExtra("sms_body", msg);
        startActivity(smsIntent);
    }

    private void shareUrl(String shareUrl) {
        final String url = shareUrl;
        // Bridge methods run off the UI thread, so the activity is started from runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The share text comes from shareType. Ranking formats the average score and
                // friends ranking into a string; energy-save uses a fixed string; info uses
                // shareTitle. Any other shareType shares nothing.
                if (shareType == TYPE_RANKING) {
                    Intent intent = new Intent().setClass(WebActivity.this, ShareThirdPartsListActivity.class);
                    String rank = airQuality != null && !TextUtils.isEmpty(airQuality.getFriendsRanking()) ? airQuality.getFriendsRanking() : "暂无排名";
                    // Missing score data gives 80, and a missing or empty ranking gives a fixed
                    // placeholder string.
                    int value = classScore != null ? classScore.getAverageScore() : 80;
                    String content = getString(R.string.air_quality_ranking_share_content, value, rank);
                    intent.putExtra("ShareTitle", getString(R.string.share_title));
                    intent.putExtra("ShareURL", url);
                    intent.putExtra("ShareBitmap", R.drawable.share_icon);
                    intent.putExtra("ShareText", content);
                    startActivity(intent);
                } else if (shareType == TYPE_ENERGY_SAVE) {
                    Intent intent = new Intent().setClass(WebActivity.this, ShareThirdPartsListActivity.class);
                    String content = getString(R.string.share_energy_save);
                    intent.putExtra("ShareTitle", getString(R.string.share_title));
                    intent.putExtra("ShareURL", url);
                    intent.putExtra("ShareBitmap", R.drawable.share_icon);
                    intent.putExtra("ShareText", content);
                    startActivity(intent);
                } else if (shareType == TYPE_INFO) {
                    Intent intent = new Intent().setClass(WebActivity.this, ShareThirdPartsListActivity.class);
                    // An empty title falls back to the energy-save share text. The fallback is
                    // stored in shareTitle, so later shares reuse it.
                    if (TextUtils.isEmpty(shareTitle)) {
                        shareTitle = getString(R.string.share_energy_save);
                    }
                    intent.putExtra("ShareTitle", getString(R.string.share_title));
                    intent.putExtra("ShareURL", url);
                    intent.putExtra("ShareBitmap", R.drawable.share_icon);
                    intent.putExtra("ShareText", shareTitle);
                    intent.putExtra("isInfo", true);
                    startActivity(intent);
                }
            }
        });
    }

    public void requestInfo() {
        // Asks the page to run its getInfo script, the first step of the share flow.
        webView.loadUrl("javascript:getInfo()");
    }

    public WebView getWebView() {
        return webView;
    }

    public String getTitleText() {
        return title;
    }

    public int getPageLayer() {
        return pageLayer;
    }

    /**
     * Lets the page report its navigation layer. The value is stored at once, then the close and
     * share buttons are updated on the UI thread.
     */
    class LocalWebView {
        @JavascriptInterface
        public void setPageLayerNum(int arg) {
            pageLayer = arg;

            onPageLayerChanged(pageLayer);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Top layer: the close button is hidden, and share is shown if requested,
                    // except on a non-push energy-save page.
                    if (pageLayer == 1) {
                        if (showShareButton && shareButton != null) {
                            shareButton.setVisibility(View.VISIBLE);
                        }

                        if (shareButton != null && title != null && getString(R.string.ac_control_energy_save).equals(title) && !isPush) {
                            shareButton.setVisibility(View.INVISIBLE);
                        }

                        if (closeView != null) {
                            closeView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // Inner layers: if "isShow" was set, only the energy-save page keeps share
                        // visible. The close button appears unless the launch came from a push.
                        if (showShareButton && shareButton != null) {
                            if (!getString(R.string.ac_control_energy_save).equals(title)) {
                                shareButton.setVisibility(View.INVISIBLE);
                            } else {
                                shareButton.setVisibility(View.VISIBLE);
                            }
                        }

                        if (closeView != null) {
                            if (isPush) {
                                closeView.setVisibility(View.INVISIBLE);
                            } else {
                                closeView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Waits 1000 ms off the UI thread and then enables the share button again. An interrupted
     * sleep skips the enable step.
     */
    private class TimeThread extends Thread {
        @Override
        public void run() {
            try {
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

    /**
     * A non-empty page title replaces the title field, so title-based analytics, back handling and
     * button rules follow it, and titleFromPage stops onPageFinished from overwriting it.
     */
    class SetTitle {
        @JavascriptInterface
        public void setTitle(final String title) {
            if (!TextUtils.isEmpty(title)) {
                titleFromPage = 1;
                WebActivity.this.title = title;
                handler.post(new Runnable() {
					@Override
					public void run() {
						titleView.setText(WebActivity.this.title);
					}});
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    class MakeCall {
        @JavascriptInterface
        public void call(String phoneNumber) {
            if (!TextUtils.isEmpty(phoneNumber)) {
                Uri uri = Uri.parse("tel:"+ phoneNumber);
                Intent intentCall = new Intent(Intent.ACTION_DIAL, uri);
                WebActivity.this.startActivity(intentCall);
            }

        }
    }

    /**
     * Stores the page's flag in the volatile canWebGoBack field.
     */
    class SetCanWebGoBack {
        @JavascriptInterface
        public void set(boolean var) {
            canWebGoBack = var;
        }
    }

    /**
     * Stores the page's flag in the volatile backStatus field.
     */
    class SetBackStatus {
        @JavascriptInterface
        public void set(boolean var) {
            backStatus = var;
        }
    }

    /**
     * Lets page script close the activity. finish() is posted to the main-looper handler because
     * bridge calls do not arrive on the UI thread.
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
}
