/*
 * Energy-consumption screen with its content taken from a layout. The title bar comes from the
 * base class and is given a title, an empty right button and a back handler. An analytics event is
 * logged on each resume and another on the system back press.
 */
package com.talderel.www.uHomeHaierGoodAir.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.AnalyticsTracker;

public class EnergyConsumptionActivity extends BaseActivity {

    @Override
    protected View createTitleView(LayoutInflater inflater, ViewGroup parent) {
        View titleView = super.createTitleView(inflater, parent);

        {
            TextView tv = (TextView) titleView.findViewById(R.id.title_text_view);
            tv.setText(R.string.title_activity_condition_dashboard);
        }
        {
            ImageButton btn = (ImageButton) titleView.findViewById(R.id.title_right_btn);
            // Only the image is cleared; the button itself is still in the bar.
            btn.setImageDrawable(null);
        }
        {
            ImageButton btn = (ImageButton) titleView.findViewById(R.id.back_btn);
            // The back button uses the shared BackClickListener, not onBackPressed.
            btn.setOnClickListener(new EnergyConsumptionBackClickListener(this));
        }
        return titleView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_consumption);
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.onEvent(this, "1001005201");
	}
	
    @Override
    public void onBackPressed() {
        // The event is logged before super, because super finishes the activity.
        AnalyticsTracker.onEvent(this, "1001005205");
        super.onBackPressed();
    }

    /** 标题栏返回 */
    static class EnergyConsumptionBackClickListener extends com.talderel.www.uHomeHaierGoodAir.activity.createsmartscene.BackClickListener {
        EnergyConsumptionBackClickListener(EnergyConsumptionActivity activity) {
            super(activity);
        }
    }
}
