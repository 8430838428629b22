/*
 * Shows one smart scene as a list header plus a list of per-device settings, and lets the user
 * add, open, delete and rename those settings before leaving. It runs in one of two modes, chosen
 * in onCreate. When a SceneData extra is passed, the scene already exists: its devices are fetched
 * through CloudApiService, and each deletion or rename goes to the server at once. Without that
 * extra, a new scene is being built: settings arrive only through the scene-changed broadcast, and
 * the whole scene is sent with createScene when the user presses back. The list devOptInfos, the
 * list macList and the editMode flag are shared by the list callbacks, the receiver, the network
 * callbacks and the title-bar button, while updateEditControls keeps that button in step with
 * whether the list has items.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneData;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneSendData;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DeviceInSceneListResult;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.CloudApiService;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.ui.view.sdlv.MenuItemBuilder;
import com.talderel.www.uHomeHaierGoodAir.ui.view.sdlv.SlideAndDragListView;
import com.talderel.www.uHomeHaierGoodAir.ui.view.sdlv.SlideMenu;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.SceneInfoAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 场景详情类
 */
public class SceneInfoActivity extends BaseActivity implements SlideAndDragListView.OnItemDeleteListener, SlideAndDragListView.OnListItemClickListener, SlideAndDragListView.OnMenuItemClickListener, SceneInfoAdapter.IOnItemViewClickListener {
    private Intent intent;
    /**
     * Scene type string from the scene_type extra. The code branches on "1", "2", "3", "5" and
     * "-1" for header content and reported events, and on "4" when deciding whether to pass
     * instance_id to the add screen. "-1" marks a custom scene, whether new or already existing.
     */
    private String sceneType;        //场景类型
    private SlideAndDragListView listView;
    private SlideMenu slideMenu;
    private View addView;            //添加
    private View headerView;
    private SceneInfoAdapter adapter;
    /**
     * Settings shown in the list; null until the first server load or the first broadcast in
     * new-scene mode. The adapter, the receiver, deletion and the save in onBackPressed all read
     * and change this same list, and an index into it equals the list-view position minus the one
     * header row.
     */
    private List<DevOptInfo> devOptInfos;
    /**
     * Set only for an existing scene and null in new-scene mode, so code that reads it checks
     * sceneData or customScene first.
     */
    private SceneData sceneData;        //场景基础信息
    private boolean isVirtualAirDevice; //模拟空调信息
    /**
     * Title-bar button: it shows the delete icon outside edit mode, the finish label inside it,
     * and neither when the list is empty.
     */
    private TextView rightIcon;        //头部编辑删除按钮
    private Drawable deleteIcon;
    private ActionBar actionBar;



    /**
     * The one dialog currently shown. showTwoButtonDialog and showAbandonDialog dismiss any
     * previous one before replacing it, and the dialog button listeners dismiss whatever this
     * field holds at click time.
     */
    private Dialog dialog;

    private CloudApiService cloudApiService;

    private PtrClassicFrameLayout ptrFrame;
    /**
     * True while the list is in edit mode; only setEditMode changes it, and row clicks are ignored
     * while it is set.
     */
    private boolean editMode = false;

    /**
     * MACs of devices already in the scene, passed to the add screen and used to drop those
     * devices from the candidates. It is rebuilt from the server response for an existing scene,
     * and from devOptInfos each time add is pressed for a new scene.
     */
    private ArrayList<String> macList;        //存放mac值集合的容器
    private DeviceManager deviceManager;    // 设备管理器
    /**
     * -1 means the scene's device list has not loaded successfully, either initially or after a
     * failed request. A successful load sets it to 0, and the add handler overwrites it with the
     * MAC count. For an existing scene the add handler stops while it is -1.
     */
    private int deviceCount = -1;        //初始化设备数量

    private View customNormalView;
    private TextView editNameView;
    private ImageView editImageView;
    private EditText customEditText;
    private InputMethodManager inputMethodManager;
    /**
     * True when no SceneData extra was passed, so a scene is being created here; false for any
     * existing scene, including an existing custom one of type "-1".
     */
    private boolean customScene = false;
    /**
     * Current scene name: it starts as the existing scene's name or the default custom string, and
     * commitSceneName replaces it with the edited text. isValidSceneName checks this field, not
     * the edit box.
     */
    private String sceneName; // 自定义场景默认名称
    /**
     * Length limit in chars used by isValidSceneName: a 6-character name passes, a 7-character one
     * fails.
     */
    private final int maxNameLength = 6;
    /**
     * Request body, created only for a new scene in onCreate and filled in onBackPressed just
     * before createScene.
     */
    private SceneSendData sendData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_info_layout);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        deviceManager = UserManager.getInstance(getContext()).getUser().deviceManager;
        intent = getIntent();
        // A missing scene_type extra falls back to "1", so the type switches take their first
        // branch.
        sceneType = intent.getExtras().getString("scene_type", "1");
        isVirtualAirDevice = intent.getBooleanExtra("isVirtualAirDevice", false);
        // The presence of this extra alone fixes the mode for the activity's lifetime; customScene
        // is not assigned anywhere else.
        if (intent.hasExtra("SceneData")) {
            customScene = false;
            sceneData = (SceneData) intent.getSerializableExtra("SceneData");
            if (TextUtils.isEmpty(sceneData.getSceneId())) {
                //场景ID为空，提示无数据并关闭页面
                ToastUtils.show(SceneInfoActivity.this, getString(R.string.chart_temp_nodata));
                finish();
            }
            sceneName = sceneData.getSceneName();
        } else {
            // New scene: nothing exists on the server yet, so sendData is prepared to be filled on
            // save and the name starts as the default custom string.
            customScene = true;
            sendData = new SceneSendData();
            sceneName = getString(R.string.string_custom);
        }
        // Order matters here. initActionBar creates rightIcon, which updateEditControls uses in
        // loadDevices. initViews reads customScene, sceneData and sceneName set above, and it
        // creates ptrFrame. cloudApiService must exist before the receiver can fire or loadDevices
        // runs.
        initActionBar();
        initViews();
        cloudApiService = new CloudApiService();
        registerSceneReceiver();
        // Only an existing scene has server data to fetch; for a new scene pull-to-refresh is
        // turned off because its list lives only in memory.
        if (!customScene) {
            loadDevices();
        } else {
            ptrFrame.setPullToRefresh(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the event code for the scene type on every resume, including on return from the
        // add or setting screens; types without a case report nothing.
        switch (sceneType) {
            case "1": // 回家
                EventReporter.reportClick(getContext(), "5003020001");
                break;
            case "2": // 离家
                EventReporter.reportClick(getContext(), "5004020001");
                break;
            case "3": // 晚安
                EventReporter.reportClick(getContext(), "5005020001");
                break;
            case "-1": // 自定义
                EventReporter.reportClick(getContext(), "5007020001");
                break;
            default:
                break;
        }
    }


    /**
     * Starts a server reload of the scene's settings. It first resets the title bar: with no items
     * the edit button is cleared and disabled, otherwise edit mode is left so the reloaded list is
     * not shown with edit controls. The response goes to sceneDevicesCallback, which ends the
     * refresh and the progress dialog. Without sceneData nothing happens.
     */
    private void loadDevices() {
        if (sceneData != null) {
            if (devOptInfos == null || devOptInfos.size() <= 0) {
                updateEditControls(false);
            } else {
                if (editMode) {
                    setEditMode(false);
                }
            }
            showProgressDialog(getString(R.string.cube_ptr_refreshing));
            cloudApiService.getDeviceListByScene(this, sceneData.getSceneId(), sceneDevicesCallback);
        }
    }

    /**
     * Builds the swipe delete menu, the add-button handler, the list header and the
     * pull-to-refresh wiring; it reads customScene, sceneData and sceneName, so onCreate must set
     * them first.
     */
    private void initViews() {
        slideMenu = new SlideMenu(false, false);
        // The single swipe menu item is the delete button, with direction -1; onMenuItemClick
        // handles only direction -1 with button index 0, which is this item.
        slideMenu.addMenuItem(new MenuItemBuilder.SwipeMenuItemBuilder()
                .setWidth((int) getResources().getDimension(R.dimen.dimen_right_del_btn_width))
                .setBackground(new ColorDrawable(getResources().getColor(R.color.light_red2)))
                .setText(getString(R.string.string_delete))
                .setTextColor(getResources().getColor(R.color.white))
                .setTextSize(16).setDirection(-1)
                .build());

        addView = findViewById(R.id.sceneinfo_add);
        // Add-setting handler. It checks the name of a custom scene, closes the name editor and
        // edit mode, and makes sure the scene's devices are known. It opens SceneAddSetActivity
        // only when at least one supported device is not already in the scene.
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (sceneType) {
                    case "1": // 回家
                        EventReporter.reportClick(getContext(), "5003021000");
                        break;
                    case "2": // 离家
                        EventReporter.reportClick(getContext(), "5004021000");
                        break;
                    case "3": // 晚安
                        EventReporter.reportClick(getContext(), "5005021000");
                        break;
                    case "-1": // 自定义
                        EventReporter.reportClick(getContext(), "5007021000");
                        break;
                    default:
                        break;
                }
                // Any custom scene, new or existing, needs a valid name before devices are added;
                // on failure the editor is reopened and nothing else runs.
                if (sceneType.equals("-1")) {
                    // 自定义场景在添加设备是需要验证设置的场景名称
                    commitSceneName();
                    if (!isValidSceneName()) {
                        ToastUtils.show(SceneInfoActivity.this, R.string.string_scene_name_not_require);
                        showNameEditor();
                        return;
                    }
                }
                // The normal name block is hidden only while the name editor is open, so this
                // closes the editor.
                if (customNormalView.getVisibility() != View.VISIBLE) {
                    hideNameEditor();
                }
                // Same title-bar reset as in loadDevices, so the add screen is entered from
                // outside edit mode.
                if (devOptInfos == null || devOptInfos.size() <= 0) {
                    updateEditControls(false);
                } else {
                    if (editMode) {
                        setEditMode(false);
                    }
                }
                // 请刷新列表
                if (deviceCount == -1 && !customScene) {
                    // Reached for an existing scene whose list never loaded successfully. Without
                    // its MACs, devices already in the scene can't be left out, so the user is
                    // asked to pull down and refresh.
                    ToastUtils.show(SceneInfoActivity.this, getString(R.string.failed_to_get_data_please_drop_refresh));
                } else {
                    // A new scene never gets a server response, so macList is rebuilt here from
                    // the local settings.
                    if (customScene) {
                        if (macList == null) macList = new ArrayList<String>();
                        else macList.clear();
                        if (devOptInfos != null && devOptInfos.size() > 0) {
                            for (DevOptInfo devOpt : devOptInfos) {
                                macList.add(devOpt.getMac());
                            }
                        }
                    }
                    // Filters the manager's device list in place, dropping null entries, devices
                    // with no type id or not supported by DeviceTypeHelper, and devices whose MAC
                    // is in macList. Each removal decrements i so the element that shifted into
                    // slot i is checked next: removing index 2 sets i to 1, and the loop's i++
                    // brings it back to 2. continue Outer leaves the MAC loop after a match so one
                    // device is not removed twice.
                    List<UpDevice> upDevices = deviceManager.getAllDevices();
                    if (upDevices != null) { // 除去场景中已有的设备
                        Outer:
                        for (int i = 0; i < upDevices.size(); i++) {
                            UpDevice dev = upDevices.get(i);
                            if (dev == null) {
                                upDevices.remove(i);
                                i--;
                                continue;
                            } else if (dev.getTypeId() == null
                                    || !DeviceTypeHelper.getInstance().isSupportedDevice(dev)) {
                                upDevices.remove(i);
                                i--;
                                continue;
                            }
                            if (macList != null && macList.size() > 0) for (String mac : macList) {
                                if (dev.getMac().equals(mac)) {
                                    upDevices.remove(i);
                                    i--;
                                    continue Outer;
                                }
                            }
                        }
                    }
                    // After a successful load, or for a new scene, deviceCount becomes the number
                    // of devices already in the scene. With no candidates left, the user is told
                    // there is nothing to add instead of opening the add screen.
                    if (macList != null) deviceCount = macList.size();
                    int devCount = (upDevices != null ? upDevices.size() : 0);
                    if (deviceCount >= 0 && devCount == 0) {// 提示没有可选的设备，请添加
                        ToastUtils.show(SceneInfoActivity.this, getString(R.string.unable_to_add_settings_without_related_device));
                    } else {
                        Intent intent = new Intent(SceneInfoActivity.this, SceneAddSetActivity.class);
                        intent.putExtra("scene_type", sceneType);
                        intent.putStringArrayListExtra("macs", macList);//传入已有设备的mac集合
                        // An existing scene passes its id as instance_id unless its type is "4"; a
                        // new scene passes scene_creat instead. The macs extra is passed in both
                        // cases.
                        if (!sceneType.equals("4") && !customScene) {
                            intent.putExtra("instance_id", sceneData.getSceneId());
                        } else if (customScene) {
                            intent.putExtra("scene_creat", true);
                        }
                        startActivity(intent);
                    }
                }
            }
        });

        // The header is added to the list as row 0, which is why list positions are shifted by one
        // when indexing devOptInfos.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_scene_info_list, null);
        ImageView mSceneImage = (ImageView) headerView.findViewById(R.id.sceneinfo_img);
        TextView mSceneName = (TextView) headerView.findViewById(R.id.sceneinfo_name);
        View normalScene = headerView.findViewById(R.id.scene_normalcont);
        View customSceneView = headerView.findViewById(R.id.scene_custom);
        customNormalView = headerView.findViewById(R.id.scene_custom_normal);
        editNameView = (TextView) headerView.findViewById(R.id.sceneinfo_editname);
        // Only an existing scene has a stored name to show here; for a new scene the read-only
        // name view gets text only when commitSceneName runs.
        if (!this.customScene) {
            editNameView.setText(sceneData.getSceneName());
        }
        editImageView = (ImageView) headerView.findViewById(R.id.sceneinfo_editimg);
        customEditText = (EditText) headerView.findViewById(R.id.scene_custom_edit);
        customEditText.setText(sceneName);
        // Tapping editImageView reports an event and opens the inline name editor.
        editImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportClick(getContext(), "5007020002");
                showNameEditor();
            }
        });
        // Send, Done or an Enter key-down commits the edited name. The editor closes and the
        // keyboard hides only when the name is valid; otherwise a toast is shown and the editor
        // stays open. Returning true consumes these actions.
        customEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode())
                        && (KeyEvent.ACTION_DOWN == event.getAction()))) {
                    commitSceneName();
                    if (!isValidSceneName()) {
                        ToastUtils.show(SceneInfoActivity.this, R.string.string_scene_name_not_require);
                    } else {
                        hideNameEditor();
                        toggleKeyboard(false);
                    }
                    return true;
                }
                return false;
            }
        });

        // Custom scenes show the editable name block in place of the standard name and description
        // block.
        if (sceneType.equals("-1")) {
            normalScene.setVisibility(View.GONE);
            customSceneView.setVisibility(View.VISIBLE);
        } else {
            normalScene.setVisibility(View.VISIBLE);
            customSceneView.setVisibility(View.GONE);
        }
        TextView mSceneContent = (TextView) headerView.findViewById(R.id.sceneinfo_content);
        // Picks the header icon, default title and description per scene type; types with no case
        // keep whatever the layout defines.
        switch (sceneType) {
            case "1": //回家
                mSceneImage.setBackgroundResource(R.drawable.icon_smart_gohome_normal);
                mSceneName.setText(R.string.home_device_automation_gohome);
                mSceneContent.setText(R.string.a_key_to_manage_your_air);
                break;
            case "2": //离家
                mSceneImage.setBackgroundResource(R.drawable.icon_smart_leavehome_normal);
                mSceneName.setText(R.string.home_device_automation_leavehome);
                mSceneContent.setText(R.string.press_the_bt_close_air_in_the_house);
                break;
            case "3": //晚安
                mSceneImage.setBackgroundResource(R.drawable.icon_smart_goodnight_normal);
                mSceneName.setText(R.string.home_device_automation_sleep);
                mSceneContent.setText(R.string.late_good_night);
                break;
            case "5": //关爱
                mSceneImage.setBackgroundResource(R.drawable.icon_smart_love_normal);
                mSceneName.setText(R.string.string_care_for);
                mSceneContent.setText(R.string.caring_description);
                break;
            case "-1": // 自定义
                mSceneImage.setBackgroundResource(R.drawable.icon_smart_custom_normal);
                mSceneName.setText(R.string.string_custom);
                mSceneContent.setText("");
                break;
            default:
                break;
        }
        // For non-custom types with a SceneData, the server's name and description replace the
        // default strings set just above.
        if (!sceneType.equals("-1")) { // 非自定义场景
            if (sceneData != null) {
                mSceneName.setText(sceneData.getSceneName());
                mSceneContent.setText(sceneData.getSceneDesc());
            }
        }
        headerView.setEnabled(false);

        listView = (SlideAndDragListView) findViewById(R.id.sceneinfo_listview);
        listView.addHeaderView(headerView);
        // devOptInfos is still null at this point; the adapter gets its rows later through
        // setItems, from the load callback, the receiver or a deletion.
        adapter = new SceneInfoAdapter(this, devOptInfos, this);
        listView.setMenu(slideMenu);
        listView.setAdapter(adapter);
        listView.setOnListItemClickListener(this);
        listView.setOnMenuItemClickListener(this);
        listView.setOnItemDeleteListener(this);
        listView.setEditDel(true);
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        // For an existing scene, a pull closes any open swipe menu and reloads from the server;
        // the library's default check allows the pull only when the list can't scroll further up.
        if (!customScene) {
            ptrFrame.setLastUpdateTimeRelateObject(this);
            ptrFrame.setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    listView.closeOpenedMenu();
                    loadDevices();
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            });
        } else {
            // A new scene has nothing to refresh, so the refresh header is hidden and is not kept
            // while refreshing.
            ptrFrame.setKeepHeaderWhenRefresh(false);
            ptrFrame.getHeaderView().setVisibility(View.INVISIBLE);
        }
        // Horizontal moves, such as swiping a row open, don't start a pull-to-refresh.
        ptrFrame.disableWhenHorizontalMove(true);
    }

    /**
     * Swaps the read-only name block for the edit box, puts the cursor after the current name,
     * focuses the box and forces the keyboard open.
     */
    private void showNameEditor() {
        customNormalView.setVisibility(View.GONE);
        customEditText.setVisibility(View.VISIBLE);
        if (sceneName != null) customEditText.setSelection(sceneName.length());
        customEditText.requestFocus();
        toggleKeyboard(true);
    }

    /**
     * Takes the edit-box text as the new sceneName: trimmed with every CR and LF removed, or an
     * empty string if blank. It then writes the name back to both the edit box and the read-only
     * view. For example, "  客\n厅 " becomes "客厅". An empty result is stored as is, and
     * isValidSceneName rejects it later.
     */
    private void commitSceneName() {
        String tempName = customEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(tempName)) sceneName =
                tempName.replaceAll("\r", "").replaceAll("\n", "");
        else sceneName = "";
        customEditText.setText(sceneName);
        editNameView.setText(sceneName);
        customEditText.setSelection(sceneName.length());
    }

    private void hideNameEditor() {
        customNormalView.setVisibility(View.VISIBLE);
        customEditText.setVisibility(View.GONE);
    }

    /**
     * Switches the title-bar button between the finish label, with setLeftVisible(true) on the
     * adapter, and the delete icon, with any open swipe menu closed and setLeftVisible(false). It
     * always re-enables the button first, so a caller that needs it disabled must disable it
     * afterwards, as updateEditControls does.
     */
    private void setEditMode(boolean useEditMode) {
        // 恢复清除按钮的可用状态
        rightIcon.setEnabled(true);
        if (useEditMode) {
            editMode = true;
            rightIcon.setText(getString(R.string.string_finish));
            rightIcon.setCompoundDrawables(null, null, null, null);
            if (adapter != null) adapter.setLeftVisible(true);
        } else {
            editMode = false;
            rightIcon.setText("");
            rightIcon.setCompoundDrawables(null, null, deleteIcon, null);
            if (adapter != null && listView != null) {
                listView.closeOpenedMenu();
                adapter.setLeftVisible(false);
            }
        }
    }

    /**
     * Keeps the title-bar button consistent with the list: with items it re-applies the current
     * mode and enables the button; with none it leaves edit mode, removes label and icon, and
     * disables it. It is called after each change to devOptInfos.
     */
    private void updateEditControls(boolean hasItem) {
        if (hasItem) setEditMode(editMode);
        else {
            setEditMode(false);
            rightIcon.setText("");
            rightIcon.setCompoundDrawables(null, null, null, null);
        }
        rightIcon.setEnabled(hasItem);
    }

    /**
     * Replaces the standard action-bar title with a custom view holding the title, the left button
     * and the edit or delete button.
     */
    @SuppressLint("InflateParams")
    private void initActionBar() {
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewCustomTitle = inflater.inflate(R.layout.actionbar_title_layout, null);
        TextView title = (TextView) viewCustomTitle.findViewById(R.id.action_title);
        title.setText(R.string.scene_info);
        rightIcon = (TextView) viewCustomTitle.findViewById(R.id.right_icon);
        rightIcon.setTextColor(getResources().getColor(R.color.skyblue2));
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the icon's minimum
        // size is set as its bounds here.
        deleteIcon = getResources().getDrawable(R.drawable.icon_intelligentscene_delete);
        deleteIcon.setBounds(0, 0, deleteIcon.getMinimumWidth(), deleteIcon.getMinimumHeight());
        rightIcon.setCompoundDrawables(null, null, deleteIcon, null);
        // The button starts blank and disabled until a list with items arrives.
        updateEditControls(false);
        // The button toggles edit mode; the event is reported only when entering it.
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditMode(!editMode);
                if (editMode) {
                    EventReporter.reportClick(getContext(), "5007020003");
                }
            }
        });
        TextView leftIcon = (TextView) viewCustomTitle.findViewById(R.id.left_icon);
        // The left title button goes through onBackPressed, so the same validation and save logic
        // runs as for the system back key.
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        actionBar.setCustomView(viewCustomTitle);
    }

    //广播接收器
    private SceneReceiver sceneReceiver = new SceneReceiver();

    /**
     * Receives the two actions registered in registerSceneReceiver. goto_intelligence simply
     * closes this screen, and scene_changed updates the settings list in the way that suits the
     * current mode.
     */
    private class SceneReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.haieruhom.ACTION.scene_changed")) {
                // For an existing scene, any change means reloading the whole list from the server
                // with the same callback as a pull-to-refresh.
                if (!customScene) {
                    showProgressDialog(getString(R.string.cube_ptr_refreshing));
                    cloudApiService.getDeviceListByScene(SceneInfoActivity.this, sceneData.getSceneId(), sceneDevicesCallback);
                } else {
                    // For a new scene, the changed setting travels in the DevOptInfo extra. With a
                    // sceneIndex extra it replaces that row; without one it is appended. Either
                    // way the adapter is refreshed and the edit button is enabled.
                    if (intent.hasExtra("DevOptInfo")) {
                        DevOptInfo devOpt = (DevOptInfo) intent.getSerializableExtra("DevOptInfo");
                        if (devOptInfos == null) devOptInfos = new ArrayList<DevOptInfo>();
                        if (intent.hasExtra("sceneIndex")) { // 修改设备配置
                            // An out-of-range index is ignored: with three settings, sceneIndex 1
                            // replaces the second, while sceneIndex 3 changes nothing but still
                            // refreshes the adapter.
                            int sceneIndex = intent.getIntExtra("sceneIndex", 0);
                            if (devOptInfos.size() > sceneIndex) {
                                devOptInfos.set(sceneIndex, devOpt);
                            }
                        } else { // 添加设备场景信息
                            devOptInfos.add(devOpt);
                        }
                        adapter.setItems(devOptInfos);
                        updateEditControls(true);
                    }
                }
            } else if (intent.getAction().equals("com.haieruhom.ACTION.goto_intelligence")) {
                finish();
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it stays active while other screens
     * are on top of this one.
     */
    private void registerSceneReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.haieruhom.ACTION.scene_changed");
        intentFilter.addAction("com.haieruhom.ACTION.goto_intelligence");
        registerReceiver(sceneReceiver, intentFilter);
    }

    /**
     * Handles only direction -1 with button index 0, the single delete item. The list position
     * counts the header, so it is converted to a devOptInfos index: position 3 with one header
     * becomes 2. An existing scene deletes on the server through deleteDevice, while a new scene
     * drops the row locally after reporting an event by device type.
     */
    @Override
    public int onMenuItemClick(View v, int position, int buttonIndex, int direction) {
        switch (direction) {
            case -1:
                switch (buttonIndex) {
                    case 0:
                        final int index = position - listView.getHeaderViewsCount();
                        if (!customScene) {
                            deleteDevice(index);
                        } else {
                            String deviceType = devOptInfos.get(index).getDeviceType();
                            if (deviceType.equals("1")) { // 空气净化器
                                EventReporter.reportClick(getContext(), "5007022002");
                            } else if (deviceType.equals("2")) { // 新风
                                EventReporter.reportClick(getContext(), "5007023002");
                            } else if (deviceType.equals("3")) { // 加湿器
                                EventReporter.reportClick(getContext(), "5007024002");
                            }
                            devOptInfos.remove(index);
                            adapter.setItems(devOptInfos);
                            if (devOptInfos.size() == 0) updateEditControls(false);
                            else updateEditControls(true);
                        }
                        break;
                }
                break;
        }
        return 0;
    }


    // 设备列表回调
    private IUiCallback<DeviceInSceneListResult> sceneDevicesCallback = new IUiCallback<DeviceInSceneListResult>() {
        @Override
        public void onSuccess(DeviceInSceneListResult response) {
            if ("00000".equals(response.getRetCode())) {
                deviceCount = 0;
                if (devOptInfos == null) devOptInfos = new ArrayList<>();
                else devOptInfos.clear();
                List<DevOptInfo> devices = response.getmDevOptInfoList();
                if (devices != null) {
                    if (macList == null) macList = new ArrayList<String>();
                    else macList.clear();
                    for (DevOptInfo optInfo : devices) {
                        String mac = optInfo.getMac();
                        if (!TextUtils.isEmpty(mac)) {
                            macList.add(mac);
                        }
                        String deviceType = optInfo.getDeviceType();
                        // A type "1" device whose wifiType DeviceTypeHelper accepts as an AC id
                        // gets 16 added to its stored temperature: "10" becomes "26". A
                        // temperature that is not an integer is left unchanged, because the parse
                        // exception is caught and ignored.
                        if (!TextUtils.isEmpty(deviceType) && deviceType.equals("1")) {
                            String wifiType = optInfo.getWifiType();
                            if (wifiType != null) {
                                if (DeviceTypeHelper.getInstance().isSupportedAcId(wifiType)) {
                                    // 这里要对模拟空调的温度进行加16处理
                                    String temperature = optInfo.getDevStateInfo().getTemperature();
                                    if (!TextUtils.isEmpty(temperature)) {
                                        try {
                                            int temp = Integer.parseInt(temperature);
                                            temp += 16;
                                            temperature = temp + "";
                                            optInfo.getDevStateInfo().setTemperature(temperature);
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            }
                        }

                    }
                    // Every returned entry is added, including entries with an empty MAC that were
                    // left out of macList.
                    devOptInfos.addAll(devices);
                }
                if (devOptInfos.size() == 0) {
                    updateEditControls(false);
                } else {
                    updateEditControls(true);
                }
                adapter.setItems(devOptInfos);
            }
            finishRefresh();
        }

        @Override
        public void onFailure(BaseException error) {
            deviceCount = -1;
            finishRefresh();
        }

    };

    /**
     * Opens the setting screen for a row, and only outside edit mode. Position 0 is the header, so
     * position is decremented and anything outside devOptInfos is ignored. mac_type is the device
     * type minus one ("2" gives 1), so parseInt needs a numeric type. The row index is passed as
     * sceneIndex, the extra name the receiver uses to replace a row.
     */
    @Override
    public void onListItemClick(View v, int position) {
        if (!editMode) {
            position--;
            if (devOptInfos == null || position <= -1 || position >= devOptInfos.size())
                return;
            DevOptInfo devOptInfo = devOptInfos.get(position);
            String deviceType = devOptInfo.getDeviceType();
            switch (sceneType) {
                case "1": // 回家
                    if (deviceType.equals("1")) { // 空气净化器
                        EventReporter.reportClick(getContext(), "5003022003");
                    }
                    break;
                case "2": // 离家
                    if (deviceType.equals("1")) { // 空气净化器
                        EventReporter.reportClick(getContext(), "5004022003");
                    }
                    break;
                case "3": // 晚安
                    if (deviceType.equals("1")) { // 空气净化器
                        EventReporter.reportClick(getContext(), "5005022003");
                    }
                    break;
                case "-1": // 自定义
                    if (deviceType.equals("1")) { // 空气净化器
                        EventReporter.reportClick(getContext(), "5007022003");
                    }
                    break;
                default:
                    break;
            }
            Intent intent = new Intent(SceneInfoActivity.this, SceneDeviceSetActivity.class);
            intent.putExtra("type", "update");
            intent.putExtra("device_mac", devOptInfo.getMac());
            intent.putExtra("mac_type", Integer.parseInt(devOptInfo.getDeviceType()) - 1);
            intent.putExtra("instance_id", devOptInfo.getInstanceId());
            intent.putExtra("wifi_type", devOptInfo.getWifiType());
            intent.putExtra("DevOptInfo", devOptInfo);
            intent.putExtra("sceneIndex", position);
            startActivity(intent);
        }
    }

    /**
     * Deletes one setting of an existing scene on the server by its id, after reporting an event
     * for the scene type and device type; out-of-range positions do nothing. The local list
     * changes only on ret code "00000".
     */
    private void deleteDevice(final int position) {
        if (position >= 0 && position < devOptInfos.size()) {
            DevOptInfo temp = devOptInfos.get(position);
            String deviceType = temp.getDeviceType();
            switch (sceneType) {
                case "1": // 回家
                    if (deviceType.equals("1")) { // 空气净化器
                        EventReporter.reportClick(getContext(), "5003022002");
                    } else if (deviceType.equals("2")) { // 新风
                        EventReporter.reportClick(getContext(), "5003023002");
                    } else if (deviceType.equals("3")) { // 加湿器
                        EventReporter.reportClick(getContext(), "5003024002");
                    }
                    break;
                case "2": // 离家
                    if (deviceType.equals("1")) { // 空气净化器
                        EventReporter.reportClick(getContext(), "5004022002");
                    } else if (deviceType.equals("2")) { // 新风
                        EventReporter.reportClick(getContext(), "5004023002");
                    } else if (deviceType.equals("3")) { // 加湿器
                        EventReporter.reportClick(getContext(), "5004024002");
                    }
                    break;
                case "3": // 晚安
                    if (deviceType.equals("1")) { // 空气净化器
                        EventReporter.reportClick(getContext(), "5005022002");
                    } else if (deviceType.equals("2")) { // 新风
                        EventReporter.reportClick(getContext(), "5005023002");
                    } else if (deviceType.equals("3")) { // 加湿器
                        EventReporter.reportClick(getContext(), "5005024002");
                    }
                    break;
                case "-1": // 自定义
                    if (deviceType.equals("1")) { // 空气净化器
                        EventReporter.reportClick(getContext(), "5007022002");
                    } else if (deviceType.equals("2")) { // 新风
                        EventReporter.reportClick(getContext(), "5007023002");
                    } else if (deviceType.equals("3")) { // 加湿器
                        EventReporter.reportClick(getContext(), "5007024002");
                    }
                    break;
                default:
                    break;
            }
            // The callback removes by object, not by index, so it removes this entry even if rows
            // moved while the request was running; its MAC is removed from macList too.
            final DevOptInfo target = temp;
            showProgressDialog(getString(R.string.cube_ptr_refreshing));
            cloudApiService.deleteDeviceFromScene(SceneInfoActivity.this, target.getId(), new IUiCallback<BaseBResult>() {
                @Override
                public void onSuccess(BaseBResult response) {
                    if ("00000".equals(response.getRetCode())) {
                        if (macList != null) {
                            macList.remove(target.getMac());
                        }
                        devOptInfos.remove(target);
                        adapter.setItems(devOptInfos);
                        // Once the last setting is gone, a device_changed broadcast is sent, and
                        // the title-bar button is then disabled by updateEditControls(false).
                        if (devOptInfos.size() == 0) {
                            Intent intent = new Intent();
                            intent.setAction("com.haieruhom.ACTION.device_changed");
                            sendBroadcast(intent);
                        }
                        if (devOptInfos.size() == 0) {
                            updateEditControls(false);
                        } else {
                            updateEditControls(true);
                        }
                    }
                    stopProgressDialog();
                }

                @Override
                public void onFailure(BaseException error) {
                    stopProgressDialog();
                    ToastUtils.show(SceneInfoActivity.this, getString(R.string.string_delete_failed));
                }
            });
        }
    }

    @Override
    public void onListItemViewClick(View v, int position) {
        // A click on a view inside a row only resets the list's row state.
        listView.resetItemState();
    }

    @Override
    public void onItemDelete(View view, int position) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sceneReceiver != null) unregisterReceiver(sceneReceiver);
    }

    /**
     * Ends both indicators a reload uses: the pull-to-refresh header and the progress dialog.
     */
    private void finishRefresh() {
        ptrFrame.refreshComplete();
        stopProgressDialog();
    }

    /**
     * The single exit path, also used by the left title button. It hides the keyboard and commits
     * any open name edit. If the list has items and edit mode is on, back only leaves edit mode.
     * Otherwise an existing custom scene saves a changed name with editScene, an existing scene of
     * another type just closes, and a new scene needs at least one setting and a valid name before
     * createScene.
     */
    @Override
    public void onBackPressed() {
        toggleKeyboard(false);
        if (customNormalView.getVisibility() != View.VISIBLE) {
            commitSceneName();
            hideNameEditor();
        }
        // An empty list also resets the title-bar button; with items, edit mode consumes this back
        // press.
        if (devOptInfos == null || devOptInfos.size() <= 0) {
            updateEditControls(false);
        } else {
            if (editMode) {
                setEditMode(false);
                return;
            }
        }
        if (!customScene) {
            if (sceneType.equals("-1")) {
                if (!isValidSceneName()) {
                    showTwoButtonDialog(getString(R.string.string_scene_name_not_require),
                            getString(R.string.string_abandon), createExitListener(),
                            getString(R.string.string_edit_name), createEditNameListener());
                } else {
                    // An unchanged name closes without a request. On success, scene_edit and then
                    // device_changed are broadcast with the same Intent object before closing. Ret
                    // codes 34000 and 34049 show result.getRetInfo() with abandon or edit-name
                    // choices; other codes show a toast and keep the screen open.
                    if (sceneName.equals(sceneData.getSceneName())) finish();
                    else {
                        showProgressDialog(getString(R.string.cube_ptr_refreshing));
                        cloudApiService.editScene(SceneInfoActivity.this, sceneData.getSceneId(),
                                sceneName, sceneData.getSceneDesc(), new IUiCallback<BaseBResult>() {
                                    @Override
                                    public void onSuccess(BaseBResult result) {
                                        stopProgressDialog();
                                        String retCode = result.getRetCode();
                                        if ("00000".equals(retCode)) {
                                            Intent intent = new Intent();
                                            intent.setAction("com.haieruhom.ACTION.scene_edit");
                                            sendBroadcast(intent);
                                            sendBroadcast(intent.setAction("com.haieruhom.ACTION.device_changed"));
                                            finish();
                                        } else {
                                            switch (retCode) {
                                                case "34000":
                                                    showTwoButtonDialog(result.getRetInfo(),
                                                            getString(R.string.string_abandon), createExitListener(),
                                                            getString(R.string.string_edit_name), createEditNameListener());
                                                    break;
                                                case "34049":
                                                    //场景名称不可重复
                                                    showTwoButtonDialog(result.getRetInfo(),
                                                            getString(R.string.string_abandon), createExitListener(),
                                                            getString(R.string.string_edit_name), createEditNameListener());
                                                    break;
                                                default:
                                                    ToastUtils.show(SceneInfoActivity.this, R.string.control_result2);
                                                    break;
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(BaseException error) {
                                        // On network failure, abandon closes the screen; the retry
                                        // button only dismisses the dialog, so the user presses
                                        // back again to resend.
                                        stopProgressDialog();
                                        showTwoButtonDialog(getString(R.string.string_net_exception_cannot_save),
                                                getString(R.string.string_abandon), createExitListener(),
                                                getString(R.string.string_do_it_again), createDismissListener());
                                    }
                                });
                    }

                }
            } else {
                finish();
            }
        } else {
            // A new scene can't be saved empty; the second button only dismisses the dialog so the
            // user can add a setting.
            if ((devOptInfos == null || devOptInfos.size() == 0)) {
                showTwoButtonDialog(getString(R.string.string_scene_not_set),
                        getString(R.string.string_abandon), createExitListener(),
                        getString(R.string.add_setting2), createDismissListener());
                return;
            }
            if (!isValidSceneName()) {
                showTwoButtonDialog(getString(R.string.string_scene_name_not_require),
                        getString(R.string.string_abandon), createExitListener(),
                        getString(R.string.string_edit_name), createEditNameListener());
            } else {
                // sendData is filled from the current name, a fixed description string, the stored
                // user id and the live devOptInfos list just before sending.
                if (devOptInfos != null && devOptInfos.size() > 0) {
                    sendData.setSceneName(sceneName);
                    sendData.setSceneDesc(getString(R.string.string_lightly_press_the_product_to_run));
                    sendData.setUserId(AppPreferences.getInstance(getContext()).getUserId());
                    sendData.setDevOptList(devOptInfos);
                    showProgressDialog(getString(R.string.cube_ptr_refreshing));
                    cloudApiService.createScene(SceneInfoActivity.this, sendData, new IUiCallback<BaseBResult>() {
                        @Override
                        public void onSuccess(BaseBResult result) {
                            stopProgressDialog();
                            String retCode = result.getRetCode();
                            if ("00000".equals(retCode)) {
                                Intent intent = new Intent();
                                intent.setAction("com.haieruhom.ACTION.scene_edit");
                                sendBroadcast(intent);
                                sendBroadcast(intent.setAction("com.haieruhom.ACTION.device_changed"));
                                finish();
                            } else {
                                // Each known ret code gets its own dialog. 34054 shows a dialog
                                // whose only button abandons the scene and closes the screen.
                                switch (retCode) {
                                    case "34000":
                                        //场景名称不符合要求
                                        showTwoButtonDialog(getString(R.string.string_scene_name_not_require),
                                                getString(R.string.string_abandon), createExitListener(),
                                                getString(R.string.string_edit_name), createEditNameListener());
                                        break;
                                    case "34049":
                                        //场景名称不可重复
                                        showTwoButtonDialog(getString(R.string.string_scene_name_repetition),
                                                getString(R.string.string_abandon), createExitListener(),
                                                getString(R.string.string_edit_name), createEditNameListener());
                                        break;
                                    case "34054":
                                        // 场景数量已达上限
                                        String msg = getString(R.string.string_max_scenes_added, getString(R.string.string_save));
                                        showAbandonDialog(msg);
                                        break;
                                    default:
                                        ToastUtils.show(SceneInfoActivity.this, R.string.control_result2);
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onFailure(BaseException error) {
                            stopProgressDialog();
                            showTwoButtonDialog(getString(R.string.string_net_exception_cannot_save),
                                    getString(R.string.string_abandon), createExitListener(),
                                    getString(R.string.string_do_it_again), createDismissListener());
                        }
                    });
                }
            }
        }
    }


    /**
     * A name is valid when it is non-empty, at most maxNameLength chars, and made only of ASCII
     * letters, digits and CJK ideographs from U+4E00 to U+9FA5. "客厅1" passes, "My Room" fails on
     * the space, and "abcdefg" fails at 7 chars.
     */
    private boolean isValidSceneName() {
        return !(TextUtils.isEmpty(sceneName)
                || sceneName.length() > maxNameLength
                || (Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(sceneName).find()));
    }

    /**
     * Listener for the abandon button: it closes the current dialog and leaves without saving.
     */
    private View.OnClickListener createExitListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) dialog.dismiss();
                finish();
            }
        };
    }

    /**
     * Listener that only closes the current dialog and leaves the screen as it was.
     */
    private View.OnClickListener createDismissListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) dialog.dismiss();
            }
        };
    }

    /**
     * Closes the dialog, then opens the name editor 300 ms later through a Handler on the main
     * thread, not within the same click.
     */
    private View.OnClickListener createEditNameListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) dialog.dismiss();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showNameEditor();
                    }
                }, 300);
            }
        };
    }

    /**
     * Showing forces the keyboard up for the name box with SHOW_FORCED. Hiding uses the focused
     * view's window token, and only when the input method reports active and a view has focus.
     * Nothing happens if the service is unavailable.
     */
    private void toggleKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            boolean isOpen = imm.isActive();
            if (isShow) {
                imm.showSoftInput(customEditText, InputMethodManager.SHOW_FORCED);
            } else {
                if (isOpen && getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Two-button dialog used for every save problem; it replaces any dialog still showing and
     * closes on a touch outside.
     */
    private void showTwoButtonDialog(String msg,
                                     String positiveButtonText, View.OnClickListener onPositiveButtonClick,
                                     String negativeButtonText, View.OnClickListener onNegativeButtonClick) {
        DialogFactory factory = new DialogFactory(this);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = factory.createActionDialog(null, msg, positiveButtonText, onPositiveButtonClick,
                negativeButtonText, onNegativeButtonClick);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Single-button dialog whose only way out is abandoning the scene: neither back nor a touch
     * outside can cancel it.
     */
    private void showAbandonDialog(String msg) {
        DialogFactory factory = new DialogFactory(this);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = factory.createSingleButtonDialog(msg, getString(R.string.string_abandon), createExitListener());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
