/*
 * Shows the binding-failed screen with cancel and retry buttons and a tappable phrase that
 * switches to soft-AP binding. The bind type is read from the host activity once, when the view is
 * created, and stored in connectMode. connectMode then picks the analytics codes for clicks,
 * visibility and the hint dialog. Retry chooses where to go from the host's smart-link mode and
 * bind origin, and cancel backs out through the host's onBackPressed.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebind;

import android.app.Fragment;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;

/**
 * 绑定失败
 *
 */
public class BindDeviceFailFragment extends Fragment implements View.OnClickListener {
    private final static String fragmentTag = "BindDeviceFailFragment";
    private Button cancelButton;
    private Button retryButton;
    private BindDeviceMainActivity mainActivity;


    /**
     * Either "smartlink" or "softap" selects the analytics codes. It is not refreshed if the
     * host's bind type changes later, e.g. after the span switches to softap.
     */
    private String connectMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = getMainActivity();
        // The host must be a BindDeviceMainActivity. Its bind type is captured before the view is
        // built so that trackVisibility sees it.
        connectMode = mainActivity.getBindType();
        return createFailView(inflater, container, savedInstanceState);
    }

    private View createFailView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_device_fail, container, false);

        cancelButton = (Button) view.findViewById(R.id.cancel);
        retryButton = (Button) view.findViewById(R.id.retry);
        cancelButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        //设置点击标识符
        TextView ntestText=(TextView)view.findViewById(R.id.fail_tips_4_text);
        SpannableString spanText = new SpannableString(getString(R.string.add_devices_fail_tips_4));
        // The clickable range comes from integer resources and must lie within the tip string, or
        // setSpan throws. The bounds have to match each localized version of the text.
        int spanStart= getResources().getInteger(R.integer.bind_fail_next_span_start);
        int spanEnd = getResources().getInteger(R.integer.bind_fail_next_span_end);
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the phrase moves to step 8 in softap mode only if the host's soft-AP
                // network check passes; otherwise nothing happens.
                if(mainActivity.checkSoftApNetwork()) {
                    mainActivity.setBindType("softap");
                    mainActivity.gotoStep(8, null);
                }
            }

            // Skipping the super call leaves out the default underline, so the phrase only takes
            // the link color.
            @Override
            public void updateDrawState(final TextPaint ds) {
                // 重写此方法，可自定义样式
                ds.setColor(ds.linkColor);
            }
        }, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ntestText.setText(spanText);
        // LinkMovementMethod is what lets the ClickableSpan receive taps inside the TextView.
        ntestText.setMovementMethod(LinkMovementMethod.getInstance());

        trackVisibility(false);

        return view;
    }

    private BindDeviceMainActivity getMainActivity() {
        return (BindDeviceMainActivity) getActivity();
    }

    @Override
    public void onClick(View v) {
        // Cancel navigates back first, then reports a click only for the two known bind types.
        if (v == cancelButton) {
            if (getActivity() != null) {
                ((BindDeviceMainActivity) getActivity()).onBackPressed();
            }
            if (connectMode != null && "smartlink".equals(connectMode)) {
                EventReporter.reportClick(getActivity(), "3001011404");
            } else if (connectMode != null && "softap".equals(connectMode)) {

                EventReporter.reportClick(getActivity(), "4001011504");
            }

        }
        if (v == retryButton) {

            // Branches are tried in order. Smart-link mode restarts at step 1, a bind that came
            // from smart-link closes the host, and one from soft-AP restarts at step 1 with the
            // first config tip. If none matches, retry only reports analytics.
            if (mainActivity.isSmartLinkMode()) {
                mainActivity.setBindType("smartlink");
                mainActivity.gotoStep(1, null);
            } else if("from_smartlink".equals(mainActivity.getBindFrom())) {
                mainActivity.setBindType("smartlink");
                mainActivity.finish();
            } else if("from_softap".equals(mainActivity.getBindFrom())) {
                mainActivity.setBindType("softap");
                mainActivity.updateConfigTips(0);
                mainActivity.gotoStep(1, null);
            }

            if (connectMode != null && "smartlink".equals(connectMode)) {
                EventReporter.reportClick(getActivity(), "3001011405");
            } else if (connectMode != null && "softap".equals(connectMode)) {

                EventReporter.reportClick(getActivity(), "4001011505");
            }

        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        trackVisibility(hidden);
    }

    private void trackVisibility(boolean hidden) {
        if (!hidden) {
            // A null or unknown connectMode falls into the soft-AP codes here, while the click
            // handlers report nothing for it.
            if (connectMode != null && "smartlink".equals(connectMode)) {
                // Device type 8 in smart-link mode gets one extra click report.
                if (mainActivity.getDeviceTypeInfo() != null && mainActivity.getDeviceTypeInfo().getType() == 8) {
                    EventReporter.reportClick(getActivity(), "3001011410");
                }
                EventReporter.reportClick(getActivity(), "3001011401");
                EventReporter.startEvent(getActivity(), "3001011402", fragmentTag);
            } else {
                EventReporter.reportClick(getActivity(), "4001011501");
                EventReporter.startEvent(getActivity(), "4001011502", fragmentTag);
            }
        } else {
            if (connectMode != null && "smartlink".equals(connectMode)) {
                EventReporter.endEvent(getActivity(), "3001011402", fragmentTag);
            } else {
                EventReporter.endEvent(getActivity(), "4001011502", fragmentTag);
            }
        }
    }

    /**
     * Both dialog buttons report a click and end the same timed event for the current bind type;
     * only OK then navigates back.
     */
    void showHintDialog() {
        mainActivity.showConfirmDialog(R.string.hint_str, R.string.bind_hint_str,
                R.string.btn_str_ok, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (connectMode != null && "smartlink".equals(connectMode)) {
                            EventReporter.reportClick(getActivity(), "3001011603");
                            EventReporter.endEvent(getActivity(), "3001011602", fragmentTag);
                        } else if (connectMode != null && "softap".equals(connectMode)) {
                            EventReporter.reportClick(getActivity(), "4001011703");
                            EventReporter.endEvent(getActivity(), "4001011702", fragmentTag);
                        }
                        mainActivity.onBackPressed();
                    }
                }, R.string.btn_str_cancel, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (connectMode != null && "smartlink".equals(connectMode)) {
                            EventReporter.reportClick(getActivity(), "3001011604");
                            EventReporter.endEvent(getActivity(), "3001011602", fragmentTag);
                        } else if (connectMode != null && "softap".equals(connectMode)) {
                            EventReporter.reportClick(getActivity(), "4001011704");
                            EventReporter.endEvent(getActivity(), "4001011702", fragmentTag);
                        }
                    }
                });

    }

    private String hint = "";
}
