/*
 * Shows a fixed list of automation rules (temperature, humidity, CO2, PM2.5 and air-quality
 * alerts) under a header that describes the chosen scene, and opens a detail page for the rule the
 * user taps. Nothing is fetched. loadScenes parses a built-in JSON string with Gson and passes the
 * result straight to sceneDataCallback, which refills sceneIftttDataList, patches the PM2.5 entry
 * from the CO2 entry and refreshes the adapter. The adapter and the click handler share that one
 * list object, so it is cleared and refilled in place rather than replaced. Both onCreate and
 * pull-to-refresh run loadScenes, and every run ends in stopRefreshing.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneData;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneIftttData;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.SceneIftttDateResult;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.CloudApiService;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.SceneIftttAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景IFTTT列表界面
 */
public class SceneIftttActivity extends BaseActivity {


    /**
     * Rule type codes, matching the sceneEngineType values in the built-in list.
     */
    public static final String TYPE_TEMPERATURE = "1";      //温度过高或过低时，自动开启空调
    public static final String TYPE_HUMIDITY = "2";         //湿度超标时，自动开启除湿机
    public static final String TYPE_CO2 = "3";              //CO2超标时，自动开启新风机
    public static final String TYPE_PM25 = "4";             //PM2.5超标时，自动开启净化设备
    public static final String TYPE_AIR_QUALITY = "5";             //空气质量超标时，消息推送提醒

    /**
     * Intent extra key under which openSceneInfo passes the tapped rule's type.
     */
    public static final String IFTTT_TYPE_KEY = "ifttt_type";

    private String familyId;
    private DeviceManager helper;
    private ListView listView;
    private SceneIftttAdapter adapter;
    private ActionBar actionBar;
    private PtrClassicFrameLayout refreshLayout;

    private CloudApiService netProvider;
    private AppPreferences userSession;
    private List<SceneIftttData> sceneIftttDataList;
    private View headerView;
    private SceneData sceneData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_ifttt_layout);
        // Created before initViews because the adapter is built around this exact list instance,
        // and later loads only change its contents.
        sceneIftttDataList = new ArrayList<>();
        userSession = AppPreferences.getInstance(this);

        // When no SceneData extra is passed, initViews falls back to the built-in "care for" title
        // and description.
        if (getIntent().hasExtra("SceneData")) {
            sceneData = (SceneData) getIntent().getExtras().getSerializable("SceneData");
        }
        initActionBar();
        initViews();
        familyId = AppPreferences.getInstance(this).getFamilyId();
        loadScenes(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventReporter.reportClick(this, "5008010000");
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        headerView = LayoutInflater.from(SceneIftttActivity.this).inflate(R.layout.header_scene_info_list, null);
        ((ImageView) headerView.findViewById(R.id.sceneinfo_img)).setBackgroundResource(R.drawable.icon_smart_love_normal);
        headerView.findViewById(R.id.scene_normalcont).setVisibility(View.VISIBLE);
        TextView sceneInfoName = (TextView) headerView.findViewById(R.id.sceneinfo_name);
        TextView sceneInfoContent = (TextView) headerView.findViewById(R.id.sceneinfo_content);
        if (null != sceneData) {
            sceneInfoName.setText(sceneData.getSceneName());
            sceneInfoContent.setText(sceneData.getSceneDesc());
        } else {
            sceneInfoName.setText(R.string.string_care_for);
            sceneInfoContent.setText(R.string.caring_description);
        }
        headerView.setEnabled(false);
        listView = (ListView) findViewById(R.id.sceneinfo_listview);
        // The header takes list position 0, so every data row is offset by one. It is added before
        // setAdapter, which older Android versions require.
        listView.addHeaderView(headerView);
        adapter = new SceneIftttAdapter(SceneIftttActivity.this, sceneIftttDataList, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping the first rule gives position 1 and realPosition 0. Tapping the
                // header gives -1, which the bounds check ignores.
                int realPosition = position - 1;
                if (null != sceneIftttDataList && realPosition > -1 && realPosition < sceneIftttDataList.size()) {
                    SceneIftttData sceneIftttData = sceneIftttDataList.get(realPosition);
                    openSceneInfo(sceneIftttData, false);
                }
            }
        });
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadScenes(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // autoRefresh starts a refresh programmatically, which reaches onRefreshBegin and runs
        // another loadScenes on top of the one in onCreate.
        refreshLayout.autoRefresh(true);
    }

    /**
     * 初始化标题栏
     */
    @SuppressLint("InflateParams")
    private void initActionBar() {
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.actionbar_layout, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.action_title);
        tvTitle.setText(R.string.scene_info);
        ImageButton rightIcon = (ImageButton) view.findViewById(R.id.right_icon);
        rightIcon.setImageDrawable(null);
        ImageButton leftIcon = (ImageButton) view.findViewById(R.id.left_icon);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        actionBar.setCustomView(view);
    }

    /**
     * Creates the service on first use and reuses it afterwards.
     */
    private CloudApiService getNetProvider() {
        if (netProvider == null) {
            netProvider = new CloudApiService();
        }
        return netProvider;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取场景列表（使用内置的场景数据）
     */
    private void loadScenes(boolean isAnimate) {
        // stopRefreshing dismisses this dialog, and it is reached synchronously through
        // sceneDataCallback.onSuccess below.
        showProgressDialog(getString(R.string.cube_ptr_refreshing));

        // Built-in response in the server's format: five rules, each with status 0 and an empty
        // macs list, plus a success retCode.
        String sceneStr = "{\"sceneEngineList\":[{\"macs\":[],\"sceneEngineTitle\":\"温度过高或过低时，自动开启空调\",\"sceneEngineType\":1,\"sceneEngineId\":\"1\",\"desc\":\"室内温度>28℃或<18℃时开启空调，运行PMV模式\",\"status\":0},{\"macs\":[],\"sceneEngineTitle\":\"湿度超标时，自动开启除湿机\",\"sceneEngineType\":2,\"sceneEngineId\":\"2\",\"desc\":\"室内湿度>70%时开启除湿机,运行自动模式，低风速\",\"status\":0},{\"macs\":[],\"sceneEngineTitle\":\"PM2.5超标时，自动开启净化设备\",\"sceneEngineType\":4,\"sceneEngineId\":\"4\",\"desc\":\"室内PM2.5>150时开启净化设备，运行智能模式\",\"status\":0},{\"macs\":[],\"sceneEngineTitle\":\"CO₂超标时，自动开启新风机\",\"sceneEngineType\":3,\"sceneEngineId\":\"3\",\"desc\":\"室内空气浑浊时开启新风机，运行智能模式\",\"status\":0},{\"macs\":[],\"sceneEngineTitle\":\"空气质量超标时，消息推送提醒\",\"sceneEngineType\":5,\"sceneEngineId\":\"5\",\"desc\":\"监测您的PM2.5>150时，及时提醒\",\"status\":0}],\"retInfo\":\"成功\",\"retCode\":\"00000\"}";
        JsonObject jsonObject = new JsonObject();
        jsonObject = jsonObject.getAsJsonObject(sceneStr);
        Gson gson = new Gson();
        SceneIftttDateResult result = gson.fromJson(sceneStr, SceneIftttDateResult.class);
        // Calls the callback directly, so the list is already filled when loadScenes returns.
        sceneDataCallback.onSuccess(result);
    }

    /**
     * 场景列表的返回回调
     */
    private IUiCallback<SceneIftttDateResult> sceneDataCallback = new IUiCallback<SceneIftttDateResult>() {
        @Override
        public void onSuccess(SceneIftttDateResult sceneResult) {
            handleResult(sceneResult);
        }

        // Always ends the refresh first. A null result leaves the current list and adapter
        // unchanged.
        public void handleResult(SceneIftttDateResult sceneResult) {
            stopRefreshing();
            //业务逻辑的成功
            if (null != sceneResult) {
                // Cleared and refilled in place because the adapter holds this list instance.
                sceneIftttDataList.clear();
                if (sceneResult.getSceneEngineList() != null) {
                    sceneIftttDataList.addAll(sceneResult.getSceneEngineList());
                }
                // 类型4的场景沿用类型3场景的设备、ID和状态
                SceneIftttData pm25Data = null, co2Data = null;
                // Scans until both a type 4 and a type 3 entry have been seen, then copies macs,
                // ID and status from the type 3 entry to the type 4 entry and stops. With the
                // built-in order (type 4 at index 2, type 3 at index 3), the copy happens at i = 3
                // and gives the PM2.5 row the ID "3". If either type is absent, nothing is copied.
                for (int i = 0; i < sceneIftttDataList.size(); i++) {
                    SceneIftttData sceneData = sceneIftttDataList.get(i);
                    if (null != sceneData) {
                        if (sceneData.getSceneEngineType().equals("4")) {
                            pm25Data = sceneData;
                        }
                        if (sceneData.getSceneEngineType().equals("3")) {
                            co2Data = sceneData;
                        }
                    }
                    if (null != co2Data && null != pm25Data) {
                        pm25Data.setMacs(co2Data.getMacs());
                        pm25Data.setSceneEngineId(co2Data.getSceneEngineId());
                        pm25Data.setStatus(co2Data.getStatus());
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailure(BaseException baseException) {
            stopRefreshing();
            //业务逻辑的失败
            ToastUtils.show(SceneIftttActivity.this, baseException.getCode());
        }
    };


    /**
     * Shows the progress dialog and submits a scene code for the current user through the lazily
     * created service. The response goes to the caller's callback.
     */
    private void sendRequest(String code, IUiCallback<BaseBResult> mCallBack) {
        showProgressDialog(getString(R.string.cube_ptr_refreshing));
        getNetProvider().submitSceneCode(this, code,
                userSession.getUserId(),
                mCallBack);
    }

    /**
     * 打开操作界面
     */
    private void openSceneInfo(SceneIftttData sceneData, boolean isScene) {
        // Only the rule type is passed; the detail page receives no other data from the row.
        Intent intent = new Intent(this, SceneIftttInfoActivity.class);
        intent.putExtra(IFTTT_TYPE_KEY, sceneData.getSceneEngineType());
        startActivity(intent);
    }

    /**
     * Ends the pull-to-refresh animation and dismisses the dialog shown by loadScenes. Both the
     * success and failure paths call it.
     */
    private void stopRefreshing() {
        refreshLayout.refreshComplete();

        stopProgressDialog();
    }
}
