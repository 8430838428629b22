/*
 * Walks the user through numbered binding tips for the NB device flow, one row per tip, with a
 * matching picture above them. The host BindDeviceNBActivity supplies the flow step: step 2 shows
 * two rows and step 4 shows three. tipsStep is the index of the highlighted row; rows before it
 * are grayed with plain text and rows after it are hidden. The next button advances tipsStep and,
 * past the last row, hands over to step 3 or opens the QR scanner, while handleBack moves the
 * highlight back and, from the first row, leaves the tips. Views are bound in onCreateView and
 * rows are rebuilt each time the fragment is shown.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv3;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.qrcode.QrCodeActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.DensityUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定NB设备----提示
 */

public class NBConfigTipsFragment extends Fragment {

    public static final String TAG = "NBConfigTipsFragment";

    public static final String TIPS_STEP_KEY = "tips_step";

    public static final int NO_STEP = -1;

    private static final int MAX_STEPS = 3;

    /**
     * 设备添加类型
     */
    private String bindType;

    /**
     * 当前绑定流程步骤
     */
    private int currentStep;

    /**
     * 提示步骤
     */
    private int tipsStep;

    /**
     * Holds one inflated row per tip; buildTipViews empties and refills it.
     */
    @BindView(R.id.config_device_tips_layout) protected LinearLayout mTipLayout;//绑定 参考页
    @BindView(R.id.config_device_tips_image) protected ImageView mTipsImage;
    @BindView(R.id.config_device_tips_remarks) protected TextView remark;

    /**
     * 提示文字
     */
    private List<SpannableStringBuilder> tipTexts;

    /**
     * Uncolored copies of the first two tips, shown on rows already passed; while tipsStep stays
     * within 0 to 2, passed rows are at most indices 0 and 1, so two entries cover them.
     */
    private List<SpannableStringBuilder> tipPlainTexts;

    /**
     * DO NOT USE IT WITHOUT ARGUMENTS.
     */
    public static NBConfigTipsFragment newInstance(Bundle bundle) {
        NBConfigTipsFragment instance = new NBConfigTipsFragment();
        if (bundle != null) {
            instance.setArguments(bundle);
        }
        return instance;
    }

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state falls back to smartlink as the bind type while arguments fall back to
        // nbiot_bind; only nbiot_bind gets the range check below.
        if (savedInstanceState != null) {
            // system recreate data,get data from savedInstanceState
            bindType = savedInstanceState.getString("bindType", "smartlink");
            currentStep = savedInstanceState.getInt("current_step", 2);
            tipsStep = savedInstanceState.getInt(TIPS_STEP_KEY, 0);
        } else {
            // get arguments when create by self.
            Bundle arguments = getArguments();
            if (arguments == null) {
                return;
            }

            bindType = arguments.getString("bindType", "nbiot_bind");
            currentStep = arguments.getInt("current_step", 2);
            tipsStep = arguments.getInt(TIPS_STEP_KEY, 0);
        }
        // Valid values are 0 at step 2 and 0 or 1 at step 4. For example tipsStep 5 at step 4
        // becomes 2, and -1 at step 2 becomes 1; other steps are not checked.
        if ("nbiot_bind".equals(bindType)) {
            // an out-of-range tips step falls back to the last step of the flow
            if (currentStep == 2) {
                if (!(tipsStep < 1 && tipsStep >= 0)) {
                    tipsStep = 1;
                }
            } else if (currentStep == 4) {
                if (!(tipsStep < 2 && tipsStep >= 0)) {
                    tipsStep = 2;
                }
            }
        }
    }

    /**
     * Kept from onCreateView so refreshTips can inflate rows again when the fragment is shown
     * after being hidden.
     */
    private LayoutInflater layoutInflater;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshTips(hidden);
    }

    /**
     * Each time the fragment becomes visible, re-reads the flow step from the host, rebuilds the
     * texts and rows for that step, then redraws the current tip; hidden calls do nothing.
     */
    private void refreshTips(boolean hidden) {
        if (!hidden) {
            currentStep = ((BindDeviceNBActivity)getActivity()).getCurrentStep();
            buildTipTexts(layoutInflater);
            showTipStep(tipsStep);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_config_device_tips, container, false);
        // Fields must be bound before refreshTips, which reads mTipLayout, mTipsImage and remark.
        unbinder = ButterKnife.bind(this, rootView);

        // init the content
        layoutInflater = inflater;
        refreshTips(false);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("bindType", bindType);
        // Stores step 2 whatever currentStep holds; refreshTips takes the live step from the
        // activity when the view is built.
        outState.putInt("current_step", 2);
        outState.putInt(TIPS_STEP_KEY, tipsStep);
        super.onSaveInstanceState(outState);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and the next-button listener once the view is gone.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_next)
    protected void onNext() {
        boolean handled = false;
        // Increased before the checks, so they test the row about to be shown. At step 2, a press
        // on row 0 makes it 1 and shows row 1; a press on row 1 makes it 2, past the last row, so
        // it is set back to 1 and the host switches to step 3.
        tipsStep++;
        switch (currentStep) {
            case 2:
                if (tipsStep >= 2) {
                    EventReporter.reportClick(getActivity(),"6001011204");
                    tipsStep = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("bindType", bindType);
                    bundle.putInt("current_step", 3);
                    ((BindDeviceNBActivity) getActivity()).switchStep(3, bundle);
                    handled = true;
                } else {
                    EventReporter.reportClick(getActivity(),"6001011202");
                }
                break;
            // At step 4 the third press, tipsStep 2 to 3, sets it back to 2, opens the scanner and
            // finishes this activity; earlier presses just show the next row.
            case 4:
                if (tipsStep >= 3){
                    tipsStep = 2;
                    openQrCodeScanner();
                    getActivity().finish();
                    handled = true;
                }
                break;
        }

        // Redraws only when the press did not navigate away.
        if (!handled) {
            showTipStep(tipsStep);
        }
    }

    /**
     * 设置当前的提示步骤并刷新显示
     *
     * @param tipsStep 提示步骤
     */
    public void setTipsStep(int tipsStep) {
        // Needs bound views and a value from 0 to 2, since showTipStep indexes the image array and
        // the rows with it.
        this.tipsStep = tipsStep;
        showTipStep(this.tipsStep);
    }

    /**
     * From the first tip the back key leaves the tips: step 2 reports an event, opens the scanner
     * and finishes the activity, step 4 switches the host to step 5. From any later tip it moves
     * the highlight one row back, reporting an event when leaving row 1 at step 2. Returns false
     * only when detached.
     */
    public boolean handleBack() {
        boolean result = false;
        Activity activity = getActivity();
        if (activity == null) {
            return result;
        }
        if (tipsStep == 0) {
            if (bindType.equals("nbiot_bind")){
                BindDeviceNBActivity bindActivity = (BindDeviceNBActivity)activity;
                switch (currentStep) {
                    case 2:
                        EventReporter.reportClick(bindActivity,"6001011203");
                        openQrCodeScanner();
                        bindActivity.finish();
                        break;
                    case 4:
                        Bundle bundle = new Bundle();
                        bundle.putString("bindType", bindType);
                        bindActivity.switchStep(5, bundle);
                        break;
                }
            }
            result = true;//结束
        } else {
            if (tipsStep == 1 && bindType.equals("nbiot_bind")){
                switch (currentStep) {
                    case 2:
                        EventReporter.reportClick(activity,"6001011205");
                        break;
                }
            }
            if (tipsStep == 2 && bindType.equals("nbiot_bind")){
                switch (currentStep) {
                    case 4:
                        break;
                }
            }
            tipsStep--;
            showTipStep(tipsStep);
            result = true;
        }
        return result;
    }

    /**
     * Replaces all rows with stepNum fresh ones, 2 at step 2 and 3 otherwise, each showing the
     * colored text for its index; tipTexts must hold at least stepNum entries.
     */
    private void buildTipViews(LayoutInflater inflater, List<SpannableStringBuilder> tipTexts) {
        int stepNum = 3;
        switch (currentStep) {
            case 2:
                stepNum = 2;
                break;
            case 4:
                stepNum = 3;
                break;
        }

        mTipLayout.removeAllViews();
        for (int i = 0; i < stepNum; i++) {
            View child = inflater.inflate(R.layout.config_device_tips_layout, null);
            TextView tipStep = (TextView) child.findViewById(R.id.config_device_tips_step);
            tipStep.setText("");
            // Rows 0 to 2 show their number through a badge image; a text number is written only
            // for a row from index 3 on.
            switch (i) {
                case 0:
                    tipStep.setBackgroundResource(R.drawable.icon_bindingequipment_one);//1
                    break;
                case 1:
                    tipStep.setBackgroundResource(R.drawable.icon_bindingequipment_two);//2
                    break;
                case 2:
                    tipStep.setBackgroundResource(R.drawable.icon_bindingequipment_three);//3
                    break;
                default:
                    tipStep.setText((i + 1) + "");
                    break;
            }

            // Every row after the first shows its connector line.
            if (i > 0
                    && i < stepNum) {
                View line = child.findViewById(R.id.line);
                line.setVisibility(View.VISIBLE);
            }
            TextView tipDesc = (TextView) child.findViewById(R.id.config_device_tips_text);
            tipDesc.setText(tipTexts.get(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Side margins come from the normal side padding dimension, and each row sits 5 dp
            // below the previous one.
            params.leftMargin = (int) getResources().getDimension(R.dimen.normal_padding_side);
            params.rightMargin = params.leftMargin;
            params.topMargin = (int) DensityUtil.dpToPx(getActivity(), 5.0F);
            mTipLayout.addView(child, params);
        }
    }

    /**
     * Reports the page event for the current step, then at steps 2 and 4 fills tipTexts with three
     * tips (a shared first, a step-specific second, a shared third) and tipPlainTexts with
     * uncolored copies of the first two, and finally rebuilds the rows. Existing lists are cleared
     * and reused.
     */
    private void buildTipTexts(LayoutInflater inflater) {
        switch (currentStep) {
            case 2:
                EventReporter.reportClick(getActivity(),"6001011201");
                break;
            case 4:
                EventReporter.reportClick(getActivity(),"6001011801");
                break;
        }

        if (tipTexts == null) {
            tipTexts = new ArrayList<>();
        } else {
            tipTexts.clear();
        }

        if (tipPlainTexts == null) {
            tipPlainTexts = new ArrayList<>();
        } else {
            tipPlainTexts.clear();
        }


        SpannableStringBuilder tipText;
        // Colors characters 4 to 9 of the first tip (end 10 is exclusive); the string must be at
        // least 10 characters long or setSpan throws.
        tipText = new SpannableStringBuilder(getString(R.string.config_device_tips_1_ac));
        tipText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2)),
                4, 10,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipTexts.add(tipText);
        tipPlainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_1_ac)));
        switch (currentStep) {
            case 2:
                // Step 2 colors characters 13 to 16 of its second tip; step 4 uses its own second
                // tip without color.
                tipText = new SpannableStringBuilder(getString(R.string.config_device_tips_2_nb));
                tipText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2)),
                        13, 17,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipTexts.add(tipText);
                tipPlainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_2_nb)));
                break;
            case 4:
                tipText = new SpannableStringBuilder(getString(R.string.config_device_tips_2_ac02));
                tipTexts.add(tipText);
                tipPlainTexts.add(new SpannableStringBuilder(getString(R.string.config_device_tips_2_ac02)));
                break;
        }
        // Colors characters 16 to 24; no plain copy is kept, since passed rows only use indices 0
        // and 1.
        tipText = new SpannableStringBuilder(getString(R.string.config_device_tips_3_nb));
        tipText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dark_blue2)), 16, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipTexts.add(tipText);

        // build all step views for use.
        buildTipViews(inflater, tipTexts);
    }

    private void updateTipImage(int step) {
        // One picture per tip index, so step must be 0, 1 or 2.
        int[] images = {R.drawable.config_tips_step1_img,
                R.drawable.config_tips_step2_img, R.drawable.config_tips_step3_img};
        mTipsImage.setImageResource(images[step]);
    }

    /**
     * Redraws the rows around the active index. At step 4 with tipsStep 1, row 0 gets the gray
     * badge and plain dark_white text, row 1 gets the full badge and colored black text, and row 2
     * becomes INVISIBLE, keeping its space. The remark view shows only while the first tip is
     * active.
     */
    private void showTipStep(int tipsStep) {
        // update image
        updateTipImage(tipsStep);

        // update text
        for (int i = 0; i < tipsStep; i++) {
            // getChildAt(i) must return a row, so rows must already be built for the current step.
            View child = mTipLayout.getChildAt(i);
            child.setVisibility(View.VISIBLE);
            TextView tipStep = (TextView) child.findViewById(R.id.config_device_tips_step);
            switch (i) {
                case 0:
                    tipStep.setBackgroundResource(R.drawable.icon_bindingequipment_one_gray);
                    break;
                case 1:
                    tipStep.setBackgroundResource(R.drawable.icon_bindingequipment_two_gray);
                    break;
                default:
                    break;
            }
            TextView tipDesc = (TextView) child.findViewById(R.id.config_device_tips_text);
            tipDesc.setVisibility(View.VISIBLE);
            tipDesc.setText(tipPlainTexts.get(i));
            tipDesc.setTextColor(getResources().getColor(R.color.dark_white));
        }

        View child = mTipLayout.getChildAt(tipsStep);
        child.setVisibility(View.VISIBLE);
        TextView tipStep = (TextView) child.findViewById(R.id.config_device_tips_step);
        TextView tipDesc = (TextView) child.findViewById(R.id.config_device_tips_text);
        tipDesc.setVisibility(View.VISIBLE);
        tipDesc.setText(tipTexts.get(tipsStep));
        tipDesc.setTextColor(getResources().getColor(R.color.black));
        // An active row at index 2 keeps the colored badge set by buildTipViews.
        switch (tipsStep) {
            case 0:
                tipStep.setBackgroundResource(R.drawable.icon_bindingequipment_one);
                remark.setVisibility(View.VISIBLE);
                break;
            case 1:
                tipStep.setBackgroundResource(R.drawable.icon_bindingequipment_two);
                remark.setVisibility(View.GONE);
                break;
            default:
                remark.setVisibility(View.GONE);
                break;
        }

        // Same row count as buildTipViews; the null check skips indexes that have no row.
        int stepNum = 3;
        switch (currentStep) {
            case 2:
                stepNum = 2;
                break;
            case 4:
                stepNum = 3;
                break;
        }
        for (int i = tipsStep + 1; i < stepNum; i++) {
            child = mTipLayout.getChildAt(i);
            if (child != null) {
                child.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 扫描二维码
     */
    private void openQrCodeScanner() {
        // Starts the scanner as a separate activity; both callers finish this activity right
        // after, so the scanner replaces the tips screen.
        Intent intent = new Intent(getActivity(), QrCodeActivity.class);
        intent.putExtra("scan_type", 16);
        startActivity(intent);
    }

}
