/*
 * Shows the user's smart scenes in a list with pull-to-refresh, swipe-to-delete and
 * drag-to-reorder, and opens each scene's detail screen according to its type. A load starts from
 * onCreate, a pull-down or a scene-edit broadcast. sceneListCallback then refills sceneList, drops
 * a type "5" scene when the user lacks a matching device, sets the scene limits and hands the list
 * to the adapter and the drag listener. Swipe deletes and drag reorders go to the server. A failed
 * reorder restores the list from a snapshot taken when the drag started. The action bar's right
 * icon toggles edit mode, which turns dragging off, and Back leaves edit mode before closing the
 * screen.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2.BindDeviceActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.DeviceFragment;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneData;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.SmartSceneListNewResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.CloudApiService;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.ui.view.sdlv.DragListView;
import com.talderel.www.uHomeHaierGoodAir.ui.view.sdlv.MenuItemBuilder;
import com.talderel.www.uHomeHaierGoodAir.ui.view.sdlv.SlideAndDragListView;
import com.talderel.www.uHomeHaierGoodAir.ui.view.sdlv.SlideMenu;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.DensityUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.SceneEditAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景编辑
 */
public class SceneEditActivity extends BaseActivity implements DragListView.OnDragListener, SlideAndDragListView.OnItemDeleteListener, SlideAndDragListView.OnListItemClickListener, SlideAndDragListView.OnListItemLongClickListener, SlideAndDragListView.OnMenuItemClickListener, SceneEditAdapter.IOnItemViewClickListener {

    /**
     * Registered in onCreate and unregistered in onDestroy; it is created with the field, so it is
     * never null.
     */
    private SceneReceiver sceneReceiver = new SceneReceiver();

    private SlideAndDragListView listView;
    private SceneEditAdapter adapter;
    private ActionBar actionBar;
    private PtrClassicFrameLayout ptrFrame;

    private View addView;

    private TextView addTextView;

    /**
     * Null until the first successful load. After that the same list object is cleared and
     * refilled, never replaced.
     */
    private ArrayList<SceneData> sceneList;

    /**
     * Shallow snapshot of sceneList taken when a drag starts, used to roll the order back if
     * saving it fails.
     */
    private ArrayList<SceneData> backupSceneList;

    private CloudApiService netProvider;

    private ArrayList<String> sceneNames;

    /**
     * Two slide menus: index 0 has no buttons and index 1 holds the single delete button.
     */
    private List<SlideMenu> menuItems;

    private TextView rightIcon;

    /**
     * Bounds are set in initActionBar; shown on the right icon only outside edit mode while
     * editing is enabled.
     */
    private Drawable deleteIcon;

    //拖拽事件开始位置和结束位置
    private int dragStartPosition, dragEndPosition;
    private Dialog dialog;

    private final String tag = "SceneEditActivity";

    /**
     * Changed only through setEditMode, which keeps the icon, the adapter and the drag listener in
     * step with it.
     */
    private boolean inEditMode = false;

    /**
     * When true, the add row shows a bind-device dialog instead of opening the add screen, and the
     * flag is forwarded to the detail screens for every type except "5".
     */
    private boolean isVirtualAirDevice = false;

    //场景数超过该值时才可进入编辑模式
    private int maxSceneCount = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_info_layout);

        // Must run before refreshScenes, because setEditMode and updateEditState dereference
        // rightIcon, which is created here.
        initActionBar();
        isVirtualAirDevice = getIntent().getBooleanExtra("isVirtualAirDevice", false);

        initListView();
        // Created before the receiver is registered and before the first load, since both call it.
        netProvider = new CloudApiService();
        registerActionReceiver();

        refreshScenes();
    }

    @Override
    protected void onResume() {
        super.onResume();

        EventReporter.reportClick(this, "5001010001");
    }

    /**
     * Before reloading, leaves edit mode if there are scenes; with no scenes it hides and disables
     * the right icon. The progress dialog opened here is closed by finishRefresh on success or
     * failure.
     */
    private void refreshScenes() {
        if (sceneList != null && sceneList.size() > 0) {
            if (inEditMode == true) {
                setEditMode(false);
            }

        } else {
            updateEditState(false);
        }

        showProgressDialog(getString(R.string.cube_ptr_refreshing));
        netProvider.getSmartScenes(this, AppPreferences.getInstance(this).getUserId(), sceneListCallback);
    }

    private void initListView() {
        // Both menus are passed to the list; only menu1 carries a button.
        menuItems = new ArrayList<SlideMenu>(2);
        SlideMenu menu0 = new SlideMenu(false, false, 0);

        SlideMenu menu1 = new SlideMenu(false, false, 1);
        // Direction -1 matches the only branch handled in onMenuItemClick, and this is the only
        // item added, so it arrives there as button 0.
        menu1.addMenuItem(new MenuItemBuilder.SwipeMenuItemBuilder()
                              .setWidth((int) getResources().getDimension(R.dimen.dimen_right_del_btn_width))
                              .setBackground(new ColorDrawable(getResources().getColor(R.color.light_red2)))
                              .setText(getString(R.string.string_delete))
                              .setTextColor(getResources().getColor(R.color.white))
                              .setTextSize(16)
                              .setDirection(-1)
                              .build());

        menuItems.add(menu0);
        menuItems.add(menu1);

        addView = findViewById(R.id.sceneinfo_add);

        addTextView = (TextView) findViewById(R.id.sceneinfo_add_tv);
        addTextView.setText(R.string.string_add_scene);


        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportClick(SceneEditActivity.this, "5001010008");
                if (isVirtualAirDevice) {
                    showBindDeviceDialog();
                } else {

                    // Leaves edit mode when there are enough scenes for editing; otherwise hides
                    // and disables the right icon.
                    if (sceneList != null && sceneList.size() > maxSceneCount) {
                        if (inEditMode == true) {
                            setEditMode(false);
                        }
                    } else {
                        updateEditState(false);
                    }

                    // The total cap is the static DeviceFragment.maxSceneCount (10 or 11, set by
                    // the list callback). For example, with no matching device and 10 scenes, this
                    // shows the limit toast instead of the add screen.
                    if (sceneList != null && sceneList.size() >= DeviceFragment.maxSceneCount) {
                        String str = getString(R.string.string_max_scenes_added, getString(R.string.string_add));
                        ToastUtils.show(SceneEditActivity.this, str);
                    } else {
                        Intent intent = new Intent(SceneEditActivity.this, SceneInfoActivity.class);
                        // No SceneData is passed; "-1" is the scene type used when adding.
                        intent.putExtra("scene_type", "-1");
                        startActivity(intent);
                    }
                }
            }
        });

        listView = (SlideAndDragListView) findViewById(R.id.sceneinfo_listview);

        // sceneList is still null here because no load has finished yet; the list callback
        // supplies the items later through setItems.
        adapter = new SceneEditAdapter(this, sceneList, this);
        listView.setMenu(menuItems);
        listView.setAdapter(adapter);


        listView.setOnListItemClickListener(this);
        listView.setOnListItemLongClickListener(this);
        listView.setOnDragListener(this, sceneList);
        listView.setOnMenuItemClickListener(this);
        listView.setOnItemDeleteListener(this);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.page_backgroud2)));
        listView.setDividerHeight((int) DensityUtil.dpToPx(getContext(), 6.0F));
        listView.setEditDel(true);

        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        // A pull-down first closes any open swipe menu, then reloads the same way as onCreate.
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                listView.closeOpenedMenu();
                refreshScenes();
            }


            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View header, View content) {
                // The library's default check only allows a pull when the content is scrolled to
                // its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, header, content);
            }
        });

        // Horizontal drags are not taken as pulls, so swiping an item to reveal delete does not
        // trigger a refresh.
        ptrFrame.disableWhenHorizontalMove(true);

    }

    /**
     * Any earlier dialog is dismissed first, so only one is ever shown. Its button opens the bind
     * screen, then dismisses the dialog and clears the field.
     */
    private void showBindDeviceDialog() {
        DialogFactory dialogFactory = new DialogFactory(this);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = dialogFactory.createSingleButtonDialog(getString(R.string.bind_device), getString(R.string.string_conform2), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startBindDeviceActivity();
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void startBindDeviceActivity() {
        Intent intent = new Intent(this, BindDeviceActivity.class);
        startActivity(intent);
    }

    /**
     * listView and adapter can still be null, because initActionBar calls this through
     * updateEditState before initListView creates them. In edit mode the drag listener is removed,
     * so rows cannot be dragged; leaving edit mode closes any open menu and restores dragging.
     */
    private void setEditMode(boolean isEdit) {
        if (isEdit) {
            inEditMode = true;
            rightIcon.setText(getString(R.string.string_finish));
            rightIcon.setCompoundDrawables(null, null, null, null);
            if (listView != null && adapter != null) {
                adapter.setEditable(true);
                listView.setOnDragListener(null, sceneList);
            }
        } else {
            inEditMode = false;
            rightIcon.setText("");
            // The delete icon is set again here; updateEditState(false) clears it straight
            // afterwards when editing is disabled.
            rightIcon.setCompoundDrawables(null, null, deleteIcon, null);
            if (listView != null && adapter != null) {
                listView.closeOpenedMenu();
                adapter.setEditable(false);
                listView.setOnDragListener(SceneEditActivity.this, sceneList);
            }
        }
    }

    /**
     * When enabled, reapplies the current mode so the icon matches it. When disabled, forces
     * normal mode, blanks both text and icon, and blocks clicks. For example, with maxSceneCount
     * 5, six scenes enable the icon and five hide it.
     */
    private void updateEditState(boolean enabled) {
        if (enabled) {
            setEditMode(inEditMode);
        } else {
            setEditMode(false);
            rightIcon.setText("");
            rightIcon.setCompoundDrawables(null, null, null, null);
        }
        rightIcon.setEnabled(enabled);
    }

    @SuppressLint("InflateParams")
    private void initActionBar() {
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.actionbar_title_layout, null);
        TextView title = (TextView) mCustomView.findViewById(R.id.action_title);
        title.setText(R.string.scene_info);

        rightIcon = (TextView) mCustomView.findViewById(R.id.right_icon);
        rightIcon.setTextColor(getResources().getColor(R.color.skyblue2));
        deleteIcon = getResources().getDrawable(R.drawable.icon_intelligentscene_delete);
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set from
        // its minimum size.
        deleteIcon.setBounds(0, 0, deleteIcon.getMinimumWidth(), deleteIcon.getMinimumHeight());
        rightIcon.setCompoundDrawables(null, null, deleteIcon, null);

        // The icon starts hidden and disabled until a load returns enough scenes.
        updateEditState(false);

        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setEditMode(!inEditMode);
            }
        });

        View leftBtn = mCustomView.findViewById(R.id.left_icon);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed, so a tap in edit mode only leaves
                // edit mode.
                onBackPressed();
            }
        });
        actionBar.setCustomView(mCustomView);
    }

    private void registerActionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.haieruhom.ACTION.scene_edit");
        intentFilter.addAction("com.haieruhom.ACTION.goto_intelligence");
        registerReceiver(sceneReceiver, intentFilter);
    }

    private class SceneReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The scene-edit action reloads the list directly, without the edit-mode reset that
            // refreshScenes does; the other action closes this screen.
            if (intent.getAction().equals("com.haieruhom.ACTION.scene_edit")) {

                showProgressDialog(getString(R.string.cube_ptr_refreshing));
                netProvider.getSmartScenes(SceneEditActivity.this, AppPreferences.getInstance(SceneEditActivity.this).getUserId(), sceneListCallback);

            } else if (intent.getAction().equals("com.haieruhom.ACTION.goto_intelligence")) {
                finish();
            }
        }

    }

    @Override
    public int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction) {
        switch (direction) {
        case -1:
            switch (buttonPosition) {
            case 0:
                listView.closeOpenedMenu();
                EventReporter.reportClick(SceneEditActivity.this, "5001010007");
                // itemPosition counts header rows, so the header count is subtracted to index
                // sceneList. For example, with one header, row 3 deletes scene 2.
                deleteScene(itemPosition - listView.getHeaderViewsCount());
                break;
            }
            break;
        }
        return 0;
    }

    @Override
    public void onListItemClick(View v, int position) {

        // Taps are ignored in edit mode and for positions outside sceneList.
        if(!inEditMode&&sceneList!=null&&position>-1&&position<sceneList.size()){
            SceneData scene = sceneList.get(position);
            int flag = -1;
            // Types "1" to "4" and "-1" map to flags 0 to 4. Any other type, including "5" and
            // null (read as ""), leaves -1, so no click is reported, but the detail screen still
            // opens.
            switch (scene.getScaType() == null ? "" : scene.getScaType()) {
            case "1":
                flag = 0;
                break;
            case "2":
                flag = 1;
                break;
            case "3":
                flag = 2;
                break;
            case "4":
                flag = 3;
                break;
            case "-1":
                flag = 4;
                break;
            }

            switch (flag) {
            case 0:
                EventReporter.reportClick(this, "5001010002");
                break;
            case 1:
                EventReporter.reportClick(this, "5001010003");
                break;
            case 2:
                EventReporter.reportClick(this, "5001010004");
                break;
            case 3:
                EventReporter.reportClick(this, "5001010005");
                break;
            case 4:
                EventReporter.reportClick(this, "5001010006");
                break;
            }

            openSceneDetail(scene);
        }
    }

    private void openSceneDetail(SceneData scene) {
        if(scene==null){
            return;
        }
        String sceneType = scene.getScaType();
        // Type "4" opens the appointment screen and "5" its own screen. Every other type,
        // including null, opens SceneInfoActivity with the raw type string.
        switch (sceneType == null ? "" : sceneType) {
        case "4":
            Intent pvIntent = new Intent(this, SceneAppointmentActivity.class);
            pvIntent.putExtra("scene_type", "4");
            pvIntent.putExtra("SceneData", scene);
            pvIntent.putExtra("isVirtualAirDevice", isVirtualAirDevice);
            startActivity(pvIntent);
            break;

        case "5"://IFTTT模式
            Intent iftttIntent = new Intent(this, SceneIftttActivity.class);
            iftttIntent.putExtra("scene_type", "5");
            iftttIntent.putExtra("SceneData", scene);
            startActivity(iftttIntent);
            break;

        default:
            Intent otherIntent = new Intent(this, SceneInfoActivity.class);
            otherIntent.putExtra("scene_type", sceneType);
            Bundle otherBundle = new Bundle();
            otherBundle.putSerializable("SceneData", scene);
            otherIntent.putExtra("isVirtualAirDevice", isVirtualAirDevice);
            otherIntent.putExtras(otherBundle);
            startActivity(otherIntent);
            break;
        }
    }

    /**
     * Left empty; deletion goes through onMenuItemClick and deleteScene instead.
     */
    @Override
    public void onItemDelete(View view, int position) {

    }

    private IUiCallback<SmartSceneListNewResult> sceneListCallback = new IUiCallback<SmartSceneListNewResult>() {
        @Override
        public void onSuccess(SmartSceneListNewResult result) {
            handleSceneListResult(result);
        }

        @Override
        public void onFailure(BaseException e) {
            // On failure the current list is kept unchanged; only the pull header and the progress
            // dialog are closed.
            finishRefresh();
        }

        public void handleSceneListResult(SmartSceneListNewResult result) {

            // "00000" marks success. Any other code leaves sceneList untouched and just ends the
            // refresh.
            String resultCode = result.getRetCode();
            if ("00000".equals(resultCode)) {
                if (sceneList == null)
                    sceneList = new ArrayList<SceneData>();
                else
                    sceneList.clear();

                List<SceneData> scenes = result.getSceneList();

                //不支持IFTTT时移除IFTTT场景，并降低场景上限
                if (!UserManager.getInstance(HomeMainActivity.activity).getUser().deviceManager.hasIftttDevice()) {
                    // Without a matching device, both limits drop by one: the total cap goes from
                    // 11 to 10 and the edit threshold from 5 to 4.
                    DeviceFragment.maxSceneCount = 10;
                    maxSceneCount = 4;
                    // Only the first type "5" scene is removed; the loop stops right after the
                    // removal.
                    for (int i = 0; i < scenes.size(); i++) {
                        SceneData emsSceneData = scenes.get(i);
                        if (emsSceneData.getScaType() != null &&
                            emsSceneData.getScaType().equals("5")) {
                            scenes.remove(emsSceneData);
                            break;
                        }
                    }
                } else {
                    DeviceFragment.maxSceneCount = 11;
                    maxSceneCount = 5;
                }

                sceneList.addAll(scenes);

                // For example, with maxSceneCount 5, six scenes enable the edit icon and five hide
                // it.
                if (sceneList.size() > maxSceneCount) {
                    updateEditState(true);
                } else {
                    updateEditState(false);
                }
                adapter.setItems(sceneList);
                // The drag listener gets the refilled list again so drags work on the current
                // items.
                listView.setOnDragListener(SceneEditActivity.this, sceneList);
            }
            finishRefresh();
        }
    };

    private void deleteScene(int position) {
        // Out-of-range positions do nothing, and no progress dialog is shown for them.
        if( position>=0&&position<sceneList.size()){
            showProgressDialog(getString(R.string.cube_ptr_refreshing));
            // Captured as final so the success handler removes this exact object rather than
            // whatever now sits at the index.
            final SceneData scene = sceneList.get(position);
            netProvider.deleteScenes(this, scene.getSceneId(), new IUiCallback<BaseBResult>() {
                @Override
                public void onSuccess(BaseBResult result) {
                    handleDeleteResult(result);
                }

                @Override
                public void onFailure(BaseException e) {
                    stopProgressDialog();
                    ToastUtils.show(SceneEditActivity.this, getString(R.string.string_delete_failed));
                }

                public void handleDeleteResult(BaseBResult result) {
                    if ("00000".equals(result.getRetCode())) {
                        // Removes the scene locally instead of reloading, then recomputes whether
                        // editing stays enabled.
                        sceneList.remove(scene);
                        adapter.setItems(sceneList);

                        if (sceneList.size() > maxSceneCount) {
                            updateEditState(true);
                        } else {
                            updateEditState(false);
                        }

                        //通知设备已变更
                        sendBroadcast(new Intent().setAction("com.haieruhom.ACTION.device_changed"));
                    } else {
                        ToastUtils.show(SceneEditActivity.this, getString(R.string.string_delete_failed));
                    }
                    stopProgressDialog();
                }
            });
        }
    }

    /**
     * Sends the list in its current dragged order. A failure or a non-success code restores
     * sceneList from backupSceneList, which onDragViewStart filled, and shows a toast.
     */
    private void saveSceneOrder(List<SceneData> scenes) {
        showProgressDialog(getString(R.string.cube_ptr_refreshing));
        IUiCallback<BaseBResult> callback = new IUiCallback<BaseBResult>() {
            @Override
            public void onSuccess(BaseBResult result) {
                handleSaveOrderResult(result);
            }

            @Override
            public void onFailure(BaseException e) {
                if (sceneList == null)
                    sceneList = new ArrayList<SceneData>();
                else
                    sceneList.clear();

                sceneList.addAll(backupSceneList);
                adapter.setItems(sceneList);

                stopProgressDialog();
                ToastUtils.show(SceneEditActivity.this, getString(R.string.string_transpos_failed));
            }

            public void handleSaveOrderResult(BaseBResult result) {
                if ("00000".equals(result.getRetCode())) {

                    //通知设备已变更
                    sendBroadcast(new Intent().setAction("com.haieruhom.ACTION.device_changed"));
                } else {
                    if (sceneList == null)
                        sceneList = new ArrayList<SceneData>();
                    else
                        sceneList.clear();

                    sceneList.addAll(backupSceneList);
                    adapter.setItems(sceneList);

                    ToastUtils.show(SceneEditActivity.this, getString(R.string.string_transpos_failed));
                }
                stopProgressDialog();
            }
        };
        netProvider.updateSceneDisplayOrder(this, scenes, callback);
    }


    @Override
    public void onListItemViewClick(View v, int position) {
        listView.resetItemState();
    }


    @Override
    public void onDragViewStart(int position) {
        dragStartPosition = position;
        // ArrayList.clone copies the list but shares the SceneData objects, which is enough
        // because a drag only changes the order.
        backupSceneList = (ArrayList<SceneData>) sceneList.clone();
    }

    @Override
    public void onDragViewMoving(int position) {
    }

    @Override
    public void onDragViewDown(int position) {
        dragEndPosition = position;
        // A drop back at the start position sends nothing. For example, start 2 and end 2 makes no
        // request; start 2 and end 0 saves the new order.
        if (dragStartPosition != dragEndPosition) {
            saveSceneOrder(sceneList);
        }
    }

    @Override
    public void onListItemLongClick(View view, int position) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sceneReceiver != null) {
            unregisterReceiver(sceneReceiver);
        }
    }

    private void finishRefresh() {
        // Closes both the pull header and the progress dialog, whichever one started the load.
        ptrFrame.refreshComplete();
        stopProgressDialog();
    }

    @Override
    public void onBackPressed() {
        // In edit mode Back only leaves edit mode; a second press closes the screen.
        if (inEditMode) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }
}
