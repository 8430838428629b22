package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.AirAutoSetResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.services.PushService;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.CircularSeekBar;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog.AddDevicesSelectDeviceDialog;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog.FreedStarDialog;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog.LifeSeverDialog;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog.ShowImageDialog;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.holder.AirConditionPageViewHolder;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.holder.HomeViewHolder;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.holder.LeftMenuViewHolder;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener.AddDevicesSelectDeviceDialogListener;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener.DevicesPageListener;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.common.ToastAlone;

import java.util.ArrayList;

/**
 * The device home: one page a device group (HomeViewHolder, DevicesPagerAdapter), the left menu
 * with the functions of the shown device, and the bottom menu. It downloads the user's device
 * groups when it opens after a login, else shows the stored ones, starts the uSDK for a real login
 * and hands the uSDK's device messages to the page on screen.
 */
public class HomeActivity extends BaseActivity implements DevicesPageListener, AddDevicesSelectDeviceDialogListener {

    /** The running home screen, or null. */
    public static HomeActivity homeActivity;
    /** Horizontal scroll of the device pager while a page change is under way. */
    public static int currentScrolledXDistance;
    /** Touch mode of the home frame: 0 and 3 allow vertical swipes of the bottom menu. */
    public static int currentTouchMode;
    public static boolean isShowingBottomMen;
    /** Cover over the pages while the bottom menu is shown. */
    public static TextView textView_home_cover;

    public HomeViewHolder homeViewHolder;

    private ShowImageDialog showImageDialog;
    private LifeSeverDialog lifeSeverDialog;
    private long exitTime;

    /**
     * The forum entry changed (a new post), a device alarm came in, or the neighbourhood
     * temperature of the shown air conditioner was read.
     */
    private final BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (homeViewHolder == null) {
                return;
            }
            String action = intent.getAction();
            if (ACTION_REFRESH_BBS.equals(action)) {
                homeViewHolder.refreshBBSButton();
            } else if (ACTION_PUSH_MESSAGE.equals(action)) {
                homeViewHolder.refreshDevicesWarnView();
            } else if (ACTION_XIAOQU_TEMPERATURE.equals(action)) {
                showTemperatureOfXiaoqu(intent.getStringExtra("temperature_xiaoqu"));
            }
        }
    };

    private static final String ACTION_REFRESH_BBS = "com.galdarix.action.refresh.bbs.entry.button";
    private static final String ACTION_PUSH_MESSAGE = "com.galdarix.action.pushmessage";
    private static final String ACTION_XIAOQU_TEMPERATURE = "com.galdarix.action.refresh.xiaoqu.temperature";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeActivity = this;
        setContentView(R.layout.activity_home);
        IntentFilter filter = new IntentFilter(ACTION_REFRESH_BBS);
        filter.addAction(ACTION_PUSH_MESSAGE);
        filter.addAction(ACTION_XIAOQU_TEMPERATURE);
        registerReceiver(homeReceiver, filter);
    }

    @Override
    protected void initView() {
        homeActivity = this;
        textView_home_cover = (TextView) findViewById(R.id.textView_home_cover);
        homeViewHolder = new HomeViewHolder(this);
    }

    @Override
    protected void initData() {
        HaierApplication app = HaierApplication.getIntenst();
        app.loadLocalDevicesGroup();
        if (app.isRealLogin()) {
            startSdk();
            PushService.actionStart(this);
        }
        if (app.isRealLogin() && (RunningDataUtil.downloadDeviceListType != RunningDataUtil.DOWNLOAD_DEVCIELIST_TYPE_NORMARL
                || app.getDeviceGroupArrayList().isEmpty())) {
            RunningDataUtil.downloadDeviceListType = RunningDataUtil.DOWNLOAD_DEVCIELIST_TYPE_NORMARL;
            reloadUserDevicesData();
        } else {
            homeViewHolder.refreshPages();
        }
    }

    @Override
    protected void setListener() {
        homeViewHolder.imageButton_homeTitle_menu.setOnClickListener(this);
        homeViewHolder.imageButton_homeTitle_centerButton.setOnClickListener(this);
        homeViewHolder.textView_homeTitle_rightText.setOnClickListener(this);
        homeViewHolder.textView_homeTitle_centerText.setOnClickListener(this);
        homeViewHolder.imageButton_home_bbs.setOnClickListener(this);
        homeViewHolder.layout_home_weather.setOnClickListener(this);
        homeViewHolder.linearLayout_homeTitle_warnTextRootView.setOnClickListener(this);
        LeftMenuViewHolder menu = homeViewHolder.leftMenuViewHolder;
        View[] menuItems = {menu.linearLayout_home_leftMenu_userName, menu.textView_home_leftMenu_setting,
                menu.textView_home_leftMenu_xinXi, menu.linearLayout_home_leftMenu_nengHao,
                menu.linearLayout_home_leftMenu_shuiMianQuXian, menu.linearLayout_home_leftMenu_lifeService,
                menu.linearLayout_home_leftMenu_earlyWarning, menu.linearLayout_home_leftMenu_dingShi,
                menu.linearLayout_home_leftMenu_liuyan, menu.linearLayout_home_leftMenu_fuJiaGongNeng,
                menu.linearLayout_home_leftMenu_consumptiveMaterial, menu.linearLayout_home_leftMenu_airPK,
                menu.linearLayout_home_leftMenu_repaires};
        for (View item : menuItems) {
            if (item != null) {
                item.setOnClickListener(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        homeActivity = this;
        if (RunningDataUtil.isNeedRefreshPagerViews && homeViewHolder != null) {
            RunningDataUtil.isNeedRefreshPagerViews = false;
            // the flag follows a change on the server (a device bound, a group renamed or deleted):
            // a signed-in user's groups are downloaded again, whose completion refreshes the pages
            if (HaierApplication.getIntenst().isRealLogin()) {
                reloadUserDevicesData();
            } else {
                homeViewHolder.refreshPages();
            }
        }
        if (homeViewHolder != null) {
            homeViewHolder.refreshWeather();
            homeViewHolder.refreshBBSButton();
        }
    }

    @Override
    public void onReloadUserDevicesComplete(ArrayList<LocalGroupBean> localGroupBeans) {
        super.onReloadUserDevicesComplete(localGroupBeans);
        dismissLoadingDialog();
        if (homeViewHolder != null) {
            homeViewHolder.refreshPages();
            homeViewHolder.reloadWeekTiming();
            homeViewHolder.reloadAllSleepTimer();
        }
        if (HaierApplication.getIntenst().isRealLogin()) {
            HaierApplication.getIntenst().getControlManager().setUserDeviceRemoteLogin();
        }
    }

    @Override
    protected void onUsdkDeviceRefreshViews(Message msg) {
        super.onUsdkDeviceRefreshViews(msg);
        if (homeViewHolder != null && homeViewHolder.devicesPagerAdapter != null
                && homeViewHolder.devicesPagerAdapter.getCurrentViewHolder() != null) {
            homeViewHolder.devicesPagerAdapter.getCurrentViewHolder().onUsdkDeviceRefreshViews(msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_homeTitle_menu:
                homeViewHolder.togoleLeftMenu();
                break;
            case R.id.imageButton_homeTitle_centerButton:
            case R.id.textView_homeTitle_centerText:
                homeViewHolder.switchDevices();
                break;
            case R.id.textView_homeTitle_rightText:
            case R.id.linearLayout_home_leftMenu_dingShi:
                homeViewHolder.settingTimer();
                break;
            case R.id.imageButton_home_bbs:
            case R.id.layout_home_weather:
                Intent weather = new Intent(this, HaierWeatherActivity.class);
                weather.putExtra("_boolean_reloadData", false);
                startActivity(weather);
                break;
            case R.id.linearLayout_homeTitle_warnTextRootView:
                startActivity(new Intent(this, DeviceWarnDetailActivity.class));
                break;
            case R.id.linearLayout_home_leftMenu_userName:
                homeViewHolder.openUserInfo();
                break;
            case R.id.textView_home_leftMenu_setting:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.textView_home_leftMenu_xinXi:
                startIfRealLogin(InformationActivity.class);
                break;
            case R.id.linearLayout_home_leftMenu_nengHao:
                RunningDataUtil.configDeviceBean = currentDeviceSettings();
                startIfRealLogin(NengHaoActivity.class);
                break;
            case R.id.linearLayout_home_leftMenu_shuiMianQuXian:
                homeViewHolder.openSleepTimerListActivity();
                break;
            case R.id.linearLayout_home_leftMenu_lifeService:
                if (startIfRealLogin(LifeServiceActivity.class)) {
                    RunningDataUtil.configDeviceBean = currentDeviceSettings();
                }
                break;
            case R.id.linearLayout_home_leftMenu_earlyWarning:
                startEarlyWaringActivty();
                break;
            case R.id.linearLayout_home_leftMenu_liuyan:
                if (HaierApplication.getIntenst().isRealLogin()) {
                    new FreedStarDialog(this).show();
                } else {
                    ToastAlone.showToast(this, R.string.string_toast_vertral_notAllowed, Toast.LENGTH_SHORT);
                }
                break;
            case R.id.linearLayout_home_leftMenu_fuJiaGongNeng:
                openAdditionActivity();
                break;
            case R.id.linearLayout_home_leftMenu_consumptiveMaterial:
                RunningDataUtil.configDeviceBean = currentDeviceSettings();
                startIfRealLogin(ConsumptiveMaterialActivity.class);
                break;
            case R.id.linearLayout_home_leftMenu_airPK:
                RunningDataUtil.configDeviceBean = currentDeviceSettings();
                startIfRealLogin(AirPKActivity.class);
                break;
            case R.id.linearLayout_home_leftMenu_repaires:
                startActivity(new Intent(this, RepairsGoodActivity.class));
                break;
            default:
                break;
        }
    }

    private boolean startIfRealLogin(Class<?> screen) {
        if (!HaierApplication.getIntenst().isRealLogin()) {
            ToastAlone.showToast(this, R.string.string_toast_vertral_notAllowed, Toast.LENGTH_SHORT);
            return false;
        }
        startActivity(new Intent(this, screen));
        return true;
    }

    private DeviceSettings currentDeviceSettings() {
        if (homeViewHolder == null || homeViewHolder.devicesPagerAdapter == null) {
            return null;
        }
        return homeViewHolder.devicesPagerAdapter.getCurrentDeviceSettings();
    }

    /** Shows the neighbourhood temperature on the air conditioner page; "-100" means none. */
    private void showTemperatureOfXiaoqu(String temperature) {
        if (homeViewHolder.devicesPagerAdapter == null
                || !(homeViewHolder.devicesPagerAdapter.getCurrentViewHolder() instanceof AirConditionPageViewHolder)) {
            return;
        }
        AirConditionPageViewHolder page = (AirConditionPageViewHolder) homeViewHolder.devicesPagerAdapter.getCurrentViewHolder();
        if (page.textview_home_airConditionPageView_xiaoquTemperature == null) {
            return;
        }
        page.textview_home_airConditionPageView_xiaoquTemperature.setVisibility(View.VISIBLE);
        if (page.textview_home_airConditionPageView_xiaoquTemperatureInfo != null) {
            page.textview_home_airConditionPageView_xiaoquTemperatureInfo.setVisibility(View.VISIBLE);
        }
        if (temperature == null || temperature.startsWith("-100")) {
            page.textview_home_airConditionPageView_xiaoquTemperature.setText(R.string.string_home_tempNone);
        } else {
            page.textview_home_airConditionPageView_xiaoquTemperature.setText(temperature);
        }
    }

    /** Shows a picture over the screen (the first-use hints of the device pages). */
    public void showImage(int resId) {
        if (showImageDialog == null) {
            showImageDialog = new ShowImageDialog(this);
        }
        showImageDialog.show(resId);
    }

    /** Opens the extra functions of the shown device, by its kind. */
    public void openAdditionActivity() {
        DeviceSettings settings = currentDeviceSettings();
        if (settings == null || settings.device == null) {
            ToastAlone.showToast(this, R.string.string_toast_leftmenu_nodevice, Toast.LENGTH_SHORT);
            return;
        }
        RunningDataUtil.configDeviceBean = settings;
        Class<?> screen;
        switch (settings.device.getCurrentDevice()) {
            case 113:
                screen = AdditionFunctionJinghuaqiActivity.class;
                break;
            case 121:
                screen = AdditionFunctionJinghuaqiNewActivity.class;
                break;
            case 114:
            case 122:
            case 123:
                screen = AdditionFunctionSanheyiActivity.class;
                break;
            case 115:
                return;
            default:
                screen = AdditionFunctionAirConditionActivity.class;
                break;
        }
        startActivity(new Intent(this, screen));
    }

    /** Opens the early-warning settings of the three-in-one unit. */
    public void startEarlyWaringActivty() {
        RunningDataUtil.configDeviceBean = currentDeviceSettings();
        startIfRealLogin(SettingConiditionEarlyWarningActivity.class);
    }

    /** Shows the advice of a one-key setting, with a change of city or a query of life services. */
    public void showLifeServerDailog(AirAutoSetResult.AirAutoSetResultDataBean resultBean) {
        if (lifeSeverDialog == null) {
            lifeSeverDialog = new LifeSeverDialog(this, new LifeSeverDialog.OnButtonClickListener() {
                @Override
                public void onChangeCity() {
                    startActivity(new Intent(HomeActivity.this, SelectCityActivity.class));
                }

                @Override
                public void onQuery() {
                    RunningDataUtil.configDeviceBean = currentDeviceSettings();
                    startActivity(new Intent(HomeActivity.this, LifeSeverActivity.class));
                }
            });
        }
        lifeSeverDialog.show(resultBean);
    }

    /** Whether the temperature dial of the shown page is being edited. */
    public boolean isEdittingTemperature() {
        View page = homeViewHolder == null ? null : homeViewHolder.viewPager_home_devices;
        CircularSeekBar dial = page == null ? null : findDial(page);
        return dial != null && dial.isEditable();
    }

    private CircularSeekBar findDial(View view) {
        if (view instanceof CircularSeekBar) {
            return view.isShown() ? (CircularSeekBar) view : null;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CircularSeekBar found = findDial(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- DevicesPageListener ----

    @Override
    public void onSleepTimerSettingsInfoViewClick(View view) {
        homeViewHolder.openSleepTimerListActivity();
    }

    @Override
    public void onModeChanged(int mode, boolean isSendCmd) {
        if (homeViewHolder.devicesPagerAdapter != null) {
            homeViewHolder.devicesPagerAdapter.refreshCurrentShowingPageSettingsShowInfoViews();
        }
    }

    @Override
    public void onTimerSettingsInfoViewClick() {
        homeViewHolder.settingTimer();
    }

    @Override
    public void onAddDevice(View view) {
        if (!HaierApplication.getIntenst().isRealLogin()) {
            ToastAlone.showToast(this, R.string.string_toast_vertral_notAllowed, Toast.LENGTH_SHORT);
            return;
        }
        AddDevicesSelectDeviceDialog dialog = new AddDevicesSelectDeviceDialog(this, R.drawable.shape_background_round_corners_white);
        dialog.setDialogListener(this);
        dialog.show();
    }

    @Override
    public void onAddDevicesSelectDeviceChanged(int device, ArrayList<DeviceSettings> devices) {
        Class<?> screen;
        if (device == 113 || device == 121) {
            screen = AddDevicesPromptAPActivity.class;
        } else if (device == 114 || device == 122 || device == 123) {
            screen = AddDevicesPromptATActivity.class;
        } else if (device == 115) {
            screen = AddDevicesPromptDACActivity.class;
        } else {
            screen = AddDevicesPromptACActivity.class;
        }
        Intent intent = new Intent(this, screen);
        intent.putExtra("device_type", device);
        intent.putExtra("softAP", false);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && homeViewHolder != null) {
            homeViewHolder.refreshUserInfo();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (homeViewHolder != null && homeViewHolder.leftMenu != null && homeViewHolder.leftMenu.isMenuShowing()) {
                homeViewHolder.leftMenu.showContent(true);
                return true;
            }
            long now = System.currentTimeMillis();
            if (now - exitTime > 1500) {
                ToastAlone.showToast(this, R.string.string_again_out, Toast.LENGTH_SHORT);
                exitTime = now;
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(homeReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (homeActivity == this) {
            homeActivity = null;
        }
        super.onDestroy();
    }
}
