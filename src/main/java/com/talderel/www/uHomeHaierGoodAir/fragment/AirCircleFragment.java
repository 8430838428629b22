/*
 * Builds a pull-to-refresh screen: a list of news rows whose header holds a rotating image banner,
 * a grid of shortcut tiles and five fixed buttons. The whole view is inflated once in onCreate,
 * and onCreateView hands back that same instance. updateData sends three requests through
 * AirBusinessManager. Each callback copies result items into a HashMap list that an adapter or the
 * banner reads from, then redraws. The banner and grid callbacks also end the refresh animation.
 * Taps open WebActivity through setUpWebActivity, except the market button. List-style pages get a
 * signed query string from generateListRequest.
 */
package com.talderel.www.uHomeHaierGoodAir.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.WebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.WebViewYouZanActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.InformationInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.MidPicInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.TopPicInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetAirInformationResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.MidPicInfoResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.TopPicResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirBusinessManager;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.netProvider.AirCircleService;
import com.talderel.www.uHomeHaierGoodAir.utils.Base64Utils;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierDebug;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierPreference;
import com.talderel.www.uHomeHaierGoodAir.utils.SignUtils;
import com.talderel.www.uHomeHaierGoodAir.activity.home.service.adapter.CircleGridAdapter;
import com.talderel.www.uHomeHaierGoodAir.activity.home.service.adapter.NewsListAdapter;
import com.talderel.www.uHomeHaierGoodAir.widget.flashview.FlashView;
import com.talderel.www.uHomeHaierGoodAir.widget.flashview.listener.FlashViewListener;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AirCircleFragment extends Fragment implements View.OnClickListener{
    /**
     * Page size and page number are sent as strings to getAirInformation, so one call fetches at
     * most 15 items of the first page.
     */
    private static final String NEWS_LIST_NUM = "15";
    private static final String NEWS_PAGE_NUM = "1";

    /**
     * Request code that startLoginActivity passes to startActivityForResult.
     */
    private static final int REQUEST_CODE_LOGIN = 1002;

    private LinearLayout mNewsListHeaderView;
    private FlashView mFlashView;
    private GridView mGridView;
    private ListView mNewsListView;

    private CircleGridAdapter mCircleGridAdapter;
    private NewsListAdapter mNewsListAdapter;

    private AirBusinessManager mAirBusinessManager;

    private View mView;
    private PtrClassicFrameLayout mPtrFrame;

    /**
     * One map per banner page with "url" and "title", filled in the same order as the image URIs
     * given to mFlashView, so a page index is also an index here.
     */
    private List<HashMap<String, Object>> mTopPicData = new ArrayList<>();
    /**
     * The same list object is handed to CircleGridAdapter, so it is cleared and refilled in place
     * rather than replaced; keys are "image", "url" and "title".
     */
    private List<HashMap<String, Object>> mMidPicData = new ArrayList<>();
    /**
     * Shared with NewsListAdapter in the same way; item i of this list is shown in list row i + 1
     * because the header takes row 0.
     */
    private List<HashMap<String, Object>> mNewsData = new ArrayList<>();
    private HaierPreference mPreference;
    private AirCircleService airCircleService;
    private String mUserId;
    private DatabaseManager mDataBaseManager;

    /**
     * Page taps arrive with the page index, which is used as an index into mTopPicData.
     */
    private FlashViewListener mFlashViewListener = new FlashViewListener() {
        @Override
        public void onClick(int position) {
            if (mTopPicData != null && mTopPicData.size() >= position) {
                String url = (String) mTopPicData.get(position).get("url");
                String title = (String) mTopPicData.get(position).get("title");
                setUpWebActivity(url, title);
            }
        }
    };
    /**
     * 空气百科listview的item点击
     */
    private AdapterView.OnItemClickListener mOnNewsItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int news_position = position - 1; //由于增加了headView,所以得到的position要减去1作为newsdata数据源的下标
            // Example: tapping the third visible row (position 3) reads mNewsData index 2; a tap
            // on the header (position 0) gives -1 and is ignored.
            if (news_position >= 0 && mNewsData != null && mNewsData.size() > news_position) {
                HashMap<String, Object> data = mNewsData.get(news_position);
                String modualType = (String)data.get("modualType");
                String informationType = (String)data.get("informationType");
                String informationId = (String)data.get("informationId");
                String title = (String) data.get("title");
                StringBuilder url = new StringBuilder();
                // The item's own type and id fields go into the signed query; a null or empty
                // result means encoding failed, and then no page is opened.
                String request = generateListRequest(modualType, informationType, informationId);
                if (!TextUtils.isEmpty(request)) {
                    // The encoded query, which starts with "A=", is appended directly to the base
                    // URL from getAirList.
                    url.append(airCircleService.getAirList());
                    url.append(request);
                    setUpWebActivity(url.toString(), title);
                }
            }
        }
    };

    private PtrHandler mPtrHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {//下拉刷新
            // Reissues all three requests; the pull indicator is dismissed by the banner and grid
            // callbacks.
            updateData();//重新获取数据并刷新
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Lets a pull start only when the content cannot scroll further up, so a downward drag
            // in the middle of the list scrolls instead of refreshing.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
    };
    /**
     * 常用控制功能GridView点击事件
     */
    private AdapterView.OnItemClickListener mOnGridItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mMidPicData != null && mMidPicData.size() >= position){
                String url = (String) mMidPicData.get(position).get("url");
                String title = (String) mMidPicData.get(position).get("title");
                setUpWebActivity(url, title);
            }
        }
    };
    /**
     * 获取到顶部轮播图片资源后的回调
     */
    private IUiCallback<TopPicResult> mTopPicResultIUiCallback = new IUiCallback<TopPicResult>() {
        @Override
        public void onSuccess(TopPicResult result) {
            // Banner data changes only when the return code equals the compared literal; any other
            // code leaves the banner as it was and shows no message.
            if ("00000".equals(result.getRetCode())) {
                List<TopPicInfo> list = result.getTopPicList();
                // A null or empty list also keeps the previous pages and their click targets.
                if (list != null && list.size() > 0) {
                    List<String> urls = new ArrayList<>();
                    // Cleared right before the loop so that mTopPicData and urls grow together and
                    // stay index-aligned.
                    mTopPicData.clear();
                    for(TopPicInfo item : list) {
                        urls.add(item.getImageUrl());
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("url", item.getUrlLink());
                        map.put("title", item.getDesc());
                        mTopPicData.add(map);
                    }
                    mFlashView.setImageUris(urls, R.drawable.loading);
                    mFlashView.setEffect(2);
                }
            }
            // Reached on every success path, so the pull indicator stops even when nothing was
            // updated.
            mPtrFrame.refreshComplete();//停止刷新
        }

        @Override
        public void onFailure(BaseException error) {
            mPtrFrame.refreshComplete();//停止刷新
            // getActivity() is null once the fragment is detached; the error toast is also
            // suppressed while the fragment is not visible.
            BaseActivity homeActivity = (BaseActivity) getActivity();
            if (homeActivity != null && isFragmentVisible()) {
                homeActivity.showToast(ManagerError.getErrorInfo(homeActivity, error.getCode()));
            }
        }
    };
    /**
     * 获取到常用控制功能按钮资源后的回调
     */
    IUiCallback<MidPicInfoResult> mMidPicInfoResultIUiCallback = new IUiCallback<MidPicInfoResult>() {
        @Override
        public void onSuccess(MidPicInfoResult result) {
            // Same return-code test as the banner, but here a non-matching code is mapped through
            // ManagerError and shown as a toast.
            if ("00000".equals(result.getRetCode())) {
                List<MidPicInfo> list = result.getMidPicList();
                if (list != null && list.size() > 0){
                    mMidPicData.clear();
                    for(MidPicInfo item : list) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("image", item.getImageUrl());
                        map.put("url", item.getUrlLink());
                        map.put("title", item.getDesc());
                        mMidPicData.add(map);
                    }
                    // The adapter holds mMidPicData itself, so notifying is enough for the grid to
                    // redraw the new entries.
                    mCircleGridAdapter.notifyDataSetChanged();//刷新
                }
            } else {
                BaseActivity homeActivity = (BaseActivity) getActivity();
                if (homeActivity != null) {
                    // Unlike onFailure, this toast is shown whether or not the fragment is
                    // visible.
                    homeActivity.showToast(ManagerError.getErrorInfo(homeActivity, result.getRetCode()));
                }
            }
            mPtrFrame.refreshComplete();//停止刷新
        }

        @Override
        public void onFailure(BaseException error) {
            mPtrFrame.refreshComplete();//停止刷新
            BaseActivity homeActivity = (BaseActivity) getActivity();
            if (homeActivity != null && isFragmentVisible()) {
                homeActivity.showToast(ManagerError.getErrorInfo(homeActivity, error.getCode()));
            }
        }
    };
    /**
     * 获取到空气百科列表资源后的回调
     */
    IUiCallback<GetAirInformationResult> mGetAirInformationCallback = new IUiCallback<GetAirInformationResult>() {
        @Override
        public void onSuccess(GetAirInformationResult result) {
            // No return-code check is made here; only a null list is treated as an error, and it
            // is only logged.
            List<InformationInfo> newsList = result.getInformationList();
            if (newsList == null) {
                HaierDebug.error(this.getClass().getSimpleName(),"newsList is null");
            } else {
                // An empty list keeps the old rows, yet the adapter is still notified below.
                if (newsList.size() > 0) {
                    mNewsData.clear();
                    for( InformationInfo item : newsList) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("image", item.getPicUrl());
                        map.put("title", item.getTitle());
                        map.put("subtitle", item.getSubTitle());
                        map.put("modualType", item.getModualType());
                        map.put("informationType", item.getInformationType());
                        map.put("informationId", item.getInformationId());
                        map.put("date", item.getDate());
                        mNewsData.add(map);
                    }
                }
                mNewsListAdapter.notifyDataSetChanged();//刷新
            }
        }

        @Override
        public void onFailure(BaseException error) {
            // Only a toast is shown here, gated on attachment and visibility.
            BaseActivity homeActivity = (BaseActivity) getActivity();
            if (homeActivity != null && isFragmentVisible()) {
                homeActivity.showToast(ManagerError.getErrorInfo(homeActivity, error.getCode()));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built here, so it is created once per fragment instance and reused each time
        // onCreateView runs.
        mView = initViews();//初始化布局和适配器
        // Requests start as soon as the fragment is created, before its view is attached.
        updateData();//各控件下载资源并刷新
        mPreference = HaierPreference.getInstance(getActivity().getApplicationContext());
        mUserId = mPreference.getUserId();//获取用户id
        airCircleService = new AirCircleService();
        
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the prebuilt view instead of inflating from inflater and container.
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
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

    private View initViews() {

        // Inflated with no parent, because the fragment manager attaches the view returned from
        // onCreateView.
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_aircircle_layout, null);
        mPtrFrame = (PtrClassicFrameLayout) v.findViewById(R.id.ptr_frame);//下拉刷新控件
        // Ties the stored last-refresh time shown by the pull header to this fragment.
        mPtrFrame.setLastUpdateTimeRelateObject(this);//下拉到某个位置后得到的提示
        // A mostly horizontal drag does not start a pull, so horizontal swipes elsewhere on screen
        // are not taken for a refresh.
        mPtrFrame.disableWhenHorizontalMove(true);//横向滑动视为无效，仅竖直方向的滑动有效
        mPtrFrame.setPtrHandler(mPtrHandler);

        mNewsListView = (ListView) v.findViewById(R.id.news_list);//空气百科列表
        mNewsListHeaderView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.fragment_aircircle_list_header_layout, null);//包含空气百科的headview
        mNewsListAdapter = new NewsListAdapter(getActivity(), mNewsData);//空气百科适配器

        // The header is added before setAdapter, which older ListView versions require; it also
        // shifts row positions by one, hence the -1 in mOnNewsItemClick.
        mNewsListView.addHeaderView(mNewsListHeaderView);
        mNewsListView.setAdapter(mNewsListAdapter);//设置空气百科适配器
        mNewsListAdapter.notifyDataSetChanged();
        mNewsListView.setOnItemClickListener(mOnNewsItemClick);//设置空气百科item点击事件

        
        mCircleGridAdapter = new CircleGridAdapter(getActivity(), mMidPicData);
        // The grid, the banner and the five buttons live inside the header layout, so they are
        // looked up on mNewsListHeaderView and not on v.
        mGridView = (GridView) mNewsListHeaderView.findViewById(R.id.grid_view);//常用控制功能列表
        mGridView.setAdapter(mCircleGridAdapter);//设置常用控制功能适配器
        mGridView.setOnItemClickListener(mOnGridItemClick);//设置常用控制功能点击事件

        mFlashView = (FlashView) mNewsListHeaderView.findViewById(R.id.flash_view);//轮播图控件
        mFlashView.setOnPageClickListener(mFlashViewListener);//设置轮播图点击事件

        // All five header buttons share this fragment's onClick, which switches on the view id.
        mNewsListHeaderView.findViewById(R.id.air_monitor).setOnClickListener(this);
        mNewsListHeaderView.findViewById(R.id.air_control).setOnClickListener(this);
        mNewsListHeaderView.findViewById(R.id.air_ketang).setOnClickListener(this);
        mNewsListHeaderView.findViewById(R.id.air_bbs).setOnClickListener(this);
        mNewsListHeaderView.findViewById(R.id.air_market).setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.air_monitor:
                // Monitor and control open fixed URLs from AirCircleService with a localized
                // title.
                setUpWebActivity(airCircleService.getAirMonitor(),getActivity().getString(R.string.string_air_monitor));
                break;
            case R.id.air_control:
                setUpWebActivity(airCircleService.getAirControl(),getActivity().getString(R.string.string_air_control));
                break;
            case R.id.air_ketang:
                StringBuilder url = new StringBuilder();
                // A fixed argument triple is used instead of a news item's fields; the page opens
                // only if the query could be built.
                String request = generateListRequest("1", "1", "1");
                if (!TextUtils.isEmpty(request)) {
                    url.append(airCircleService.getAirList());
                    url.append(request);
                    setUpWebActivity(url.toString(), getActivity().getString(R.string.string_air_ketang));
                }
                break;
            case R.id.air_bbs:
                StringBuilder bbsUrl = new StringBuilder();
                // Same signed query, but with the BBS base URL and an empty title.
                String bbsRequest = generateListRequest("2", "1", "2");
                if (!TextUtils.isEmpty(bbsRequest)) {
                    bbsUrl.append(airCircleService.getAirBBSList());
                    bbsUrl.append(bbsRequest);
                    // Only the base URL is logged, not the encoded query.
                    HaierDebug.log("haierNetLog", "bbs url" + airCircleService.getAirBBSList());
                    setUpWebActivity(bbsUrl.toString(), "");
                }
                break;
            case R.id.air_market:
                // Opens its own activity with no URL or title extras.
                Intent intent = new Intent().setClass(getActivity(),WebViewYouZanActivity.class);
                startActivity(intent);
                break;
        }
    }
    

    private void startLoginActivity() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // The result arrives under REQUEST_CODE_LOGIN.
        startActivityForResult(intent,REQUEST_CODE_LOGIN);
    }

    /**
     * 获得AirBusinessManager对象
     */
    private AirBusinessManager getAirManager() {
        // Created lazily and then reused for all three requests.
        if(mAirBusinessManager == null) {
            mAirBusinessManager = new AirBusinessManager();
        }
        return mAirBusinessManager;
    }

    /**
     * 获得轮播图片
     */
    private void getTopPics() {
        // The literal "1" is passed through unchanged to the manager call.
        getAirManager().getTopPics(this.getActivity().getApplicationContext(), "1",mTopPicResultIUiCallback);
    }

    /**
     * 获得常用控制功能列表
     */
    private void getMidPics() {
        getAirManager().getMidPic(this.getActivity().getApplicationContext(), "1", mMidPicInfoResultIUiCallback);
    }

    /**
     * 获得空气百科列表
     */
    private void getNewsList() {
        getAirManager().getAirInformation(this.getActivity().getApplicationContext(), NEWS_PAGE_NUM,NEWS_LIST_NUM,mGetAirInformationCallback);
    }

    /**
     * 获得本Fragment是否可见
     */
    private boolean isFragmentVisible() {
        // Fragment.isVisible is true only when the fragment is added, not hidden, and its view is
        // attached to a window.
        return this.isVisible();
    }

    /**
     * The three requests are issued one after another, and each callback writes only its own list
     * and widgets, so the order of their replies doesn't matter.
     */
    private void updateData() {
        getTopPics();//获得轮播图片
        getMidPics();//获得常用控制功能列表
        getNewsList();//获得空气百科列表
    }
    /**
     * Values may be null when a map lacks the key; they are put into the extras as they are.
     */
    private void setUpWebActivity(String url, String title) {
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    private DatabaseManager getDataBaseManager() {
        if (mDataBaseManager == null) {
            // Fetched through getInstance on first use and cached in the field afterwards.
            mDataBaseManager = DatabaseManager.getInstance(getActivity().getApplicationContext());
        }
        return mDataBaseManager;
    }

    @Nullable
    private String generateListRequest(String modualType, String informationType, String informationId) {
        StringBuilder builder = new StringBuilder();
        // Taken once so the signed text, B and the signature all carry the same value.
        String timeStamp = generateTimeStamp();

        builder.append("userId=");
        builder.append(TextUtils.isEmpty(mPreference.getUserId())?"0":mPreference.getUserId());
        builder.append("##");

        builder.append("token=");
        builder.append(mPreference.getToken() == null ? "" : mPreference.getToken());
        builder.append("##");

        builder.append("name=");
        builder.append(TextUtils.isEmpty(mPreference.getUserNickname())?"匿名用户":mPreference.getUserNickname());
        builder.append("##");

        builder.append("headPic=");
        builder.append(mPreference.getUserAvatarUrl() == null ? "" : mPreference.getUserAvatarUrl());
        builder.append("##");

        builder.append("modualType=");
        builder.append(modualType);
        builder.append("##");

        builder.append("informationType=");
        builder.append(informationType);
        builder.append("##");

        builder.append("informationId=");
        builder.append(informationId);
        builder.append("##");

        builder.append("timestamp=");
        builder.append(timeStamp);
        String request = builder.toString();

        String tempString = null;
        try {
            //A的参数值需要进行base64 encode
            tempString = Base64Utils.encode(request.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or empty encoding is returned as is, and callers then open nothing.
        if (!TextUtils.isEmpty(tempString)) {

            //+号需要替换成%2b
            while(tempString.contains("+")) {
                // String.replace already replaces every occurrence, so the loop ends after one
                // pass; '/' and '=' are left unescaped.
                tempString = tempString.replace("+","%2b");
            }

            //B参数为当前的时间戳
            //SIGN签名
            tempString = "A=" + tempString
                    + "&B="
                    + timeStamp
                    + "&SIGN="
                    + SignUtils.getSign(request, timeStamp,
                    getAppId(), getAppKey());
        }
        return tempString;
    }

    private String generateTimeStamp() {
        // Milliseconds since the epoch, written as a decimal string.
        return System.currentTimeMillis() + "";
    }

    private String getAppId() {
        // The cast requires the hosting application to be an AirDeviceApplication; getAppKey
        // depends on the same cast.
        return ((AirDeviceApplication)getActivity().getApplication()).getAppId();
    }

    private String getAppKey() {
        return ((AirDeviceApplication) getActivity().getApplication()).getAppKey();
    }

}
