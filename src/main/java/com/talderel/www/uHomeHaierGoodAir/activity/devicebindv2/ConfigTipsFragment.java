/*
 * Drives a three-step device-configuration tip screen inside a host activity. onCreate reads the
 * bind type, device type and starting step from saved state or arguments. onCreateView builds four
 * numbered tip rows from strings and images chosen by device type, and showStep reveals the rows
 * up to the current step. The Next button (onNext) and the host's back handling (onBackPressed)
 * move the shared step field between 0 and 2, and hand control to BindDeviceActivity or
 * BindDeviceMainActivity when the user leaves either end. For the softap bind type, the last step
 * also requires a ticked checkbox, and most transitions report analytics events through
 * EventReporter.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebind.BindDeviceMainActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.DensityUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ConfigTipsFragment extends Fragment{

    public static final String TAG = "ConfigTipsFragment";

    @BindView(R.id.config_device_tips_layout) protected LinearLayout mTipLayout;
    @BindView(R.id.config_device_tips_image) protected ImageView mTipsImage;
    @BindView(R.id.config_device_tips_remarks)protected TextView remark;
    @BindView(R.id.btn_next) protected Button nextBtn;
    @BindView(R.id.config_device_check)protected CheckBox check;
    /**
     * Kept from onCreateView so restoreState can rebuild the rows later. It stays null until the
     * view has been created, which is how restoreState tells whether rows exist.
     */
    private LayoutInflater inflater;
    /**
     * Index of the current tip, normally 0 to 2. onCreate clamps it, and for smartlink and softap
     * onNext resets it to 2 after the user steps past the last tip. It is saved and restored under
     * TIPS_STEP_KEY.
     */
    private int step;
    private Unbinder unbinder;
    private DeviceTypeInfo deviceType;
    /**
     * Compared against "smartlink" and "softap". With any other value, onNext neither reports
     * events nor leaves for the host screen, and showStep treats it like smartlink.
     */
    private String bindType;
    /**
     * Highlighted tip texts, one per row. Every device type adds exactly four, and fillTipLayout
     * relies on that when it reads indexes 0 to 3.
     */
    private List<SpannableStringBuilder> tipTexts;
    /**
     * Unhighlighted copies of the first three tips, shown on rows already passed. Device types 4
     * to 7 leave this list empty.
     */
    private List<SpannableStringBuilder> plainTexts;
    /**
     * Number of rows built by fillTipLayout. Once showStep has run, the fourth row is hidden,
     * because showStep clamps the step to 2 and hides every row after the current one.
     */
    private static final int STEP_COUNT = 4;
    public static final int INVALID_STEP = -1;
    /**
     * The same key is used in the fragment arguments and in saved instance state, so onCreate
     * reads the step the same way from either.
     */
    public static final String TIPS_STEP_KEY = "tips_step";

    /**
     * The arguments are expected to carry bindType, a DeviceTypeInfo under device_type_item, and
     * optionally tips_step. Without a bundle, onCreate leaves deviceType null, yet buildTipTexts
     * calls getType() on it when the view is created.
     */
    public static ConfigTipsFragment newInstance(Bundle argBundle) {
        ConfigTipsFragment fragment = new ConfigTipsFragment();
        // 传入参数
        if (argBundle != null) {
            fragment.setArguments(argBundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over arguments, so a recreated fragment resumes at its saved
        // step rather than the one it was launched with. A missing bindType falls back to
        // smartlink, and a missing step falls back to 0.
        if (savedInstanceState != null) {
            bindType=savedInstanceState.getString("bindType", "smartlink");
            deviceType=(DeviceTypeInfo) savedInstanceState.getSerializable("device_type_item");
            step = savedInstanceState.getInt(TIPS_STEP_KEY, 0);
        } else {
            Bundle bundle = getArguments();

            // With no arguments the fields keep their defaults: step 0, with bindType and
            // deviceType null.
            if (bundle == null) {
                return;
            }
            bindType=bundle.getString("bindType", "smartlink");
            deviceType=(DeviceTypeInfo) bundle.getSerializable("device_type_item");
            step = bundle.getInt(TIPS_STEP_KEY, 0);
        }

        // Out-of-range input is clamped to the last tip, so a passed step of 5 and a passed step
        // of -1 both become 2.
        if (step > 2 || step < 0) {
            step = 2;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        trackVisibility(hidden);
    }

    /**
     * Hiding cancels any toast, reports a click and starts a timed event. Showing ends the timed
     * event with the same id and tag. Which id pair is used depends on bindType, and null or any
     * non-smartlink value takes the second set.
     */
    private void trackVisibility(boolean hidden) {
        if (hidden) {
            ToastUtils.cancel();
            EventReporter.reportClick(getActivity(), "3002011101");
            if (bindType != null && bindType.equals("smartlink")) {
                EventReporter.reportClick(getActivity(), "3001011101");
                EventReporter.startEvent(getActivity(), "3001011102", TAG);
            } else {
                EventReporter.reportClick(getActivity(), "4001011101");
                EventReporter.startEvent(getActivity(), "4001011102", TAG);
            }
        } else {
            if (bindType != null && bindType.equals("smartlink")) {
                EventReporter.endEvent(getActivity(), "3001011102", TAG);
            } else {
                EventReporter.endEvent(getActivity(), "4001011102", TAG);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_config_device_tips, container, false);// 关联布局文件
        // ButterKnife must bind first, because buildTipTexts and showStep use check, nextBtn,
        // remark and mTipLayout.
        unbinder = ButterKnife.bind(this, view);
        this.inflater = inflater;
        // The rows must exist before showStep runs, since showStep reads them back with getChildAt
        // by index.
        buildTipTexts(this.inflater);
        showStep(step);
        // Ends the timed event for this bind type as the screen appears, matching the shown path
        // of onHiddenChanged.
        trackVisibility(false);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the argument keys, so onCreate can read the restored bundle with the same code.
        outState.putString("bindType", bindType);
        outState.putSerializable("device_type_item", deviceType);
        outState.putInt(TIPS_STEP_KEY, step);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings. The bound fields must not be used again until the next
        // onCreateView.
        unbinder.unbind();
    }
    @OnClick(R.id.btn_next)
    protected  void onNext(){
        // Remembered so the final redraw is skipped when the press came from the last tip and the
        // screen was not left.
        int stepOld = step;
        boolean isEnabled=true ;
        step++;
        Activity activity = getActivity();
        if("smartlink".equals(bindType)){
            switch (step) {
                case 1:
                    EventReporter.reportClick(getActivity(), "3002011102");
                    // Device types 1, 2 and 3 report a different click id from all other types,
                    // and a null deviceType takes the other id.
                    if(deviceType!=null&&(deviceType.getType()==3||deviceType.getType()==2||deviceType.getType()==1)){
                        EventReporter.reportClick(getActivity(), "3001011106");
                    }else {
                        EventReporter.reportClick(getActivity(), "3001011103");
                    }
                    break;
                case 2:
                    EventReporter.reportClick(getActivity(), "3002011104");
                    EventReporter.reportClick(getActivity(), "3001011108");break;
                case 3:
                    EventReporter.reportClick(getActivity(), "3002011107");
                    EventReporter.reportClick(getActivity(), "3001011110");
                default:
                    break;
            }
            // Stepping past the last tip means the tips are finished. Step goes back to 2 so the
            // last tip is what shows if the user returns to this fragment.
            if (step >= 3) {
                isEnabled = true;
                step = 2;
            } else {
                isEnabled = false;
            }
        }else if("softap".equals(bindType)){
            switch (step) {
                case 1:
                    EventReporter.reportClick(getActivity(), "3002011102");
                    EventReporter.reportClick(getActivity(), "4001011106");
                    break;
                case 2:
                    EventReporter.reportClick(getActivity(), "3002011104");
                    EventReporter.reportClick(getActivity(), "4001011108");
                    break;
                case 3:
                    EventReporter.reportClick(getActivity(), "3002011107");
                    EventReporter.reportClick(getActivity(), "4001011110");break;
                default:
                    break;
            }
            // For softap, leaving also needs the confirmation checkbox ticked. Otherwise step
            // returns to 2 and isEnabled stays false, and since stepOld was 2 nothing is redrawn.
            if (step >= 3) {
                isEnabled = false;
                step = 2;
                if(check.isChecked()){
                    isEnabled = true;
                }else {
                    isEnabled = false;
                }
            } else {
                isEnabled = false;
            }
        } else {
            // Unknown bind types never leave the screen. The step keeps its increment and is
            // redrawn while stepOld is below 2.
            isEnabled = false;
        }

        if (isEnabled) {
            // Carries bindType and deviceType to the next screen, under the same keys this
            // fragment reads.
            Bundle configBundle = new Bundle();
            configBundle.putString("bindType", bindType);
            configBundle.putSerializable("device_type_item", deviceType);
            // BindDeviceActivity receives a timestamp and is asked for its screen 3.
            // BindDeviceMainActivity is sent to step 10 with no arguments. Any other host is not
            // navigated.
            if(activity instanceof BindDeviceActivity)
            {
                ((BindDeviceActivity) activity).setLastTimestamp(System.currentTimeMillis());
                ((BindDeviceActivity) activity).showStep(3, configBundle);
            }else if(activity instanceof BindDeviceMainActivity)
            {
                // Clears the checkbox and disables Next, so this fragment is not left ready to
                // proceed if it is shown again.
                check.setChecked(false);
                nextBtn.setEnabled(false);
                ((BindDeviceMainActivity) activity).gotoStep(10, null);
            }

        } else if (stepOld < 2) {
            // Runs only when the screen was not left. Presses on step 2 that did not leave are
            // skipped, because the view already shows step 2.
            showStep(step);
        }
    }

    /**
     * Re-reads bindType and deviceType from the bundle, but not the step: setStep is called with
     * the current field value. The rows are rebuilt only once the view exists (inflater is set).
     * setStep calls showStep, which reads mTipLayout, so the view must already have been created.
     * A null bundle changes nothing.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            bindType=savedInstanceState.getString("bindType", "smartlink");
            deviceType=(DeviceTypeInfo) savedInstanceState.getSerializable("device_type_item");
            if (inflater != null) {
                buildTipTexts(inflater);
            }
            setStep(step);
        }
    }

    /**
     * Stores the value as given and redraws. showStep clamps only its own copy to 0..2.
     */
    public void setStep(int step) {
        this.step = step;
        showStep(step);
    }

    /**
     * Returns false only when the fragment is detached; otherwise it consumes the back press. At
     * step 0 it reports events and hands control to the host's first screen. At steps 1 and 2 it
     * reports events and moves back one tip: for example, 2 becomes 1, and showStep greys row 0,
     * highlights row 1 and hides rows 2 and 3.
     */
    public boolean onBackPressed() {
        if (getActivity() == null) {
            return false;
        }

        // On the first tip, the reported id depends on both bindType and whether the device type
        // is 1, 2 or 3.
        if (step == 0) {
            EventReporter.reportClick(getActivity(), "3002011103");
            // 返回到第1步：选择设备
            if("smartlink".equals(bindType)){
                if(deviceType!=null&&(deviceType.getType()==3||deviceType.getType()==2||deviceType.getType()==1)){
                    EventReporter.reportClick(getActivity(), "3001011107");
                }else{
                    EventReporter.reportClick(getActivity(), "3001011104");
                }
            }else{
                if(deviceType!=null&&(deviceType.getType()==3||deviceType.getType()==2||deviceType.getType()==1)){
                    EventReporter.reportClick(getActivity(), "4001011107");
                }else{
                    EventReporter.reportClick(getActivity(), "4001011104");
                }
            }
            // Only bindType goes into the bundle, not the device type.
            Bundle bundle = new Bundle();
            bundle.putString("bindType", bindType);

            Activity activity = getActivity();
            if(activity instanceof BindDeviceActivity)
            {
                ((BindDeviceActivity) activity).showStep(1, bundle);
            }else if(activity instanceof BindDeviceMainActivity)
            {
                ((BindDeviceMainActivity) activity).gotoStep(1, null);
            }

            return true;
        } else {
            if (step == 1) {
                EventReporter.reportClick(getActivity(), "3002011105");
                if("smartlink".equals(bindType)){
                    EventReporter.reportClick(getActivity(), "3001011109");
                }else{
                    EventReporter.reportClick(getActivity(), "4001011109");
                }
            }
            if (step == 2) {
                EventReporter.reportClick(getActivity(), "3002011108");
                if("smartlink".equals(bindType)){
                    EventReporter.reportClick(getActivity(),"3001011111");
                }else{
                    EventReporter.reportClick(getActivity(),"4001011111");
                }
            }
            step--;
            showStep(step);
            return true;
        }
    }

    /**
     * Rebuilds mTipLayout from scratch with STEP_COUNT rows. Each row holds a step badge, a
     * connector line and its tip text, and showStep later changes their visibility, badges and
     * text in place.
     */
    private void fillTipLayout(LayoutInflater inflater, List<SpannableStringBuilder> tipTexts) {
        mTipLayout.removeAllViews();
        for (int i = 0; i < STEP_COUNT; i++) {
            View tipView = inflater.inflate(R.layout.config_device_tips_layout, null);
            TextView stepView = (TextView) tipView.findViewById(R.id.config_device_tips_step);
            // Rows 0 to 2 show their number through a badge image with empty text.
            stepView.setText("");
            switch (i) {
                case 0:
                    stepView.setBackgroundResource(R.drawable.icon_bindingequipment_one);
                    break;
                case 1:
                    stepView.setBackgroundResource(R.drawable.icon_bindingequipment_two);
                    break;
                case 2:
                    stepView.setBackgroundResource(R.drawable.icon_bindingequipment_three);
                    break;
                default:
                    // Row 3 has no badge image, so it shows its number as text: i+1, which is 4.
                    stepView.setText("" + (i+1));
                    break;
            }

            // The connector line is made visible on every row except the first.
            if (i > 0) {
                View line = tipView.findViewById(R.id.line);
                line.setVisibility(View.VISIBLE);
            }
            TextView textView = (TextView) tipView.findViewById(R.id.config_device_tips_text);
            // Needs tipTexts to hold at least STEP_COUNT entries; otherwise get throws
            // IndexOutOfBoundsException.
            textView.setText(tipTexts.get(i));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The side margins come from the shared dimension resource, and the top gap is 5 dp
            // converted to pixels for the current density.
            layoutParams.leftMargin = (int)getResources().getDimension(R.dimen.normal_padding_side);
            layoutParams.rightMargin = layoutParams.leftMargin;
            layoutParams.topMargin = (int)DensityUtil.dpToPx(getActivity(), 5f);
            mTipLayout.addView(tipView, layoutParams);
        }
    }

    /**
     * Sets up the checkbox listener, rebuilds tipTexts and plainTexts for deviceType, then refills
     * the rows. It calls deviceType.getType(), so deviceType must be set, and it uses check and
     * mTipLayout, so the view must already be bound.
     */
    private void buildTipTexts(LayoutInflater inflater) {
        // Registered again on every rebuild; setOnClickListener replaces the previous listener.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportClick(getActivity(), "3002011106");
                // On the last tip, Next follows the checkbox state. On earlier tips, a click
                // always enables Next.
                if(step == 2){
                    if (check.isChecked()) {
                        nextBtn.setEnabled(true);
                    }else{
                        nextBtn.setEnabled(false);
                    }
                }else{
                    nextBtn.setEnabled(true);
                }
            }
        });
        // The lists are reused and cleared across rebuilds, so restoreState does not stack
        // duplicate entries.
        if (tipTexts == null) {
            tipTexts = new ArrayList<SpannableStringBuilder>();
        } else {
            tipTexts.clear();
        }

        if (plainTexts == null) {
            plainTexts = new ArrayList<SpannableStringBuilder>();
        } else {
            plainTexts.clear();
        }

        // Each branch adds exactly four tipTexts. Types 8 to 14 and the default highlight fixed
        // character ranges in dark_blue2 and add three plain copies. Types 4 to 7 add four
        // unhighlighted strings and no plainTexts.
        switch (deviceType.getType()) {
            case 8: {
                SpannableStringBuilder t1 = new SpannableStringBuilder(getString(R.string.config_device_tips_1_mbap));
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2));
                // The offsets are character positions in the localized string, with the end
                // exclusive, so 7 to 13 colours six characters. If the string is shorter than the
                // end offset, setSpan throws IndexOutOfBoundsException, so these offsets must be
                // kept in step with the string resources.
                t1.setSpan(colorSpan, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tipTexts.add(t1);
                // A separate builder from the same string, with no span, used by showStep on
                // completed rows.
                plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_1_mbap)));

                SpannableStringBuilder t2 = new SpannableStringBuilder(getString(R.string.config_device_tips_2_mbap));
                // The highlight on t2 covers its first four characters, indexes 0 to 3.
                t2.setSpan(colorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipTexts.add(t2);
                plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_2_mbap)));

                SpannableStringBuilder t3 = new SpannableStringBuilder(getString(R.string.config_device_tips_3_mbap));
                t3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2)), 11, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                t3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2)), 16, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipTexts.add(t3);
                plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_3_mbap)));

                // The fourth entry fills row 3, which showStep keeps hidden. It has no plain copy.
                SpannableStringBuilder t4 = new SpannableStringBuilder(getString(R.string.add_devices_tips_kt_softap_1));
                tipTexts.add(t4);
                break;
            }
            case 9: {
                SpannableStringBuilder t1 = new SpannableStringBuilder(getString(R.string.config_device_tips_1_famc));
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2));
                t1.setSpan(colorSpan, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tipTexts.add(t1);
                plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_1_famc)));

                SpannableStringBuilder t2 = new SpannableStringBuilder(getString(R.string.config_device_tips_2_famc));
                t2.setSpan(colorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipTexts.add(t2);
                plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_2_famc)));

                SpannableStringBuilder t3 = new SpannableStringBuilder(getString(R.string.config_device_tips_3_famc));
                t3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2)), 3, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipTexts.add(t3);
                plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_3_famc)));

                // Here the fourth entry repeats the first tip string.
                SpannableStringBuilder t4 = new SpannableStringBuilder(getString(R.string.config_device_tips_1_famc));
                tipTexts.add(t4);
                break;
            }
            case 10: {
                SpannableStringBuilder t1 = new SpannableStringBuilder(getString(R.string.config_device_tips_1_dehu));
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2));
                t1.setSpan(colorSpan, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tipTexts.add(t1);
                plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_1_dehu)));

                SpannableStringBuilder t2 = new SpannableStringBuilder(getString(R.string.config_device_tips_2_dehu));
                t2.setSpan(colorSpan, 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipTexts.add(t2);
                plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_2_dehu)));

                SpannableStringBuilder t3 = new SpannableStringBuilder(getString(R.string.config_device_tips_3_dehu));
                t3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2)), 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipTexts.add(t3);
                plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_3_dehu)));

                SpannableStringBuilder t4 = new SpannableStringBuilder(getString(R.string.config_device_tips_1_dehu));
                tipTexts.add(t4);
                break;
            }
            case 11: {
                SpannableStringBuilder t1 = new SpannableStringBuilder(getString(R.string.config_device_tips_1_adetect));
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2));
                t1.setSpan(colorSpan, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tipTexts.add(t1);
                plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_1_adetect)));

                SpannableStringBuilder t2 = new SpannableStringBuilder(getString(R.string.config_device_tips_2_adetect));
                t2.setSpan(colorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipTexts.add(t2);
                plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_2_adetect)));

                SpannableStringBuilder t3 = new SpannableStringBuilder(getString(R.string.config_device_tips_3_adetect));
                t3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2)), 3, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                t3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2)), 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipTexts.add(t3);
                plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_3_adetect)));

                SpannableStringBuilder t4 = new SpannableStringBuilder(getString(R.string.config_device_tips_1_adetect));
                tipTexts.add(t4);
                break;
            }
            case 12:{
                SpannableStringBuilder t1 = new SpannableStringBuilder(getString(R.string.config_device_tips_1_emc));
                t1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2)), 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tipTexts.add(t1);
                plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_1_emc)));

                SpannableStringBuilder t2 = new SpannableStringBuilder(getString(R.string.config_device_tips_2_emc));
                t2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2)), 11, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipTexts.add(t2);
                plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_2_emc)));

                SpannableStringBuilder t3 = new SpannableStringBuilder(getString(R.string.config_device_tips_3_emc));
                t3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2)), 23, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipTexts.add(t3);
                plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_3_emc)));

                SpannableStringBuilder t4 = new SpannableStringBuilder(getString(R.string.config_device_tips_1_emc));
                tipTexts.add(t4);
                break;
            }
            case 13:{
                SpannableStringBuilder t1 = new SpannableStringBuilder(getString(R.string.config_device_tips_1_qrjhq));
                t1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2)), 7, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tipTexts.add(t1);
                plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_1_qrjhq)));

                SpannableStringBuilder t2 = new SpannableStringBuilder(getString(R.string.config_device_tips_2_qrjhq));
                tipTexts.add(t2);
                plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_2_qrjhq)));

                SpannableStringBuilder t3 = new SpannableStringBuilder(getString(R.string.config_device_tips_3_qrjhq));
                t3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2)), 25, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipTexts.add(t3);
                plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_3_qrjhq)));

                SpannableStringBuilder t4 = new SpannableStringBuilder(getString(R.string.config_device_tips_1_qrjhq));
                tipTexts.add(t4);
                break;
            }
            case 14:{
                SpannableStringBuilder t1 = new SpannableStringBuilder(getString(R.string.config_device_tips_1_wpmc));
                t1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2)), 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tipTexts.add(t1);
                plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_1_wpmc)));

                SpannableStringBuilder t2 = new SpannableStringBuilder(getString(R.string.config_device_tips_2_wpmc));
                t2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2)), 11, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipTexts.add(t2);
                plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_2_wpmc)));

                SpannableStringBuilder t3 = new SpannableStringBuilder(getString(R.string.config_device_tips_3_wpmc));
                t3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2)), 23, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipTexts.add(t3);
                plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_3_wpmc)));

                SpannableStringBuilder t4 = new SpannableStringBuilder(getString(R.string.config_device_tips_1_wpmc));
                tipTexts.add(t4);
                break;
            }
            // Types 4 to 7 differ only in the second string. With plainTexts empty, showStep
            // leaves completed rows with the text fillTipLayout gave them.
            case 5:
                SpannableStringBuilder mcSt1 = new SpannableStringBuilder(getString(R.string.add_devices_tips_kt_smartlink_1));
                tipTexts.add(mcSt1);
                SpannableStringBuilder mcSt2 = new SpannableStringBuilder(getString(R.string.add_devices_tips_kt_smartlink_2_margic_cube));
                tipTexts.add(mcSt2);
                SpannableStringBuilder mcSt3 = new SpannableStringBuilder(getString(R.string.add_devices_tips_kt_smartlink_3));
                tipTexts.add(mcSt3);
                SpannableStringBuilder mcS1 = new SpannableStringBuilder(getString(R.string.add_devices_tips_kt_softap_1));
                tipTexts.add(mcS1);
                break;
            case 4:
                SpannableStringBuilder f4Sf1 = new SpannableStringBuilder(getString(R.string.add_devices_tips_kt_smartlink_1));
                tipTexts.add(f4Sf1);
                SpannableStringBuilder f4Sf2 = new SpannableStringBuilder(getString(R.string.add_devices_tips_kt_smartlink_2_purifier_f480));
                tipTexts.add(f4Sf2);
                SpannableStringBuilder f4Sf3 = new SpannableStringBuilder(getString(R.string.add_devices_tips_kt_smartlink_3));
                tipTexts.add(f4Sf3);
                SpannableStringBuilder f4S1 = new SpannableStringBuilder(getString(R.string.add_devices_tips_kt_softap_1));
                tipTexts.add(f4S1);
                break;

            case 7:
                SpannableStringBuilder mpSt1 = new SpannableStringBuilder(getString(R.string.add_devices_tips_kt_smartlink_1));
                tipTexts.add(mpSt1);
                SpannableStringBuilder mpSt2 = new SpannableStringBuilder(getString(R.string.add_devices_tips_kt_smartlink_2_margic_purifier));
                tipTexts.add(mpSt2);
                SpannableStringBuilder mpSt3 = new SpannableStringBuilder(getString(R.string.add_devices_tips_kt_smartlink_3));
                tipTexts.add(mpSt3);
                SpannableStringBuilder mpS1 = new SpannableStringBuilder(getString(R.string.add_devices_tips_kt_softap_1));
                tipTexts.add(mpS1);
                break;
            case 6:
                SpannableStringBuilder sz2t1 = new SpannableStringBuilder(getString(R.string.add_devices_tips_kt_smartlink_1));
                tipTexts.add(sz2t1);
                SpannableStringBuilder sz2t2 = new SpannableStringBuilder(getString(R.string.add_devices_tips_kt_smartlink_2_desktop_purifier));
                tipTexts.add(sz2t2);
                SpannableStringBuilder sz2t3= new SpannableStringBuilder(getString(R.string.add_devices_tips_kt_smartlink_3));
                tipTexts.add(sz2t3);
                SpannableStringBuilder sz2s1 = new SpannableStringBuilder(getString(R.string.add_devices_tips_kt_softap_1));
                tipTexts.add(sz2s1);
                break;
            // Any type not listed above, including types 1 to 3, uses these texts.
            default: {
                SpannableStringBuilder t1 = new SpannableStringBuilder(getString(R.string.config_device_tips_1_ac));
                t1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2)), 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tipTexts.add(t1);
                plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_1_ac)));

                // The second tip depends on the host: BindDeviceActivity gets a highlighted
                // version, and any other host gets an alternative unhighlighted string.
                if (getActivity() instanceof BindDeviceActivity){
                    SpannableStringBuilder t2 = new SpannableStringBuilder(getString(R.string.config_device_tips_2_ac));
                    t2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2)), 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tipTexts.add(t2);
                    plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_2_ac)));
                }else{
                    SpannableStringBuilder t2 = new SpannableStringBuilder(getString(R.string.config_device_tips_2_ac02));
                    tipTexts.add(t2);
                    plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_2_ac02)));
                }

                SpannableStringBuilder t3 = new SpannableStringBuilder(getString(R.string.config_device_tips_3_ac));
                t3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2)), 16, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipTexts.add(t3);
                plainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_3_ac)));

                SpannableStringBuilder t4 = new SpannableStringBuilder(getString(R.string.add_devices_tips_kt_softap_1));
                tipTexts.add(t4);
                break;
            }
        }

        // The rows are rebuilt each time, so anything showStep applied to them is lost until
        // showStep runs again.
        fillTipLayout(inflater, tipTexts);
    }

    /**
     * Fills one image per row index for the device type and shows the one for step. Index 3 is
     * filled but never read, because showStep passes a value clamped to 0..2.
     */
    private void updateTipsImage(int step) {
        int[] tipImgs = new int[4];

        switch (deviceType.getType()) {
            case 8:
                tipImgs[0] = R.drawable.config_tips_mbap_step1_img;
                tipImgs[1]= R.drawable.config_tips_mbap_step2_img;
                tipImgs[2]= R.drawable.config_tips_mbap_step3_img;
                tipImgs[3] = R.drawable.config_tips_mbap_step1_img;
                break;
            // Types 12 and 14 share one image set, which differs from the default set only in its
            // first image.
            case 12:
            case 14:
                tipImgs[0] = R.drawable.config_tips_cac_step1_img;
                tipImgs[1] = R.drawable.config_tips_step2_img;
                tipImgs[2] = R.drawable.config_tips_step3_img;
                tipImgs[3] = R.drawable.config_tips_step1_img;
                break;
            case 10:
                tipImgs[0] = R.drawable.config_tips_dehu_step1_img;
                tipImgs[1]= R.drawable.config_tips_dehu_step2_img;
                tipImgs[2]= R.drawable.config_tips_dehu_step3_img;
                tipImgs[3] = R.drawable.config_tips_dehu_step1_img;
                break;
            case 9:
                tipImgs[0] = R.drawable.config_tips_mamc_step1_img;
                tipImgs[1]= R.drawable.config_tips_mamc_step2_img;
                tipImgs[2]= R.drawable.config_tips_mamc_step3_img;
                tipImgs[3] = R.drawable.config_tips_mamc_step1_img;
                break;
            case 11:
                tipImgs[0] = R.drawable.config_tips_adetect_step1_img;
                tipImgs[1]= R.drawable.config_tips_adetect_step2_img;
                tipImgs[2]= R.drawable.config_tips_adetect_step3_img;
                tipImgs[3] = R.drawable.config_tips_adetect_step1_img;
                break;
            case 13:
                tipImgs[0] = R.drawable.config_tips_qrjhq_step1_img;
                tipImgs[1]= R.drawable.config_tips_qrjhq_step2_img;
                tipImgs[2]= R.drawable.config_tips_qrjhq_step3_img;
                tipImgs[3] = R.drawable.config_tips_qrjhq_step1_img;
                break;
            // Types 4 to 7 leave the array at its default zeros, so setImageResource receives 0
            // for them.
            case 4:
            case 5:
            case 6:
            case 7:
                break;
            default:
                tipImgs[0] = R.drawable.config_tips_step1_img;
                tipImgs[1]= R.drawable.config_tips_step2_img;
                tipImgs[2]= R.drawable.config_tips_step3_img;
                tipImgs[3] = R.drawable.config_tips_step1_img;
                break;
        }

        mTipsImage.setImageResource(tipImgs[step]);
    }

    /**
     * Redraws the rows for a step: rows before it are shown as done, the step's own row as
     * current, and rows after it are hidden. It also sets the remark, checkbox and Next button for
     * that step. The rows must already exist, because getChildAt results for rows 0 to step are
     * used without a null check.
     */
    private void showStep(int step) {
        // Clamps only the local copy; the step field keeps its value.
        if (step > 2 || step < 0) {
            step = 2;
        }

        updateTipsImage(step);

        // Completed rows get grey badges, the unhighlighted text and the dark_white colour. Only
        // rows 0 and 1 can reach this loop.
        for (int i = 0; i < step; i++) {
            View tipItem = mTipLayout.getChildAt(i);
            tipItem.setVisibility(View.VISIBLE);
            TextView stepView = (TextView) tipItem.findViewById(R.id.config_device_tips_step);
            switch (i) {
                case 0:
                    stepView.setBackgroundResource(R.drawable.icon_bindingequipment_one_gray);
                    break;
                case 1:
                    stepView.setBackgroundResource(R.drawable.icon_bindingequipment_two_gray);
                    break;
            }

            TextView textView = (TextView) tipItem.findViewById(R.id.config_device_tips_text);
            textView.setVisibility(View.VISIBLE);
            // Skipped when plainTexts is empty, as for types 4 to 7, which leaves the row's
            // current text.
            if (plainTexts != null && plainTexts.size() > 0) {
                textView.setText(plainTexts.get(i));
            }
            textView.setTextColor(getResources().getColor(R.color.dark_white));
        }

        // The current row shows its highlighted text in black. For example, at step 1, row 1 gets
        // tipTexts.get(1) and the coloured "two" badge, replacing the grey a later step may have
        // given it.
        View stepItem = mTipLayout.getChildAt(step);
        stepItem.setVisibility(View.VISIBLE);
        TextView stepView = (TextView) stepItem.findViewById(R.id.config_device_tips_step);
        TextView textView = (TextView) stepItem.findViewById(R.id.config_device_tips_text);
        textView.setVisibility(View.VISIBLE);
        if (tipTexts != null && tipTexts.size() > step) {
            textView.setText(tipTexts.get(step));
        }
        boolean isEnabled=true;
        textView.setTextColor(getResources().getColor(R.color.black));
        switch (step) {
            case 0:
                stepView.setBackgroundResource(R.drawable.icon_bindingequipment_one);
                // The remark appears only for softap on the first tip. bindType is dereferenced
                // here and in case 2, so it must be non-null on those steps.
                if(bindType.equals("softap")){
                    remark.setVisibility(View.VISIBLE);
                }else {
                    remark.setVisibility(View.GONE);
                }
                isEnabled = true;
                check.setVisibility(View.GONE);
                nextBtn.setEnabled(isEnabled);
                break;
            case 1:
                isEnabled = true;
                stepView.setBackgroundResource(R.drawable.icon_bindingequipment_two);
                remark.setVisibility(View.GONE);
                check.setVisibility(View.GONE);
                nextBtn.setEnabled(isEnabled);
                break;
            case 2:
                remark.setVisibility(View.GONE);
                // Softap must confirm on the last tip: the box is cleared and Next disabled each
                // time this step is shown, and the listener set in buildTipTexts re-enables Next
                // once the box is ticked. Smartlink shows no box and keeps Next enabled.
                if(bindType.equals("softap")){
                    check.setVisibility(View.VISIBLE);
                    check.setChecked(false);
                    isEnabled = false;
                    nextBtn.setEnabled(isEnabled);
                }else {
                    isEnabled = true;
                    check.setVisibility(View.GONE);
                    nextBtn.setEnabled(isEnabled);
                }
                break;
            default:
                remark.setVisibility(View.GONE);
                break;
        }

        // Rows after the current one are made invisible rather than gone, so they keep their space
        // in the layout. Row 3 is always among them.
        for (int i = step + 1; i < 4; i++) {
            View stepItemNot = mTipLayout.getChildAt(i);
            if(stepItemNot!=null) {
                stepItemNot.setVisibility(View.INVISIBLE);
            }
        }
    }


}
