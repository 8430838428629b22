/*
 * Shows how the user's energy use ranks against other users and lets them share that result as an
 * image. onCreate calls initActionBar, initViews and bindData in that order, because bindData
 * writes into the custom bar and the views the first two create and look up. bindData reads the
 * rank and the averages from the intent extras, rounds the averages to one decimal, and picks one
 * of three icon, color and suggestion sets by score band. The share button snapshots the header
 * and the action bar, composes them with a QR bitmap, and saves the result as a JPEG in the cache
 * directory. It then opens ShareThirdPartsListActivity with the value saveBitmap returns.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumptionPk;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.ShareThirdPartsListActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.ImageLoader;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;

public class EnergyConsumptionPkActivity extends BaseActivity {

    /**
     * Tag for the verbose log written when share finds no header layout.
     */
    private final String logTag = "EnergyConsumptionPKActivity";


    /**
     * Section captured through its drawing cache as the main body of the shared image.
     */
    private RelativeLayout headerLayout;

    private RoundedImageView userIcon;
    private TextView userName;
    private ImageView userLevelIcon;
    private ActionBar actionBar;
    /**
     * Custom bar inflated in initActionBar; composeShareImage also snapshots it to form the top of
     * the shared image.
     */
    private View actionBarView;

    private TextView pkScore;
    private TextView pkSuggest;
    private TextView pkOtherCount;
    private TextView pkPowerUse;

    /**
     * score is the rank percentage, with -1 meaning no rank was supplied; the three strings are
     * the text placed into the formatted labels. bindData replaces all of these initial values
     * from the extras.
     */
    private int score = 85;
    private String allNum = "100";
    private String allAverage = "1.1";
    private String myAverage = "1.1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energyconsumptionpk);

        initActionBar();
        initViews();
        bindData();
    }

    /**
     * Hides the platform home, up and title elements and installs a custom bar instead: a white
     * background, a fixed title, a share icon on the right and a back action on the left.
     */
    private void initActionBar() {
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBarView = ((LayoutInflater)this.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE)).inflate(R.layout.actionbar_layout, null);
        RelativeLayout rootView = (RelativeLayout) actionBarView.findViewById(R.id.root_view);
        rootView.setBackgroundColor(getResources().getColor(R.color.white));
        TextView title = (TextView) actionBarView.findViewById(R.id.action_title);
        title.setText(R.string.air_pk_yesterday);

        ImageButton shareButton = (ImageButton) actionBarView.findViewById(R.id.right_icon);
        shareButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_share));

        ImageButton backButton = (ImageButton) actionBarView.findViewById(R.id.left_icon);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through onBackPressed so that it takes the same path as the hardware
                // back key.
                onBackPressed();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }

        });
        actionBar.setCustomView(actionBarView);
    }

    /**
     * Must run after setContentView, because every id is looked up in the
     * activity_energyconsumptionpk layout.
     */
    private void initViews() {
        headerLayout = (RelativeLayout) findViewById(R.id.user_header_layout);

        userIcon = (RoundedImageView) findViewById(R.id.user_icon);
        userName = (TextView) findViewById(R.id.user_name);
        userLevelIcon = (ImageView) findViewById(R.id.user_level_icon);

        pkScore = (TextView) findViewById(R.id.pk_score);
        pkSuggest = (TextView) findViewById(R.id.pk_suggest);
        pkOtherCount = (TextView) findViewById(R.id.pk_other_count);
        pkPowerUse = (TextView) findViewById(R.id.pk_power_use);
    }

    private void bindData() {
        AppPreferences prefs = AppPreferences.getInstance(this);
        // composeShareImage enables this cache again before reading it.
        actionBarView.setDrawingCacheEnabled(true);

        String uName = prefs.getNickname();
        String uIconUrl = prefs.getAvatarUrl();
        AirDeviceApplication application = (AirDeviceApplication) getApplication();
        // Name and avatar are set only for a logged-in user; otherwise the layout's defaults stay.
        if (application.isLoggedIn()) {
            userName.setText(uName);
            ImageLoader.getInstance(getContext()).displayImage(uIconUrl,
                    R.drawable.usercenter_default_img,
                    R.drawable.usercenter_default_img,
                    userIcon);
        }
        // If there are no extras, or the rank or an average does not parse, the exception ends
        // binding and the catch at the end swallows it. Any views not set by then keep their
        // layout content, and the header cache is not enabled.
        Bundle data = getIntent().getExtras();
        try {
            String rankS = data.getString("rank");
            // An empty or missing rank becomes -1, which skips the percentage text. Because -1
            // matches neither of the first two bands, it falls into the final else band.
            if (TextUtils.isEmpty(rankS)) {
                score = -1;
            } else {
                score = Integer.parseInt(rankS);
            }
            allNum = data.getString("allNum");
            allAverage = data.getString("allAverage");
            myAverage = data.getString("meAverage");
            // "_ _" is shown in place of any missing value.
            if (TextUtils.isEmpty(allNum)) {
                allNum = "_ _";
            }

            if (TextUtils.isEmpty(allAverage)) {
                allAverage = "_ _";
            }else {
                // ROUND_UP rounds away from zero at one decimal, so "1.23" becomes "1.3", "1.20"
                // becomes "1.2" and "2" becomes "2.0".
                BigDecimal bg = new BigDecimal(allAverage);
                allAverage = bg.setScale(1, BigDecimal.ROUND_UP).doubleValue()+"";
            }

            if (TextUtils.isEmpty(myAverage)) {
                myAverage = "_ _";
            }else {
                BigDecimal bg = new BigDecimal(myAverage);
                myAverage = bg.setScale(1, BigDecimal.ROUND_UP).doubleValue()+"";
            }

            // The number is followed by a percent sign shrunk by three nested small tags; for
            // example, 72 shows as "72%".
            if (score != -1) {
                pkScore.setText(Html.fromHtml(score + "<font "
                        + "><small><small><small>%</small></small></small></font>"));
            }
            // Bands: 0 to 50, 51 to 80, and everything else, which covers scores above 80 and the
            // -1 sentinel. Each band sets the level icon, the score and suggestion colors, and the
            // suggestion text, then fills the two formatted labels.
            if (score <= 50 && score >= 0) {
                // 差
                userLevelIcon.setImageDrawable(getResources().getDrawable(R.drawable
                        .icon_pk_50pointsbelow));
                pkScore.setTextColor(getResources().getColor(R.color.air_pk_scor_below_50));
                pkSuggest.setTextColor(getResources().getColor(R.color.air_pk_scor_below_50));
                pkSuggest.setText(getString(R.string.air_pk_suggest_below_50));


                // The values are wrapped in font tags before formatting, so Html.fromHtml shows
                // them in the band's color inside the air_pk_other_count text.
                String allNum_ = String.format(getResources().getString(R.string.air_pk_other_count)
                        , "<font color=\"#646795\">" + allNum + "</font>"
                        , "<font color=\"#646795\">" + allAverage + "</font>");
                pkOtherCount.setText(Html.fromHtml(allNum_));

                String me_ = String.format(getResources().getString(R.string.air_pk_power_use)
                        , "<font color=\"#646795\"><big>" + myAverage + "</big></font>");
                pkPowerUse.setText(Html.fromHtml(me_));

            } else if (score > 50 && score <= 80) {
                // 良
                userLevelIcon.setImageDrawable(getResources().getDrawable(R.drawable
                        .icon_pk_between50and80points));
                pkScore.setTextColor(getResources().getColor(R.color.air_pk_scor_between_50_80));
                pkSuggest.setTextColor(getResources().getColor(R.color.air_pk_scor_between_50_80));
                pkSuggest.setText(getString(R.string.air_pk_suggest_between_50_80));
                String allNum_ = String.format(getResources().getString(R.string.air_pk_other_count)
                        , "<font color=\"#74a8db\">" + allNum + "</font>"
                        , "<font color=\"#74a8db\">" + allAverage + "</font>");
                pkOtherCount.setText(Html.fromHtml(allNum_));

                String me_ = String.format(getResources().getString(R.string.air_pk_power_use)
                        , "<font color=\"#74a8db\"><big>" + myAverage + "</big></font>");
                pkPowerUse.setText(Html.fromHtml(me_));


            } else {
                // 优
                userLevelIcon.setImageDrawable(getResources().getDrawable(R.drawable
                        .icon_pk_morethan80pointspng));
                pkScore.setTextColor(getResources().getColor(R.color.air_pk_scor_above_80));
                pkSuggest.setTextColor(getResources().getColor(R.color.air_pk_scor_above_80));
                pkSuggest.setText(getString(R.string.air_pk_suggest_above_80));

                String allNum_ = String.format(getResources().getString(R.string.air_pk_other_count)
                        , "<font color=\"#6ecc4e\">" + allNum + "</font>"
                        , "<font color=\"#6ecc4e\">" + allAverage + "</font>");
                pkOtherCount.setText(Html.fromHtml(allNum_));

                String me_ = String.format(getResources().getString(R.string.air_pk_power_use)
                        , "<font color=\"#6ecc4e\"><big>" + myAverage + "</big></font>");
                pkPowerUse.setText(Html.fromHtml(me_));

            }

            // share reads this cache. It is enabled only when every step above succeeded.
            headerLayout.setDrawingCacheEnabled(true);
        } catch (Exception e) {
        }
    }

    /**
     * Reports the click, captures the header, decodes the QR drawable, composes and saves the
     * image, then launches the share list. A null result from saveBitmap shows a toast. Any
     * exception in the sequence is only logged.
     */
    private void share() {
        EventReporter.reportClick(EnergyConsumptionPkActivity.this, "1001005206");
        if (headerLayout != null) {
            // This bitmap comes from the drawing cache enabled at the end of bindData.
            Bitmap airPkResultLayout_ = headerLayout.getDrawingCache();
            try {
                Bitmap bImageQR = BitmapFactory.decodeResource(EnergyConsumptionPkActivity.this
                                .getResources()
                        , R.drawable.pic_pk_share_qrcode);

                Bitmap bShare = composeShareImage(airPkResultLayout_, bImageQR);
                String imagePath = saveBitmap(bShare);

                if (imagePath == null) {
                    ToastUtils.show(this, "screenshot failed!");
                } else {


                    Intent i = new Intent(EnergyConsumptionPkActivity.this, ShareThirdPartsListActivity.class);
                    // Receives saveBitmap's return value, which is the bare file name rather than
                    // a full path.
                    i.putExtra("ShareImage", imagePath);
                    i.putExtra("ShareText", getString(R.string.air_pk_yesterday_share));
                    startActivity(i);
                }
            } catch (Exception e) {
                Log.i("haier", "exception " + e.toString());
            }

        } else {
            LogUtil.logVerbose(logTag, "shareImage with airPkResultLayout not visible");
        }
    }




    /**
     * Writes a scaled JPEG at quality 100 to the cache directory under a fixed name and returns
     * that name. It returns null for a null bitmap or on a file or I/O error.
     */
    private String saveBitmap(Bitmap bitmap) {
        OutputStream fOut = null;
        String sSatveName = "air_self_share_image";
        if (bitmap != null) {
            try {
                fOut = new FileOutputStream(
                        getCacheDir() + File.separator + sSatveName);
                // width is the bitmap's shorter side.
                float width;
                if (bitmap.getWidth() < bitmap.getHeight()) {
                    width = bitmap.getWidth();
                } else {
                    width = bitmap.getHeight();
                }
                float xyRatio;
                // When the shorter side is under 720, the ratio is side/720, so 540x960 scales by
                // 0.75 to 405x720. Otherwise it is 720/side, so 1080x1920 scales by about 0.667 to
                // 720x1280.
                if (width < 720) {
                    xyRatio = width / 720.0F;
                } else {
                    xyRatio = 720.0F / width;
                }
                // The int casts truncate, so a fractional result such as 1279.9 becomes 1279.
                int bitmapHeight = (int) (bitmap.getHeight() * xyRatio);
                int bitmapWidth = (int) (bitmap.getWidth() * xyRatio);

                Bitmap b = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, false);
                b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
                b.recycle();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                sSatveName = null;
            } catch (IOException e) {
                e.printStackTrace();
                sSatveName = null;
            }
        } else {
            sSatveName = null;
        }
        return sSatveName;
    }


    /**
     * Builds a screen-sized white image: the action bar snapshot at the top, the header directly
     * below it, and the QR bitmap centered horizontally 10 px above the bottom edge. Anything that
     * reaches past the screen size is clipped.
     */
    private Bitmap composeShareImage(Bitmap backgroundBitmap, Bitmap qrBitmap) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int backgroundImageHeight = backgroundBitmap.getHeight();

        int qrWidth = qrBitmap.getWidth();
        int qRHeight = qrBitmap.getHeight();

        // Both icons are hidden before the cache is read so the snapshot shows only the title, and
        // they are made visible again right after.
        actionBarView.findViewById(R.id.right_icon).setVisibility(View.GONE);
        actionBarView.findViewById(R.id.left_icon).setVisibility(View.GONE);

        actionBarView.setDrawingCacheEnabled(true);
        Bitmap actionbarBm = actionBarView.getDrawingCache();
        actionBarView.findViewById(R.id.right_icon).setVisibility(View.VISIBLE);
        actionBarView.findViewById(R.id.left_icon).setVisibility(View.VISIBLE);
        int actionBarHeight = actionbarBm.getHeight();

        Bitmap resulBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config
                .ARGB_8888);

        Canvas canvas = new Canvas(resulBitmap);
        canvas.drawColor(getResources().getColor(R.color.white));
        canvas.drawBitmap(actionbarBm, 0, 0, null);
        canvas.drawBitmap(backgroundBitmap, 0, actionBarHeight, null);
        // With a 1080x1920 screen and a 300x300 QR bitmap, the QR is drawn at x=390, y=1610.
        canvas.drawBitmap(qrBitmap, (screenWidth - qrWidth) / 2, screenHeight - qRHeight - 10,
                null);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();

        return resulBitmap;
    }
}
