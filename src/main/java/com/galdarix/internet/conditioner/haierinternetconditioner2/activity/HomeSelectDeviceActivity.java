/*
 * Shows the devices of every group in one list, marks those of the current group, and lets the
 * user move a device into or out of that group, rename the group or delete it. The group name and
 * id come from the launching intent. setUIData rebuilds the adapter from the application's group
 * list, finding the current group by name. Item clicks and the name label and delete button start
 * asynchronous tasks that send change-class, rename or delete requests. Their onPostExecute
 * callbacks update fields and the shared refresh flag, and a successful move starts a device
 * reload whose completion callback calls setUIData again; clickedIndex and isAllDeviceInSysGroup
 * carry state from a click to the move task's result.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.HomeSelectDeviceListAdapter;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.DeviceWarnContentBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ChangeClassNameRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ChangeClassRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.DeleteClassRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.ChangeClassNameResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.ChangeClassResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.DeleteClassResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;

/**
 * Screen for managing one device group. initView must run before initData, because setUIData
 * writes into the views that initView looks up.
 */
public class HomeSelectDeviceActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    private TextView textView_backTitle_centerText,// 标题
            textView_home_devicesGroup_groupName;// 设备分组名称
    private Button button_home_selectDevice_deleteGroup;  // 删除分组
    private ListView listView_home_devicesGroup_devices;// 内容列表

    /**
     * A new adapter is created on every setUIData call, so the selection and warning state of the
     * old one are dropped.
     */
    private HomeSelectDeviceListAdapter listAdapter;
    // 当前的分组对象
    private LocalGroupBean localGroupBean;
    // 分组名称
    private String groupNameString;
    // 分组id
    private String groupIdString;
    // 是默认分组
    private boolean isSystempGroup = false;
    //是否移动了所有设备到系统分组
    private boolean isAllDeviceInSysGroup = false;
    // 选中的设备
    private int clickedIndex = -1;

    /**
     * Read from the intent extra. When true, setUIData gives the matched group's alarm map to the
     * adapter.
     */
    private boolean isNeedRefreshWarn = false;


    /**
     * The same page label is used here and in onPause so that the start and end events form a
     * pair.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UmengUtils.pageStart(this, "匹配设备");
    }


    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.pageEnd(this, "匹配设备");
    }


    /**
     * Only RESULT_OK with request code 304 is handled, and 304 is the code toEditName uses. A null
     * intent sends an empty name to the rename request, and any other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 304:
                    requestChangeClassName(null == data ? ""
                            : data.getStringExtra("input_text"));
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Only inflates the layout. Views are looked up in initView and the data is filled in by
     * initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_select_device);
    }


    @Override
    protected void initView() {
        textView_backTitle_centerText = (TextView) findViewById(R.id.textView_backTitle_centerText);
        textView_home_devicesGroup_groupName = (TextView) findViewById(R.id.textView_home_devicesGroup_groupName);
        button_home_selectDevice_deleteGroup = (Button) findViewById(R.id.button_home_selectDevice_deleteGroup);
        listView_home_devicesGroup_devices = (ListView) findViewById(R.id.listView_home_devicesGroup_devices);
    }


    /**
     * If the "devices_groupName" extra is missing, groupNameString is null, and setUIData then
     * builds an empty list with no selection.
     */
    @Override
    protected void initData() {
        textView_backTitle_centerText
                .setText(R.string.string_home_devicesGroup_title);
        Intent intent = getIntent();
        groupNameString = intent.getStringExtra("devices_groupName");
        groupIdString = intent.getStringExtra("devices_groupId");
        isNeedRefreshWarn = intent.getBooleanExtra("boolean_show_warn", false);
        setUIData();
    }


    @Override
    protected void setListener() {
        listView_home_devicesGroup_devices.setOnItemClickListener(this);
    }


    /**
     * Tapping the name label opens the name editor only for a group that is not the system group.
     * The delete button and the title back button are also handled here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_home_devicesGroup_groupName:
                if (!isSystempGroup) {
                    toEditName();
                }
                break;
            case R.id.button_home_selectDevice_deleteGroup:
                deleteGroup();
                break;
            case R.id.imageButton_backTitle_back:
                closeActivity();
                break;
        }
    }


    /**
     * A back key-down goes through closeActivity, the same path as the title back button, and
     * reports the key as consumed. Every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            closeActivity();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    /**
     * A selected row is a device that is in this group now, so tapping it moves the device out to
     * "My Home". An unselected row is moved into this group. In both cases the device's current
     * group is counted first, and if it would be left with no devices, the user has to confirm
     * before the request is sent.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            final int position, long id) {
        if (null != listAdapter) {
            final DeviceSettings settings = listAdapter.getItem(position);
            if (null != settings && null != settings.device) {
                // 当该项已经被选择
                if (listAdapter.isSelected(position)) {
                    if (isSystempGroup) {
                        // 当位于默认分组时，给出不可执行的提示
                        ToastAlone
                                .showToast(
                                        this,
                                        R.string.string_toast_notAllowedRemoveFromeDefaultGroup,
                                        Toast.LENGTH_SHORT);
                    } else {
                        // 判断该设备所在组设备数量
                        final String macString = settings.device.mac;
                        // The group is found by the device's mac. If no group is found, or it has
                        // no settings list, the tap does nothing.
                        final LocalGroupBean currentBean = HaierApplication
                                .getIntenst().getDeviceGroupByDeviceMac(
                                        macString);
                        if (null != currentBean
                                && null != currentBean.deviceSettings) {
                            // Only entries with a non-null device are counted. For example, [d1,
                            // null, d2] gives 2, so the move goes ahead without a dialog.
                            int count = 0;
                            for (DeviceSettings deviceSettings : currentBean.deviceSettings) {
                                if (null != deviceSettings
                                        && null != deviceSettings.device) {
                                    count = count + 1;
                                }
                            }
                            // More than one device means the group still holds at least one device
                            // after the move.
                            if (count > 1) {
                                clickedIndex = position;
                                // The device's current group id is the source, and "My Home" is
                                // passed as both the target id and the target name.
                                // requestChangeClass then turns this into a request that carries
                                // only the source id.
                                requestChangeClass(macString, settings.groupId,
                                        "My Home",
                                        "My Home");
                            } else {
                                // 弹出提示
                                new AlertDialog.Builder(this)
                                        .setTitle(
                                                R.string.string_home_deleteAllDeviceInGroup_infoTitle)
                                        .setMessage(
                                                R.string.string_home_deleteAllDeviceInGroup_infoQuerty)
                                        .setPositiveButton(
                                                R.string.string_general_query,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        // The flag is set only on this path, where the last
                                                        // device leaves the group shown here, so that the
                                                        // result handler switches the screen to the default
                                                        // group.
                                                        isAllDeviceInSysGroup = true;
                                                        clickedIndex = position;
                                                        requestChangeClass(
                                                                macString,
                                                                settings.groupId,
                                                                "My Home",
                                                                "My Home");
                                                    }
                                                })
                                        .setNegativeButton(
                                                R.string.string_general_cancel,
                                                null).show();
                            }
                        }
                    }
                } else {
                    // The device belongs to another group and is being moved into this one, using
                    // the id and name held by this screen.
                    final String macString = settings.device.mac;
                    LocalGroupBean currentBean = HaierApplication.getIntenst().getDeviceGroupByDeviceMac(macString);
                    if (null != currentBean
                            && null != currentBean.deviceSettings) {
                        int count = 0;
                        for (DeviceSettings deviceSettings : currentBean.deviceSettings) {
                            if (null != deviceSettings
                                    && null != deviceSettings.device) {
                                count = count + 1;
                            }
                        }
                        // The same count rule applies here, but to the device's current group, not
                        // to this one.
                        if (count > 1) {
                            clickedIndex = position;
                            requestChangeClass(macString, settings.groupId,
                                    groupIdString, groupNameString);
                        } else {
                            // 弹出提示
                            new AlertDialog.Builder(this)
                                    .setTitle(
                                            R.string.string_home_deleteAllDeviceInGroup_infoTitle)
                                    .setMessage(
                                            R.string.string_home_deleteAllDeviceInGroup_infoQuerty)
                                    .setPositiveButton(
                                            R.string.string_general_query,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    // isAllDeviceInSysGroup is left unchanged because
                                                    // this screen keeps showing its own group, even
                                                    // though the source group becomes empty.
                                                    clickedIndex = position;
                                                    requestChangeClass(
                                                            macString,
                                                            settings.groupId,
                                                            groupIdString,
                                                            groupNameString);
                                                }
                                            })
                                    .setNegativeButton(
                                            R.string.string_general_cancel,
                                            null).show();
                        }
                    }
                }
            }
        }
    }


    /**
     * Called when a device reload finishes. This includes the reload started by ChangeClassTask.
     * Both progress dialogs are closed, then the list is rebuilt using the current
     * groupNameString, which may have just been switched to "My Home".
     */
    @Override
    public void onReloadUserDevicesComplete(
            ArrayList<LocalGroupBean> localGroupBeans) {
        super.onReloadUserDevicesComplete(localGroupBeans);
        HaierApplication.getIntenst().dismissProgressDialog();
        dismissLoadingDialog();
        // 刷新设备列表
        setUIData();
    }

    /**
     * 适配列表UI界面
     */
    private void setUIData() {
        // The adapter is attached before it is filled, and the selection set is given to it before
        // the rows are added at the end of this method.
        listAdapter = new HomeSelectDeviceListAdapter(this);
        listView_home_devicesGroup_devices.setAdapter(listAdapter);
        // 被选中的项 由groupName匹配获得
        HashSet<Integer> selectedIndex = new HashSet<Integer>();
        ArrayList<LocalGroupBean> localGroupBeans = HaierApplication
                .getIntenst().getDeviceGroupArrayList();
        ArrayList<DeviceSettings> deviceSettings = new ArrayList<DeviceSettings>();
        if (null != localGroupBeans &&
                !TextUtils.isEmpty(groupNameString)) {
            // A running row position across all groups, so that selected indices line up with the
            // combined deviceSettings list.
            int i = 0;
            boolean isSelectGroup;
            for (LocalGroupBean localGroupBean : localGroupBeans) {
                if (null != localGroupBean) {
                    isSelectGroup = false;
                    // Groups are matched by name, not by id. If two groups share the name, the
                    // devices of both are selected and localGroupBean ends up as the last one.
                    if (groupNameString.equals(localGroupBean.name)) {
                        isSelectGroup = true;
                        this.localGroupBean = localGroupBean;
                        if (isNeedRefreshWarn) {
                            // 获取告警
                            HashMap<String, DeviceWarnContentBean> warnHashMap = null;
                            if (localGroupBean != null) {
                                warnHashMap = localGroupBean.getDeviceAlarmHashMap();
                            }
                            if (listAdapter != null) {
                                listAdapter.setWarnHashMap(warnHashMap);
                            }
                        }
                    }
                    // A group with a null settings list adds no rows and does not move i forward,
                    // which keeps the indices in line with the rows actually added.
                    if (null != localGroupBean.deviceSettings) {
                        int n = localGroupBean.deviceSettings.size();
                        for (int j = 0; j < n; j++) {
                            if (isSelectGroup) {
                                selectedIndex.add(i);
                            }
                            i++;
                        }
                        deviceSettings.addAll(localGroupBean.deviceSettings);
                    }
                }
            }
        }
        // 更新组名
        if ("My Home"
                .equals(groupNameString)) {
            // 当分组名称与默认组名相同时，设置特殊组名，且不能被修改
            isSystempGroup = true;
            textView_home_devicesGroup_groupName
                    .setText(R.string.string_general_sys_group_name);
        } else {
            textView_home_devicesGroup_groupName.setText(groupNameString);
        }
        // 当该组为默认分组时，不显示“删除组”功能
        if (isSystempGroup) {
            button_home_selectDevice_deleteGroup.setVisibility(View.GONE);
        } else {
            button_home_selectDevice_deleteGroup.setVisibility(View.VISIBLE);
        }
        listAdapter.setSelectedIndex(selectedIndex);
        listAdapter.addListBottom(deviceSettings);
    }


    /***
     * 删除组
     */
    private void deleteGroup() {
        if (null != localGroupBean) {
            DeleteClassTask deleteClassTask = new DeleteClassTask(this);
            DeleteClassRequest.DeleteClassDataBean deleteClassDataBean =
                    new DeleteClassRequest.DeleteClassDataBean(
                            localGroupBean.id);
            DeleteClassRequest deleteClassRequest = new DeleteClassRequest(deleteClassDataBean);
            deleteClassTask.execute(deleteClassRequest);
        }
    }


    /**
     * 删除分组逻辑
     */
    class DeleteClassTask extends
            HaierAirAsyncTask<DeleteClassRequest, String, DeleteClassResult> {

        public DeleteClassTask(Activity activity) {
            super(activity);
        }

        @Override
        protected DeleteClassResult doInBackground(
                DeleteClassRequest... params) {
            // Stays null when there are no parameters, on an HTTP or JSON error, or on the
            // network-library exception. Only the last of these is shown to the user through
            // showNetErrorMessage. A null result leads to the failure toast.
            DeleteClassResult deleteClassResult = null;
            try {
                if (null != params && params.length > 0) {
                    deleteClassResult = HaierAirNetLib.getInstance(getApplicationContext())
                            .deleteClass(params[0], HaierApplication.getIntenst().getUserId_2());
                }
            } catch (HttpRequestException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HaierNetException e) {
                showNetErrorMessage(e);
            }
            return deleteClassResult;
        }


        /**
         * Success means the error field is exactly "ERROR_OK". A missing result or a missing inner
         * object counts as failure and leaves the screen open.
         */
        @Override
        protected void onPostExecute(DeleteClassResult result) {
            super.onPostExecute(result);
            if (null != result
                    && null != result.del_class_result
                    && "ERROR_OK"
                    .equals(result.del_class_result.error)) {
                ToastAlone
                        .showToast(
                                HomeSelectDeviceActivity.this,
                                R.string.string_views_home_deleteClassNameSuccess,
                                Toast.LENGTH_SHORT);
                RunningDataUtil.isNeedRefreshPagerViews = true;
                finish();
            } else {
                ToastAlone
                        .showToast(
                                HomeSelectDeviceActivity.this,
                                R.string.string_views_home_deleteClassNameFail,
                                Toast.LENGTH_SHORT);
            }
        }
    }


    /**
     * Opens the text-input screen with hint, label, title and confirm text. The request code 304
     * must match the case handled in onActivityResult.
     */
    private void toEditName() {
        Intent intent = new Intent(this, InputTextActivity.class);
        intent.putExtra("hint_info", getString(R.string.string_inputText_hintInputFiveMax));
        intent.putExtra("left_info", getString(R.string.string_inputText_titleGroupName));
        intent.putExtra("title", getString(R.string.string_inputText_titleGroupName));
        intent.putExtra("title_right_text", getString(R.string.string_inputText_query));
        startActivityForResult(intent, 304);
    }


    /**
     * 请求修改分组名称
     *
     * @param classNameString
     */
    private void requestChangeClassName(String classNameString) {
        if (null != localGroupBean) {
            ChangeClassNameTask task = new ChangeClassNameTask(this);
            ChangeClassNameRequest.ChangeClassNameClassBean classInfo =
                    new ChangeClassNameRequest.ChangeClassNameClassBean(
                            localGroupBean.id, classNameString);
            ChangeClassNameRequest.ChangeClassNameDataBean changeClassDataBean =
                    new ChangeClassNameRequest.ChangeClassNameDataBean(
                            classInfo);
            ChangeClassNameRequest changeClassNameRequest =
                    new ChangeClassNameRequest(changeClassDataBean);
            task.execute(changeClassNameRequest);
        }
    }

    /**
     * 修改分组名称逻辑
     */
    class ChangeClassNameTask
            extends
            HaierAirAsyncTask<ChangeClassNameRequest, String, ChangeClassNameResult> {

        /**
         * Written in doInBackground from the request's class info and read in onPostExecute. It
         * stays null if any part of that chain is null.
         */
        private String classNameString;


        public ChangeClassNameTask(Activity activity) {
            super(activity);
        }

        /**
         * The new name is taken from the request before the network call, so it is available to
         * onPostExecute even when the call throws.
         */
        @Override
        protected ChangeClassNameResult doInBackground(
                ChangeClassNameRequest... params) {
            ChangeClassNameResult changeClassNameResult = null;
            try {
                if (null != params && params.length > 0) {
                    if (null != params[0]
                            && null != params[0].change_classname
                            && null != params[0].change_classname.classinfo) {
                        classNameString = params[0].change_classname.classinfo.name;
                    }
                    changeClassNameResult = HaierAirNetLib.getInstance(getApplicationContext())
                            .changeClassname(params[0], HaierApplication.getIntenst().getUserId_2());
                }
            } catch (HttpRequestException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HaierNetException e) {
                showNetErrorMessage(e);
            }
            return changeClassNameResult;
        }


        @Override
        protected void onPostExecute(ChangeClassNameResult result) {
            super.onPostExecute(result);
            // When the task's exception field is set, its message is shown and the result is not
            // examined at all.
            if (null != exception) {
                ToastAlone.showToast(HomeSelectDeviceActivity.this, exception,
                        Toast.LENGTH_SHORT);
            } else {
                if (null != result
                        && null != result.change_classname_result
                        && "ERROR_OK"
                        .equals(result.change_classname_result.error)) {
                    ToastAlone
                            .showToast(
                                    HomeSelectDeviceActivity.this,
                                    R.string.string_views_home_changClassNameSuccess,
                                    Toast.LENGTH_SHORT);
                    RunningDataUtil.isNeedRefreshPagerViews = true;
                    // The in-memory group and groupNameString are updated with the new name, so a
                    // later reload that matches by name finds this group.
                    groupNameString = classNameString;
                    textView_home_devicesGroup_groupName.setText(classNameString);
                    // 更新设备适配器的组名
                    if (null != listAdapter && null != localGroupBean
                            && null != localGroupBean.deviceSettings) {
                        // Every non-null setting in the matched group gets the new name, and the
                        // adapter is then told to redraw.
                        for (DeviceSettings deviceSettings : localGroupBean.deviceSettings) {
                            if (null != deviceSettings) {
                                deviceSettings.groupName = classNameString;
                            }
                        }
                        listAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastAlone
                            .showToast(
                                    HomeSelectDeviceActivity.this,
                                    R.string.string_views_home_changClassNameFail,
                                    Toast.LENGTH_SHORT);
                }
            }
        }
    }


    /**
     * 修改设备所在分组逻辑
     *
     * @param macString   当前设备mac地址
     * @param after_id 将要设置的分组id
     */
    private void requestChangeClass(String macString, String before_id,
                                    String after_id, String after_name) {
        ChangeClassRequest.ChangeClassDataBean changeClassDataBean = new ChangeClassRequest.ChangeClassDataBean();
        // 检验分组名称/ID
        if ("My Home".equals(before_id)
                && TextUtils.isEmpty(after_id) && !TextUtils.isEmpty(after_name)) {
            before_id = null;
        }
        // The source is the default group and a target id is given, so the target id alone
        // identifies the move.
        if ("My Home".equals(before_id)
                && !TextUtils.isEmpty(after_id)) {
            before_id = null;
            after_name = null;
        }
        if (!"My Home".equals(before_id)
                && !"My Home".equals(after_id)
                && TextUtils.isEmpty(after_id)) {
            TextUtils.isEmpty(after_name);
        }
        // Both ids name normal groups, so the target name is not needed.
        if (!"My Home".equals(before_id)
                && !"My Home".equals(after_id)
                && !TextUtils.isEmpty(after_id)
                && !TextUtils.isEmpty(before_id)) {
            after_name = null;
        }
        // Moving into the default group sends only the source id, with no target id or name.
        if ("My Home".equals(after_id)
                && !TextUtils.isEmpty(before_id)) {
            after_id = null;
            after_name = null;
        }
        changeClassDataBean.after_id = after_id;
        changeClassDataBean.after_name = after_name;
        changeClassDataBean.before_id = before_id;
        changeClassDataBean.mac = macString;

        ChangeClassRequest changeClassRequest = new ChangeClassRequest(
                changeClassDataBean);

        ChangeClassTask changeClassTask = new ChangeClassTask(this);
        changeClassTask.execute(changeClassRequest);
    }

    /**
     * Sends the move request and handles its result. On success it may switch the screen to the
     * default group and then starts a device reload.
     */
    class ChangeClassTask extends
            HaierAirAsyncTask<ChangeClassRequest, String, ChangeClassResult> {

        public ChangeClassTask(Activity activity) {
            super(activity);
        }

        @Override
        protected ChangeClassResult doInBackground(
                ChangeClassRequest... params) {
            // Same error handling as DeleteClassTask: a null result on failure, and only the
            // network-library exception is shown to the user.
            ChangeClassResult changeClassResult = null;
            try {
                if (null != params && params.length > 0) {
                    changeClassResult = HaierAirNetLib.getInstance(getApplicationContext())
                            .changeClass(params[0], HaierApplication.getIntenst().getUserId_2());
                }
            } catch (HttpRequestException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HaierNetException e) {
                showNetErrorMessage(e);
            }
            return changeClassResult;
        }


        @Override
        protected void onPostExecute(ChangeClassResult result) {
            // Only the error value "ERROR_OK" counts as success, as in the delete and rename
            // tasks. A null result or a missing inner object counts as failure.
            super.onPostExecute(result);
            // Only the error value "ERROR_OK" counts as success, as in the delete and rename tasks.
            if (null != result && null != result.change_class_result
                    && "ERROR_OK".equals(result.change_class_result.error)) {
                RunningDataUtil.isNeedRefreshPagerViews = true;
                ToastAlone
                        .showToast(
                                HomeSelectDeviceActivity.this,
                                R.string.string_toast_settings_manageDevice_changeClassSuccess,
                                Toast.LENGTH_SHORT);
                // 如果移除本分组的最后一台设备，则将自动将此设备加入到系统分组
                if (isAllDeviceInSysGroup) {
                    // The group is now empty, so both name and id are set to "My Home". The reload
                    // then matches the default group, and setUIData marks the screen as the system
                    // group.
                    isAllDeviceInSysGroup = false;
                    groupNameString = "My Home";
                    groupIdString = "My Home";
                }
                // The reload is started first, then clickItem is called on the adapter that exists
                // at this moment. The reload's completion callback later replaces that adapter
                // through setUIData.
                if (-1 != clickedIndex && null != listAdapter) {
                    // 重新加载数据
                    reloadUserDevicesData();
                    // 选中
                    listAdapter.clickItem(clickedIndex);
                }
            } else {
                ToastAlone
                        .showToast(
                                HomeSelectDeviceActivity.this,
                                R.string.string_toast_settings_manageDevice_changeClassFail,
                                Toast.LENGTH_SHORT);
            }
            // Cleared on success and on failure alike, so that a later result never acts on a
            // stale position.
            clickedIndex = -1;
        }

    }


    /**
     * 关闭当前Activity
     */
    private void closeActivity() {
        // 结束本页面
        finish();
    }

}
