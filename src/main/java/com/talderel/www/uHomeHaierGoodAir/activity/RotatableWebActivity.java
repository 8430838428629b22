/*
 * Web page activity that exposes a JavaScript bridge named VideoPopup and controls rotation from
 * where it was opened and from the current page layer. When opened from the main flow, which is
 * the default, layer 1 is locked to sensor portrait and deeper layers may rotate freely. Back on
 * layer 1 finishes the activity, and on deeper layers it calls hideCleanVideo; other origins use
 * the parent's back handling. The page calls videoPopup() to ask for a play-video dialog.
 * Landscape makes the window fullscreen and hides the action bar, and portrait restores both.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.utils.NetWorkUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.SimpleDialog;

public class RotatableWebActivity extends WebActivity {

    private static final String TAG = "RotatableWebActivity";
    private SimpleDialog popupDialog;
    private WebView webView;
    private String pageTitle;

    /**
     * Intent extra key read in onCreate; a null intent or a missing extra leaves fromWhere at
     * FROM_DEFAULT, which equals FROM_MAIN.
     */
    public static final String FROM_WHERE = "from_where";
    public final static int FROM_MAIN = 100;
    public final static int FROM_BACKGROUND = 101;

    private int fromWhere = FROM_DEFAULT;

    public final static int FROM_DEFAULT = FROM_MAIN;

    /**
     * Created with the activity on the UI thread, so posted runnables run there; the bridge needs
     * this because WebView calls JavascriptInterface methods on a background thread.
     */
    private Handler handler = new Handler() {
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            fromWhere = intent.getIntExtra(FROM_WHERE, FROM_DEFAULT);
        }

        webView = getWebView();
        if (webView == null) {
            finish();
        }

        // The title is read once here; both the bridge and the cancel button compare against this
        // value.
        pageTitle = getTitleText();


        // Page scripts reach the bridge as the global object VideoPopup.
        webView.addJavascriptInterface(new JsVideoBridge(), "VideoPopup");


        // Sets the starting orientation; onPageLayerChanged changes it as the page layer moves.
        if (fromWhere == FROM_MAIN) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    protected void handleBack() {
        if (fromWhere == FROM_MAIN) {
            int layer = getPageLayer();
            // Layer 1 is the root page, so back leaves the activity; deeper layers hide the video
            // instead of navigating.
            if (layer == 1) {
                finish();
            } else {
                hideCleanVideo();
            }
        } else {
            super.handleBack();
        }
    }

    class JsVideoBridge {

        @JavascriptInterface
        public int videoPopup() {

            // 1 tells the page that no dialog was shown; 0 is returned only after a dialog has
            // been posted.
            int ret = 1;

            // Example: with the title equal to string_filter and getNetworkType returning 1, the
            // dialog is posted and 0 is returned; any other network type or title returns 1 with
            // no dialog.
            if (pageTitle != null
                    && (getString(R.string.string_filter).equals(pageTitle)
                    || getString(R.string.self_clean_video_title).equals(pageTitle))
                    && NetWorkUtils.getNetworkType(RotatableWebActivity.this) == 1) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showVideoDialog();
                    }
                });

                ret = 0;
            }

            return ret;
        }

        private void showVideoDialog() {
            try {
                // Each call builds a new dialog and replaces the field, which
                // onConfigurationChanged uses to resize the visible one.
                popupDialog = new SimpleDialog(RotatableWebActivity.this, R.style.MaskDialog);
                popupDialog.show();
                popupDialog.setContentText(getString(R.string.liuliang_play_video));
                popupDialog.getOkButton().setText(getString(R.string.play_video));
                popupDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OK runs the page's videoPlay() function and then closes the dialog.
                        webView.loadUrl("javascript:videoPlay()");
                        popupDialog.dismiss();
                    }
                });
                popupDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pageTitle is always one of the two titles checked in videoPopup, so one
                        // branch applies: the self-clean title closes the whole activity, and the
                        // filter title hides the video and closes the dialog.
                        if (getString(R.string.self_clean_video_title).equals(pageTitle)) {
                            finish();
                        } else if (getString(R.string.string_filter).equals(pageTitle)) {
                            hideCleanVideo();
                            popupDialog.dismiss();
                        }
                    }
                });

            } catch (Exception e) {
                // Any failure while building the dialog is only logged, and the page still
                // receives 0.
                Log.i("haier", "exception " + e.toString());
            }
        }
    }

    private static final int UNUSED_FLAG = 1;

    /**
     * page layer changed notification.
     *
     * @param layer page layer currently.
     */
    @Override
    protected void onPageLayerChanged(int layer) {
        super.onPageLayerChanged(layer);

        // Example for FROM_MAIN: layer 1 is sensor portrait, and layer 2 or deeper is full sensor
        // so the device can turn to landscape; other origins keep their orientation.
        if (fromWhere == FROM_MAIN) {
            if (getPageLayer() == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ActionBar actionBar = getActionBar();

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape: the FULLSCREEN bit is set in both the value and the mask, so it is turned
            // on.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait: the mask covers only FULLSCREEN and the value lacks that bit, so this call
            // clears FULLSCREEN.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (actionBar != null) {
                actionBar.show();
            }
        }

        // Reapplies the width of a visible dialog after the screen's dimensions change.
        if (popupDialog != null) {
            if (popupDialog.isShowing()) {
                popupDialog.setDialogWidth();
            }
        }
    }


    /**
     * 跳转页面后，视频停止播放
     */
    @Override
    protected void onStop() {
        super.onStop();

        // A background origin always hides the video when the activity stops; the main origin
        // hides it only above layer 1.
        if (fromWhere == FROM_BACKGROUND) {
            hideCleanVideo();
        } else if (fromWhere == FROM_MAIN) {
            if (getPageLayer() != 1) {
                hideCleanVideo();
            }
        }
    }
}
