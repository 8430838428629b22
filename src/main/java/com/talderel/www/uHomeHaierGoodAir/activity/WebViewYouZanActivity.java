package com.talderel.www.uHomeHaierGoodAir.activity;

import android.os.Bundle;

import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirCircleUrlProvider;

/**
 * The air market: the shop's web page (AirCircleUrlProvider.getShopUrl) in the app's web screen.
 */
public class WebViewYouZanActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra(EXTRA_URL)) {
            getIntent().putExtra(EXTRA_URL, new AirCircleUrlProvider().getShopUrl());
        }
        super.onCreate(savedInstanceState);
    }
}
