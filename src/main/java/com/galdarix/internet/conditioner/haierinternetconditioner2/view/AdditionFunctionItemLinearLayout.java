/*
 * Builds a settings row with an icon and label on the left and a toggle switch, and reports each
 * switch change to a registered listener together with this row's view id. The two-argument
 * constructor inflates the row only when XML attributes are present. It reads the label text and
 * icon resource from the styled attributes, hooks the toggle to this class and adds the row as a
 * full-width child. After construction, setToggleButtonState and isOpened write and read the
 * toggle, and onCheckedChanged forwards its changes.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.DrawableUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener.AdditionFunctionItemLinearLayoutListener;
import com.talderel.www.uHomeHaierGoodAir.R;

public class AdditionFunctionItemLinearLayout extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    private TextView textView_additionFunction_item_leftText;

    private ToggleButton toggleButton_additionFunction_item_switch;

    public AdditionFunctionItemLinearLayout(Context context) {
        // Passes null attributes, so the constructor below inflates nothing. A row built this way
        // has no label or switch: isOpened returns false and setToggleButtonState does nothing.
        this(context, null);
    }

    public AdditionFunctionItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (null != attrs) {
            // Inflated with a null parent, so the row root gets no layout params from its XML; the
            // MATCH_PARENT/WRAP_CONTENT params set below are what keep it full width.
            View view = LayoutInflater.from(context).inflate(R.layout.item_addition_function_switch_row, null);

            // 读自定义属性
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.HairSwitchButton);

            // 初始化自定义页面
            initViews(view, attrs, arr);

            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            addView(view);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean open) {
        // Fires for user taps and also for setChecked calls made through setToggleButtonState,
        // because the listener sits on the toggle itself. Passing getId() lets one listener tell
        // several rows apart.
        if (null != onToggleButtonChangedListener) {
            onToggleButtonChangedListener.onToggleButtonChanged(getId(), open);
        }
    }

    private AdditionFunctionItemLinearLayoutListener onToggleButtonChangedListener;

    public AdditionFunctionItemLinearLayoutListener getOnToggleButtonChangedListener() {
        return onToggleButtonChangedListener;
    }

    public void setOnToggleButtonChangedListener(AdditionFunctionItemLinearLayoutListener onToggleButtonChangedListener) {
        this.onToggleButtonChangedListener = onToggleButtonChangedListener;
    }

    /**
     * 初始化自定义页面
     */
    private void initViews(View view, AttributeSet attrs, TypedArray ta) {
        if (null != view) {

            // Attribute index 0 is the left icon, falling back to the lock icon when unset; index
            // 1 is the label text, which may be null. Both are read before recycle because a
            // recycled TypedArray must not be used again.
            int id = ta.getResourceId(0, R.drawable.icon_home_settinginfo_suoding_lock);
            String text = ta.getString(1);
            // 回收ta
            ta.recycle();

            textView_additionFunction_item_leftText = (TextView) view.findViewById(R.id.textView_additionFunction_item_leftText);
            toggleButton_additionFunction_item_switch = (ToggleButton) view.findViewById(R.id.toggleButton_additionFunction_item_switch);
            toggleButton_additionFunction_item_switch.setOnCheckedChangeListener(this);

            textView_additionFunction_item_leftText.setText(text);
            // The icon takes the left compound-drawable slot and the top, right and bottom slots
            // are cleared.
            textView_additionFunction_item_leftText.setCompoundDrawables(DrawableUtil.getBoundsDrawable(getContext(), id), null, null, null);

        }
    }

    /**
     * 设置开关的状态
     */
    public void setToggleButtonState(boolean toggleState) {
        if (null != toggleButton_additionFunction_item_switch) {
            toggleButton_additionFunction_item_switch.setChecked(toggleState);
        }
    }

    public boolean isOpened() {
        // Falls back to false when the row was built without attributes and no toggle was found.
        return (null == toggleButton_additionFunction_item_switch) ? (false) : (toggleButton_additionFunction_item_switch.isChecked());
    }

}
