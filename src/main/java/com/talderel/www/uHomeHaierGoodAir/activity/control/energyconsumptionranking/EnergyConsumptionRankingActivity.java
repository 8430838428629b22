/*
 * Hosts an EnergyRankingFragment in the R.id.main container and builds a title bar with back and
 * share buttons. The share button starts invisible; a click disables it, asks the fragment to
 * reloadWithInfo, reports a click event, and starts a thread that sends MSG_ENABLE_BUTTON after
 * one second. The handler receives that message and re-enables the button. startShare opens the
 * share list activity with title, URL, icon and text extras. Resuming and pressing back each
 * report a click event with a fixed id.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumptionranking;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.ShareThirdPartsListActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.fragment.EnergyRankingFragment;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;

public class EnergyConsumptionRankingActivity extends BaseActivity {
    private EnergyRankingFragment rankingFragment;
    private ImageButton shareButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_consumption_ranking);
        rankingFragment = (EnergyRankingFragment) getFragmentManager().findFragmentById(R.id.main);
        // The fragment is added only when no instance was restored into the container.
        if (rankingFragment == null) {
            rankingFragment = new EnergyRankingFragment();
            getFragmentManager().beginTransaction().add(R.id.main, rankingFragment).commit();
        }
    }

    @Override
    protected void onResume() {
        // A fixed event id is reported on every resume, including the first one after onCreate.
        String id="1001005301";
        EventReporter.reportClick(EnergyConsumptionRankingActivity.this,id);
        super.onResume();
    }

    @Override
    protected View createTitleView(LayoutInflater inflater, ViewGroup parent) {
        // Starts from the base title view and relies on it containing action_title, right_icon and
        // left_icon.
        View title = super.createTitleView(inflater, parent);
        TextView titleTextView = (TextView) title.findViewById(R.id.action_title);
        titleTextView.setText(R.string.string_energy_comsumption_rank);

        shareButton = (ImageButton) title.findViewById(R.id.right_icon);
        Drawable shareIcon = getResources().getDrawable(R.drawable.icon_share);
        shareButton.setImageDrawable(shareIcon);
        // Stays invisible here; getShareButton returns this same reference, so callers can show it
        // later.
        shareButton.setVisibility(View.INVISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling before the reload blocks repeated taps until the handler re-enables
                // the button about one second later.
                shareButton.setEnabled(false);
                rankingFragment.reloadWithInfo();
                // Each click starts a new thread, which only sleeps and then posts a message; the
                // button itself is touched only in the handler.
                new EnableButtonThread().start();
                String id="1001005302";
                EventReporter.reportClick(EnergyConsumptionRankingActivity.this,id);
            }
        });

        ImageButton backButton = (ImageButton) title.findViewById(R.id.left_icon);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        return title;
    }

    /**
     * ShareBitmap is sent as a drawable resource id (an int), not as a bitmap; imgURL is sent
     * under the ShareURL key.
     */
    public void startShare(String imgURL, String shareTitle, String shareText) {
        Intent intent = new Intent().setClass(EnergyConsumptionRankingActivity.this, ShareThirdPartsListActivity.class);
        intent.putExtra("ShareTitle", shareTitle);
        intent.putExtra("ShareURL", imgURL);
        intent.putExtra("ShareBitmap", R.drawable.share_icon);
        intent.putExtra("ShareText", shareText);
        startActivity(intent);
    }

    private class EnableButtonThread extends Thread {
        @Override
        public void run() {
            try {
                sleep(1 * 1000);
                handler.sendEmptyMessage(MSG_ENABLE_BUTTON);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 使得分享按钮延迟可用的值
     */
    private static final int MSG_ENABLE_BUTTON = 1;

    /**
     * Created during field initialisation with no Looper argument, so it is bound to the thread
     * that constructs the activity, which Android runs on the main thread; handleMessage can
     * therefore touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ENABLE_BUTTON: {
                    if (shareButton != null) {
                        shareButton.setEnabled(true);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public ImageButton getShareButton() {
        return shareButton;
    }

    /**
     * When the window loses focus while this flag is false, it is set back to true; when it is
     * already true, nothing happens.
     */
    public volatile boolean focusLostFlag = true;
    @Override
    public void onBackPressed() {
        String id="1001005303";
        EventReporter.reportClick(EnergyConsumptionRankingActivity.this,id);
        super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            if (focusLostFlag) {
            } else {
                focusLostFlag = true;
            }
        }
    }
}
