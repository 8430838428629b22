/*
 * Shows the home screen's list of rooms and devices under a swipeable header of per-city weather
 * pages, and keeps both in step with the network, a local city-weather store and app broadcasts. A
 * refresh starts on first creation, on a pull-down or on the device-changed broadcast. It asks the
 * weather manager for cities and the device manager for the user's devices. After a successful
 * device refresh, and after some failed ones, RefreshDeviceListTask turns the device map into
 * RoomItem rows that replace the adapter's data, and the flag isUpdatingDevicesList spans that
 * whole refresh so that pull refreshes and the three-second redraw timer wait for it. Weather
 * results, from the callback or the store's change listener, rebuild the pager pages and the dot
 * indicator, whose selected page also picks the header background image; listeners, receivers and
 * the timer set up in onCreate are released in onDestroy.
 */
package com.talderel.www.uHomeHaierGoodAir.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.HomeCityWeather;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.AddDevicesSetTypeActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.SmartRunConfigActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.WebActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.CityWeather;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.city.ui.CityManagementActivity;
import com.talderel.www.uHomeHaierGoodAir.data.cityweather.CityWeatherListManager;
import com.talderel.www.uHomeHaierGoodAir.data.cityweather.CityWeatherPagerAdapter;
import com.talderel.www.uHomeHaierGoodAir.data.cityweather.cityweatherinterface.GetCityWeatherInterface;
import com.talderel.www.uHomeHaierGoodAir.data.generictree.TreeNode;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItemInfo;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceListManager;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.RoomItem;
import com.talderel.www.uHomeHaierGoodAir.devices.AirConditionDevice;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.devices.virtual.VirtualAirDevice;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirBusinessManager;
import com.talderel.www.uHomeHaierGoodAir.manager.AirUser;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.ui.activity.ClassInfoActivity;
import com.talderel.www.uHomeHaierGoodAir.ui.activity.WeatherDetailsActivity;
import com.talderel.www.uHomeHaierGoodAir.ui.view.CityListWeatherView;
import com.talderel.www.uHomeHaierGoodAir.utils.DensityUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.BroadcastActions;
import com.talderel.www.uHomeHaierGoodAir.utils.ServiceUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierDebug;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierPreference;
import com.talderel.www.uHomeHaierGoodAir.utils.WeatherIcon;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.MessageDialog;
import com.talderel.www.uHomeHaierGoodAir.widget.ProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.HomeDeviceListAdapter;
import com.talderel.www.uHomeHaierGoodAir.widget.flashview.ImageLoaderTools;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Implements CityListWeatherView, so it supplies getContext and the two city-weather callbacks,
 * and acts as click listener for the city title and the add-device buttons, and as cancel listener
 * for the loading HUD.
 */
public class DeviceFragment extends Fragment implements View.OnClickListener, DialogInterface.OnCancelListener,
        CityListWeatherView {

    private static final String TAG = "DeviceFragment";

    private static final int CITY_WEATHER_PIC_KEY = 1;
    private static final int TIMER_UPDATE_PERIOD = 3000;

    private static final String NO_DATA_STRING = "-/-";
    /**
     * Error code compared in deviceCallback.onFailure; a failure carrying this code shows no
     * message dialog.
     */
    private static final String DEVICE_NULL = "ERROR_DEVS_NULL";

    /**
     * Row list shared with the adapter. It is cleared in place on logout and at the start of a
     * refresh, but replaced by a new list object when RefreshDeviceListTask delivers rows, which
     * is why that task also hands the new list to the adapter with setData.
     */
    private List<RoomItem> mDevicesListData = new Vector<RoomItem>();
    private HomeDeviceListAdapter mDeviceListAdapter;
    private View mRootView;
    private PtrClassicFrameLayout mPtrFrame;
    private ProgressHUD mProgressDialog;
    private MessageDialog mMessageDialog;
    private Handler mHandler;
    private Timer mUpdateTimer;

    private HaierPreference mPreference;
    private DeviceListManager mDeviceListManger;
    private LayoutInflater mLayoutInflater;
    private DatabaseManager mDataManager;
    private ImageLoaderTools mImageLoaderTools;
    private Resources mResources;

    private CityWeatherListManager mCityWeatherListManager;

    private ViewPager mViewPager;
    private List<View> mCityWeatherViewList = new ArrayList<>();
    private CityWeatherPagerAdapter mCityWeatherPagerAdapter;

    private LinearLayout mIndicatorLayout;
    private RelativeLayout mCityWeatherLayout;
    /**
     * Index of the dot drawn white, or -1 when none is highlighted yet; addIndicator resets it so
     * updateIndicator never touches a dot index left over from the previous set.
     */
    private int mActivePosition = -1;

    /**
     * Last city-weather list received; getCityWeatherView reads its size (more than 8) to choose
     * the title icons, so it is assigned before the page views are built.
     */
    private List<HomeCityWeather> mCityWeatherList;

    /**
     * Changes in the local city-weather store rebuild the pages along the same path as a network
     * success.
     */
    private CityWeatherListManager.CityWeatherDBChangedListener<HomeCityWeather> mCityWeatherDBChangedListener = new CityWeatherListManager.CityWeatherDBChangedListener<HomeCityWeather>() {
        @Override
        public void onCityWeatherDBChanged(List<HomeCityWeather> cityWeatherList) {
            updateCityWeatherViews(cityWeatherList);
        }
    };



    /**
     * Dispatches a tapped row by its RoomItem type: room rows open class info, the add row asks
     * for login first, the smart hint opens smart-run config, and ad rows open their link.
     */
    private AdapterView.OnItemClickListener mDeviceItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // 因为我们添加了一个HeaderView， 所以这里位置需要减1， 否则会越界
            i = i - 1;
            // The header sits at list position 0, which becomes -1 here and is ignored; the
            // weather pages inside the header have their own click listeners.
            if (i < 0) {
                return;
            }

            RoomItem item = mDevicesListData.get(i);
            if (item != null) {

                switch (item.getRoomItemType()) {
                    // Both the city code and the class info are needed; if either is missing the
                    // tap does nothing.
                    case ROOM_ITEM_TYPE:

                        String roomName = item.getCityCode();
                        ClassInfo info = item.getClassInfo();
                        if (!TextUtils.isEmpty(roomName) && info != null) {
                            getActivity().startActivity(new Intent(getActivity(), ClassInfoActivity.class).putExtra("city_id", roomName).putExtra("class_info", info));
                        }
                        break;

                    case ADD_DEVICE_TYPE:
                        if (checkLoginStatus()) {
                            startAddDeviceActivity();
                        }
                        break;
                    // The row view's content description carries pipe-separated values; for
                    // "on|2|15" the extras become status "on", num "2" and consumption "15", and
                    // with fewer than three parts the activity opens with no extras.
                    case SMART_HINT_TYPE:
                        Intent intent = new Intent(getActivity(), SmartRunConfigActivity.class);
                        String parameter = (String) view.getContentDescription();
                        if (!TextUtils.isEmpty(parameter) && parameter.contains("|")) {
                            // String.split takes a regular expression, so the pipe must be
                            // escaped; an unescaped "|" would split between every character.
                            String[] params = parameter.split("\\|");
                            if (params.length >= 3) {
                                intent.putExtra("status", params[0]);
                                intent.putExtra("num", params[1]);
                                intent.putExtra("consumption", params[2]);
                            }
                        }
                        startActivity(intent);
                        break;
                    case AD_ITEM_TYPE:
                        // Ad rows open their link in WebActivity with an empty title; a row
                        // without a link does nothing.
                        String url = item.getLinkUrl();
                        if (!TextUtils.isEmpty(url)) {
                            setUpWebActivity(url, "");
                        }
                        break;

                }

            }
        }
    };

    /**
     * Registers the store listener and, while the operating guide still needs showing, puts the
     * guide image over the screen.
     */
    private void registerCityWeatherDbChangedListener() {
        mCityWeatherListManager.registerCityWeatherDbChangedListener(mCityWeatherDBChangedListener);
        if (mPreference.isNeedDisplayOperatingGuide()) {
            // 显示引导图。
            final ImageView guide = (ImageView) getActivity().findViewById(R.id.help_guide);
            guide.setImageResource(R.drawable.help_tips);
            guide.setVisibility(View.VISIBLE);
            // On tap the image is hidden before its bitmap is recycled, so the view no longer
            // draws it; the guide is recorded as shown and then the guide dialog check runs.
            guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guide.setVisibility(View.GONE);
                    mPreference.setAlreadyDisplayOperatingGuide();
                    Drawable drawable = guide.getDrawable();
                    if (drawable instanceof BitmapDrawable) {
                        ((BitmapDrawable) drawable).getBitmap().recycle();
                    }

                    openGuideDialog();

                }
            });
        }
    }

    /**
     * 注册全部的类的广播接收器。
     */
    private void registerReceivers() {
       // 设备列表变化广播
       registerDeviceListChangedReceiver();
       // 注销广播
       registerLogoutReceiver();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; a cancelled city management screen leaves the
        // weather pages as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                // Same request code as the one onClick uses to start CityManagementActivity; the
                // local city list is reloaded and the pager told to redraw.
                case 65532:
                    mCityWeatherList = mCityWeatherListManager.getLocalCityWeatherList();
                    mCityWeatherPagerAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the inflater and the city-weather manager must exist before initViews
        // builds the pager, and mHandler must exist before the first refresh, whose loading HUD
        // schedules its timeout on it, and before the timer whose ticks post to it.
        mDeviceListManger = new DeviceListManager(getDataManager(), getActivity());
        mResources = getResources();
        mPreference = HaierPreference.getInstance(getActivity().getApplicationContext());
        mLayoutInflater = LayoutInflater.from(getActivity());
        mCityWeatherListManager = CityWeatherListManager.getSingleInstance(getActivity());
        mRootView = initViews(mLayoutInflater);
        mImageLoaderTools = ImageLoaderTools.getInstance(getActivity().getApplicationContext());
        mHandler = new Handler();
        // The fetch runs only on a fresh creation; a recreated fragment waits for a pull, a
        // broadcast or another refresh. The loading HUD is shown only when the operating guide no
        // longer needs to be displayed.
        if (savedInstanceState == null) {
            updateDataFromWeb(!mPreference.isNeedDisplayOperatingGuide());
        }
        // 3秒定时刷新设备状态
        setupTimerUpdate();

        // 注册广播接收器
        registerReceivers();

        registerCityWeatherDbChangedListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view built once in onCreate, so every call hands back the same instance.
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the guide dialogs on each resume; each dialog stores a preference flag when
        // shown, which stops it from repeating.
        openGuideDialog();
    }


    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only a request to the VM; collection is not guaranteed to happen.
        System.gc();
    }

    @Override
    public void onDestroy() {

            // Store changes and broadcasts stop reaching the fragment after these calls;
            // cancelling the timer stops future ticks, but a tick already posted to mHandler can
            // still run.
            if (mCityWeatherListManager != null && mCityWeatherDBChangedListener != null) {
                mCityWeatherListManager.unregisterCityWeatherDbChangedListener(mCityWeatherDBChangedListener);
            }

        // 反注册一下广播接收器
        unregisterReceivers();
        mUpdateTimer.cancel();

        super.onDestroy();
    }

    private void findViews() {
    }

    /**
     * An empty URL sets the default header background at once; otherwise the image loads
     * asynchronously and mImageLoadingListener sets the background when it completes or fails.
     */
    private void updateCityWeatherBG(String picURL) {
        if (TextUtils.isEmpty(picURL)) {
            if (mCityWeatherLayout != null) {
                mCityWeatherLayout.setBackgroundResource(R.drawable.home_city_default_bg);
            }
        } else {
            mImageLoaderTools.loadImage(picURL, mImageLoadingListener);
        }
    }

    /**
     * Builds the list with the weather pager as its header view, which is why item click positions
     * are shifted by one.
     */
    private View initViews(LayoutInflater inflater) {

        View rootView= inflater.inflate(R.layout.fragment_device_home_list_layout, null);

        mCityWeatherLayout = (RelativeLayout) inflater.inflate(R.layout.home_device_header_city_weather, null);
        mIndicatorLayout = (LinearLayout) mCityWeatherLayout.findViewById(R.id.dot_indicator);
        mViewPager = (ViewPager) mCityWeatherLayout.findViewById(R.id.weather_flash);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps up to 9 pages on each side of the current one instantiated, so up to 19 pages stay
        // alive.
        mViewPager.setOffscreenPageLimit(9);
        initCityWeatherView();
        ListView deviceListView = (ListView) rootView.findViewById(R.id.device_list);
        // The header is added before setAdapter, which older platform versions require.
        deviceListView.addHeaderView(mCityWeatherLayout);
        mDeviceListAdapter = new HomeDeviceListAdapter(getActivity(), mDevicesListData);
        deviceListView.setOnItemClickListener(mDeviceItemClickListener);
        deviceListView.setAdapter(mDeviceListAdapter);

        mPtrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);

        // The call after setPtrHandler sets this back to true, and that later value is the one in
        // effect.
        mPtrFrame.disableWhenHorizontalMove(false);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Goes through updateData, which skips the request while a refresh is in flight.
                updateData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // 默认实现
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // 防止左右滑动的时候，误刷新。
        mPtrFrame.disableWhenHorizontalMove(true);

        // 寻找控件
        findViews();
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // action_title is the city-name text on every weather page, since getCityWeatherView
        // registers this fragment as its listener; the result returns through onActivityResult.
        switch (view.getId()) {
            case R.id.add_first_device:
                if (checkLoginStatus()) {
                    startAddDeviceActivity();
                }
                break;
            case R.id.action_title:
                // Uses the same request code that onActivityResult checks for.
                startActivityForResult(new Intent(getActivity(), CityManagementActivity.class), 65532);
                break;
            case R.id.add_first_device_text:
                if (checkLoginStatus()) {
                    startAddDeviceActivity();
                }
                break;
        }
    }

    /**
     * 启动内置的Web控件来显示广告页面。
     * @param url 页面的链接地址。
     * @param title 页面的标题。
     */
    private void setUpWebActivity(String url, String title) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * 检查用户的登录状态。
     *
     * @return 已登录返回true，否则跳转到登录界面并返回false。
     */
    private boolean checkLoginStatus() {
        // The host application must be AirDeviceApplication for this cast to succeed.
        boolean isLogin = ((AirDeviceApplication) getActivity().getApplication()).isLogin();
        if (isLogin) {
            return true;
        }

        // 未登录用户跳转到登录界面
        startLoginActivity();

        return false;
    }

    /**
     * 启动添加设备界面。
     */
    private void startAddDeviceActivity() {
        Intent intent = new Intent(getActivity(), AddDevicesSetTypeActivity.class);
        // The add-device screen always receives the bind type "smartlink" from here.
        intent.putExtra("bindType", "smartlink");
        startActivity(intent);
    }

    /**
     * 跳转到登录界面。
     */
    private void startLoginActivity() {

        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The loading HUD is created with this fragment as its last argument, so cancelling it
        // routes here and clears mProgressDialog.
        dismissProgressDialog();
    }

    // 设备列表变化广播接收者。
    class DeviceListChangedBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Runs a full refresh with the loading HUD and, unlike a pull refresh, does not check
            // whether one is already in flight.
            updateDataFromWeb();

        }
    }

    // 注销广播。
    class LogoutSuccessBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // On logout the rows are emptied and the adapter is told, so the list shows none.
            mDevicesListData.clear();
            mDeviceListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns the device map (city code, then ClassInfo, to device lists) into RoomItem rows off the
     * main thread and installs them on the main thread.
     */
    class RefreshDeviceListTask extends AsyncTask<LinkedHashMap<String, LinkedHashMap<ClassInfo, List<UpDevice>>>, Integer, List<RoomItem>> {

        private UpDevice mUpDevice;

        @Override
        protected List<RoomItem> doInBackground(LinkedHashMap<String, LinkedHashMap<ClassInfo, List<UpDevice>>>... linkedHashMaps) {
            HaierDebug.log(TAG, "RefreshDeviceListTask doInBackground size = " + linkedHashMaps[0].size());
            // Captures the first device for onPostExecute; it stays null when the list is null or
            // empty.
            List<UpDevice> upDevices = getDeviceManager().getDeviceList();
            if (upDevices != null && upDevices.size() >= 1) {
                mUpDevice = upDevices.get(0);
            } else {
                mUpDevice = null;
            }
            // Locks on the class object, so overlapping tasks, which share mDeviceListManger,
            // never generate room lists at the same time.
            synchronized (RefreshDeviceListTask.class) {
                return mDeviceListManger.generateRoomListFromUpDevice(linkedHashMaps[0]);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            dismissProgressDialog();
        }

        @Override
        protected void onPostExecute(List<RoomItem> result) {
            if (result != null && result.size() > 0) {
                HaierDebug.log(TAG, "list size = " + result.size());

                RoomItem item = result.get(0);
                String cityCode = item.getCityCode();
                // A first row whose city code starts with "V" has its room info updated from the
                // device captured in the background; "V123" qualifies, "123" does not.
                if (!TextUtils.isEmpty(cityCode) && cityCode.startsWith("V")) {
                    mDeviceListManger.updateRoomInfo(mUpDevice);
                }
                // 展示广告条
                mDeviceListManger.displayHomeAdvertIfNecessary();
                // 展示智能运行提示
                mDeviceListManger.displaySmartEffort();
                // The result becomes the new shared list, so it is passed to the adapter as well.
                mDevicesListData = result;
                mDeviceListAdapter.setData(mDevicesListData);
            } else {
                // A null or empty result empties the current rows.
                mDevicesListData.clear();
            }
            mDeviceListAdapter.notifyDataSetChanged();
            dismissProgressDialog();
            // Ends the refresh begun in updateDataFromWeb; timer redraws and pull refreshes resume
            // from here.
            isUpdatingDevicesList = false;
            super.onPostExecute(result);

            // The guide dialogs are rechecked once the device rows are known.
            openGuideDialog();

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

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void onCityListWeatherSuccess(List<CityWeather> cityWeatherList) {
    }

    @Override
    public void onCityListWeatherFailure(String failedMessage) {
        // The host activity must be a BaseActivity for this cast.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.showToast(failedMessage);
    }

    private DatabaseManager getDataManager() {
        if (mDataManager == null) {
            mDataManager = DatabaseManager.getInstance(getActivity());
        }

        return mDataManager;
    }

    /**
     * True from the start of a device refresh until RefreshDeviceListTask posts its rows or the
     * failure callback runs; gates pull refreshes and timer redraws, and is volatile so the timer
     * thread's view of it stays current.
     */
    private volatile boolean isUpdatingDevicesList;

    /**
     * Always shows the loading HUD. A logged-out user still gets the device request with the
     * stored user id, followed by the login message.
     */
    private void updateDataFromWeb() {
        updateWeather();
        showLoadingProgressMessage();
        isUpdatingDevicesList = true;
        getDeviceManager().refreshUserDevice(getUserId(), deviceCallback);
        if (!((AirDeviceApplication) getActivity().getApplication()).isLogin()) {
            showMessageDialog(getString(R.string.string_please_login));
        }
    }

    /**
     * Same path as the no-argument version, except the HUD appears only when isDisplayLoading is
     * true.
     */
    private void updateDataFromWeb(boolean isDisplayLoading) {
        updateWeather();
        if (isDisplayLoading) {
            showLoadingProgressMessage();
        }
        isUpdatingDevicesList = true;
        getDeviceManager().refreshUserDevice(getUserId(), deviceCallback);
        if (!((AirDeviceApplication) getActivity().getApplication()).isLogin()) {
            showMessageDialog(getString(R.string.string_please_login));
        }
    }

    /**
     * Replaces any previous HUD before creating a new one, so at most one is referenced at a time.
     */
    private void showLoadingProgressMessage() {

        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.cancel();
            }
            mProgressDialog = null;
        }

        mProgressDialog = ProgressHUD.create(getActivity(), getString(R.string.string_loading), true, false,
                this);
        if (mHandler != null) {
        	// The delayed call reads mProgressDialog when it runs, so it closes whichever HUD is
        	// current after 30000 ms: a HUD made at 0 s and another at 20 s means the first
        	// timeout closes the second at 30 s.
        	mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					dismissProgressDialog();
				}
			}, 30000);
        }
    }

    private DeviceManager getDeviceManager() {
        // The device manager is read through the UserManager singleton's AirUser on every call
        // rather than being cached here.
        return getAirUser().deviceManager;
    }

    private UserManager getUserManager() {
        return UserManager.getInstance(getActivity().getApplicationContext());
    }

    private AirUser getAirUser() {
        return getUserManager().getAirUser();
    }

    private void dismissProgressDialog() {
        // A HUD that exists but is not showing is kept rather than cleared.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
    }

    private void updateWeather() {
        // Weather results arrive through mGetCityWeatherInterface.
        mCityWeatherListManager.tryGetLocationAndCityWeathers(mGetCityWeatherInterface);
    }

    private String getUserId() {
        // The stored user id is the key for the device refresh.
        HaierPreference preference = HaierPreference.getInstance(getActivity());
        return preference.getUserId();
    }

    /**
     * Handles the device refresh result; isUpdatingDevicesList stays true on success until the
     * task it starts finishes.
     */
    private IUiCallback<List<UpDevice>> deviceCallback = new IUiCallback<List<UpDevice>>() {
        @Override
        public void onSuccess(List<UpDevice> devices) {
            // Ends the pull indicator and empties the list at once; rows reappear when
            // RefreshDeviceListTask completes.
            mPtrFrame.refreshComplete();
            mDevicesListData.clear();
            mDeviceListAdapter.notifyDataSetChanged();
            HaierDebug.log(TAG, "device list size = " + devices.size());
            updateTabLayout();
            // Reads the device map after the refresh so the task works on the fresh data.
            new RefreshDeviceListTask().execute(getDeviceManager().getDeviceMap());

            // Broadcasts the refreshed device MACs before the HUD is closed.
            getDevsMacStrBroadcastToGeoFence();
            dismissProgressDialog();
        }

        @Override
        public void onFailure(BaseException localException) {

            dismissProgressDialog();
            mPtrFrame.refreshComplete();
            // Rows are rebuilt from the cached map only when the list is empty, or when it holds
            // exactly 4 rows whose first city code equals the fixed value checked below.
            if (mDevicesListData.size() == 0) {
                new RefreshDeviceListTask().execute(getDeviceManager().getDeviceMap());
            } else if (mDevicesListData.size() == 4) {
                RoomItem item = mDevicesListData.get(0);
                String cityCode = item.getCityCode();
                if (!TextUtils.isEmpty(cityCode)) {
                    if (("V101010100").equals(cityCode)) {
                        new RefreshDeviceListTask().execute(getDeviceManager().getDeviceMap());
                    }
                }
            }
            Activity activity = getActivity();

            // Code "21024" updates the tabs and shows the login message, DEVICE_NULL shows
            // nothing, and any other code shows ManagerError's text while the fragment is
            // attached.
            if ("21024".equals(localException.getCode())) {
                updateTabLayout();
                showMessageDialog(getString(R.string.string_please_login));
            } else if(!DEVICE_NULL.equals(localException.getCode())){

                if(activity != null) {
                    showMessageDialog(ManagerError.getErrorInfo(activity, localException.getCode()));

                }
            }
            // Cleared here even when a task was started above; that task clears it again when it
            // finishes.
            isUpdatingDevicesList = false;
        }
    };

    private void getWeatherInfo(String currentCity, String locationId) {
        // Results come back through the same interface as updateWeather.
        mCityWeatherListManager.updateCityWeatherList(currentCity, locationId, mGetCityWeatherInterface);
    }

    private void updateTabLayout() {
        // The host must be HomeMainActivity for the cast; the null check only covers a detached
        // fragment.
        HomeMainActivity activity = (HomeMainActivity)getActivity();
        if (activity != null) {
            activity.updateTabLayout();
        }
    }

    private boolean isFragmentVisible() {
    	return isVisible();
    }
    /**
     * One dialog is reused. The first call creates it and shows it only if the fragment is
     * visible; later calls replace the message and show it when visible, and while hidden the
     * message is dropped.
     */
    private void showMessageDialog(String message) {
        if (mMessageDialog == null) {
            mMessageDialog = new MessageDialog(getActivity(), message);
            if (isFragmentVisible()) {
            	mMessageDialog.show();
            }
        } else if (mMessageDialog != null && isFragmentVisible()) {
            mMessageDialog.setMessage(message).show();
        }
    }

    /**
     * Builds one pager page for a HomeCityWeather, storing the city id and name as keyed tags for
     * the click handler and the image URL as the plain tag for updateIndicator.
     */
    private View getCityWeatherView(HomeCityWeather cityWeather) {
        // 整个View
        final RelativeLayout mCityWeatherView = (RelativeLayout) mLayoutInflater.inflate(R.layout.activity_home_city_weather_layout, null);

        // AQI
        TextView mCityWeatherAQIView = (TextView) mCityWeatherView.findViewById(R.id.aqi);

        // 空气指数
        TextView mCityAQIIndexView = (TextView) mCityWeatherView.findViewById(R.id.pollution_level);

        // aqi背景
        RelativeLayout mAqiLayout = (RelativeLayout) mCityWeatherView.findViewById(R.id.pm_part);
        // 湿度
        TextView mCityWeatherHumidityView = (TextView) mCityWeatherView.findViewById(R.id.humidity);

        // 温度
        TextView mCityWeatherTemperatureView = (TextView) mCityWeatherView.findViewById(R.id.temperature);

        // 风力
        TextView mCityWeatherWindSpeedView = (TextView) mCityWeatherView.findViewById(R.id.wind);

        // 风向
        TextView mCityWeatherWindTurnView = (TextView) mCityWeatherView.findViewById(R.id.wind_direction);

        // 天气类型
        TextView mCityWeatherTypeView = (TextView) mCityWeatherView.findViewById(R.id.weather_type);

        // 天气图标
        ImageView mCityWeatherIconView = (ImageView) mCityWeatherView.findViewById(R.id.weather_image);

        LinearLayout mCityTitleView = (LinearLayout) mCityWeatherView.findViewById(R.id.city_weather_title);

        // 城市名称
        TextView mCityWeatherNameView = (TextView) mCityTitleView.findViewById(R.id.action_title);
        mCityWeatherNameView.setOnClickListener(this);

        mCityWeatherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyed tags are set below only when the city name is non-empty; if either tag
                // is missing the details screen opens with the fixed fallback id and name.
                String cityId = (String) v.getTag(R.string.tag_city_id);
                String cityName = (String) v.getTag(R.string.tag_city_name);
                Intent intent = new Intent(getActivity(), WeatherDetailsActivity.class);
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cityName)) {
                    bundle.putString("cityId", cityId);
                    bundle.putString("city", cityName);
                } else {
                    bundle.putString("cityId", "101010100");
                    bundle.putString("city", "北京");
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // 湿度
        String mCityWeatherHumidity = cityWeather.getHumidity();

        // 温度
        String mCityWeatherTemperature = cityWeather.getTemperature();

        // 风力
        String mCityWeatherWindSpeed = cityWeather.getWind();

        // 风向
        String mCityWeatherWindTurn = cityWeather.getWindDirection();

        // 天气（阴，晴.......）
        String mCityWeatherType = cityWeather.getWeatherCondition();

        // AQI
        String mCityWeatherAQI = cityWeather.getPm();

        // 空气污染指数
        String mCityAQIIndex = cityWeather.getAirGrade();

        //云图图片link
        String picURL = cityWeather.getImageUrl();

        //城市名称
        String cityName = cityWeather.getCityName();

        // Pages without a URL keep a null plain tag, which makes updateIndicator choose the
        // default header background.
        if (!TextUtils.isEmpty(picURL)) {
            mCityWeatherView.setTag(picURL);
        }

        if (!TextUtils.isEmpty(cityName)) {
            mCityWeatherNameView.setText(cityName);
            // With more than 8 cities, type 0 gets the GPS icon on the left and the add icon on
            // the right, and other types get only the add icon; with 8 or fewer, or no list, type
            // 0 gets no icons. getCityType() is unboxed, so it must not be null.
            if (mCityWeatherList != null && mCityWeatherList.size() > 8) {
                int cityType =cityWeather.getCityType().intValue();
                if(cityType==0){
                    mCityWeatherNameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.city_gps_small,0,R.drawable.home_city_add,0);
                }else{
                    mCityWeatherNameView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.home_city_add,0);
                }
            } else {
                int cityType =cityWeather.getCityType().intValue();
                if(cityType !=0){
                    mCityWeatherNameView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.home_city_add,0);
                }
            }

            // Only named pages get these tags, so a nameless page opens the details screen with
            // the fallback.
            mCityWeatherView.setTag(R.string.tag_city_name, cityName);
            mCityWeatherView.setTag(R.string.tag_city_id, cityWeather.getCityId());
        }

        // Each field is written only when non-empty, leaving the layout's text otherwise; units
        // come from string resources.
        if (!TextUtils.isEmpty(mCityWeatherHumidity)) {
            mCityWeatherHumidityView.setText(mCityWeatherHumidity + mResources.getString(R.string.percentage_mark));
        }

        if (!TextUtils.isEmpty(mCityWeatherTemperature)) {
            mCityWeatherTemperatureView.setText(mCityWeatherTemperature + mResources.getString(R.string.temperature_mark));
        }

        if (!TextUtils.isEmpty(mCityWeatherType)) {
            mCityWeatherTypeView.setText(mCityWeatherType);
            // The weather icon is chosen from the same condition text that is displayed.
            mCityWeatherIconView.setImageBitmap(WeatherIcon.getPic(getActivity(), mCityWeatherType));
        }

        if (!TextUtils.isEmpty(mCityWeatherAQI)) {
            mCityWeatherAQIView.setText(mCityWeatherAQI);
        }

        if (!TextUtils.isEmpty(mCityWeatherWindSpeed)) {
            mCityWeatherWindSpeedView.setText(mCityWeatherWindSpeed + mResources.getString(R.string.string_degree));
        }

        if (!TextUtils.isEmpty(mCityWeatherWindTurn)) {
            mCityWeatherWindTurnView.setText(mCityWeatherWindTurn);
        }

        if (!TextUtils.isEmpty(mCityAQIIndex)) {
            mCityAQIIndexView.setText(mCityAQIIndex);
            // Here the grade background goes on the pm_part layout, while the CityWeather overload
            // puts it on the grade text itself.
            mAqiLayout.setBackgroundResource(getPollutionIcon(mCityAQIIndex));
        }

        return mCityWeatherView;
    }

    /**
     * Same page build for a CityWeather, without the city-type icon logic and with the grade
     * background on the text view.
     */
    private View getCityWeatherView(CityWeather cityWeather) {
        // 整个View
        final RelativeLayout mCityWeatherView = (RelativeLayout) mLayoutInflater.inflate(R.layout.activity_home_city_weather_layout, null);

        // AQI
        TextView mCityWeatherAQIView = (TextView) mCityWeatherView.findViewById(R.id.aqi);

        // 空气指数
        TextView mCityAQIIndexView = (TextView) mCityWeatherView.findViewById(R.id.pollution_level);

        // 湿度
        TextView mCityWeatherHumidityView = (TextView) mCityWeatherView.findViewById(R.id.humidity);

        // 温度
        TextView mCityWeatherTemperatureView = (TextView) mCityWeatherView.findViewById(R.id.temperature);

        // 风力
        TextView mCityWeatherWindSpeedView = (TextView) mCityWeatherView.findViewById(R.id.wind);

        // 风向
        TextView mCityWeatherWindTurnView = (TextView) mCityWeatherView.findViewById(R.id.wind_direction);

        // 天气类型
        TextView mCityWeatherTypeView = (TextView) mCityWeatherView.findViewById(R.id.weather_type);

        // 天气图标
        ImageView mCityWeatherIconView = (ImageView) mCityWeatherView.findViewById(R.id.weather_image);

        LinearLayout mCityTitleView = (LinearLayout) mCityWeatherView.findViewById(R.id.city_weather_title);

        // 城市名称
        TextView mCityWeatherNameView = (TextView) mCityTitleView.findViewById(R.id.action_title);
        mCityWeatherNameView.setOnClickListener(this);

        mCityWeatherView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cityId = (String) v.getTag(R.string.tag_city_id);
                String cityName = (String) v.getTag(R.string.tag_city_name);
                Intent intent = new Intent(getActivity(), WeatherDetailsActivity.class);
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cityName)) {
                    bundle.putString("cityId", cityId);
                    bundle.putString("city", cityName);
                } else {
                    bundle.putString("cityId", "101010100");
                    bundle.putString("city", "北京");
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // 湿度
        String mCityWeatherHumidity = cityWeather.getHumidity();

        // 温度
        String mCityWeatherTemperature = cityWeather.getTemperature();

        // 风力
        String mCityWeatherWindSpeed = cityWeather.getWind();

        // 风向
        String mCityWeatherWindTurn = cityWeather.getWindDirection();

        // 天气（阴，晴.......）
        String mCityWeatherType = cityWeather.getWeatherCondition();

        // AQI
        String mCityWeatherAQI = cityWeather.getPm();

        // AQI等级
        String mCityAQIIndex = cityWeather.getAirGrade();

        //云图图片link
        String picURL = cityWeather.getImageUrl();

        //城市名称
        String cityName = cityWeather.getCityName();

        if (!TextUtils.isEmpty(picURL)) {
            mCityWeatherView.setTag(picURL);
        }

        if (!TextUtils.isEmpty(cityName)) {
            mCityWeatherNameView.setText(cityName);
            mCityWeatherView.setTag(R.string.tag_city_name, cityName);
            mCityWeatherView.setTag(R.string.tag_city_id, cityWeather.getCityId());
        }

        if (!TextUtils.isEmpty(mCityWeatherHumidity)) {
            mCityWeatherHumidityView.setText(mCityWeatherHumidity + mResources.getString(R.string.percentage_mark));
        }

        if (!TextUtils.isEmpty(mCityWeatherTemperature)) {
            mCityWeatherTemperatureView.setText(mCityWeatherTemperature + mResources.getString(R.string.temperature_mark));
        }

        if (!TextUtils.isEmpty(mCityWeatherType)) {
            mCityWeatherTypeView.setText(mCityWeatherType);
            mCityWeatherIconView.setImageBitmap(WeatherIcon.getPic(getActivity(), mCityWeatherType));
        }

        if (!TextUtils.isEmpty(mCityWeatherAQI)) {
            mCityWeatherAQIView.setText(mCityWeatherAQI);
        }

        if (!TextUtils.isEmpty(mCityWeatherWindSpeed)) {
            mCityWeatherWindSpeedView.setText(mCityWeatherWindSpeed + mResources.getString(R.string.string_degree));
        }

        if (!TextUtils.isEmpty(mCityWeatherWindTurn)) {
            mCityWeatherWindTurnView.setText(mCityWeatherWindTurn);
        }

        if (!TextUtils.isEmpty(mCityAQIIndex)) {
            mCityAQIIndexView.setText(mCityAQIIndex);
            mCityAQIIndexView.setBackgroundResource(getPollutionIcon(mCityAQIIndex));
        }

        return mCityWeatherView;
    }

    /**
     * Maps a pollution grade string to its drawable, with any unknown grade falling back to the
     * excellent drawable. A switch on a null String throws NullPointerException, and both callers
     * pass only non-empty values.
     */
    private int getPollutionIcon(String pollutionAQI) {
        int icon = R.drawable.indoor_pm25_excellent;
        final String indoorPM25Excellent = "优";
        final String indoorPM25Good = "良";
        final String indoorPM25Light = "轻度污染";
        final String indoorPM25Medium = "中度污染";
        final String indoorPM25Heavy = "重度污染";
        final String indoorPM25Servere = "严重污染";

        String aqi = pollutionAQI;
        switch (aqi) {
            case indoorPM25Excellent:
                icon = R.drawable.indoor_pm25_excellent;
                break;
            case indoorPM25Good:
                icon = R.drawable.indoor_pm25_good;
                break;
            case indoorPM25Light:
                icon =  R.drawable.indoor_pm25_light;
                break;
            case indoorPM25Medium:
                icon = R.drawable.indoor_pm25_medium;
                break;
            case indoorPM25Heavy:
                icon = R.drawable.indoor_pm25_heavy;
                break;
            case indoorPM25Servere:
                icon = R.drawable.indoor_pm25_servere;
                break;
            default:
                icon = R.drawable.indoor_pm25_excellent;
                break;
        }
        return icon;
    }

    private void updateCityName(String cityName) {

    }

    /**
     * A null or empty list leaves the current pages. Otherwise pages are cleared and the pager
     * notified before rebuilding, so it drops old pages; entries named "Vnull" are skipped, so
     * there can be fewer pages than entries, and the dots follow the page count.
     */
    private void updateCityWeatherViews(List<HomeCityWeather> cityWeatherList) {
        if (cityWeatherList != null && cityWeatherList.size() > 0) {
            mCityWeatherViewList.clear();
            mCityWeatherPagerAdapter.notifyDataSetChanged();
            if (mCityWeatherList != null) {
                // The previous list object is emptied before the new reference is kept.
                mCityWeatherList.clear();
            }
            mCityWeatherList = cityWeatherList;
            for (HomeCityWeather homeCityWeather : cityWeatherList) {

                // 过滤掉无效的城市名称。
                if (homeCityWeather != null && !"Vnull".equals(homeCityWeather.getCityName())) {
                    View view = getCityWeatherView(homeCityWeather);
                    mCityWeatherViewList.add(view);
                }
            }
            addIndicator(mCityWeatherViewList.size());
            mCityWeatherPagerAdapter.notifyDataSetChanged();
        }
    }

    GetCityWeatherInterface<HomeCityWeather> mGetCityWeatherInterface = new GetCityWeatherInterface<HomeCityWeather>() {
        @Override
        public void onSuccess(List<HomeCityWeather> cityWeatherList) {
            // After the rebuild, mCityWeatherList switches to the store's local list, so later
            // icon choices and onActivityResult work from stored data.
            if (cityWeatherList != null && cityWeatherList != null && cityWeatherList.size() > 0) {
                updateCityWeatherViews(cityWeatherList);
                mCityWeatherList = mCityWeatherListManager.getLocalCityWeatherList();
            }
        }

        @Override
        public void onFailed(String failedMessage) {
            // On failure the pages fall back to the cached local list when it has entries;
            // failedMessage must not be null because of toString.
            List<HomeCityWeather> cityWeatherList = mCityWeatherListManager.getLocalCityWeatherList();
            if (cityWeatherList != null && cityWeatherList.size() > 0) {
                updateCityWeatherViews(cityWeatherList);
            }
            HaierDebug.log(TAG, failedMessage.toString());
        }
    };

    private void updateData() {
        // A skipped pull still ends, because the in-flight callback calls refreshComplete.
        if (!isUpdatingDevicesList) {
            updateDataFromWeb();
        }
    }

    /**
     * Builds a one-node list whose DeviceItemInfo has type 4.
     */
    private List<TreeNode<DeviceItemInfo>> getDeviceNullList() {
        List<TreeNode<DeviceItemInfo>> list = new ArrayList<TreeNode<DeviceItemInfo>>();
        DeviceItemInfo info = new DeviceItemInfo();
        info.mType = 4;
        list.add(new TreeNode<DeviceItemInfo>(info));
        return list;
    }

    private void setupTimerUpdate() {
        // The timer is cancelled in onDestroy and runs on its own thread, so each tick posts to
        // mHandler to touch views on the main thread.
        mUpdateTimer = new Timer();
        // The first tick comes after 3000 ms and then every 3000 ms until onDestroy.
        mUpdateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateDevicesList();
                    }
                });
            }
        }, TIMER_UPDATE_PERIOD, TIMER_UPDATE_PERIOD);
    }

    private void updateDevicesList() {
        // Only redraws the adapter's current data without any request, and only when the app is in
        // the foreground, no refresh is in flight and the fragment is visible.
        if (ServiceUtils.isAppForeground(getActivity()) && mDeviceListAdapter != null && !isUpdatingDevicesList && isFragmentVisible()) {
            mDeviceListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set to null after unregistering, which makes a second unregister, or a later register, do
     * nothing.
     */
    private DeviceListChangedBroadcastReceiver deviceListChangedBroadcastReceiver = new DeviceListChangedBroadcastReceiver();

    private LogoutSuccessBroadcastReceiver logoutSuccessBroadcastReceiver = new LogoutSuccessBroadcastReceiver();

    private void registerDeviceListChangedReceiver() {
        if (deviceListChangedBroadcastReceiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            // Device-changed broadcasts trigger updateDataFromWeb in
            // DeviceListChangedBroadcastReceiver.
            intentFilter.addAction("com.haieruhom.ACTION.device_changed");
            getActivity().registerReceiver(deviceListChangedBroadcastReceiver, intentFilter);
        }
    }

    private void registerLogoutReceiver() {
        if (logoutSuccessBroadcastReceiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.talderel.ACTION.logout");
            // Only senders holding BroadcastActions.PERMISSION get their logout broadcasts
            // delivered to this receiver.
            getActivity().registerReceiver(logoutSuccessBroadcastReceiver, intentFilter, BroadcastActions.PERMISSION, null);
        }
    }

    private void unregisterReceivers() {
        if (deviceListChangedBroadcastReceiver != null) {
            // Both receivers are registered in onCreate, so they are registered by the time this
            // runs from onDestroy.
            getActivity().unregisterReceiver(deviceListChangedBroadcastReceiver);
            deviceListChangedBroadcastReceiver = null;
        }
        if (logoutSuccessBroadcastReceiver != null) {
            getActivity().unregisterReceiver(logoutSuccessBroadcastReceiver);
            logoutSuccessBroadcastReceiver = null;
        }
    }

    private AirBusinessManager mAirBusinessManager;

    /**
     * Created lazily on first use and then reused.
     */
    private AirBusinessManager getAirbusinessManager() {
        if (mAirBusinessManager == null) {
            mAirBusinessManager = new AirBusinessManager();
        }
        return mAirBusinessManager;
    }

    /**
     * Rebuilds the dots from scratch: count light dots with 3 dp side margins, then one is
     * highlighted.
     */
    private void addIndicator(int count) {
        removeIndicator();
        // Resetting to -1 keeps updateIndicator from skipping and from reading a dot that was just
        // removed.
        mActivePosition = -1;
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                ImageView img = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = (int) DensityUtil.dpToPx(getContext(), 3);
                params.rightMargin = (int) DensityUtil.dpToPx(getContext(), 3);
                img.setImageResource(R.drawable.dot_light);
                mIndicatorLayout.addView(img, params);
            }
            // A single page always highlights dot 0; otherwise the pager's current item is used.
            if (count == 1) {
                updateIndicator(0);
            } else {
                updateIndicator(mViewPager.getCurrentItem());
            }
        }
    }

    private void removeIndicator() {
        mIndicatorLayout.removeAllViews();
    }

    /**
     * Moving from page 0 to page 2 turns dot 0 light and dot 2 white and sets mActivePosition to
     * 2; selecting the active page again does nothing.
     */
    private void updateIndicator(int position) {
        if (mActivePosition != position) {

            if (mCityWeatherPagerAdapter != null) {
                View v = mCityWeatherPagerAdapter.getView(position);
                if (v != null) {
                    // The plain tag is the image URL set in getCityWeatherView; null or empty
                    // gives the default background.
                    String url = (String) v.getTag();
                    updateCityWeatherBG(url);
                }
            }

            // With no active dot yet, only the new dot is turned white.
            if (mActivePosition == -1) {
                ((ImageView) mIndicatorLayout.getChildAt(position)).setImageResource(R.drawable.dot_white);
                mActivePosition = position;
            } else {
                ((ImageView) mIndicatorLayout.getChildAt(mActivePosition)).setImageResource(R.drawable.dot_light);
                ((ImageView) mIndicatorLayout.getChildAt(position)).setImageResource(R.drawable.dot_white);
                mActivePosition = position;
            }
        }
    }

    private void initCityWeatherView() {
        mCityWeatherViewList.clear();
        // The adapter is built with the same list object that updateCityWeatherViews later clears
        // and refills before notifying.
        mCityWeatherPagerAdapter = new CityWeatherPagerAdapter(mCityWeatherViewList, getContext());
        mViewPager.setAdapter(mCityWeatherPagerAdapter);
    }

    /**
     * Sets the weather header's background from the image loader: a failure gives the default
     * background, a cancelled load leaves the background unchanged.
     */
    private ImageLoadingListener mImageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (mCityWeatherLayout != null) {
                mCityWeatherLayout.setBackgroundResource(R.drawable.home_city_default_bg);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (mCityWeatherLayout != null) {
                // The loaded bitmap becomes the background of the whole weather header layout.
                BitmapDrawable bitmapDrawable = new BitmapDrawable(loadedImage);
                mCityWeatherLayout.setBackgroundDrawable(bitmapDrawable);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    /**
     * Joins the MACs of cloud-backed devices with commas and broadcasts them with the user id
     * inside this app.
     */
    private void getDevsMacStrBroadcastToGeoFence() {
        String devMacsStr = "";

        StringBuffer devMacs = new StringBuffer();

        List<UpDevice> allDev = getDeviceManager().getDeviceList();

        if (allDev != null) {
            for (UpDevice upDevice : allDev) {
                if (upDevice != null && upDevice.getCloudDevice() != null) {
                    // A comma goes before every MAC and the first is dropped below: MACs A and B
                    // give ",A,B" and then "A,B"; with no devices the string stays empty.
                    devMacs.append(",");
                    devMacs.append(upDevice.getCloudDevice().getMac());
                }
            }
        }

        if (devMacs.length() > 0) {
            devMacsStr = devMacs.substring(1);
        }

        String userId = HaierPreference.getInstance(getActivity()).getUserId();

        // 发送设备刷新完毕的广播。
        Intent intent = new Intent().setAction("com.haieruhom.ACTION.refresh_device_success");
        // setPackage limits delivery to receivers in this app.
        intent.setPackage(getActivity().getPackageName());
        intent.putExtra("macs", devMacsStr);
        intent.putExtra("userId", userId);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Held so the dialog's own click listener can dismiss it.
     */
    private Dialog smartRunDialog;

    /**
     * 打开新手引导页
     */
    private void openGuideDialog(){
        // Shows at most one first-use dialog per call, chosen from the current devices and stored
        // flags.
        boolean isHasDevice = false; //是否有设备
        boolean isHasACDevice = false; //是否有空调
        //如果没有弹过智能运行或者育婴房新手引导页
        List<UpDevice> devices = UserManager.getInstance(getActivity()).getAirUser().deviceManager.getDeviceList();
        if(devices!=null){
            for(UpDevice upDevice: devices){
                // Virtual devices do not count; the loop stops at the first air conditioner found.
                if(!(upDevice instanceof VirtualAirDevice)){
                    isHasDevice = true;
                    if(upDevice instanceof AirConditionDevice){
                        isHasACDevice = true;
                        break;
                    }
                }
            }
        }
        if(isHasDevice) {
            final boolean finalIsHasACDevice = isHasACDevice;
            // After 2000 ms, the smart-run dialog is preferred when an air conditioner is present
            // and it has not been shown; otherwise the baby-room dialog opens if not yet shown.
            // The Handler binds to the calling thread, and every caller runs on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finalIsHasACDevice && !HaierPreference.getInstance(getActivity()).isHasPopSmartRunDialog()) {
                        openSmartRunDialog();
                    } else if (!HaierPreference.getInstance(getActivity()).isHasPopBabyDialog()) {
                        openBabyDialog();
                    }
                }
            }, 2000);
        }
    }

    /**
     * 打开智能运行新手引导页
     */
    private void openSmartRunDialog(){
        // The shown flag is stored right after show(), so closing it by an outside touch still
        // counts as shown.
        DialogHelper helper = new DialogHelper(getActivity());
        smartRunDialog = helper.buildSmartRunDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button opens the smart-run config and closes the dialog.
                startSmartRunActivity();
                smartRunDialog.dismiss();
                smartRunDialog = null;
            }
        });
        smartRunDialog.setCanceledOnTouchOutside(true);
        smartRunDialog.show();
        HaierPreference.getInstance(getActivity()).setHasPopSmartRunDialog(true);
    }

    /**
     * 进入智能运行配置界面
     */
    private void startSmartRunActivity() {
        Intent intent = new Intent().setClass(getActivity(), SmartRunConfigActivity.class);
        startActivity(intent);
    }

    /**
     * 打开育婴房新手引导页
     */
    private void openBabyDialog(){
        DialogHelper helper = new DialogHelper(getActivity());
        // Marked as shown immediately after it is displayed, the same as the smart-run dialog.
        helper.buildBabyRoomSelectDialog().show();
        HaierPreference.getInstance(getActivity()).setHasPopBabyDialog(true);
    }
}
