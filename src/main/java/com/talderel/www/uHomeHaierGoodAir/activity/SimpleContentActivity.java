/*
 * Shows a plain text page: the action-bar title comes from the "title" extra and the body from
 * "content1", with "content2" appended when present. onCreate caches the Intent first, because the
 * three helpers that follow all read it. Opening the page also clears a status-bar notification
 * when a notice id is passed.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.NotificationUtils;

public class SimpleContentActivity extends BaseActivity {

    private static final String TAG = "SimpleContentActivity";

    private ActionBar mActionBar;
    private Intent mIntent;

    private TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_content);

        // Stored in a field so setupActionBar, cancelNotice and showContent read the same Intent.
        mIntent = getIntent();

        setupActionBar();
        cancelNotice();
        showContent();
    }

    /**
     * 设置actionBar属性
     */
    private void setupActionBar() {
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        // The built-in title is hidden, and the inflated custom view shows the title instead.
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.actionbar_layout, null);
        TextView title = (TextView) v.findViewById(R.id.action_title);
        title.setText(mIntent.getStringExtra("title"));

        ImageButton rightButton = (ImageButton) v.findViewById(R.id.right_icon);
        // Clearing the drawable leaves the right-hand button with no image, so only the back
        // button is visible.
        rightButton.setImageDrawable(null);
        ImageButton backButton = (ImageButton) v.findViewById(R.id.left_icon);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The custom back button behaves like the system back key.
                onBackPressed();
            }
        });
        mActionBar.setCustomView(v);
    }

    private void cancelNotice() {
        // -1 means no notice. Any other id, including 0, is taken away from the status bar.
        int noticeId = mIntent.getIntExtra("NOTICE_ID", -1);
        if (noticeId != -1)
            NotificationUtils.cancelNotice(this, noticeId);
    }

    private void showContent() {
        content = (TextView) findViewById(R.id.simple_content_tv);
        // Example: content1 "A" and content2 "B" show as "A", a blank line, then "B".
        if (mIntent.hasExtra("content2"))
            content.setText(mIntent.getStringExtra("content1") + "\n\n" + mIntent.getStringExtra("content2"));
        else
            content.setText(mIntent.getStringExtra("content1"));
    }
}
