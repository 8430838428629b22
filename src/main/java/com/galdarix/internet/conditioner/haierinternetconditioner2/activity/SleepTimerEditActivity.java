/*
 * Lets the user create, edit or delete one sleep curve: a name, a weekday set and a start/end time
 * range whose temperature points are drawn and edited on a MoveLine. setUiData reads the "_mode"
 * and "_curve" extras, picks add or edit mode, fills the views and parses the start and end times
 * out of the comma-separated curve data. Time picks rebuild the shared createTemperatureList and
 * redraw the line, and the weekday screen's result rewrites curve.week. Save validates the form
 * and sends an add or update request, and delete sends a delete request after confirmation. Each
 * request's ERROR_OK reply sets the list screen's static reload flag, calls
 * RunningDataUtil.closeAllOpendActivity and finishes.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Curve;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Temperature;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.AddSleepCurveRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.DeleteSleepLineRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.UpdateSleepLineRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.AddSleepCurveResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.DeleteSleepLineResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.UpdateSleepLineResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SharedPreferencesUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SleepTimerUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.ViewUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.HorizontalScrollViewCustom;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.MoveLine;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog.ShowImageDialog;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.wheel.WheelViewDialog;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;

import java.util.ArrayList;

import org.json.JSONException;

public class SleepTimerEditActivity extends BaseActivity {
    /**
     * Tells the shared time-picker OK listener which end of the range the pick replaces.
     */
    private static final int CLICK_BEGIN_TYPE = 1;
    private static final int CLICK_END_TYPE = 2;
    /**
     * Upper bound on the untrimmed name length in chars, so a 21-char name is refused even if it
     * ends in spaces.
     */
    private static final int MAX_LENGHT_NAME = 20;
    /**
     * Expected values of the "_mode" extra; setUiData maps any other value, or none, to add mode.
     */
    public static final String INTENT_FLAG_ADD_NEW_CURVE = "add_newCurve";
    public static final String INTENT_FLAG_EDIT_CURVE = "editCurve";
    /**
     * Current range in 24-hour parts, starting at 0:00 and filled by setUiData and by each
     * accepted picker choice; both ends are passed to SleepTimerUtil.createTemperatureList
     * together.
     */
    private int beginTimeHour = 0;
    private int beginTimeMinutes = 0;
    private int endTimeHour = 0;
    private int endTimeMinutes = 0;
    private EditText editText_sleepTimerDetail_name;
    private Button button_sleepTimerDetail_save;
    private TextView textView_sleepTimerDetail_time_start;
    private TextView textView_sleepTimerDetail_time_end;
    private TextView textView_backTitle_rightText;
    private MoveLine moveLine_sleepTimerDetail_edit;
    private WheelViewDialog wheelViewDialog;
    private HorizontalScrollViewCustom horizontalScrollViewCustom_sleepTimerDetail_editor_scroll;
    private TextView textView_sleepTimerDetail_week;
    /**
     * The curve being edited, mutated in place: week from the weekday screen, name and data on
     * save.
     */
    private Curve curve;
    /**
     * Decides on save whether the add or the update request is sent.
     */
    private String currentModeString = INTENT_FLAG_ADD_NEW_CURVE;
    /**
     * Temperature points shown on the MoveLine, rebuilt on every accepted time pick and serialised
     * into curve.data on save.
     */
    private ArrayList<Temperature> createTemperatureList;
    private ShowImageDialog showImageDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 307 pairs this branch with the startActivityForResult call in
                // onClick; other codes and cancelled results change nothing.
                case 307:
                    if (data != null) {
                        String weekString = data.getStringExtra("_weeks");

                        // An empty result shows the select-weekday prompt instead of a blank
                        // label, while curve.week is still set from it below, so save later
                        // refuses it.
                        if (TextUtils.isEmpty(weekString)) {
                            textView_sleepTimerDetail_week.setText(R.string.string_toast_sleepLine_selectWeek);
                        } else {
                            textView_sleepTimerDetail_week.setText(weekString);
                        }
                        if (curve != null) {
                            curve.week = SleepTimerUtil.getWeekIntegerInfo(this, weekString);
                        }
                    }
                    break;

            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_timer_edit);
        // The help image is shown only on the first visit; the flag is written before show, so
        // closing the dialog early or leaving the screen still counts as seen.
        String isShowHelp = SharedPreferencesUtil.getinstance(getApplicationContext()).getString("have_edit_sleep_timer_already");
        if (!"yes".equals(isShowHelp)) {
            SharedPreferencesUtil.getinstance(getApplicationContext()).setString("have_edit_sleep_timer_already", "yes");
            if (showImageDialog == null) {
                showImageDialog = new ShowImageDialog(this);
            }
            showImageDialog.show(R.drawable.icon_splash_thir);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtils.pageStart(this, "\u7f16\u8f91\u7761\u7720\u66f2\u7ebf");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.pageEnd(this, "\u7f16\u8f91\u7761\u7720\u66f2\u7ebf");
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the back button finishes without saving anything.
        switch (v.getId()) {
            case R.id.imageButton_backTitle_back:
                finish();
                break;
            case R.id.textView_sleepTimerDetail_week: {
                Intent intent = new Intent(SleepTimerEditActivity.this, WeekListActivity.class);
                // Passes the current weekday value so the picker can start from it; the reply
                // arrives in onActivityResult.
                if (curve != null) {
                    intent.putExtra("_weeks", curve.week);
                }
                startActivityForResult(intent, 307);
            }
            break;
            case R.id.textView_sleepTimerDetail_time_start:
                showDateTimePicker(CLICK_BEGIN_TYPE);
                break;
            case R.id.textView_sleepTimerDetail_time_end:
                showDateTimePicker(CLICK_END_TYPE);
                break;
            case R.id.button_sleepTimerDetail_save:
                saveCurrentCurve();
                break;
            case R.id.textView_backTitle_rightText:
                deleteCurrentCurve();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing a still-visible dialog before the activity goes away keeps Android from
        // reporting a leaked window.
        if (showImageDialog != null) {
            if (showImageDialog.isShowing()) {
                showImageDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * Looks up the views that initData and setUiData use, so it must run before initData.
     */
    @Override
    protected void initView() {
        TextView textView = (TextView) findViewById(R.id.textView_backTitle_centerText);
        textView.setText(R.string.string_sleepTimer_title);

        textView_backTitle_rightText = (TextView) findViewById(R.id.textView_backTitle_rightText);
        textView_backTitle_rightText.setText(R.string.string_general_delete);

        button_sleepTimerDetail_save = (Button) findViewById(R.id.button_sleepTimerDetail_save);
        editText_sleepTimerDetail_name = (EditText) findViewById(R.id.editText_sleepTimerDetail_name);
        textView_sleepTimerDetail_time_start = (TextView) findViewById(R.id.textView_sleepTimerDetail_time_start);
        textView_sleepTimerDetail_time_end = (TextView) findViewById(R.id.textView_sleepTimerDetail_time_end);
        textView_sleepTimerDetail_week = (TextView) findViewById(R.id.textView_sleepTimerDetail_week);
        moveLine_sleepTimerDetail_edit = (MoveLine) findViewById(R.id.moveLine_sleepTimerDetail_edit);
        horizontalScrollViewCustom_sleepTimerDetail_editor_scroll = (HorizontalScrollViewCustom) findViewById(R.id.horizontalScrollViewCustom_sleepTimerDetail_editor_scroll);
    }

    @Override
    protected void initData() {

        wheelViewDialog = new WheelViewDialog(this);

        // The scroll view is made movable and handed to the MoveLine before setUiData gives it
        // data.
        moveLine_sleepTimerDetail_edit.setImageRes();
        horizontalScrollViewCustom_sleepTimerDetail_editor_scroll.setCanMove(true);
        moveLine_sleepTimerDetail_edit.setScroll(horizontalScrollViewCustom_sleepTimerDetail_editor_scroll);

        setUiData();
    }

    @Override
    protected void setListener() {
        ViewUtil.ignorFace(editText_sleepTimerDetail_name);
    }

    /**
     * 删除当前曲线
     */
    private void deleteCurrentCurve() {
        // The delete button is hidden in add mode and for system curves, so it is reached only for
        // a user curve in edit mode.
        if (curve != null) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.string_dialog_deleteSleepTimer_queryTitle)
                    .setMessage(R.string.string_dialog_deleteSleepTimer_queryInfo)
                    .setPositiveButton(R.string.string_general_query, new DialogInterface.OnClickListener() {//添加“Yes”按钮
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // curve.id is read when Yes is pressed, not when the dialog is built.
                            new DeleteSleepLineTask(SleepTimerEditActivity.this).execute(new DeleteSleepLineRequest(new DeleteSleepLineRequest.DeleteSleepLineDataBean(curve.id)));
                        }

                    })
                    .setNegativeButton(R.string.string_general_cancel, null)
                    .show();
        }
    }

    /**
     * 保存当前曲线
     */
    private void saveCurrentCurve() {
        // Checks run in order name, weekday, data, and the first failure shows its toast and
        // stops; e.g. "   " fails as empty after trim, while "  sleep" passes with length 7.
        String content = editText_sleepTimerDetail_name.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            ToastAlone.showToast(this, R.string.string_toast_sleepLine_inputSleepLineNameFirst, Toast.LENGTH_SHORT);
        } else if (content.length() > MAX_LENGHT_NAME) {
            // Length is measured before trimming, unlike the empty check above.
            ToastAlone.showToast(this, R.string.string_toast_sleepLine_inputSleepLineNameTooLong, Toast.LENGTH_SHORT);
        } else {
            // A fresh curve built here has null data, so it always stops at the select-time toast
            // below.
            if (curve == null) {
                curve = new Curve("", null, null, getString(R.string.string_general_newCurveWeek));
            }
            if (TextUtils.isEmpty(curve.week)) {
                ToastAlone.showToast(this, R.string.string_toast_sleepLine_selectWeek, Toast.LENGTH_SHORT);
            } else if (TextUtils.isEmpty(curve.data)) {
                ToastAlone.showToast(this, R.string.string_toast_sleepLine_selectTime, Toast.LENGTH_SHORT);
            } else {
                curve.name = content;
                // The data check above only needs some earlier data; the value sent is rebuilt
                // from the points currently on the line.
                curve.data = SleepTimerUtil.getDataFromTemperatureList(createTemperatureList);
                // After setUiData the mode is always one of the two flags, so exactly one request
                // is sent.
                if (INTENT_FLAG_ADD_NEW_CURVE.equals(currentModeString)) {
                    if (curve != null) {
                        // Clearing the id makes the add request carry no id, which also lets an
                        // edited system curve be saved as a new one.
                        curve.id = null;
                    }
                    new AddSleepLineTask(SleepTimerEditActivity.this).execute(new AddSleepCurveRequest(new AddSleepCurveRequest.AddSleepCurveDataBean(curve)));
                } else if (INTENT_FLAG_EDIT_CURVE.equals(currentModeString)) {
                    new UpdateSleepLineTask(SleepTimerEditActivity.this).execute(new UpdateSleepLineRequest(new UpdateSleepLineRequest.UpdateSleepLineDataBean(curve)));
                }
            }
        }
    }

    private void setUiData() {
        Intent intent = getIntent();
        // Read first because the branches below may overwrite it.
        currentModeString = intent.getStringExtra("_mode");
        button_sleepTimerDetail_save.setText(R.string.string_general_save);

        // Add mode starts from the default name, data and week strings and hides delete.
        if (INTENT_FLAG_ADD_NEW_CURVE.equals(currentModeString)) {
            curve = new Curve("", getString(R.string.string_general_newCurveName), getString(R.string.string_general_newCurveData), getString(R.string.string_general_newCurveWeek));
            textView_backTitle_rightText.setVisibility(View.GONE);
        } else if (INTENT_FLAG_EDIT_CURVE.equals(currentModeString)) {
            curve = (Curve) intent.getSerializableExtra("_curve");
            // System curves cannot be changed in place: delete is hidden, the mode switches to add
            // and the button shows the save-as label.
            if (((HaierApplication) getApplication()).isSystemCurve(curve)) {
                textView_backTitle_rightText.setVisibility(View.GONE);
                currentModeString = INTENT_FLAG_ADD_NEW_CURVE;
                button_sleepTimerDetail_save.setText(R.string.string_general_saveOhter);
            } else {
                textView_backTitle_rightText.setVisibility(View.VISIBLE);
            }
        } else {
            currentModeString = INTENT_FLAG_ADD_NEW_CURVE;
            textView_backTitle_rightText.setVisibility(View.GONE);
        }

        // Covers an edit intent with no "_curve" extra.
        if (curve == null) {
            curve = new Curve("", getString(R.string.string_general_newCurveName), getString(R.string.string_general_newCurveData), getString(R.string.string_general_newCurveWeek));
        }

        editText_sleepTimerDetail_name.setText(curve.name);
        // curve.data is split on commas; entry 0 is taken as the start time and the second-to-last
        // entry as the end time.
        String[] dateStrings = curve.data.split(",");

        textView_sleepTimerDetail_week.setText(SleepTimerUtil.getWeekStringInfo(this, curve.week));
        createTemperatureList = SleepTimerUtil.createTemperatureListFromData(this, curve.data);
        moveLine_sleepTimerDetail_edit.setData(createTemperatureList, true);

        // With two entries or fewer the labels keep their layout text and all four time fields
        // stay 0.
        if (dateStrings.length > 2) {
            textView_sleepTimerDetail_time_start.setText(dateStrings[0]);//开始时间
            textView_sleepTimerDetail_time_end.setText(dateStrings[dateStrings.length - 2]);//结束时间

            // E.g. entries "22:00" and "06:30" give begin 22:00 and end 6:30 ("06" parses to 6);
            // an entry without a colon or with non-digits throws while parsing.
            String[] beginTimes = dateStrings[0].split(":");
            String[] endTimes = dateStrings[dateStrings.length - 2].split(":");
            beginTimeHour = Integer.valueOf(beginTimes[0]);
            beginTimeMinutes = Integer.valueOf(beginTimes[1]);
            endTimeHour = Integer.valueOf(endTimes[0]);
            endTimeMinutes = Integer.valueOf(endTimes[1]);
        }
    }

    private void showDateTimePicker(final int type) {
        // The one WheelViewDialog is reused, so each call replaces both listeners and the captured
        // type decides which end the OK press edits.
        wheelViewDialog.button_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An accepted start pick rebuilds the list from the new start and the current end.
                if (type == CLICK_BEGIN_TYPE) {
                    int pickedHour = wheelViewDialog.getHourNum();
                    int pickedMinute = wheelViewDialog.getMinuteNum();
                    // Start equal to end is rejected by closing the dialog with no new label and
                    // no rebuilt list. The hour and minute fields keep their previous values.
                    if (pickedHour == endTimeHour && pickedMinute == endTimeMinutes) {
                        wheelViewDialog.dismiss();
                        return;
                    }
                    beginTimeHour = pickedHour;
                    beginTimeMinutes = pickedMinute;
                    textView_sleepTimerDetail_time_start.setText(wheelViewDialog.getTime());
                    createTemperatureList = SleepTimerUtil.createTemperatureList(beginTimeHour, beginTimeMinutes, endTimeHour, endTimeMinutes, 27);
                }
                if (type == CLICK_END_TYPE) {
                    // The end fields are assigned before the equality test, so on rejection they
                    // already hold the picked time while the label and list keep the old range.
                    endTimeHour = wheelViewDialog.getHourNum();
                    endTimeMinutes = wheelViewDialog.getMinuteNum();
                    // E.g. begin 22:00 and a picked end of 22:00 closes the dialog here without
                    // redrawing.
                    if (beginTimeHour == endTimeHour && beginTimeMinutes == endTimeMinutes) {
                        wheelViewDialog.dismiss();
                        return;
                    }
                    textView_sleepTimerDetail_time_end.setText(wheelViewDialog.getTime());
                    createTemperatureList = SleepTimerUtil.createTemperatureList(beginTimeHour, beginTimeMinutes, endTimeHour, endTimeMinutes, 27);
                }
                // 刷新数据
                moveLine_sleepTimerDetail_edit.setData(createTemperatureList, true);
                // Both branches meet here, so the line is redrawn only after an accepted pick.
                moveLine_sleepTimerDetail_edit.refresh();
                wheelViewDialog.dismiss();
            }
        });

        // Cancel only closes the dialog; no field, label or list changes.
        wheelViewDialog.button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wheelViewDialog.dismiss();
            }
        });

        wheelViewDialog.show();
    }

    /**
     * Sends the new curve; doInBackground runs off the main thread and onPostExecute back on it.
     */
    class AddSleepLineTask extends HaierAirAsyncTask<AddSleepCurveRequest, String, AddSleepCurveResult> {
        public AddSleepLineTask(Activity activity) {
            super(activity);
        }

        @Override
        protected AddSleepCurveResult doInBackground(AddSleepCurveRequest... params) {
            // Stays null when no request is given or a call throws; HTTP and JSON failures are
            // only printed.
            AddSleepCurveResult payloadApiBean = null;
            if (params != null && params.length > 0) {
                try {
                    payloadApiBean = HaierAirNetLib.getInstance(getApplicationContext()).addSleepLine(params[0], HaierApplication.getIntenst().getUserId_2());
                } catch (HttpRequestException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (HaierNetException e) {
                    // HaierNetException errors go to the task's showNetErrorMessage instead of
                    // being printed.
                    showNetErrorMessage(e);
                }
            }
            return payloadApiBean;
        }

        @Override
        protected void onPostExecute(AddSleepCurveResult payloadApiResult) {
            super.onPostExecute(payloadApiResult);

            // Only an ERROR_OK reply acts: it toasts success, raises the list flag, dismisses the
            // loading dialog, closes opened activities and finishes; any other reply shows nothing
            // from here.
            if (payloadApiResult != null && payloadApiResult.add_uaircon_sleep_curve_result != null) {
                if ("ERROR_OK".equals(payloadApiResult.add_uaircon_sleep_curve_result.error)) {
                    ToastAlone.showToast(SleepTimerEditActivity.this, getString(R.string.string_toast_sleepLine_addSleepLineSuccess), Toast.LENGTH_SHORT);
                    SleepTimerListActivity.isNeedReloadData = true;
                    dismissLoadingDailog();
                    RunningDataUtil.closeAllOpendActivity();
                    finish();
                }

            }
        }
    }

    class UpdateSleepLineTask extends HaierAirAsyncTask<UpdateSleepLineRequest, String, UpdateSleepLineResult> {
        /**
         * Cleared when a HaierNetException message has already been shown, so onPostExecute does
         * not add the generic failure toast; AsyncTask makes a field written in doInBackground
         * visible in onPostExecute.
         */
        private boolean isNeedShowInfo = true;

        public UpdateSleepLineTask(Activity activity) {
            super(activity);
        }

        @Override
        protected UpdateSleepLineResult doInBackground(UpdateSleepLineRequest... params) {
            UpdateSleepLineResult payloadApiBean = null;
            if (params != null && params.length > 0) {
                try {
                    payloadApiBean = HaierAirNetLib.getInstance(getApplicationContext()).updateSleepLine(params[0], HaierApplication.getIntenst().getUserId_2());
                } catch (HttpRequestException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (HaierNetException e) {
                    // Only this failure type clears the flag; HTTP or JSON failures still lead to
                    // the generic failure toast.
                    if (e != null) {
                        showNetErrorMessage(e);
                        isNeedShowInfo = false;
                    }
                }
            }
            return payloadApiBean;
        }

        @Override
        protected void onPostExecute(UpdateSleepLineResult payloadApiResult) {
            super.onPostExecute(payloadApiResult);

            // Success needs a result, its inner result and ERROR_OK; any miss counts as failure.
            if (payloadApiResult != null && payloadApiResult.update_uaircon_sleep_curve_result != null
                    && "ERROR_OK".equals(payloadApiResult.update_uaircon_sleep_curve_result.error)) {
                ToastAlone.showToast(SleepTimerEditActivity.this, getString(R.string.string_toast_sleepLine_updateSleepLineSuccess), Toast.LENGTH_SHORT);
                SleepTimerListActivity.isNeedReloadData = true;
                RunningDataUtil.closeAllOpendActivity();
                finish();
            } else {
                // E.g. a HaierNetException shows only its own message, while a null result from a
                // JSON failure shows the update-failed toast.
                if (isNeedShowInfo) {
                    ToastAlone.showToast(SleepTimerEditActivity.this, R.string.string_toast_sleepLine_updateSleepLineFail, Toast.LENGTH_SHORT);
                }
            }
        }
    }


    /**
     * Deletes the curve by id and reports the outcome from the main thread.
     */
    class DeleteSleepLineTask extends HaierAirAsyncTask<DeleteSleepLineRequest, String, DeleteSleepLineResult> {
        public DeleteSleepLineTask(Activity activity) {
            super(activity);
        }

        @Override
        protected DeleteSleepLineResult doInBackground(DeleteSleepLineRequest... params) {
            DeleteSleepLineResult payloadApiBean = null;
            if (params != null && params.length > 0) {
                try {
                    payloadApiBean = HaierAirNetLib.getInstance(getApplicationContext()).deleteSleepLine(params[0], HaierApplication.getIntenst().getUserId_2());
                } catch (HttpRequestException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (HaierNetException e) {
                    showNetErrorMessage(e);
                }
            }
            return payloadApiBean;
        }

        @Override
        protected void onPostExecute(DeleteSleepLineResult payloadApiResult) {
            super.onPostExecute(payloadApiResult);
            // An exception recorded by the base task is shown first and overrides any result.
            if (exception != null) {
                ToastAlone.showToast(SleepTimerEditActivity.this, exception, Toast.LENGTH_SHORT);
            } else if (payloadApiResult != null && payloadApiResult.delete_uaircon_sleep_curve_result != null
                    && "ERROR_OK".equals(payloadApiResult.delete_uaircon_sleep_curve_result.error)) {
                ToastAlone.showToast(SleepTimerEditActivity.this, getString(R.string.string_toast_sleepLine_deleteSleepLineSuccess), Toast.LENGTH_SHORT);
                SleepTimerListActivity.isNeedReloadData = true;
                RunningDataUtil.closeAllOpendActivity();
                finish();
            } else {
                // Reached for a null result, a missing inner result or any error other than
                // ERROR_OK.
                ToastAlone.showToast(SleepTimerEditActivity.this, R.string.string_toast_sleepLine_deleteSleepLineFail, Toast.LENGTH_SHORT);
            }
        }
    }
}
