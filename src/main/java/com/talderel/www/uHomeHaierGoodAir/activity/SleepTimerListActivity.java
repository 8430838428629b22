/*
 * Shows the sleep curves of one device in a list, loads them from the server through
 * AirDeviceManager, and lets the user switch a curve on, open it for editing or add a new one.
 * onCreate reads the device MAC from the launching intent, builds the action bar and views, then
 * calls loadSleepLines, whose callback refills the adapter's own sleepLines list with system
 * curves first and user curves after. Toggle results and editor results change that adapter list
 * in place and call notifyDataSetChanged rather than reloading. The static needRefresh flag asks
 * for one reload the next time the activity restarts.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.SleepLineInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.SleepLineListResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.widget.SleepTimerListAdapterListener;
import com.talderel.www.uHomeHaierGoodAir.widget.SleepTimerListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠曲线列表界面
 */
public class SleepTimerListActivity extends BaseActivity implements DialogInterface.OnCancelListener,View.OnClickListener,AdapterView.OnItemClickListener,SleepTimerListAdapterListener{
    private static final String TAG = SleepTimerListActivity.class.getSimpleName();
    /**
     * Read and reset only in onRestart: when true, the next restart reloads the list once. Nothing
     * in this class sets it to true.
     */
    public static boolean needRefresh = false;

    Dialog dialog;

    private String deviceMac;
    private ActionBar actionBar;

    private ListView listView;
    private Button confirmButton;

    private SleepTimerListAdapter adapter;
    private AirDeviceManager sleepLineManager;
    /**
     * Merged system-plus-user list from the last successful load; the adapter keeps its own copy,
     * and that copy is the list the rest of the class reads and edits.
     */
    List<SleepLineInfo> sleepLines;
    /**
     * Filled in onCreate from preferences and sent with every changeSleepLine request.
     */
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_line_list);
        userId = AppPreferences.getInstance(getContext()).getUserId();
        // One manager serves both the list load and the toggle requests.
        sleepLineManager = new AirDeviceManager();
        // Order matters: initData sets the adapter on listView, so initViews must run first, and
        // initListeners registers this activity on the adapter, so it must run after initData.
        initActionBar();
        initViews();
        initData();
        initListeners();
    }

    private void initActionBar() {
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        // The built-in title and home icon are turned off above, so this inflated layout is the
        // only content shown in the bar.
        View container = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.actionbar_layout, null);
        TextView titles = (TextView) container.findViewById(R.id.action_title);
        titles.setText(R.string.sleep_line_title);
        ImageButton back = (ImageButton) container
                .findViewById(R.id.left_icon);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SleepTimerListActivity.this.onBackPressed();
            }
        });
        ImageButton confirm = (ImageButton) container
                .findViewById(R.id.right_icon);
        // The right-hand icon is reused as a refresh button.
        confirm.setImageResource(R.drawable.actionbar_update);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A refresh replaces the whole adapter list with fresh server data and drops any
                // local edits.
                loadSleepLines();
                // 标题栏“刷新”
                EventReporter.reportClick(SleepTimerListActivity.this,"1001005505");
            }
        });
        actionBar.setCustomView(container);
    }

    @Override
    public void onBackPressed() {
        // The event is reported before super, because super finishes the activity.
        EventReporter.reportClick(SleepTimerListActivity.this,"1001005506");
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                // Adding and editing both use request code 900, and onActivityResult tells them
                // apart by the returned action extra.
                Intent intent = new Intent(this,SleepTimerEditActivity.class);
                intent.putExtra("_mode", "add_newCurve");
                intent.putExtra("device_mac", deviceMac);
                startActivityForResult(intent, 900);
                EventReporter.reportClick(SleepTimerListActivity.this,"1001005504");
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including coming back from the editor, so this
        // event fires more than once per visit.
        EventReporter.reportClick(SleepTimerListActivity.this,"1001005501");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when coming back from the stopped state, never on first launch, so
        // the load started in initData is not repeated.
        if(needRefresh) {
            loadSleepLines();
            needRefresh = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the adapter count are ignored, so only real list rows open the
        // editor.
        if (position < adapter.getCount()) {
            Intent intent = new Intent(this, SleepTimerEditActivity.class);
            // The editor gets the row's SleepLineInfo under "_curve" and sends the changed curve
            // back under the same key.
            intent.putExtra("_curve", adapter.getSleepLine(position));
            intent.putExtra("_mode", "editCurve");
            intent.putExtra("device_mac", deviceMac);
            startActivityForResult(intent, 900);
            // 行点击
            EventReporter.reportClick(SleepTimerListActivity.this,"1001005503");
            // Only the first five rows report an extra per-row event; any later row reports only
            // the generic row click above.
            switch (position){
                case 0:
                    EventReporter.reportClick(SleepTimerListActivity.this,"1001005508");
                    break;
                case 1:
                    EventReporter.reportClick(SleepTimerListActivity.this,"1001005510");
                    break;
                case 2:
                    EventReporter.reportClick(SleepTimerListActivity.this,"1001005512");
                    break;
                case 3:
                    EventReporter.reportClick(SleepTimerListActivity.this,"1001005514");
                    break;
                case 4:
                    EventReporter.reportClick(SleepTimerListActivity.this,"1001005516");
                    break;
            }
        }
    }

    @Override
    public void onItemToggleButtonChanged(ToggleButton toggleButton, boolean isChecked, final int position) {
        // If this returns null, nothing happens, not even event reporting.
        final SleepLineInfo line = adapter.getSleepLine(position);
        if(line != null) {
            // 开关切换
            EventReporter.reportClick(SleepTimerListActivity.this,"1001005502");
            // As with row clicks, only positions 0 to 4 have their own toggle event.
            switch (position){
                case 0:
                    EventReporter.reportClick(SleepTimerListActivity.this,"1001005507");
                    break;
                case 1:
                    EventReporter.reportClick(SleepTimerListActivity.this,"1001005509");
                    break;
                case 2:
                    EventReporter.reportClick(SleepTimerListActivity.this,"1001005511");
                    break;
                case 3:
                    EventReporter.reportClick(SleepTimerListActivity.this,"1001005513");
                    break;
                case 4:
                    EventReporter.reportClick(SleepTimerListActivity.this,"1001005515");
                    break;
            }
            // Switching on sends a request and shows a progress dialog, which both callbacks
            // close.
            if(isChecked) {
                showProgressDialog(getString(R.string.cube_ptr_refreshing));
                //上一次执行的将被关闭的睡眠曲线状态为开，定时参数：本次睡眠曲线的Line_ID
                String closedSleeplineID = "";
                // Index of the first curve whose status is OPEN, or -1 if none is open. Example:
                // statuses [CLOSE, OPEN, CLOSE], toggling row 2 on gives index 1, and on success
                // onToggleResult marks row 2 OPEN and row 1 CLOSE.
                int index = -1;
                for (int i = 0; i < adapter.sleepLines.size(); i++) {
                    if("OPEN".equals(adapter.sleepLines.get(i).getStatus())) {
                        closedSleeplineID = line.getLine_id();
                        index = i;
                        break;
                    }else {//上一次执行的将被关闭的睡眠曲线为空
                        closedSleeplineID = "";
                    }
                }
                // Copied into a final local so the anonymous callback can capture it.
                final int closedIndex = index;

                sleepLineManager.changeSleepLine(this, closedSleeplineID, line.getLine_id(), deviceMac, userId, new IUiCallback() {

                    @Override
                    public void onSuccess(Object object) {
                        handleToggleResult((BaseBResult) object);
                    }

                    public void handleToggleResult(BaseBResult result) {
                        stopProgressDialog();
                        // A null result only shows a toast; the row's status stays as it was.
                        if (result == null) {
                            showToast(R.string.error_data);
                        } else {
                            // Only the exact code "00000" counts as success; any other code goes
                            // to the error branch of onToggleResult.
                            boolean isSuccessful = "00000".equals(result.getRetCode());
                            onToggleResult(isSuccessful, position, closedIndex,result);
                        }
                    }

                    @Override
                    public void onFailure(BaseException e) {
                        stopProgressDialog();
                        // On a request failure the row is marked CLOSE, so the toggle returns to
                        // off.
                        line.setStatus("CLOSE");
                        adapter.notifyDataSetChanged();
                        LogUtil.logVerbose(TAG, "unexecSleepByMac onFailure" + e);
                        showToast(ManagerError.getErrorInfo(SleepTimerListActivity.this,e.getCode()));
                    }
                });
            }else {
                // Switching off sends no request: the status is set to OPEN and the list redrawn,
                // so the toggle shows on again.
                line.setStatus("OPEN");
                adapter.notifyDataSetChanged();
            }
        }
    }

    protected void initViews() {
        listView = (ListView)findViewById(R.id.listView_sleepTimerList_devicesList);
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);
    }

    protected void initData() {
        deviceMac = getIntent().getStringExtra("device_mac");
        adapter = new SleepTimerListAdapter(this);
        listView.setAdapter(adapter);
        loadSleepLines();
    }

    protected void initListeners() {
        listView.setOnItemClickListener(this);
        // Given the onCreate order, initData has already created the adapter by this point.
        if (adapter != null) {
            adapter.setListener(this);
        }
    }

    /**
     * Applies the server answer to the row at position in adapter.sleepLines. The position was
     * taken when the request was sent, so the list must not be reloaded or reordered before the
     * answer arrives. On failure the row goes back to CLOSE; on success it becomes OPEN and the
     * previously open row, if any, becomes CLOSE, so at most one curve shows as on.
     */
    public void onToggleResult(boolean isSuccessful, int position,int index, BaseBResult result) {
        if(adapter != null) {
            SleepLineInfo line = adapter.sleepLines.get(position);
            if(!isSuccessful) {
                String text = null;
                // Known codes map to specific messages; any other code gets the generic failure
                // text.
                switch (result.getRetCode()){
                    case "ERROR_LINE_NULL":
                        text = getString(R.string.error_sleep_line_null);
                        break;
                    case "34028":
                        text = getString(R.string.error_sleep_line_mac_null);
                        break;
                    default:
                        text = getString(R.string.string_toast_sleepLine_unExecuteSleepLineFail);
                        break;
                }
                showToast(text);
                line.setStatus("CLOSE");
                adapter.notifyDataSetChanged();
            }else {
                line.setStatus("OPEN");
                if(index != -1) {
                    adapter.sleepLines.get(index).setStatus("CLOSE");
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same pattern as onToggleResult for an execute request, with a larger set of known error
     * codes: on failure a specific or generic message is shown and the row is set to CLOSE; on
     * success it is set to OPEN.
     */
    public void onExecuteResult(boolean isSuccessful, int postion, BaseBResult result) {
        if(adapter != null) {
            SleepLineInfo line = adapter.sleepLines.get(postion);
            if(!isSuccessful) {
                String text = null;
                switch (result.getRetCode()){
                    case "34026":
                        text = getString(R.string.error_sleep_line_null);
                        break;
                    case "34028":
                        text = getString(R.string.error_sleep_line_mac_null);
                        break;
                    case "34021":
                        text = getString(R.string.error_sleep_line_offline);
                        break;
                    case "34027":
                        text = getString(R.string.error_sleep_line_point);
                        break;
                    case "34011":
                        text = getString(R.string.error_conflict_with_wt);
                        break;
                    default:
                        text = getString(R.string.string_toast_sleepLine_executeSleepLineFail);
                        break;
                }
                showToast(text);
                line.setStatus("CLOSE");
                adapter.notifyDataSetChanged();
            }else {
                line.setStatus("OPEN");
                adapter.notifyDataSetChanged();
            }
        }
    }

    //获取睡眠曲线列表
    private void loadSleepLines() {
        // Shown before the request and closed in both onSuccess and onFailure.
        showProgressDialog(getString(R.string.cube_ptr_refreshing));  // 显示progress dialog
        sleepLineManager.getSleepLineList(getContext(), deviceMac, new IUiCallback() {
            @Override
            public void onSuccess(Object object) {

                handleSleepLineList((SleepLineListResult) object);
            }
            public void handleSleepLineList(SleepLineListResult result) {
                stopProgressDialog();  // 关闭progress diaglog
                if (sleepLines!=null){
                    sleepLines.clear();
                }
                sleepLines = new ArrayList<SleepLineInfo>();

                // System curves go first and user curves after. onActivityResult depends on this
                // order when it uses the system count as an insert index. Example: 3 system and 2
                // user curves put the user curves at 3 and 4, and a new curve is inserted at 3.
                if(result.getSystemList()!=null){
                    sleepLines.addAll(result.getSystemList());
                }
                if(result.getUserList()!=null){
                    sleepLines.addAll(result.getUserList());
                }
                // The adapter's list object is kept and refilled rather than replaced, so code
                // holding adapter.sleepLines still sees the current rows.
                adapter.sleepLines.clear();
                adapter.sleepLines.addAll(sleepLines);
                adapter.notifyDataSetChanged();
                // Caches the system curves on the application; onActivityResult reads its size to
                // find where user curves begin. An empty system list is cached too, so that count
                // can drop to zero.
                if (result.getSystemList() != null) {
                    //当系统曲线为0时也要更新
                    ((AirDeviceApplication) getApplication()).setSleepLines(result.getSystemList());
                }

            }

            @Override
            public void onFailure(BaseException e) {
                stopProgressDialog();  // 关闭progress diaglog
                // On failure the adapter list is left untouched, so the previous rows stay on
                // screen.
                LogUtil.logVerbose(TAG, "getSleepLineList onFailure" + e);
                // 提示获取数据失败
                showToast(ManagerError.getErrorInfo(getContext(),e.getCode()));
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog only closes the progress indicator; the pending request keeps
        // running.
        stopProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 900 with RESULT_OK is handled; every other result just falls through
        // to super.
        switch (requestCode){
            case 900:
                if (resultCode == Activity.RESULT_OK){

                    if (data != null){
                        // The action extra chooses between update, delete and add; each branch
                        // reads the curve from "_curve".
                        String action = data.getStringExtra("_curve_action");
                        if("_curve_action_update".equals(action)){
                            SleepLineInfo curve = (SleepLineInfo) data.getSerializableExtra("_curve");
                            if (adapter.sleepLines != null && adapter.sleepLines.size() > 0){
                                for(SleepLineInfo line: adapter.sleepLines){
                                    // On update, the matching curve is removed and the returned
                                    // one is put at the top of the user section, at the system
                                    // count, or at the end when no system curves are cached. The
                                    // edited curve therefore moves to the first user position.
                                    if (curve.getLine_id().equals(line.getLine_id())){
                                        adapter.sleepLines.remove(line);

                                        List<SleepLineInfo> sleepLines = ((AirDeviceApplication) getApplication()).getSleepLines();
                                        int sysCount = 0;
                                        if(sleepLines != null) {
                                            sysCount =sleepLines.size();
                                        }
                                        if(sysCount > 0) {
                                            adapter.sleepLines.add(sysCount, curve);
                                        }else {
                                            adapter.sleepLines.add(curve);
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }

                        // On delete, the row with the same line id is removed from the adapter
                        // list.
                        if(action.equals("_curve_action_del")){
                            SleepLineInfo curve = (SleepLineInfo) data.getSerializableExtra("_curve");
                            if (adapter.sleepLines != null && adapter.sleepLines.size() > 0){
                                for(SleepLineInfo line: adapter.sleepLines){
                                    if (curve.getLine_id().equals(line.getLine_id())){
                                        adapter.sleepLines.remove(line);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }

                        // On add, the new curve goes at the top of the user section in the same
                        // way as an update. With 2 cached system curves it lands at index 2.
                        if(action.equals("_curve_action_add")){
                            SleepLineInfo curve = (SleepLineInfo) data.getSerializableExtra("_curve");
                            if(adapter != null && adapter.sleepLines != null) {
                                List<SleepLineInfo> sleepLines = ((AirDeviceApplication) getApplication()).getSleepLines();
                                int sysCount = 0;
                                if(sleepLines != null) {
                                    sysCount =sleepLines.size();
                                }
                                if(sysCount > 0) {
                                    adapter.sleepLines.add(sysCount, curve);
                                }else {
                                    adapter.sleepLines.add(curve);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // With no result data the method returns early and super.onActivityResult
                        // is not called.
                        return;
                    }
                }
                break;
            default:
                break;
        }
        // Reached for other request codes, for results other than RESULT_OK, and after any handled
        // result that carried data.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
