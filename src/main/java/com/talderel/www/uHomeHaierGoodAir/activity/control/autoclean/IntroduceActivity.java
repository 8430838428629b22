/*
 * Shows a static explanation page: the action bar's custom view gets a back icon that finishes the
 * activity, a hidden right icon and the self-clean title, and the body shows the guide text from
 * AirConditionerCleaningGuide under a "why" heading.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control.autoclean;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cicue.toast.ViewFinder;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;

public class IntroduceActivity extends BaseActivity {

    private TextView titleText;
    private TextView contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        initViews();

    }
    @SuppressWarnings("deprecation")
	private void initViews() {
        // Expects the action bar to already hold a custom view containing left_icon, right_icon
        // and action_title.
        View v = getActionBar().getCustomView();
        v.findViewById(R.id.left_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        v.findViewById(R.id.right_icon).setVisibility(View.INVISIBLE);
        ((TextView) v.findViewById(R.id.action_title)).setText(getString(R.string.self_clean_title));

        contentText = ((TextView) ViewFinder.findView(getWindow(), R.id.introduce_text));
        contentText.setText(AirConditionerCleaningGuide.cleaningGuide);

        titleText = (TextView) ViewFinder.findView(getWindow(), R.id.introduce_text_title);
        titleText.setText(getString(R.string.self_clean_why));
    }

}
