/*
 * Shows the user's weekly appointment timings for air conditioners and lets the user open, delete
 * or add them, with an edit mode toggled from the action bar. Loading starts in refreshList, which
 * requests the week timing list. timingCallback hands the task beans to LoadTimingTask, whose
 * background step turns each air-conditioner task into a TimingSwitchItem with a title, repeat
 * text, device name and command description. Its UI step then swaps the rows in and rebuilds
 * fullMacs. timingItems, macs, fullMacs, loadState and deviceCount are shared between these steps
 * and the add button, which uses them to decide whether another appointment may be added. A
 * broadcast receiver registered in onCreate and removed in onDestroy reloads the list when
 * appointments change.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2.BindDeviceActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.timingfunction.TimingDetailsActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneData;
import com.talderel.www.uHomeHaierGoodAir.bean.TimingCommandBean;
import com.talderel.www.uHomeHaierGoodAir.bean.ValueBean;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseAResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.DelWeekingTimingResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetWeekingTimingResultResult;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcWind;
import com.talderel.www.uHomeHaierGoodAir.data.TimingSwitchItem;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.ui.view.sdlv.MenuItemBuilder;
import com.talderel.www.uHomeHaierGoodAir.ui.view.sdlv.SlideAndDragListView;
import com.talderel.www.uHomeHaierGoodAir.ui.view.sdlv.SlideMenu;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.SceneAppointmentAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @desc：场景详情
 */

public class SceneAppointmentActivity extends BaseActivity implements
        SlideAndDragListView.OnItemDeleteListener,
        SlideAndDragListView.OnListItemClickListener,
        SlideAndDragListView.OnMenuItemClickListener {
    private static final String TAG = "SceneAppointmentActivity";
    private ActionBar actionBar;
    private Intent intent;
    /**
     * Fixed to "4" in onCreate and forwarded as the scene_type extra when opening the add screen.
     */
    private String sceneType;
    private SlideAndDragListView listView;
    private SceneAppointmentAdapter adapter;
    private SceneData sceneData;
    private View headerView;
    private AppPreferences userSession;
    private AirDeviceManager timingManager;
    private DeviceManager deviceManager;
    private PtrClassicFrameLayout ptrLayout;
    private View addButton;
    /**
     * Rows shown by the adapter. showResult replaces this reference with the freshly built list
     * and hands that list to the adapter again, so the field and the adapter keep pointing at the
     * same list.
     */
    private List<TimingSwitchItem> timingItems = new ArrayList<>();
    /**
     * MAC of every task in the last loaded response, including tasks whose device is not an air
     * conditioner and tasks whose row was dropped. buildTimingItems fills it on the background
     * thread, and showResult reads it to count tasks per device.
     */
    private List<String> macs = new ArrayList<>();

    /**
     * Each MAC appears at most once. The list is rebuilt on every load, and one of its MACs is
     * taken out when a task for that device is deleted.
     */
    private ArrayList<String> fullMacs = new ArrayList<>(); //定时已达上限的设备mac

    /**
     * -1 before the first answer and after a failed request, and 0 after any successful response.
     * The add button overwrites it with the size of fullMacs once its checks pass, so any
     * non-negative value means the list was fetched at least once.
     */
    private int loadState = -1; //加载状态

    /**
     * Number of the account's devices that the type helper reports as air conditioners. It is
     * counted once in onCreate, and the add button compares the size of fullMacs against it.
     */
    private int deviceCount = 0;

    // for menu
    private SlideMenu slideMenu;
    /**
     * True while the action-bar button shows the finish text and the adapter is editable.
     * setEditMode keeps this flag in step with the button and the adapter.
     */
    private boolean editMode = false;
    private TextView rightIcon;
    /**
     * initActionBar sets its bounds from its minimum size, which setCompoundDrawables needs in
     * order to draw it.
     */
    private Drawable deleteIcon;
    private Dialog dialog;

    /**
     * Read from the launching intent, false when the extra is absent.
     */
    private boolean isVirtualAirDevice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_info_layout);
        intent = this.getIntent();
        // The scene type is not read from the intent. It is forwarded unchanged when the user adds
        // an appointment.
        sceneType = "4";
        isVirtualAirDevice = intent.getBooleanExtra("isVirtualAirDevice", false);
        // When no SceneData extra is present, the list header falls back to default texts.
        sceneData = (SceneData) intent.getExtras().getSerializable("SceneData");
        userSession = AppPreferences.getInstance(this);
        // initActionBar must run before initListView and refreshList. updateEditState and
        // setEditMode dereference rightIcon, which is only created in initActionBar.
        initActionBar();
        initListView();
        // Once registered, any appointment-changed broadcast triggers a reload until onDestroy
        // removes the receiver.
        registerChangeReceiver();

        // 统计账号下的空调设备数量
        for (UpDevice device: UserManager.getInstance(getContext()).getUser().deviceManager.getAllDevices()) {
            // Devices without a type id are skipped before the type helper is asked. The count is
            // taken once, so devices bound while this screen stays open are not counted until the
            // activity is recreated.
            if (device.getTypeId() != null && DeviceTypeHelper.getInstance().isAirConditionerDevice(device)) {
                deviceCount++;
            }
        }
        // Starts the first load. The add button refuses to open the editor until this request, or
        // a later one, has answered successfully.
        refreshList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports an event each time the screen comes to the foreground, including the first time
        // after onCreate.
        EventReporter.reportClick(getContext(), "5006020001");
    }

    /**
     * Dismisses any dialog already shown so that only one confirmation is on screen. Confirming
     * starts device binding and then dismisses and clears the dialog. A touch outside cancels it
     * without binding.
     */
    private void showBindDeviceDialog() {
        DialogFactory mDialogFactory = new DialogFactory(this);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = mDialogFactory.createConfirmDialog(getString(R.string.bind_device), getString(R.string.string_conform2), new View.OnClickListener() {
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
        startActivity(new Intent(this, BindDeviceActivity.class));
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        // menu
        slideMenu = new SlideMenu(false, false);
        // A single red delete item is added to the swipe menu. Its direction -1 and item position
        // 0 are what onMenuItemClick matches in order to delete a row.
        slideMenu.addMenuItem(new MenuItemBuilder.SwipeMenuItemBuilder()
                .setWidth((int) getResources().getDimension(R.dimen.dimen_right_del_btn_width))
                .setBackground(new ColorDrawable(getResources().getColor(R.color.light_red2)))
                .setText(getString(R.string.string_delete))
                .setTextColor(getResources().getColor(R.color.white))
                .setTextSize(16)
                .setDirection(-1)
                .build());

        addButton = findViewById(R.id.sceneinfo_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporter.reportClick(getContext(), "5006021000");
                // First the list leaves edit mode. With rows present, editing is just turned off;
                // with no rows, the action-bar button is also hidden and disabled.
                if (timingItems != null && timingItems.size() > 0) {
                    if (editMode) {
                        setEditMode(false);
                    }
                } else {
                    updateEditState(false);
                }
                // Non-empty button text means the finish label is still shown. In that case the
                // button text, its drawable and the adapter are put back to the normal state.
                if (rightIcon != null && adapter != null
                        && !TextUtils.isEmpty(rightIcon.getText().toString().trim())) {
                    // 恢复
                    editMode = false;
                    rightIcon.setText("");
                    rightIcon.setCompoundDrawables(null, null, deleteIcon, null);
                    adapter.setEditable(false);
                }

                // Three gates apply in order: the list must have loaded, the account must own at
                // least one air conditioner, and not every such device may already be full.
                if (loadState < 0) {
                    ToastUtils.show(SceneAppointmentActivity.this
                            , SceneAppointmentActivity.this.getString(R.string.failed_to_get_data_please_drop_refresh));
                } else if (deviceCount == 0) {
                    ToastUtils.show(SceneAppointmentActivity.this, SceneAppointmentActivity.this
                            .getString(R.string.unable_to_add_appointment_without_related_device));
                } else {
                    // With deviceCount 2, fullMacs [A, B] gives 2 >= 2 and shows the limit toast,
                    // while fullMacs [A] gives 1 and opens the editor. Storing the size in
                    // loadState keeps it non-negative, so the first gate stays passed.
                    loadState = fullMacs.size();
                    if (loadState > 0 && loadState >= deviceCount) {
                        ToastUtils.show(SceneAppointmentActivity.this, SceneAppointmentActivity.this
                                .getString(R.string.each_device_only_add_5_rc));
                        return;
                    }
                    Intent intent = new Intent(SceneAppointmentActivity.this, SceneAddSetActivity.class);
                    intent.putExtra("scene_type", sceneType);
                    // The MACs of devices that already have five or more tasks travel to the add
                    // screen as the macs extra.
                    intent.putStringArrayListExtra("macs", fullMacs);
                    startActivity(intent);
                }


            }
        });
        headerView = LayoutInflater.from(this).inflate(R.layout.header_scene_info_list, null);
        final ImageView sceneimg = (ImageView) headerView.findViewById(R.id.sceneinfo_img);
        sceneimg.setBackgroundResource(R.drawable.icon_smart_makeappointment_normal);
        headerView.findViewById(R.id.scene_normalcont).setVisibility(View.VISIBLE);
        final TextView sceneinfo_name = (TextView) headerView.findViewById(R.id.sceneinfo_name);
        final TextView sceneinfo_content = (TextView) headerView.findViewById(R.id.sceneinfo_content);
        // Without SceneData, the header shows the generic appointment title and description.
        if (sceneData != null) {
            sceneinfo_name.setText(sceneData.getSceneName());
            sceneinfo_content.setText(sceneData.getSceneDesc());
        } else {
            sceneinfo_name.setText(R.string.home_device_automation_appointment);
            sceneinfo_content.setText(R.string.a_key_week_run_more_convenient);
        }
        // The header takes list position 0, so the click and menu handlers subtract
        // getHeaderViewsCount before indexing timingItems.
        headerView.setEnabled(false);

        listView = (SlideAndDragListView) findViewById(R.id.sceneinfo_listview);
        listView.addHeaderView(headerView);
        // Tapping inside a row's own views closes any swipe menu left open.
        adapter = new SceneAppointmentAdapter(this, timingItems, new SceneAppointmentAdapter.IOnItemViewClickListener() {
            @Override
            public void onListItemViewClick(View view, int position) {
                listView.closeOpenedMenu();
            }
        });
        listView.setMenu(slideMenu);
        listView.setAdapter(adapter);
        listView.setOnListItemClickListener(this);
        listView.setOnMenuItemClickListener(this);
        listView.setOnItemDeleteListener(this);
        listView.setEditDel(true);
        ptrLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        ptrLayout.setLastUpdateTimeRelateObject(this);
        // Pulling down reloads through refreshList, the same path used by the first load and by
        // the change broadcast.
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Whether a pull may start is left to the pull-to-refresh library's default check
                // on the content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Horizontal drags are left to the list's swipe menu instead of moving the refresh header.
        ptrLayout.disableWhenHorizontalMove(true);
    }


    /**
     * 设置删除模式
     */
    private void setEditMode(boolean isDeleteMode) {
        // Entering edit mode swaps the delete drawable for the finish text and makes the adapter
        // editable. Leaving it clears the text, restores the drawable and resets any swiped rows
        // before editing is turned off.
        if (isDeleteMode) {
            editMode = true;
            rightIcon.setText(getString(R.string.string_finish));
            rightIcon.setCompoundDrawables(null, null, null, null);
            if (adapter != null) {
                adapter.setEditable(true);
            }
        } else {
            editMode = false;
            rightIcon.setText("");
            rightIcon.setCompoundDrawables(null, null, deleteIcon, null);
            // The adapter and the list are still null when this runs from initActionBar, which is
            // called before initListView.
            if (adapter != null && listView != null) {
                listView.resetItemState();
                adapter.setEditable(false);
            }
        }
    }

    /**
     * 更新可编辑状态
     */
    private void updateEditState(boolean enabled) {
        // Enabling keeps the current mode but makes the button clickable. Disabling forces normal
        // mode and then also removes the drawable, so the button shows nothing and cannot be
        // pressed; this is how an empty list hides it.
        if (enabled) {
            setEditMode(editMode);
        } else {
            setEditMode(false);
            rightIcon.setText("");
            rightIcon.setCompoundDrawables(null, null, null, null);
        }
        rightIcon.setEnabled(enabled);
    }


    /**
     * 处理删除结果
     */
    private boolean checkDeleteResult(String error) {
        // Returns true when the deletion must not be applied locally. ERROR_TASK_NULL counts as
        // success, so a task already gone on the server is still removed from the list. Only the
        // form error and the other error show a toast; any unlisted code returns true without a
        // message.
        boolean hasDeleteError = true;
        switch (error) {
            case "ERROR_DATA_FORM":
            case "ERROR_OTHER":
                showToast(getString(R.string.string_delete_failed));
                break;
            case "ERROR_OK":
            case "ERROR_TASK_NULL":
                hasDeleteError = false;
                break;
            default:
                break;
        }
        return hasDeleteError;
    }

    /**
     * 删除指定的一条时间
     */
    private void deleteTimingAt(int i) {
        // Out-of-range indexes, such as -1 from a click on the header, are ignored.
        if (i >= 0 && i < timingItems.size()) {
            final TimingSwitchItem item = timingItems.get(i);
            String userId = userSession.getUserId();
            String taskId = item.mTaskId;
            // Without a user id or a task id, no request is sent and nothing is shown.
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(taskId)) {
                showProgressDialog(getString(R.string.cube_ptr_refreshing));
                getTimingManager().deleteWeekTiming(this, userId, taskId, new IUiCallback<DelWeekingTimingResult>() {
                    @Override
                    public void onSuccess(DelWeekingTimingResult result) {
                        stopProgressDialog();
                        if (result != null) {
                            // A non-null retCode is a request-level error and takes precedence
                            // over the result body.
                            if (result.getRetCode() != null) {
                                showToast(ManagerError.getErrorInfo(SceneAppointmentActivity.this, result.getRetCode()));
                            } else {
                                BaseAResult baseAResult = result.getDelWeektimingResult();
                                if (baseAResult != null && !checkDeleteResult(baseAResult.getError())) {
                                    // remove(Object) drops one occurrence of the device's MAC, so
                                    // a device that was full can take a new appointment again. For
                                    // example, five tasks on device A put A in fullMacs, and
                                    // deleting one frees A, even though macs still lists A five
                                    // times until the next load.
                                    fullMacs.remove(item.getDeviceMac());
                                    // The row is removed by the object captured when the request
                                    // started, not by index.
                                    timingItems.remove(item);
                                    adapter.notifyDataSetChanged();
                                    // Removing the last row hides and disables the edit button;
                                    // otherwise the button stays usable in its current mode.
                                    if (timingItems.size() == 0) {
                                        updateEditState(false);
                                    } else {
                                        updateEditState(true);
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(BaseException e) {
                        // The progress dialog opened before the request is closed on failure as
                        // well as on success.
                        stopProgressDialog();
                        showToast(ManagerError.getErrorInfo(SceneAppointmentActivity.this, e.getCode()));
                    }
                });
            }
        }
    }

    /**
     * 初始化ActionBar
     */
    @SuppressLint("InflateParams")
    private void initActionBar() {
        // Replaces the default title with a custom view that holds a back button, the title and
        // the right button that toggles edit mode.
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        String titletxt = "";

        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = mInflater.inflate(R.layout.actionbar_title_layout, null);

        TextView leftview = (TextView) mView.findViewById(R.id.action_title);
        titletxt = getResources().getString(R.string.scene_info);

        leftview.setText(titletxt);

        // rightIcon is given the delete drawable first, but the updateEditState(false) call below
        // hides and disables it until a load produces rows.
        rightIcon = (TextView) mView.findViewById(R.id.right_icon);
        rightIcon.setText("");
        rightIcon.setTextColor(getResources().getColor(R.color.skyblue2));
        deleteIcon = getResources().getDrawable(R.drawable.icon_intelligentscene_delete);
        deleteIcon.setBounds(0, 0, deleteIcon.getMinimumWidth(), deleteIcon.getMinimumHeight());
        rightIcon.setCompoundDrawables(null, null, deleteIcon, null);
        updateEditState(false);

        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditMode(!editMode);
            }
        });

        TextView leftIcon = (TextView) mView.findViewById(R.id.left_icon);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through onBackPressed, so a tap here closes edit mode first when it is
                // on.
                onBackPressed();
            }
        });
        actionBar.setCustomView(mView);
    }

    /**
     * Created on first use and reused for both list requests and delete requests.
     */
    private AirDeviceManager getTimingManager() {
        if (timingManager == null) {
            timingManager = new AirDeviceManager();
        }
        return timingManager;
    }


    /**
     * Taken from the current user on first use. UserManager must have a user at that point, since
     * getUser() is dereferenced directly.
     */
    private DeviceManager getDeviceManager() {
    if (deviceManager == null) {
        deviceManager = UserManager.getInstance(this).getUser().getDeviceManager();
    }
    return deviceManager;
}


    /**
     * 检测开启定时返回结果，如有错，自动提示相关错误提示language
     *
     * @param error
     * @return 是否有错
     */
    private boolean checkOpenTimingError(String error) {
        // Returns false only for ERROR_OK; every other code, listed or not, shows a toast and
        // returns true. Unlisted codes fall back to the generic open-failure message.
        boolean isError = true;
        switch (error) {
            case "ERROR_TIME_INVALID":
                showToast(getString(R.string.string_check_time));
                break;
            case "ERROR_TIME_EXPIRED":
                showToast(getString(R.string.string_open_time_expired));
                break;
            case "ERROR_PERIOD_INVALID":
            case "ERROR_REPEAT_INVALID":
                showToast(getString(R.string.string_check_repeat));
                break;
            case "ERROR_DEV_NULL":
                showToast(getString(R.string.string_device_not_exist));
                break;
            case "ERROR_TIME_CONFILICT":
                showToast(getString(R.string.string_open_time_conflict));
                break;
            case "ERROR_STATUS_INVALID":
                showToast(getString(R.string.string_open_timing_failed));
                break;
            case "ERROR_TASK_NULL":
                showToast(getString(R.string.string_timing_not_exist));
                break;
            case "ERROR_CONFLICT_WITH_SL":
                showToast(getString(R.string.string_time_sleep_open_conflict));
                break;

            case "ERROR_REMOTE_OFFLINE":
                showToast(getString(R.string.string_device_offline));
                break;
            case "ERROR_OTHER":
                showToast(getString(R.string.string_open_timing_failed));
                break;
            case "ERROR_OK":
                isError = false;
                break;
            default:
                showToast(getString(R.string.string_open_timing_failed));
                break;
        }
        return isError;
    }


    /**
     * 检测关闭定时返回结果，如有错，自动提示相关错误提示language
     *
     * @param error
     * @return 是否有错
     */
    private boolean checkCloseTimingError(String error) {
        // Uses the same mapping as for opening, except that the status, other and unknown codes
        // show the close-failure message. There is no sleep-conflict case here, so that code also
        // gets the close-failure message.
        boolean isError = true;
        switch (error) {
            case "ERROR_TIME_INVALID":
                showToast(getString(R.string.string_check_time));
                break;
            case "ERROR_TIME_EXPIRED":
                showToast(getString(R.string.string_open_time_expired));
                break;
            case "ERROR_PERIOD_INVALID":
            case "ERROR_REPEAT_INVALID":
                showToast(getString(R.string.string_check_repeat));
                break;
            case "ERROR_DEV_NULL":
                showToast(getString(R.string.string_device_not_exist));
                break;
            case "ERROR_TIME_CONFILICT":
                showToast(getString(R.string.string_open_time_conflict));
                break;
            case "ERROR_STATUS_INVALID":
                showToast(getString(R.string.string_close_timing_failed));
                break;
            case "ERROR_TASK_NULL":
                showToast(getString(R.string.string_timing_not_exist));
                break;
            case "ERROR_REMOTE_OFFLINE":
                showToast(getString(R.string.string_device_offline));
                break;
            case "ERROR_OTHER":
                showToast(getString(R.string.string_close_timing_failed));
                break;
            case "ERROR_OK":
                isError = false;
                break;
            default:
                showToast(getString(R.string.string_close_timing_failed));
                break;
        }
        return isError;
    }

    /**
     * Looks up the row by adapter position, sets its start flag and redraws. The adapter must hold
     * a row at that position.
     */
    private void setItemStart(boolean start, int position) {
        if (adapter != null) {
            TimingSwitchItem item = adapter.getItemAt(position);
            if (!start) {
                item.setStart(false);
                adapter.notifyDataSetChanged();
            } else {
                item.setStart(true);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * unregisterChangeReceiver sets this to null, so a second call does not try to unregister
     * again.
     */
    private TimingChangeReceiver changeReceiver = new TimingChangeReceiver();

    class TimingChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast reloads the whole list, which also leaves edit mode and shows
            // the progress dialog.
            refreshList();
        }

    }

    @Override
    protected void onDestroy() {
        // The receiver is removed before the activity is torn down, so no later broadcast starts a
        // reload on a destroyed screen.
        unregisterChangeReceiver();
        super.onDestroy();
    }

    /**
     * Leaves edit mode before reloading: an empty list also hides the button, otherwise editing is
     * just switched off. The progress dialog opened here is closed by stopRefresh on every branch
     * of timingCallback.
     */
    private void refreshList() {
        if (timingItems == null || timingItems.size() <= 0) {
            updateEditState(false);
        } else {
            if (editMode) {
                setEditMode(false);
            }
        }
        showProgressDialog(getString(R.string.cube_ptr_refreshing));
        getTimingManager().getWeekTimingList(this, userSession.getUserId(), timingCallback);
    }

    private IUiCallback<GetWeekingTimingResultResult> timingCallback = new IUiCallback<GetWeekingTimingResultResult>() {
        @Override
        public void onSuccess(GetWeekingTimingResultResult result) {
            // Any answer from the server, even one carrying an error, marks the list as loaded for
            // the add button.
            loadState = 0;
            if (result == null) {
                stopRefresh();
            } else {
                if (result.getRetCode() != null) {
                    stopRefresh();
                    String errorDesc = ManagerError.getErrorInfo(SceneAppointmentActivity.this, result.getRetCode());
                    showToast(errorDesc);
                } else {
                    GetWeekingTimingResultResult.GetWeekingTimingResult data = result.getWeekingTimingResult();
                    // Only ERROR_OK leads to conversion. A missing tasklist means there are no
                    // appointments, so the rows are cleared and the button hidden. A missing task
                    // array inside the tasklist leaves the current rows untouched.
                    if (data != null && "ERROR_OK".equals(data.getError())) {

                        if (data.tasklist != null) {
                            List<GetWeekingTimingResultResult.GetWeekingTimingResult.WeekTimingBean> timingList = data.tasklist.getTask();
                            if (timingList != null) {
                                // convert
                                new LoadTimingTask().execute(timingList);
                            } else {
                                stopRefresh();
                            }
                        } else {
                            stopRefresh();
                            timingItems.clear();
                            adapter.notifyDataSetChanged();
                            updateEditState(false);
                        }
                    } else if (data != null) {
                        stopRefresh();
                        showToast(ManagerError.getErrorInfo(SceneAppointmentActivity.this, data.getError()));
                    } else {
                        stopRefresh();
                    }
                }
            }

        }

        @Override
        public void onFailure(BaseException e) {
            // A failed request resets the state to not loaded, so the add button asks for a
            // pull-to-refresh until a later request succeeds.
            loadState = -1;
            stopRefresh();
            showToast(ManagerError.getErrorInfo(SceneAppointmentActivity.this, e.getCode()));
        }
    };

    public void showToast(String des) {
        ToastUtils.show(SceneAppointmentActivity.this, des);
    }

    /**
     * Ends both the pull-to-refresh animation and the progress dialog, so it serves loads started
     * either by a pull or by refreshList directly.
     */
    private void stopRefresh() {
        ptrLayout.refreshComplete();
        stopProgressDialog();

    }

    private void registerChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only this action reaches the receiver.
        filter.addAction("com.talderel.ACTION.scene_appointment_changed");
        registerReceiver(changeReceiver, filter);
    }

    private void unregisterChangeReceiver() {
        if (changeReceiver != null) {
            unregisterReceiver(changeReceiver);
            changeReceiver = null;
        }
    }

    /**
     * doInBackground converts the raw week-timing beans by calling buildTimingItems with the first
     * parameter list. onPostExecute then passes the rows to showResult on the UI thread.
     */
    class LoadTimingTask extends AsyncTask<List<GetWeekingTimingResultResult.GetWeekingTimingResult.WeekTimingBean>, Integer, List<TimingSwitchItem>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Builds one row for each task whose MAC resolves to an AirDevice of the air-conditioner
         * type and whose command JSON has at least one value. Other tasks are skipped, but their
         * MACs still go into macs. Empty input gives an empty list.
         */
        protected List<TimingSwitchItem> buildTimingItems(List<GetWeekingTimingResultResult.GetWeekingTimingResult.WeekTimingBean>... params) {
            List<GetWeekingTimingResultResult.GetWeekingTimingResult.WeekTimingBean> data = params[0];
            List<TimingSwitchItem> items = new ArrayList<>();
            macs.clear();
            for (GetWeekingTimingResultResult.GetWeekingTimingResult.WeekTimingBean temp : data) {
                UpDevice device = getDeviceManager().findDeviceByMac(temp.getMac());
                // The MAC is recorded before any filtering, so the per-device counts include every
                // task the server returned for that MAC.
                macs.add(temp.getMac());
                if (device != null && device instanceof AirDevice) {
                    DeviceItem.DeviceType type = com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.status.DeviceTypeHelper.getDeviceType((AirDevice) device);
                    if (type == DeviceItem.DeviceType.AirCondition) {
                        LogUtil.logVerbose(TAG, "time list item = " + temp.toString());
                        TimingSwitchItem timingItem = new TimingSwitchItem();
                        // Any status other than STOP counts as enabled, while only START marks the
                        // row as started.
                        timingItem.mIsEnable = !"STOP".equals(temp.getStatus());
                        boolean isStart = "START".equals(temp.getStatus());
                        timingItem.setStart(isStart);
                        timingItem.mPeriod = temp.getPeriod();
                        timingItem.mTaskId = temp.getTaskid();
                        timingItem.mTime = temp.getTime();
                        timingItem.mCommand = temp.getCommand();
                        String repeetTemp = temp.getPeriod();
                        if (!TextUtils.isEmpty(repeetTemp)) {
                            String[] repeatWeeks = repeetTemp.split(",");
                            // When repeat is not Y the row reads once, whatever the period says.
                            // For example, period "1,3,5" with repeat Y gives the repeat mark,
                            // then Monday, Wednesday and Friday joined by the separator, while the
                            // same period with repeat N gives once.
                            if (repeatWeeks == null || repeatWeeks.length <= 0 || !"Y".equals(temp.getRepeat())) {
                                timingItem.mRepeat = getString(R.string.string_once);
                            } else {
                                // repeat
                                int len = repeatWeeks.length;
                                // Exactly seven entries read as every day, without checking which
                                // days they are.
                                if (len == 7) {
                                    timingItem.mRepeat = getString(R.string.string_every_day);
                                } else {
                                    StringBuilder repeatDesc = new StringBuilder();
                                    int i = 0;
                                    while (i < len) {
                                        repeatDesc.append(weekdayName(repeatWeeks[i]));
                                        if (i != len - 1) {
                                            repeatDesc.append(getString(R.string.string_repeat_separator));
                                        }
                                        i++;
                                    }


                                    // With a non-empty separator this is empty only when a single
                                    // entry was unrecognised. That case falls back to once.
                                    if (TextUtils.isEmpty(repeatDesc.toString())) {
                                        timingItem.mRepeat = getString(R.string.string_once);
                                    } else {
                                        repeatDesc.insert(0, getString(R.string.string_repeat_mark_in_scene));
                                        timingItem.mRepeat = repeatDesc.toString();
                                    }
                                }
                            }

                        } else {
                            timingItem.mRepeat = getString(R.string.string_once);
                        }

                        String time = temp.getTime();

                        boolean isOpen = false;
                        String tempCommand = temp.getCommand();
                        Gson gson = new Gson();
                        // The command is JSON. A null bean or an empty value list skips the whole
                        // row, not just its description.
                        TimingCommandBean bean = gson.fromJson(tempCommand, TimingCommandBean.class);
                        if (bean != null && bean.value != null && bean.value.size() > 0) {
                            String version;
                            // A device without a version uses an empty string, which matches none
                            // of the version cases and so takes the generic path.
                            if (((AirDevice) device).getVersion() == null) {
                                version = "";
                            } else {
                                version = ((AirDevice) device).getVersion();
                            }
                            List<ValueBean> vbList = bean.value;
                            boolean isValidTiming = false;
                            // Scanning stops at the first value that settles the power state, so
                            // later power values are ignored.
                            for (int h = 0; !isValidTiming && h < vbList.size(); h++) {
                                ValueBean valueB = vbList.get(h);
                                switch (version) {
                                    // For 2.18new, the power state comes only from onOffStatus,
                                    // and continue skips the 202002 check below.
                                    case "2.18new":
                                        switch (valueB.name) {
                                            case "onOffStatus":
                                                try {
                                                    // Boolean.parseBoolean returns true only for "true"
                                                    // in any letter case and returns false for anything
                                                    // else, including null.
                                                    isOpen = Boolean.parseBoolean(valueB.value);
                                                } catch (Exception e) {
                                                }
                                                isValidTiming = true;
                                                break;
                                        }
                                        // 此版本不检查开机命令
                                        continue;
                                    // For 2.18snew, onOffStatus is read the same way, but the loop
                                    // still falls through to the 202002 check.
                                    case "2.18snew":
                                        switch (valueB.name) {
                                            case "onOffStatus":
                                                try {
                                                    isOpen = Boolean.parseBoolean(valueB.value);
                                                } catch (Exception e) {
                                                }
                                                isValidTiming = true;
                                                break;
                                        }
                                        break;
                                }
                                // Every version reaches this check except 2.18new. A value named
                                // 202002 that also holds 202002 means power on, and any value
                                // under that name ends the scan.
                                switch (valueB.name) {
                                    case "202002":
                                        // 开启
                                        String value = valueB.value;

                                        if (!TextUtils.isEmpty(value) && value.equals("202002")) {
                                            isOpen = true;
                                        }
                                        isValidTiming = true;
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // The title is the task time followed by the power-on or power-off
                            // text. Power-off is used when no value turned the device on.
                            timingItem.mTitle = isOpen ? time + getString(R.string.device_power_on) : time + getString(R.string.device_power_off);
                            ClassInfo classinfo = getDeviceManager().findClassInfoByMac(temp.getMac());
                            // 设备名
                            UpDevice userdevice = UserManager.getInstance(getContext()).getUser().deviceManager.findDeviceByMac(temp.getMac());
                            String cityName = null;
                            // The city name stays null when the location has no city code or the
                            // code is not in the local database.
                            String cityCode = userdevice.getCloudDevice().getLocation().getCityCode();
                            if (!TextUtils.isEmpty(cityCode)) {
                                WeatherPointRecord record = DatabaseManager.getInstance(getContext()).findCityByCode(cityCode);
                                if (record != null) {
                                    cityName = record.getPointName();
                                }
                            }

                            String userdeviceName = "";
                            userdeviceName = userdevice.getName();
                            // With class info, the name becomes name(city-class), and a blank name
                            // uses the generic device label. Names longer than four characters are
                            // cut to three characters plus an ellipsis, so "Bedroom" becomes
                            // "Bed…" before formatting. Without class info, only the generic label
                            // is shown.
                            if (classinfo != null) {
                                if (TextUtils.isEmpty(userdeviceName)) {
                                    userdeviceName = String.format("%s(%s-%s)", getString(R.string.device_1), cityName, classinfo.getName());
                                } else {
                                    // 太长的显示...
                                    if (userdeviceName.length() > 4) {
                                        userdeviceName = userdeviceName.substring(0, 3) + "…";
                                    }
                                    userdeviceName = String.format("%s(%s-%s)", userdeviceName, cityName, classinfo.getName());
                                }
                            } else {
                                userdeviceName = getString(R.string.device_1);
                            }
                            timingItem.deviceName = userdeviceName;
                            // Settings are described only for power-on tasks; power-off rows get
                            // an empty description.
                            if (isOpen) {
                                timingItem.commandDesc = buildCommandDesc(bean, (AirDevice) device);
                            } else {
                                timingItem.commandDesc = "";
                            }

                            timingItem.deviceMac = temp.getMac();
                            LogUtil.logVerbose(TAG, "add item");
                            items.add(timingItem);
                        }
                    }
                }
            }
            return items;
        }

        /**
         * Reads mode, temperature and wind from the command values, using the value names of the
         * device's protocol version, then joins the non-empty parts with spaces in that order. A
         * later value with the same name overwrites an earlier one, and names that do not belong
         * to the version are ignored.
         */
        private String buildCommandDesc(TimingCommandBean command, AirDevice device) {
            StringBuilder desc = new StringBuilder();

            String modeDesc = "";
            String tempDesc = "";
            String windDesc = "";
            String version;
            if (device.getVersion() == null) {
                version = "";
            } else {
                version = device.getVersion();
            }

            for (ValueBean vb : command.value) {
                switch (version) {
                    // 2.18 sends the temperature as an offset from 16. Value "8" shows 24 plus the
                    // unit, and "8.7" also shows 24, because the int cast drops the fraction
                    // before 16 is added.
                    case "2.18":
                        switch (vb.name) {
                            case "202005":
                                // SMART is kept when AcMode.instance rejects the value; the
                                // temperature falls back to 26 and the wind to LOW in the same
                                // way.
                                AcMode acMode = AcMode.SMART;
                                try {
                                    acMode = AcMode.instance(vb.value);
                                } catch (IllegalArgumentException e) {
                                    LogUtil.logVerbose(TAG, "getCommandDesc with AcConstV218.VERSION AcConstV218.CmdName.SETTING_MODE e=" + e.getMessage());
                                }
                                modeDesc = modeDesc(acMode);
                                break;
                            case "202003":
                                int hot = 26;
                                try {
                                    float temp = Float.parseFloat(vb.value);
                                    hot = (int) temp + 16;
                                } catch (IllegalArgumentException e) {
                                    LogUtil.logVerbose(TAG, e.getMessage());
                                }
                                tempDesc = hot + getString(R.string.temperature_unit);
                                break;
                            case "202007":
                                AcWind acWind = AcWind.LOW;
                                try {
                                    acWind = AcWind.instance(vb.value);
                                } catch (IllegalArgumentException e) {
                                    LogUtil.logVerbose(TAG, e.getMessage());
                                }
                                windDesc = windDesc(acWind);
                                break;
                            default:
                                break;
                        }
                        break;
                    // 2.18new uses named fields and also adds 16, and both branches of the
                    // heat-pump check give the same result. When parsing fails, the temperature
                    // stays at 26 and the default mode or wind is kept.
                    case "2.18new":
                        switch (vb.name) {
                            case "operationMode":
                                AcMode newAcMode = AcMode.SMART;
                                try {
                                    newAcMode = AcMode.getNew218AcMode(vb.value);
                                } catch (IllegalArgumentException e) {
                                    LogUtil.logVerbose(TAG, "getCommandDesc with AcConstV218.VERSION AcConstV218.CmdName.SETTING_MODE e=" + e.getMessage());
                                }
                                modeDesc = modeDesc(newAcMode);
                                break;
                            case "targetTemperature":
                                int newAcHot = 26;
                                try {
                                    newAcHot = DeviceTypeHelper.getInstance().isHeatPumpId(device.getTypeId())
                                            ? (int) Float.parseFloat(vb.value) + 16
                                            : (int) Float.parseFloat(vb.value) + 16;
                                } catch (IllegalArgumentException e) {
                                }
                                tempDesc = newAcHot + getString(R.string.temperature_unit);
                                break;
                            case "windSpeed":
                                AcWind newAcWind = AcWind.LOW;
                                try {
                                    newAcWind = AcWind.getNew218AcWind(vb.value);
                                } catch (IllegalArgumentException e) {
                                }
                                windDesc = windDesc(newAcWind);
                                break;
                            default:
                                break;
                        }
                        break;
                    // 2.18snew takes the temperature as sent, so "24.5" shows 24, with 26 when
                    // parsing fails.
                    case "2.18snew":
                        switch (vb.name) {
                            case "operationMode":
                                AcMode newAcsMode = AcMode.SMART;
                                try {
                                    newAcsMode = AcMode.getNew218SAcMode(vb.value);
                                } catch (IllegalArgumentException e) {
                                    LogUtil.logVerbose(TAG, "getCommandDesc with AcConstV218.VERSION AcConstV218.CmdName.SETTING_MODE e=" + e.getMessage());
                                }
                                modeDesc = modeDesc(newAcsMode);
                                break;
                            case "targetTemperature":
                                int newAcsTemp;
                                try {
                                    newAcsTemp = DeviceTypeHelper.getInstance().isHumidifierId(device.getTypeId())
                                            ? (int) Float.parseFloat(vb.value)
                                            : (int) Float.parseFloat(vb.value);
                                } catch (IllegalArgumentException e) {
                                    LogUtil.logVerbose(TAG, e.getMessage());
                                    newAcsTemp = 26;
                                }
                                tempDesc = newAcsTemp + getString(R.string.temperature_unit);
                                break;
                            case "windSpeed":
                                AcWind newAcsWind = AcWind.LOW;
                                try {
                                    newAcsWind = AcWind.getNew218SAcWind(vb.value);
                                } catch (IllegalArgumentException e) {
                                    LogUtil.logVerbose(TAG, e.getMessage());
                                }
                                windDesc = windDesc(newAcsWind);
                                break;
                            default:
                                break;
                        }
                        break;
                    // Any other version, including a device with no version, uses the 20200D,
                    // 20200E and 20200F names and shows the temperature as sent.
                    default:
                        switch (vb.name) {
                            case "20200D":
                                AcMode acMode = AcMode.SMART;
                                try {
                                    acMode = AcMode.instance(vb.value);
                                } catch (IllegalArgumentException e) {
                                    LogUtil.logVerbose(TAG, "getCommandDesc with AcConst.VERSION AcConst.CmdName.SETTING_MODE e=" + e.getMessage());
                                }
                                modeDesc = modeDesc(acMode);
                                break;
                            case "20200E":
                                int hot = 26;
                                try {
                                    float temp = Float.parseFloat(vb.value);
                                    hot = (int) temp;
                                } catch (IllegalArgumentException e) {
                                    LogUtil.logVerbose(TAG, e.getMessage());
                                }
                                tempDesc = hot + getString(R.string.temperature_unit);
                                break;
                            case "20200F":
                                AcWind acWind = AcWind.LOW;
                                try {
                                    acWind = AcWind.instance(vb.value);
                                } catch (IllegalArgumentException e) {
                                    LogUtil.logVerbose(TAG, e.getMessage());
                                }
                                windDesc = windDesc(acWind);
                                break;
                            default:
                                break;
                        }

                        break;
                }
            }


            // The result reads mode, space, temperature, space, wind. A missing part is simply
            // left out, so with no matching values the description is empty.
            if (!TextUtils.isEmpty(modeDesc)) {
                desc.append(modeDesc);
                desc.append(" ");
            }

            if (!TextUtils.isEmpty(tempDesc)) {
                desc.append(tempDesc);
                desc.append(" ");
            }

            if (!TextUtils.isEmpty(windDesc)) {
                desc.append(windDesc);
            }

            return desc.toString();
        }

        /**
         * Maps a wind level to the resource array only when the array has exactly four entries, in
         * the order HIGH, MEDIUM, LOW, AUTOMATIC. Any other level or array size keeps the low-wind
         * string.
         */
        private String windDesc(AcWind acWind) {
            String windDesc = "";
            String[] windItems = getResources().getStringArray(R.array.scene_kt_fan_speed);
            windDesc = getString(R.string.low_wind);
            if (windItems != null && windItems.length == 4) {
                if (AcWind.HIGH.equals(acWind)) {
                    windDesc = windItems[0];
                } else if (AcWind.MEDIUM.equals(acWind)) {
                    windDesc = windItems[1];
                } else if (AcWind.LOW.equals(acWind)) {
                    windDesc = windItems[2];
                } else if (AcWind.AUTOMATIC.equals(acWind)) {
                    windDesc = windItems[3];
                }
            }
            return windDesc;
        }

        /**
         * Needs exactly five entries, ordered REFRIGERATE, HEATING, DEHUMIDIFY, BLOWING, then
         * SMART or PMV, which share the last entry. Any other mode or array size keeps the PMV
         * string.
         */
        private String modeDesc(AcMode acMode) {
            String modeDesc = getString(R.string.string_pmv);
            String[] modeItems = getResources().getStringArray(R.array.scene_kt_product_function);
            if (modeItems != null && modeItems.length == 5) {
                if (AcMode.REFRIGERATE.equals(acMode)) {
                    modeDesc = modeItems[0];
                } else if (AcMode.HEATING.equals(acMode)) {
                    modeDesc = modeItems[1];
                } else if (AcMode.DEHUMIDIFY.equals(acMode)) {
                    modeDesc = modeItems[2];
                } else if (AcMode.BLOWING.equals(acMode)) {
                    modeDesc = modeItems[3];
                } else if (AcMode.SMART.equals(acMode) || AcMode.PMV.equals(acMode)) {
                    modeDesc = modeItems[4];
                }
            }
            return modeDesc;
        }

        /**
         * Day codes "1" to "7" map to Monday through Sunday. Anything else, including a padded
         * code such as " 2", gives an empty string.
         */
        String weekdayName(String input) {
            String week = "";
            switch (input) {
                case "1":
                    week = getString(R.string.string_general_week_monday);
                    break;
                case "2":
                    week = getString(R.string.string_general_week_tuesday);
                    break;
                case "3":
                    week = getString(R.string.string_general_week_wednesday);
                    break;
                case "4":
                    week = getString(R.string.string_general_week_thursday);
                    break;
                case "5":
                    week = getString(R.string.string_general_week_friday);
                    break;
                case "6":
                    week = getString(R.string.string_general_week_saturday);
                    break;
                case "7":
                    week = getString(R.string.string_general_week_sunday);
                    break;
            }
            return week;
        }

        /**
         * Runs on the UI thread. It rebuilds fullMacs from macs after swapping in the new
         * rows.
         */
        protected void showResult(List<TimingSwitchItem> result) {
            // Cleared first, so no MAC from the previous load survives into this one.
            fullMacs.clear();
            if (result != null && result.size() >= 0) {
                // The old list is emptied before the field is pointed at the new one, and the
                // adapter receives the new list through setItems.
                timingItems.clear();
                timingItems = result;
                adapter.setItems(timingItems);

                // 如果有5条或5条以上相同的数据  就添加到selectedMacs
                for (String currentmac : macs) {
                    // Five or more tasks for a MAC mark that device as full. The inner loop only
                    // checks whether the MAC is already listed, so each full device is added once.
                    // For example, macs [A, A, A, A, A, B] yields fullMacs [A], and B, with one
                    // task, stays out.
                    if (Collections.frequency(macs, currentmac) >= 5) {
                        boolean isfound = false;
                        for (int the = 0; the < fullMacs.size(); the++) {
                            if (fullMacs.get(the).equals(currentmac)) {
                                isfound = true;
                                break;
                            } else if (the == fullMacs.size() - 1) {
                                if (!fullMacs.get(the).equals(currentmac)) {
                                    break;
                                }
                            }
                        }
                        if (!isfound) {
                            fullMacs.add(currentmac);
                        }
                    }
                }
            }

            // The edit button becomes usable only when the new list has rows.
            if (timingItems.size() == 0) {
                updateEditState(false);
            } else {
                updateEditState(true);
            }

            super.onPostExecute(result);
            // Closing the refresh indicator and the progress dialog comes last, after the rows and
            // the button state are updated.
            stopRefresh();
        }

        @Override
        protected List<TimingSwitchItem> doInBackground(List<GetWeekingTimingResultResult.GetWeekingTimingResult.WeekTimingBean>... params) {
            // Runs off the UI thread, so buildTimingItems must not touch views.
            return buildTimingItems(params);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(List<TimingSwitchItem> result) {
            showResult(result);
        }
    }

    @Override
    public void onBackPressed() {
        // With rows present and edit mode on, back only leaves edit mode. Otherwise it leaves the
        // screen, after hiding the button if the list is empty.
        if (timingItems == null || timingItems.size() <= 0) {
            updateEditState(false);
        } else {
            if (editMode) {
                setEditMode(false);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onItemDelete(View view, int position) {
    }

    @Override
    public int onMenuItemClick(View view, int position, int itemId, int direction) {
        // Direction -1 and item 0 are the delete item built in initListView. The list position
        // counts the header, so with one header, position 1 deletes timingItems[0].
        switch (direction) {
            case -1:
                switch (itemId) {
                    case 0:
                        EventReporter.reportClick(getContext(), "5006022002");
                        deleteTimingAt(position - listView.getHeaderViewsCount());
                        break;
                }
        }
        return 0;
    }

    @Override
    public void onListItemClick(View v, int position) {
        // Rows are not opened while edit mode is on.
        if (!editMode) {
            position = position - listView.getHeaderViewsCount();
            // Subtracting the header turns a click on the header into -1, which this check
            // rejects.
            if (timingItems != null && position > -1 && timingItems.size() > position) {
                EventReporter.reportClick(getContext(), "5006022003");
                // Opens the detail screen in update mode, passing the row's MAC and the row
                // itself.
                Intent intent = new Intent(SceneAppointmentActivity.this, TimingDetailsActivity.class);
                intent.putExtra("device_mac", timingItems.get(position).getDeviceMac());
                intent.putExtra("type", "update");
                intent.putExtra("item", timingItems.get(position));
                startActivity(intent);
            }
        }
    }
}
