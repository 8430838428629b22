/*
 * Builds and drives the "air circle" service screen: a pull-to-refresh list whose header holds a
 * rotating banner, a grid of icons and shortcut buttons, with news rows below and a weather strip
 * on top. onCreate inflates the whole view once, then reloadAll fires three asynchronous requests
 * through one shared AirDeviceManager. Each request's callback refills its own item list
 * (topPicItems, midPicItems, informationItems) and refreshes its widget. Click listeners later
 * read those same lists by position to choose what to open. The weather strip is re-rendered in
 * onResume and onFocusChanged from the cached city weather list.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.home.service;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.cicue.toast.ActivityJumper;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherInfo;
import com.talderel.www.uHomeHaierGoodAir.activity.PostWebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.WebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.bbs.BBsActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.service.adapter.CircleGridAdapter;
import com.talderel.www.uHomeHaierGoodAir.activity.home.service.adapter.NewsListAdapter;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.FocusChangedListener;
import com.talderel.www.uHomeHaierGoodAir.activity.weather.WeatherDetailsListActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseFragment;
import com.talderel.www.uHomeHaierGoodAir.bean.InformationInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.MidPicInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.TopPicInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetAirInformationResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.MidPicInfoResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.TopPicResult;
import com.talderel.www.uHomeHaierGoodAir.data.cityweather.CityWeatherListManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirCircleUrlProvider;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirDataApi;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.WeatherIcon;
import com.talderel.www.uHomeHaierGoodAir.utils.ByteEncodeUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.Md5Utils;
import com.talderel.www.uHomeHaierGoodAir.widget.flashview.FlashView;
import com.talderel.www.uHomeHaierGoodAir.widget.flashview.listener.FlashViewListener;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 空气圈
 */

public class AirCircleFragment extends BaseFragment implements View.OnClickListener ,FocusChangedListener{

    /**
     * Label passed with the timed screen event in onHiddenChanged, so each start call and its
     * matching end call use the same name.
     */
    private final static String TAG = "AirCircleFragment";
    /**
     * Banner title that sends a click to the logged-in POST page instead of the plain web page; it
     * is compared exactly against the banner's description text.
     */
    private static final String ENERGY_SAVING_TITLE = "海尔空调节电行动";
    /**
     * Circle type sent with all three content requests (banner, icon grid and news).
     */
    private static final String CIRCLE_TYPE = "1";
    /**
     * Number of news items requested per load; it is sent as a string, like the circle type.
     */
    private static final String PAGE_SIZE = "15";

    //轮播图
    private FlashView flashView;
    //资讯图标
    private GridView midPicGrid;

    /**
     * News list; its header view (listHeader) takes adapter position 0, so row positions are
     * shifted by one.
     */
    private ListView newsList;
    private LinearLayout listHeader;
    private NewsListAdapter informationAdapter;
    private CircleGridAdapter midPicAdapter;


    /**
     * Request code for the weather details screen; onActivityResult only forwards to the
     * superclass, so no result is acted on.
     */
    private final int cityRequestCode = 100;

    private View rootView;
    //头部信息 天气
    private LinearLayout weatherLayout;
    private TextView temperatureText;
    private ImageView weatherIcon;
    private TextView cityNameText;
    private PtrClassicFrameLayout refreshLayout;


    /**
     * Banner entries holding "url" and "title", kept in the same order as the image URIs handed to
     * flashView, so a banner position indexes this list directly.
     */
    private List<HashMap<String, Object>> topPicItems = new ArrayList<HashMap<String, Object>>();
    /**
     * Grid entries holding "image", "url" and "title"; the list object is shared with
     * midPicAdapter, so it is changed in place and then the adapter is notified.
     */
    private List<HashMap<String, Object>> midPicItems = new ArrayList<HashMap<String, Object>>();
    /**
     * News entries keyed by field name; this list is shared with informationAdapter and read by
     * newsItemClickListener to build the signed URL.
     */
    private List<HashMap<String, Object>> informationItems = new ArrayList<HashMap<String, Object>>();

    private List<View> weatherViews = new ArrayList<View>();
    /**
     * City weather entries copied from cityWeatherManager on each resume or focus change; the
     * selection logic picks one of them for display.
     */
    private List<WeatherInfo> cityList = new ArrayList<WeatherInfo>();
    private CityWeatherListManager cityWeatherManager;

    /**
     * Flag that no method in this class reads or writes beyond this initialiser.
     */
    private boolean loadPending = false;

    private AppPreferences userSession;
    private String userId;
    /**
     * Source of the shortcut, repair and BBS base URLs; it is created after reloadAll, which does
     * not use it.
     */
    private AirCircleUrlProvider apiUrlProvider;
    private AirDataApi apiRequestProvider;
    //运营
    private LinearLayout yunYingLayout;


    private Resources resources;
    /**
     * City shown in the weather strip; it keeps its value across refreshes, so a name that no
     * longer matches leaves the earlier choice in place.
     */
    private WeatherInfo selectedCity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the layout and wires every widget before reloadAll starts, because the request
        // callbacks write to flashView, refreshLayout and both adapters.
        rootView = createContentView();
        resources = getResources();
        cityWeatherManager = CityWeatherListManager.getInstance(getActivity());
        //加载界面
        reloadAll();
        userSession = AppPreferences.getInstance(getActivity());
        // Captured once here; buildSignedUrl reads the user id from the session again each time,
        // so a later login is still picked up there.
        userId = userSession.getUserId();

        apiUrlProvider = new AirCircleUrlProvider();
        apiRequestProvider = new AirDataApi();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view built in onCreate rather than inflating a new one, so the same view
        // instance and its listeners are reused each time the view is created.
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //天气
        if (cityList != null) {
            // Refills the list from scratch so a removed city does not linger between resumes.
            cityList.clear();
        }
        List<WeatherInfo> temp = cityWeatherManager.getCityWeatherList();
        if (temp != null && temp.size() > 0) {
            cityList.addAll(temp);

            String cityCodeStr =  AppPreferences.getInstance(getActivity()).getRemindCityName();
            // With no remembered name, the first cached city is shown.
            if (TextUtils.isEmpty(cityCodeStr)) {
                selectedCity = cityList.get(0);
                createWeatherView(selectedCity);
            } else {
                //用城市名去拿那个city
                for (WeatherInfo winfo : cityList) {
                    String tempCity = winfo.getCityName();
                    if (tempCity.equals(cityCodeStr)) {
                        selectedCity = winfo;
                    }
                }
                if (selectedCity != null) {
                    createWeatherView(selectedCity);
                } else {
                    selectedCity = cityList.get(0);
                    createWeatherView(selectedCity);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Ends the timed event when the fragment is hidden and starts it again when it is shown,
        // pairing each start with an end under the same TAG.
        if (hidden) {
            EventReporter.endEvent(getActivity(), "1002001001", TAG);
        } else {
            EventReporter.reportClick(getActivity(), "1002001000");
            EventReporter.startEvent(getActivity(), "1002001001", TAG);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Inflates with a null parent because this runs in onCreate, before onCreateView supplies a
     * container.
     */
    private View createContentView() {
        LayoutInflater myInflater = getActivity().getLayoutInflater();
        View contentView = myInflater.inflate(R.layout.fragment_aircircle_layout, null);
        refreshLayout = (PtrClassicFrameLayout) contentView.findViewById(R.id.ptr_frame);
        // Keys the pull header's "last updated" time to this fragment and blocks pull-down during
        // horizontal swipes, so swiping the banner does not trigger a refresh.
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(refreshHandler);
        //天气
        weatherLayout = (LinearLayout) contentView.findViewById(R.id.aircircle_weather_Layout);
        temperatureText = (TextView) weatherLayout.findViewById(R.id.aircircle_temperature);
        weatherIcon = (ImageView) weatherLayout.findViewById(R.id.aircircle_weather_icon);
        cityNameText = (TextView) weatherLayout.findViewById(R.id.aircircle_city_name);

        //newsList
        newsList = (ListView) contentView.findViewById(R.id.news_list);
        listHeader = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.fragment_aircircle_list_header_layout, null);

        informationAdapter = new NewsListAdapter(getActivity(), informationItems);
        // Adding the header before setAdapter puts the banner, grid and shortcuts at list position
        // 0.
        newsList.addHeaderView(listHeader);
        newsList.setAdapter(informationAdapter);
        informationAdapter.notifyDataSetChanged();
        newsList.setOnItemClickListener(newsItemClickListener);

        //grid
        midPicAdapter = new CircleGridAdapter(getActivity(), midPicItems);
        midPicGrid = (GridView) listHeader.findViewById(R.id.grid_view);
        midPicGrid.setAdapter(midPicAdapter);
        midPicGrid.setOnItemClickListener(midPicItemClickListener);

        //轮播图
        flashView = (FlashView) listHeader.findViewById(R.id.flash_view);
        flashView.setOnPageClickListener(flashViewListener);

        //点击事件
        listHeader.findViewById(R.id.air_control).setOnClickListener(this);
        listHeader.findViewById(R.id.air_ketang).setOnClickListener(this);

        yunYingLayout = (LinearLayout) listHeader.findViewById(R.id.air_yun_ying);
        yunYingLayout.setOnClickListener(this);

        listHeader.findViewById(R.id.air_market).setOnClickListener(this);

        return contentView;
    }

    /**
     * Returns true when the application reports a logged-in user; otherwise it opens the login
     * screen and returns false, so the caller simply skips its action.
     */
    private boolean ensureLoggedIn() {
        boolean isLoggedin = ((AirDeviceApplication) getActivity().getApplication()).isLoggedIn();
        if (isLoggedin) {
            return true;
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return false;
        }
    }

    /**
     * Renders each entry whose name is not "Vnull" through createWeatherView; since that method
     * always fills the same weatherLayout, the last such city ends up on screen. Empty or null
     * input leaves everything unchanged.
     */
    private void setCityList(List<WeatherInfo> cityList) {
        if (cityList != null && cityList.size() > 0) {
            if (weatherViews != null && weatherViews.size() > 0) {
                for (View view : weatherViews) {
                    if (view != null && view instanceof RelativeLayout) {
                        ((RelativeLayout) view).removeAllViews();
                    }
                }
                weatherViews.clear();
            }
            // Replaces the field reference with the caller's list instead of copying into the
            // existing one.
            this.cityList = cityList;
            for (WeatherInfo info : cityList) {
                if (info != null) {
                    //滤空
                    if (!"Vnull".equals(info.getCityName())) {
                        View view = createWeatherView(info);
                        weatherViews.add(view);
                    }
                }
            }
        }
    }

    /**
     * Fills the single weather strip from one city and returns that same weatherLayout. It sets a
     * new click listener on every call, replacing the previous one, and stores city name and id as
     * view tags for that listener to read.
     */
    private View createWeatherView(WeatherInfo info) {
        weatherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the tags set further down in this method; the GPS tag is only acted on
                // when it holds a value.
                String cityId = (String) v.getTag(R.string.tag_city_id);
                String cityName = (String) v.getTag(R.string.tag_city_name);
                String isGPS = (String) v.getTag(R.string.tag_gps_city);
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity != null) {
                    Intent intent = new Intent(getActivity(), WeatherDetailsListActivity.class);

                    Bundle bundle = new Bundle();
                    // When the city id or name tag is missing, a fixed fallback id and name pair
                    // is sent so the details screen always gets both extras.
                    if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(cityName)) {
                        bundle.putString("cityId", cityId);
                        bundle.putString("city", cityName);
                    } else {
                        bundle.putString("cityId", "101120202");
                        bundle.putString("city", "崂山");
                    }

                    // The isGPSCity extra is added only when the tag is non-empty; any value other
                    // than "true" sends false.
                    if (!TextUtils.isEmpty(isGPS)) {
                        if ("true".equals(isGPS)) {
                            intent.putExtra("isGPSCity", true);
                        } else {
                            intent.putExtra("isGPSCity", false);
                        }
                    }
                    intent.putExtras(bundle);
                    startActivityForResult(intent, cityRequestCode);

                    EventReporter.reportClick(fragmentActivity, "1001002000");
                    EventReporter.reportClick(fragmentActivity, "1002013000");
                }
            }
        });
        // 获取天气信息
        String t = info.getHighTemp();
        String tag = info.getWarningText();
        String weather = info.getWeather();
        String cityName = info.getCityName();

        // The untagged slot is set to the warning text, separate from the keyed name and id tags.
        if (!TextUtils.isEmpty(tag)) {
            weatherLayout.setTag(tag);
        }
        if (!TextUtils.isEmpty(cityName)) {
            cityNameText.setText(cityName);
            weatherLayout.setTag(R.string.tag_city_name, cityName);
            weatherLayout.setTag(R.string.tag_city_id, info.getCityCode());

        }
        // Appends the degree mark from resources to the high temperature; an empty temperature
        // leaves the previous text in place.
        if (!TextUtils.isEmpty(t)) {
            String markStr = resources.getString(R.string.temperature_mark);
            temperatureText.setText(t + markStr);
        }
        if (!TextUtils.isEmpty(weather)) {
            weatherIcon.setVisibility(View.VISIBLE);
            Bitmap iconBitmap = WeatherIcon.getSmallPic(getActivity(), weather);
            weatherIcon.setImageBitmap(iconBitmap);
        } else {
            cityNameText.setText(getResources().getString(R.string.string_serivce_title));
        }
        return weatherLayout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View view) {
        // Dispatches clicks on the header shortcuts wired in createContentView; unknown ids fall
        // through to default and do nothing.
        switch (view.getId()) {
            case R.id.air_control:
                // Opens the provider's install URL in the web screen, titled with the control
                // label.
                openUrl(apiUrlProvider.getInstallUrl(), getActivity().getString(R.string.string_air_control));
                break;
            case R.id.air_ketang:
                openUrl(apiUrlProvider.getRepairUrl(), getActivity().getString(R.string.string_air_ketang));
                break;
            // Reports three click events before opening the forum screen.
            case R.id.air_market://商城
                EventReporter.reportClick(getActivity(), "1002006000");

                EventReporter.reportClick(getActivity(), "1005000000");
                EventReporter.reportClick(getActivity(), "1005001000");

                ActivityJumper.jump(getActivity(), BBsActivity.class);
                break;
            case R.id.air_yun_ying: {//在线客服

                String title = "好空气APP";
                String url = "http://service.example:8470/acbizCms/aircircle/post_detail_anonymity.do?threadId=ffc22606-5187-4cb3-b6e5-494dcbe4a92c";

                ChatParamsBody chatParamsBody = new ChatParamsBody();
                chatParamsBody.startPageTitle = title;
                chatParamsBody.startPageUrl = url;
                Ntalker.getInstance().startChat(view.getContext(), "YOUR_NTALKER_SETTING_ID",
                        "", null, null, chatParamsBody);
                break;
            }
            default:

                break;
        }
    }


    private AirDeviceManager informationManager;

    /**
     * Lazily creates one manager that is shared by all three content loads.
     */
    private AirDeviceManager getInformationManager() {
        if(informationManager==null){
            informationManager= new AirDeviceManager();
        }
        return informationManager;
    }

    /**
     * Asks for banner images; topPicCallback handles the reply.
     */
    private void loadTopPics() {
        AirDeviceManager infoManager = getInformationManager();
        infoManager.getTopPic(getActivity(),CIRCLE_TYPE,topPicCallback);
    }

    private void loadMidPics() {
        AirDeviceManager infoManager = getInformationManager();
        infoManager.getMidPic(getActivity(),CIRCLE_TYPE,midPicCallback);

    }

    /**
     * Asks for one page of news using CIRCLE_TYPE and PAGE_SIZE; informationCallback handles the
     * reply.
     */
    private void loadInformation() {
        AirDeviceManager infoManager = getInformationManager();
        infoManager.getAirInformation(getActivity(),CIRCLE_TYPE,PAGE_SIZE,informationCallback);

    }

    /**
     * True only while the fragment is added, not hidden and its view is attached; the callbacks
     * use it to suppress error toasts when the screen is off.
     */
    private boolean isViewVisible(){
        return isVisible();
    }


    /**
     * Starts the three requests without waiting on one another, so their callbacks may arrive in
     * any order. Used both at creation and on pull-to-refresh.
     */
    private void reloadAll() {
        loadTopPics();
        loadMidPics();
        loadInformation();

    }

    /**
     * Maps a banner click to topPicItems by position, so it relies on the order that
     * topPicCallback built.
     */
    private FlashViewListener flashViewListener = new FlashViewListener() {

        @Override
        public void onClick(int position) {
            // Ignores positions beyond the current list, for example a click that arrives after
            // the list was cleared.
            if (topPicItems != null && topPicItems.size() > position) {
                String url = (String) topPicItems.get(position).get("url");
                String title = (String) topPicItems.get(position).get("title");

                // The energy-saving banner needs a login. When logged in, it opens the POST web
                // page with accessToken, appId and clientId as form data; when not, only the login
                // screen opens.
                if (!TextUtils.isEmpty(title) && ENERGY_SAVING_TITLE.equals(title)) {
                    if (ensureLoggedIn()) {
                        Intent intent = new Intent(getActivity(), PostWebActivity.class);
                        intent.putExtra("url", new AirCircleUrlProvider().getEnergyActivityUrl());
                        intent.putExtra("title", title);

                        String accessToken = AppPreferences.getInstance(getActivity()).getToken();

                        Map<String, String> headMap = HttpManager.getInstance().getHeaderMap();
                        String appId = headMap.get("appId");
                        String clientId = headMap.get("clientId");
                        // With a null token, string concatenation produces the literal text "null"
                        // in the form body.
                        String data = "accessToken=" + accessToken + "&appId=" + appId + "&clientId=" + clientId;
                        intent.putExtra("post_data", data);
                        startActivity(intent);
                    }
                } else {
                    openUrl(url, title);
                }

                // The banner click event is reported whether or not a page was actually opened.
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity != null) {
                    EventReporter.reportClick(fragmentActivity, "1002002000");
                }
            }
        }
    };

    private AdapterView.OnItemClickListener newsItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Subtracts the header row: tapping the first news item gives position 1 and index 0,
            // and tapping the header gives -1, which is skipped.
            int realPos = position - 1;
            if (realPos >= 0) {
                if (informationItems != null && informationItems.size() > realPos) {
                    HashMap<String, Object> informationMap = informationItems.get(realPos);
                    String modualType = (String) informationMap.get("modualType");
                    String type = (String) informationMap.get("informationType");
                    String id1 = (String) informationMap.get("informationId");
                    String title = (String) informationMap.get("title");

                    StringBuilder urlBuilder = new StringBuilder();

                    // 签名
                    String signedUrl = buildSignedUrl(modualType, type, id1);
                    // Opens nothing when signing fails, because buildSignedUrl returns null in
                    // that case.
                    if (!TextUtils.isEmpty(signedUrl)) {
                        urlBuilder.append(apiUrlProvider.getBbsUrl()).append(signedUrl);
                        String fullUrl = urlBuilder.toString();
                        // Opens the news page in the web screen with isShow true and type 2,
                        // unlike the plain openUrl calls, which pass false and 0.
                        openWebPage(fullUrl, title, true, 2, false);
                        EventReporter.reportClick(getActivity(), "1002012000");
                    }

                }
            }
        }
    };

    private PtrHandler refreshHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Pull-to-refresh reloads all three sources. The indicator is closed by the banner and
            // grid callbacks, since the news callback never calls refreshComplete.
            reloadAll();
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Allows pulling only when the list is scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    };

    private AdapterView.OnItemClickListener midPicItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Opens the entry's URL, then reports a position-specific event for the first four
            // icons only.
            if (midPicItems != null && midPicItems.size() >= position) {
                String url = (String) midPicItems.get(position).get("url");
                String title = (String) midPicItems.get(position).get("title");
                openUrl(url, title);
                switch (position) {
                    case 0:
                        EventReporter.reportClick(getActivity(), "1002008000");
                        break;
                    case 1:
                        EventReporter.reportClick(getActivity(), "1002009000");
                        break;
                    case 2:
                        EventReporter.reportClick(getActivity(), "1002010000");
                        break;
                    case 3:
                        EventReporter.reportClick(getActivity(), "1002011000");
                        break;
                    default:
                        break;
                }
            }
        }
    };

    //空气圈 轮播图
    private IUiCallback<TopPicResult> topPicCallback = new IUiCallback<TopPicResult>() {
        @Override
        public void onSuccess(TopPicResult data) {
            handleResult(data);
        }

        // Retcode "00000" is treated as success. In that case the banner list is cleared even when
        // the reply holds no pictures, so an empty reply empties the banner.
        public void handleResult(TopPicResult result) {
            if ("00000".equals(result.getRetCode())) {
                List<TopPicInfo> infoList = result.getTopPicList();
                List<String> imageUris = new ArrayList<String>();
                topPicItems.clear();
                if (infoList != null && infoList.size() > 0) {
                    for (TopPicInfo topPicInfo : infoList) {
                        // Image URIs and topPicItems are filled in the same loop so that banner
                        // position i matches item i.
                        imageUris.add(topPicInfo.getImageUrl());

                        HashMap<String, Object> item = new HashMap<String, Object>();
                        item.put("url", topPicInfo.getUrlLink());
                        item.put("title", topPicInfo.getDesc());
                        topPicItems.add(item);
                    }
                }
                flashView.setImageUris(imageUris, R.drawable.loading);
                // refreshComplete runs on both success and non-success codes; only non-"00000"
                // codes skip the banner update, and they show no toast here.
                flashView.setEffect(2);
            }
            refreshLayout.refreshComplete();
        }

        @Override
        public void onFailure(BaseException baseException) {
            refreshLayout.refreshComplete();

            BaseActivity activity = ((BaseActivity) getActivity());
            if(activity!=null && isViewVisible()){
                activity.showToast(ManagerError.getErrorInfo(activity,baseException.getCode()));
            }
        }
    };

    //空气圈 中部图标

    IUiCallback<MidPicInfoResult> midPicCallback = new IUiCallback<MidPicInfoResult>() {
        @Override
        public void onSuccess(MidPicInfoResult data) {
            handleResult(data);
        }


        // On "00000" with a non-empty list, the grid is rebuilt. An empty list keeps the old
        // icons, and any other code shows the mapped error even when the screen is hidden.
        public void handleResult(MidPicInfoResult result) {
            String retCode = result.getRetCode();

            if ("00000".equals(retCode)) {
                List<MidPicInfo> picInfoList = result.getMidPicList();
                if (picInfoList != null && picInfoList.size() > 0) {
                    midPicItems.clear();
                    for (MidPicInfo info : picInfoList) {
                        HashMap<String, Object> item = new HashMap<String, Object>();
                        item.put("image", info.getImageUrl());
                        item.put("url", info.getUrlLink());
                        item.put("title", info.getDesc());
                        midPicItems.add(item);
                    }
                    midPicAdapter.notifyDataSetChanged();
                }
            } else {
                BaseActivity activity = (BaseActivity)getActivity();
                if(activity!=null){
                    activity.showToast(ManagerError.getErrorInfo(activity,retCode));
                }

            }
            refreshLayout.refreshComplete();
        }


        @Override
        public void onFailure(BaseException baseException) {
            refreshLayout.refreshComplete();
            BaseActivity activity = (BaseActivity) getActivity();
            if(activity!=null && isViewVisible()){
                activity.showToast(ManagerError.getErrorInfo(activity,baseException.getCode()));
            }
        }

    };

    IUiCallback<GetAirInformationResult> informationCallback = new IUiCallback<GetAirInformationResult>() {
        @Override
        public void onSuccess(GetAirInformationResult data) {
            handleResult(data);
        }

        // Reads the list without checking the retcode. A null list leaves the adapter untouched,
        // and an empty list keeps the old rows but still notifies the adapter.
        public void handleResult(GetAirInformationResult result) {

            List<InformationInfo> infoList = result.getInformationList();
            if (infoList != null) {
                if (infoList.size() > 0) {
                    informationItems.clear();
                    for (InformationInfo info : infoList) {
                        HashMap<String, Object> item = new HashMap<String, Object>();
                        item.put("image", info.getPicUrl());
                        item.put("title", info.getTitle());
                        item.put("subtitle", info.getSubTitle());
                        item.put("modualType", info.getModualType());
                        item.put("informationType", info.getInformationType());
                        item.put("informationId", info.getInformationId());
                        item.put("date", info.getDate());
                        // Copies each news field under the key that NewsListAdapter and
                        // newsItemClickListener look up.
                        item.put("clickCount", info.getClickCount());
                        informationItems.add(item);
                    }
                }
                informationAdapter.notifyDataSetChanged();
            }
        }


        @Override
        public void onFailure(BaseException baseException) {
            BaseActivity activity = (BaseActivity) getActivity();
            if(activity!=null && isViewVisible()){
                activity.showToast(ManagerError.getErrorInfo(activity,baseException.getCode()));
            }
        }
    };

    /**
     * Opens a plain web page: no share option, type 0, no direct share.
     */
    private void openUrl(final String url, final String title) {
        openWebPage(url, title, false, 0, false);
    }

    /**
     * Passes every option as an Intent extra to the web screen; the meaning of the flags and type
     * is up to that screen.
     */
    private void openWebPage(final String url, final String title, final boolean isShow, final int type, final boolean directShare) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShow", isShow);
        intent.putExtra("type", type);
        intent.putExtra("directShare", directShare);

        startActivity(intent);
    }

    /**
     * Opens the POST page with a fixed form body whose param value is empty.
     */
    private void openPostPage(final String url, final String title) {
        Intent intent = new Intent(getActivity(), PostWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        String data = "type=" + 100000 + "&param=";
        intent.putExtra("post_data", data);

        startActivity(intent);
    }


    private DatabaseManager dataManager;

    /**
     * Lazily fetches the database manager singleton on first use.
     */
    private DatabaseManager getDataManager() {
        if (dataManager == null) {
            dataManager = DatabaseManager.getInstance(getActivity());
        }

        return dataManager;
    }


    /**
     * Builds the query string for a news page. The user fields and item ids are joined as
     * key=value pairs separated by "##", encoded with ByteEncodeUtils and signed with Md5Utils
     * over the same raw text and timestamp. The result has the form
     * "A=<encoded>&B=<timestamp>&SIGN=<md5>". Returns null if encoding throws or yields empty
     * text.
     */
    @Nullable
    private String buildSignedUrl(String modualType, String type, String id) {
        StringBuilder builder = new StringBuilder();
        String timeStamp = getTimestamp();
        // Missing session values are replaced with defaults: user id "0", empty token, an
        // anonymous display name and empty avatar URL. Type and id are appended as given, so a
        // null becomes "null".
        CharSequence fixedUserId = TextUtils.isEmpty(userSession.getUserId()) ? "0" : userSession.getUserId();
        builder.append("userId=").append(fixedUserId).append("##")
                .append("token=").append(userSession.getToken() == null ? "" : userSession.getToken()).append("##")
                .append("name=").append(TextUtils.isEmpty(userSession.getNickname()) ? "匿名用户" : userSession.getNickname()).append("##")
                .append("headPic=").append(userSession.getAvatarUrl() == null ? "" : userSession.getAvatarUrl()).append("##")
                .append("modualType=").append(modualType).append("##")
                .append("informationType=").append(type).append("##")
                .append("informationId=").append(id).append("##")
                .append("timestamp=").append(timeStamp);
        String base64 = null;
        try {
            // Encodes using the platform default charset, so the bytes of the Chinese default name
            // depend on the device setting.
            base64 = ByteEncodeUtils.encode(builder.toString().getBytes(Charset.defaultCharset()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(base64)) {
            // Every "+" is turned into "%2b" so it is not read back as a space in a URL query. For
            // example, "ab+c" becomes "ab%2bc".
            for (boolean hasPlus = base64.contains("+"); hasPlus; ) {
                base64 = base64.replace("+", "%2b");
                hasPlus = base64.contains("+");
            }
            // The same timestamp is used in the payload, the B parameter and the signature, so the
            // server can check the signature against B.
            base64 = "A=" + base64 + "&B=" + timeStamp + "&SIGN=" + Md5Utils.encryptMd5(builder.toString(), timeStamp, getAppKey(), getAppSecret());
        }
        return base64;
    }

    /**
     * Current time in milliseconds as decimal text, for example 1234567890123 becomes
     * "1234567890123".
     */
    private String getTimestamp() {
        long currentTime = System.currentTimeMillis();
        return currentTime + "";
    }

    private String getAppKey() {
        // Returns the application's getAppId value, which is passed to Md5Utils as its key
        // argument.
        return ((AirDeviceApplication) getActivity().getApplication()).getAppId();
    }

    private String getAppSecret() {
        // Returns the application's getAppKey value, which is passed to Md5Utils as its secret
        // argument.
        return ((AirDeviceApplication) getActivity().getApplication()).getAppKey();
    }

    @Override
    public void onFocusChanged() {
        refreshCityWeather();
    }

    /**
     * Same steps as in onResume, guarded for a missing manager. A remembered name matches by exact
     * equality, and with no match and no earlier selection it falls back to the first city.
     */
    private void refreshCityWeather() {
        if (cityWeatherManager != null) {
            if (cityList != null) {
                cityList.clear();
            }
            List<WeatherInfo> temp = cityWeatherManager.getCityWeatherList();
            if (temp != null && temp.size() > 0) {
                cityList.addAll(temp);

                String cityCodeStr =  AppPreferences.getInstance(getActivity()).getRemindCityName();
                if (TextUtils.isEmpty(cityCodeStr)) {
                    selectedCity = cityList.get(0);
                    createWeatherView(selectedCity);
                } else {
                    //用城市名去拿那个city
                    for (WeatherInfo winfo : cityList) {
                        String tempCity = winfo.getCityName();
                        if (tempCity.equals(cityCodeStr)) {
                            selectedCity = winfo;
                        }
                    }
                    if (selectedCity != null) {
                        createWeatherView(selectedCity);
                    } else {
                        selectedCity = cityList.get(0);
                        createWeatherView(selectedCity);
                    }
                }
            }
        }
    }




}
