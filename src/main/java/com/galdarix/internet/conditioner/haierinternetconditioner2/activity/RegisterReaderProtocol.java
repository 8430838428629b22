/*
 * Shows the user agreement from a bundled HTML asset in a WebView, picking the asset by app
 * language, and closes when the return button is tapped. initView must find the WebView before
 * initData loads into it. Page start and end are reported to analytics in onResume and onPause.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;

public class RegisterReaderProtocol extends BaseActivity {
    private WebView webview_agreement_info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user_protocol);

    }

    @Override
    protected void initView() {
        webview_agreement_info = (WebView) findViewById(R.id.webview_agreement_info);
        findViewById(R.id.imagbutton_protocol_return).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 用户行为分析
        UmengUtils.pageStart(this, "\u7528\u6237\u534f\u8bae");

    }
@Override
protected void onPause() {
	super.onPause();
	   UmengUtils.pageEnd(this, "\u7528\u6237\u534f\u8bae");
}
    @Override
    protected void initData() {
        // English is the default; any language not matched below keeps it, for example "ru" loads
        // the Russian file while "de" stays on English.
        String url = "file:///android_asset/agreement_en.html";
        String lang =  HaierApplication.getIntenst().getLanguage();
        if (Const.CHINSES_LANGUAGE.equals(lang)) {
            url = "file:///android_asset/agreement_zh.html";
        }else if("it".equals(lang)){ // 意大利语
            url = "file:///android_asset/agreement_it.htm";
        }else if("fr".equals(lang)){ // 法语
            url = "file:///android_asset/agreement_fr.html";
        }else if("ru".equals(lang)){ // 俄语
            url = "file:///android_asset/agreement_ru.html";
        }else if("es".equals(lang)){ // 西班牙语
            url = "file:///android_asset/agreement_es.html";
        }
        webview_agreement_info.loadUrl(url);
        // Sets the WebView's own background, which shows wherever the loaded page does not paint.
        webview_agreement_info.setBackgroundColor(Color.parseColor("#2E404C"));

    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onClick(View v) {
        // Only the return button is given this listener in initView, so it is the single case
        // handled.
        if (v.getId()==(R.id.imagbutton_protocol_return)) {
            finish();
        }
    }
    
}
