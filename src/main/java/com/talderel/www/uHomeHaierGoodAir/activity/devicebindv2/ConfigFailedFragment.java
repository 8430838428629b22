/*
 * Shows why a device configuration attempt failed and lets the user retry or open a help page. The
 * bind type, device type and failure reason come from the creation arguments, or from saved state
 * after recreation, and are written back under the same keys on save. Whenever the view is created
 * or the fragment is shown again, refreshViews picks which reason view is visible and reports
 * analytics events. For smartlink it also starts a timed event, which it ends when the fragment is
 * hidden. Retry and restart both hand control back to the hosting BindDeviceActivity by asking it
 * to show step 1.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.WebActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;

public class ConfigFailedFragment extends Fragment {

    public static final String TAG = "ConfigFailedFragment";
    public static final String ERROR_REASON_KEY = "error_reason";


    /**
     * Values of the error_reason argument: refreshViews maps 0 to the first reason layout, and
     * maps 1 or 2 to the second text view with a matching string.
     */
    public static final int REASON_DEFAULT = 0;
    public static final int REASON_FIRST = 1;
    public static final int REASON_SECOND = 2;

    /**
     * With a null bundle the fragment has no arguments, so onCreate leaves bindType and deviceType
     * null and errorReason at 0.
     */
    public static ConfigFailedFragment newInstance(Bundle bundle) {
        ConfigFailedFragment fragment = new ConfigFailedFragment();
        if(bundle!=null){
            fragment.setArguments(bundle);
        }
        return fragment;
    }
    @BindView(R.id.config_failed_reason01)
    protected LinearLayout failReason01;

    @BindView(R.id.config_failed_reason02)
    protected TextView failReason02;

    private Unbinder unbinder;
    private String bindType;
    private int errorReason;
    private DeviceTypeInfo deviceType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments so the values survive recreation. Missing
        // keys fall back to smartlink and REASON_DEFAULT.
        if (savedInstanceState != null) {
            bindType = savedInstanceState.getString("bindType", "smartlink");
            deviceType = (DeviceTypeInfo) savedInstanceState.getSerializable("device_type_item");
            errorReason = savedInstanceState.getInt(ERROR_REASON_KEY, REASON_DEFAULT);
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                bindType = bundle.getString("bindType", "smartlink");
                deviceType = (DeviceTypeInfo) bundle.getSerializable("device_type_item");
                errorReason = bundle.getInt(ERROR_REASON_KEY, REASON_DEFAULT);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_config_failed, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs only after the views are bound, because refreshViews sets their visibility and
        // text.
        refreshViews(false);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshViews(hidden);
    }

    private void refreshViews(boolean hidden) {
        if (!hidden) {
            // An errorReason outside 0 to 2 leaves both views as the layout defines them.
            switch (errorReason) {
                case REASON_DEFAULT:
                    failReason01.setVisibility(View.VISIBLE);
                    failReason02.setVisibility(View.GONE);
                    break;
                case REASON_FIRST:
                    failReason01.setVisibility(View.GONE);
                    failReason02.setVisibility(View.VISIBLE);
                    failReason02.setText(R.string.config_failed_reason01);
                    break;
                case REASON_SECOND:
                    failReason01.setVisibility(View.GONE);
                    failReason02.setVisibility(View.VISIBLE);
                    failReason02.setText(R.string.config_failed_reason02);
                    break;
                default:
                    break;
            }
            if (bindType != null && "smartlink".equals(bindType)) {
                // Reported only when deviceType is set.
                if (deviceType != null && deviceType.getType() == 8) {
                    EventReporter.reportClick(getActivity(), "3001011410");
                }
                EventReporter.reportClick(getActivity(), "3001011401");
                // Opens a timed event keyed by TAG, which the hidden branch below closes. Both run
                // only for smartlink, so they stay paired.
                EventReporter.startEvent(getActivity(), "3001011402", TAG);
            } else {
                EventReporter.reportClick(getActivity(), "3003000801");
            }
        } else {
            // Hiding clears any toast still on screen.
            ToastUtils.cancel();

            if (bindType != null && "smartlink".equals(bindType)) {
                EventReporter.endEvent(getActivity(), "3001011402", TAG);
            }
        }
    }

    /**
     * Casts without a check, so it throws ClassCastException if another activity hosts the
     * fragment.
     */
    public BindDeviceActivity getBindActivity(){
        return (BindDeviceActivity) getActivity();
    }
    @OnClick(R.id.btn_retry)
    protected void onRetry() {
        if (getActivity() != null) {
            // Reported only when deviceType is set.
            if (deviceType != null && deviceType.getType() == 8) {
                EventReporter.reportClick(getActivity(), "3001011411");
            }
            if (bindType != null && "smartlink".equals(bindType)) {
                EventReporter.reportClick(getActivity(), "3001011408");
            } else {
                EventReporter.reportClick(getActivity(), "3003000802");
            }
            Bundle bundle = new Bundle();
            // Retry always restarts as smartlink, whatever the current bind type is.
            // restartBinding passes the current bind type instead.
            bundle.putString("bindType", "smartlink");
            getBindActivity().showStep(1, bundle);
        }
    }

    @OnClick(R.id.problem_shot)
    protected void onBindProblemShot() {
        if (getActivity() != null) {
            if (bindType != null && "smartlink".equals(bindType)) {
                EventReporter.reportClick(getActivity(), "3001011407");
            } else if ("softap".equals(bindType)) {
                EventReporter.reportClick(getActivity(), "3003000803");
            }
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url", "http://faq.example:8470/acbizCms/view/H5/web/aircircle/FAQ/index.html");
            intent.putExtra("title", "绑定常见问题汇总");
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields bound in onCreateView. unbinder is set only there, so onCreateView
        // must have run first.
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys match the ones read in onCreate.
        outState.putString("bindType", bindType);
        outState.putSerializable("device_type_item", deviceType);
        outState.putInt(ERROR_REASON_KEY, errorReason);
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns false when detached, so the caller can handle the request itself. When attached, it
     * reports smartlink restarts, asks a BindDeviceActivity host, if there is one, for step 1 with
     * the same bind type, and returns true.
     */
    boolean restartBinding() {
        if (getActivity() != null) {
            if (bindType != null && "smartlink".equals(bindType)) {
                EventReporter.reportClick(getActivity(), "3001011403");
            } else if (bindType != null && "softap".equals(bindType)) {

            }
            Bundle bundle = new Bundle();
            bundle.putString("bindType", bindType);
            Activity activity = getActivity();
            if (activity instanceof BindDeviceActivity) {
                ((BindDeviceActivity) activity).showStep(1, bundle);
            }
            return true;
        }
        return false;
    }
}
