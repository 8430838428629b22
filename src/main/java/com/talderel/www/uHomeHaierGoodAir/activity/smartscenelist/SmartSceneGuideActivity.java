/*
 * Shows a one-image guide for smart scenes, with a button that leads to the scene list. The image
 * is shown as the only row of a list, bound through a SimpleAdapter over guideItems. Opening this
 * screen marks the guide as shown in the user session at once, whether or not the button is
 * pressed. The button starts the scene list and finishes this screen, so going back from the list
 * does not return here.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.smartscenelist;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.utils.AnalyticsTracker;
import com.talderel.www.uHomeHaierGoodAir.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * FileName: SmartSceneGuideActivity
 * Description: 空的智慧场景引导界面.
 */
public class SmartSceneGuideActivity extends Activity implements View.OnClickListener {

    private ListView        guideList;
    private SimpleAdapter   guideAdapter;

    private List<HashMap<String, Object>> guideItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_guide);
        initActionBar();
        initViews();

        loadGuideImage();
        // Recorded in onCreate, before any user action, so merely opening the guide counts as
        // having seen it.
        UserSession.getInstance(this.getApplicationContext()).markSceneGuideShown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logged on every resume, including returns to this screen, not just the first display.
        AnalyticsTracker.trackEvent(this, "5001000001");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.goSceneManageBtn:
                openSceneList();
                // Finishing right after starting the list takes the guide off the back stack.
                finish();
                break;
        }
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.main_theme)));

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View actionBarView = inflater.inflate(R.layout.action_bar_smart, null);
        actionBarView.setBackgroundColor(getResources().getColor(R.color.main_theme));

        TextView titleView = (TextView) actionBarView.findViewById(R.id.titleTextView);
        titleView.setText(R.string.scene_guide);

        TextView rightButton = (TextView) actionBarView.findViewById(R.id.rightTextView);
        // INVISIBLE rather than GONE, so the button still takes its space and the title stays
        // where it is in the shared layout.
        rightButton.setVisibility(View.INVISIBLE);

        TextView leftButton = (TextView) actionBarView.findViewById(R.id.leftTextView);
        leftButton.setOnClickListener(new GuideBackListener(this));

        actionBar.setCustomView(actionBarView);
    }

    private void initViews() {
        guideList = (ListView) findViewById(R.id.sceneList);

        View goSceneManageBtn = findViewById(R.id.goSceneManageBtn);
        goSceneManageBtn.setOnClickListener(this);

        // The adapter holds guideItems itself, so loadGuideImage can change that list and then
        // call notifyDataSetChanged without building a new adapter. The "img" key fills the row's
        // image view.
        guideAdapter = new SimpleAdapter(this, guideItems, R.layout.guide_list_item, new String[]{"img"},  new int[]{R.id.sceneGuideImageView});
        guideList.setAdapter(guideAdapter);
    }

    private void loadGuideImage() {
        // Clearing first means calling this more than once still leaves exactly one row.
        guideItems.clear();

        HashMap<String, Object> itemMap = new HashMap<>();
        itemMap.put("img", R.drawable.pic_intelligent_scene);
        guideItems.add(itemMap);

        guideAdapter.notifyDataSetChanged();

        TypedArray styledAttributes = this.obtainStyledAttributes(new int[]{
                android.R.attr.actionBarSize
        });
        // Reads the theme's action bar height in pixels, with 0 used if the attribute is missing.
        float actionBarHeight = styledAttributes.getDimension(
                0, 0);

        // Scrolls the list content by one action-bar height; with a height of 0 the list stays
        // where it is.
        guideList.scrollTo(0, (int) actionBarHeight);
        // Stops the list from taking item clicks, so the single image can't be selected.
        guideList.setEnabled(false);
    }

    private void openSceneList() {
        startActivity(new Intent(this, SmartSceneListActivity.class));
    }
}
