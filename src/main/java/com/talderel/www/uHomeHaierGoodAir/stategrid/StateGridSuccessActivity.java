package com.talderel.www.uHomeHaierGoodAir.stategrid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;

/**
 * 国家电网签约成功页面
 */
public class StateGridSuccessActivity extends BaseActivity {

    @Override
    protected View createActionBarView(LayoutInflater inflater, ViewGroup container) {
        View actionBarView = inflater.inflate(R.layout.uhome_haier_actionbar_layout, null);
        TextView titleTv = (TextView) actionBarView.findViewById(R.id.tv_uhome_haier_actionbar_title);
        titleTv.setText(R.string.uhome_haier_actionbar_title_state_grid_bind);
        actionBarView.findViewById(R.id.ib_uhome_haier_actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return actionBarView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stategrid_success_layout);
    }

    /** 点击"完成" */
    public void finishStateGridSuccess(View v) {
        finish();
    }
}
