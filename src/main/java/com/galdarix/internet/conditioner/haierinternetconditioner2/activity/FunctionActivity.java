/*
 * Shows a fixed set of twelve drawable images in a GuideGallery through a FunctionAdapter.
 * initView finds the gallery, initData attaches the adapter and fills it, and setListener
 * registers this activity for item clicks. onResume and onPause report the start and end of the
 * page to UmengUtils under one shared label.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.FunctionAdapter;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.GuideGallery;
import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;

public class FunctionActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    /**
     * Set in initView; initData and setListener both dereference it, so initView must run before
     * either of them.
     */
    private GuideGallery guideGallery_function;
    FunctionAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_page);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause passes the same label to pageEnd, so the start and end events pair up; change
        // both strings together.
        UmengUtils.pageStart(this,"\u529f\u80fd\u4ecb\u7ecd");
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.pageEnd(this,"\u529f\u80fd\u4ecb\u7ecd");
    }

    @Override
    protected void initView() {
        guideGallery_function = (GuideGallery) findViewById(R.id.guideGallery_function);
    }

    @Override
    protected void initData() {
        // The adapter is attached to the gallery before any images are added to it.
        adapter = new FunctionAdapter(this);
        guideGallery_function.setAdapter(adapter);
        // Holds drawable resource IDs in the order they are appended: twelve in all, in four
        // groups of four, three, three and two.
        ArrayList<Integer> imgIds = new ArrayList<Integer>();
        imgIds.add(R.drawable.icon_home_option_aircondtion_leftmenu);
        imgIds.add(R.drawable.icon_splash_one);
        imgIds.add(R.drawable.icon_splash_sec);
        imgIds.add(R.drawable.icon_splash_thir);

        imgIds.add(R.drawable.icon_home_option_jinghuaqi_leftmenu);
        imgIds.add(R.drawable.icon_home_option_jinghuaqi_open);
        imgIds.add(R.drawable.icon_home_option_jinghuaqi_close);

        imgIds.add(R.drawable.icon_home_option_sanheyi_o);
        imgIds.add(R.drawable.icon_home_option_sanheyi_s);
        imgIds.add(R.drawable.icon_home_option_sanheyi_t);

        imgIds.add(R.drawable.icon_home_option_desk_o);
        imgIds.add(R.drawable.icon_home_option_desk_s);
        // All twelve IDs go to the adapter in a single call.
        adapter.addListBottom(imgIds);

    }

    @Override
    protected void setListener() {
        guideGallery_function.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

    }

    /**
     * Has the public void method(View) shape that a layout's android:onClick attribute needs, and
     * only finishes the activity.
     */
    public void onClose(View view) {
        finish();
    }

}
