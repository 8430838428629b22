/*
 * Lets the user create or edit a sleep curve: two editable temperature lines (cold and hot), each
 * drawn by a MoveLine inside a horizontal scroll view, plus name and time rows, weekday boxes and
 * a delete button. onCreate builds the action bar, finds the views, then initScrollViews calls
 * initData, which reads the "_mode" and "_curve" extras into mode and lineInfo and fills both
 * lines; the y-axis labels are built 200 ms later. The name editor's result, the time picker and
 * the save paths all write into the shared lineInfo. Save runs saveUpdate or saveAdd depending on
 * mode, and a successful add, update or delete returns RESULT_OK with "_curve_action" and "_curve"
 * extras and finishes.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.SleepLineInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.Temperature;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.ScheduleUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.HorizontalScrollViewCustom;
import com.talderel.www.uHomeHaierGoodAir.widget.MoveLine;
import com.talderel.www.uHomeHaierGoodAir.widget.ProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.numberpicker.NumberPickerServier;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 睡眠曲线：编辑睡眠曲线页面
 */
public class SleepTimerEditActivity extends BaseActivity implements
        Dialog.OnCancelListener, View.OnClickListener {

    /**
     * Log tag used by the verbose logs in the delete, update and add failure callbacks.
     */
    private final static String TAG = SleepTimerEditActivity.class
            .getSimpleName();

    /**
     * The action bar's right-hand text, used as the save button; initData hides it for curves that
     * can't be edited.
     */
    private TextView saveText;

    private TextView titleText;

    private Dialog confirmDialog;

    /**
     * 布局容器
     */
    LinearLayout nameLayout;

    /**
     * Row that opens the time picker; initData makes it non-clickable when the application already
     * holds this curve.
     */
    LinearLayout timeLayout;

    /**
     * Arrow beside the name row; hidden whenever the curve can't be edited.
     */
    ImageView arrowImage1;

    ImageView arrowImage2;
    /**
     * 曲线名称
     */
    private TextView nameText;

    /**
     * 作用时间
     */
    private TextView timeText;

    /**
     * Starts the delete flow; hidden in add mode and for curves the application already holds.
     */
    private Button deleteButton;

    /**
     * First of seven weekday boxes; getSelectedWeekdays reads them in order 1 to 7, and initData
     * disables all seven for learned curves.
     */
    private CheckBox week1Box;

    private CheckBox week2Box;

    private CheckBox week3Box;

    private CheckBox week4Box;

    private CheckBox week5Box;

    private CheckBox week6Box;

    private CheckBox week7Box;

    /**
     * 曲线编辑器
     */
    private MoveLine coldLine;

    /**
     * Editor for the second temperature line; buildHotLabels sizes its axis labels from this
     * line's chart margin and y interval.
     */
    private MoveLine hotLine;

    /**
     * Scroll container bound to coldLine through setScroll in initScrollViews.
     */
    private HorizontalScrollViewCustom coldScroll;

    private HorizontalScrollViewCustom hotScroll;

    /**
     * Cold temperatures parsed from lineInfo in initData, or rebuilt flat at 26 when a new time is
     * picked.
     */
    private ArrayList<Temperature> coldTemps;

    private ArrayList<Temperature> hotTemps;

    /**
     * Runs the delete, update and add requests; results arrive through IUiCallback onSuccess or
     * onFailure.
     */
    private AirDeviceManager curveManager;

    /**
     * MAC from the "device_mac" extra; only saveAdd copies it into lineInfo, and updates leave the
     * curve's MAC as it was.
     */
    private String deviceMac;

    /**
     * The curve being edited; initData ensures it is non-null, and the name result, the time
     * picker and both save paths change it in place.
     */
    private SleepLineInfo lineInfo;

    /**
     * Replaced in initData by the "_mode" extra; a missing or unknown value is reset to ADD_MODE.
     */
    private String mode = ADD_MODE;

    /**
     * "_mode" value meaning an existing curve passed in the "_curve" extra; it makes the save
     * button call saveUpdate.
     */
    public static final String EDIT_MODE = "editCurve";

    public static final String ADD_MODE = "add_newCurve";

    private ActionBar actionBar;

    /**
     * HUD created only in the delete flow; dismissLoading closes it, including from onCancel
     * because the activity is its cancel listener.
     */
    private ProgressHUD loadingDialog;

    /**
     * Last hour confirmed in the time picker (0 to 24); it seeds the hour wheel each time the
     * dialog opens.
     */
    private int selectedHour = 0;

    /**
     * Last confirmed minute, stored as 0 or 30 once OK has been pressed; it chooses which minute
     * index the wheel opens on.
     */
    private int selectedMinute = 0;

    /**
     * A new dialog is built on every showTimePicker call, so this always points to the latest one.
     */
    private Dialog timePickerDialog;

    /**
     * Hour wheel limited to 0 to 24 in showTimePicker.
     */
    private NumberPickerServier hourPicker;

    /**
     * Minute wheel holding indices 0 to 9 shown as alternating "00" and "30": an even index means
     * :00 and an odd index means :30.
     */
    private NumberPickerServier minutePicker;

    /**
     * 修改曲线名称
     */
    private static final int SELECT_CURVE_NAME = 901;

    /**
     * Halved where it is used, so curve names may be at most 10 characters long.
     */
    private static final int TWENTY_VALUE = 20;

    private static final String ZERO_VALUE = "0";

    private static final int TWO_VALUE = 2;

    private static final int ONE_VALUE = 1;

    /**
     * 进入曲线编辑页面，查看修改名称
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so backing out of the name editor leaves the name as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_CURVE_NAME:
                    // A null Intent is ignored even on RESULT_OK.
                    if (data != null) {
                        // get result from name edit page
                        String name = data
                                .getStringExtra("_curve_name");
                        // Both the label and lineInfo are updated, because saveAdd and saveUpdate
                        // validate and send lineInfo's name, not the text view.
                        nameText.setText(name);
                        lineInfo.setLine_name(name);
                    }
                    break;
            }
        }
        // The superclass still receives every result, including ones this switch ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_line_edit);

        // One manager per activity instance, used for every request made on this page.
        curveManager = new AirDeviceManager();

        // 获取当前空调的mac，用来创建曲线的时候传入
        deviceMac = getIntent().getStringExtra("device_mac");

        // Must run before initScrollViews, because initData sets titleText and may hide saveText,
        // and both are created here.
        initActionBar();

        // Must come before initScrollViews, since initData uses the buttons, rows, boxes and lines
        // found here.
        initViews();
        initScrollViews();
        initExtra();
        // Records once that the user has opened the sleep curve editor; the preference is written
        // only if it isn't already "yes".
        if (!"yes".equals(AppPreferences.getInstance(getContext())
                .getHaveEditSleepTimerAlready())) {
            AppPreferences.getInstance(getContext()).setHaveEditSleepTimerAlready("yes");
        }
    }

    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        actionBar = getActionBar();
        // The custom title view replaces the standard title and home icon, which are all switched
        // off here.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        // 自定义view
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        // Inflated with no parent; setCustomView at the end attaches it to the action bar.
        View actionbarTitleView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.actionbar_title_layout, null);

        titleText = (TextView) actionbarTitleView
                .findViewById(R.id.action_title);
        titleText.setText(R.string.string_sleepTimer_title);

        saveText = (TextView) actionbarTitleView
                .findViewById(R.id.right_icon);
        saveText.setText(R.string.string_general_save);
        // Opaque blue (red 34, green 131, blue 226) for the save label.
        saveText.setTextColor(Color.argb(255, 34, 131, 226));
        // Removes any compound drawables so the right slot shows only the save text.
        saveText.setCompoundDrawables(null, null, null, null);

        TextView cancelText = (TextView) actionbarTitleView
                .findViewById(R.id.left_icon);

        // Cancel goes through onBackPressed, so no result is set and the caller gets the default
        // RESULT_CANCELED.
        cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        saveText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // mode is read at click time, so it reflects the value initData settled on.
                if (EDIT_MODE.equals(mode)) {
                    saveUpdate();
                } else {
                    saveAdd();
                }
            }
        });
        actionBar.setCustomView(actionbarTitleView);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // The delete button and the name and time rows all use this listener, as registered in
        // initViews.
        switch (v.getId()) {
            case R.id.button_sleepTimerDetail_del:
                // An open curve can't be deleted: the user only gets a hint, and the confirm
                // dialog is never shown.
                if (lineInfo.isOpen()) {
                    showHint(getString(R.string.string_dialog_deleteSleepTimer_hint));
                } else {
                    showDeleteConfirm();
                }
                break;
            case R.id.sleep_line_name_lay:
                // Names containing the learned-curve flag lock both renaming and time changes, and
                // the click is dropped; initData checks the same flag with endsWith.
                if (lineInfo.getLine_name() != null && lineInfo.getLine_name()
                        .contains(getString(R.string.string_sleep_line_study_flag))) {
                    return;
                }
                // The current name is passed so the editor opens pre-filled; the new name comes
                // back to onActivityResult under SELECT_CURVE_NAME.
                Intent intent = new Intent().setClass(this, EditSleepLineNameActivity.class);
                intent.putExtra("_curve_name", nameText.getText().toString());
                startActivityForResult(intent, SELECT_CURVE_NAME);
                break;
            case R.id.sleep_line_time_lay:
                if (lineInfo.getLine_name() != null && lineInfo.getLine_name()
                        .contains(getString(R.string.string_sleep_line_study_flag))) {
                    return;
                }
                showTimePicker();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Finds the page's views and makes this activity the click listener for the delete button and
     * the name and time rows.
     */
    protected void initViews() {
        deleteButton = (Button) findViewById(R.id.button_sleepTimerDetail_del);
        deleteButton.setOnClickListener(this);

        nameLayout = (LinearLayout) findViewById(R.id.sleep_line_name_lay);

        timeLayout = (LinearLayout) findViewById(R.id.sleep_line_time_lay);

        arrowImage1 = (ImageView) findViewById(R.id.arrow1);
        arrowImage2 = (ImageView) findViewById(R.id.arrow2);

        nameLayout.setOnClickListener(this);

        timeLayout.setOnClickListener(this);

        week1Box = (CheckBox) findViewById(R.id.week1);
        week2Box = (CheckBox) findViewById(R.id.week2);
        week3Box = (CheckBox) findViewById(R.id.week3);
        week4Box = (CheckBox) findViewById(R.id.week4);
        week5Box = (CheckBox) findViewById(R.id.week5);
        week6Box = (CheckBox) findViewById(R.id.week6);
        week7Box = (CheckBox) findViewById(R.id.week7);
        nameText = (TextView) findViewById(R.id.editText_sleepTimerDetail_name);

        timeText = (TextView) findViewById(R.id.sleep_time);

        coldLine = (MoveLine) findViewById(R.id.moveLine_sleepTimerDetail_edit);
        hotLine = (MoveLine) findViewById(R.id.moveLine_sleepTimerDetail_edit_hot);
        coldScroll = (HorizontalScrollViewCustom) findViewById(R.id.horizontalScrollViewCustom_sleepTimerDetail_editor_scroll);
        hotScroll = (HorizontalScrollViewCustom) findViewById(R.id.horizontalScrollViewCustom_sleepTimerDetail_editor_scroll_hot);

    }

    /**
     * Sets up both MoveLine editors and their scroll views, loads the data through initData, then
     * schedules the axis labels.
     */
    protected void initScrollViews() {
        coldLine.setImageRes();
        hotLine.setImageRes();

        coldScroll.setCanMove(true);
        hotScroll.setCanMove(true);

        // Links each line to its own scroll view; the cold and hot editors scroll on their own.
        coldLine.setScroll(coldScroll);
        hotLine.setScroll(hotScroll);

        initData();

        // The labels read each line's chart margin and y interval, and are built on the main
        // thread 200 ms after initData has filled the lines.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                buildColdLabels();
                buildHotLabels();
            }
        }, 200);

    }

    /**
     * Fills label_y_lay_hot from coldLine's metrics: a top spacer showing the unit, then one row
     * per even temperature from 30 down to 16.
     */
    private void buildColdLabels() {
        LinearLayout layYLabel = (LinearLayout) findViewById(R.id.label_y_lay_hot);
        // Clearing first means a second call replaces the labels instead of adding to them.
        layYLabel.removeAllViews();

        float chartMarginTop = coldLine.getChartMarginTop();
        float yInterval = coldLine.getYInterval();

        int textHeight = measureTextHeight(12);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        LinearLayout.LayoutParams layoutParamsTop;
        // The spacer height is chartMarginTop minus half a label's height, minus 16 on screens of
        // density 3 or more and 6 otherwise; for example a margin of 60 and a text height of 16
        // give 60 - 8 - 16 = 36 or 60 - 8 - 6 = 46.
        if (metrics.density >= 3) {
            layoutParamsTop = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, (int) chartMarginTop - textHeight / 2 - 16);
        } else {
            layoutParamsTop = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, (int) chartMarginTop - textHeight / 2 - 6);
        }
        // Each label row is one y interval tall, cut to an int, so the rows step down in line with
        // the chart grid.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, (int) yInterval);
        TextView textViewTop = new TextView(this);
        textViewTop.setText(getString(R.string.chart_unit_temp));
        textViewTop.setTextSize(10);
        textViewTop.setLayoutParams(layoutParamsTop);
        textViewTop.setTextColor(0xFF000000);
        layYLabel.addView(textViewTop);

        // Only even values pass, which gives eight labels: 30, 28, 26, 24, 22, 20, 18 and 16.
        for (int i = 30; i >= 16; i--) {
            if (i % 2 == 0) {
                TextView textViewTime = new TextView(this);
                textViewTime.setText(i + "");
                textViewTime.setTextSize(12);
                textViewTime.setLayoutParams(layoutParams);
                // Top gravity places each number at the top edge of its interval row.
                textViewTime.setGravity(Gravity.TOP);
                textViewTime.setTextColor(0xFF000000);
                layYLabel.addView(textViewTime);
            }
        }
    }

    /**
     * Same layout as buildColdLabels, but it fills label_y_lay from hotLine's margin and interval.
     */
    private void buildHotLabels() {
        LinearLayout layYLabel = (LinearLayout) findViewById(R.id.label_y_lay);
        layYLabel.removeAllViews();

        float chartMarginTop = hotLine.getChartMarginTop();
        float yInterval = hotLine.getYInterval();

        int textHeight = measureTextHeight(12);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        LinearLayout.LayoutParams layoutParamsTop;
        // The same density split as the cold axis: an offset of 16 at density 3 or more, otherwise
        // 6.
        if (metrics.density >= 3) {
            layoutParamsTop = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, (int) chartMarginTop - textHeight / 2 - 16);
        } else {
            layoutParamsTop = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, (int) chartMarginTop - textHeight / 2 - 6);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, (int) yInterval);
        TextView textViewTop = new TextView(this);
        textViewTop.setText(getString(R.string.chart_unit_temp));
        textViewTop.setTextSize(10);
        textViewTop.setLayoutParams(layoutParamsTop);
        textViewTop.setTextColor(0xFF000000);
        layYLabel.addView(textViewTop);

        // The same eight even values from 30 down to 16 as on the cold axis.
        for (int i = 30; i >= 16; i--) {
            if (i % 2 == 0) {
                TextView textViewTime = new TextView(this);
                textViewTime.setText(i + "");
                textViewTime.setTextSize(12);
                textViewTime.setLayoutParams(layoutParams);
                textViewTime.setGravity(Gravity.TOP);
                textViewTime.setTextColor(0xFF000000);
                layYLabel.addView(textViewTime);
            }
        }
    }

    /**
     * 获取文字高度
     *
     * @param txtSize 文字大小
     * @return 文字高度
     */
    public int measureTextHeight(float txtSize) {
        // Height is ceil(descent - top) plus 2; top is negative, so descent - top spans the font's
        // full height in pixels at the given paint size.
        Paint paint = new Paint();
        paint.setTextSize(txtSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * Empty hook called from onCreate after the data is loaded.
     */
    protected void initExtra() {
    }

    /**
     * Asks for confirmation and then deletes the curve by its id; the negative button has no
     * listener, so it only closes the dialog, and nothing is shown at all when lineInfo is null.
     */
    private void showDeleteConfirm() {
        if (lineInfo != null) {
            new AlertDialog.Builder(this).setTitle(
                    R.string.string_dialog_deleteSleepTimer_queryTitle).setMessage(
                    R.string.string_dialog_deleteSleepTimer_queryInfo).setPositiveButton(
                    R.string.string_general_query,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            showProgressDialog(getString(R.string.cube_ptr_refreshing));
                            // Two progress indicators are opened here: showProgressDialog and a
                            // ProgressHUD. The first is closed through stopProgressDialog in
                            // the callbacks. The HUD goes away through dismissLoading.
                            loadingDialog = ProgressHUD.create(SleepTimerEditActivity.this, getString(R.string.cube_ptr_refreshing), true, false, SleepTimerEditActivity.this);
                            // The server deletes by line_id, which new curves receive in saveAdd's
                            // success callback.
                            curveManager.deleteSleepLine(
                                    SleepTimerEditActivity.this,
                                    lineInfo.getLine_id(),
                                    new IUiCallback() {

                                        @Override
                                        public void onSuccess(
                                                Object response) {
                                            // The response is cast to BaseBResult, so any other
                                            // response type would throw ClassCastException here.
                                            handleDeleteResult((BaseBResult) response);
                                        }

                                        public void handleDeleteResult(
                                                BaseBResult result) {
                                            stopProgressDialog();
                                            dismissLoading();
                                            // A null result keeps the page open and shows a
                                            // generic data error.
                                            if (result == null) {
                                                showToast(R.string.error_data);
                                            } else {
                                                // "00000" means success and returns
                                                // "_curve_action_del" with the curve so the caller
                                                // can drop it.
                                                if ("00000".equals(result
                                                        .getRetCode())) {
                                                    Intent data = new Intent();
                                                    data.putExtra(
                                                            "_curve_action",
                                                            "_curve_action_del");
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable(
                                                            "_curve",
                                                            lineInfo);
                                                    data.putExtras(bundle);
                                                    setResult(RESULT_OK, data);
                                                    finish();
                                                } else if ("34026"
                                                        .equals(result
                                                                .getRetCode())) {
                                                    Intent data = new Intent();
                                                    data.putExtra(
                                                            "_curve_action",
                                                            "_curve_action_del");
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable(
                                                            "_curve",
                                                            lineInfo);
                                                    data.putExtras(bundle);
                                                    setResult(RESULT_OK, data);
                                                    finish();
                                                } else {
                                                    // Any other code shows the general delete-failure
                                                    // text, except 34009 and 34010, which reuse the hint
                                                    // shown for open curves.
                                                    String errorMessage = getString(R.string.string_dialog_deleteSleepTimer_fail);
                                                    // 设置错误码返回的提示内容
                                                    switch (result
                                                            .getRetCode()) {
                                                        case "34009":
                                                        case "34010":
                                                            errorMessage = getString(R.string.string_dialog_deleteSleepTimer_hint);
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                    showToast(errorMessage);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(
                                                BaseException error) {
                                            // A transport failure closes both progress indicators,
                                            // and ManagerError picks the message from the error
                                            // code.
                                            stopProgressDialog();
                                            dismissLoading();
                                            // 提示错误原因
                                            LogUtil.logVerbose(TAG,
                                                    "delSleepLine onFailure"
                                                            + error);
                                            showToast(ManagerError
                                                    .getErrorInfo(
                                                            SleepTimerEditActivity.this,
                                                            error.getCode()));
                                        }
                                    });
                        }
                    }).setNegativeButton(R.string.string_general_cancel,
                    null).show();
        }
    }

    /**
     * Picks mode and lineInfo from the Intent, locks the page where needed, then loads both
     * temperature strings into the line editors.
     */
    private void initData() {
        Intent intent = getIntent();
        mode = intent.getStringExtra("_mode");
        if (ADD_MODE.equals(mode)) {
            lineInfo = new SleepLineInfo();
            // A new curve starts as a flat line at 26 for both cold and hot.
            lineInfo.setColdSleeptemp("26,26,26,26,26,26,26,26,26,26,26,26,26,26,26,26,26");
            lineInfo.setHotSleeptemp("26,26,26,26,26,26,26,26,26,26,26,26,26,26,26,26,26");
            deleteButton.setVisibility(View.INVISIBLE);
        } else if (EDIT_MODE.equals(mode)) {
            // May be null if the extra is missing; the null check below replaces it with an empty
            // SleepLineInfo.
            lineInfo = (SleepLineInfo) intent.getSerializableExtra("_curve");

            // A curve the application already holds becomes read-only: no save or delete, inert
            // rows, hidden arrows and no touch editing on either line.
            if (((AirDeviceApplication) getApplication())
                    .containsSleepLine(lineInfo)) {
                saveText.setVisibility(View.INVISIBLE);
                deleteButton.setVisibility(View.INVISIBLE);
                nameLayout.setClickable(false);
                timeLayout.setClickable(false);
                arrowImage1.setVisibility(View.INVISIBLE);
                arrowImage2.setVisibility(View.INVISIBLE);
                coldLine.touchEnabled = false;
                hotLine.touchEnabled = false;
            }
        } else { // 默认值
            // Missing or unknown modes fall back to add; lineInfo is then created by the null
            // check, and the delete button stays visible in this branch.
            mode = ADD_MODE;
        }

        // After this point lineInfo is never null, which the click handlers and save paths rely
        // on.
        if (lineInfo == null) {
            lineInfo = new SleepLineInfo();
        }

        // Add mode switches to the create title and starts with an empty name; edit mode shows the
        // stored name.
        if (ADD_MODE.equals(mode)) {
            titleText.setText(getString((R.string.sleep_line_create_title)));
            nameText.setText("");
        } else {
            nameText.setText(lineInfo.getLine_name());
        }
        // enable is passed to setData and turns false only for learned curves, whose names end
        // with the study flag.
        boolean enable = true;
        // 确定是否能够编辑
        if (lineInfo.getLine_name() != null && lineInfo.getLine_name()
                .endsWith(getString(R.string.string_sleep_line_study_flag))) {
            enable = false;
            saveText.setVisibility(View.INVISIBLE);
            // These locals find the same views as the arrowImage fields and hide them completely
            // (GONE), not just INVISIBLE.
            ImageView arrowImage1 = (ImageView) findViewById(R.id.arrow1);
            ImageView arrowImage2 = (ImageView) findViewById(R.id.arrow2);
            arrowImage1.setVisibility(View.GONE);
            arrowImage2.setVisibility(View.GONE);
            week1Box.setEnabled(false);
            week2Box.setEnabled(false);
            week3Box.setEnabled(false);
            week4Box.setEnabled(false);
            week5Box.setEnabled(false);
            week6Box.setEnabled(false);
            week7Box.setEnabled(false);
        }

        // ScheduleUtils turns each comma-separated temperature string into a Temperature list for
        // the editors.
        coldTemps = ScheduleUtils.parseTemperatureList(this,
                lineInfo.getColdSleeptemp());
        hotTemps = ScheduleUtils.parseTemperatureList(this,
                lineInfo.getHotSleeptemp());
        coldLine.setData(coldTemps, enable, true);
        hotLine.setData(hotTemps, enable, true);
        // refresh redraws each line after its data has been replaced.
        coldLine.refresh();
        hotLine.refresh();

        // The time text is derived from the cold temperature string only.
        timeText.setText(ScheduleUtils.getSleepTimeText(this, lineInfo.getColdSleeptemp()));
    }

    /**
     * Validates in a fixed order (learned flag, open state, empty name, then length) and shows the
     * first hint that applies; only after all pass are the current line temperatures written into
     * lineInfo and sent as an update.
     */
    private void saveUpdate() {
        // 学习生成的曲线不允许编辑
        if (lineInfo.getLine_name() != null && lineInfo.getLine_name()
                .endsWith(getString(R.string.string_sleep_line_study_flag))) {
            showHint(getString(R.string.string_sleep_line_study_hint));
        } else if (lineInfo.isOpen()) {
            showHint(getString(R.string.string_dialog_updateSleepTimer_hint));
        } else if (TextUtils.isEmpty(lineInfo.getLine_name())) {
            showHint(getString(R.string.string_sleep_line_name_hint));
        } else if (lineInfo.getLine_name().length() > TWENTY_VALUE / 2) {
            showHint(getString(R.string.string_sleep_line_name_length_hint));
        } else {

            // 更新温度
            if (coldLine != null && coldLine.getData() != null) {
                String coldSleep = ScheduleUtils
                        .temperaturesToString(coldLine.getData());
                lineInfo.setColdSleeptemp(coldSleep);
            }
            if (hotLine != null && hotLine.getData() != null) {
                String hotSleep = ScheduleUtils
                        .temperaturesToString(hotLine.getData());
                lineInfo.setHotSleeptemp(hotSleep);
            }

            showProgressDialog(getString(R.string.cube_ptr_refreshing));

            // Every update carries the user id stored in preferences.
            String userId = AppPreferences.getInstance(this).getUserId();

            lineInfo.setUserid(userId);
            curveManager.updateSleepLine(this, lineInfo,
                    new IUiCallback() {

                        @Override
                        public void onSuccess(Object response) {
                            // The response is cast to BaseBResult, so a different response type
                            // would throw ClassCastException here.
                            handleUpdateResult((BaseBResult) response);
                        }

                        public void handleUpdateResult(BaseBResult result) {
                            stopProgressDialog();
                            if (result == null) {
                                showToast(R.string.error_data);
                            } else {
                                // Only "00000" counts as success, returning "_curve_action_update"
                                // with the edited curve.
                                if ("00000".equals(result.getRetCode())) {
                                    Intent data = new Intent();
                                    data.putExtra("_curve_action",
                                            "_curve_action_update");
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("_curve",
                                            lineInfo);
                                    data.putExtras(bundle);
                                    setResult(RESULT_OK, data);
                                    finish();
                                } else {
                                    // Any other code gets the general save-failure text unless it
                                    // matches one of the mapped codes; both named codes and
                                    // numeric codes are checked.
                                    String errorMessage = getString(R.string.string_toast_sleepLine_save_fail);
                                    // 设置错误码返回的提示内容
                                    switch (result.getRetCode()) {
                                        case "ERROR_MAC_NULL":
                                            errorMessage = getString(R.string.error_sleep_line_mac_null);
                                            break;
                                        case "ERROR_NAME":
                                            errorMessage = getString(R.string.string_sleep_line_study_hint);
                                            break;
                                        case "34025":
                                            errorMessage = getString(R.string.error_sleep_line_repeat);
                                            break;
                                        case "34026":
                                            errorMessage = getString(R.string.error_sleep_line_null);
                                            break;
                                        case "34050":
                                            errorMessage = getString(R.string.string_dialog_updateSleepTimer_hint);
                                            break;
                                        default:
                                            break;
                                    }
                                    showToast(errorMessage);
                                }
                            }
                        }

                        @Override
                        public void onFailure(BaseException error) {
                            // Transport failures close the progress dialog and show ManagerError's
                            // message for the code.
                            stopProgressDialog();
                            // 提示错误原因
                            LogUtil.logVerbose(TAG,
                                    "updateSleepLine onFailure"
                                            + error);
                            showToast(ManagerError.getErrorInfo(
                                    SleepTimerEditActivity.this,
                                    error.getCode()));
                        }
                    });
        }
    }

    /**
     * Validates the name (study flag, empty, longer than 10) before copying both lines' data, the
     * user id and the device MAC into lineInfo and sending an add request.
     */
    private void saveAdd() {
        if (lineInfo.getLine_name() != null && lineInfo.getLine_name()
                .contains(getString(R.string.string_sleep_line_study_flag))) {
            showHint(getString(R.string.string_sleep_line_study_keywords_hint));
        } else if (TextUtils.isEmpty(lineInfo.getLine_name())) {
            showHint(getString(R.string.string_sleep_line_name_hint));
        } else if (lineInfo.getLine_name().length() > TWENTY_VALUE / 2) {
            showHint(getString(R.string.string_sleep_line_name_length_hint));
        } else if (lineInfo.getLine_name().length() == 0) {
            showHint(getString(R.string.string_sleep_line_week_length_hint));
        } else {
            // 更新温度
            if (coldLine != null && coldLine.getData() != null) {
                String coldSleep = ScheduleUtils
                        .temperaturesToString(coldLine.getData());
                lineInfo.setColdSleeptemp(coldSleep);
            }

            if (hotLine != null && hotLine.getData() != null) {
                String hotSleep = ScheduleUtils
                        .temperaturesToString(hotLine.getData());
                lineInfo.setHotSleeptemp(hotSleep);
            }

            // 添加用户ID

            String userId = AppPreferences.getInstance(this).getUserId();

            lineInfo.setUserid(userId);

            // The MAC from the "device_mac" extra is attached only when creating a curve.
            lineInfo.setMac(deviceMac);
            showProgressDialog(getString(R.string.cube_ptr_refreshing));
            curveManager.addSleepLine(this, lineInfo,
                    new IUiCallback() {

                        @Override
                        public void onSuccess(Object response) {
                            // For add, a successful response is the new curve's id as a String,
                            // not a BaseBResult.
                            handleAddResult((String) response);
                        }

                        public void handleAddResult(String lineId) {
                            stopProgressDialog();
                            // Storing the server id lets the caller, and any later delete, refer
                            // to this curve.
                            lineInfo.setLine_id(lineId);
                            Intent data = new Intent();
                            data.putExtra("_curve_action", "_curve_action_add");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("_curve", lineInfo);
                            data.putExtras(bundle);
                            setResult(RESULT_OK, data);
                            finish();
                        }

                        // Add errors arrive through onFailure: three codes get specific texts, and
                        // any other code shows ManagerError's message and returns early, so only
                        // one toast appears.
                        @Override
                        public void onFailure(BaseException error) {
                            LogUtil.logVerbose(TAG,
                                    "addSleepLine onFailure"
                                            + error);
                            stopProgressDialog();
                            String errorMessage;
                            // 设置错误码返回的提示内容
                            switch (error.getCode()) {
                                case "ERROR_ILLEGAL_CHARACTER":
                                    errorMessage = getString(R.string.error_sleep_line_name_character);
                                    break;
                                case "ERROR_NAME":
                                    errorMessage = getString(R.string.string_sleep_line_study_keywords_hint);
                                    break;
                                case "34025":
                                    errorMessage = getString(R.string.error_sleep_line_repeat);
                                    break;
                                default:
                                    showToast(ManagerError.getErrorInfo(
                                            SleepTimerEditActivity.this,
                                            error.getCode()));
                                    return;
                            }
                            showToast(errorMessage);
                        }
                    });
        }
    }

    /**
     * Builds a comma-prefixed list of the checked day numbers in order; for example boxes 1, 3 and
     * 7 give ",1,3,7", and no checked boxes give an empty string.
     */
    private String getSelectedWeekdays() {
        StringBuilder result = new StringBuilder();
        if (week1Box.isChecked()) {
            result.append(",1");
        }

        if (week2Box.isChecked()) {
            result.append(",2");
        }

        if (week3Box.isChecked()) {
            result.append(",3");
        }

        if (week4Box.isChecked()) {
            result.append(",4");
        }

        if (week5Box.isChecked()) {
            result.append(",5");
        }

        if (week6Box.isChecked()) {
            result.append(",6");
        }

        if (week7Box.isChecked()) {
            result.append(",7");
        }

        return result.toString();
    }

    /**
     * 数字补零为两位显示
     **/
    NumberPickerServier.Formatter twoDigitFormatter = new NumberPickerServier.Formatter() {
        @Override
        public String format(int value) {
            return value < 10 ? "0" + String.valueOf(value) : String.valueOf(value);
        }
    };

    /**
     * 显示时间选择对话框
     **/
    private void showTimePicker() {
        // Builds a fresh bottom-anchored, full-width dialog each time; touching outside doesn't
        // close it, so the OK and cancel buttons handle it.
        timePickerDialog = new Dialog(this, R.style.time_picker_dialog);
        View timePicberView = LayoutInflater.from(this).inflate(R.layout.dialog_sleep_time_picker_layout, null);
        timePickerDialog.setContentView(timePicberView);
        Window window = timePickerDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setAttributes(params);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timePickerDialog.setCanceledOnTouchOutside(false);
        TextView okTv = (TextView) timePickerDialog.findViewById(R.id.ok);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minute wheel's index parity is mapped to 0 or 30; for example index 3
                // becomes 30 and index 4 becomes 0.
                if (timePickerDialog != null && timePickerDialog.isShowing()) {
                    int hour = hourPicker.getValue();
                    int min = minutePicker.getValue();
                    if (min % 2 == 0) {
                        min = 0;
                    } else {
                        min = 30;
                    }
                    // If the time is unchanged the dialog just closes, so the user's edits to the
                    // lines are kept.
                    if (hour == selectedHour && min == selectedMinute) {
                        timePickerDialog.cancel();
                        return;
                    } else {
                        // The wheel values are read again and stored, and selectedMinute then goes
                        // through the same parity mapping.
                        selectedHour = hourPicker.getValue();
                        selectedMinute = minutePicker.getValue();
                        StringBuilder builder = new StringBuilder();
                        if (selectedMinute % 2 == 0) {
                            selectedMinute = 0;
                            // The label is the hour plus the hour unit, with the half-hour suffix
                            // added when the minute is 30.
                            builder.append(selectedHour).append(getString(R.string.string_sleep_time_hour));
                        } else {
                            selectedMinute = 30;
                            builder.append(selectedHour).append(getString(R.string.string_sleep_time_hour)).append(getString(R.string.string_sleep_time_half_hour));
                        }
                        timeText.setText(builder.toString());
                        // A new time rebuilds both lines flat at 26 for the chosen hour and
                        // minute, which discards earlier edits; lineInfo's strings are updated to
                        // match and both editors are made editable again.
                        coldTemps = ScheduleUtils.buildHourTemperatures(selectedHour, selectedMinute, 26);
                        hotTemps = ScheduleUtils.buildHourTemperatures(selectedHour, selectedMinute, 26);
                        lineInfo.setColdSleeptemp(ScheduleUtils.temperaturesToString(coldTemps));
                        lineInfo.setHotSleeptemp(ScheduleUtils.temperaturesToString(hotTemps));
                        coldLine.setData(coldTemps, true, true);
                        coldLine.refresh();
                        hotLine.setData(hotTemps, true, true);
                        hotLine.refresh();
                        timePickerDialog.cancel();
                    }

                }
            }
        });
        TextView cancelTV = (TextView) timePickerDialog.findViewById(R.id.cancel);
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timePickerDialog != null && timePickerDialog.isShowing()) {
                    timePickerDialog.cancel();
                }
            }
        });
        hourPicker = (NumberPickerServier) timePicberView.findViewById(R.id.hour_start);
        minutePicker = (NumberPickerServier) timePicberView.findViewById(R.id.minute_start);
        hourPicker.setFormatter(twoDigitFormatter);
        // Hours run from 0 to 24 inclusive, seeded with the last confirmed hour.
        hourPicker.setMaxValue(24);
        hourPicker.setMinValue(0);
        hourPicker.setFocusable(true);
        hourPicker.setFocusableInTouchMode(true);
        hourPicker.setValue(selectedHour);
        // When the hour moves to 0 the minute is forced to index 1 (:30), and at 24 to index 0
        // (:00); so turning to 24 while on :30 shows 24:00.
        hourPicker.setOnValueChangedListener(new NumberPickerServier.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerServier picker,
                                      int oldVal, int newVal) {
                int newHour = hourPicker.getValue();
                if (newHour == 0) {
                    minutePicker.setValue(1);
                }
                if (newHour == 24) {
                    minutePicker.setValue(0);
                }
            }
        });

        // 设置分钟
        minutePicker.setFormatter(twoDigitFormatter);
        // The wheel's value is an index from 0 to 9, not a minute; the displayed strings give each
        // index its "00" or "30" label.
        minutePicker.setMaxValue(9);
        minutePicker.setMinValue(0);
        String[] min = new String[]{"00", "30", "00", "30", "00", "30", "00", "30", "00", "30"};
        minutePicker.setDisplayedValues(min);
        minutePicker.setFocusable(true);
        // Opens on index 0 for :00 and index 1 for :30, matching the last confirmed minute.
        if (selectedMinute == 0) {
            minutePicker.setValue(0);
        } else {
            minutePicker.setValue(1);
        }
        minutePicker.setFocusableInTouchMode(true);
        // Repeats the hour clamp on every minute change, so at hour 0 the minute springs back to
        // :30 and at hour 24 to :00.
        minutePicker.setOnValueChangedListener(new NumberPickerServier.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerServier picker,
                                      int oldVal, int newVal) {
                int newHour = hourPicker.getValue();
                if (newHour == 0) {
                    minutePicker.setValue(1);
                }
                if (newHour == 24) {
                    minutePicker.setValue(0);
                }
            }
        });
        timePickerDialog.show();
    }

    /**
     * 获取当前时间的时分
     *
     * @return 当前时间，格式 HH:mm
     */
    private String getCurrentTime() {
        // Formats the current time as 24-hour hours and minutes, for example 21:05.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Closes the HUD only if it exists and is showing; any exception from dismiss is caught and
     * printed so the callbacks can go on.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 显示提示信息
     *
     * @param message 提示信息
     */
    private void showHint(String message) {
        // Short messages such as validation hints are shown as toasts through ToastUtils.
        ToastUtils.show(this, message);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dismissLoading();
    }


}
