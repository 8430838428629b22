/*
 * Shows a web forum in a WebView whose start URL is the forum base followed by an access token
 * (empty when logged out) and the client id. On resume it re-sends login or reloads according to
 * static flags in the application class. Each page start arms a 60-second timer that stops an
 * unfinished load and shows a tappable error view that reloads the URL. Links off the site open in
 * other apps, and page scripts can call two bridges, one for login and one for sharing. A file
 * request from the page opens a camera or gallery dialog, and the compressed image, or null on
 * cancel, goes back through whichever chooser callback is pending.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.home.bbs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cicue.toast.ActivityJumper;
import com.galdarix.uhome.usdk.api.uSDKManager;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.ShareThirdPartsListActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirCircleUrlProvider;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.ImageUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.UriPathUtils;

import java.io.File;

public class BBsActivity extends BaseActivity {
    private static final String TAG = "AirPkAcitivity";

    /**
     * Time a page may take to reach full progress after onPageStarted before it is stopped: 60 *
     * 1000 = 60000 ms.
     */
    private static final int PAGE_TIMEOUT_MS = 60 * 1000;
    /**
     * Request code given to the camera intent and matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Static, so it outlives one activity instance; onCreate and onResume rebuild it, and the
     * error view's retry loads it again.
     */
    private static String currentUrl = "";

    private WebView webView;
    private ProgressBar progressBar;

    private Handler handler;
    /**
     * Runnable armed by the latest onPageStarted; onPageFinished and onReceivedError cancel it
     * through the handler.
     */
    private Runnable timeoutRunnable;

    private TextView errorView;
    private Context activity;

    private AirCircleUrlProvider urlConfig;

    public ValueCallback<Uri[]> fileChooserCallback;

    /**
     * Progress the WebView reports once loading is complete; both the timeout check and the
     * progress bar compare against it.
     */
    private final int PROGRESS_MAX = 100;
    private final int MODE_CAMERA = 1;
    /**
     * Also serves as the gallery request code passed to startActivityForResult and matched in
     * onActivityResult.
     */
    private final int MODE_GALLERY = 2;
    private final int MODE_FILE = 3;

    /**
     * Single-Uri callback set by the openFileChooser methods; it is answered once, then cleared.
     */
    private ValueCallback<Uri> uploadMessage;

    /**
     * Android 5.0文件上传
     */
    private ValueCallback<Uri[]> uploadMessageArray;

    private ValueCallback<Uri> pendingUploadMessage;

    private Uri imageUri;
    /**
     * Set in openCamera before the camera starts and read back when the capture result arrives.
     */
    private String cameraImagePath = "";

    /**
     * 上传图片存放的目录
     */
    private String uploadDirectory =
            android.os.Environment.getExternalStorageDirectory() + "/examplecorp/goodair/upload/";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        setContentView(R.layout.activity_web_layout);
        getActionBar().hide();

        handler = new Handler(Looper.getMainLooper());
        urlConfig = new AirCircleUrlProvider();
        // The query is appended straight after getForumUrl() with no separator added here, so
        // token "abc" and client "c1" give base + "accessToken=abc&clientId=c1"; when logged out
        // the accessToken value is empty but the client id is still sent.
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(urlConfig.getForumUrl());

        if (((AirDeviceApplication) getApplication()).isLoggedIn()) {
            stringBuilder.append("accessToken=" + AppPreferences.getInstance(getContext()).getToken());
            stringBuilder.append("&clientId=" + uSDKManager.getSingleInstance().getClientId(getContext()));
        } else {
            stringBuilder.append("accessToken=");
            stringBuilder.append("&clientId=" + uSDKManager.getSingleInstance().getClientId(getContext()));
        }

        currentUrl = stringBuilder.toString();

        initWebView();
    }

    private void initWebView() {
        bindView();
        WebSettings webSettings = webView.getSettings();
        // JavaScript is needed for the two bridges and for the injected login callback.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        // With caching off, every load goes to the network, so each request carries the current
        // token parameters.
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Hides any earlier error so that a retry shows the new page.
                errorView.setVisibility(View.GONE);

                // Stop loading and show the error view if the page is not done in time
                timeoutRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // If the page is already at full progress when the timer fires, it is left
                        // alone.
                        if (webView.getProgress() < PROGRESS_MAX) {
                            webView.stopLoading();
                            showErrorView();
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
                showErrorView();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isHandled;
                // Only http URLs on the exact site host stay in the WebView, where the default
                // returns false so the WebView loads them. Anything else, including https or the
                // forum host, becomes a VIEW intent.
                if (isSiteUrl(url)) {
                    isHandled = super.shouldOverrideUrlLoading(view, url);
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    try {
                        BBsActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app on the phone opens this link; the forum stays as it is
                    }
                    // Returns true even when no app accepted the intent, so the WebView never
                    // loads an off-site link.
                    isHandled = true;
                }

                return isHandled;
            }
        });

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the error view retries the last built URL.
                if (!TextUtils.isEmpty(currentUrl)) {
                    webView.loadUrl(currentUrl);
                }
            }
        });

        // Falls back to the error view if no URL was built.
        if (!TextUtils.isEmpty(currentUrl)) {
            webView.loadUrl(currentUrl);
        } else {
            showErrorView();
        }
        // Exposed to page scripts as the objects UhomeLogin and SetShareStr; their annotated
        // methods run on a WebView background thread, not the UI thread.
        webView.addJavascriptInterface(new UhomeLogin(), "UhomeLogin");
        webView.addJavascriptInterface(new SetShareStr(), "SetShareStr");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hidden at completion and shown again when a new load reports lower progress.
                if (newProgress == PROGRESS_MAX) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }

            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // A pending array callback is answered with null before it is replaced, so the
                // WebView is not left waiting on it.
                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                }

                uploadMessageArray = filePathCallback;

                showPickerDialog();

                // Returning true tells the WebView that the app will answer filePathCallback.
                return true;
            }

            // Single-Uri chooser entry points, matched by name rather than overridden; the chosen
            // image goes back through uploadMessage.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                showPickerDialog();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                showPickerDialog();
            }
        });
    }

    private void bindView() {
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        errorView = (TextView) findViewById(R.id.tv_error_view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_IMAGE_CAPTURE:
                if (resultCode == RESULT_OK) {
                    // Starts as "" and is set by openCamera before the capture begins.
                    if (cameraImagePath != null) {
                        try {
                            onImageSelected(cameraImagePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // answered below as a cancel, so the web page's chooser does not wait on
                            resultCode = RESULT_CANCELED;
                        }
                    }
                }
                break;

            case MODE_GALLERY:
                // A null intent means nothing was picked, so resultCode is kept as delivered.
                if (data != null) {
                    String picPath = getPathFromUri(activity, data);
                    try {
                        onImageSelected(picPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // answered below as a cancel, so the web page's chooser does not wait on
                        resultCode = RESULT_CANCELED;
                    }
                }
                break;
            default:
        }

        // Only a cancel answers the callbacks here; a successful image was already delivered and
        // cleared in onImageSelected.
        if (resultCode == RESULT_CANCELED) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(null);
                uploadMessageArray = null;
            }
        }
    }

    private String getPathFromUri(Context ctx, Intent data) {
        // Resolves the picked content Uri to a file path so it can be compressed.
        return UriPathUtils.getPath(ctx, data.getData());
    }

    /**
     * Page-callable bridge that sets the application's static loginRequestFlag to "y" and opens
     * the login screen.
     */
    class UhomeLogin{
        @JavascriptInterface
        public void uhomeLogin(){
            AirDeviceApplication.loginRequestFlag = "y";
            ActivityJumper.jump(activity, LoginActivity.class);
        }
    }

    /**
     * Moves to the UI thread, since the SetShareStr bridge is called on a background thread.
     */
    private void postShare(final String imgUrl, final String resumes, final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startShareActivity(imgUrl, resumes, title);
            }
        });
    }

    private void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Requires exactly the http scheme and one host, both case-insensitive; a null URL gives
     * false.
     */
    private boolean isSiteUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "http".equalsIgnoreCase(uri.getScheme())
                && "www.examplecorp.example".equalsIgnoreCase(uri.getHost());
    }

    /**
     * Accepts the site URL, or any URL whose host and scheme match the forum base URL's, ignoring
     * case; null, or a URL with no host or scheme, gives false.
     */
    private boolean isForumPage(String url) {
        if (url == null) {
            return false;
        }
        if (isSiteUrl(url)) {
            return true;
        }
        Uri uri = Uri.parse(url);
        Uri forumUri = Uri.parse(urlConfig.getForumUrl());
        return uri.getHost() != null
                && uri.getHost().equalsIgnoreCase(forumUri.getHost())
                && uri.getScheme() != null
                && uri.getScheme().equalsIgnoreCase(forumUri.getScheme());
    }

    private void notifyLoginCallback() {
        // Injects the token only into site or forum pages.
        if (!isForumPage(webView.getUrl())) {
            return;
        }
        // Each value is wrapped in double quotes to form JavaScript string literals: token abc and
        // client c1 give javascript:uhome_login_callback("abc","c1").
        String tokenParam = "\"" + AppPreferences.getInstance(getContext()).getToken() + "\"";
        String clientIdParam = "\"" + uSDKManager.getSingleInstance().getClientId(getContext()) + "\"";
        String url = "javascript:uhome_login_callback(" + tokenParam + "," + clientIdParam + ")";
        webView.loadUrl(url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flags are static strings on the application, where "y" means pending; each is reset
        // to "" after use, so it acts once for each time it is set.
        if (AirDeviceApplication.loginCallbackFlag.equals("y")) {
            notifyLoginCallback();
            AirDeviceApplication.loginCallbackFlag = "";
        }
        if (AirDeviceApplication.reloadFlag.equals("y")) {
            // Rebuilds the URL in the same format as onCreate, using the login state as of now.
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(urlConfig.getForumUrl());

            if(((AirDeviceApplication) getApplication()).isLoggedIn()) {
                stringBuilder.append("accessToken=" + AppPreferences.getInstance(getContext()).getToken());
                stringBuilder.append("&clientId=" + uSDKManager.getSingleInstance().getClientId(getContext()));
            }else {
                stringBuilder.append("accessToken=");
                stringBuilder.append("&clientId=" + uSDKManager.getSingleInstance().getClientId(getContext()));
            }

            currentUrl = stringBuilder.toString();

            webView.loadUrl(currentUrl);
            AirDeviceApplication.reloadFlag = "";
        }
    }

    private void startShareActivity(String imgUrl, String resumes, String title) {
        // Note the mapping: resumes goes to ShareTitle, imgUrl to ShareURL, title to ShareText,
        // and a drawable resource id to ShareBitmap.
        Intent intent = new Intent(this, ShareThirdPartsListActivity.class);
        intent.putExtra("ShareTitle", resumes);
        intent.putExtra("ShareURL", imgUrl);
        intent.putExtra("ShareBitmap", R.drawable.share_icon);
        intent.putExtra("ShareText", title);
        startActivity(intent);
    }

    class SetShareStr{
        @JavascriptInterface
        public void setShareStr(final String imgUrl, final String resumes, final String title){
            // Shares only when the page supplies an image URL; a null or empty one is ignored.
            if(!TextUtils.isEmpty(imgUrl)){
                postShare(imgUrl, resumes, title);
            }
        }
    }

    /**
     * 弹出拍照或选取相册
     */
    protected final void showPickerDialog() {
        // Item order sets the indices used below: 0 is the camera, 1 is the gallery.
        String [] items =
                new String[] { getString(R.string.string_take_pic),
                        getString(R.string.string_system_photo)};
        new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch(which){
                            case 0:
                                openCamera();

                                break;
                            case 1:
                                openGallery();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                        }
                        if (uploadMessageArray != null) {
                            uploadMessageArray.onReceiveValue(null);
                            uploadMessageArray = null;
                        }
                    }
                }).show();
    }
    public void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The file is named by the current time in milliseconds; its folder is created if missing,
        // and any existing file of that name is deleted first.
        File file = new File(Environment.getExternalStorageDirectory() + "/bxt_image/", System.currentTimeMillis() + ".jpg");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        } else {
            if (file.exists()) {
                file.delete();
            }
        }

        cameraImagePath = file.getPath();
        // The camera writes the full image to this file Uri, so the result intent's data is not
        // read.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(file));
        startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE);
    }
    protected void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, null);
        galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(galleryIntent, MODE_GALLERY);
    }
    /**
     * Any exception from compression propagates; onActivityResult turns it into a cancel.
     */
    public void onImageSelected(String path) throws Exception {
        // A compressed copy is written under uploadDirectory with a timestamp name, and the path
        // it returns is what gets sent.
        String fileimgPath =
                ImageUtils.compressImage(path, uploadDirectory + System.currentTimeMillis() + ".jpg",0,0,120 * 1024,true);

        File fileI = new File(fileimgPath);
        // Only an existing, non-empty file is sent; both callback kinds get the same Uri and are
        // then cleared.
        if (fileI.exists() && fileI.length() > 0) {
            Uri uri = Uri.fromFile(fileI);
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(uri);
                uploadMessage = null;
            }
            if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(new Uri[]{uri});
                uploadMessageArray = null;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history and leaves the activity only when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
