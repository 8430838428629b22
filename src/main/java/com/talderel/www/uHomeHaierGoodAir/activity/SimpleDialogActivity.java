/*
 * Dialog-styled screen whose title, body, button label, task name and optional URL all come from
 * Intent extras. Tapping the background closes it. The OK button acts on the "task" extra:
 * "rapid_bind" opens device binding, or login if no user is signed in; "city_air_quality" opens
 * SimpleContentActivity with the body text; "intelligent_energy_push" with a non-empty URL opens
 * WebActivity. Each handled task closes the dialog after starting the next screen.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2.BindDeviceActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;

public class SimpleDialogActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView contentView;
    private Button okButton;
    private View backView;
    /**
     * content and url stay null when their extras are absent; only "task" and "title" are always
     * read.
     */
    private String task, content, url;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already in place while BaseActivity's onCreate
        // runs.
        setDialogMode(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_dialog);

        intent = getIntent();

        bindViews();
        loadData();
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.dialog_title);
        contentView = (TextView) findViewById(R.id.dialog_content);
        okButton = (Button) findViewById(R.id.dialog_ok);
        okButton.setOnClickListener(this);
        backView = findViewById(R.id.back_view);
        backView.setOnClickListener(this);
    }

    private void loadData() {
        task = intent.getStringExtra("task");
        titleView.setText(intent.getStringExtra("title"));
        if (intent.hasExtra("content")) {
            content = intent.getStringExtra("content");
            contentView.setText(content);
        }
        if (intent.hasExtra("my_url"))
            url = intent.getStringExtra("my_url");
        // The button label comes entirely from the caller; without "bt_name" the button shows no
        // text.
        okButton.setText(intent.getStringExtra("bt_name"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
            // If the task matches no branch, or it is an energy push with an empty URL, the tap
            // does nothing and the dialog stays open.
            case R.id.dialog_ok:
                // 前往快捷绑定
                if (task != null && task.equals("rapid_bind")) {
                    // The login state is checked at tap time, not when the dialog opens.
                    if (((AirDeviceApplication) getApplication()).isLoggedIn())
                        startActivity(new Intent(SimpleDialogActivity.this, BindDeviceActivity.class));
                    else
                        startActivity(new Intent(SimpleDialogActivity.this, LoginActivity.class));
                    finish();
                    return;
                }
                if (task != null && task.equals("city_air_quality")) {
                    // 查看空气质量异常详情
                    Intent mIntent = new Intent(SimpleDialogActivity.this, SimpleContentActivity.class);
                    mIntent.putExtra("title", getString(R.string.string_air_quality_abnormal));
                    // Passes on the body shown here, which is null if the dialog had no "content"
                    // extra.
                    mIntent.putExtra("content1", content);
                    startActivity(mIntent);
                    finish();
                    return;
                }
                if (task != null && task.equals("intelligent_energy_push") && !TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(SimpleDialogActivity.this, WebActivity.class);
                    // The WebActivity launch adds FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url", url);
                    intent.putExtra("title", getString(R.string.ac_control_energy_save));
                    intent.putExtra("type", 1);
                    intent.putExtra("isShow", true);
                    intent.putExtra("isPush", true);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
