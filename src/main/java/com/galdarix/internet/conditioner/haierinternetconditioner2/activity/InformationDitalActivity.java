/*
 * Shows one information message, passed in the "msgInfo" extra, and lets the user mark it deleted.
 * initView reads the bean, formats its time, builds the body text and fills the title bar and
 * three text views. Tapping the right title text opens a confirmation dialog. Confirming runs
 * delete, which sets isDelede to "2", writes the bean through HaierAirDBUtil and closes the
 * screen. InformationActivity reloads on restart and then leaves this message out.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.DeviceWarnContentBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.db.InformationDBBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.db.HaierAirDBUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 信息详细页面
 */
public class InformationDitalActivity extends BaseActivity {

    /**
     * 信息
     */
    private InformationDBBean information;

    /**
     * These display strings are built in initView. If no bean was passed they stay null, and the
     * text views are set to null.
     */
    private String information_title, information_time, information_context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_info);
    }

    protected void onResume() {
        super.onResume();
        UmengUtils.pageStart(this, "信息页面");
    }

    protected void onPause() {
        super.onPause();
        UmengUtils.pageEnd(this, "信息页面");
    }

    @Override
    protected void initView() {
        information = (InformationDBBean) getIntent().getSerializableExtra("msgInfo");
        if (information != null) {
            SimpleDateFormat parseDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            SimpleDateFormat format = new SimpleDateFormat(getResources()
                    .getString(R.string.string_information_simpledate_format));
            information_title = information.title;

            try {
                // The stored time is a 14-digit year-to-second string; if it cannot be parsed, the
                // raw text is shown unchanged.
                information_time = format.format(parseDateFormat.parse(information.time));
            } catch (ParseException e) {
                information_time = information.time;
            }

            // Messages with flag "3" hold a JSON DeviceWarnContentBean. Each warning item becomes
            // a numbered line, so two items give "1、first\n2、second\n". Messages with any other
            // flag show their content as stored.
            if (("3").equals(information.flag)) {
                String jsonString = information.content;
                StringBuffer stringBuffer = new StringBuffer();
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        Gson gson = new Gson();
                        DeviceWarnContentBean contentBean = gson.fromJson(
                                jsonString, DeviceWarnContentBean.class);
                        if (contentBean != null && contentBean.warnContentItemBeans != null) {
                            int i = 1;
                            for (DeviceWarnContentBean.DeviceWarnContentItemBean bean : contentBean.warnContentItemBeans) {
                                // Null items are skipped without using up a number, so the
                                // numbering stays consecutive.
                                if (bean != null) {
                                    stringBuffer
                                            .append(i++)
                                            .append("、")
                                            .append(bean.warnString)
                                            .append("\n");
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Malformed JSON only prints the exception. Lines appended before the
                        // failure are still shown, and empty or missing content gives an empty
                        // body.
                        e.printStackTrace();
                    }
                }
                information_context = stringBuffer.toString();
            } else {
                information_context = information.content;
            }

        }
        ((TextView) findViewById(R.id.textView_backTitle_centerText))
                .setText(getString(R.string.string_information_information));
        findViewById(R.id.imageButton_backTitle_back).setOnClickListener(this);
        // The right title text acts as the delete button, so its click listener is set here, next
        // to its label.
        findViewById(R.id.textView_backTitle_rightText).setOnClickListener(this);
        ((TextView)
                findViewById(R.id.textView_backTitle_rightText))
                .setText(R.string.string_general_delete);
        ((TextView)
                findViewById(R.id.textview_information_title_layout))
                .setText(information_title);
        ((TextView)
                findViewById(R.id.textview_information_time_layout))
                .setText(information_time);
        ((TextView)
                findViewById(R.id.textview_information_context_layout))
                .setText(information_context);

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_backTitle_back:
                finish();
                break;

            case R.id.textView_backTitle_rightText:

                // The positive button runs delete; the negative button has no listener and only
                // dismisses the dialog.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.string_dialog_deleteLocalInfo_title)
                        .setMessage(R.string.string_dialog_deleteLocalInfo_info)
                        .setPositiveButton(R.string.string_general_query,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        delete();
                                    }
                                })
                        .setNegativeButton(R.string.string_general_cancel, null)
                        .show();


                // This event is logged when the dialog opens, whether or not the user confirms.
                MobclickAgent.onEvent(this, "info_touchToDel_count");
                break;
        }

    }

    /**
     * Posts the work to uiHandler, so it runs after the dialog click returns. Without a bean
     * nothing is written and the screen stays open.
     */
    public void delete() {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                if (information != null) {
                    // "2" is the value InformationActivity filters out, because that screen lists
                    // only rows marked "1".
                    information.isDelede = "2";

                    HaierAirDBUtil
                            .updateInformation(
                                    InformationDitalActivity.this,
                                    information);
                    finish();
                }
            }
        });
    }


}
