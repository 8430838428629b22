/*
 * Displays one sleep curve handed over in the launching Intent and lets the user run or stop it,
 * edit it, or delete it. setUiData reads the curve, the running flag, the group id and the device
 * MAC from the Intent, then fills the name, week, time span and temperature line views. Flipping
 * the toggle sends an execute or un-execute request, either for a group or for a device MAC
 * depending on the application's command type. The completion callbacks put the toggle back when a
 * request fails. Editing and deleting are refused while the toggle is on; a confirmed delete runs
 * DeleteSleepLineTask, which closes the screen on success.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.SleepTimerBaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Curve;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSctx;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Temperature;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.DeleteSleepLineRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ExecuteSleepLineByMacRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.ExecuteSleepLineRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UnExecuteSleepLineByMacRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UnExecuteSleepLineRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.DeleteSleepLineResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetSleepSelectResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SleepTimerUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.HorizontalScrollViewCustom;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.MoveLine;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * The activity is its own toggle listener, so the completion callbacks can detach and reattach the
 * same instance around programmatic state changes.
 */
public class SleepTimerDetailActivity extends SleepTimerBaseActivity implements CompoundButton.OnCheckedChangeListener {

    private TextView textView_backTitle_rightText;

    private TextView textView_sleepTimerDetail_name;
    private TextView textView_sleepTimerDetail_data;
    private TextView textView_sleepTimerDetail_week;
    private MoveLine moveLine_sleepTimerDetail_edit;

    private HorizontalScrollViewCustom horizontalScrollViewCustom_sleepTimerDetail_editor_scroll;

    private ToggleButton toggleButton_sleepTimerDetail_switch;

    /**
     * Read from the "_curve" extra; when it is null, the toggle and delete actions do nothing and
     * the detail views keep their layout defaults.
     */
    private Curve curve;

    /**
     * Built from curve.data in setUiData and handed to the MoveLine; it is null when no curve was
     * passed.
     */
    private ArrayList<Temperature> createTemperatureList;

    // 当前执行的是在定时控制里的设备还是群组
    private String currentGroupId;

    /**
     * Tags the editor launch; onActivityResult only delegates to super, so this code is not
     * checked anywhere in this class.
     */
    private static final int REQUEST_CODE_EDIT_TIMER = 0x384;

    /**
     * Comes from the "device_mac" extra and is used only by the per-device (non-group) requests.
     */
    private String currentDeviceMac;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_timer_detail);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtils.pageStart(this, "睡眠曲线详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.pageEnd(this, "睡眠曲线详情");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imageButton_backTitle_back:
            finish();
            break;
        case R.id.button_sleepTimerDetail_edit: // 编辑
            editCurrentSleepTimer();
            break;
        case R.id.textView_backTitle_rightText: // 删除
            deleteCurrentCurve();
            break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
        case R.id.toggleButton_sleepTimerDetail_switch:
            if (curve != null) {
                boolean isGroupControl = false;
                // Group mode is chosen only when the application's command type equals
                // "group_contral"; any other value, including null, sends the per-device request
                // keyed by currentDeviceMac.
                if ("group_contral".equals(HaierApplication.getIntenst().getCommandType())) {
                    isGroupControl = true;
                }
                // Set before the request is sent, so it is raised even when the request later
                // fails.
                RunningDataUtil.isNeedRefreshSleepTimer = true;
                if (isChecked) {
                    if (isGroupControl) {
                        // The group id "My Home" is sent as null; any other id, including null, is
                        // sent unchanged.
                        new ExecuteSleepLineTask(this, 0).execute(new ExecuteSleepLineRequest(
                                new ExecuteSleepLineRequest.ExecuteSleepLineDataBean(
                                        "My Home".equals(currentGroupId) ? null : currentGroupId,
                                        curve.id, new DeviceSctx(Const.APP_ID, Const.APP_VERSION,
                                        HaierApplication.getIntenst().getClientId()))));
                    } else {
                        // Argument order here is context, MAC, curve id, unlike the un-execute
                        // bean below.
                        new ExecuteSleepLineByMacTask(this, 0).execute(new ExecuteSleepLineByMacRequest(
                                new ExecuteSleepLineByMacRequest.ExecuteSleepLineByMacDataBean(new DeviceSctx(
                                        Const.APP_ID, Const.APP_VERSION, HaierApplication.getIntenst().getClientId()),
                                        currentDeviceMac, curve.id)));
                    }
                } else {
                    if (isGroupControl) {
                        new UnExecuteSleepLineTask(this, 0).execute(new UnExecuteSleepLineRequest(
                                new UnExecuteSleepLineRequest.UnExecuteSleepLineDataBean(
                                        "My Home".equals(currentGroupId) ? null : currentGroupId,
                                        curve.id, new DeviceSctx(Const.APP_ID, Const.APP_VERSION,
                                        HaierApplication.getIntenst().getClientId()))));
                    } else {
                        // Argument order here is MAC, curve id, context; swapping it to match the
                        // execute bean would mislabel the fields.
                        new UnExecuteSleepLineByMacTask(this, 0).execute(new UnExecuteSleepLineByMacRequest(
                                new UnExecuteSleepLineByMacRequest.UnExecuteSleepLineByMacDataBean(currentDeviceMac,
                                        curve.id, new DeviceSctx(Const.APP_ID, Const.APP_VERSION, HaierApplication
                                        .getIntenst().getClientId()))));
                    }
                }
            }
            break;

        default:
            break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Undoes the registration made by editCurrentSleepTimer before it launched the editor,
        // once the user comes back to this screen.
        RunningDataUtil.removeOpenedActivit(this);
    }

    /**
     * Left empty because this screen shows only the single curve from its Intent and never loads a
     * list.
     */
    @Override
    protected void onGetSleepTimerList(ArrayList<Curve> sleepTimerList) {
    }

    @Override
    protected void onGetSleepTimerInfoList(ArrayList<GetSleepSelectResult.GetSleepSelectResultInfo> getSleepTimerInfoList) {
    }

    @Override
    public void onCancelSleepTimerCompleted(boolean isSuccess, int position) {
        if (isSuccess) { // 关闭成功
            SleepTimerListActivity.isNeedReloadData = true;
            ToastAlone.showToast(this, R.string.string_toast_sleepLine_unExecuteSleepLineSuccess, Toast.LENGTH_SHORT);
        } else { // 关闭失败
            ToastAlone.showToast(this, R.string.string_toast_sleepLine_unExecuteSleepLineFail, Toast.LENGTH_SHORT);
            // 关闭失败之后把ToggleButton重新打开
            toggleButton_sleepTimerDetail_switch.setOnCheckedChangeListener(null);
            toggleButton_sleepTimerDetail_switch.setChecked(true);
            toggleButton_sleepTimerDetail_switch.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onExecuteSleepTimerComplete(boolean isSuccess, int position) {
        // On failure no toast is shown; only the toggle is put back to off, again with the
        // listener detached.
        if (isSuccess) {
            SleepTimerListActivity.isNeedReloadData = true;
            ToastAlone
                    .showToast(this, R.string.string_toast_sleepLine_executeSleepLineSuccess, Toast.LENGTH_SHORT);
        } else {
            toggleButton_sleepTimerDetail_switch.setOnCheckedChangeListener(null);
            toggleButton_sleepTimerDetail_switch.setChecked(false);
            toggleButton_sleepTimerDetail_switch.setOnCheckedChangeListener(this);
        }
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_sleepTimer_title);
        // The right-hand title text acts as the delete button through onClick; setUiData hides it
        // for system curves.
        textView_backTitle_rightText = (TextView) findViewById(R.id.textView_backTitle_rightText);
        textView_backTitle_rightText.setText(R.string.string_general_delete);

        textView_sleepTimerDetail_name = (TextView) findViewById(R.id.textView_sleepTimerDetail_name);
        textView_sleepTimerDetail_data = (TextView) findViewById(R.id.textView_sleepTimerDetail_data);
        textView_sleepTimerDetail_week = (TextView) findViewById(R.id.textView_sleepTimerDetail_week);
        moveLine_sleepTimerDetail_edit = (MoveLine) findViewById(R.id.moveLine_sleepTimerDetail_edit);

        toggleButton_sleepTimerDetail_switch = (ToggleButton) findViewById(R.id.toggleButton_sleepTimerDetail_switch);

        horizontalScrollViewCustom_sleepTimerDetail_editor_scroll = (HorizontalScrollViewCustom) findViewById(R.id.horizontalScrollViewCustom_sleepTimerDetail_editor_scroll);
    }

    @Override
    protected void initData() {

        // The MoveLine is given the scroll view so the two can work together; setCanMove(true) is
        // applied before they are linked.
        moveLine_sleepTimerDetail_edit.setImageRes();
        horizontalScrollViewCustom_sleepTimerDetail_editor_scroll.setCanMove(true);
        moveLine_sleepTimerDetail_edit.setScroll(horizontalScrollViewCustom_sleepTimerDetail_editor_scroll);
        // Runs last because it writes into the views that initView looked up and that were
        // configured above.
        setUiData();
    }

    @Override
    protected void setListener() {
        // Attached only here, so the setChecked calls made in setUiData do not send requests if
        // the base class calls initData before setListener.
        toggleButton_sleepTimerDetail_switch.setOnCheckedChangeListener(this);
    }

    /***
     * 编辑当前定时
     */
    private void editCurrentSleepTimer() {
        // The running state is taken from the toggle, not from the server, so a toggle restored
        // after a failure decides whether editing is allowed.
        if (!toggleButton_sleepTimerDetail_switch.isChecked()) {
            RunningDataUtil.addOpendActivity(this);
            Intent jumpToEditTimerIntent = new Intent(this, SleepTimerEditActivity.class);
            // The editor gets the same serialized curve with mode "editCurve"; when curve is null,
            // a null extra is passed.
            jumpToEditTimerIntent.putExtra("_curve", curve);
            jumpToEditTimerIntent.putExtra("_mode", "editCurve");
            startActivityForResult(jumpToEditTimerIntent, REQUEST_CODE_EDIT_TIMER);
        } else {
            ToastAlone.showToast(this, R.string.string_toast_notAllowedEdit_excutingSleepTimer, Toast.LENGTH_LONG);
        }
    }

    /**
     * 删除当前定时
     */
    private void deleteCurrentCurve() {
        // With no curve there is no id to delete, so the tap is silently ignored.
        if (curve != null) {
            if (!toggleButton_sleepTimerDetail_switch.isChecked()) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.string_dialog_deleteSleepTimer_queryTitle)
                        .setMessage(R.string.string_dialog_deleteSleepTimer_queryInfo)
                        .setPositiveButton(R.string.string_general_query, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // curve.id is read when the user confirms, not when the dialog
                                // opens.
                                new DeleteSleepLineTask(SleepTimerDetailActivity.this)
                                        .execute(new DeleteSleepLineRequest(
                                                new DeleteSleepLineRequest.DeleteSleepLineDataBean(curve.id)));
                            }
                        }).setNegativeButton(R.string.string_general_cancel, null).show();
            } else {
                ToastAlone.showToast(this, R.string.string_toast_notAllowedDelete_excutingSleepTimer, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * 显示数据
     */
    private void setUiData() {
        Intent intent = getIntent();
        // Missing extras leave both ids null; a null group id in group mode reaches the request as
        // null.
        currentGroupId = getIntent().getStringExtra("devices_groupId");// 当前控制的是群组还是单个设备
        currentDeviceMac = getIntent().getStringExtra("device_mac");

        curve = (Curve) intent.getSerializableExtra("_curve");
        // Defaults to false when the extra is absent, so the toggle starts off.
        boolean isSleepTimerRunning = getIntent().getBooleanExtra("_boolean", false);
        if (isSleepTimerRunning) { // 曲线是否在运行
            toggleButton_sleepTimerDetail_switch.setChecked(true);
        } else {
            toggleButton_sleepTimerDetail_switch.setChecked(false);
        }
        if (curve != null) {
            textView_sleepTimerDetail_name.setText(curve.name);
            textView_sleepTimerDetail_week.setText(SleepTimerUtil.getWeekStringInfo(this, curve.week));
            createTemperatureList = SleepTimerUtil.createTemperatureListFromData(this, curve.data);
            moveLine_sleepTimerDetail_edit.setData(createTemperatureList, false);
            textView_sleepTimerDetail_data.setText(SleepTimerUtil.getTimeFromData(curve.data, "-"));
            HaierApplication haierApplication = (HaierApplication) getApplication();
            // 系统曲线不允许删除
            if (haierApplication.isSystemCurve(curve)) {
                textView_backTitle_rightText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs a delete request in the background; success is judged in onPostExecute from the nested
     * result rather than from the absence of an exception.
     */
    class DeleteSleepLineTask extends HaierAirAsyncTask<DeleteSleepLineRequest, String, DeleteSleepLineResult> {

        public DeleteSleepLineTask(Activity activity) {
            super(activity);
        }

        @Override
        protected DeleteSleepLineResult doInBackground(DeleteSleepLineRequest... params) {
            DeleteSleepLineResult result = null;
            // With no request argument the task returns null, which onPostExecute reports with the
            // failure toast.
            if (params != null && params.length > 0) {
                try {
                    // The request is sent together with the user id held by the application.
                    result = HaierAirNetLib.getInstance(getApplicationContext()).deleteSleepLine(params[0],
                            HaierApplication.getIntenst().getUserId_2());
                } catch (HttpRequestException e) {
                    // HTTP and JSON errors are only printed; result stays null, so the user sees
                    // the generic failure toast.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (HaierNetException e) {
                    SleepTimerDetailActivity.this.showNetErrorMessage(e);
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(DeleteSleepLineResult result) {
            super.onPostExecute(result);
            // The exception field inherited from HaierAirAsyncTask takes precedence; when it is
            // set, it is shown instead of judging the result.
            if (exception != null) { // 出错了
                ToastAlone.showToast(SleepTimerDetailActivity.this, exception, Toast.LENGTH_SHORT);
            } else if (result != null
                    && result.delete_uaircon_sleep_curve_result != null
                    && "ERROR_OK".equals(result.delete_uaircon_sleep_curve_result.error)) {
                ToastAlone.showToast(SleepTimerDetailActivity.this, getString(R.string.string_toast_sleepLine_deleteSleepLineSuccess), Toast.LENGTH_SHORT);
                // Tells the list screen to reload before this screen closes, so the deleted curve
                // no longer appears there.
                SleepTimerListActivity.isNeedReloadData = true;
                finish();
            } else {
                ToastAlone.showToast(SleepTimerDetailActivity.this, R.string.string_toast_sleepLine_deleteSleepLineFail, Toast.LENGTH_SHORT);
            }
        }
    }
}
