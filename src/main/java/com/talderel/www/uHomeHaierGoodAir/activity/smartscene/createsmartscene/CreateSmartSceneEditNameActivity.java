/*
 * Lets the user enter or edit a scene name and hands it back to the caller. The current name comes
 * in as the "name" intent extra and prefills the input. The confirm button in the custom action
 * bar validates the text; if it passes, it is returned under the same "name" key with RESULT_OK
 * and the activity finishes. Cancel goes through onBackPressed without setting a result.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene;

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
import com.talderel.www.uHomeHaierGoodAir.widget.ImageEditText;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastDialog;

import java.util.regex.Pattern;

public class CreateSmartSceneEditNameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Accepts 1 to 10 characters, each an ASCII letter, a digit or a CJK ideograph from U+4E00 to
     * U+9FA5; spaces and punctuation fail, so "Home 1" is rejected for its space.
     */
    private static String NAME_PATTERN = "^[A-Za-z0-9\\u4e00-\\u9fa5]{1,10}$";
    private static final Pattern namePattern = Pattern.compile(NAME_PATTERN);

    /**
     * Null or empty when no extra was passed, and the input then starts blank.
     */
    private String originalName;

    private TextView confirmButton;

    private TextView cancelButton;

    private ImageEditText nameEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_smart_scene_edit_name_layout);
        initActionBar();
        originalName = getIntent().getStringExtra("name");
        initNameInput();
    }

    private void initNameInput() {
        nameEditText = (ImageEditText) findViewById(R.id.name);
        if (!TextUtils.isEmpty(originalName)) {
            nameEditText.setText(originalName);
        }
    }

    private void setConfirmEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
        if (enabled) {
            confirmButton.setTextColor(getResources().getColor(R.color.blue));
        } else {
            confirmButton.setTextColor(getResources().getColor(R.color.light_gray));
        }
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.actionbar_title_layout, null);
        TextView title = (TextView) v.findViewById(R.id.action_title);
        title.setText(R.string.string_create_smart_scene_title);
        confirmButton = (TextView) v.findViewById(R.id.right_icon);
        confirmButton.setText(R.string.smart_scene_name_confirm);
        confirmButton.setTextColor(getResources().getColor(R.color.blue));
        confirmButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        confirmButton.setOnClickListener(this);
        cancelButton = (TextView) v.findViewById(R.id.left_icon);
        cancelButton.setTextColor(getResources().getColor(R.color.blue));
        // Cancel has its own listener, so the activity's onClick only needs to handle the confirm
        // button.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        actionBar.setCustomView(v);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_icon:
                confirmName();
                break;

            default:
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure, each with its own toast: empty,
     * longer than 10 characters, then disallowed characters. Because length is checked first, a
     * name that is too long and has bad characters reports the length message. The text is not
     * trimmed, so a leading space fails the pattern check.
     */
    private void confirmName() {
        String name = nameEditText.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastDialog toastDialog = new ToastDialog(CreateSmartSceneEditNameActivity.this,
                    getString(R.string.smart_scene_name_empty));
            toastDialog.show();
        } else if (name.length() > 10) {
            ToastDialog toastDialog = new ToastDialog(CreateSmartSceneEditNameActivity.this,
                    getString(R.string.smart_scene_name_length_10));
            toastDialog.show();
        } else if (!namePattern.matcher(name).matches()) {
            ToastDialog toastDialog = new ToastDialog(CreateSmartSceneEditNameActivity.this,
                    getString(R.string.smart_scene_name_invalid_character));
            toastDialog.show();
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("name", name);
            setResult(RESULT_OK, resultIntent);
            finish();
        }

    }
}
