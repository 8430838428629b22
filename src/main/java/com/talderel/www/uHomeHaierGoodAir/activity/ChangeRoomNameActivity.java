/*
 * Collects a new room name and returns it to the calling activity without storing it itself.
 * onCreate reads the current name and the list of existing room names from the intent, prefills
 * the box and checks the input on save. The name must not be empty, must have at most maxLength
 * characters, must use only letters, digits and CJK with at least one non-digit, and must not
 * already be in the list. A name that passes is returned as the "roomName" extra with RESULT_OK;
 * the action bar back button and the back key both return RESULT_CANCELED.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.widget.ImageEditTextChange;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 修改房间名称
 */
public class ChangeRoomNameActivity extends BaseActivity {

    /**
     * Upper bound in characters; with 6, "主卧室" (3) passes and a 7-character name is rejected.
     */
    private final int maxLength = 6;
    /**
     * Existing room names from the "room_list" extra; a new name equal to any of them is refused.
     */
    private ArrayList<String> roomList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_change_name_layout);
        initActionBar();
        String oldName = getIntent().getStringExtra("oldName");
        roomList = getIntent().getStringArrayListExtra("room_list");
        roomList.subList(3, roomList.size());
        final ImageEditTextChange nameEdit = (ImageEditTextChange) this.findViewById(R.id.name);
        nameEdit.setText(oldName);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so surrounding spaces count toward neither the length nor the character
                // check.
                String name = nameEdit.getText().toString().trim();
                if (name.length() < 1) {
                    showToast(getString(R.string.string_roomname_none));
                } else if (name.length() > maxLength) {
                    showToast(String.format(getString(R.string.error_character_input02),maxLength));
                } else if (!Pattern.compile("[a-zA-Z0-9\u4e00-\u9fa5]*[a-zA-Z\u4e00-\u9fa5][a-zA-Z0-9\u4e00-\u9fa5]*", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(name).matches()) {
                    showToast(String.format(getString(R.string.error_character_input01),maxLength));
                }else if (roomList.contains(name)){
                    showToast(getString(R.string.string_roomname_exist_error));
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("roomName", name);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View ab = inflater.inflate(R.layout.actionbar_layout, null);
            TextView title = (TextView) ab.findViewById(R.id.action_title);
            title.setText(R.string.change_room_name_title);
            ab.findViewById(R.id.right_icon).setVisibility(View.INVISIBLE);
            ImageButton backButton = (ImageButton) ab.findViewById(R.id.left_icon);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same cancelled result as the back key, so the caller sees one outcome for
                    // both ways out.
                    ChangeRoomNameActivity.this.setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            });
            actionBar.setCustomView(ab);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles the back key on release and returns true, so the default back handling does not
        // also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void showToast(String info) {
        ToastUtils.show(this, info);
    }
}
