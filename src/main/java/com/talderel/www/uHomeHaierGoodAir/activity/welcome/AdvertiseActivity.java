/*
 * Shows one stored advert for a fixed time, then opens the home screen. A random type-1 advert is
 * read from the local database, its picture is loaded and its link is kept in the view's tag. The
 * skip button, a tap on the advert and a delayed task all start the home screen. The clicked flag
 * they share stops the delayed task from starting it a second time, and that task always finishes
 * the activity.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.welcome;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cicue.toast.ViewFinder;
import com.talderel.www.uHomeHaierGoodAir.AdvertPicInfo;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.ImageLoader;

/**
 * 广告页面
 */
public class AdvertiseActivity extends BaseActivity {

    private static final String TAG = "AdvertiseActivity";

    /**
     * Time in milliseconds before the delayed task runs.
     */
    private static final int DISPLAY_MS = 3000;

    private Intent homeIntent;
    private ImageView adImageView;
    private TextView skipView;
    /**
     * Set by the click handlers and read by the delayed task to avoid a second start of the home
     * screen.
     */
    private volatile boolean clicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        final Handler postHandler = new Handler(getMainLooper());
        final DatabaseManager databaseManager = DatabaseManager.getInstance(this.getContext());

        homeIntent = new Intent(AdvertiseActivity.this, HomeMainActivity.class);

        skipView = (TextView) ViewFinder.find(this.getWindow(), R.id.skip_advertise_first);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportClick(AdvertiseActivity.this, "1000000014");
                // Skipping sets clicked and finishes, so the timer does not start the home screen
                // a second time.
                startActivity(homeIntent);
                clicked = true;
                finish();
            }
        });

        // Null when no type-1 advert is stored; then only skip and the timer apply.
        final AdvertPicInfo advertPicInfo = databaseManager.getRandomAdvertPicInfo(1);
        if (advertPicInfo != null) {
            adImageView = (ImageView) findViewById(R.id.advertisement);

            String imageUrl = advertPicInfo.getPicUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.getInstance(this).displayImage(imageUrl, adImageView);
            }
            // The link rides in the view's tag, and the click handler reads it back from there.
            adImageView.setTag(advertPicInfo.getLinkUrl());
            adImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    String linkUrl = (String) view.getTag();
                    // An empty link makes taps do nothing. Otherwise the url and title go into the
                    // home intent as extras, and the timer still finishes this activity.
                    if (!TextUtils.isEmpty(linkUrl)) {
                        homeIntent.putExtra("url", linkUrl);
                        homeIntent.putExtra("title", advertPicInfo.getName());
                        AdvertiseActivity.this.startActivity(homeIntent);
                        clicked = true;
                        EventReporter.reportClick(AdvertiseActivity.this, "1000000003");
                        // The bitmap is recycled only once the advert link has been opened.
                        Drawable backgroundDrawable = adImageView.getDrawable();
                        if(backgroundDrawable instanceof BitmapDrawable){
                            BitmapDrawable bitmapDrawable = (BitmapDrawable)backgroundDrawable;
                            bitmapDrawable.getBitmap().recycle();
                        }
                    }
                }

            });
        }

        // Posted on the main looper, so it runs on the same thread as the click handlers and sees
        // their flag.
        postHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!clicked) {
                    AdvertiseActivity.this.startActivity(homeIntent);
                }
                finish();
            }

        }, DISPLAY_MS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on each resume, not only on first creation.
        EventReporter.reportClick(this, "1000000002");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
