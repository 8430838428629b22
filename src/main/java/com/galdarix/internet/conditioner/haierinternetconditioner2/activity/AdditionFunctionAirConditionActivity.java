/*
 * Shows the list of extra functions for the configured air conditioner and sends each on/off
 * switch change to the device or to its group. In initData the list comes from one of three
 * places: a per-device JSON result cached in shared preferences, a GetExtrasfunlistTask network
 * call when no cache exists, or a fixed list of nine entries when the login is not real.
 * initFunView gives the entries local names and hands them to the adapter. The adapter calls back
 * into onToggleButtonChanged. A rejected change is rolled back through message 4000 in
 * onUsdkDeviceRefreshViews.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.ExtrafunListAdapter;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.GetExtrasfunlistRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetExtrasfunlistResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetExtrasfunlistResult.ExtrasFunctionInfo;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.ACConstMethod;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SharedPreferencesUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener.AdditionFunctionItemLinearLayoutListener;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;

public class AdditionFunctionAirConditionActivity extends BaseActivity implements AdditionFunctionItemLinearLayoutListener {

    /**
     * Holds the rows and switch states; it is created in initData, so code that runs before
     * initData must check it for null, as onUsdkDeviceRefreshViews and initFunView do.
     */
    private ExtrafunListAdapter listAdapter;
    private ListView listView_additionFunction;

    /**
     * Starts true but initData always overwrites it from the application; when false, no list is
     * fetched and switch changes are never sent to any device.
     */
    private boolean isRealLogin = true;

    /**
     * Device taken from RunningDataUtil.configDeviceBean in initData; its device MAC keys the
     * cache and is the target of every command.
     */
    private DeviceSettings airConditionBean;

    /**
     * Settings from the device bean, filled only in the branch where the login is not real;
     * initFunView uses a local of the same name.
     */
    private SparseIntArray config;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addition_function_air_condition);
    }

    @Override
    protected void onResume() {
        // Page start and page end bracket the visit for page-time statistics; both callbacks also
        // log the same count event.
        super.onResume();
        UmengUtils.pageStart(this, "附加功能");
        MobclickAgent.onEvent(this, "addition_pv_count");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.pageEnd(this, "附加功能");
        MobclickAgent.onEvent(this, "addition_pv_count");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imageButton_backTitle_back:
            // The title back button and the hardware back key both go through returnResult, so the
            // caller gets RESULT_OK on either path.
            returnResult();
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            returnResult();
            // Returning true consumes the key, so the superclass does not also handle back after
            // finish has run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onUsdkDeviceRefreshViews(Message msg) {
        // Message 4000 is also built locally by onToggleButtonChanged; it makes the adapter
        // restore the switch state it kept before the user toggled, which undoes a change that was
        // refused.
        super.onUsdkDeviceRefreshViews(msg);
        if (msg != null) {
            switch (msg.what) {
            case 4000:
                if (listAdapter != null) {
                    listAdapter.recoverPreSwitchState();
                }
                break;
            }
        }
    }

    @Override
    protected void initView() {
        // initData sets the adapter on this list view, so initView must have run before initData.
        listView_additionFunction = (ListView) findViewById(R.id.listView_additionFunction);

        ((TextView) findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_additionFunction_title);
    }

    @Override
    protected void initData() {
        // Decides the whole data path: a real login reads the cache or the network and can send
        // commands, while any other login shows the fixed list from local settings only.
        if (HaierApplication.getIntenst().isRealLogin()) {
            isRealLogin = true;
        } else {
            isRealLogin = false;
        }

        listAdapter = new ExtrafunListAdapter(this);
        listAdapter.setItemLinearLayoutListener(this);
        // Once the adapter is set, later addListBottom calls fill the visible list; if
        // configDeviceBean is null, nothing is added and the list stays empty.
        listView_additionFunction.setAdapter(listAdapter);

        if (RunningDataUtil.configDeviceBean != null) {
            airConditionBean = RunningDataUtil.configDeviceBean;
           
            if (isRealLogin) {
                // 启动SDK
                startSdk();

                if (airConditionBean != null && airConditionBean.device != null) {
                    // The cache key is the fixed prefix plus the device MAC, so each device keeps
                    // its own list; GetExtrasfunlistTask writes to the same key.
                    String jsonString = SharedPreferencesUtil.getinstance(this).getString(
                            "haier_objJson_acFunResult|" + airConditionBean.device.mac);
                    if (!TextUtils.isEmpty(jsonString)) {
                        GetExtrasfunlistResult result = new Gson().fromJson(jsonString, GetExtrasfunlistResult.class);
                        // A cached result skips the network even when the cached list is empty;
                        // initFunView then shows the default nine entries.
                        initFunView(result);
                    } else {
                        // With no cache and no usable network, no task starts and the list stays
                        // empty.
                        if (isNetWorkCanUsed(true)) {
                            new GetExtrasfunlistTask(this).execute(new GetExtrasfunlistRequest(new GetExtrasfunlistRequest.GetExtrasfunlistRequestDataBean(airConditionBean.device.mac)));
                        }
                    }
                }
            } else {
                // The settings are given to the adapter before the rows are added, so the rows can
                // show their states from them.
                config = airConditionBean.getSettings(this);
                listAdapter.setConfig(config);

                ArrayList<ExtrasFunctionInfo> extrasFunctionInfo = new ArrayList<GetExtrasfunlistResult.ExtrasFunctionInfo>();
                // The codes and their order here match the fallback list in initFunView, so a
                // login that is not real shows the same rows as an empty server result.
                extrasFunctionInfo.add(new ExtrasFunctionInfo(getString(R.string.string_additionFunction_infoJianKang), "20e00c", ""));
                extrasFunctionInfo.add(new ExtrasFunctionInfo(getString(R.string.string_additionFunction_infoHuanXinfeng), "20e00d", ""));
                extrasFunctionInfo.add(new ExtrasFunctionInfo(getString(R.string.string_additionFunction_infoJiaRe), "20e00b", ""));
                extrasFunctionInfo.add(new ExtrasFunctionInfo(getString(R.string.string_additionFunction_infoSuoDing), "20e00o", ""));
                extrasFunctionInfo.add(new ExtrasFunctionInfo(getString(R.string.string_additionFunction_infoBaifeng_upDown), "20e005", ""));
                extrasFunctionInfo.add(new ExtrasFunctionInfo(getString(R.string.string_additionFunction_infoBaifeng_leftRight), "20e006", ""));

                extrasFunctionInfo.add(new ExtrasFunctionInfo(getString(R.string.string_additionFunction_infoZiQingJie), "20e00a", ""));
                extrasFunctionInfo.add(new ExtrasFunctionInfo(getString(R.string.string_additionFunction_infoGanRen), "20e00q", ""));
                extrasFunctionInfo.add(new ExtrasFunctionInfo(getString(R.string.string_additionFunction_infoJiaShi), "20e00e", ""));
                listAdapter.addListBottom(extrasFunctionInfo);
            }
        }
    }

    @Override
    protected void setListener() {
    }

    /**
     * 设置开关状态 注意在设置前判断当前模式,有些模式下不支持某些功能时,不能进行设置
     * 
     * @param typeKey
     *            开关控件ID
     * @param isOpened
     *            状态
     */
    @Override
    public void onToggleButtonChanged(final int typeKey, final boolean isOpened) {
        // A device bean and its device are required; if either is missing the change is dropped
        // and the switch keeps the state the user set.
        if (airConditionBean != null && airConditionBean.device != null) {
            // 判断当前模式
            switch (airConditionBean.getCurrentMode(this)) {
            // 该模式不支持加热功能
            case 23:
                // In mode 23 only switching the heating item on is refused; switching it off, or
                // any other item, falls through to the send below.
                if (isOpened && R.id.mySwitchButton_additionFunction_jiaRe == typeKey) {
                    ToastAlone.showToast(this, R.string.string_toast_noSuchFun_currentMode, Toast.LENGTH_SHORT);
                    Message msg = new Message();
                    msg.what = 4000;
                    // Goes through onUsdkDeviceRefreshViews so the rollback is handled the same
                    // way as a 4000 message from the SDK.
                    onUsdkDeviceRefreshViews(msg);
                    return;
                }
                break;
            }
            if (isRealLogin) {
                // In group control the change goes to every member whose current device type is
                // one of the six listed, not only to this device; members of other types, and a
                // group that is null or has no settings, get nothing.
                if ("group_contral".equals(HaierApplication.getIntenst().getCommandType())) {
                    if (airConditionBean.device != null) {
                        String mac = airConditionBean.device.mac;
                        LocalGroupBean groupBean = HaierApplication.getIntenst().getDeviceGroupByDeviceMac(mac);
                        if (groupBean != null) {
                            if (groupBean.deviceSettings != null) {
                                for (DeviceSettings settings : groupBean.deviceSettings) {
                                    if (settings != null) {
                                        if (settings.device != null) {
                                            switch (settings.device.getCurrentDevice()) {
                                            case 111:
                                            case 112:
                                            case 116:
                                            case 117:
                                            case 118:
                                            case 119:
                                                // Each matching member gets its own call with its
                                                // own MAC, so one toggle can send several commands.
                                                ACConstMethod.setAcDeviceAdditionFunction(this, settings.device.mac, typeKey, isOpened);
                                                break;
                                            default:
                                                break;
                                            }
                                            continue;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Outside group control only the configured device gets the command.
                    ACConstMethod.setAcDeviceAdditionFunction(this, airConditionBean.device.mac, typeKey, isOpened);
                }
            }
        }
    }

    /**
     * Turns a list result into adapter rows. For example, an item with code 20e00b gets the
     * heating name from resources, while an item with an unknown code keeps the name the server
     * sent. Null items are dropped. A null result, or one with a null or empty list, gives the
     * fixed nine default entries instead.
     */
    public void initFunView(GetExtrasfunlistResult getExtrasfunlistResult) {
        if (listAdapter != null) {
            ArrayList<ExtrasFunctionInfo> newextrasFunctionInfo = new ArrayList<GetExtrasfunlistResult.ExtrasFunctionInfo>();

            // Reads the settings from the device bean each time the method is called;
            // airConditionBean must be set, which initData does before either caller can reach
            // this method.
            SparseIntArray config = airConditionBean.getSettings(getApplicationContext());
            listAdapter.setConfig(config);

            if (getExtrasfunlistResult != null && getExtrasfunlistResult.get_extrasfunlist_result != null && getExtrasfunlistResult.get_extrasfunlist_result.extrasFunctionList != null && getExtrasfunlistResult.get_extrasfunlist_result.extrasFunctionList.extrasFunctionInfo != null && getExtrasfunlistResult.get_extrasfunlist_result.extrasFunctionList.extrasFunctionInfo.size() > 0) {
                int size = getExtrasfunlistResult.get_extrasfunlist_result.extrasFunctionList.extrasFunctionInfo.size();
                for (int index = 0; index < size; index++) {
                    ExtrasFunctionInfo exInfo = getExtrasfunlistResult.get_extrasfunlist_result.extrasFunctionList.extrasFunctionInfo.get(index);
                    if (exInfo != null) {
                        if ("20e00c".equals(exInfo.code)) {
                            // Names come from local string resources, so the displayed text
                            // follows the app language rather than the server text.
                            exInfo.name = getResources().getString(R.string.string_additionFunction_infoJianKang);
                        } else if ("20e00d".equals(exInfo.code)) {
                            exInfo.name = getResources().getString(R.string.string_additionFunction_infoHuanXinfeng);
                        } else if ("20e00b".equals(exInfo.code)) {
                            exInfo.name = getResources().getString(R.string.string_additionFunction_infoJiaRe);
                        } else if ("20e00o".equals(exInfo.code)) {
                            exInfo.name = getResources().getString(R.string.string_additionFunction_infoSuoDing);
                        } else if ("20e005".equals(exInfo.code)) {// 上下摆风
                            exInfo.name = getResources().getString(R.string.string_additionFunction_infoBaifeng_upDown);
                        } else if ("20e006".equals(exInfo.code)) {// 左右摆风
                            exInfo.name = getResources().getString(R.string.string_additionFunction_infoBaifeng_leftRight);
                        } else if ("20e00a".equals(exInfo.code)) {// 自清洁
                            exInfo.name = getResources().getString(R.string.string_additionFunction_infoZiQingJie);
                        } else if ("20e00q".equals(exInfo.code)) {// 感人
                            exInfo.name = getResources().getString(R.string.string_additionFunction_infoGanRen);
                        } else if ("20e00e".equals(exInfo.code)) {// 佳视
                            exInfo.name = getResources().getString(R.string.string_additionFunction_infoJiaShi);
                        }
                        newextrasFunctionInfo.add(exInfo);
                    }
                }
            } else {
                newextrasFunctionInfo.add(new ExtrasFunctionInfo(getString(R.string.string_additionFunction_infoJianKang), "20e00c", ""));
                newextrasFunctionInfo.add(new ExtrasFunctionInfo(getString(R.string.string_additionFunction_infoHuanXinfeng), "20e00d", ""));
                newextrasFunctionInfo.add(new ExtrasFunctionInfo(getString(R.string.string_additionFunction_infoJiaRe), "20e00b", ""));
                newextrasFunctionInfo.add(new ExtrasFunctionInfo(getString(R.string.string_additionFunction_infoSuoDing), "20e00o", ""));
                newextrasFunctionInfo.add(new ExtrasFunctionInfo(getString(R.string.string_additionFunction_infoBaifeng_upDown), "20e005", ""));
                newextrasFunctionInfo.add(new ExtrasFunctionInfo(getString(R.string.string_additionFunction_infoBaifeng_leftRight), "20e006", ""));
                newextrasFunctionInfo.add(new ExtrasFunctionInfo(getString(R.string.string_additionFunction_infoZiQingJie), "20e00a", ""));
                newextrasFunctionInfo.add(new ExtrasFunctionInfo(getString(R.string.string_additionFunction_infoGanRen), "20e00q", ""));
                newextrasFunctionInfo.add(new ExtrasFunctionInfo(getString(R.string.string_additionFunction_infoJiaShi), "20e00e", ""));
            }

            // The whole batch is added in one call, after config was set on the adapter above.
            listAdapter.addListBottom(newextrasFunctionInfo);
        }
    }

    // 返回页面调用时的返回值
    private void returnResult() {
        // RESULT_OK is set before finish so the calling screen receives it whichever back path was
        // used.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 获取功能列表异步任务,去进行开关初始化
     */
    protected class GetExtrasfunlistTask extends HaierAirAsyncTask<GetExtrasfunlistRequest, String, GetExtrasfunlistResult> {

        public GetExtrasfunlistTask(Activity callerActivity) {
            super(callerActivity);
        }

        @Override
        protected GetExtrasfunlistResult doInBackground(GetExtrasfunlistRequest... params) {
            GetExtrasfunlistResult result = null;
            // With no parameters, or when the network library throws any of the three caught
            // exceptions, the result is null, and onPostExecute treats that as no data.
            if (params != null && params.length > 0) {
                try {
                    result = HaierAirNetLib.getInstance(AdditionFunctionAirConditionActivity.this.getApplicationContext()).getExtrasfunlist(params[0]);
                } catch (HttpRequestException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (HaierNetException e) {
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(GetExtrasfunlistResult result) {
            super.onPostExecute(result);
            // Only an error field equal to ERROR_OK counts as success, and a device MAC is needed
            // to build the cache key.
            if (result != null && result.get_extrasfunlist_result != null && "ERROR_OK".equals(result.get_extrasfunlist_result.error)
                    && airConditionBean != null && airConditionBean.device != null) {
                // The result is cached even when its list is null. In that case the toast below
                // still shows, and on the next visit the cached result is read and initFunView
                // falls back to the nine default entries.
                SharedPreferencesUtil.getinstance(AdditionFunctionAirConditionActivity.this).setString("haier_objJson_acFunResult|" + airConditionBean.device.mac, result.toJSON(new Gson()));
                if (result.get_extrasfunlist_result.extrasFunctionList != null) {
                    initFunView(result);
                    return;
                }
            }
            // Reached on a null result, a non-OK error, a missing device, or a successful result
            // with no list.
            ToastAlone.showToast(AdditionFunctionAirConditionActivity.this, R.string.string_toast_additionFunction_noData, Toast.LENGTH_SHORT);
        }

    }
}
