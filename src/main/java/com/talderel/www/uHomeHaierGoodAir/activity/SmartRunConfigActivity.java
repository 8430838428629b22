/*
 * Shows the smart-run settings: one row per air conditioner with a read-only switch, a main
 * smart-run switch, and a tip giving consumption and the number of online devices. initViews
 * builds the rows and two comma-prefixed MAC lists, and refreshState then asks the server for
 * consumption (air conditioners only) and online status (all devices). The two callbacks write
 * into the shared fields consumption and onlineCount and call showTip, which fills the tip only
 * after both are known. Flipping the main switch calls personAutoSet or personAutoCancel, and
 * AutoRunCallback handles the answer.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.DevStatus;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetDevStatusResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.PersonAutoStatusResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.PersonConsumptionResult;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.manager.AirBusinessManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AppContext;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.UserSession;
import com.talderel.www.uHomeHaierGoodAir.widget.SwitchView;

import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: SmartRunConfigActivity
 * @Description:智能运行设置页面
 *
 */
public class SmartRunConfigActivity extends BaseActivity {

    static final String TAG = SmartRunConfigActivity.class.getSimpleName();
    private LinearLayout deviceListLayout;
    SwitchView switchView;
    private LinearLayout settingsLayout;
    /**
     * Every air conditioner's MAC is written with a comma in front, so substring(1) gives a
     * comma-separated list; for example, MACs A and B give ",A,B", which becomes "A,B". A length
     * of 1 or less means no MAC was added.
     */
    private StringBuffer acMacs;
    /**
     * Uses the same comma-prefixed form as acMacs but holds every device's MAC, and it is the list
     * sent to getDevStatus.
     */
    private StringBuffer allMacs;
    AirBusinessManager netManager;
    /**
     * Holds only air-conditioner rows, keyed by MAC, and is filled together with textViewsByMac,
     * so a MAC found in one map is also in the other.
     */
    HashMap<String, SwitchView> switchViewsByMac = new HashMap();
    HashMap<String, TextView> textViewsByMac = new HashMap();
    TextView tipView;
    /**
     * onlineCount and consumption start from the intent extras "num" and "consumption", and the
     * callbacks overwrite them; consumptionExtra keeps the raw "consumption" extra and is never
     * changed afterwards.
     */
    private String onlineCount;
    private String consumption;
    private String consumptionExtra;

    /**
     * Must run before refreshState, because it creates netManager, the MAC buffers and the row
     * maps that refreshState and the callbacks use.
     */
    private void initViews() {
        acMacs = new StringBuffer();//保存ac设备的mac
        allMacs = new StringBuffer();//保存所有设备的mac
        netManager = new AirBusinessManager();
        deviceListLayout = (LinearLayout) findViewById(R.id.device_list);
        settingsLayout = (LinearLayout) findViewById(R.id.settings_layout);
        TextView instructionView = (TextView) findViewById(R.id.instructions);
        tipView = (TextView) findViewById(R.id.tip);
        switchView = (SwitchView) findViewById(R.id.sw_auto_run);
        SpannableStringBuilder style = new SpannableStringBuilder(getResources().getString(R.string.lb_phone_auto_run_instructions));
        // Colours the characters from index 32 up to, but not including, index 57 of the
        // instruction string.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.instructions_highlight_color)),32, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        instructionView.setText(style);
        deviceListLayout.removeAllViews();
        List<UpDevice> targetDevices = null;
        // A null list leaves both buffers empty, so refreshState sends no requests.
        targetDevices = AppContext.getInstance(this).getSession().deviceManager.getDeviceList();
        if (targetDevices != null) {
            for (UpDevice device : targetDevices) {
                // Only air-conditioner devices get a row, a switch and an entry in acMacs.
                // allMacs below takes every device, whatever its type.
                if (device instanceof AirConditioner) {
                    View view = getLayoutInflater().inflate(R.layout.list_item_switch_view, null);
                    TextView nameView = (TextView) view.findViewById(R.id.name);
                    TextView onlineTip = (TextView) view.findViewById(R.id.online_tip);
                    SwitchView switchView = (SwitchView) view.findViewById(R.id.sw_enable);
                    // The row switch cannot be toggled by the user; only DeviceStatusCallback sets
                    // its state.
                    switchView.setEnabled(false);
                    nameView.setText(device.getName());
                    deviceListLayout.addView(view);
                    acMacs.append(",");
                    acMacs.append(device.getMac());
                    // If a MAC appears twice, the later row replaces the earlier one in both maps,
                    // while acMacs lists the MAC twice.
                    switchViewsByMac.put(device.getMac(), switchView);
                    textViewsByMac.put(device.getMac(), onlineTip);
                }

                allMacs.append(",");
                allMacs.append(device.getMac());
            }
        }

        if (UserSession.getInstance(this).isConsumptionEnabled()) {
            settingsLayout.setVisibility(View.VISIBLE);
        } else {
            settingsLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Sends requests whose answers arrive later through the callbacks; it does not wait for them.
     */
    private void refreshState() {
        if (acMacs != null && acMacs.length() > 1) {
            netManager.getPersonConsumption(this, acMacs.substring(1), new ConsumptionCallback(this));
        }
        // Sets the main switch from the session before the listener is attached.
        if (UserSession.getInstance(this).isAutoRunEnabled()) {
            switchView.setState(true);
        } else {
            switchView.setState(false);
        }

        switchView.setOnStateChangedListener(new AutoRunStateListener(this));

        // Chooses a case, for example: auto-run is on and the intent gave num "3" and consumption
        // "12", so the tip is shown at once and no status request is sent. If either value is
        // missing, or auto-run is off and the extra is not "1", the status of all devices is
        // requested instead.
        if ((consumptionExtra != null && "1".equals(consumptionExtra)) || UserSession.getInstance(this).isAutoRunEnabled()) {
            if (onlineCount != null && consumption != null) {
                tipView.setText(getString(R.string.tip_consumption, consumption,onlineCount));
            } else {//request num for once
                if (allMacs != null && allMacs.length() > 1) {
                    new AirBusinessManager().getDevStatus(this, allMacs.toString().substring(1), new DeviceStatusCallback(this));
                }
            }
        } else {
            if (allMacs != null && allMacs.length() > 1) {
                new AirBusinessManager().getDevStatus(this, allMacs.toString().substring(1), new DeviceStatusCallback(this));
            }
        }
    }
    /**
     * Sets the page title, clears the confirm button's image, and makes cancel go back.
     */
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup root) {
        View container = super.createContentView(inflater, root);
        TextView titleView = (TextView) container.findViewById(R.id.title);
        titleView.setText(R.string.lb_smart_run);
        ImageButton confirmButton = (ImageButton) container.findViewById(R.id.confirm_button);
        confirmButton.setImageDrawable(null);
        ImageButton cancelButton = (ImageButton) container.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new BackClickListener(this));
        return container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_smart_run);

        // Reads the tip values passed in by the caller before initViews and refreshState, which
        // depend on them.
        if (getIntent() != null) {
            onlineCount = getIntent().getStringExtra("num");
            consumption = getIntent().getStringExtra("consumption");
            consumptionExtra = getIntent().getStringExtra("consumption");
        }
        initViews();
        refreshState();
    }


    /** Shows the tip once both the consumption and the number of online devices are known. */
    void showTip() {
        if (consumption != null && onlineCount != null) {
            tipView.setText(getString(R.string.tip_consumption, consumption, onlineCount));
        }
    }

    /** 返回按钮 */
    static class BackClickListener extends com.talderel.www.uHomeHaierGoodAir.activity.createsmartscene.BackClickListener {
        BackClickListener(SmartRunConfigActivity activity) {
            super(activity);
        }
    }

    /** The air conditioners' consumption goes into the tip. */
    static class ConsumptionCallback implements IUiCallback<PersonConsumptionResult> {
        private final SmartRunConfigActivity activity;

        ConsumptionCallback(SmartRunConfigActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(PersonConsumptionResult result) {
            // "00000" is the success code; any other code, or a null consumption, leaves the tip
            // unchanged.
            if ("00000".equals(result.getRetCode()) && result.getConsumption() != null) {
                activity.consumption = result.getConsumption();
                activity.showTip();
            }
        }

        @Override
        public void onFailure(BaseException e) {
            // the tip stays as it is
        }
    }

    /**
     * 设备在线情况: an offline air conditioner's row says so and its switch shows off; the number
     * of online devices goes into the tip.
     */
    static class DeviceStatusCallback implements IUiCallback<GetDevStatusResult> {
        private final SmartRunConfigActivity activity;

        DeviceStatusCallback(SmartRunConfigActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(GetDevStatusResult result) {
            // A failed or empty answer returns early, so onlineCount keeps its earlier value.
            if (!"00000".equals(result.getRetCode()) || result.getDevStatusList() == null) {
                return;
            }
            int online = 0;
            for (DevStatus status : result.getDevStatusList()) {
                // Only status "1" counts as online. For example, AC A "1", AC B "0" and a non-AC
                // device C "1" give online = 2: B's row shows the offline text and its switch
                // turns off, while C changes no row.
                boolean isOnline = "1".equals(status.getStatus());
                if (isOnline) {
                    online++;
                }
                TextView tip = activity.textViewsByMac.get(status.getMac());
                if (tip != null) {
                    tip.setText(isOnline ? "" : activity.getString(R.string.device_status_offline));
                    activity.switchViewsByMac.get(status.getMac()).setState(isOnline);
                }
            }
            // Becomes the count from this answer alone, replacing any "num" value from the intent.
            activity.onlineCount = String.valueOf(online);
            activity.showTip();
        }

        @Override
        public void onFailure(BaseException e) {
            // the rows and the tip stay as they are
        }
    }

    /** 智能运行开关: on sets smart run on the air conditioners, off cancels it; the switch follows the answer. */
    static class AutoRunStateListener implements SwitchView.OnStateChangedListener {
        private final SmartRunConfigActivity activity;

        AutoRunStateListener(SmartRunConfigActivity activity) {
            this.activity = activity;
        }

        /**
         * Sends an empty string when no air conditioner was found; the request is still made.
         */
        private String macs() {
            return activity.acMacs.length() > 1 ? activity.acMacs.substring(1) : "";
        }

        @Override
        public void toggleToOn(View view) {
            // The dialog is closed by AutoRunCallback on both success and failure.
            activity.showProgressDialog();
            activity.netManager.personAutoSet(activity, macs(), new AutoRunCallback<PersonAutoStatusResult>(activity, true));
        }

        @Override
        public void toggleToOff(View view) {
            activity.showProgressDialog();
            activity.netManager.personAutoCancel(activity, macs(), new AutoRunCallback<BaseBResult>(activity, false));
        }
    }

    /** On success the new state is kept (UserSession reads it) and the switch takes it; else the error is shown. */
    static class AutoRunCallback<T extends BaseBResult> implements IUiCallback<T> {
        private final SmartRunConfigActivity activity;
        /**
         * The state that was requested: true for set, false for cancel.
         */
        private final boolean on;

        AutoRunCallback(SmartRunConfigActivity activity, boolean on) {
            this.activity = activity;
            this.on = on;
        }

        @Override
        public void onSuccess(T result) {
            activity.stopProgressDialog();
            if ("00000".equals(result.getRetCode())) {
                // The new state is stored under cloudAutoSetKey before the switch moves, so the
                // stored value and the switch agree.
                AppPreferences.getInstance(activity).saveBoolean(AppPreferences.cloudAutoSetKey, on);
                activity.switchView.toggleSwitch(on);
            } else {
                // On a non-success code the switch is not toggled here, and the code is shown as
                // text through ManagerError.
                activity.showToast(ManagerError.getErrorInfo(activity, result.getRetCode()));
            }
        }

        @Override
        public void onFailure(BaseException e) {
            activity.stopProgressDialog();
            activity.showToast(ManagerError.getErrorInfo(activity, e.getCode()));
        }
    }
}
