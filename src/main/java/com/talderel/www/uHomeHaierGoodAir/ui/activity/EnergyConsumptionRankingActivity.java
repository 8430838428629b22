/*
 * Energy ranking screen that hosts EnergyRankingFragment in frame1. The title bar has a share
 * button that stays hidden until any message reaches the handler. Tapping share asks the fragment
 * for its share information. openShareDialog starts ShareThirdPartsListActivity with the given
 * URL, title and text plus the launcher icon resource. Analytics events are logged on resume and
 * on the system back press.
 */
package com.talderel.www.uHomeHaierGoodAir.ui.activity;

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
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.ShareThirdPartsListActivity;
import com.talderel.www.uHomeHaierGoodAir.fragment.EnergyRankingFragment;
import com.talderel.www.uHomeHaierGoodAir.utils.AnalyticsTracker;

public class EnergyConsumptionRankingActivity extends BaseActivity {
    ImageButton shareButton;
    EnergyRankingFragment rankingFragment;
    
    /**
     * Created at field initialization on the thread that constructs the activity, so messages are
     * handled on that thread's looper.
     */
    Handler handler = new RankingMessageHandler(this);

    @Override
    protected View createTitleView(LayoutInflater inflater, ViewGroup parent) {
        View titleView = super.createTitleView(inflater, parent);

        {
            TextView tv = (TextView) titleView.findViewById(R.id.title_text_view);
            tv.setText(R.string.title_activity_ranking);
        }
        {
            shareButton = (ImageButton) titleView.findViewById(R.id.title_right_btn);
            Drawable drawable = getResources().getDrawable(R.drawable.share_blue_button);
            shareButton.setImageDrawable(drawable);
            // Hidden at first, so the user cannot ask for share information before the handler
            // reveals the button.
            shareButton.setVisibility(View.INVISIBLE);
            shareButton.setOnClickListener(new RankingShareClickListener(this));
        }
        {
            ImageButton btn = (ImageButton) titleView.findViewById(R.id.back_btn);
            btn.setOnClickListener(new RankingBackClickListener(this));
        }
        return titleView;
    }

    public ImageButton getShareButton() {
        return shareButton;
    }

    /**
     * ss is sent as the share text. The icon is passed as a resource id under "ShareBitmap", not
     * as a bitmap.
     */
    public void openShareDialog(String shareUrl, String title, String ss) {
        Intent intent = new Intent().setClass(this, ShareThirdPartsListActivity.class);
        int resId = R.drawable.ic_launcher;
        String targetURL = shareUrl;
        String targetTitle = title;
        String targetText = ss;
        intent.putExtra("ShareTitle", targetTitle);
        intent.putExtra("ShareURL", targetURL);
        intent.putExtra("ShareBitmap", resId);
        intent.putExtra("ShareText", targetText);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_consumption_ranking);
        
        rankingFragment = (EnergyRankingFragment) getFragmentManager().findFragmentById(R.id.frame1);
        // Uses the platform fragment manager, not the support one, so EnergyRankingFragment must
        // be a platform fragment. A fragment restored into the container is kept.
        if (rankingFragment == null) {
            rankingFragment = new EnergyRankingFragment();
            getFragmentManager().beginTransaction().add(R.id.frame1, rankingFragment).commit();
        }
    }
    
	@Override
	protected void onResume() {
		// Here the event is logged before super.onResume.
		AnalyticsTracker.onEvent(this, "1001005301");
		super.onResume();
	}
    
    @Override
    public void onBackPressed() {
        AnalyticsTracker.onEvent(this, "1001005303");
        super.onBackPressed();
    }

    /** A message from the ranking page: its share information is there, so sharing is offered. */
    static class RankingMessageHandler extends Handler {
        private final EnergyConsumptionRankingActivity activity;

        RankingMessageHandler(EnergyConsumptionRankingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Any message shows the button, whatever its what value. The null check covers a
            // message arriving before the title bar exists.
            if (activity.getShareButton() != null) {
                activity.getShareButton().setVisibility(View.VISIBLE);
            }
        }
    }

    /** 分享: asks the ranking page for its share information */
    static class RankingShareClickListener implements View.OnClickListener {
        private final EnergyConsumptionRankingActivity activity;

        RankingShareClickListener(EnergyConsumptionRankingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // onCreate always sets rankingFragment, either the restored instance or a new one,
            // before any tap can happen.
            activity.rankingFragment.getShareInfo();
        }
    }

    /** 标题栏返回 */
    static class RankingBackClickListener extends com.talderel.www.uHomeHaierGoodAir.activity.createsmartscene.BackClickListener {
        RankingBackClickListener(EnergyConsumptionRankingActivity activity) {
            super(activity);
        }
    }
}
