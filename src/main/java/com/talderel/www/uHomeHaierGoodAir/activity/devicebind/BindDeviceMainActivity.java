/*
 * Runs a multi-step device network-setup flow inside one activity. Each step has its own fragment
 * in the bind_main container, and the activity keeps the step number, bind type, device type and
 * Wi-Fi name and password, which those fragments can read and write through public getters and
 * setters. Steps advance through gotoStep: each show*Step method sets step, refreshes the
 * action-bar title and buttons, creates the step's fragment once, then hides the previous fragment
 * and shows the new one. initActionBar has to run before the first of these calls, because every
 * title update writes to its views. onBackPressed walks the steps backward, and its route depends
 * on bind type, entry origin and device type; the success and failure steps end in an exit dialog.
 * A receiver registered in onCreate and unregistered in onDestroy forwards Wi-Fi connect and
 * disconnect events to the current fragment, while onRestart and onPause start and end per-step
 * analytics events with matching IDs.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebind;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2.ConfigTipsFragment;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2.DeviceTypeInfo;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2.SelectDeviceTypeFragment;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.FocusChangedListener;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.core.usdk.CheckSoftApUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;

/**
 * 配网
 */
public class BindDeviceMainActivity extends BaseActivity implements OnClickListener {

    /**
     * Intent extra key and its two values read in onCreate; bindType holds one of them, and
     * isSmartLinkMode and the analytics branches compare against BIND_TYPE_SMARTLINK.
     */
    public static final String BIND_TYPE_KEY = "bindType";
    public static final String BIND_TYPE_SMARTLINK = "smartlink";
    public static final String BIND_TYPE_SOFTAP = "softap";
    //来自智能联网
    public static final String FROM_SMARTLINK = "from_smartlink";
    //来自SoftAp配网
    public static final String FROM_SOFTAP = "from_softap";
    //设备类型
    public static final String DEVICE_TYPE_KEY = "device_type";
    //进入下一页的STEP
    public static final String STEP_KEY = "step";
    //选择设备类型
    public static final int STEP_SELECT_TYPE = 1;
    //选择wifi
    public static final int STEP_SELECT_WIFI = 2;
    //Soft AP配网提示页面
    public static final int STEP_SOFTAP_TIPS = 3;
    //输入WIFI密码
    public static final int STEP_PSD_INPUT = 4;
    //联网中
    public static final int STEP_NET_CONFIG = 5;
    //连接成功
    public static final int STEP_SUCCESS = 6;
    //连接失败
    public static final int STEP_FAIL = 7;
    //选择可连接的网络
    public static final int STEP_CHOOSE_NET = 8;
    //配网tips
    public static final int STEP_CONFIG_TIPS = 9;
    //等待配网
    public static final int STEP_CONFIG_WAIT = 10;
    //联网中(KT)
    public static final int STEP_NET_CONFIG_KT = 11;
    //密码
    public static final String WIFI_PWD_KEY = "wifi_pwd";
    //wifi名称
    public static final String WIFI_NAME_KEY = "wifi_name";


    /**
     * Created in onCreate with an empty message; showLoadingMessage sets new text each time before
     * showing it.
     */
    private ToastHelper loadingDialog;
    /**
     * Holds the one dialog currently opened by showErrorDialog or showExitDialog; each dismisses
     * the previous one first, and their buttons dismiss and clear it.
     */
    private Dialog dialog;

    /**
     * Filled by initActionBar; updateTitleForStep writes to titleView and both buttons, so it must
     * not run before initActionBar.
     */
    private ActionBar actionBar;
    private TextView titleView;
    private ImageButton leftButton;
    private ImageButton rightButton;

    //配网方式
    private String bindType;
    /**
     * Starts as FROM_SOFTAP and becomes FROM_SMARTLINK when the special_enter extra is true or
     * setBindFrom changes it; the SoftAp-tips back handling maps it back onto bindType.
     */
    private String bindFrom = FROM_SOFTAP;

    //设备类型
    private DeviceTypeInfo deviceTypeInfo;
    //wifi名称
    private String wifiName = "";
    //wifi密码
    private String wifiPassword = "";
    /**
     * Copies of the Wi-Fi name and password taken from the starting intent, kept apart from
     * wifiName and wifiPassword, which setters can overwrite. All four may be null when the extras
     * are absent, because onCreate assigns the getStringExtra results directly over the empty
     * defaults.
     */
    private String savedWifiName = "";
    private String savedWifiPassword = "";


    //当前Fragment
    private Fragment currentFragment;
    //当前步骤
    private int step = STEP_SELECT_TYPE;
    //是否特殊进入
    private boolean specialEnter = false;

    // sdk添加设备信息
    private uSDKDeviceConfigInfo deviceConfigInfo = null;

    /**
     * One lazily created instance per step. Once added, a fragment stays attached and is only
     * hidden, so returning to a step shows the same fragment with its earlier state rather than a
     * fresh one.
     */
    private SelectDeviceTypeFragment selectTypeFragment;
    private SmartLinkTipsFragment selectWifiFragment;
    private SoftApTipsFragment softApTipsFragment;
    private PsdInputFragment psdInputFragment;
    private NetConfigFragment netConfigFragment;
    private BindDeviceFailFragment failFragment;
    private BindDeviceChooseNetFragment chooseNetFragment;
    private ConfigTipsFragment configTipsFragment;
    private BindDeviceWifiLoadingFragment configWaitFragment;
    private NetConfigKtFragment netConfigKtFragment;
    private BindDeviceSuccessFragment successFragment;
    /**
     * Created and registered in onCreate; unregisterWifiReceiver sets it to null so that a second
     * unregister call does nothing.
     */
    private WifiStateReceiver wifiReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window to keep the focused input above the soft keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_device_binding_main);
        bindType = getIntent().getStringExtra(BIND_TYPE_KEY);
        // A missing step extra falls back to 1, which is STEP_SELECT_TYPE.
        step = getIntent().getIntExtra(STEP_KEY, 1);
        wifiPassword = getIntent().getStringExtra(WIFI_PWD_KEY);
        wifiName = getIntent().getStringExtra(WIFI_NAME_KEY);
        // Snapshot taken before any fragment can change wifiName or wifiPassword through the
        // setters.
        savedWifiName = wifiName;
        savedWifiPassword = wifiPassword;

        // The special_enter key is a literal rather than one of the constants above; when true, it
        // sets bindFrom to FROM_SMARTLINK and makes back on the SoftAp tips step close the
        // activity.
        specialEnter = getIntent().getBooleanExtra("special_enter", false);
        if (specialEnter) {
            bindFrom = FROM_SMARTLINK;
        }
        // Created before any step is shown, so showLoadingMessage has a helper to use from the
        // first step on.
        loadingDialog = new ToastHelper(this, "");
        initActionBar();
        // Installs the select-type fragment with replace first, so currentFragment is never null
        // when switchFragment hides it. Example: started with step 4, the select-type fragment is
        // added, then gotoStep(4) hides it and adds PsdInputFragment.
        showSelectTypeFragment();
        // With step 1, gotoStep reaches switchFragment with selectTypeFragment already current, so
        // nothing more happens.
        gotoStep(step, null);
        wifiReceiver = new WifiStateReceiver();
        // Registered after the first fragments are in place, since onReceive reads
        // currentFragment.
        registerWifiReceiver();

    }

    /**
     * Replaces the platform title with a custom view. The left icon acts as back through onClick,
     * and the right refresh icon starts invisible with no click listener until the choose-network
     * step sets both.
     */
    private void initActionBar() {
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View actionbarLayout = inflater.inflate(R.layout.actionbar_layout, null);
        titleView = (TextView) actionbarLayout.findViewById(R.id.action_title);
        leftButton = (ImageButton) actionbarLayout.findViewById(R.id.left_icon);
        leftButton.setOnClickListener(this);
        rightButton = (ImageButton) actionbarLayout.findViewById(R.id.right_icon);
        rightButton.setImageResource(R.drawable.actionbar_update);
        rightButton.setVisibility(View.INVISIBLE);
        actionBar.setCustomView(actionbarLayout);

    }

    /**
     * Forwards the value to the config-tips fragment; does nothing before showConfigTipsStep has
     * created that fragment.
     */
    public void updateConfigTips(int type) {
        if (configTipsFragment != null) {
            configTipsFragment.setStep(type);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The on-screen back icon goes through the same step-based onBackPressed as the
            // hardware key.
            case R.id.left_icon:
                onBackPressed();
                break;
            case R.id.right_icon:
                // The refresh icon only acts on the choose-network step, and only when the shown
                // fragment implements WifiListRefreshListener.
                if (step == STEP_CHOOSE_NET) {
                    EventReporter.reportClick(BindDeviceMainActivity.this, "4001011206");
                    if (currentFragment instanceof WifiListRefreshListener) {
                        ((WifiListRefreshListener) currentFragment).onWifiListRefresh();
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * On the success and failure steps, the back key returns false without calling
     * super.onKeyDown, so the platform's default back-key handling is not started from here. Other
     * keys, and back on every other step, go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (step) {
            case STEP_SUCCESS:
                if (keyCode == event.KEYCODE_BACK) {
                    return handled;
                }
                break;
            case STEP_FAIL:
                if (keyCode == event.KEYCODE_BACK) {
                    return handled;
                }
                break;
            default:
                break;
        }
        handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    /**
     * Moves one step backward according to step; most cases show an earlier step's fragment
     * instead of finishing. Only the select-type step leaves directly, the SoftAp tips step leaves
     * when specialEnter is set, and success and failure ask first through showExitDialog.
     */
    @Override
    public void onBackPressed() {
        switch (step) {
            case STEP_SELECT_TYPE:
                // RESULT_OK is set before super.onBackPressed finishes the activity, so the caller
                // receives it.
                setResult(RESULT_OK);
                super.onBackPressed();
                EventReporter.reportClick(BindDeviceMainActivity.this, "4001011008");
                break;
            case STEP_SELECT_WIFI:
                showSelectTypeStep();
                break;
            case STEP_SOFTAP_TIPS:
                EventReporter.reportClick(BindDeviceMainActivity.this, "4001011104");
                // When the special_enter extra was set, back from the SoftAp tips closes the
                // activity instead of returning to an earlier step.
                if (specialEnter) {
                    finish();
                } else {
                    // Resets bindType from the entry origin, since setBindType can change it
                    // during the flow; an unrecognised bindFrom leaves bindType as it is.
                    if (FROM_SMARTLINK.equals(getBindFrom())) {
                        setBindType(BindDeviceMainActivity.BIND_TYPE_SMARTLINK);
                    } else if (FROM_SOFTAP.equals(getBindFrom())) {
                        setBindType(BindDeviceMainActivity.BIND_TYPE_SOFTAP);
                    }
                    // Device types 1, 2, 3 and 8 go back to config tips with a null bundle; any
                    // other type, or no device type yet, goes back to type selection. Example:
                    // type 8 returns to config tips, type 5 to type selection.
                    if (deviceTypeInfo != null && (deviceTypeInfo.getType() == 1
                            || deviceTypeInfo.getType() == 2
                            || deviceTypeInfo.getType() == 3
                            || deviceTypeInfo.getType() == 8)) {
                        showConfigTipsStep(null);
                    } else {
                        showSelectTypeStep();
                    }
                }
                break;
            case STEP_PSD_INPUT:
                if (bindType != null && bindType.equals(BIND_TYPE_SMARTLINK)) {
                    EventReporter.reportClick(BindDeviceMainActivity.this, "3001011204");
                } else {
                    EventReporter.reportClick(BindDeviceMainActivity.this, "4001011304");
                }
                // Back from password entry returns to the Wi-Fi tips step in smart-link mode and
                // to the network list in any other mode.
                if (isSmartLinkMode()) {
                    showSelectWifiStep();
                } else {
                    showChooseNetStep();
                }
                break;
            // Only records the click; step does not change, so back does not leave configuration,
            // and both action-bar buttons are hidden during these steps as well.
            case STEP_NET_CONFIG:
                EventReporter.reportClick(BindDeviceMainActivity.this, "4001011403");
                break;
            case STEP_NET_CONFIG_KT:
                EventReporter.reportClick(BindDeviceMainActivity.this, "4001011403");
                break;
            // Records the clicks, then asks for confirmation; step stays the same unless the user
            // confirms in showExitDialog.
            case STEP_SUCCESS:
                if (bindType != null && bindType.equals(BIND_TYPE_SMARTLINK)) {
                    EventReporter.reportClick(BindDeviceMainActivity.this, "3001011511");
                    EventReporter.reportClick(BindDeviceMainActivity.this, "3001011605");
                } else if (bindType != null && bindType.equals(BIND_TYPE_SOFTAP)) {
                    EventReporter.reportClick(BindDeviceMainActivity.this, "4001011611");
                    EventReporter.reportClick(BindDeviceMainActivity.this, "4001011705");
                }
                showExitDialog();
                break;
            case STEP_FAIL:
                if (bindType != null && bindType.equals(BIND_TYPE_SMARTLINK)) {
                    EventReporter.reportClick(BindDeviceMainActivity.this, "3001011403");
                    EventReporter.reportClick(BindDeviceMainActivity.this, "3001011601");
                    EventReporter.startEvent(BindDeviceMainActivity.this, "3001011602", "BindDeviceFailFragment");
                } else if (bindType != null && bindType.equals(BIND_TYPE_SOFTAP)) {
                    EventReporter.reportClick(BindDeviceMainActivity.this, "4001011503");
                    EventReporter.reportClick(BindDeviceMainActivity.this, "4001011701");
                    EventReporter.startEvent(BindDeviceMainActivity.this, "4001011702", "BindDeviceFailFragment");
                }
                showExitDialog();
                break;
            case STEP_CHOOSE_NET:
                EventReporter.reportClick(BindDeviceMainActivity.this, "4001011204");
                showSoftApTipsStep();
                break;
            case STEP_CONFIG_TIPS:
                // The config-tips fragment handles its own back navigation; nothing happens if
                // another fragment is current.
                if (currentFragment != null && currentFragment instanceof ConfigTipsFragment) {
                    ((ConfigTipsFragment) currentFragment).onBackPressed();
                }
                break;
            // Returns to the tips with a null bundle, so showConfigTipsStep calls
            // restoreState(null) on the cached fragment.
            case STEP_CONFIG_WAIT:
                showConfigTipsStep(null);
                break;
            default:
                break;
        }
    }

    /**
     * 配网按钮流程
     */
    public void gotoStep(int step, Bundle intent) {
        // Public entry for moving to any step. Only the success and config-tips steps use the
        // bundle, the others ignore it, and an unknown step number changes nothing.
        switch (step) {
            case STEP_SELECT_TYPE:
                showSelectTypeStep();
                break;
            case STEP_SELECT_WIFI:
                showSelectWifiStep();
                break;
            case STEP_SOFTAP_TIPS:
                showSoftApTipsStep();
                break;
            case STEP_PSD_INPUT:
                showPsdInputStep();
                break;
            case STEP_NET_CONFIG:
                showNetConfigStep();
                break;
            case STEP_SUCCESS:
                showSuccessStep(intent);
                break;
            case STEP_FAIL:
                showFailStep();
                break;
            case STEP_CHOOSE_NET:
                showChooseNetStep();
                break;
            case STEP_CONFIG_TIPS:
                showConfigTipsStep(intent);
                break;
            case STEP_CONFIG_WAIT:
                showConfigWaitStep();
                break;
            case STEP_NET_CONFIG_KT:
                showNetConfigKTStep();
                break;
            default:
                break;

        }
    }

    /**
     * Called once from onCreate. replace clears anything already in bind_main and makes the
     * select-type fragment current; the title is set for the step read from the intent, and
     * gotoStep sets it again.
     */
    private void showSelectTypeFragment() {
        updateTitleForStep(step);
        Bundle arguments = new Bundle();
        // The fragment always gets BIND_TYPE_SOFTAP as its bind-type argument, whatever bindType
        // the activity holds.
        arguments.putString(BIND_TYPE_KEY, BIND_TYPE_SOFTAP);
        selectTypeFragment = SelectDeviceTypeFragment.newInstance(arguments);
        getFragmentManager().beginTransaction()
                .replace(R.id.bind_main, selectTypeFragment)
                .commitAllowingStateLoss();
        currentFragment = selectTypeFragment;
    }

    //选择配网类型
    private void showSelectTypeStep() {
        // Every show*Step method keeps this order. step is set first because updateTitleForStep,
        // onBackPressed, onKeyDown and the lifecycle analytics all branch on it; then the title is
        // updated, the fragment is created once, and the switch happens.
        step = STEP_SELECT_TYPE;
        updateTitleForStep(step);

        // Normally reuses the instance made by showSelectTypeFragment, so going back shows the
        // original fragment again.
        if (selectTypeFragment == null) {
            Bundle arguments = new Bundle();
            arguments.putString(BIND_TYPE_KEY, BIND_TYPE_SOFTAP);
            selectTypeFragment = SelectDeviceTypeFragment.newInstance(arguments);
        }
        switchFragment(currentFragment, selectTypeFragment);
    }

    //联网类型 smartlink方式
    private void showSelectWifiStep() {
        step = STEP_SELECT_WIFI;
        updateTitleForStep(step);

        if (selectWifiFragment == null) {
            selectWifiFragment = new SmartLinkTipsFragment();
        }
        switchFragment(currentFragment, selectWifiFragment);
    }

    //SoftAp提示页面
    private void showSoftApTipsStep() {
        step = STEP_SOFTAP_TIPS;
        updateTitleForStep(step);

        if (softApTipsFragment == null) {
            softApTipsFragment = new SoftApTipsFragment();
        }
        switchFragment(currentFragment, softApTipsFragment);
    }

    //输入密码页面
    private void showPsdInputStep() {
        step = STEP_PSD_INPUT;
        updateTitleForStep(step);

        if (psdInputFragment == null) {
            psdInputFragment = new PsdInputFragment();
        }
        switchFragment(currentFragment, psdInputFragment);

    }

    //配网中页面
    private void showNetConfigStep() {
        step = STEP_NET_CONFIG;
        updateTitleForStep(step);

        if (netConfigFragment == null) {
            netConfigFragment = new NetConfigFragment();
        }
        switchFragment(currentFragment, netConfigFragment);
    }

    private void showNetConfigKTStep() {
        step = STEP_NET_CONFIG_KT;
        updateTitleForStep(step);

        if (netConfigKtFragment == null) {
            netConfigKtFragment = new NetConfigKtFragment();
        }
        switchFragment(currentFragment, netConfigKtFragment);
    }

    //配网成功页面
    private void showSuccessStep(Bundle intent) {
        step = STEP_SUCCESS;
        updateTitleForStep(step);

        // Arguments are attached only when the fragment is first created; a later call with
        // another bundle shows the existing fragment with its first arguments.
        if (successFragment == null) {
            successFragment = new BindDeviceSuccessFragment();
            successFragment.setArguments(intent);
        }
        switchFragment(currentFragment, successFragment);
    }

    private void showFailStep() {
        step = STEP_FAIL;
        updateTitleForStep(step);

        if (failFragment == null) {
            failFragment = new BindDeviceFailFragment();
        }
        switchFragment(currentFragment, failFragment);
    }

    private void showChooseNetStep() {
        step = STEP_CHOOSE_NET;
        updateTitleForStep(step);

        if (chooseNetFragment == null) {
            chooseNetFragment = new BindDeviceChooseNetFragment();
        }
        switchFragment(currentFragment, chooseNetFragment);
    }


    private void showConfigTipsStep(Bundle intent) {
        step = STEP_CONFIG_TIPS;
        updateTitleForStep(step);

        // The first call builds the fragment from the bundle; later calls pass the bundle, which
        // may be null as from onBackPressed, to restoreState on the existing fragment.
        if (configTipsFragment == null) {
            configTipsFragment = ConfigTipsFragment.newInstance(intent);
        } else {
            configTipsFragment.restoreState(intent);
        }
        switchFragment(currentFragment, configTipsFragment);
    }

    private void showConfigWaitStep() {
        step = STEP_CONFIG_WAIT;
        updateTitleForStep(step);

        if (configWaitFragment == null) {
            configWaitFragment = new BindDeviceWifiLoadingFragment();
        }
        switchFragment(currentFragment, configWaitFragment);
    }

    /**
     * 切换Fragment
     */
    public void switchFragment(Fragment fromFragment, Fragment toFragment) {
        // Skipping when the target is already current avoids a transaction that would hide and
        // show the same fragment; onCreate's gotoStep(1) after showSelectTypeFragment takes this
        // path.
        if (currentFragment != toFragment) {
            // Updated before the transaction runs, so callers and the Wi-Fi receiver see the new
            // fragment at once.
            currentFragment = toFragment;
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // A fragment visited before is still attached but hidden, so it is shown again rather
            // than added twice. commitAllowingStateLoss lets the switch proceed after the activity
            // state has been saved; such a change is not kept if the activity is recreated.
            if (!toFragment.isAdded()) {
                transaction.hide(fromFragment).add(R.id.bind_main, toFragment).commitAllowingStateLoss();
            } else {
                transaction.hide(fromFragment).show(toFragment).commitAllowingStateLoss();
            }
            // commit only schedules the transaction, so onFocusChanged runs before the new
            // fragment is actually added or shown.
            if (currentFragment instanceof FocusChangedListener) {
                ((FocusChangedListener) currentFragment).onFocusChanged();
            }
        }
    }

    /**
     * 根据step更新标题和左右按钮的显示
     */
    private void updateTitleForStep(int step) {
        // Sets the title text and button visibility per step, and several steps choose the title
        // by device type. Example: at STEP_PSD_INPUT with device type 2 the title is
        // add_devices_title_302; with no device type set it is add_devices_title_3. An unknown
        // step leaves the bar unchanged.
        switch (step) {
            case STEP_SELECT_TYPE:
                rightButton.setVisibility(View.INVISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                titleView.setText(R.string.add_devices_title_1);
                break;
            case STEP_SELECT_WIFI:
                rightButton.setVisibility(View.INVISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                titleView.setText(R.string.add_devices_title_2);
                break;
            case STEP_SOFTAP_TIPS:
                rightButton.setVisibility(View.INVISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                if (deviceTypeInfo != null && (deviceTypeInfo.getType() == 1
                        || deviceTypeInfo.getType() == 2
                        || deviceTypeInfo.getType() == 3
                        || deviceTypeInfo.getType() == 8)) {
                    titleView.setText(R.string.add_devices_title_2);
                } else {
                    titleView.setText(R.string.add_devices_title_7);
                }
                break;
            case STEP_PSD_INPUT:
                rightButton.setVisibility(View.INVISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                if (deviceTypeInfo != null && (deviceTypeInfo.getType() == 1
                        || deviceTypeInfo.getType() == 2
                        || deviceTypeInfo.getType() == 3
                        || deviceTypeInfo.getType() == 8)) {
                    titleView.setText(R.string.add_devices_title_302);
                } else {
                    titleView.setText(R.string.add_devices_title_3);
                }
                break;
            // Both buttons are hidden while configuring, so the on-screen back icon is not
            // available; these steps share one title.
            case STEP_NET_CONFIG:
            case STEP_NET_CONFIG_KT:
                rightButton.setVisibility(View.INVISIBLE);
                leftButton.setVisibility(View.INVISIBLE);
                titleView.setText(R.string.add_devices_title_3);
                break;
            case STEP_SUCCESS:
                rightButton.setVisibility(View.INVISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                titleView.setText(R.string.add_devices_title_5);
                break;
            // The failure step also hides both buttons and reuses the first step's title.
            case STEP_FAIL:
                rightButton.setVisibility(View.INVISIBLE);
                leftButton.setVisibility(View.INVISIBLE);
                titleView.setText(R.string.add_devices_title_1);
                break;
            case STEP_CHOOSE_NET:
                // Only this step shows the refresh button and attaches its click listener, which
                // stays attached afterwards; onClick ignores it on other steps by checking step.
                rightButton.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(this);
                if (deviceTypeInfo != null && (deviceTypeInfo.getType() == 1
                        || deviceTypeInfo.getType() == 2
                        || deviceTypeInfo.getType() == 3
                        || deviceTypeInfo.getType() == 8)) {
                    titleView.setText(R.string.add_devices_title_4);
                } else {
                    titleView.setText(R.string.add_devices_title_402);
                }
                break;
            case STEP_CONFIG_TIPS:
                rightButton.setVisibility(View.INVISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                titleView.setText(R.string.add_devices_title_2);
                break;
            case STEP_CONFIG_WAIT:
                rightButton.setVisibility(View.INVISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                titleView.setText(R.string.add_devices_title_2);
                break;
            default:
                break;
        }
    }


    /**
     * 注册wifi状态监听
     */
    private void registerWifiReceiver() {
        // Both Wi-Fi actions are registered, but onReceive reacts only to
        // NETWORK_STATE_CHANGED_ACTION.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(wifiReceiver, filter);
    }

    /**
     * 注销wifi状态监听
     */
    private void unregisterWifiReceiver() {
        // Guarded and nulled, so calling it more than once does not unregister twice.
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
    }

    /**
     * onRestart runs when the activity returns from being stopped, not on its first start, so
     * these events begin only after such a return. The step current at that moment picks the IDs,
     * and steps without a case record nothing.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        switch (step) {
            case STEP_SELECT_TYPE:
                if (bindType != null && bindType.equals(BIND_TYPE_SMARTLINK)) {
                    EventReporter.reportClick(BindDeviceMainActivity.this, "1001011001");
                    EventReporter.startEvent(BindDeviceMainActivity.this, "1001011002", "SelectDeviceTypeFragment");
                } else {
                    EventReporter.reportClick(BindDeviceMainActivity.this, "4001011001");
                    EventReporter.startEvent(BindDeviceMainActivity.this, "4001011002", "SelectDeviceTypeFragment");
                }
                break;
            case STEP_SOFTAP_TIPS:
                EventReporter.reportClick(BindDeviceMainActivity.this, "4001011101");
                EventReporter.startEvent(BindDeviceMainActivity.this, "4001011102", "BindDeviceSoftAPTipsFragment");
                break;
            case STEP_PSD_INPUT:
                EventReporter.reportClick(BindDeviceMainActivity.this, "4001011301");
                EventReporter.startEvent(BindDeviceMainActivity.this, "4001011302", "BindDevicePsdInputFragment");
                break;
            case STEP_NET_CONFIG:
                EventReporter.reportClick(BindDeviceMainActivity.this, "4001011401");
                EventReporter.startEvent(BindDeviceMainActivity.this, "4001011402", "BindDeviceNetConfigFragment");
                break;
            case STEP_NET_CONFIG_KT:
                EventReporter.reportClick(BindDeviceMainActivity.this, "4001011401");
                EventReporter.startEvent(BindDeviceMainActivity.this, "4001011402", "BindDeviceNetConfigKTFragment");
                break;
            case STEP_SUCCESS:
                if (bindType != null && bindType.equals(BIND_TYPE_SMARTLINK)) {
                    if (bindType != null && bindType.equals("MYJHQ")) {
                        EventReporter.reportClick(BindDeviceMainActivity.this, "3001011512");
                    }
                    EventReporter.reportClick(BindDeviceMainActivity.this, "3001011501");
                    EventReporter.startEvent(BindDeviceMainActivity.this, "3001011502", "BindDeviceSuccessFragment");
                } else {
                    EventReporter.reportClick(BindDeviceMainActivity.this, "4001011601");
                    EventReporter.startEvent(BindDeviceMainActivity.this, "4001011602", "BindDeviceSuccessFragment");
                }
                break;
            case STEP_FAIL:
                if (bindType != null && bindType.equals(BIND_TYPE_SMARTLINK)) {
                    if (deviceTypeInfo != null && deviceTypeInfo.getType() == 8) {
                        EventReporter.reportClick(BindDeviceMainActivity.this, "3001011410");
                    }
                    EventReporter.reportClick(BindDeviceMainActivity.this, "3001011401");
                    EventReporter.startEvent(BindDeviceMainActivity.this, "3001011402", "BindDeviceFailFragment");
                } else {
                    EventReporter.reportClick(BindDeviceMainActivity.this, "4001011501");
                    EventReporter.startEvent(BindDeviceMainActivity.this, "4001011502", "BindDeviceFailFragment");
                }
                break;
            case STEP_CHOOSE_NET:
                EventReporter.reportClick(BindDeviceMainActivity.this, "4001011201");
                EventReporter.startEvent(BindDeviceMainActivity.this, "4001011202", "BindDeviceChooseNetFragment");
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors onRestart, ending the event with the same ID and name for the current step and bind
     * type. It also runs on the first pause, when the activity's lifecycle methods have not yet
     * started a matching event.
     */
    @Override
    protected void onPause() {
        super.onPause();
        switch (step) {
            case STEP_SELECT_TYPE:
                if (bindType != null && bindType.equals(BIND_TYPE_SMARTLINK)) {
                    EventReporter.endEvent(BindDeviceMainActivity.this, "1001011002", "SelectDeviceTypeFragment");
                } else {
                    EventReporter.endEvent(BindDeviceMainActivity.this, "4001011002", "SelectDeviceTypeFragment");
                }
                break;
            case STEP_SOFTAP_TIPS:
                EventReporter.endEvent(BindDeviceMainActivity.this, "4001011102", "BindDeviceSoftAPTipsFragment");
                break;
            case STEP_PSD_INPUT:
                EventReporter.endEvent(BindDeviceMainActivity.this, "4001011302", "BindDevicePsdInputFragment");
                break;
            case STEP_NET_CONFIG:
                EventReporter.endEvent(BindDeviceMainActivity.this, "4001011402", "BindDeviceNetConfigFragment");
                break;
            case STEP_NET_CONFIG_KT:
                EventReporter.endEvent(BindDeviceMainActivity.this, "4001011402", "BindDeviceNetConfigKTFragment");
                break;
            case STEP_SUCCESS:
                if (bindType != null && bindType.equals(BIND_TYPE_SMARTLINK)) {
                    EventReporter.endEvent(BindDeviceMainActivity.this, "3001011502", "BindDeviceSuccessFragment");
                } else {
                    EventReporter.endEvent(BindDeviceMainActivity.this, "4001011602", "BindDeviceSuccessFragment");
                }
                break;
            case STEP_FAIL:
                if (bindType != null && bindType.equals(BIND_TYPE_SMARTLINK)) {
                    EventReporter.endEvent(BindDeviceMainActivity.this, "3001011402", "BindDeviceFailFragment");
                } else {
                    EventReporter.endEvent(BindDeviceMainActivity.this, "4001011502", "BindDeviceFailFragment");
                }
                break;
            case STEP_CHOOSE_NET:
                EventReporter.endEvent(BindDeviceMainActivity.this, "4001011202", "BindDeviceChooseNetFragment");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only here, so the receiver stays registered while the activity is paused or
        // stopped.
        unregisterWifiReceiver();
    }

    /**
     * 是否是智能联网
     */
    public boolean isSmartLinkMode() {
        // The constant is the receiver of equals, so a null bindType gives false rather than
        // throwing.
        return BIND_TYPE_SMARTLINK.equals(bindType);
    }

    /**
     * 检测wifi是否已连接
     */
    public boolean checkWifiConnected() {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // CONNECTING counts as connected as well, so a link still being set up passes; on any
        // other state, the add_devices_step4_tip message is shown and false is returned.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State network_state = networkInfo.getState();
        if (network_state == NetworkInfo.State.CONNECTED
                || network_state == NetworkInfo.State.CONNECTING) {
            connected = true;
        } else {
            connected = false;
            showLoadingMessage(getString(R.string.add_devices_step4_tip));
        }
        return connected;
    }

    /**
     * 判断wifi名称是否有效
     */
    public boolean checkWifiSsidValid() {
        // Strips the double quotes around the SSID and accepts 2 to 31 characters inclusive.
        // Example: "\"HomeNet\"" becomes HomeNet, 7 characters, valid. With no connection info,
        // the SSID stays empty (length 0), the step5 tip is shown and false is returned.
        boolean valid = true;
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        wifiManager.getWifiState();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = "";
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
        }
        // Treats a leading quote as paired with a closing one and drops both the first and last
        // characters.
        if (ssid.startsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        if (ssid.length() <= 31 && ssid.length() >= 2) {
            valid = true;
        } else {
            valid = false;
            showLoadingMessage(getString(R.string.add_devices_step5_tip));
        }

        return valid;
    }

    /**
     * In smart-link mode returns the SSID the phone is on now, quotes removed; in any other mode
     * returns savedWifiName from the starting intent, which can be null.
     */
    public String getCurrentSsid() {
        String ssid = "";
        if (isSmartLinkMode()) {
            WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
            wifiManager.getWifiState();
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                ssid = wifiInfo.getSSID();
            }

            if (ssid.startsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }

        } else {
            ssid = savedWifiName;
        }
        return ssid;
    }

    /**
     * Always reads the live SSID, unlike getCurrentSsid; returns an empty string when there is no
     * connection info.
     */
    public String getConnectedSsid() {
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        wifiManager.getWifiState();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        String ssid = "";
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
        }

        if (ssid.startsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * 检测SoftAp热点
     */
    public boolean checkSoftApNetwork() {
        // Unlike the other SSID methods, this passes the raw SSID, quotes included, to
        // CheckSoftApUtil.isSoftApSsid. When it does not match, the error_msg_nouac dialog is
        // shown and false is returned.
        boolean valid = true;
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        wifiManager.getWifiState();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = "";
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
        }
        if (CheckSoftApUtil.isSoftApSsid(ssid)) {
            valid = true;
        } else {
            valid = false;
            showErrorDialog(R.string.error_msg_nouac);
        }
        return valid;
    }

    /**
     * 展示提示信息
     */
    public void showLoadingMessage(String message) {
        // Does nothing if called before onCreate has created the helper.
        if (loadingDialog != null) {
            loadingDialog.setMessage(message)
                    .show();
        }
    }

    public void showErrorDialog(int errMsg) {
        // Dismisses any dialog already held, so only one is open and the field tracks it; the
        // single button just closes it.
        DialogFactory mDialogBard = new DialogFactory(this);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = mDialogBard.createResourceTopDialog(R.string.add_devices_title_2, errMsg, R.string.dialog_button_ok, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        dialog.show();
    }

    /**
     * Package-private; onBackPressed calls it on the success and failure steps.
     */
    void showExitDialog() {
        DialogFactory mDialogBard = new DialogFactory(this);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // The first button records the click, ends the failure-page event on that step, sets
        // RESULT_OK and finishes. The second button only closes the dialog and keeps the current
        // step, and on the failure step it also ends the event that onBackPressed started.
        dialog = mDialogBard.createTwoButtonDialog(R.string.hint_str, R.string.bind_hint_str,
                R.string.btn_str_ok, R.string.btn_str_cancel,
                new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        // step is read when the button is tapped, not when the dialog was built.
                        if (step == STEP_SUCCESS) {
                            if (bindType != null && bindType.equals(BIND_TYPE_SMARTLINK)) {
                                EventReporter.reportClick(BindDeviceMainActivity.this, "3001011606");
                            } else {
                                EventReporter.reportClick(BindDeviceMainActivity.this, "4001011706");
                            }
                        }
                        if (step == STEP_FAIL) {
                            if (bindType != null && bindType.equals(BIND_TYPE_SMARTLINK)) {
                                EventReporter.reportClick(BindDeviceMainActivity.this, "3001011603");
                                EventReporter.endEvent(BindDeviceMainActivity.this, "3001011602", "BindDeviceFailFragment");
                            } else {
                                EventReporter.reportClick(BindDeviceMainActivity.this, "4001011703");
                                EventReporter.endEvent(BindDeviceMainActivity.this, "4001011702", "BindDeviceFailFragment");
                            }

                        }
                        setResult(RESULT_OK);
                        BindDeviceMainActivity.this.finish();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;

                        }
                        if (step == STEP_SUCCESS) {
                            if (bindType != null && bindType.equals(BIND_TYPE_SMARTLINK)) {
                                EventReporter.reportClick(BindDeviceMainActivity.this, "3001011604");
                            } else {
                                EventReporter.reportClick(BindDeviceMainActivity.this, "4001011707");
                            }
                        }
                        if (step == STEP_FAIL) {
                            if (bindType != null && bindType.equals(BIND_TYPE_SMARTLINK)) {
                                EventReporter.reportClick(BindDeviceMainActivity.this, "3001011604");
                                EventReporter.endEvent(BindDeviceMainActivity.this, "3001011602", "BindDeviceFailFragment");
                            } else {
                                EventReporter.reportClick(BindDeviceMainActivity.this, "4001011704");
                                EventReporter.endEvent(BindDeviceMainActivity.this, "4001011702", "BindDeviceFailFragment");
                            }

                        }
                    }
                });
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Passes all arguments unchanged to BaseActivity's implementation.
     */
    @Override
    protected void showTwoButtonDialog(int title, int content, int buttonText0, OnClickListener listener0,
                                       int buttonText1, OnClickListener listener1) {
        super.showTwoButtonDialog(title, content, buttonText0, listener0, buttonText1, listener1);
    }

    /**
     * An inner class, so it reads currentFragment when each broadcast arrives; the event goes to
     * whichever fragment is current then, and only if it implements the matching listener.
     */
    private class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (networkInfo != null) {
                    // Only CONNECTED and DISCONNECTED are handled; other states are ignored, and
                    // so is a broadcast without the network info extra.
                    if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        if (currentFragment instanceof WifiChangedListener) {
                            ((WifiChangedListener) currentFragment).onWifiChanged();
                        }
                    }
                    if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                        if (currentFragment instanceof WifiDisConnectedListener) {
                            ((WifiDisConnectedListener) currentFragment).onWifiDisConnected();
                        }
                    }
                }
            }
        }
    }

    public DeviceTypeInfo getDeviceTypeInfo() {
        return deviceTypeInfo;
    }

    /**
     * The device type drives titles in updateTitleForStep and the back route from the SoftAp tips;
     * types 1, 2, 3 and 8 take the config-tips branches.
     */
    public void setDeviceTypeInfo(DeviceTypeInfo deviceTypeInfo) {
        this.deviceTypeInfo = deviceTypeInfo;
    }

    public String getBindType() {
        return bindType;
    }

    /**
     * bindType decides isSmartLinkMode, getCurrentSsid, the back route from password entry and
     * which analytics IDs are sent.
     */
    public void setBindType(String bindType) {
        this.bindType = bindType;
    }


    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public String getSavedWifiName() {
        return savedWifiName;
    }

    /**
     * Changes what getCurrentSsid returns outside smart-link mode.
     */
    public void setSavedWifiName(String savedWifiName) {
        this.savedWifiName = savedWifiName;
    }

    public String getSavedWifiPassword() {
        return savedWifiPassword;
    }

    public void setSavedWifiPassword(String savedWifiPassword) {
        this.savedWifiPassword = savedWifiPassword;
    }

    public String getBindFrom() {
        return bindFrom;
    }

    /**
     * onBackPressed reads this on the SoftAp tips step to reset bindType.
     */
    public void setBindFrom(String bindFrom) {
        this.bindFrom = bindFrom;
    }

    /**
     * Holder for the SDK configuration info; within this class only the getter reads it.
     */
    public void setDeviceConfigInfo(uSDKDeviceConfigInfo deviceConfigInfo) {
        this.deviceConfigInfo = deviceConfigInfo;
    }

    public uSDKDeviceConfigInfo getDeviceConfigInfo() {
        return deviceConfigInfo;
    }

}
