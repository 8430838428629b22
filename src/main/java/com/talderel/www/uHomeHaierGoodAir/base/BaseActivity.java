package com.talderel.www.uHomeHaierGoodAir.base;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;

/**
 * Base of the app's screens: a support-v4 FragmentActivity with the app's custom action bar
 * (action_title, left_icon, right_icon), a progress dialog, toasts and the common dialogs.
 */
public class BaseActivity extends FragmentActivity implements BaseView {

    /** The screen in front, for the push receiver's dialogs. */
    public static BaseActivity currentActivity;

    /** The action bar's title; the subclasses know it under these names. */
    protected TextView actionTitle;
    protected TextView titleView;
    protected TextView actionBarTitle;
    protected TextView titleText;
    protected ImageButton leftIcon;
    protected ImageButton rightIcon;

    private boolean noActionBar;
    private boolean dialogMode;
    private ProgressDialog progressDialog;
    private Dialog twoButtonDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (noActionBar || dialogMode) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        if (!noActionBar && !dialogMode) {
            initActionBar();
        }
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        View view = createContentView(LayoutInflater.from(this), null);
        if (view != null) {
            actionBar.setCustomView(view, new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /*
     * The action bar's view. The subclasses override it under several names; each default hands
     * on to the next, and the last inflates the common bar.
     */
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return createView(inflater, container);
    }

    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return createTitleBar(inflater, container);
    }

    protected View createTitleBar(LayoutInflater inflater, ViewGroup container) {
        return createActionBar(inflater, container);
    }

    protected View createActionBar(LayoutInflater inflater, ViewGroup container) {
        return buildActionBar(inflater, container);
    }

    protected View buildActionBar(LayoutInflater inflater, ViewGroup container) {
        return createActionBarView(inflater, container);
    }

    protected View createActionBarView(LayoutInflater inflater, ViewGroup container) {
        return createTitleView(inflater, container);
    }

    protected View createTitleView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.actionbar_layout, container, false);
        actionTitle = (TextView) view.findViewById(R.id.action_title);
        titleView = actionTitle;
        actionBarTitle = actionTitle;
        titleText = actionTitle;
        leftIcon = (ImageButton) view.findViewById(R.id.left_icon);
        rightIcon = (ImageButton) view.findViewById(R.id.right_icon);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionbarLeft(v);
            }
        });
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionbarRight(v);
            }
        });
        return view;
    }

    /** The action bar's left icon: back by default. */
    public void actionbarLeft(View view) {
        onBackPressed();
    }

    /** The action bar's right icon. */
    public void actionbarRight(View view) {
    }

    public void setContentLayout(int layoutResId) {
        setContentView(layoutResId);
    }

    /** Called before onCreate: the screen shows no action bar. */
    public void setNoActionBar(boolean noActionBar) {
        this.noActionBar = noActionBar;
    }

    /** Called before onCreate: the screen is shown as a dialog, without an action bar. */
    public void setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentActivity == this) {
            currentActivity = null;
        }
    }

    @Override
    protected void onDestroy() {
        stopProgressDialog();
        if (twoButtonDialog != null) {
            twoButtonDialog.dismiss();
            twoButtonDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void showProgressDialog() {
        showProgressDialog(getString(R.string.base_loading), null, true);
    }

    @Override
    public void showProgressDialog(String title) {
        showProgressDialog(title, null, true);
    }

    @Override
    public void showProgressDialog(String msg, boolean cancelable) {
        showProgressDialog(msg, null, cancelable);
    }

    @Override
    public void showProgressDialog(String msg, DialogInterface.OnCancelListener onCancelListener, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        progressDialog.setOnCancelListener(onCancelListener);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void showBlueProgressDialog() {
        showProgressDialog();
    }

    @Override
    public void stopProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showLoading() {
        showProgressDialog();
    }

    public void hideLoading() {
        stopProgressDialog();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int id) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
    }

    public void showToastText(String msg) {
        showToast(msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /** A dialog with a title, a message and two buttons; each listener closes it first. */
    protected void showTwoButtonDialog(int title, int content, int buttonText0, View.OnClickListener listener0,
                                       int buttonText1, View.OnClickListener listener1) {
        if (twoButtonDialog != null) {
            twoButtonDialog.dismiss();
        }
        twoButtonDialog = new DialogFactory(this).createTwoButtonDialog(title, content, buttonText0, buttonText1,
                dismissing(listener0), dismissing(listener1));
        twoButtonDialog.show();
    }

    public void showConfirmDialog(int title, int content, int buttonText0, View.OnClickListener listener0,
                                  int buttonText1, View.OnClickListener listener1) {
        showTwoButtonDialog(title, content, buttonText0, listener0, buttonText1, listener1);
    }

    /*
     * Dialogs the push receiver shows over the screen in front (currentActivity) while the app is
     * in the foreground.
     */
    public static void showMessageDialog(String message) {
        showPushDialog(message, null);
    }

    public static void showStatusDialog(String message) {
        showPushDialog(message, null);
    }

    public static void showZeroStatusDialog(String message) {
        showPushDialog(message, null);
    }

    /** A device message: its first part, then the second (the device is named by its mac in the push). */
    public static void showDeviceMessageDialog(String prefix, String suffix, String mac) {
        showPushDialog((prefix == null ? "" : prefix) + (suffix == null ? "" : suffix), null);
    }

    /** A mall group push: OK opens the mall tab on that group. */
    public static void showGroupDialog(final Context context, String type, String message, final String groupId) {
        showPushDialog(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.cicue.toast.SpUtils.putString(context, com.talderel.www.uHomeHaierGoodAir.constant.IntentKeys.MALL_ID_KEY, groupId);
                if (com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity.activity != null) {
                    com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity.activity.bbs();
                }
            }
        });
    }

    /** A page push: OK opens the page. */
    public static void showUrlDialog(final Context context, final String url, String message) {
        showPushDialog(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.content.Intent intent = new android.content.Intent(currentActivity != null ? currentActivity : context,
                        com.talderel.www.uHomeHaierGoodAir.activity.WebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "");
                if (currentActivity == null) {
                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                (currentActivity != null ? currentActivity : context).startActivity(intent);
            }
        });
    }

    private static void showPushDialog(String message, final View.OnClickListener ok) {
        final BaseActivity activity = currentActivity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog[] dialog = new Dialog[1];
        dialog[0] = new DialogFactory(activity).createSingleButtonDialog(message, activity.getString(android.R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog[0].dismiss();
                        if (ok != null) {
                            ok.onClick(v);
                        }
                    }
                });
        dialog[0].show();
    }

    private View.OnClickListener dismissing(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (twoButtonDialog != null) {
                    twoButtonDialog.dismiss();
                    twoButtonDialog = null;
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
    }
}
