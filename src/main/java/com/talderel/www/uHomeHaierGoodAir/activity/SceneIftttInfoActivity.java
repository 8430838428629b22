/*
 * Shows the devices attached to one kind of smart scene and lets the user add, switch or remove
 * them. The kind comes from the "ifttt_type" extra: "1" to "4" are cloud scenes kept as copies in
 * AppPreferences, and "5" is a scene engine fetched from the cloud. For types 1 to 4, loadScenes
 * builds sceneDtos from those copies and merges fresh open flags via fetchSceneList, or runs a
 * full sync first when copies are missing. It then calls fetchRuleDevices, which reads rule
 * settings, collects device macs and turns them into DevOptInfo rows with buildDevOptInfos. The
 * row list, macList, sceneDtos, loadState, editing and engineId are fields shared by the network
 * callbacks, the swipe-delete path, the toggle path and the add button. onCreate must run
 * initActionBar and initViews before loadScenes, because the load callbacks use rightIcon, adapter
 * and ptrFrame.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.PaginationInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.RuleTemplateDto;
import com.talderel.www.uHomeHaierGoodAir.bean.RuleThenAction;
import com.talderel.www.uHomeHaierGoodAir.bean.RuleThenDto;
import com.talderel.www.uHomeHaierGoodAir.bean.RuleWhenCondition;
import com.talderel.www.uHomeHaierGoodAir.bean.RuleWhenDto;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneDto;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneIftttData;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneRuleDeviceInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneRuleSettingInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DataInfoResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.SceneIftttDateResult;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItemInfo;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.CloudApiService;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.ServerConfig;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.ui.view.sdlv.MenuItemBuilder;
import com.talderel.www.uHomeHaierGoodAir.ui.view.sdlv.SlideAndDragListView;
import com.talderel.www.uHomeHaierGoodAir.ui.view.sdlv.SlideMenu;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.SceneIftttInfoAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 智能场景已添加设备列表
 */
public class SceneIftttInfoActivity extends BaseActivity implements SlideAndDragListView.OnMenuItemClickListener, SceneIftttInfoAdapter.IOnItemViewClickListener {

    private ActionBar actionBar;//标题栏
    private PtrClassicFrameLayout ptrFrame;//下拉刷新
    /**
     * Right-hand action bar view that switches edit mode. It shows the delete icon with no text
     * outside edit mode, "finish" text with no icon inside it, and nothing while disabled.
     */
    private TextView rightIcon;//导航栏右侧
    private View addView;//添加设备
    /**
     * Flipped by rightIcon clicks and reset by reloads, the add button and back presses; it
     * decides whether the adapter shows each row's left handle.
     */
    private boolean editing = false;// 是否在编辑状态
    private SlideMenu swipeMenu;//滑动删除
    private SlideAndDragListView listView;//列表展示
    private SceneIftttInfoAdapter adapter;
    /**
     * Rows shown by the adapter. It stays null until the first load result or failure, then is
     * cleared and refilled in place, so later code can use the same list object.
     */
    private List<DevOptInfo> devOptInfos;//设备集合
    /**
     * -1 means no load has finished yet, and the add button then only shows a toast. Either
     * success callback sets it to 0, and the add button then replaces it with the size of macList.
     */
    private int loadState = -1;
    /**
     * Macs of the rows currently listed. buildDevOptInfos rebuilds it, a successful delete removes
     * one entry, and the add screen receives it as the "macs" extra.
     */
    private ArrayList<String> macList;//mac地址
    private IftttChangeReceiver changeReceiver;//广播
    private DeviceManager deviceRepository;//本地设备管理
    private AppPreferences userPrefs;//配置文件
    private CloudApiService netProvider;//场景接口封装
    private Intent intent;
    /**
     * One of "1" to "5"; it defaults to "1" when the extra is absent. It selects the scene copies,
     * the device-type filter and the type-string table used below.
     */
    private String iftttType;//智能场景类型
    /**
     * Set from the first engine entry of type "5"; the add screen and the engine toggle request
     * use it.
     */
    private String engineId;//引擎Id
    /**
     * Keeps the bounds set in initActionBar, so setEditMode can put it back on rightIcon with
     * setCompoundDrawables.
     */
    private Drawable deleteIcon;//删除图标
    /**
     * Read here and read again after a scene sync, because the sync may store a different family
     * id.
     */
    private String familyId;//家庭Id


    ///////////////////////////////////////////////////////////////////////////
    // 生命周期
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_info_layout);
        // Local device store used to turn macs into UpDevice objects when rows are built and when
        // add candidates are filtered.
        deviceRepository = UserManager.getInstance(getContext()).getUser().deviceManager;//本地设备数据管理
        userPrefs = AppPreferences.getInstance(this);//用户信息配置文件
        familyId = userPrefs.getFamilyId();
        intent = getIntent();//获取的的参数
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with at least one extra or this line throws.
        iftttType = intent.getExtras().getString("ifttt_type", "1");//智能场景类型
        // The order matters. The action bar creates rightIcon, which updateEditState and
        // setEditMode use. initViews creates adapter and ptrFrame before loadScenes can start
        // callbacks that use them.
        initActionBar();//菜单栏
        initViews();//初始化视图
        registerChangeReceiver();//注册广播
        loadScenes();//加载场景
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 显示页面列表相关逻辑
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 加载场景，显示列表
     */
    private void loadScenes() {
        // Leaves edit mode before reloading so open swipe menus and left handles are reset. With
        // no rows, the right icon is also blanked and disabled.
        if (devOptInfos != null && devOptInfos.size() > 0) {
            if (editing) {
                setEditMode(false);//退出编辑模式
            }
        } else {
            updateEditState(false);//更新编辑状态
        }
        // The dialog is closed by finishRefresh or stopProgressDialog in the callbacks reached
        // from each branch below.
        showProgressDialog(getString(R.string.cube_ptr_refreshing));
        // With false, the list is only built on the first call, while sceneDtos is still null. A
        // refresh keeps the list from before until a callback rebuilds it.
        loadSceneDtos(false);
        if (!iftttType.equals("5")) {//非引擎场景
            // The local copies count as complete only when each expected preference scene has an
            // id. For example, type "1" needs all 6 air conditioner scenes; with 5 stored it goes
            // to the sync branch instead.
            if (!TextUtils.isEmpty(familyId) && sceneDtos.size() > 0 && sceneDtos.size() == expectedSceneCount) {//本地场景完整
                fetchSceneList(familyId, new IUiCallback<List<SceneDto>>() {//http获取场景信息
                    @Override
                    public void onSuccess(List<SceneDto> sceneDtos) {//获取场景成功
                        // fetchSceneList has just written merged open flags into the preference
                        // copies, so the list is rebuilt from them with true.
                        loadSceneDtos(true);//加载场景
                        // This passes the activity's sceneDtos rebuilt from preferences, not the
                        // server list received as the parameter, because the index order of that
                        // list is what buildDevOptInfos relies on.
                        fetchRuleDevices(SceneIftttInfoActivity.this.sceneDtos, deviceListCallback);//获取规则设备信息
                    }

                    @Override
                    public void onFailure(BaseException error) {//获取场景失败
                        finishRefresh();//完成刷新
                        ToastUtils.show(SceneIftttInfoActivity.this, getString(R.string.string_transpos_failed));//提示失败
                    }
                });
            } else {//否则先同步场景
                AirDeviceApplication app = (AirDeviceApplication) getApplicationContext();//获取Application
                app.syncScenes(new IUiCallback<List<SceneDto>>() {//同步场景
                    @Override
                    public void onSuccess(List<SceneDto> sceneDtos) {//同步场景成功
                        // The sync may have changed the stored family, so the id is read again
                        // before it is used in the completeness test and in the rule request.
                        familyId = AppPreferences.getInstance(SceneIftttInfoActivity.this).getFamilyId();//重新读取Id
                        loadSceneDtos(true);//加载
                        // Same completeness test as above. If the sync still leaves scenes without
                        // ids, the refresh just ends, and the list keeps what it showed before.
                        if (!TextUtils.isEmpty(familyId) && SceneIftttInfoActivity.this.sceneDtos.size() > 0 && SceneIftttInfoActivity.this.sceneDtos.size() == expectedSceneCount) {
                            fetchRuleDevices(SceneIftttInfoActivity.this.sceneDtos, deviceListCallback);
                        } else {
                            finishRefresh();
                        }
                    }

                    @Override
                    public void onFailure(BaseException error) {
                        finishRefresh();
                    }
                });
            }
        } else {//引擎场景
            // Engine scenes do not use the preference copies; the engine list request for the user
            // replaces the whole flow above.
            getNetProvider().getSceneEngineList(this, userPrefs.getUserId(), sceneEngineCallback);//获取场景引擎列表
        }
    }

    /**
     * Receives the engine list for type "5" and turns the first matching engine into rows.
     */
    private IUiCallback<SceneIftttDateResult> sceneEngineCallback = new IUiCallback<SceneIftttDateResult>() {
        @Override
        public void onSuccess(SceneIftttDateResult result) {
            handleSceneEngineResult(result);
        }

        @Override
        public void onFailure(BaseException e) {
            // On failure the list is emptied and editing disabled, but loadState is left alone. If
            // no load ever succeeded, the add button then still shows the failure toast.
            updateEditState(false);
            if (devOptInfos == null) {
                devOptInfos = new ArrayList<DevOptInfo>();
            } else {
                devOptInfos.clear();
            }
            adapter.setItems(devOptInfos);
            finishRefresh();
        }

        // Only the first engine entry of type "5" is used. loadState becomes 0 even with no
        // result, which marks the data as loaded for the add button.
        private void handleSceneEngineResult(SceneIftttDateResult result) {
            loadState = 0;
            List<DevOptInfo> allDevOptInfos = new ArrayList<DevOptInfo>();
            // macList is emptied first. If no type "5" entry carries macs, it stays empty, and the
            // add button then sees loadState 0.
            if (macList == null) {
                macList = new ArrayList<String>();
            } else {
                macList.clear();
            }
            if (result != null) {
                List<SceneIftttData> sceneEngineDTOList = result.getSceneEngineList();
                if (sceneEngineDTOList != null && sceneEngineDTOList.size() > 0) {
                    for (SceneIftttData sceneEngine : sceneEngineDTOList) {
                        String sceneEngineType = sceneEngine.getSceneEngineType();
                        if (sceneEngineType != null && sceneEngineType.equals("5")) {
                            engineId = sceneEngine.getSceneEngineId();
                            List<String> macs = sceneEngine.getMacs();
                            if (macs != null && macs.size() > 0) {
                                // No scene list is passed. Rows take their id from engineId and
                                // their switch from the engine's status, via the sceneEngine
                                // argument.
                                buildDevOptInfos(iftttType, null, macs, allDevOptInfos, sceneEngine);
                            }
                            break;
                        }
                    }
                }
            }
            // The list is refilled in place from the local result, so the adapter gets the same
            // list object each time.
            if (SceneIftttInfoActivity.this.devOptInfos == null) {
                SceneIftttInfoActivity.this.devOptInfos = new ArrayList<DevOptInfo>();
            } else {
                SceneIftttInfoActivity.this.devOptInfos.clear();
            }
            devOptInfos.addAll(allDevOptInfos);
            if (devOptInfos.size() == 0) {
                updateEditState(false);
            } else {
                updateEditState(true);
            }
            adapter.setItems(SceneIftttInfoActivity.this.devOptInfos);
            finishRefresh();
        }

    };

    /**
     * Fetches the family's scenes and writes each entry's open flag into the stored copy with the
     * same source id. When no copy is stored yet, it stores the server entry itself. Entries whose
     * source id matches none of the configured ids are ignored. The callback gets the server list,
     * or a BaseException with code "90003" for any failure.
     */
    private void fetchSceneList(String familyId, final IUiCallback<List<SceneDto>> sceneCallback) {
        getNetProvider().getSceneListByFamily(getContext(), familyId, new IUiCallback<DataInfoResult<PaginationInfo<SceneDto>>>() {
            @Override
            public void onSuccess(DataInfoResult<PaginationInfo<SceneDto>> dataInfoResult) {
                handleSceneList(dataInfoResult);
            }

            @Override
            public void onFailure(BaseException e) {
                if (sceneCallback != null) {
                    // A network failure is reported with the same code "90003" as a malformed
                    // reply, so callers cannot tell them apart.
                    sceneCallback.onFailure(new BaseException("Json数据格式有误", "90003"));
                }
            }

            private void handleSceneList(DataInfoResult<PaginationInfo<SceneDto>> dataInfoResult) {
                if (dataInfoResult != null) {
                    // A reply with fewer than 11 scenes is treated as malformed. For example, a
                    // family list of 10 entries goes to onFailure and no stored copies change.
                    if (dataInfoResult.getData() != null && dataInfoResult.getData().getList() != null && dataInfoResult.getData().getList().size() >= 11) {
                        List<SceneDto> scenes = dataInfoResult.getData().getList();
                        for (SceneDto scene : scenes) {
                            if (scene.getSourceId() != null) {
                                String sourceId = scene.getSourceId();
                                if (sourceId.equals(ServerConfig.getInstance().getAcSplit10SourceId())) {
                                    // The stored copy keeps its id and rules, and only takes the
                                    // server's open flag. Reassigning the loop variable changes
                                    // only what is saved, not the list handed to the callback.
                                    SceneDto acSplit10Scene = userPrefs.getAcSplit10Scene();
                                    if (acSplit10Scene != null) {
                                        acSplit10Scene.setIsOpen(scene.getIsOpen());
                                        scene = acSplit10Scene;
                                    }
                                    userPrefs.setAcSplit10Scene(scene);
                                } else if (sourceId.equals(ServerConfig.getInstance().getAcPackage10SourceId())) {
                                    SceneDto acPackage10Scene = userPrefs.getAcPackage10Scene();
                                    if (acPackage10Scene != null) {
                                        acPackage10Scene.setIsOpen(scene.getIsOpen());
                                        scene = acPackage10Scene;
                                    }
                                    userPrefs.setAcPackage10Scene(scene);
                                } else if (sourceId.equals(ServerConfig.getInstance().getAcSplit218SourceId())) {
                                    SceneDto acSplit218Scene = userPrefs.getAcSplit218Scene();
                                    if (acSplit218Scene != null) {
                                        acSplit218Scene.setIsOpen(scene.getIsOpen());
                                        scene = acSplit218Scene;
                                    }
                                    userPrefs.setAcSplit218Scene(scene);
                                } else if (sourceId.equals(ServerConfig.getInstance().getAcPackage218SourceId())) {
                                    SceneDto acPackage218Scene = userPrefs.getAcPackage218Scene();
                                    if (acPackage218Scene != null) {
                                        acPackage218Scene.setIsOpen(scene.getIsOpen());
                                        scene = acPackage218Scene;
                                    }
                                    userPrefs.setAcPackage218Scene(scene);
                                } else if (sourceId.equals(ServerConfig.getInstance().getAcSplit218NewSourceId())) {
                                    SceneDto acSplit218NewScene = userPrefs.getAcSplit218NewScene();
                                    if (acSplit218NewScene != null) {
                                        acSplit218NewScene.setIsOpen(scene.getIsOpen());
                                        scene = acSplit218NewScene;
                                    }
                                    userPrefs.setAcSplit218NewScene(scene);
                                } else if (sourceId.equals(ServerConfig.getInstance().getAcPackage218NewSourceId())) {
                                    SceneDto acPackage218NewScene = userPrefs.getAcPackage218NewScene();
                                    if (acPackage218NewScene != null) {
                                        acPackage218NewScene.setIsOpen(scene.getIsOpen());
                                        scene = acPackage218NewScene;
                                    }
                                    userPrefs.setAcPackage218NewScene(scene);
                                } else if (sourceId.equals(ServerConfig.getInstance().getDehumidifySourceId())) {
                                    SceneDto dehumidifyScene = userPrefs.getDehumidifyScene();
                                    if (dehumidifyScene != null) {
                                        dehumidifyScene.setIsOpen(scene.getIsOpen());
                                        scene = dehumidifyScene;
                                    }
                                    userPrefs.setDehumidifyScene(scene);
                                } else if (sourceId.equals(ServerConfig.getInstance().getCo2FaMachineSourceId())) {
                                    SceneDto Co2FaMachineScene = userPrefs.getCo2FaMachineScene();
                                    if (Co2FaMachineScene != null) {
                                        Co2FaMachineScene.setIsOpen(scene.getIsOpen());
                                        scene = Co2FaMachineScene;
                                    }
                                    userPrefs.setCo2FaMachineScene(scene);
                                } else if (sourceId.equals(ServerConfig.getInstance().getCo2FaMachinePackageSourceId())) {
                                    SceneDto Co2FaMachinePackageScene = userPrefs.getCo2FaMachinePackageScene();
                                    if (Co2FaMachinePackageScene != null) {
                                        Co2FaMachinePackageScene.setIsOpen(scene.getIsOpen());
                                        scene = Co2FaMachinePackageScene;
                                    }
                                    userPrefs.setCo2FaMachinePackageScene(scene);
                                } else if (sourceId.equals(ServerConfig.getInstance().getCo2FaMachine300SourceId())) {
                                    SceneDto Co2FaMachine300Scene = userPrefs.getCo2FaMachine300Scene();
                                    if (Co2FaMachine300Scene != null) {
                                        Co2FaMachine300Scene.setIsOpen(scene.getIsOpen());
                                        scene = Co2FaMachine300Scene;
                                    }
                                    userPrefs.setCo2FaMachine300Scene(scene);
                                } else if (sourceId.equals(ServerConfig.getInstance().getPm25MotherBabySourceId())) {
                                    SceneDto pm25MotherBabyScene = userPrefs.getPm25MotherBabyScene();
                                    if (pm25MotherBabyScene != null) {
                                        pm25MotherBabyScene.setIsOpen(scene.getIsOpen());
                                        scene = pm25MotherBabyScene;
                                    }
                                    userPrefs.setPm25MotherBabyScene(scene);
                                } else if (sourceId.equals(ServerConfig.getInstance().getAirQualitySourceId())) {
                                    SceneDto airQualityScene = userPrefs.getAirQualityScene();
                                    if (airQualityScene != null) {
                                        airQualityScene.setIsOpen(scene.getIsOpen());
                                        scene = airQualityScene;
                                    }
                                    userPrefs.setAirQualityScene(scene);
                                }
                            }
                        }
                        if (sceneCallback != null) {
                            // Success is reported only after all matching copies were saved, so
                            // the caller's loadSceneDtos(true) reads the merged flags.
                            sceneCallback.onSuccess(scenes);
                        }
                    } else {
                        if (sceneCallback != null) {
                            sceneCallback.onFailure(new BaseException("Json数据格式有误", "90003"));
                        }
                    }
                } else {
                    if (sceneCallback != null) {
                        sceneCallback.onFailure(new BaseException("Json数据格式有误", "90003"));
                    }
                }
            }


        });
    }

    /**
     * Number of preference scenes the current type needs: 6, 1, 3 and 1 for types "1" to "4". Type
     * "5" never sets it, so it keeps its default of 0.
     */
    private int expectedSceneCount;
    /**
     * Order matters: index i here is the index used by setSceneIdAndSwitch and handleSwitchResult
     * for the i-th type string of each type. A skipped slot shifts later entries, which is why
     * code checks the size against expectedSceneCount.
     */
    private List<SceneDto> sceneDtos;

    /**
     * Rebuilds sceneDtos from the preference copies when asked, or on the first call. The list is
     * cleared in place, and copies without an id are skipped.
     */
    private void loadSceneDtos(boolean isRefresh) {
        if (isRefresh || sceneDtos == null) {
            if (sceneDtos == null) {
                sceneDtos = new ArrayList<SceneDto>();
            } else {
                sceneDtos.clear();
            }
            // Type "5" or any other value matches no case, so the list stays empty and
            // expectedSceneCount keeps its previous value.
            switch (iftttType) {
                case "1":// 空调
                    expectedSceneCount = 6;
                    addSceneIfValid(userPrefs.getAcSplit10Scene());
                    addSceneIfValid(userPrefs.getAcPackage10Scene());
                    addSceneIfValid(userPrefs.getAcSplit218Scene());
                    addSceneIfValid(userPrefs.getAcPackage218Scene());
                    addSceneIfValid(userPrefs.getAcSplit218NewScene());
                    addSceneIfValid(userPrefs.getAcPackage218NewScene());
                    break;
                case "2":// 除湿器
                    expectedSceneCount = 1;
                    addSceneIfValid(userPrefs.getDehumidifyScene());
                    break;
                case "3":// Co2新风机
                    expectedSceneCount = 3;
                    addSceneIfValid(userPrefs.getCo2FaMachineScene());
                    addSceneIfValid(userPrefs.getCo2FaMachinePackageScene());
                    addSceneIfValid(userPrefs.getCo2FaMachine300Scene());
                    break;
                case "4":// Pm2.5净化器
                    expectedSceneCount = 1;
                    addSceneIfValid(userPrefs.getPm25MotherBabyScene());
                    break;
            }
        }


    }

    /**
     * Skips null copies and copies with an empty id, so a short list shows that the stored scenes
     * are incomplete.
     */
    private void addSceneIfValid(SceneDto scene) {
        if (sceneDtos != null && scene != null && !TextUtils.isEmpty(scene.getId())) {
            LogUtil.logVerbose("scene", scene.toString());
            sceneDtos.add(scene);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // UI逻辑
    private void initViews() {
        swipeMenu = new SlideMenu(false, false);
        // Builds the single right-side delete button. Its direction -1 and its index 0 in the menu
        // are what onMenuItemClick checks.
        MenuItemBuilder deleteItem = new MenuItemBuilder.SwipeMenuItemBuilder()
                .setWidth((int) getResources().getDimension(R.dimen.dimen_right_del_btn_width))
                .setBackground(new ColorDrawable(getResources().getColor(R.color.light_red2)))
                .setText(getString(R.string.string_delete))
                .setTextColor(getResources().getColor(R.color.white))
                .setTextSize(16)
                .setDirection(-1)
                .build();
        // 右侧按钮滑动，
        swipeMenu.addMenuItem(deleteItem);
        TextView addDeviceTv = (TextView) findViewById(R.id.sceneinfo_add_tv);
        addDeviceTv.setText(R.string.add_device);
        addView = findViewById(R.id.sceneinfo_add);
        addView.setOnClickListener(new View.OnClickListener() {//添加设备监听器
            @Override
            public void onClick(View v) {
                // Same edit-state reset as at the start of loadScenes, so the add flow always
                // starts outside edit mode.
                if (devOptInfos != null && devOptInfos.size() > 0) {
                    if (editing) {
                        setEditMode(false);
                    }
                } else {
                    updateEditState(false);
                }
                if (loadState == -1) {//数据未加载
                    ToastUtils.show(SceneIftttInfoActivity.this, getString(R.string.failed_to_get_data_please_drop_refresh));//加载数据失败
                } else {
                    int validDeviceCount = 0;
                    // Entries that fail a filter are removed from this list in place while walking
                    // it. Each removal is followed by i-- so the element that shifts into slot i
                    // is checked next. For example, removing index 2 of 5 makes the old index 3
                    // the new index 2.
                    List<UpDevice> devices = deviceRepository.getAllDevicesUnfiltered();
                    if (devices != null) {
                        for (int i = 0; i < devices.size(); i++) {
                            UpDevice device = devices.get(i);
                            if (device != null) {
                                String wifiType = device.getTypeId();
                                if (device.getCloudDevice() != null && device.getCloudDevice().getLocation() != null) {
                                    String pointCode = device.getCloudDevice().getLocation().getCityCode();
                                    if (pointCode != null) {
                                        // Devices whose location city code starts with "V" are
                                        // dropped before any type check.
                                        if (pointCode.startsWith("V")) {
                                            devices.remove(device);
                                            i--;
                                            continue;
                                        } else {
                                            // When the code resolves to a named weather point, the
                                            // device is kept only if the record's getLongitude()
                                            // value equals one of three localized city strings.
                                            // Unresolved codes and points without a name keep the
                                            // device.
                                            WeatherPointRecord weatherPoint = DatabaseManager.getInstance(SceneIftttInfoActivity.this).findCityByCode(pointCode);
                                            if (weatherPoint != null && !TextUtils.isEmpty(weatherPoint.getPointName())) {
                                                String regico = weatherPoint.getLongitude();
                                                if (!regico.equals(getString(R.string.string_beijing)) && !regico.equals(getString(R.string.string_shanghai)) && !regico.equals(getString(R.string.string_qingdao))) {
                                                    devices.remove(device);
                                                    i--;
                                                    continue;
                                                }
                                            }
                                        }
                                    }
                                }
                                // The remaining devices are then filtered by the type check for
                                // the current scene kind; type "1" checks the device and the
                                // others check its type id.
                                switch (iftttType) {
                                    case "1":
                                        if (!DeviceTypeHelper.getInstance().isBasicAirConditionerDevice(device)) {
                                            devices.remove(device);
                                            i--;
                                        }
                                        break;
                                    case "2":
                                        if (!DeviceTypeHelper.getInstance().isAdhId(wifiType)) {
                                            devices.remove(device);
                                            i--;
                                        }
                                        break;
                                    case "3":
                                        if (!DeviceTypeHelper.getInstance().isFamId(wifiType)) {
                                            devices.remove(device);
                                            i--;
                                        }
                                        break;
                                    case "4":
                                        if (!DeviceTypeHelper.getInstance().isAmpId(wifiType)) {
                                            devices.remove(device);
                                            i--;
                                        }
                                        break;
                                    case "5":
                                        if (!DeviceTypeHelper.getInstance().isAdId(wifiType)) {
                                            devices.remove(device);
                                            i--;
                                        }
                                        break;
                                }
                            } else {
                                // Null entries are removed by index, with the same i-- step.
                                devices.remove(i);
                                i--;
                            }
                        }
                    }
                    if (macList != null) {
                        // loadState is set to the number of macs already added, so it is
                        // always 0 or more here when macList exists.
                        loadState = macList.size();
                    }
                    // Leaves at most one candidate per type id, and none whose type id is already
                    // used by a listed device. The count that remains decides between the toast
                    // and the add screen.
                    if (devices != null && devices.size() > 0) {
                        filterDuplicateTypes(devices, macList);
                        validDeviceCount = devices.size();
                    }
                    // loadState is 0 or more here, so the toast depends only on the candidate
                    // count. For example, type "2" with its only dehumidifier type already listed
                    // leaves 0 candidates and shows the toast.
                    if (loadState >= 0 && validDeviceCount == 0) {
                        ToastUtils.show(SceneIftttInfoActivity.this, getString(R.string.unable_to_add_without_related_device));
                    } else {
                        Intent addIntent = new Intent(SceneIftttInfoActivity.this, SceneAddSetActivity.class);
                        // The add screen always gets scene_type "5", the current kind and the
                        // listed macs; only engine scenes also get engineId.
                        addIntent.putExtra("scene_type", "5");
                        addIntent.putExtra("ifttt_type", iftttType);
                        addIntent.putStringArrayListExtra("macs", macList);
                        if (iftttType.equals("5")) {
                            addIntent.putExtra("engineId", engineId);
                        }
                        startActivity(addIntent);
                    }
                }
            }
        });
        listView = (SlideAndDragListView) findViewById(R.id.sceneinfo_listview);
        // devOptInfos may still be null here; the list reaches the adapter later through setItems
        // in the load callbacks.
        adapter = new SceneIftttInfoAdapter(this, devOptInfos, (SceneIftttInfoAdapter.IOnItemViewClickListener) this);
        listView.setMenu(swipeMenu);
        listView.setAdapter(adapter);
        listView.setOnMenuItemClickListener(this);
        listView.setEditDel(true);
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        // Makes the header's last-update time belong to this screen.
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the content cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Closes any open swipe menu first, so the reload does not leave a stale delete
                // button over a changed row.
                listView.closeOpenedMenu();
                loadScenes();//刷新场景
            }
        });
        // Keeps horizontal swipes on rows from being taken as a pull to refresh.
        ptrFrame.disableWhenHorizontalMove(true);
    }

    /**
     * Target of fetchRuleDevices for types "1" to "4": it replaces the rows with the built list,
     * or empties it on failure.
     */
    private IUiCallback<List<DevOptInfo>> deviceListCallback = new IUiCallback<List<DevOptInfo>>() {
        @Override
        public void onSuccess(List<DevOptInfo> devOptInfos) {
            handleDevOptInfos(devOptInfos);
        }

        @Override
        public void onFailure(BaseException e) {
            // Same failure handling as the engine callback: the list is emptied and editing
            // disabled, while loadState keeps its value.
            updateEditState(false);
            if (devOptInfos == null) {
                devOptInfos = new ArrayList<DevOptInfo>();
            } else {
                devOptInfos.clear();
            }
            adapter.setItems(devOptInfos);
            finishRefresh();
        }

        // loadState is set to 0 to mark the data as loaded, even when the result is empty.
        private void handleDevOptInfos(List<DevOptInfo> devOptInfos) {
            loadState = 0;
            if (SceneIftttInfoActivity.this.devOptInfos == null) {
                SceneIftttInfoActivity.this.devOptInfos = new ArrayList<DevOptInfo>();
            } else {
                SceneIftttInfoActivity.this.devOptInfos.clear();
            }
            SceneIftttInfoActivity.this.devOptInfos.addAll(devOptInfos);
            if (SceneIftttInfoActivity.this.devOptInfos.size() == 0) {
                updateEditState(false);
            } else {
                updateEditState(true);
            }
            adapter.setItems(SceneIftttInfoActivity.this.devOptInfos);
            finishRefresh();
        }
    };

    /**
     * Collects the condition ids from the first rule of each scene with an id, and asks the server
     * for those rule settings. The device macs in the reply, with duplicates removed, become rows
     * mapped onto sceneList by device type. Both outcomes go to deviceCallback.
     */
    private void fetchRuleDevices(final List<SceneDto> sceneList, final IUiCallback<List<DevOptInfo>> deviceCallback) {
        final List<DevOptInfo> devOptInfos = new ArrayList<DevOptInfo>();
        List<String> ruleIds = new ArrayList<String>();
        for (int i = 0; i < sceneList.size(); i++) {
            SceneDto scene = sceneList.get(i);
            if (scene != null && !TextUtils.isEmpty(scene.getId())) {
                List<RuleTemplateDto> rules = scene.getRules();
                if (rules != null && rules.size() > 0) {
                    // Only the first rule of each scene adds ids here; collectRuleSettings, used
                    // for deletes, walks every rule.
                    RuleWhenDto when = rules.get(0).getWhen();
                    if (when != null && when.getConditions() != null && when.getConditions().size() > 0) {
                        List<RuleWhenCondition> conditions = when.getConditions();
                        for (int k = 0; k < conditions.size(); k++) {
                            RuleWhenCondition condition = conditions.get(k);
                            if (!TextUtils.isEmpty(condition.getId())) {
                                ruleIds.add(condition.getId());
                            }
                        }
                    }
                }
            }
        }
        // With no ids to look up, the callback gets an empty list right away and no request is
        // made.
        if (ruleIds.size() == 0) {
            if (deviceCallback != null) {
                deviceCallback.onSuccess(devOptInfos);
            }
        } else {
            getNetProvider().getRuleSettings(this, familyId, ruleIds, new IUiCallback<DataInfoResult<List<SceneRuleSettingInfo>>>() {
                @Override
                public void onSuccess(DataInfoResult<List<SceneRuleSettingInfo>> dataInfoResult) {
                    handleRuleSettings(dataInfoResult);
                }

                @Override
                public void onFailure(BaseException e) {
                    if (deviceCallback != null) {
                        // A request failure is reported with the "90003" code, like a malformed
                        // reply.
                        deviceCallback.onFailure(new BaseException("Json数据格式有误", "90003"));
                    }
                }

                private void handleRuleSettings(DataInfoResult<List<SceneRuleSettingInfo>> dataInfoResult) {
                    if (dataInfoResult != null && dataInfoResult.getData() != null) {
                        List<SceneRuleSettingInfo> infoList = dataInfoResult.getData();
                        if (infoList != null && infoList.size() > 0) {
                            List<String> totalMacList = new ArrayList<String>();
                            for (SceneRuleSettingInfo settings : infoList) {
                                if (settings != null && settings.getDevice() != null) {
                                    SceneRuleDeviceInfo device = settings.getDevice();
                                    if (device != null && device.getMac() != null) {
                                        totalMacList.add(device.getMac());
                                    }
                                }
                            }
                            // Settings often share one device, so repeated macs are removed before
                            // rows are built; the first occurrence keeps its place.
                            removeDuplicateMacs(totalMacList);
                            buildDevOptInfos(iftttType, sceneList, totalMacList, devOptInfos, null);
                        }
                    }
                    // Success is also reported when the reply has no data, which gives an empty
                    // row list.
                    if (deviceCallback != null) {
                        deviceCallback.onSuccess(devOptInfos);
                    }
                }
            });
        }
    }

    /**
     * Appends one row for each mac that resolves to a local device with a type id and an item
     * view, and resets the field macList to exactly those macs. The parameter macList hides the
     * field, so the field is reached through this. Each row gets its scene id and switch from
     * sceneList by type string, or from the engine for type "5".
     */
    private void buildDevOptInfos(String iftttTypeCode, List<SceneDto> sceneList, List<String> macList, List<DevOptInfo> devOptInfos, SceneIftttData sceneEngine) {
        if (macList == null || devOptInfos == null) {
            return;
        }
        if (this.macList == null) {
            this.macList = new ArrayList<String>();
        } else {
            this.macList.clear();
        }
        for (String mac : macList) {
            UpDevice device = deviceRepository.findDeviceByMac(mac);
            if (device != null && !TextUtils.isEmpty(device.getTypeId())) {
                DeviceItemInfo deviceItem = DeviceItemInfo.fromDevice(device);
                if (deviceItem != null) {
                    this.macList.add(mac);
                    String wifiType = device.getTypeId();
                    String deviceName = device.getName();
                    if (deviceName == null) deviceName = "";
                    // Names longer than 4 characters are cut to their first 3 plus an ellipsis:
                    // "Bedroom AC" becomes "Bed…". A 4-character name stays whole.
                    if (deviceName.length() > 4) {
                        deviceName = deviceName.substring(0, 3) + "…";
                    }
                    String className = deviceItem.roomName;
                    // The room name is shortened the same way before any location prefix is added.
                    if (className.length() > 4) {
                        className = className.substring(0, 3) + "…";
                    }
                    String locationId = deviceItem.locationId;
                    if (!TextUtils.isEmpty(locationId)) {
                        // When the location resolves to a weather point, its name is put in front,
                        // for example "PointName-Liv…" for the room "Living room".
                        WeatherPointRecord pointRecord = DatabaseManager.getInstance(this).findCityByCode(locationId);
                        if (pointRecord != null) {
                            className = pointRecord.getPointName() + "-" + className;
                        }
                    }
                    DevOptInfo devOptInfo = new DevOptInfo();
                    devOptInfo.setMac(mac);
                    devOptInfo.setWifiType(wifiType);
                    devOptInfo.setDeviceName(deviceName);
                    devOptInfo.setClassName(className);
                    devOptInfo.setDeviceType(iftttTypeCode);
                    // Each type string picks the index of its scene in sceneList, matching the
                    // order in loadSceneDtos. For example, type "1" with the second listed string
                    // takes index 1, which is the scene loaded from getAcPackage10Scene.
                    switch (iftttTypeCode) {
                        case "1":
                            if (wifiType.equals("00000000000000008080000000041410")) {
                                setSceneIdAndSwitch(0, sceneList, devOptInfo);
                            } else if (wifiType.equals("0000000000000000C040000000041410")) {
                                setSceneIdAndSwitch(1, sceneList, devOptInfo);
                            } else if (wifiType.equals("111c120024000810020200118000010000000000000000000000000000000000")) {
                                setSceneIdAndSwitch(2, sceneList, devOptInfo);
                            } else if (wifiType.equals("111c120024000810030200118000010000000000000000000000000000000000")) {
                                setSceneIdAndSwitch(3, sceneList, devOptInfo);
                            } else if (wifiType.equals("201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40")) {
                                setSceneIdAndSwitch(4, sceneList, devOptInfo);
                            } else if (wifiType.equals("201c12002400081003111169c9cf440356ece0a56927eec70c9d37e3391ea940")) {
                                setSceneIdAndSwitch(5, sceneList, devOptInfo);
                            }
                            break;
                        case "2":
                            if (wifiType.equals("200861080082032421059278f9beccb244ad62bd7dd223670db151b71678bc40")) {
                                setSceneIdAndSwitch(0, sceneList, devOptInfo);
                            }
                            break;
                        case "3":
                            if (wifiType.equals("20086108008203242411f663554cc74a117ad583419138a79684f1f5ba89dc40")) {
                                setSceneIdAndSwitch(0, sceneList, devOptInfo);
                            } else if (wifiType.equals("20086108008203242411f663554cc7dec95c2a6159fb36ec55c4927176d0b540")) {
                                setSceneIdAndSwitch(1, sceneList, devOptInfo);
                            } else if (wifiType.equals("200861080082032424119538d5fe673ba6c69d18de6c61d756098ad18a2e8940")) {
                                setSceneIdAndSwitch(2, sceneList, devOptInfo);
                            }
                            break;
                        case "4":
                            if (wifiType.equals("111c120024000810210100118999960000000000000000000000000000000000")) {
                                setSceneIdAndSwitch(0, sceneList, devOptInfo);
                            }
                            break;
                        case "5":
                            if (wifiType.equals("2024614424f04e082901091ae6d2d8e8550a0446538b6c8f91bd1eacea3815c0")) {
                                // Engine rows get an id and switch only when an engine entry is
                                // passed; from the rule path they stay unset.
                                if (sceneEngine != null) {
                                    devOptInfo.setId(engineId);
                                    devOptInfo.setDeviceSwitch("" + sceneEngine.getStatus());
                                }
                            }
                            break;
                    }
                    devOptInfos.add(devOptInfo);
                }
            }
        }

    }

    /**
     * Copies the id and open flag of sceneList[i] into the row. An index past the end sets only
     * the switch to "0": for example, i = 5 with 4 loaded scenes gives no id and switch "0". A
     * null or empty list leaves the row untouched.
     */
    private void setSceneIdAndSwitch(int i, List<SceneDto> sceneList, DevOptInfo devOptInfo) {
        if (devOptInfo != null && sceneList != null && sceneList.size() != 0) {
            if (i >= sceneList.size()) {
                devOptInfo.setDeviceSwitch("0");
            } else {
                devOptInfo.setId(sceneList.get(i).getId());
                devOptInfo.setDeviceSwitch("" + sceneList.get(i).getIsOpen());
            }
        }
    }

    /**
     * Removes repeated entries in place and keeps the first occurrence order: ["a", "b", "a"]
     * becomes ["a", "b"].
     */
    private void removeDuplicateMacs(List<String> list) {
        Set<String> set = new HashSet<String>();
        List<String> templateList = new ArrayList<String>();
        for (String item : list) {
            if (set.add(item)) {
                templateList.add(item);
            }
        }
        list.clear();
        list.addAll(templateList);
    }

    /**
     * Removes, in place, candidates whose type id is empty, already used by a device in macList,
     * or already taken by an earlier candidate. For example, listed types {T1} and candidates T1,
     * T2, T2 leave only the first T2.
     */
    private void filterDuplicateTypes(List<UpDevice> devices, List<String> macList) {
        if (devices != null && devices.size() != 0) {
            Set<String> wifiTypes = new HashSet<String>();
            List<UpDevice> templateList = new ArrayList<UpDevice>();
            if (macList != null && macList.size() > 0) {
                for (String mac : macList) {
                    UpDevice device = deviceRepository.findDeviceByMac(mac);
                    if (device != null && !TextUtils.isEmpty(device.getTypeId())) {
                        wifiTypes.add(device.getTypeId());
                    }
                }
            }
            for (UpDevice device : devices) {
                if (device != null && !TextUtils.isEmpty(device.getTypeId())) {
                    if (wifiTypes.add(device.getTypeId())) {
                        templateList.add(device);
                    }
                }
            }
            devices.clear();
            devices.addAll(templateList);
        }
    }

    private void setEditMode(boolean editable) {
        // Enabled first so both modes start clickable; updateEditState sets the final enabled
        // state after calling this.
        rightIcon.setEnabled(true);
        // Edit mode shows "finish" text and the left handles. Leaving it puts back the delete
        // icon, closes any open swipe menu and hides the handles.
        if (editable) {
            editing = true;
            rightIcon.setText(getString(R.string.string_finish));//完成
            rightIcon.setCompoundDrawables(null, null, null, null);
            if (adapter != null) {
                adapter.setLeftVisible(true);
            }
        } else {
            editing = false;
            rightIcon.setText("");
            rightIcon.setCompoundDrawables(null, null, deleteIcon, null);
            if (adapter != null && listView != null) {
                listView.closeOpenedMenu();
                adapter.setLeftVisible(false);
            }
        }
    }

    /**
     * With enable, the current edit mode is applied again. Without it, edit mode ends and the icon
     * and text are cleared too, so the right view is blank. The last line overrides the
     * setEnabled(true) done in setEditMode.
     */
    private void updateEditState(boolean enable) {
        if (enable) {
            setEditMode(editing);
        } else {
            setEditMode(false);
            rightIcon.setText("");
            rightIcon.setCompoundDrawables(null, null, null, null);
        }
        rightIcon.setEnabled(enable);
    }

    @SuppressLint("InflateParams")
    private void initActionBar() {
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.actionbar_title_layout, null);
        TextView title = (TextView) v.findViewById(R.id.action_title);
        title.setText(R.string.devices_hava_been_added);
        rightIcon = (TextView) v.findViewById(R.id.right_icon);
        rightIcon.setTextColor(getResources().getColor(R.color.skyblue2));
        deleteIcon =
                getResources().getDrawable(R.drawable.icon_intelligentscene_delete);
        // setCompoundDrawables draws a drawable using its own bounds, so the bounds are set once
        // here from its minimum size.
        deleteIcon.setBounds(0, 0, deleteIcon.getMinimumWidth(), deleteIcon.getMinimumHeight());
        rightIcon.setCompoundDrawables(null, null, deleteIcon, null);
        // The right view starts blank and disabled until a load reports at least one row.
        updateEditState(false);
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click flips between edit mode and normal mode.
                setEditMode(!editing);
            }
        });
        TextView leftIcon = (TextView) v.findViewById(R.id.left_icon);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        actionBar.setCustomView(v);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 接收场景变更的广播
    ///////////////////////////////////////////////////////////////////////////

    private void registerChangeReceiver() {
        // Registered in onCreate and unregistered in onDestroy, so reloads from the broadcast only
        // happen while this activity exists.
        changeReceiver = new IftttChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talderel.ACTION.scene_ifttt_changed");//广播
        registerReceiver(changeReceiver, filter);
    }


    ///////////////////////////////////////////////////////////////////////////
    // 编辑模式下删除事件
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public int onMenuItemClick(View view, int position, int index, int direction) {
        // Only the right-side menu (direction -1) with its first item, the delete button, does
        // anything. The position has the list's header count subtracted to get a row index. The
        // method returns 0 in every case.
        switch (direction) {
            case -1:
                switch (index) {
                    case 0:
                        deleteDevice(position - listView.getHeaderViewsCount());
                        break;
                }
                break;
        }
        return 0;
    }

    /**
     * Removes one row on the server, then locally. For types "1" to "4", the row's type string
     * picks the stored scene, and its rules are sent as an update after the scene is switched off
     * if it was open. For type "5", the engine's device list is saved with the row id. An index
     * outside the rows does nothing.
     */
    private void deleteDevice(int position) {
        if (position >= 0 && position < devOptInfos.size()) {
            final DevOptInfo devOptInfo = devOptInfos.get(position);
            showProgressDialog(getString(R.string.cube_ptr_refreshing));
            if (!iftttType.equals("5")) {
                SceneDto associatedScene = null;
                String wifiType = devOptInfo.getWifiType();
                // Same type-string table as buildDevOptInfos, but it reads the stored preference
                // copy directly instead of sceneDtos.
                switch (iftttType) {
                    case "1":
                        if (wifiType.equals("00000000000000008080000000041410")) {
                            associatedScene = userPrefs.getAcSplit10Scene();
                        } else if (wifiType.equals("0000000000000000C040000000041410")) {
                            associatedScene = userPrefs.getAcPackage10Scene();
                        } else if (wifiType.equals("111c120024000810020200118000010000000000000000000000000000000000")) {
                            associatedScene = userPrefs.getAcSplit218Scene();
                        } else if (wifiType.equals("111c120024000810030200118000010000000000000000000000000000000000")) {
                            associatedScene = userPrefs.getAcPackage218Scene();
                        } else if (wifiType.equals("201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40")) {
                            associatedScene = userPrefs.getAcSplit218NewScene();
                        } else if (wifiType.equals("201c12002400081003111169c9cf440356ece0a56927eec70c9d37e3391ea940")) {
                            associatedScene = userPrefs.getAcPackage218NewScene();
                        }
                        break;
                    case "2":
                        if (wifiType.equals("200861080082032421059278f9beccb244ad62bd7dd223670db151b71678bc40")) {
                            associatedScene = userPrefs.getDehumidifyScene();
                        }
                        break;
                    case "3":
                        if (wifiType.equals("20086108008203242411f663554cc74a117ad583419138a79684f1f5ba89dc40")) {
                            associatedScene = userPrefs.getCo2FaMachineScene();
                        } else if (wifiType.equals("20086108008203242411f663554cc7dec95c2a6159fb36ec55c4927176d0b540")) {
                            associatedScene = userPrefs.getCo2FaMachinePackageScene();
                        } else if (wifiType.equals("200861080082032424119538d5fe673ba6c69d18de6c61d756098ad18a2e8940")) {
                            associatedScene = userPrefs.getCo2FaMachine300Scene();
                        }
                        break;
                    case "4":
                        if (wifiType.equals("111c120024000810210100118999960000000000000000000000000000000000")) {
                            associatedScene = userPrefs.getPm25MotherBabyScene();
                        }
                        break;
                }
                // A scene without an id, or a type string not in the table, cannot be deleted; the
                // toast is shown and the dialog closed.
                if (associatedScene != null && !TextUtils.isEmpty(associatedScene.getId())) {
                    List<SceneRuleSettingInfo> relatedRules = new ArrayList<SceneRuleSettingInfo>();
                    collectRuleSettings(relatedRules, associatedScene.getRules());
                    disableSceneAndDeleteRule(associatedScene, devOptInfo, relatedRules);
                } else {
                    ToastUtils.show(SceneIftttInfoActivity.this, getString(R.string.string_delete_failed));
                    stopProgressDialog();
                }
            } else {
                // The row's id is passed as the engine id for this request, together with the user
                // id.
                getNetProvider().saveEngineDeviceList(this, null, devOptInfo.getId(), userPrefs.getUserId(), new IUiCallback<BaseBResult>() {
                    @Override
                    public void onSuccess(BaseBResult baseBResult) {
                        handleDeleteResult(baseBResult);
                    }

                    @Override
                    public void onFailure(BaseException e) {
                        stopProgressDialog();
                        ToastUtils.show(SceneIftttInfoActivity.this, getString(R.string.string_delete_failed));
                    }

                    private void handleDeleteResult(BaseBResult baseBResult) {
                        // "00000" is the success code. Only then are the row and its mac removed;
                        // removing the mac also lets the add button offer that device type again.
                        if ("00000".equals(baseBResult.getRetCode())) {
                            if (macList != null) {
                                macList.remove(devOptInfo.getMac());
                            }
                            SceneIftttInfoActivity.this.devOptInfos.remove(devOptInfo);
                            adapter.setItems(SceneIftttInfoActivity.this.devOptInfos);
                            if (SceneIftttInfoActivity.this.devOptInfos.size() == 0) {
                                updateEditState(false);
                            } else {
                                updateEditState(true);
                            }
                        } else {
                            ToastUtils.show(SceneIftttInfoActivity.this, getString(R.string.string_delete_failed));
                        }
                        stopProgressDialog();
                    }
                });
            }
        }
    }

    /**
     * Sends the collected rule settings for the family. On code "00000" it removes the row and its
     * mac, redraws and updates the edit icon. Any other code or failure shows the delete-failed
     * toast. The dialog is closed in each outcome.
     */
    private void deleteRule(final DevOptInfo devOptInfo, List<SceneRuleSettingInfo> relatedRules) {
        getNetProvider().updateRuleSettings(this, familyId, relatedRules, new IUiCallback<DataInfoResult>() {
            @Override
            public void onSuccess(DataInfoResult dataInfoResult) {
                handleDeleteResult(dataInfoResult);
            }

            @Override
            public void onFailure(BaseException e) {
                stopProgressDialog();
                ToastUtils.show(SceneIftttInfoActivity.this, getString(R.string.string_delete_failed));
            }

            private void handleDeleteResult(DataInfoResult dataInfoResult) {
                if ("00000".equals(dataInfoResult.getRetCode())) {
                    if (macList != null) {
                        macList.remove(devOptInfo.getMac());
                    }
                    SceneIftttInfoActivity.this.devOptInfos.remove(devOptInfo);
                    adapter.setItems(SceneIftttInfoActivity.this.devOptInfos);
                    if (SceneIftttInfoActivity.this.devOptInfos.size() == 0) {
                        updateEditState(false);
                    } else {
                        updateEditState(true);
                    }
                } else {
                    ToastUtils.show(SceneIftttInfoActivity.this, getString(R.string.string_delete_failed));
                }
                stopProgressDialog();
            }
        });
    }

    /**
     * The scene must be switched off before its rules are sent: if it is open (isOpen 1), the
     * row's switch is set to "0" and switchDevice runs with the delete flag, and its success calls
     * deleteRule. A closed scene goes straight to deleteRule.
     */
    private void disableSceneAndDeleteRule(SceneDto associatedScene, final DevOptInfo devOptInfo, List<SceneRuleSettingInfo> relatedRules) {
        if (associatedScene.getIsOpen() == 1) {
            devOptInfo.setDeviceSwitch("0");
            switchDevice(devOptInfo, false, true, relatedRules);
        } else {
            deleteRule(devOptInfo, relatedRules);
        }
    }

    /**
     * Sends the row's current switch value, parsed as an integer, for its scene id. The caller has
     * already set that value; openSwitch only says which way to revert. On success it saves the
     * new flag into the stored copy at the index for the row's type string. On failure it puts the
     * opposite value back and redraws.
     */
    private void switchDevice(final DevOptInfo devOptInfo, final boolean openSwitch, final boolean isDeleteTrigger, final List<SceneRuleSettingInfo> relatedRules) {
        getNetProvider().operateScene(this, familyId, devOptInfo.getId(), Integer.parseInt(devOptInfo.getDeviceSwitch()), new IUiCallback<BaseBResult>() {
            @Override
            public void onSuccess(BaseBResult baseBResult) {
                handleSwitchResult(baseBResult);
            }

            @Override
            public void onFailure(BaseException e) {
                ToastUtils.show(SceneIftttInfoActivity.this, getString(R.string.string_transpos_failed));
                if (openSwitch) {
                    devOptInfo.setDeviceSwitch("0");
                } else {
                    devOptInfo.setDeviceSwitch("1");
                }
                adapter.setItems(SceneIftttInfoActivity.this.devOptInfos);
                stopProgressDialog();
            }

            private void handleSwitchResult(BaseBResult baseBResult) {
                // Success also requires a full sceneDtos list, because the fixed indices below
                // assume every expected scene is present. With a shorter list, the result is
                // handled like a failure even when the server returned "00000".
                if (baseBResult != null && baseBResult.getRetCode().equals("00000") && !TextUtils.isEmpty(devOptInfo.getWifiType()) && sceneDtos != null && sceneDtos.size() == expectedSceneCount) {
                    switch (devOptInfo.getWifiType()) {
                        // Indices follow the order loadSceneDtos uses for each type. For example,
                        // a dehumidifier switched on saves isOpen 1 into sceneDtos[0] and its
                        // preference slot.
                        case "00000000000000008080000000041410":
                            SceneDto acSplit10Scene = sceneDtos.get(0);
                            acSplit10Scene.setIsOpen(Integer.parseInt(devOptInfo.getDeviceSwitch()));
                            userPrefs.setAcSplit10Scene(acSplit10Scene);
                            break;
                        case "0000000000000000C040000000041410":
                            SceneDto acPackage10Scene = sceneDtos.get(1);
                            acPackage10Scene.setIsOpen(Integer.parseInt(devOptInfo.getDeviceSwitch()));
                            userPrefs.setAcPackage10Scene(acPackage10Scene);
                            break;
                        case "111c120024000810020200118000010000000000000000000000000000000000":
                            SceneDto acSplit218Scene = sceneDtos.get(2);
                            acSplit218Scene.setIsOpen(Integer.parseInt(devOptInfo.getDeviceSwitch()));
                            userPrefs.setAcSplit218Scene(acSplit218Scene);
                            break;
                        case "111c120024000810030200118000010000000000000000000000000000000000":
                            SceneDto acPackage218Scene = sceneDtos.get(3);
                            acPackage218Scene.setIsOpen(Integer.parseInt(devOptInfo.getDeviceSwitch()));
                            userPrefs.setAcPackage218Scene(acPackage218Scene);
                            break;
                        case "201c12002400081002111169c9cf44a02ea320b9520d1c18e042f62c18420c40":
                            SceneDto acSplit218NewScene = sceneDtos.get(4);
                            acSplit218NewScene.setIsOpen(Integer.parseInt(devOptInfo.getDeviceSwitch()));
                            userPrefs.setAcSplit218NewScene(acSplit218NewScene);
                            break;
                        case "201c12002400081003111169c9cf440356ece0a56927eec70c9d37e3391ea940":
                            SceneDto acPackage218NewScene = sceneDtos.get(5);
                            acPackage218NewScene.setIsOpen(Integer.parseInt(devOptInfo.getDeviceSwitch()));
                            userPrefs.setAcPackage218NewScene(acPackage218NewScene);
                            break;
                        case "200861080082032421059278f9beccb244ad62bd7dd223670db151b71678bc40":
                            SceneDto dehumidifyScene = sceneDtos.get(0);
                            dehumidifyScene.setIsOpen(Integer.parseInt(devOptInfo.getDeviceSwitch()));
                            userPrefs.setDehumidifyScene(dehumidifyScene);
                            break;
                        case "20086108008203242411f663554cc74a117ad583419138a79684f1f5ba89dc40":
                            SceneDto co2faMachineScene = sceneDtos.get(0);
                            co2faMachineScene.setIsOpen(Integer.parseInt(devOptInfo.getDeviceSwitch()));
                            userPrefs.setCo2FaMachineScene(co2faMachineScene);
                            break;
                        case "20086108008203242411f663554cc7dec95c2a6159fb36ec55c4927176d0b540":
                            SceneDto co2faMachinePackageScene = sceneDtos.get(1);
                            co2faMachinePackageScene.setIsOpen(Integer.parseInt(devOptInfo.getDeviceSwitch()));
                            userPrefs.setCo2FaMachinePackageScene(co2faMachinePackageScene);
                            break;
                        case "200861080082032424119538d5fe673ba6c69d18de6c61d756098ad18a2e8940":
                            SceneDto co2FaMachine300Scene = sceneDtos.get(2);
                            co2FaMachine300Scene.setIsOpen(Integer.parseInt(devOptInfo.getDeviceSwitch()));
                            userPrefs.setCo2FaMachine300Scene(co2FaMachine300Scene);
                            break;
                        case "111c120024000810210100118999960000000000000000000000000000000000":
                            SceneDto pm25ConditionerScene = sceneDtos.get(0);
                            pm25ConditionerScene.setIsOpen(Integer.parseInt(devOptInfo.getDeviceSwitch()));
                            userPrefs.setPm25MotherBabyScene(pm25ConditionerScene);
                            break;
                    }
                    adapter.setItems(SceneIftttInfoActivity.this.devOptInfos);
                    // During a delete the dialog stays open and the rule update continues the
                    // chain; a plain toggle ends here.
                    if (isDeleteTrigger) {
                        if (relatedRules != null) {
                            deleteRule(devOptInfo, relatedRules);
                        }
                    } else {
                        stopProgressDialog();
                    }
                } else {
                    ToastUtils.show(SceneIftttInfoActivity.this, getString(R.string.string_transpos_failed));
                    // The revert uses the requested direction: a failed switch-on sets "0" and a
                    // failed switch-off sets "1", so the row shows its state from before the
                    // toggle.
                    if (openSwitch) {
                        devOptInfo.setDeviceSwitch("0");
                    } else {
                        devOptInfo.setDeviceSwitch("1");
                    }
                    adapter.setItems(SceneIftttInfoActivity.this.devOptInfos);
                    stopProgressDialog();
                }
            }
        });
    }

    /**
     * Turns every rule's conditions and actions into setting entries for deleteRule. Each entry
     * carries the condition or action id, a "condition" or "action" type, and the same fixed
     * device fields. For example, one rule with 2 conditions and 1 action adds 3 entries.
     */
    private void collectRuleSettings(List<SceneRuleSettingInfo> relatedRules, List<RuleTemplateDto> rules) {
        if (rules != null && rules.size() > 0) {
            for (RuleTemplateDto rule : rules) {
                RuleWhenDto when = rule.getWhen();
                if (when != null && when.getConditions() != null && when.getConditions().size() > 0) {
                    List<RuleWhenCondition> conditions = when.getConditions();
                    for (RuleWhenCondition condition : conditions) {
                        SceneRuleSettingInfo info = new SceneRuleSettingInfo();
                        SceneRuleDeviceInfo deviceInfo = new SceneRuleDeviceInfo();
                        deviceInfo.setWifiType("00000000000000008080000000041410");
                        deviceInfo.setClazz("02012");
                        deviceInfo.setMac("GoodAirAAAAA");
                        info.setId(condition.getId());
                        info.setType("condition");
                        info.setDevice(deviceInfo);
                        relatedRules.add(info);
                    }
                }
                // Actions are added after that rule's conditions, so entries keep rule order and
                // conditions come before actions within a rule.
                RuleThenDto then = rule.getThen();
                if (then != null && then.getActions() != null && then.getActions().size() > 0) {
                    List<RuleThenAction> actions = then.getActions();
                    for (RuleThenAction action : actions) {
                        SceneRuleSettingInfo info = new SceneRuleSettingInfo();
                        SceneRuleDeviceInfo deviceInfo = new SceneRuleDeviceInfo();
                        deviceInfo.setWifiType("00000000000000008080000000041410");
                        deviceInfo.setClazz("02012");
                        deviceInfo.setMac("GoodAirAAAAA");
                        info.setId(action.getId());
                        info.setType("action");
                        info.setDevice(deviceInfo);
                        relatedRules.add(info);
                    }
                }
            }
        }
    }

    @Override
    public void onListItemViewClick(View view, int position) {
        // A tap on the left handle resets the row's swipe state. A toggle tap sets the row's
        // switch from the button at once and then asks the server.
        switch (view.getId()) {
            case R.id.item_scene_info_left:
                listView.resetItemState();
                break;
            case R.id.item_scene_info_toggleButton:
                final ToggleButton toggleButton = (ToggleButton) view;
                final DevOptInfo devOptInfo = devOptInfos.get(position);
                if (devOptInfo != null) {
                    showProgressDialog(getString(R.string.cube_ptr_refreshing));
                    final boolean isChecked = toggleButton.isChecked();
                    if (isChecked) {
                        devOptInfo.setDeviceSwitch("1");
                    } else {
                        devOptInfo.setDeviceSwitch("0");
                    }
                    // Types "1" to "4" use the scene switch path without a delete. Engine scenes
                    // use the engine status request.
                    if (!iftttType.equals("5")) {
                        switchDevice(devOptInfo, isChecked, false, null);
                    } else {
                        // Falls back to the row's own id when no engine id was loaded. With
                        // neither, the dialog closes, no request is sent, and the row keeps its
                        // new switch value.
                        if (TextUtils.isEmpty(engineId)) {
                            engineId = devOptInfo.getId();
                        }
                        if (TextUtils.isEmpty(engineId)) {
                            stopProgressDialog();
                        } else {
                            // The request carries only the engine and user ids, not the switch
                            // value set above.
                            getNetProvider().changeEngineStatus(this, engineId, userPrefs.getUserId(), new IUiCallback<BaseBResult>() {
                                @Override
                                public void onSuccess(BaseBResult baseBResult) {
                                    handleToggleResult(baseBResult);
                                }

                                @Override
                                public void onFailure(BaseException e) {
                                    ToastUtils.show(SceneIftttInfoActivity.this, getString(R.string.string_transpos_failed));
                                    // On failure the row goes back to the value it had before the
                                    // tap, and the list is redrawn so the button matches.
                                    if (isChecked) {
                                        devOptInfo.setDeviceSwitch("0");
                                    } else {
                                        devOptInfo.setDeviceSwitch("1");
                                    }
                                    adapter.setItems(SceneIftttInfoActivity.this.devOptInfos);
                                    stopProgressDialog();
                                }

                                // The row keeps the switch value set before the request; the list
                                // is redrawn and the dialog closed.
                                private void handleToggleResult(BaseBResult baseBResult) {
                                    adapter.setItems(SceneIftttInfoActivity.this.devOptInfos);
                                    stopProgressDialog();
                                }
                            });
                        }
                    }
                }
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 销毁资源
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (changeReceiver != null) {
            // Matches the registration in onCreate; the null check covers an onCreate that ended
            // before registering.
            unregisterReceiver(changeReceiver);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 辅助方法
    ///////////////////////////////////////////////////////////////////////////
    private CloudApiService getNetProvider() {
        // Created on first use and reused by every request from this screen.
        if (netProvider == null) netProvider = new CloudApiService();
        return netProvider;
    }

    /**
     * Ends the pull-to-refresh animation and closes the progress dialog; the load paths call it on
     * both success and failure.
     */
    private void finishRefresh() {
        ptrFrame.refreshComplete();
        stopProgressDialog();
    }

    /**
     * Any broadcast with the scene change action reloads the whole list, the same as a pull to
     * refresh.
     */
    private class IftttChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 场景已变更，重新加载列表
            if (intent.getAction().equals("com.talderel.ACTION.scene_ifttt_changed")) {
                loadScenes();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While editing, back only leaves edit mode and the screen stays. Otherwise the screen
        // finishes, and with no rows the edit state is cleared first.
        if (devOptInfos != null && devOptInfos.size() > 0) {
            if (editing) {
                setEditMode(false);
                return;
            }
        } else {
            updateEditState(false);
        }
        finish();
    }
}
