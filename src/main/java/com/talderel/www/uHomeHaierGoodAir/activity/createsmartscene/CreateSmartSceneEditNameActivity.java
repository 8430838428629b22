/*
 * Lets the user type a smart-scene name, pre-filled from the "name" intent extra. Confirm checks
 * the name and, if it passes, returns it as the "name" extra with RESULT_OK and closes; otherwise
 * it shows a dialog explaining the problem. Cancel goes back through BackClickListener.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.createsmartscene;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.widget.CommonDialog;
import com.talderel.www.uHomeHaierGoodAir.widget.ImageEditText;

import java.util.regex.Pattern;

/**
 * @ClassName: CreateSmartSceneEditNameActivity
 * @Description: 创建智能联动 中 创建联动 输入联动名称
 *
 */
public class CreateSmartSceneEditNameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Allows 1 to 10 characters, each an ASCII letter, a digit, or a character in the range U+4E00
     * to U+9FA5; spaces and punctuation do not match.
     */
    private static String nameRegex = "^[A-Za-z0-9\\u4e00-\\u9fa5]{1,10}$";
    private static final Pattern namePattern = Pattern.compile(nameRegex);
    private ImageEditText nameEditText;
    private TextView cancelButton;
    private TextView confirmButton;
    private String initialName;

    private void initNameInput() {
        nameEditText = (ImageEditText) findViewById(R.id.name_input);
        if (!TextUtils.isEmpty(initialName)) {
            nameEditText.setText(initialName);
        }
    }

    private void initActionBar() {
        ActionBar bar = getActionBar();
        bar.setDisplayHomeAsUpEnabled(false);
        bar.setHomeButtonEnabled(true);
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayShowTitleEnabled(false);
        bar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.custom_action_bar, null);
        TextView titleView = (TextView) customView.findViewById(R.id.title);
        titleView.setText(R.string.lb_create_smart_scene);
        confirmButton = (TextView) customView.findViewById(R.id.confirm_button);
        confirmButton.setText(R.string.lb_edit_name);
        confirmButton.setTextColor(getResources().getColor(R.color.title_text_color));
        confirmButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        confirmButton.setOnClickListener(this);
        cancelButton = (TextView) customView.findViewById(R.id.cancel_button);
        cancelButton.setTextColor(getResources().getColor(R.color.title_text_color));
        cancelButton.setOnClickListener(new BackClickListener(this));
        bar.setCustomView(customView);
    }

    /**
     * Checks in order: empty, then longer than 10, then the pattern. For example, an 11-letter
     * name gets the too-long dialog before the pattern is tried, and "空调 1" fails only on the
     * pattern because of its space. The length counts UTF-16 chars, and each character in the
     * allowed range counts as one.
     */
    private void confirmName() {
        String name = nameEditText.getText().toString();
        if (TextUtils.isEmpty(name)) {
            new CommonDialog(this, getString(R.string.tip_scene_edit_name_empty)).show();
        } else if (name.length() > 10) {
            new CommonDialog(this, getString(R.string.tip_scene_edit_name_too_long)).show();
        } else {
            if (namePattern.matcher(name).matches()) {

                Intent data = new Intent();
                data.putExtra("name", name);
                setResult(RESULT_OK, data);
                finish();

            } else {
                new CommonDialog(this, getString(R.string.tip_scene_edit_name_invalid)).show();
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Only confirm is handled here, because cancel has its own back listener.
        switch (v.getId()) {
        case R.id.confirm_button:
            confirmName();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_smart_scene_edit_name);
        initActionBar();
        Intent intent = getIntent();
        // The extra is read before initNameInput, which pre-fills the field only when it is
        // non-empty.
        initialName = intent.getStringExtra("name");
        initNameInput();
    }

}
