/*
 * Drives the home screen list: a weather header, a row of scenes and the user's grouped devices,
 * all held in adapterSections and drawn by one HomeDeviceListAdapter. onCreate builds the view and
 * seeds the header and four placeholder scenes. It then starts a device load; the load's callback
 * replaces the scenes and hands the per-class device map to DeviceGroupTask, which builds groups
 * off the UI thread and appends them as section 2. A Timer checks every 3000 ms and redraws the
 * list once static flags show that a finished load is waiting. Broadcast receivers,
 * pull-to-refresh and weather callbacks re-enter the same load and header paths, and onDestroy
 * removes the listener, receivers and timer. Several static fields (device groups, home city,
 * flags, host context) are shared with the static dialog helpers.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cicue.toast.ActivityJumper;
import com.cicue.toast.DateUtils;
import com.cicue.toast.SpUtils;
import com.cicue.toast.ToastUtils;
import com.cicue.toast.ViewFinder;
import com.google.gson.Gson;
import com.galdarix.uhome.nbsdk.api.NBSdkDeviceCallback;
import com.galdarix.uhome.nbsdk.api.NBSdkDeviceManager;
import com.galdarix.uhome.nbsdk.result.NBSdkErrorConst;
import com.galdarix.uhome.nbsdk.result.NBSdkMqttResult;
import com.galdarix.uhome.nbsdk.utils.SPUtil;
import com.galdarix.uhome.uAnalytics.MobEvent;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.WeatherInfo;
import com.talderel.www.uHomeHaierGoodAir.activity.AirConditionVoiceActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.SceneAppointmentActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.SceneEditActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.SelectAddDeviceTypeActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.SceneIftttActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.SceneInfoActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.WebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlAirConditionDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlAirMotherBabyDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlDehumidifierDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.ControlFreashAirDevicesActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.timeopenclose.TimeOpenCloseActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.control.timeopenclose.TimeOpenCloseNewActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2.BindDeviceActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.adapter.HomeDeviceListAdapter;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.interfaces.HandleHomeCityWeatherInterface;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.interfaces.HandleItemClickListener;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.status.DeviceActivityHelper;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.status.DeviceLocationHelper;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.FocusChangedListener;
import com.talderel.www.uHomeHaierGoodAir.activity.weather.CityManagementActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.weather.WeatherDetailsListActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseFragment;
import com.talderel.www.uHomeHaierGoodAir.bean.CityWeather;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneData;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceInSceneListResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSleepLineCallbackResultResult;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceConstants;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.core.device.adh.AdhDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.amcmb.AmcMBDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.fam.FamDevice;
import com.talderel.www.uHomeHaierGoodAir.core.nbdevice.MqttManager;
import com.talderel.www.uHomeHaierGoodAir.core.nbdevice.NbAirConditioner;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.data.area.AreaCache;
import com.talderel.www.uHomeHaierGoodAir.data.cityweather.CityWeatherListManager;
import com.talderel.www.uHomeHaierGoodAir.data.cityweather.cityweatherinterface.GetCityWeatherInterface;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceGroup;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceListManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallbackTwo;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirCircleUrlProvider;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.CloudApiService;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.GoodAirApiProvider;
import com.talderel.www.uHomeHaierGoodAir.manager.AirUser;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.ui.view.CityListWeatherView;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.BroadcastActions;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceInfoUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.VibrateHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;
import com.talderel.www.uHomeHaierGoodAir.widget.ProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastManager;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * 主页设备Fragment
 */
public class DeviceFragment extends BaseFragment implements View.OnClickListener, DialogInterface.OnCancelListener, FocusChangedListener, CityListWeatherView {

    private static final String TAG = "DeviceFragment";
    /**
     * Error code from the device load for which handleDevicesOKError stays silent instead of
     * showing mapped error text.
     */
    private static final String ERROR_CODE_DEVS_NULL = "ERROR_DEVS_NULL";
    private static final int STATE_NONE = 0;
    private static final int STATE_ONE = 1;
    private static final int STATE_TWO = 2;
    /**
     * Intent extra key under which openSceneEditor passes the scene type code to the scene
     * screens.
     */
    public final static String SCENE_TYPE_EXTRA = "scene_type";
    /**
     * Scene type codes compared with SceneData.getScaType(); the appointment and sleep constants
     * share the value "1", so a scene of type "1" is matched by the appointment case in the
     * switches below.
     */
    public final static String SCENE_TYPE_APPOINTMENT_CODE = "1";
    public final static String SCENE_TYPE_LEAVE_CODE = "0";
    public final static String SCENE_TYPE_SLEEP_CODE = "1";
    public final static String SCENE_TYPE_HOME_CODE = "2";
    public final static String SCENE_TYPE_CUSTOM_CODE = "3";
    public final static String SCENE_TYPE_IFTTT_CODE = "4";
    public final static String SCENE_TYPE_AUTO_CODE = "5";
    public final static String SCENE_TYPE_NONE_CODE = "-1";
    /**
     * Both the initial delay and the period, in milliseconds, of the timer started by
     * startDevicePolling.
     */
    private static final int POLL_PERIOD_MS = 3000;
    /**
     * Device groups shown as section 2; static and a Vector, so every instance and the static
     * helpers read the same list object, which is cleared and refilled on each load rather than
     * replaced.
     */
    static List<DeviceGroup> deviceGroupList = new Vector<>();
    private static String lastCityName = "";
    private ToastHelper errorDialog;
    /**
     * Code and name of the city shown in the header, written by updateHomeCityWeather and
     * updateHomeCityInfo and read by weatherDetail; empty until a city has been applied.
     */
    private static String homeCityId = "";
    private static String homeCityName = "";
    /**
     * Set by applyDeviceGroups after each build; together with needRefresh it lets the polling
     * timer redraw the list exactly once per finished load.
     */
    public static Boolean loadFinished = false;
    public static Boolean needRefresh = true;
    /**
     * When true, the next applyDeviceGroups consumes it instead of arming needRefresh, so that
     * load does not cause a timer redraw.
     */
    public static Boolean skipNextRefresh = false;
    /**
     * Scene limit chosen in deviceLoadCallback: 11 when the device manager reports a special
     * device, otherwise 10.
     */
    public static int maxSceneCount = 11;
    /**
     * User id captured in deviceLoadCallback; it prefixes the shared-preference keys ("need",
     * "count", "time") used by the energy-save dialog.
     */
    private static String userId = "";
    static int pageIndex = 0;

    /**
     * Host activity captured in onCreate; static so the static dialog helpers can use it without
     * an instance.
     */
    private static Context sActivityContext;
    /**
     * Created in onCreate before the first load; the polling timer and the 35000 ms loading
     * timeout both post to it.
     */
    Handler uiHandler;
    private View fragmentView;
    private PtrClassicFrameLayout ptrFrame;
    /**
     * Built over the adapterSections list object itself, so changes to adapterSections show up
     * after the next notify.
     */
    HomeDeviceListAdapter deviceAdapter;
    private CloudApiService sceneNetProvider;
    /**
     * Builds DeviceGroup lists from the per-class device map inside DeviceGroupTask, under a
     * class-level lock.
     */
    private DeviceListManager deviceListBuilder;
    private LayoutInflater inflater;
    private CityWeatherListManager cityWeatherManager;
    /**
     * Weather entries used to fill the header; updateHomeCityWeather reads its values from this
     * field, not only from its argument.
     */
    private List<WeatherInfo> cityWeatherList;
    private boolean cityWeatherLoaded = false;
    private boolean isResumed = true;
    private boolean hasPendingUpdate = false;
    private boolean listIdle = true;
    /**
     * True when the last load returned no devices or failed with code 21024; passed to
     * SceneEditActivity as isVirtualAirDevice.
     */
    private boolean noDevices = false;
    private Button fabButton;
    private View markRedView;
    /**
     * Devices delivered by the smart_page_mark_show broadcast; when non-empty, the add-device
     * button opens BindDeviceActivity with them instead of the type chooser.
     */
    private List<DevOptInfo> foundDeviceList;
    /**
     * Vibrates on power toggles; created last in onCreate and released in onDestroy, so it must
     * exist before any toggle.
     */
    private VibrateHelper progressHelper;

    /**
     * Copy of the scenes shown in section 1; scene taps and the default branch of openSceneEditor
     * do nothing while it is null.
     */
    private List<SceneData> sceneList;
    /**
     * Name and type of the scene being run, stored when the zoom animation ends and read later by
     * sceneExecuteCallback and showSceneExecuteFail.
     */
    private String sceneName;
    private String sceneType;
    // Adapter sections: 0 weather header, 1 scene list, 2 device groups
    private List<Pair<Integer, Object>> adapterSections = new ArrayList<>();
    /**
     * Runs whenever the weather table changes: it reloads the home-city entries from the database
     * and refreshes the header, leaving it untouched when that query is null or empty. Added in
     * onCreate and removed in onDestroy.
     */
    private CityWeatherListManager.CityWeatherDBChangedListener<WeatherInfo> cityWeatherListener = new CityWeatherListManager.CityWeatherDBChangedListener<WeatherInfo>() {
        @Override
        public void onCityWeatherDBChanged(List<WeatherInfo> changedItemList) {
            cityWeatherList = getCityWeatherDb().getHomeCityWeathers();
            if (cityWeatherList != null && cityWeatherList.size() > 0) {
                updateHomeCityWeather(cityWeatherList);
            }
        }
    };
    /**
     * Its scroll and layout state decide whether updateHomeCityWeather calls notifyDataSetChanged.
     */
    private RecyclerView deviceListView;

    /**
     * Returns the host activity, so every getContext() call in this class yields null once the
     * fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Seeds the header from the stored weather list and substitutes one
     * WeatherInfo.createDefault() entry when nothing is stored, so later code always has a first
     * entry to copy. It runs after the adapter exists because updateHomeCityWeather does nothing
     * while deviceAdapter is null.
     */
    private void initCityWeatherList() {
        cityWeatherList = cityWeatherManager.getCityWeatherList();
        if (cityWeatherList == null || cityWeatherList.size() == 0) {
            WeatherInfo sampleWeather = WeatherInfo.createDefault();
            cityWeatherList = new ArrayList<>();
            cityWeatherList.add(sampleWeather);
        }
        updateHomeCityWeather(cityWeatherList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with REQ_CODE, the code used to open CityManagementActivity, are
        // acted on.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_CODE:
                List<WeatherInfo> list = null;
                // Refills the existing cityWeatherList in place, so updateHomeCityWeather, which
                // reads this field, sees the edited set of cities; a non-default weather request
                // then fetches fresh data.
                cityWeatherList.clear();
                list = cityWeatherManager.getCityWeatherList();
                if (null != list) {
                    cityWeatherList.addAll(list);
                    updateHomeCityWeather(cityWeatherList);
                }
                requestCityWeather(false);
                break;
            default:
                break;
        }
    }

    /**
     * Called once from onCreate; the matching removal is in onDestroy.
     */
    private void registerCityWeatherListener() {
        cityWeatherManager.addDbChangedListener(cityWeatherListener);
    }

    /**
     * Shows the help overlay when isOperatingGuideDisplayed returns true; tapping it hides it and
     * calls markOperatingGuideDisplayed. The overlay is looked up in the activity's layout, not in
     * this fragment's view, and nothing happens if that layout has none.
     */
    private void showHelpGuide() {
        if (userPrefs.isOperatingGuideDisplayed()) {
            RelativeLayout helpRelative = (RelativeLayout) getActivity().findViewById(R.id.help_guide);
            if (helpRelative != null) {
                helpRelative.setVisibility(View.VISIBLE);
                helpRelative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helpRelative.setVisibility(View.GONE);
                        userPrefs.markOperatingGuideDisplayed();
                    }
                });
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sceneNetProvider = new CloudApiService();
        sActivityContext = getActivity();
        foundDeviceList = new ArrayList<>();
        // Placeholder header with empty fields, shown until weather data is applied.
        WeatherInfo weatherSection = new WeatherInfo();
        weatherSection.setCityName("");
        weatherSection.setWindSpeed("");
        weatherSection.setHighTemp("");
        weatherSection.setPm25("");
        ArrayList<SceneData> sceneSection = new ArrayList<>();
        // Later code reaches the header and scenes by casting these slots by index, so these two
        // entries must stay first and in this order.
        adapterSections.add(new Pair<Integer, Object>(0, weatherSection));
        adapterSections.add(new Pair<Integer, Object>(1, sceneSection));
        loadDefaultScenes();
        deviceListBuilder = new DeviceListManager(getCityWeatherDb(), getActivity());
        userPrefs = AppPreferences.getInstance(getActivity());
        inflater = LayoutInflater.from(getActivity());
        cityWeatherManager = CityWeatherListManager.getInstance(getActivity());
        fragmentView = createFragmentView(inflater);
        uiHandler = new Handler();
        initCityWeatherList();
        // Shows the loading dialog and starts the first device request and the default weather
        // request.
        loadDevices(true);
        startDevicePolling();
        registerReceivers();
        registerCityWeatherListener();
        showHelpGuide();
        progressHelper = new VibrateHelper(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view built once in onCreate, so every call hands back the same instance
        // instead of inflating again.
        return fragmentView;
    }

    /**
     * Builds the root view returned by {@link #onCreateView}
     */
    private View createFragmentView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_device_home_layout, null);
        deviceListView = (RecyclerView) rootView.findViewById(R.id.device_list);
        deviceAdapter = new HomeDeviceListAdapter(getActivity(), this.adapterSections, deviceItemClickListener, homeCityListener);
        deviceListView.setAdapter(deviceAdapter);
        deviceListView.addOnScrollListener(scrollListener);
        deviceListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Item animations are off; the list is redrawn only through full notifyDataSetChanged
        // calls.
        deviceListView.setItemAnimator(null);
        ptrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        // Pull-to-refresh runs refreshAll only when the content cannot scroll further up. The
        // header stays visible until stopRefreshing calls refreshComplete, which happens in the
        // device load callbacks or after the 35000 ms timeout.
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshAll();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        ptrFrame.setKeepHeaderWhenRefresh(true);

        fabButton = (Button) rootView.findViewById(R.id.fab2);
        fabButton.setOnClickListener(this);
        markRedView = rootView.findViewById(R.id.mark_red_img);

        addDeviceButton = (Button) ViewFinder.find(rootView, R.id.home_add_device);
        addDeviceButton.setOnClickListener(this);

        return rootView;
    }

    /**
     * Called from onResume. It copies the weather of each stored entry whose name equals the
     * remembered city into the header and records its code and name as the home city. With no
     * remembered name, or no match, the header is left unchanged. Example: remembered "B" with
     * entries [A, B] copies only B.
     */
    private void updateHomeCityInfo() {
        if (cityWeatherList != null && cityWeatherList.size() > 0) {
            String saveCityName = AppPreferences.getInstance(getActivity()).getRemindCityName();
            if (!TextUtils.isEmpty(saveCityName)) {
                for (int i = 0; i < cityWeatherList.size(); i++) {
                    if (saveCityName.equals(cityWeatherList.get(i).getCityName())) {
                        String cityName = null;
                        String cityPm25 = null;
                        String cityWindSpeed = null;
                        String cityMinTemp = null;
                        String cityHump = null;
                        String cityWeather = null;

                        WeatherInfo weather = new WeatherInfo();
                        if (weather != null) {
                            cityPm25 = cityWeatherList.get(i).getPm25();
                            cityHump = cityWeatherList.get(i).getHumidity();
                            cityMinTemp = cityWeatherList.get(i).getLowTemp();
                            cityWeather = cityWeatherList.get(i).getWeather();
                            cityWindSpeed = cityWeatherList.get(i).getWindSpeed();
                            cityName = cityWeatherList.get(i).getCityName();
                            homeCityName = cityName;
                            homeCityId = cityWeatherList.get(i).getCityCode();
                        }
                        ((WeatherInfo) adapterSections.get(0).second).setCityName(cityName);
                        ((WeatherInfo) adapterSections.get(0).second).setWeather(cityWeather);
                        ((WeatherInfo) adapterSections.get(0).second).setHumidity(cityHump);
                        ((WeatherInfo) adapterSections.get(0).second).setLowTemp(cityMinTemp);
                        ((WeatherInfo) adapterSections.get(0).second).setPm25(cityPm25);
                        ((WeatherInfo) adapterSections.get(0).second).setWindSpeed(cityWindSpeed);
                        deviceAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_title:
                Intent intent = new Intent(getActivity(), CityManagementActivity.class);
                startActivityForResult(intent, REQ_CODE);
                break;
            case R.id.fab2:
                EventReporter.reportClick(getActivity(), "1001300000");
                if (checkLoggedIn()) {
                    Intent voiceControlIntent = new Intent(getActivity(), AirConditionVoiceActivity.class);
                    startActivity(voiceControlIntent);
                }

                break;


            case R.id.home_add_device:
                EventReporter.reportClick(getActivity(), "1001100001");

                if (requireLoginForBind()) {
                    return;
                }
                startBindActivity();
                break;
        }
    }

    /**
     * Shows the voice button only when asked to and the user is logged in. Every other call with
     * an attached activity makes it INVISIBLE, which keeps its layout space. Does nothing when the
     * button or the activity is missing.
     */
    final void setFabVisible(boolean visible) {
        if (visible && fabButton != null && (getActivity() != null) && ((AirDeviceApplication) getActivity().getApplication()).isLoggedIn()) {
            fabButton.setVisibility(View.VISIBLE);
        } else if (fabButton != null && getActivity() != null) {
            fabButton.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isFragmentVisible() {
        return isVisible();
    }

    /**
     * Returns true and shows the login confirm dialog when the user is logged out, so callers
     * return early.
     */
    private boolean requireLogin() {
        boolean isRequiredLogin = false;
        if (!((AirDeviceApplication) getActivity().getApplication()).isLoggedIn()) {
            showLoginDialog();
            isRequiredLogin = true;
        }
        return isRequiredLogin;
    }

    private void openWebPage(String url, String title) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Opposite polarity to requireLogin: it returns true when the user is logged in, and otherwise
     * starts LoginActivity without a prompt and returns false.
     */
    private boolean checkLoggedIn() {
        boolean logged = false;
        if (((AirDeviceApplication) getActivity().getApplication()).isLoggedIn()) {
            logged = true;
        } else {
            startLoginActivity();
        }
        return logged;
    }
    /**
     * Same check and dialog as requireLogin; used by the add-device button.
     */
    private boolean requireLoginForBind() {
        boolean isRequiredLogin = false;
        if (!((AirDeviceApplication) getActivity().getApplication()).isLoggedIn()) {
            showLoginDialog();
            isRequiredLogin = true;
        }
        return isRequiredLogin;
    }
    private void startBindActivity() {
        // The add-device chooser offers Wi-Fi binding and the NB device's QR code
        Intent intent = new Intent(getActivity(), SelectAddDeviceTypeActivity.class);
        // When the mark broadcast supplied found devices, the same intent is retargeted to
        // BindDeviceActivity with that list and current_step 12.
        if (foundDeviceList != null && foundDeviceList.size() > 0) {
            intent.setClass(getActivity(), BindDeviceActivity.class);
            intent.putExtra("bind_has_found_device_data", (Serializable) foundDeviceList);
            intent.putExtra("current_step", 12);
        }
        startActivity(intent);

    }

    /**
     * Shown by a scene tap in connect state 18. Like the other dialog helpers, it first dismisses
     * whatever currentDialog holds; confirming opens BindDeviceActivity and clears the slot.
     */
    private void showBindDialog() {
        DialogFactory dialog = new DialogFactory(getActivity());
        if (null != currentDialog) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        currentDialog = dialog.createConfirmDialog(getString(R.string.bind_device), getString(R.string.string_conform2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBindDeviceActivity();
                if (null != currentDialog) {
                    currentDialog.dismiss();
                    currentDialog = null;
                }
            }
        });
        currentDialog.setCanceledOnTouchOutside(true);
        currentDialog.show();
    }

    private void startBindDeviceActivity() {
        Intent intent = new Intent(getActivity(), BindDeviceActivity.class);
        startActivity(intent);
    }

    /**
     * Single slot shared by the login, bind, scene-result and scene-not-set dialogs; each helper
     * dismisses the previous dialog before replacing it.
     */
    private Dialog currentDialog;

    private void showLoginDialog() {
        DialogFactory dialog = new DialogFactory(getActivity());
        if (null != currentDialog) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        // The confirm button starts LoginActivity and then dismisses the dialog; touching outside
        // cancels it.
        currentDialog = dialog.createConfirmDialog(getString(R.string.login), getString(R.string.string_conform2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                if (null != currentDialog) {
                    currentDialog.dismiss();
                    currentDialog = null;
                }
            }
        });
        currentDialog.setCanceledOnTouchOutside(true);
        currentDialog.show();
    }

    private void startLoginActivity() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    private void showSceneResultDialog(String sceneName, List<DevOptInfo> mDevOptInfoList) {
        DialogFactory dialog = new DialogFactory(getActivity());
        if (null != currentDialog) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        // Shows the per-device outcome of a scene run; this dialog does not get the
        // cancel-on-touch-outside setting the confirm dialogs get.
        currentDialog = dialog.createSceneResultDialog(sceneName, mDevOptInfoList);
        currentDialog.show();
    }

    /**
     * Offered for a scene whose state is not "1". The confirm button closes the dialog before
     * opening the matching editor through openSceneEditor.
     */
    private void showSceneNotSetDialog(final String sceneType, final SceneData sceneData) {
        DialogFactory dialog = new DialogFactory(getActivity());
        if (null != currentDialog) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        currentDialog = dialog.createConfirmDialog(getString(R.string.home_device_scene_not_set), getString(R.string.edit_now), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != currentDialog) {
                    currentDialog.dismiss();
                    currentDialog = null;
                }
                openSceneEditor(sceneType, sceneData);
            }
        });
        currentDialog.setCanceledOnTouchOutside(true);
        currentDialog.show();
    }

    /**
     * Routes by type. The IFTTT code opens SceneAppointmentActivity with the type extra, the auto
     * code opens SceneIftttActivity without it, and every other type opens SceneInfoActivity,
     * which is skipped while sceneList is null. All three receive the scene under "SceneData".
     */
    private void openSceneEditor(String SceneType, SceneData sceneData) {
        switch (SceneType) {
            case SCENE_TYPE_IFTTT_CODE:
                Intent intent = new Intent(getActivity(), SceneAppointmentActivity.class);
                intent.putExtra(SCENE_TYPE_EXTRA, SceneType);
                intent.putExtra("SceneData", sceneData);
                startActivity(intent);
                break;
            case SCENE_TYPE_AUTO_CODE:
                Intent intentIfttt = new Intent(getActivity(), SceneIftttActivity.class);
                intentIfttt.putExtra("SceneData", sceneData);
                startActivity(intentIfttt);
                break;
            default:
                if (sceneList != null) {
                    Intent sceneIntent = new Intent(getActivity(), SceneInfoActivity.class);
                    sceneIntent.putExtra(SCENE_TYPE_EXTRA, SceneType);
                    sceneIntent.putExtra("SceneData", sceneData);
                    startActivity(sceneIntent);
                }
                break;
        }
    }

    // Click handling for scene and device items
    private HandleItemClickListener deviceItemClickListener = new HandleItemClickListener() {
        // Opens the scene editor after the login check and tells it whether the last load found no
        // devices.
        @Override
        public void edit(View view) {
            EventReporter.reportClick(DeviceFragment.this.getContext(), "1001100002");
            if (requireLogin()) {
                return;
            }
            Intent intent = new Intent(getActivity(), SceneEditActivity.class);
            intent.putExtra("isVirtualAirDevice", noDevices);
            startActivity(intent);
        }

        // Handles a tap on a scene card. State "1" counts as set, and the IFTTT and auto types
        // always count as set. After a type-specific event and the login check, the connect state
        // picks the path. In state 16, IFTTT or auto scenes open the editor, and other scenes
        // either offer setup or play the zoom animation that runs them. State 17 allows only the
        // editor, state 18 offers binding, and any other state does nothing.
        @Override
        public void autoExcute(View scene, SceneData sceneData) {
            if (sceneList == null || sceneData == null) {
                return;
            }
            String scaType = sceneData.getScaType();
            String state = sceneData.getState();
            boolean isOpen = false;
            if (!TextUtils.isEmpty(state)) {
                isOpen = state.equals("1");
            }
            switch (scaType) {
                case SCENE_TYPE_APPOINTMENT_CODE:
                    EventReporter.reportClick(getContext(), "5003010000");
                    break;
                case SCENE_TYPE_HOME_CODE:
                    EventReporter.reportClick(getContext(), "5004010000");
                    break;
                case SCENE_TYPE_CUSTOM_CODE:
                    EventReporter.reportClick(getContext(), "5005020000");
                    break;
                case SCENE_TYPE_IFTTT_CODE:
                    EventReporter.reportClick(getContext(), "5006020000");
                    isOpen = true;
                    break;
                case SCENE_TYPE_AUTO_CODE:
                    isOpen = true;
                    break;
                case SCENE_TYPE_NONE_CODE:
                    EventReporter.reportClick(getContext(), "5007010000");
                    break;
                default:
                    break;
            }
            if (requireLogin()) {
                return;
            }
            switch (getDeviceManager().getConnectState()) {
                case 16:
                    switch (scaType) {
                        case SCENE_TYPE_IFTTT_CODE:
                        case SCENE_TYPE_AUTO_CODE:
                            openSceneEditor(scaType, sceneData);
                            break;
                        default:
                            if (!isOpen) {
                                showSceneNotSetDialog(scaType, sceneData);
                            } else {
                                final Animation.AnimationListener listener = getListener(scaType, sceneData);
                                AnimationHow(scene, listener);
                            }
                            break;
                    }
                    break;
                case 17:
                    switch (scaType) {
                        case SCENE_TYPE_IFTTT_CODE:
                        case SCENE_TYPE_AUTO_CODE:
                            openSceneEditor(scaType, sceneData);
                            break;
                        default:
                            ToastManager.show(getActivity(), getString(R.string.string_nonsupport));
                            break;
                    }
                    break;
                case 18:
                    showBindDialog();
                    break;
                default:
                    break;
            }
        }

        // Plays the zoom animation on the scene view
        private synchronized void AnimationHow(View scene, Animation.AnimationListener listener) {
            // A null listener, which getListener returns when sceneList or the scene is null,
            // means neither animation nor execution.
            if (listener != null) {
                Animation animation = AnimationUtils.loadAnimation(sActivityContext, R.anim.zoom_in_out);
                animation.setAnimationListener(listener);
                scene.startAnimation(animation);
            }
        }

        // The returned listener does the actual run. When the zoom ends, it stores the formatted
        // success text and the type in fragment fields, shows the host's progress dialog and calls
        // doScene. The reply goes to sceneExecuteCallback, which stops that dialog.
        private Animation.AnimationListener getListener(final String sceneType, final SceneData scene) {
            if (sceneList == null || scene == null) {
                return null;
            }
            return new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                // Executes the scene once the animation ends
                @Override
                public void onAnimationEnd(Animation animation) {
                    String name = scene.getSceneName();
                    String sceneId = scene.getSceneId();
                    sceneName = String.format(getString(R.string.mode_is_turned_on), name);
                    DeviceFragment.this.sceneType = sceneType;
                    ((BaseActivity) getActivity()).showProgressDialog(getString(R.string.cube_ptr_refreshing));
                    sceneNetProvider.doScene(getActivity(), sceneId, sceneExecuteCallback);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
        }

        // Opens the weather detail list for the current home city. Nothing opens while homeCityId
        // is still empty, although the first click event is reported either way.
        @Override
        public void weatherDetail() {
            EventReporter.reportClick(getActivity(), "1001200000");
            Intent intent = new Intent(getActivity(), WeatherDetailsListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cityId", homeCityId);
            bundle.putString("city", homeCityName);
            if (!homeCityId.equals("")) {
                EventReporter.reportClick(getActivity(), "1001002000");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

        // Does nothing for an item without a MAC. For air conditioners it reports an event chosen
        // by product model, or a fallback event when the model is missing. It then opens the
        // screen DeviceActivityHelper picks, passing MAC, Wi-Fi type and fixed state; no screen
        // opens when the helper returns null.
        @Override
        public void onDeviceClicked(DeviceItem device) {
            String mac = device.getMac();
            String wifiType = device.getWifiType();
            String fixedState = device.getFixedState();
            if (!TextUtils.isEmpty(mac)) {
                UserManager userManager = UserManager.getInstance(getActivity());
                final AirUser currentUser = userManager.getUser();
                DeviceManager deviceManager = currentUser.deviceManager;
                UpDevice upDevice = deviceManager.findDeviceByMac(mac);

                if (null != upDevice && upDevice instanceof AirConditioner) {
                    if (upDevice.getCloudDevice() != null && upDevice.getCloudDevice().getProductModel() != null) {
                        if (upDevice.getCloudDevice().getProductModel().equals(DeviceConstants.MODEL_SERIES_TWO)) {
                            EventReporter.reportClick(getActivity(), "1001017000");
                        } else if (upDevice.getCloudDevice().getProductModel().equals(DeviceConstants.MODEL_SERIES_ONE)) {
                            EventReporter.reportClick(getActivity(), "1001015000");
                        } else if (upDevice.getCloudDevice().getProductModel().equals(DeviceConstants.MODEL_SERIES_THREE)) {
                            EventReporter.reportClick(getActivity(), "1001019000");
                        }
                    } else {
                        EventReporter.reportClick(getActivity(), "1001500001");
                    }
                }

                Intent intent = DeviceActivityHelper.getDeviceIntent(getActivity(), device);
                if (intent != null) {
                    intent.putExtra("MAC", mac);
                    intent.putExtra("wifiType", wifiType);
                    intent.putExtra("fixedState", fixedState);
                    // A non-empty value from getProvinceName also marks the device in AreaCache
                    // and redraws the list before that value is passed as "province".
                    String cityName = getProvinceName(mac);
                    if (TextUtils.isEmpty(cityName)) {
                        intent.putExtra("isSpecialCity", false);
                    } else {
                        AreaCache.addSelected(getActivity(), mac);
                        deviceAdapter.notifyDataSetChanged();

                        intent.putExtra("isSpecialCity", true);
                        intent.putExtra("province", cityName);
                    }
                    EventReporter.reportClick(getActivity(), "1001009000");
                    getActivity().startActivity(intent);
                }
            }
        }

        // Opens a timer screen for the tapped device. Fresh-air and dehumidifier devices with
        // their child lock on get a lock notice instead. Unlocked ones open
        // TimeOpenCloseNewActivity with deviceType "1" or "2" under "mMac". Any other device,
        // including a MAC the device manager does not know, opens TimeOpenCloseActivity under
        // "device_mac" with its Wi-Fi type.
        @Override
        public void onClockClicked(String mac, String wifiType) {
            UserManager userManager = UserManager.getInstance(sActivityContext);
            final AirUser currentUser = userManager.getUser();
            DeviceManager deviceManager = currentUser.deviceManager;
            UpDevice upDevice = deviceManager.findDeviceByMac(mac);
            Bundle bundle = new Bundle();
            if (upDevice instanceof FamDevice) {
                if (ControlFreashAirDevicesActivity.isChildLockOn((FamDevice) upDevice)) {
                    new DialogFactory(getActivity()).createTopAnimDialog("1", getString(R.string.msg_fam_lock), "").show();
                } else {
                    bundle.putString("mMac", mac);
                    bundle.putString("deviceType", "1");
                    ActivityJumper.start(getContext(), TimeOpenCloseNewActivity.class, bundle);
                }
            } else if (upDevice instanceof AdhDevice) {
                if (ControlDehumidifierDevicesActivity.isChildLockEnabled((AdhDevice) upDevice)) {
                    new DialogFactory(getActivity()).createTopAnimDialog("1", getString(R.string.msg_adh_lock), "").show();
                } else {
                    bundle.putString("mMac", mac);
                    bundle.putString("deviceType", "2");
                    ActivityJumper.start(getContext(), TimeOpenCloseNewActivity.class, bundle);
                }
            } else {
                bundle.putString("device_mac", mac);
                bundle.putString("wifiType", wifiType);
                ActivityJumper.start(sActivityContext, TimeOpenCloseActivity.class, bundle);
            }
        }

        // Power toggle for a device card. NB devices go through the NB SDK; every other device
        // goes through the UpDevice found by MAC.
        @Override
        public void deviceOpenClose(DeviceItem device, Boolean isChecked) {
            EventReporter.reportClick(getActivity(), "1001500000");
            if (device.getDeviceType() == DeviceItem.DeviceType.NbDevice) {
                showLoadingDialog();
                // The NB path ignores isChecked and sends the opposite of the cached power state.
                // The cache is updated only on success, so a failed command leaves the card as it
                // was and shows the SDK's error description.
                final NbAirConditioner nbDevice = DeviceListManager.getInstance().getDevice(device.getDeviceId());
                final Boolean powerValue = nbDevice.isPowerOn() ? false : true;
                nbDevice.sendCommand("onOffStatus", powerValue + "", new NBSdkDeviceCallback() {
                    @Override
                    public void onSuccess(NBSdkErrorConst nbsec, Object result) {
                        dismissLoadingDialog();
                        nbDevice.setPowerOn(powerValue);
                        DeviceListManager.getInstance().putDevice(nbDevice.getId2(), nbDevice);
                        deviceAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(NBSdkErrorConst nbsec) {
                        dismissLoadingDialog();
                        new ToastHelper(sActivityContext, nbsec.getDescribe()).show();
                    }
                });
            } else {
                // A MAC the device manager does not know leaves the toggle without any feedback.
                UpDevice airDevice = getDeviceManager().findDeviceByMac(device.getMac());
                if (null != airDevice) {
                    // Child locks block the toggle. The mother-baby device is always blocked while
                    // locked, the dehumidifier is blocked with a message chosen by whether it is
                    // running, and the fresh-air device is blocked only while it is running.
                    if (airDevice instanceof AmcMBDevice
                            && ControlAirMotherBabyDevicesActivity.isChildLockEnabled((AmcMBDevice) airDevice)) {
                        new DialogFactory(getActivity()).createTopAnimDialog("1", getString(R.string.msg_mb_lock), "").show();
                    } else if (airDevice instanceof AdhDevice
                            && ControlDehumidifierDevicesActivity.isChildLockEnabled((AdhDevice) airDevice)) {
                        if (((AdhDevice) airDevice).isRunning()) {
                            new DialogFactory(getActivity()).createTopAnimDialog("1", getString(R.string.msg_adh_lock), "").show();
                        } else {
                            new DialogFactory(getActivity()).createTopAnimDialog("1", getString(R.string.msg_adh_lock2), "").show();
                        }
                    } else if (airDevice instanceof FamDevice
                            && ControlFreashAirDevicesActivity.isChildLockOn((FamDevice) airDevice)
                            && ((FamDevice) airDevice).isRunning()) {
                        new DialogFactory(getActivity()).createTopAnimDialog("1", getString(R.string.msg_fam_lock), "").show();
                    } else {
                        // Vibrates before sending; only AirDevice instances then get the loading
                        // dialog and a power command.
                        progressHelper.vibrate();
                        if (airDevice instanceof AirDevice) {
                            showLoadingDialog();
                            // Heat-pump types, recognised by type id, use syncPowerWith with the
                            // device as its own peer; all others use setPower. Both callbacks
                            // close the dialog, redraw on OK and show a distinct toast for FAIL,
                            // TIMEOUT and INVALID; any other error only closes the dialog.
                            if (DeviceTypeHelper.getInstance().isHeatPumpWithKeyId(airDevice.getTypeId())) {
                                ((AirDevice) airDevice).syncPowerWith((AirDevice) airDevice, isChecked, new UpExecOperationResultCallBack() {
                                    @Override
                                    public void onResult(UpDeviceResult upDeviceResult) {
                                        dismissLoadingDialog();
                                        if (upDeviceResult.getError() == UpDeviceError.OK) {
                                            deviceAdapter.notifyDataSetChanged();
                                        } else if (upDeviceResult.getError() == UpDeviceError.FAIL) {
                                            new ToastHelper(sActivityContext, getString(R.string.control_result2)).show();
                                        } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                                            new ToastHelper(sActivityContext, getString(R.string.control_result3)).show();
                                        } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                                            new ToastHelper(sActivityContext, getString(R.string.control_result4)).show();
                                        }
                                    }
                                });
                            } else {
                                ((AirDevice) airDevice).setPower(isChecked, new UpExecOperationResultCallBack() {
                                    @Override
                                    public void onResult(UpDeviceResult upDeviceResult) {
                                        dismissLoadingDialog();
                                        if (upDeviceResult.getError() == UpDeviceError.OK) {
                                            deviceAdapter.notifyDataSetChanged();
                                        } else if (upDeviceResult.getError() == UpDeviceError.FAIL) {
                                            new ToastHelper(sActivityContext, getString(R.string.control_result2)).show();
                                        } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                                            new ToastHelper(sActivityContext, getString(R.string.control_result3)).show();
                                        } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                                            new ToastHelper(sActivityContext, getString(R.string.control_result4)).show();
                                        }
                                    }
                                });
                            }
                        }
                    }

                }
            }
        }

    };

    /**
     * Resets sceneList to four built-in scenes, all with state "0", whose type and display order
     * run from "1" to "4". It copies them into section 1 and reports a config step of 4. With
     * state "0", taps on types "1" to "3" offer setup, while type "4" matches the IFTTT code and
     * opens its editor.
     */
    private void loadDefaultScenes() {
        if (sceneList == null) {
            sceneList = new ArrayList<>();
        } else {
            sceneList.clear();
        }
        SceneData sceneInfo;
        sceneInfo = new SceneData();
        sceneInfo.setSceneName(getString(R.string.home_device_automation_gohome));
        sceneInfo.setSceneDesc(getString(R.string.a_key_to_manage_your_air));
        sceneInfo.setScaType(String.valueOf("1"));
        sceneInfo.setDisplayOrder(String.valueOf("1"));
        sceneInfo.setState("0");
        sceneList.add(sceneInfo);

        sceneInfo = new SceneData();
        sceneInfo.setSceneName(getString(R.string.home_device_automation_leavehome));
        sceneInfo.setSceneDesc(getString(R.string.press_the_bt_close_air_in_the_house));
        sceneInfo.setScaType(String.valueOf("2"));
        sceneInfo.setDisplayOrder(String.valueOf("2"));
        sceneInfo.setState("0");
        sceneList.add(sceneInfo);

        sceneInfo = new SceneData();
        sceneInfo.setSceneName(getString(R.string.home_device_automation_sleep));
        sceneInfo.setSceneDesc(getString(R.string.late_good_night));
        sceneInfo.setScaType(String.valueOf("3"));
        sceneInfo.setDisplayOrder(String.valueOf("3"));
        sceneInfo.setState("0");
        sceneList.add(sceneInfo);

        sceneInfo = new SceneData();
        sceneInfo.setSceneName(getString(R.string.home_device_automation_appointment));
        sceneInfo.setSceneDesc(getString(R.string.a_key_week_run_more_convenient));
        sceneInfo.setScaType(String.valueOf("4"));
        sceneInfo.setDisplayOrder(String.valueOf("4"));
        sceneInfo.setState("0");
        sceneList.add(sceneInfo);

        ((List) adapterSections.get(1).second).clear();
        ((List) adapterSections.get(1).second).addAll(sceneList);
        getDeviceManager().setConfigStep(sceneList.size());
    }

    /**
     * Assigned in onCreate after loadDefaultScenes and before showHelpGuide, which reads it.
     */
    private AppPreferences userPrefs;

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        deviceAdapter.notifyDataSetChanged();
        updateHomeCityInfo();
        // showSelfCleanDialog is static and uses HomeMainActivity.activity and the context
        // captured in onCreate.
        if (AirDeviceApplication.selfCleanPending) {
            showSelfCleanDialog();
        }
        // For a pending air-conditioner request, opens the control screen for every listed device
        // whose MAC equals pendingMac. With no device groups loaded, it shows a toast and clears
        // the flag instead.
        if (AirDeviceApplication.acControlPending) {
            if (deviceGroupList != null && deviceGroupList.size() > 0) {
                for (int index = 0; index < deviceGroupList.size(); index++) {
                    if (deviceGroupList.get(index).getItems() != null && deviceGroupList.get(index).getItems().size() > 0) {
                        for (int position = 0; position < deviceGroupList.get(index).getItems().size(); position++) {
                            String deviceMac = deviceGroupList.get(index).getItems().get(position).getMac();
                            if (AirDeviceApplication.pendingMac.equals(deviceMac)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("MAC", deviceMac);
                                String cityName = getProvinceName(deviceMac);
                                if (TextUtils.isEmpty(cityName)) {
                                    bundle.putBoolean("isSpecialCity", false);
                                } else {
                                    bundle.putBoolean("isSpecialCity", true);
                                    bundle.putString("province", cityName);
                                }
                                ActivityJumper.start(getActivity(), ControlAirConditionDevicesActivity.class, bundle);
                            }
                        }
                    }
                }
            } else {
                ToastUtils.showToast(getContext(), "请确APP与设备正常连接");
                AirDeviceApplication.acControlPending = false;
            }

        }
        handleTimeMacTask();

    }

    /**
     * Applies a timer change stored in shared preferences by another screen. With operate "add",
     * the matching item gets one task with status "first" for each non-empty TimeOpen and
     * TimeClose value. Any other operate value empties its task list. Scanning stops at the first
     * group whose ClassInfo is null.
     */
    private void handleTimeMacTask() {
        String mac = SpUtils.get(sActivityContext, "TimeMac", "").toString();
        if (!mac.equals("")) {
            String operate = SpUtils.get(sActivityContext, "TimeMacOperate", "").toString();
            if (operate.equals("add")) {
                for (int i = 0; i < deviceGroupList.size(); i++) {
                    if (deviceGroupList.get(i).getClassInfo() == null) {
                        break;
                    }
                    for (int j = 0; j < deviceGroupList.get(i).getItems().size(); j++) {
                        if (deviceGroupList.get(i).getItems().get(j).getMac().equals(mac)) {
                            String open = SpUtils.get(sActivityContext, "TimeOpen", "").toString();
                            String close = SpUtils.get(sActivityContext, "TimeClose", "").toString();
                            // Example: a stored open time with an empty close time gives a
                            // one-task list, and both empty gives an empty list. The keys are
                            // cleared only when the MAC is found, so the change stays pending
                            // until a resume sees the device.
                            String optType = "first";
                            List<UpCloudDevice.TaskIdsBean> taskIdsBeans = new ArrayList<>();
                            if (!open.equals("")) {
                                UpCloudDevice.TaskIdsBean tasks = new UpCloudDevice.TaskIdsBean();
                                tasks.setTime(open);
                                tasks.setStatusX(optType);
                                taskIdsBeans.add(tasks);
                            }
                            if (!close.equals("")) {
                                UpCloudDevice.TaskIdsBean tasks2 = new UpCloudDevice.TaskIdsBean();
                                tasks2.setTime(close);
                                tasks2.setStatusX(optType);
                                taskIdsBeans.add(tasks2);
                            }
                            AirDeviceApplication.timerMac = mac;
                            SpUtils.put(sActivityContext, "TimeMac", "");
                            SpUtils.put(sActivityContext, "TimeOpen", "");
                            SpUtils.put(sActivityContext, "TimeClose", "");
                            SpUtils.put(sActivityContext, "TimeMacOperate", "");
                            deviceGroupList.get(i).getItems().get(j).setTaskIds(taskIdsBeans);
                            deviceAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                for (int i = 0; i < deviceGroupList.size(); i++) {
                    if (deviceGroupList.get(i).getClassInfo() == null) {
                        break;
                    }
                    for (int j = 0; j < deviceGroupList.get(i).getItems().size(); j++) {
                        if (deviceGroupList.get(i).getItems().get(j).getMac().equals(mac)) {
                            SpUtils.put(sActivityContext, "TimeMac", "");
                            SpUtils.put(sActivityContext, "TimeMacOperate", "");
                            ArrayList<UpCloudDevice.TaskIdsBean> taskIdsBeans = new ArrayList<>();
                            deviceGroupList.get(i).getItems().get(j).setTaskIds(taskIdsBeans);
                            deviceAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        isResumed = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            ToastManager.cancel();
            EventReporter.endEvent(getContext(), "1001001001", TAG);
        } else {
            EventReporter.reportClick(getContext(), "1001001000");
            EventReporter.startEvent(getContext(), "1001001001", TAG);
        }
    }


    @Override
    public void onDestroy() {
        if (cityWeatherManager != null && cityWeatherListener != null) {
            cityWeatherManager.removeDbChangedListener(cityWeatherListener);
        }
        unregisterReceivers();
        if (deviceTimer != null) {
            deviceTimer.cancel();
            deviceTimer = null;
        }
        progressHelper.release();
        super.onDestroy();
    }

    /**
     * Request code for CityManagementActivity, used by both the title click and the header city
     * click; onActivityResult handles only this code.
     */
    private static final int REQ_CODE = 0x0000fffc;
    private Dialog pendingDialog;
    private DatabaseManager cityWeatherDb;
    /**
     * Current ProgressHUD, or null; replaced on every showLoadingDialog call.
     */
    private ProgressHUD loadingDialog;
    private Button addDeviceButton;

    /**
     * Lazily fetches the database manager; onCreate calls it to build deviceListBuilder, and
     * cityWeatherListener calls it on every table change.
     */
    private DatabaseManager getCityWeatherDb() {
        if (cityWeatherDb == null) {
            cityWeatherDb = DatabaseManager.getInstance(getActivity());
        }
        return cityWeatherDb;
    }

    /**
     * The device groups are built off the UI thread and applied on it. applyDeviceGroups skips
     * the activity calls when the fragment is no longer attached.
     */
    class DeviceGroupTask extends AsyncTask<LinkedHashMap<String, LinkedHashMap<ClassInfo, List<UpDevice>>>, Integer, List<DeviceGroup>> {
        /**
         * Runs on a worker thread; only the first map argument is used.
         */
        @Override
        protected List<DeviceGroup> doInBackground(LinkedHashMap<String, LinkedHashMap<ClassInfo, List<UpDevice>>>... params) {
            return buildDeviceGroups(params);
        }

        @Override
        protected void onPostExecute(List<DeviceGroup> result) {
            applyDeviceGroups(result);
        }

        protected List<DeviceGroup> buildDeviceGroups(LinkedHashMap<String, LinkedHashMap<ClassInfo, List<UpDevice>>>... params) {
            // The class-level lock means builds from overlapping tasks, such as a refresh arriving
            // during a load, never run generateListFromUpDevice at the same time.
            synchronized (DeviceGroupTask.class) {
                return deviceListBuilder.generateListFromUpDevice(params[0]);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Runs on the UI thread through onPostExecute. The result is appended to deviceGroupList,
         * so callers must clear that list first. A non-empty result broadcasts the location-change
         * action, replaces section 2 with the shared list and shows the voice button. An empty or
         * null result drops section 2 and clears the list. Either way, the load is marked finished
         * and needRefresh is armed unless skipNextRefresh was set, which is consumed here.
         */
        protected void applyDeviceGroups(List<DeviceGroup> result) {
            if (result != null && result.size() > 0) {
                Intent intent = new Intent("com.haieruhom.ACTION.change_location");
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.sendBroadcast(intent);
                }
                LogUtil.d(TAG, "list size = " + result.size());
                deviceGroupList.addAll(result);
                if (activity != null) {
                    LogUtil.record(activity, "下拉设备获取成功");
                }

                // Section 2 is removed before being added again, so the adapter never holds two
                // device sections.
                if (adapterSections.size() > 2) {
                    adapterSections.remove(2);
                }
                adapterSections.add(new Pair<Integer, Object>(2, deviceGroupList));
                deviceAdapter.setItems(adapterSections);
                setFabVisible(true);
            } else {
                if (adapterSections.size() > 2) {
                    adapterSections.remove(2);
                }
                deviceGroupList.clear();
                deviceAdapter.notifyDataSetChanged();
            }
            DeviceFragment.loadFinished = true;
            if (skipNextRefresh) {
                skipNextRefresh = false;
            } else {
                needRefresh = true;
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * Reuses one ToastHelper for every error and updates its message. Nothing is shown while the
     * fragment is not visible, but the first message is still stored when the helper is created.
     */
    private void showErrorDialog(String errorMsg) {
        if (errorDialog == null) {
            errorDialog = new ToastHelper(getActivity(), errorMsg);
            if (isFragmentVisible()) {
                errorDialog.show();
            }
        } else {
            if (isFragmentVisible()) {
                errorDialog.setMessage(errorMsg).show();
            }
        }
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        dismissLoadingDialog();
    }

    @Override
    public void onCityListWeatherSuccess(List<CityWeather> list) {
    }

    @Override
    public void onCityListWeatherFailure(String msg) {
        ((BaseActivity) getActivity()).showToast(msg);
    }


    @Override
    public void onFocusChanged() {
        isResumed = true;
    }

    /**
     * Entry point for pull-to-refresh and the device_changed broadcast. Besides a non-default
     * weather request and a device reload, it asks the NB SDK for MQTT credentials when a token
     * and user id are stored but no BrokerPass is. mqttCallback stores the pass, so later
     * refreshes skip that request. No loading dialog is shown; the pull header serves instead.
     */
    private void refreshAll() {
        requestCityWeather(false);
        String token = AppPreferences.getInstance(getContext()).getToken();
        String currentUserId = AppPreferences.getInstance(getContext()).getUserId();
        String temp = SPUtil.get(getContext(), "BrokerPass", "").toString();
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(currentUserId) && TextUtils.isEmpty(temp)) {
            String clientId = DeviceInfoUtils.getClientId(getContext());
            String appId = ((AirDeviceApplication) getActivity().getApplication()).getAppId();
            NBSdkDeviceManager.getInstance().mqttCount(token, clientId, currentUserId, "1", appId, mqttCallback);
        }
        getDeviceManager().loadDevices(getUserId(), deviceLoadCallback);
        LogUtil.record(getActivity(), "设备列表下拉刷新");
    }

    /**
     * First load from onCreate: it uses the default weather request and shows the loading dialog
     * when showTip is true. Both this method and refreshAll answer through deviceLoadCallback.
     */
    private void loadDevices(boolean showTip) {
        requestCityWeather(true);
        if (showTip) {
            showLoadingDialog();
        }
        getDeviceManager().loadDevices(getUserId(), deviceLoadCallback);
        LogUtil.record(getActivity(), "设备列表下拉刷新");
    }

    /**
     * Replaces any showing ProgressHUD with a new one. Each call also posts stopRefreshing 35000
     * ms later as a timeout. Nothing here removes earlier posts, and the post runs even if the
     * dialog has already closed.
     */
    private void showLoadingDialog() {
        if (null != loadingDialog) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            loadingDialog = null;
        }
        loadingDialog = ProgressHUD.create(getActivity(), getString(R.string.string_loading), true, false, this);
        if (uiHandler != null) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopRefreshing();
                }
            }, 35000);
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * request city weather
     */
    private void requestCityWeather(boolean isDefaultRequest) {
        cityWeatherManager.refreshCityWeather(isDefaultRequest, cityWeatherCallback);
    }

    private String getUserId() {
        return AppPreferences.getInstance(getActivity()).getUserId();
    }

    private UserManager getManagerHolder() {
        return UserManager.getInstance(getActivity());
    }

    private AirUser getCurrentUser() {
        AirUser user = getManagerHolder().getUser();
        return user;
    }

    /**
     * Reads the current user's device manager on every call instead of caching it, so it follows a
     * change of user.
     */
    private DeviceManager getDeviceManager() {
        AirUser currentUser = getCurrentUser();
        return currentUser.deviceManager;
    }

    /**
     * Handles the doScene reply. "00000" counts as success: it reports a success event for the
     * stored sceneType, adjusts air-conditioner temperatures and shows the result dialog with the
     * stored sceneName. Any other code, or a transport failure, goes to showSceneExecuteFail.
     */
    private IUiCallback<DeviceInSceneListResult> sceneExecuteCallback = new IUiCallback<DeviceInSceneListResult>() {
        @Override
        public void onSuccess(DeviceInSceneListResult result) {
            ((BaseActivity) getActivity()).stopProgressDialog();
            String code = result.getRetCode();
            if ("00000".equals(code)) {
                switch (sceneType) {
                    case SCENE_TYPE_APPOINTMENT_CODE:
                        EventReporter.reportClick(getContext(), "5003010001");
                        break;
                    case SCENE_TYPE_HOME_CODE:
                        EventReporter.reportClick(getContext(), "5004010001");
                        break;
                    case SCENE_TYPE_CUSTOM_CODE:
                        EventReporter.reportClick(getContext(), "5005010001");
                        break;
                    case SCENE_TYPE_NONE_CODE:
                        EventReporter.reportClick(getContext(), "5007010001");
                        break;
                    default:
                        break;
                }
                List<DevOptInfo> optInfoList = result.getmDevOptInfoList();
                if (optInfoList != null && optInfoList.size() > 0) {
                    // Only entries with device type "1" and a Wi-Fi type that DeviceTypeHelper
                    // lists as a supported air conditioner are adjusted; others pass through
                    // unchanged.
                    for (DevOptInfo devOptInfo : optInfoList) {
                        String deviceType = devOptInfo.getDeviceType();
                        if (TextUtils.isEmpty(deviceType)) {
                            continue;
                        }
                        if (!deviceType.equals("1")) {
                            continue;
                        }
                        String wifiType = devOptInfo.getWifiType();
                        if (wifiType == null) {
                            continue;
                        }
                        if (!DeviceTypeHelper.getInstance().isSupportedAcId(wifiType)) {
                            continue;
                        }
                        String temperature = devOptInfo.getDevStateInfo().getTemperature();
                        if (!TextUtils.isEmpty(temperature)) {
                            try {
                                // Worked example: a reported "8" becomes "24", while a value that
                                // does not parse stays as it was.
                                int temp = 16 + Integer.parseInt(temperature);//加上16度
                                devOptInfo.getDevStateInfo().setTemperature("" + temp);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                showSceneResultDialog(sceneName, optInfoList);
            } else {
                showSceneExecuteFail();
            }
        }

        @Override
        public void onFailure(BaseException baseException) {
            ((BaseActivity) getActivity()).stopProgressDialog();
            showSceneExecuteFail();
        }
    };

    /**
     * Reports a failure event only for the appointment, home and custom types, then shows the
     * failure toast for every type.
     */
    private void showSceneExecuteFail() {
        switch (sceneType) {
            case SCENE_TYPE_APPOINTMENT_CODE:
                EventReporter.reportClick(getContext(), "5003010002");
                break;
            case SCENE_TYPE_HOME_CODE:
                EventReporter.reportClick(getContext(), "5004010002");
                break;
            case SCENE_TYPE_CUSTOM_CODE:
                EventReporter.reportClick(getContext(), "5005010002");
                break;
            default:
                break;
        }
        ToastManager.show(getActivity(), getString(R.string.string_execute_scene_fail));
    }


    /**
     * Asks the host HomeMainActivity to switch back to the control tab; the cast requires that
     * host, and a detached fragment skips the call.
     */
    private void notifyHomeActivity(boolean requireProfile) {
        HomeMainActivity activity = (HomeMainActivity) getActivity();
        if (activity != null) {
            activity.resetToControlTab(requireProfile);
        }
    }

    /**
     * Ends both progress indicators; called by both device callbacks, the load-error path and the
     * 35000 ms timeout.
     */
    private void stopRefreshing() {
        ptrFrame.refreshComplete();
        dismissLoadingDialog();
    }

    /**
     * Copies one weather entry into the header and records it as the home city. It does nothing
     * before the adapter exists or when the argument is empty. The copied values come from
     * cityWeatherList, while weatherList mainly sets the loop bound.
     */
    private void updateHomeCityWeather(List<WeatherInfo> weatherList) {
        if (deviceAdapter != null && weatherList != null && weatherList.size() > 0) {
            String cityName = AppPreferences.getInstance(getActivity()).getRemindCityName();
            WeatherInfo weather = new WeatherInfo();
            // With no remembered city, the first stored entry is used, and its code is also saved
            // as the GPS city id when its dayIndex is 0.
            if (TextUtils.isEmpty(cityName)) {
                if (cityWeatherList.size() != 0) {
                    String cityPm25 = cityWeatherList.get(0).getPm25();
                    String cityMinTemp = cityWeatherList.get(0).getLowTemp();
                    String cityHump = cityWeatherList.get(0).getHumidity();
                    String cityWeather = cityWeatherList.get(0).getWeather();
                    String cityWindSpeed = cityWeatherList.get(0).getWindSpeed();
                    String name = cityWeatherList.get(0).getCityName();
                    homeCityId = cityWeatherList.get(0).getCityCode();
                    homeCityName = name;
                    if (cityWeatherList.get(0).getDayIndex() == 0) {
                        AppPreferences.getInstance(getActivity()).setGpsCityId(homeCityId);
                    }
                    ((WeatherInfo) adapterSections.get(0).second).setCityName(name);
                    ((WeatherInfo) adapterSections.get(0).second).setPm25(cityPm25);
                    ((WeatherInfo) adapterSections.get(0).second).setWindSpeed(cityWindSpeed);
                    ((WeatherInfo) adapterSections.get(0).second).setLowTemp(cityMinTemp);
                    ((WeatherInfo) adapterSections.get(0).second).setHumidity(cityHump);
                    ((WeatherInfo) adapterSections.get(0).second).setWeather(cityWeather);
                    if (!(deviceListView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) && !deviceListView.isComputingLayout()){
                        deviceAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                // With a remembered city, entries are scanned in order: a mismatch applies the
                // first entry and moves on, and a match applies that entry and stops. Example:
                // remembered "B" with [A, B, C] applies A at index 0, then B at index 1, and
                // stops. With no match, the header ends on the first entry. The scan returns
                // without any redraw when cityWeatherList is shorter than weatherList.
                int i = 0;
                while (i < weatherList.size()) {
                    if (cityWeatherList.size() < weatherList.size()) {
                        return;
                    }
                    if (!cityName.equals(cityWeatherList.get(i).getCityName())) {
                        // Falls back to the first city until a matching one is found
                        if (cityWeatherList.size() != 0) {
                            String cityPm25 = cityWeatherList.get(0).getPm25();
                            String cityMinTemp = cityWeatherList.get(0).getLowTemp();
                            String cityHump = cityWeatherList.get(0).getHumidity();
                            String cityWeather = cityWeatherList.get(0).getWeather();
                            String cityWindSpeed = cityWeatherList.get(0).getWindSpeed();
                            String name = cityWeatherList.get(0).getCityName();
                            homeCityId = cityWeatherList.get(0).getCityCode();
                            homeCityName = name;
                            if (cityWeatherList.get(0).getDayIndex() == 0) {
                                AppPreferences.getInstance(getActivity()).setGpsCityId(homeCityId);
                            }
                            ((WeatherInfo) adapterSections.get(0).second).setCityName(name);
                            ((WeatherInfo) adapterSections.get(0).second).setPm25(cityPm25);
                            ((WeatherInfo) adapterSections.get(0).second).setWindSpeed(cityWindSpeed);
                            ((WeatherInfo) adapterSections.get(0).second).setLowTemp(cityMinTemp);
                            ((WeatherInfo) adapterSections.get(0).second).setHumidity(cityHump);
                            ((WeatherInfo) adapterSections.get(0).second).setWeather(cityWeather);
                            i++;
                            continue;
                        }
                        return;
                    }
                    String cityPm25 = cityWeatherList.get(i).getPm25();
                    String cityMinTemp = cityWeatherList.get(i).getLowTemp();
                    String cityHump = cityWeatherList.get(i).getHumidity();
                    String cityWeather = cityWeatherList.get(i).getWeather();
                    String cityWindSpeed = cityWeatherList.get(i).getWindSpeed();
                    String name = cityWeatherList.get(i).getCityName();
                    homeCityId = cityWeatherList.get(i).getCityCode();
                    homeCityName = name;
                    ((WeatherInfo) adapterSections.get(0).second).setCityName(name);
                    ((WeatherInfo) adapterSections.get(0).second).setPm25(cityPm25);
                    ((WeatherInfo) adapterSections.get(0).second).setWindSpeed(cityWindSpeed);
                    ((WeatherInfo) adapterSections.get(0).second).setLowTemp(cityMinTemp);
                    ((WeatherInfo) adapterSections.get(0).second).setHumidity(cityHump);
                    ((WeatherInfo) adapterSections.get(0).second).setWeather(cityWeather);
                    break;
                }
                if (!(deviceListView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) && !deviceListView.isComputingLayout()){
                    deviceAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Handles a failed device load. If no groups are shown yet, it still builds them from the
     * manager's cached per-class map. Code 21024 restores the default scenes and marks no devices,
     * ERROR_CODE_DEVS_NULL is silent, and any other code shows its mapped text while attached. The
     * refresh indicators stop in every case.
     */
    private void handleDevicesOKError(BaseException baseError) {
        LogUtil.record(getActivity(), "下拉刷新获取设备失败");
        if (deviceGroupList.size() == 0) {
            AsyncTask<LinkedHashMap<String, LinkedHashMap<ClassInfo, List<UpDevice>>>, Integer, List<DeviceGroup>> task = new DeviceGroupTask().execute(getDeviceManager().getClassDevices());
        }
        String errorCode = baseError.getCode();

        FragmentActivity activity = getActivity();
        if ("21024".equals(errorCode)) {
            loadDefaultScenes();
            noDevices = true;
        } else if (!ERROR_CODE_DEVS_NULL.equals(errorCode) && activity !=null) {
            String errorInfo = ManagerError.getErrorInfo(activity, errorCode);
            showErrorDialog(errorInfo);
        }
        stopRefreshing();
    }

    /**
     * Header callbacks: tapping the city name opens city management under REQ_CODE, and scroll
     * state 0 marks the list idle.
     */
    private HandleHomeCityWeatherInterface homeCityListener = new HandleHomeCityWeatherInterface() {
        @Override
        public void onHomeCityNameClicked() {
            Intent cityListIntent = new Intent(getActivity(), CityManagementActivity.class);
            startActivityForResult(cityListIntent, REQ_CODE);
            EventReporter.reportClick(getActivity(), "1001003000");
        }

        @Override
        public void onHomeCityWeatherClicked(String cityCode, String cityName, boolean isWeatherListItem) {

        }

        @Override
        public void onHomeCityWeatherScrolled(int newState) {
            if (newState == 0) {
                listIdle = true;
            } else {
                listIdle = false;
            }
        }
    };
    /**
     * Sets listIdle from the RecyclerView scroll state, where 0 is SCROLL_STATE_IDLE.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case 0:
                    listIdle = true;
                    break;
                default:
                    listIdle = false;
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };


    /*******
     * GET City Weather
     */

    GetCityWeatherInterface<WeatherInfo> cityWeatherCallback = new GetCityWeatherInterface<WeatherInfo>() {

        // Re-reads the stored list, then gives each received entry dayIndex 0 when its name equals
        // the GPS city name from getGpsCityName, and 1 otherwise; with no GPS city, every entry
        // gets 1. dayIndex 0 is the value updateHomeCityWeather checks before saving a GPS city
        // id.
        @Override
        public void onSuccess(List<WeatherInfo> cityWeathers) {
            if (cityWeathers != null && cityWeathers.size() > 0) {
                cityWeatherList = cityWeatherManager.getCityWeatherList();
                String cityId = cityWeatherManager.getGpsCityName(cityWeatherList);
                for (WeatherInfo cw : cityWeathers) {
                    if (!TextUtils.isEmpty(cityId)) {
                        if (cw.getCityName().equals(cityId)) {
                            cw.setDayIndex(0);
                        } else {
                            cw.setDayIndex(1);
                        }
                    } else {
                        cw.setDayIndex(1);
                    }
                }
                updateHomeCityWeather(cityWeathers);
                cityWeatherLoaded = true;
            }
        }

        @Override
        public void onFailed(String errorCode) {
            //If there is already loaded city weather info, no update will be made in case of any error,
            //unless the error code is 90008.
            if (!cityWeatherLoaded || "90008".equals(errorCode)) {
                // Falls back to the stored list, and only applies it when it has entries.
                List<WeatherInfo> citys = cityWeatherManager.getCityWeatherList();
                if (citys != null && citys.size() > 0) {
                    updateHomeCityWeather(citys);
                }
            }
        }
    };

    /**
     * Success path shared by the first load and every refresh.
     */
    private IUiCallbackTwo<List<UpDevice>, List<SceneData>, String> deviceLoadCallback = new IUiCallbackTwo<List<UpDevice>, List<SceneData>, String>() {

        @Override
        public void onSuccess(List<UpDevice> upDevices, List<SceneData> scenes, String isNobindDevice) {
            stopRefreshing();

            // A non-empty isNobindDevice is passed on as the MAC for the energy-save dialog. The
            // dialog shows only when this user has not opted out through the "need" key and has
            // seen it fewer than 10 times. In addition, there must be no recorded time, or
            // DateUtils.between must report more than 120 since the last showing. A malformed
            // stored count skips the dialog silently.
            if (!TextUtils.isEmpty(isNobindDevice)) {
                userId = AppPreferences.getInstance(getActivity()).getUserId();
                String autoOpen = SpUtils.get(sActivityContext, userId + "need", "").toString();
                if (autoOpen.equals("")) {
                    try {
                        String count = SpUtils.get(sActivityContext, userId + "count", "0").toString();
                        if (Integer.parseInt(count) < 10) {
                            String time = SpUtils.get(sActivityContext, userId + "time", "").toString();
                            if (time.equals("")) {
                                showEnergySaveDialog(isNobindDevice);

                            } else {
                                String nowTime = DateUtils.formatNow("yyyyMMddHHmmss");
                                long notOverTwoTime = DateUtils.between(nowTime, time, "yyyyMMddHHmmss", 3);
                                if (notOverTwoTime > 120) {
                                    showEnergySaveDialog(isNobindDevice);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
            // Drops section 2 and clears the shared groups before rebuilding, because
            // applyDeviceGroups appends.
            if (adapterSections.size() > 2) {
                adapterSections.remove(2);
            }
            deviceGroupList.clear();
            LogUtil.info(TAG, "device list size = " + upDevices.size());
            if (upDevices != null && upDevices.size() > 0) {
                noDevices = false;
            } else {
                noDevices = true;
            }

            // More than two server scenes replace the defaults. Without a special device, the
            // limit is 10 and the first scene of type "5" is removed from the server list itself.
            // Section 1 and sceneList then take copies, and the config step becomes their count.
            // Example: five scenes including one of type "5" leave four.
            if (scenes != null && scenes.size() > 2) {
                AirUser airUser = UserManager.getInstance(HomeMainActivity.activity).getUser();
                DeviceManager deviceManager = airUser.deviceManager;
                boolean isNowSpecialDevice = deviceManager.isSpecialDevice();
                if (isNowSpecialDevice) {
                    maxSceneCount = 11;
                } else {
                    maxSceneCount = 10;
                    for (int i = 0; i < scenes.size(); i++) {
                        SceneData sceneData = scenes.get(i);
                        String type = sceneData.getScaType();
                        if(null!=type && type.equals("5")){
                            scenes.remove(sceneData);
                            break;
                        }
                    }
                }
                ((List) adapterSections.get(1).second).clear();
                ((List) adapterSections.get(1).second).addAll(scenes);
                if (sceneList == null) {
                    sceneList = new ArrayList<>();
                } else {
                    sceneList.clear();
                }
                sceneList.addAll(scenes);
                getDeviceManager().setConfigStep(sceneList.size());
            } else {
                loadDefaultScenes();
            }
            // Group building runs even when no devices came back, so applyDeviceGroups can mark
            // the load finished and clear section 2.
            AsyncTask<LinkedHashMap<String, LinkedHashMap<ClassInfo, List<UpDevice>>>, Integer, List<DeviceGroup>> task = new DeviceGroupTask().execute(getDeviceManager().getClassDevices());

        }

        @Override
        public void onFailure(BaseException baseError) {
            handleDevicesOKError(baseError);
        }
    };

    /**
     * Handles device_changed_refresh: shows the voice button if the user is logged in and redraws
     * without reloading.
     */
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            setFabVisible(true);
            deviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * device_changed reloads everything. The two mark actions fill or empty foundDeviceList and
     * show or hide the red mark view, and that list decides where startBindActivity goes.
     */
    class DeviceChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals("com.haieruhom.ACTION.device_changed")) {
                refreshAll();
            } else if (action.equals("com.haieruhom.ACTION.smart_page_mark_show")) {
                if (foundDeviceList != null) {
                    foundDeviceList.clear();
                } else {
                    foundDeviceList = new ArrayList<>();
                }
                if (intent.hasExtra("device_list")) {
                    // The extra must hold a List of DevOptInfo; the cast is unchecked.
                    List<DevOptInfo> testList = (List<DevOptInfo>) intent.getSerializableExtra("device_list");
                    foundDeviceList.addAll(testList);
                }
                if (markRedView != null) {
                    if (markRedView.getVisibility() == View.GONE) {
                        markRedView.setVisibility(View.VISIBLE);
                    }
                }

            } else if (action.equals("com.haieruhom.ACTION.smart_page_mark_gone")) {
                if (foundDeviceList != null) {
                    foundDeviceList.clear();
                }
                if (markRedView != null) {
                    if (markRedView.getVisibility() == View.VISIBLE) {
                        markRedView.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    /**
     * On logout, drops section 2 and clears the shared groups; the adapter reflects this at its
     * next notify.
     */
    class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapterSections.size() > 2) {
                adapterSections.remove(2);
            }
            deviceGroupList.clear();
        }
    }

    /**
     * Static: shows one feedback dialog per result, all at once, on HomeMainActivity.activity.
     * Each dialog's buttons submit feedback for its own result's line id. Cancelling any one of
     * them submits "2" for that line and dismisses every dialog still in the shared list.
     */
    public static void showSleepLineCallbackDialogs(final ArrayList<GetSleepLineCallbackResultResult> sleepLineCallbackResultResults, final String mac) {
        final ArrayList<Dialog> DialogList = new ArrayList<>();
        for (int i = 0; i < sleepLineCallbackResultResults.size(); i++) {
            final int position = i;
            View.OnClickListener sleepLineCallback = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int isNormal;
                    // Maps buttons to values: cool 0, hot 1, normal 2 and no-alarm 3, which also
                    // turns off sleepLineAlarmEnabled; any other id sends 0.
                    switch (v.getId()) {
                        case R.id.sleep_line_callback_not_alarm:
                            AirDeviceApplication.sleepLineAlarmEnabled = false;
                            EventReporter.reportClick(sActivityContext, "1000000019");
                            isNormal = 3;
                            break;
                        case R.id.sleep_line_callback_normal:
                            EventReporter.reportClick(sActivityContext, "1000000018");
                            isNormal = 2;
                            break;
                        case R.id.sleep_line_callback_hot:
                            EventReporter.reportClick(sActivityContext, "1000000017");
                            isNormal = 1;
                            break;
                        case R.id.sleep_line_callback_cool:
                            EventReporter.reportClick(sActivityContext, "1000000016");
                            isNormal = 0;
                            break;
                        default:
                            isNormal = 0;
                            break;
                    }
                    new GoodAirApiProvider().submitSleepLineFeedback(HomeMainActivity.activity, mac, sleepLineCallbackResultResults.get(position).getLineId(), isNormal + "", new IUiCallback<BaseBResult>() {
                        @Override
                        public void onSuccess(BaseBResult baseBResult) {
                            if ("00000".equals(baseBResult.getRetCode())) {
                                Log.i("acmeair", "睡眠曲线回访上传成功");
                            }
                        }

                        @Override
                        public void onFailure(BaseException baseException) {
                            Log.i("acmeair", "睡眠曲线回访上传失败");
                        }
                    });
                }
            };
            DialogInterface.OnCancelListener sleepLineOnCancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    new GoodAirApiProvider().submitSleepLineFeedback(HomeMainActivity.activity, mac, sleepLineCallbackResultResults.get(position).getLineId(), "2", new IUiCallback<BaseBResult>() {
                        @Override
                        public void onSuccess(BaseBResult baseBResult) {
                            if ("00000".equals(baseBResult.getRetCode())) {
                                Log.i("acmeair", "睡眠曲线回访上传成功");
                            }
                        }

                        @Override
                        public void onFailure(BaseException baseException) {
                            Log.i("dana", "睡眠曲线回访上传失败");
                        }
                    });
                    // The list is shared by all listeners from this call, so after the first
                    // cancel it is empty and later cancels only submit their feedback.
                    if (DialogList != null && DialogList.size() > 0) {
                        for (int j = 0; j < DialogList.size(); j++) {
                            Dialog dialog2 = DialogList.get(j);
                            if (dialog2 != null && dialog2.isShowing()) {
                                dialog2.dismiss();
                            }
                        }
                        DialogList.clear();
                    }
                }
            };
            // The dialog text joins the result's class name and equipment name with four spaces.
            String dialogMsg = sleepLineCallbackResultResults.get(i).getClassName() + "    " + sleepLineCallbackResultResults.get(i).getEquipmentName();
            Dialog dialog = new DialogFactory(HomeMainActivity.activity).createSleepLineDialog(sleepLineCallback, sleepLineOnCancelListener, dialogMsg);
            DialogList.add(dialog);
            dialog.show();
            EventReporter.reportClick(sActivityContext, "1000000015");
        }
    }

    /**
     * Parses the reply data with Gson into NBSdkMqttResult.Bean, stores its broker password under
     * BrokerPass and then obtains the MQTT client. A stored pass stops refreshAll from asking
     * again; failures store nothing, so the next refresh asks again.
     */
    private NBSdkDeviceCallback<NBSdkMqttResult> mqttCallback = new NBSdkDeviceCallback<NBSdkMqttResult>() {
        @Override
        public void onSuccess(NBSdkErrorConst nbSdkErrorConst, NBSdkMqttResult nbSdkMqttResult) {
            NBSdkMqttResult.Bean bean = new Gson().fromJson(nbSdkMqttResult.getData().toString(), NBSdkMqttResult.Bean.class);
            SPUtil.put(getContext(), "BrokerPass", bean.getBrokerPass());
            MqttManager.getClient(getContext());
        }

        @Override
        public void onFailure(NBSdkErrorConst nbSdkErrorConst) {

        }
    };

    private void registerRefreshReceiver() {
        if (refreshReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.haieruhom.ACTION.device_changed_refresh");
            getActivity().registerReceiver(refreshReceiver, filter);
        }
    }

    private void registerDeviceChangeReceiver() {
        if (deviceChangeReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.haieruhom.ACTION.device_changed");
            filter.addAction("com.haieruhom.ACTION.smart_page_mark_show");
            filter.addAction("com.haieruhom.ACTION.smart_page_mark_gone");
            getActivity().registerReceiver(deviceChangeReceiver, filter);
        }
    }

    private void registerLogoutReceiver() {
        if (logoutReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.talderel.ACTION.logout");
            // Only senders holding BroadcastActions.PERMISSION reach the logout receiver.
            getActivity().registerReceiver(logoutReceiver, filter, BroadcastActions.PERMISSION, null);
        }
    }

    /**
     * Called once from onCreate. Each register method skips a null field, and unregisterReceivers
     * nulls the fields, so nothing is registered again after onDestroy.
     */
    private void registerReceivers() {
        registerDeviceChangeReceiver();
        registerLogoutReceiver();
        registerRefreshReceiver();
    }

    /**
     * Uses getActivity(), so it must run while the fragment is attached, as it does in onDestroy.
     */
    private void unregisterReceivers() {
        if (deviceChangeReceiver != null) {
            getActivity().unregisterReceiver(deviceChangeReceiver);
            deviceChangeReceiver = null;
        }
        if (logoutReceiver != null) {
            getActivity().unregisterReceiver(logoutReceiver);
            logoutReceiver = null;
        }
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
    }

    private RefreshReceiver refreshReceiver = new RefreshReceiver();
    private DeviceChangeReceiver deviceChangeReceiver = new DeviceChangeReceiver();
    private LogoutReceiver logoutReceiver = new LogoutReceiver();
    /**
     * Created by startDevicePolling, then cancelled and nulled in onDestroy.
     */
    private Timer deviceTimer;

    /**
     * The first poll fires after POLL_PERIOD_MS (3000 ms) and then repeats every 3000 ms. This
     * Timer is cancelled in onDestroy.
     */
    private void startDevicePolling() {
        deviceTimer = new Timer();
        deviceTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, so the check is posted to
                // uiHandler before it touches the adapter.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Refreshes the list once a finished load is pending display
                        if (needRefresh) {
                            if (isFragmentVisible()) {
                                if (loadFinished) {
                                    deviceAdapter.notifyDataSetChanged();
                                    needRefresh = false;
                                }
                            }
                        }

                    }
                });
            }
        }, POLL_PERIOD_MS, POLL_PERIOD_MS);
    }

    /**
     * The first click listener records the showing for any button, then either opens the
     * energy-saving web page for the device's province or reports the close event. The second
     * listener writes "n" under this user's "need" key, which stops deviceLoadCallback from
     * showing the dialog again.
     */
    private void showEnergySaveDialog(final String mac) {
        EventReporter.reportClick(getActivity(), "1000000020");
        DialogFactory dialogFactory = new DialogFactory(HomeMainActivity.activity);
        dialogFactory.createEnergySaveDialog(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                recordEnergySaveShown();
                switch (v.getId()) {
                    case R.id.save_enagy_detail:
                        EventReporter.reportClick(getActivity(), "1000000021");
                        String appToken = AppPreferences.getInstance(sActivityContext).getToken();
                        String appId = ((AirDeviceApplication) getActivity().getApplication()).getAppId();
                        String clientId = DeviceInfoUtils.getClientId(sActivityContext);
                        AirCircleUrlProvider airCircleUrlProvider = new AirCircleUrlProvider();
                        // The province comes from DeviceLocationHelper for the given MAC; when
                        // that is empty, the string_guangdong resource is used.
                        String mCityName = DeviceLocationHelper.getCityName(sActivityContext, deviceGroupList, mac);
                        if (TextUtils.isEmpty(mCityName)) {
                            mCityName = getString(R.string.string_guangdong);
                        }
                        String url = airCircleUrlProvider.getEnergySavingUrlForProvince(mac, appToken, appId, clientId, mCityName);
                        Intent intent = new Intent(sActivityContext, WebActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", getString(R.string.ac_control_energy_save));
                        intent.putExtra("isShow", true);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        break;
                    case R.id.save_enagy_close:
                        MobEvent.onEvent(getActivity(), "1000000023");
                        break;
                    default:
                        break;
                }

            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EventReporter.reportClick(getActivity(), "1000000022");
                SpUtils.put(sActivityContext, userId + "need", "n");
            }
        }).show();
    }

    /**
     * Increments this user's count and stores the current time in yyyyMMddHHmmss form. Example: a
     * stored "3" becomes "4", and once the count reaches 10 the dialog stops appearing. A count
     * that does not parse leaves both keys unchanged.
     */
    private void recordEnergySaveShown() {
        try {
            String count = SpUtils.get(sActivityContext, userId + "count", "0").toString();
            int countInt = Integer.parseInt(count) + 1;
            SpUtils.put(sActivityContext, userId + "count", countInt + "");
            String nowTime = DateUtils.formatNow("yyyyMMddHHmmss");
            SpUtils.put(sActivityContext, userId + "time", nowTime);
        } catch (Exception e) {

        }
    }

    /**
     * Returns true when the mac or the device list is empty, or when a listed device mac ends with the given mac
     */
    public boolean isDeviceInList(String mac) {
        boolean notInList = false;
        if (TextUtils.isEmpty(mac) || deviceGroupList == null || deviceGroupList.size() == 0) {
            notInList = true;
        } else {
            for (int i = 0; i < deviceGroupList.size(); i++) {
                if (deviceGroupList.get(i).getItems() == null || deviceGroupList.get(i).getItems().size() <= 0) {
                    continue;
                }
                // The comparison is case-insensitive and suffix-based: "a1b2" matches a listed
                // "AABBCCA1B2".
                for (int j = 0; j < deviceGroupList.get(i).getItems().size(); j++) {
                    String deviceMac = deviceGroupList.get(i).getItems().get(j).getMac();
                    deviceMac = deviceMac.toUpperCase();
                    mac = mac.toUpperCase();
                    if (deviceMac.endsWith(mac)) {
                        return true;
                    }
                }
            }
        }
        return notInList;
    }

    /**
     * Returns the shared static list itself, so callers see later clears and refills.
     */
    public static List<DeviceGroup> getDeviceList() {
        return deviceGroupList;
    }

    /**
     * Returns "" unless the MAC belongs to an AirConditioner whose getCityCode3 code is found in
     * the city database. In that case it returns that record's getLongitude value. Being static,
     * it looks up the user through HomeMainActivity.activity.
     */
    private static String getProvinceName(String deviceMac) {
        String cityName = "";
        if (!TextUtils.isEmpty(deviceMac)) {
            UserManager userManager = UserManager.getInstance(HomeMainActivity.activity);
            final AirUser currentUser = userManager.getUser();
            DeviceManager deviceManager = currentUser.deviceManager;
            UpDevice upDevice = deviceManager.findDeviceByMac(deviceMac);
            if (null != upDevice && upDevice instanceof AirConditioner) {
                String cityCode = ((AirConditioner) upDevice).getCityCode3();
                WeatherPointRecord city = DatabaseManager.getInstance(AirDeviceApplication.getAppContext()).findCityByCode(cityCode);
                if (null != city) {
                    cityName = city.getLongitude();
                }
            }
        }
        return cityName;
    }

    /**
     * Static; uses the context captured in onCreate, so an instance must have been created first.
     */
    public static void showWarningDialog(String errorInfo) {
        DialogFactory dialog = new DialogFactory(sActivityContext);
        dialog.createTopAnimDialog("3", errorInfo, "").show();
    }

    /**
     * Builds the message from selfCleanDuration placed between resource strings. The action button
     * opens the air-conditioner control screen for each listed device matching pendingMac. With no
     * groups loaded, it shows a toast and clears selfCleanPending.
     */
    public static void showSelfCleanDialog() {
        new DialogFactory(HomeMainActivity.activity).createActionDialog("", sActivityContext.getString(R.string.self_clean_duration) + "\n" + AirDeviceApplication.selfCleanDuration + sActivityContext.getString(R.string.self_clean_time) + sActivityContext.getString(R.string.self_clean_advise_yellow), sActivityContext.getString(R.string.auto_clean_go), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceGroupList != null && deviceGroupList.size() > 0) {
                    for (int i = 0; i < deviceGroupList.size(); i++) {
                        if (deviceGroupList.get(i).getItems() != null && deviceGroupList.get(i).getItems().size() > 0) {
                            for (int j = 0; j < deviceGroupList.get(i).getItems().size(); j++) {
                                String deviceMac = deviceGroupList.get(i).getItems().get(j).getMac();
                                if (AirDeviceApplication.pendingMac.equals(deviceMac)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("MAC", deviceMac);
                                    String cityName = getProvinceName(deviceMac);
                                    if (TextUtils.isEmpty(cityName)) {
                                        bundle.putBoolean("isSpecialCity", false);
                                    } else {
                                        bundle.putBoolean("isSpecialCity", true);
                                        bundle.putString("province", cityName);
                                    }
                                    ActivityJumper.start(HomeMainActivity.activity, ControlAirConditionDevicesActivity.class, bundle);
                                }
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(HomeMainActivity.activity, "请确APP与设备正常连接");
                    AirDeviceApplication.selfCleanPending = false;
                }
            }
        }, null, null).show();
    }
}
