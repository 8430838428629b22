/*
 * Shows the energy-consumption screen. onCreate sets its layout, and createView adjusts the title
 * bar built by BaseActivity: it sets the title text, clears the right icon's image and makes the
 * left icon finish the activity. A click event is reported on every resume and on every back
 * press.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumption;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;

/**
 * 能耗
 */
public class EnergyConsumptionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energy_consumption_jl);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventReporter.reportClick(EnergyConsumptionActivity.this, "1001005201");
    }
    
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // The base class builds the view; this override only changes children looked up by id, so
        // those ids must exist in the view super returns.
        View view = super.createView(inflater, container);
        ((TextView) view.findViewById(R.id.action_title))
                .setText(R.string.string_energy_comsumption_jl);
        ((ImageButton) view.findViewById(R.id.right_icon))
                .setImageDrawable(null); // 隐藏分享
        ((ImageButton) view.findViewById(R.id.left_icon))
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        EnergyConsumptionActivity.this.finish();
                    }
                });
        return view;
    }
    
    @Override
    public void onBackPressed() {
        // The event is reported before super.onBackPressed() hands off to the inherited back
        // handling.
        EventReporter.reportClick(this, "1001005205");
        super.onBackPressed();
    }
}
