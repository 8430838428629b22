/*
 * Shows the sleep curves available for one device or a device group, and lets the user switch each
 * curve on or off from its row. loadData requests the curve list, and onGetSleepTimerList stores
 * it and then asks which curves are active for the relevant device MACs. onGetSleepTimerInfoList
 * turns that answer into a set of active list positions kept by the adapter, and fills the list
 * from the stored curves. Flipping a row's toggle sends an execute or cancel request, chosen by
 * the application's command type. The two completion callbacks then keep or roll back that row's
 * entry in the selected set.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.SleepTimerListAdapter;
import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.listener.SleepTimerListAdapterListener;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.SleepTimerBaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Curve;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSctx;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ExecuteSleepLineByMacRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ExecuteSleepLineRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetSleepSelectRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UnExecuteSleepLineByMacRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UnExecuteSleepLineRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetSleepSelectResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.common.ToastAlone;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 睡眠列表界面
 */
public class SleepTimerListActivity extends SleepTimerBaseActivity
        implements SleepTimerListAdapterListener, AdapterView.OnItemClickListener {

    /**
     * Static, so it is shared by every instance and can be set without a reference to this screen.
     * onRestart reads it, and when it is true clears the selection, reloads the curves and resets
     * it to false.
     */
    public static boolean isNeedReloadData = false;

    private ListView listView_sleepTimerList_devicesList;


    private SleepTimerListAdapter listAdapter;

    /**
     * Group id and MAC both come from the launching intent's extras in initData. A group id equal
     * to "My Home" is sent as null in group requests.
     */
    private String currentGroupId;
    private String currentDeviceMac;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_timer_list);

        // 设置分析模式
        MobclickAgent.setDebugMode(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.imageButton_backTitle_back:
                this.finish();
                break;

            // 添加睡眠曲线
            case R.id.button_sleepTimerList_addTimer:
                // The "_mode" extra set to "add_newCurve" opens the edit screen for a new curve
                // rather than an existing one.
                Intent intent = new Intent(this, SleepTimerEditActivity.class);
                intent.putExtra("_mode", "add_newCurve");
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Starts analytics timing for this page; onPause ends it with the same page name, so the two
     * names must stay identical.
     */
    protected void onResume() {
        super.onResume();
        UmengUtils.pageStart(this, "睡眠曲线列表");
    }

    protected void onPause() {
        super.onPause();
        UmengUtils.pageEnd(this, "睡眠曲线列表");
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Positions in the old selected set refer to the old list order. They are replaced before
        // reloading so that no stale index marks the wrong row.
        if (isNeedReloadData) {
            // 清空已有的Hashset
            if (listAdapter != null) {
                listAdapter.setSelectedHashSet(new HashSet<Integer>());
            }
            // 重新加载曲线数据
            loadData();
            isNeedReloadData = false;
        }

        // Cleared on every restart, whether or not a reload happened.
        RunningDataUtil.configDeviceBean = null;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer added in initView sits one past the last curve and is ignored here. With 3
        // curves, the footer is position 3, and 3 < 3 fails.
        if (position < listAdapter.getCount()) {
            // Reuses the incoming intent, so extras such as "devices_groupId" and "device_mac"
            // travel on to the detail screen. "_boolean" tells it whether this curve is active.
            Intent intent = getIntent();
            intent.setClass(this, SleepTimerDetailActivity.class);
            HashSet<Integer> seleHashSet = listAdapter.getSelectedHashSet();
            if (seleHashSet != null && seleHashSet.contains(position)) {
                intent.putExtra("_boolean", true);
            } else {
                intent.putExtra("_boolean", false);
            }
            intent.putExtra("_curve", listAdapter.getItem(position));
            startActivity(intent);
        }
    }

    /**
     * The toggle already shows its new state when this runs. The completion callbacks receive
     * position and must restore the old state if the request fails.
     */
    @Override
    public void onItemToggleButtonChanged(ToggleButton toggleButton, boolean isChecked,
                                          int position) {
        // 获得当前点击的曲线实体类
        Curve curve = listAdapter.getItem(position);
        if (curve != null) {
            boolean isGroupControl = false;
            // 获取当前控制模式
            if ("group_contral".equals(HaierApplication.getIntenst().getCommandType())) {
                // 群控
                isGroupControl = true;
            }

            // 标记需要刷新睡眠列表
            RunningDataUtil.isNeedRefreshSleepTimer = true;
            // Four cases: on or off crossed with group or single control. Group requests carry the
            // group id; single requests carry currentDeviceMac. Each also carries the curve id and
            // an app context built from the app id, app version and client id.
            if (isChecked) {
                // toggleButton已打开 执行该曲线
                if (isGroupControl) {
                    // 群控
                    ExecuteSleepLineTask executeSleepLineTask = new ExecuteSleepLineTask(this, position);
                    // Constructor order is group id, curve id, context. The by-MAC beans below use
                    // different argument orders, so check each constructor when editing.
                    ExecuteSleepLineRequest.ExecuteSleepLineDataBean executeSleepLineDataBean = new ExecuteSleepLineRequest.ExecuteSleepLineDataBean(
                            "My Home".equals(currentGroupId) ? null : currentGroupId,
                            curve.id, new DeviceSctx(Const.APP_ID, Const.APP_VERSION,
                            HaierApplication.getIntenst().getClientId()));
                    ExecuteSleepLineRequest executeSleepLineRequest = new ExecuteSleepLineRequest(executeSleepLineDataBean);

                    executeSleepLineTask.execute(executeSleepLineRequest);
                } else {
                    // 单控
                    ExecuteSleepLineByMacTask executeSleepLineTask = new ExecuteSleepLineByMacTask(this, position);
                    // Context comes first here, then the MAC, then the curve id.
                    ExecuteSleepLineByMacRequest.ExecuteSleepLineByMacDataBean executeSleepLineByMacDataBean = new ExecuteSleepLineByMacRequest.ExecuteSleepLineByMacDataBean(
                            new DeviceSctx(Const.APP_ID, Const.APP_VERSION, HaierApplication.getIntenst().getClientId()),
                            currentDeviceMac, curve.id
                    );
                    ExecuteSleepLineByMacRequest executeSleepLineByMacRequest = new ExecuteSleepLineByMacRequest(executeSleepLineByMacDataBean);

                    executeSleepLineTask.execute(executeSleepLineByMacRequest);
                }
            } else {
                // toggleButton未打开 取消该曲线
                if (isGroupControl) {
                    // 群控
                    UnExecuteSleepLineTask unExecuteSleepLineTask = new UnExecuteSleepLineTask(this, position);
                    UnExecuteSleepLineRequest.UnExecuteSleepLineDataBean unExecuteSleepLineDataBean = new UnExecuteSleepLineRequest.UnExecuteSleepLineDataBean(
                            "My Home".equals(currentGroupId) ? null : currentGroupId,
                            curve.id, new DeviceSctx(Const.APP_ID, Const.APP_VERSION,
                            HaierApplication.getIntenst().getClientId()));
                    UnExecuteSleepLineRequest unExecuteSleepLineRequest = new UnExecuteSleepLineRequest(unExecuteSleepLineDataBean);

                    unExecuteSleepLineTask.execute(unExecuteSleepLineRequest);
                } else {
                    // 单控
                    UnExecuteSleepLineByMacTask unExecuteSleepLineByMacTask = new UnExecuteSleepLineByMacTask(this, position);
                    // The cancel-by-MAC bean takes the MAC, then the curve id, then the context,
                    // which differs from the execute-by-MAC order.
                    UnExecuteSleepLineByMacRequest.UnExecuteSleepLineByMacDataBean unExecuteSleepLineByMacDataBean = new UnExecuteSleepLineByMacRequest.UnExecuteSleepLineByMacDataBean(
                            currentDeviceMac, curve.id,
                            new DeviceSctx(Const.APP_ID, Const.APP_VERSION,
                            HaierApplication.getIntenst().getClientId()));
                    UnExecuteSleepLineByMacRequest unExecuteSleepLineByMacRequest = new UnExecuteSleepLineByMacRequest(unExecuteSleepLineByMacDataBean);

                    unExecuteSleepLineByMacTask.execute(unExecuteSleepLineByMacRequest);
                }
            }
        }
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_sleepTimer_title);
        // On older Android versions, addFooterView must be called before setAdapter, which happens
        // in initData.
        listView_sleepTimerList_devicesList = (ListView) findViewById(R.id.listView_sleepTimerList_devicesList);

        // 设置脚布局
        listView_sleepTimerList_devicesList.addFooterView(getLayoutInflater()
                .inflate(R.layout.item_sleep_timer_listview_footer_button, null));
    }


    @Override
    protected void initData() {
        // Both values may be null if the extra is absent. A null MAC would then be sent in
        // single-control requests.
        currentGroupId = getIntent().getStringExtra("devices_groupId");
        currentDeviceMac = getIntent().getStringExtra("device_mac");

        // The adapter is created here, so anything that touches listAdapter before initData finds
        // it null. That is why the callbacks guard against null.
        listAdapter = new SleepTimerListAdapter(this);
        listView_sleepTimerList_devicesList.setAdapter(listAdapter);

        loadData();
    }


    @Override
    protected void setListener() {
        listView_sleepTimerList_devicesList.setOnItemClickListener(this);

        // If setListener ran before initData, no listener would be attached here.
        // onGetSleepTimerInfoList attaches it again after rebuilding the list.
        if (listAdapter != null) {
            listAdapter.setListAdapterListener(this);
        }
    }

    /**
     * Last curve list received. The completion callbacks reuse it to rebuild the adapter without
     * another request.
     */
    private ArrayList<Curve> curves;

    @Override
    protected void onGetSleepTimerList(ArrayList<Curve> curves) {
        // Stored even when null or empty. In that case no status request is sent, and the adapter
        // is not refilled by this method.
        this.curves = curves;
        if (curves != null && curves.size() > 0) {
            // 获取当前控制模式
            String commandType = HaierApplication.getIntenst().getCommandType();
            if ("group_contral".equals(commandType)) {
                // 群控
                LocalGroupBean group = HaierApplication.getIntenst().getDeviceGroupByDeviceMac
                        (currentDeviceMac);
                if (group != null && group.deviceSettings != null) {
                    StringBuffer macBuffer = new StringBuffer();
                    for (DeviceSettings settings : group.deviceSettings) {
                        if (settings != null && settings.device != null) {
                            switch (settings.device.getCurrentDevice()) {
                                // Only devices whose current device code is one of these six
                                // values are included in the MAC list.
                                case 111:
                                case 112:
                                case 116:
                                case 117:
                                case 118:
                                case 119:
                                    macBuffer.append(settings.device.mac + ",");
                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                    // Each MAC is appended with a trailing comma, so a length above one means at
                    // least one device was added. The replace drops the last comma: "aa,bb,"
                    // becomes "aa,bb".
                    if (macBuffer.length() > 1) {
                        String groupMacs = macBuffer.replace(macBuffer.length() - 1, macBuffer.length() - 0, "").toString();
                        // 发请求
                        GetSleepSlecteTask getSleepSlecteTask = new GetSleepSlecteTask(
                                this);
                        GetSleepSelectRequest.GetSleepSelectDataBean getSleepSelectDataBean = new GetSleepSelectRequest.GetSleepSelectDataBean(groupMacs);
                        GetSleepSelectRequest getSleepSelectRequest = new GetSleepSelectRequest(getSleepSelectDataBean);
                        getSleepSlecteTask.execute(getSleepSelectRequest);
                    }
                }
            } else {
                // 单控
                // 发请求
                GetSleepSlecteTask getSleepSlecteTask = new GetSleepSlecteTask(
                        this);
                // Single control asks only about the current device's MAC.
                GetSleepSelectRequest.GetSleepSelectDataBean getSleepSelectDataBean = new GetSleepSelectRequest.GetSleepSelectDataBean(currentDeviceMac);
                GetSleepSelectRequest getSleepSelectRequest = new GetSleepSelectRequest(getSleepSelectDataBean);
                getSleepSlecteTask.execute(getSleepSelectRequest);
            }
        }
    }

    /**
     * Cancel result. The toggle was turned off locally before the request went out.
     */
    @Override
    public void onCancelSleepTimerCompleted(boolean isSuccess, int position) {
        if (listAdapter != null) {
            // On failure, the position is put back as active and the list is rebuilt from curves,
            // so the row redraws with its toggle on again.
            if (!isSuccess) {
                // はずせない
                ToastAlone.showToast(this, R.string.string_toast_sleepLine_unExecuteSleepLineFail, 0);

                // 更新UI
                // 获取当前开机状态的hashset
                HashSet<Integer> selectedHashSet = listAdapter.getSelectedHashSet();
                if (selectedHashSet == null) {
                    selectedHashSet = new HashSet<Integer>();
                }
                selectedHashSet.add(position);
                listAdapter.setSelectedHashSet(selectedHashSet);

                listAdapter.clearList();
                listAdapter.addListBottom(curves);
            } else {
                // 获取当前开机状态的hashset
                HashSet<Integer> selectedHashSet = listAdapter.getSelectedHashSet();
                if (selectedHashSet == null) {
                    selectedHashSet = new HashSet<Integer>();
                }
                // On success, the position leaves the selected set and notifyDataSetChanged
                // redraws the row as off.
                selectedHashSet.remove(position);

                // 切换图片
                listAdapter.notifyDataSetChanged();

                ToastAlone.showToast(this, R.string.string_toast_sleepLine_unExecuteSleepLineSuccess, 0);
            }
        }
    }

    /**
     * Execute result. The toggle was turned on locally before the request went out.
     */
    @Override
    public void onExecuteSleepTimerComplete(boolean isSuccess, int position) {
        if (listAdapter != null) {
            // On failure, the position is removed and the list is rebuilt so the row shows off
            // again. No failure toast is shown on this path.
            if (!isSuccess) {
                // 設定できない

                // 更新UI
                // 获取当前开机状态的hashset
                HashSet<Integer> selectedHashSet = listAdapter.getSelectedHashSet();
                if (selectedHashSet == null) {
                    selectedHashSet = new HashSet<Integer>();
                }
                if (selectedHashSet.contains(position)) {
                    selectedHashSet.remove(position);
                }
                listAdapter.setSelectedHashSet(selectedHashSet);

                listAdapter.clearList();
                listAdapter.addListBottom(curves);
            } else {
                // 获取当前开机状态的hashset
                HashSet<Integer> selectedHashSet = listAdapter.getSelectedHashSet();
                if (selectedHashSet == null) {
                    selectedHashSet = new HashSet<Integer>();
                }
                // On success, the position joins the selected set. The toggle already shows on, so
                // no redraw is requested.
                selectedHashSet.add(position);

                ToastAlone.showToast(this, R.string.string_toast_sleepLine_executeSleepLineSuccess, 0);
            }
        }
    }

    /**
     * Matches curve ids against every curve listed in the status answer. Curves [A, B, C] with
     * answers listing [C] and [A] give the selected set {0, 2}.
     */
    @Override
    protected void onGetSleepTimerInfoList(
            ArrayList<GetSleepSelectResult.GetSleepSelectResultInfo> infors) {
        if (curves != null && listAdapter != null) {
            // 对比curves与infos
            if (infors != null) {
                HashSet<Integer> selectedHashSet = new HashSet<Integer>();

                int index = 0; // 从0开始

                // index advances for every entry, including null curves or ids, so set positions
                // stay aligned with adapter rows.
                for (Curve curve : curves) {
                    if (curve != null && curve.id != null) {
                        for (GetSleepSelectResult.GetSleepSelectResultInfo info : infors) {
                            if (info != null && info.curve != null) {
                                for (Curve infoCurve : info.curve) {
                                    if (infoCurve != null && curve.id.equals(infoCurve.id)) {
                                        selectedHashSet.add(index);
                                    }
                                }
                            }
                        }
                    }
                    index++;
                }

                listAdapter.setSelectedHashSet(selectedHashSet);
                listAdapter.clearList();
                listAdapter.addListBottom(curves);
                // The adapter is set again and the listener reattached after the list is rebuilt,
                // so toggle callbacks keep reaching this activity.
                listView_sleepTimerList_devicesList.setAdapter(listAdapter);
                listAdapter.setListAdapterListener(this);
            } else {
                // With no status answer, the list is refilled but the previous selected set is
                // kept.
                listAdapter.clearList();
                listAdapter.addListBottom(curves);
            }
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // A new task is created on each call. onCreate's initData path and onRestart's reload can
        // both trigger it.
        GetSleepLineTask getSleepLineTask = new GetSleepLineTask(this);
        getSleepLineTask.execute();
    }
}
