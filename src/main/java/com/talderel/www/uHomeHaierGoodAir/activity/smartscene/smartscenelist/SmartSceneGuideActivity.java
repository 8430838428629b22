/*
 * Shows the smart-scene introduction screen: a single guide image in a list that cannot be used,
 * under a translucent action bar, and a button that opens the scene list. onCreate records in the
 * user session that the guide has been shown, and each onResume logs an analytics event. initViews
 * must run before loadGuideImage because loadGuideImage fills the list that the adapter built
 * there is bound to. Pressing the start button opens SmartSceneListActivity and finishes this
 * activity, so back from the list does not come back to the guide.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.smartscenelist;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
 *  智能场景引导页面
 * 
 */
public class SmartSceneGuideActivity extends Activity implements OnClickListener{
	private static final String TAG = SmartSceneGuideActivity.class.getSimpleName();
	
	private ListView listView;
	private SimpleAdapter adapter;
	
	/**
	 * Backing data for the SimpleAdapter; each map's "img" entry is a drawable resource id that is
	 * bound to the item layout's image view.
	 */
	private List<HashMap<String, Object>> items = new ArrayList<HashMap<String,Object>>(); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_smart_scene_guide_layout);
		 
		this.initActionBar();
		this.initViews();
		this.loadGuideImage();
		// Marked when the page is created, not when the user presses start, so leaving with back
		// also counts as the guide having been seen.
		UserSession.getInstance(getApplicationContext()).markSceneGuideShown();
	}
	
	
	/**
	 * The analytics event fires on every resume, not once per creation, so returning to this page
	 * logs it again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 事件统计
		AnalyticsTracker.onEvent(this, "5001000001");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
	/**
	 * 设置ActionBar
	 */
	private void initActionBar() {
		final ActionBar actionBar = this.getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.quarter_tran_white)));
		LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View v = inflator.inflate(R.layout.actionbar_title_layout, null);
        v.setBackgroundColor(this.getResources().getColor(R.color.quarter_tran_white));
		
	    TextView titleView = (TextView) v.findViewById(R.id.action_title);
		titleView.setText(R.string.string_smart_scene_web_title);
		
		TextView rightIcon = (TextView) v.findViewById(R.id.right_icon);
		rightIcon.setVisibility(View.INVISIBLE);
		
		TextView leftIcon = (TextView) v.findViewById(R.id.left_icon);
		leftIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SmartSceneGuideActivity.this.onBackPressed();
			}
		});
		
	    actionBar.setCustomView(v);
	}
	
	/**
	 * 初始化组件
	 */
	private void initViews() {
		this.listView = (ListView) this.findViewById(R.id.list); 
		this.findViewById(R.id.start_smart_scene).setOnClickListener(this);
		// Binds the "img" key of each map to R.id.pic in the item layout, so every entry added to
		// items must use that key.
		this.adapter = new SimpleAdapter(this, 
				items, 
				R.layout.item_smart_scene_layout, 
				new String[]{"img"}, 
				new int[]{R.id.pic});
		this.listView.setAdapter(this.adapter);
	}

	/**
	 *  加载引导图片
	 */
	private void loadGuideImage() {
		// Cleared first so that calling this again still leaves exactly one guide image.
		items.clear();

		HashMap<String,Object> map = new HashMap<String, Object>();
		map.put("img", R.drawable.smart_senen_hint);
		items.add(map);
		
		adapter.notifyDataSetChanged();
		
		//这里设置绘制在actionBar下面
		TypedArray actionbarSizeTypedArray = this.obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
        float h = actionbarSizeTypedArray.getDimension(0, 0);
        // Scrolls the list by the theme's action-bar height; getDimension returns 0 if the
        // attribute is missing, and then no scroll happens. The list is then disabled so the user
        // cannot move or tap the image.
        this.listView.scrollTo(0, (int) h);
        this.listView.setEnabled(false);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_smart_scene:
			// 开始智能管理
			this.startSceneList();
			// Finishes after starting the list so that the guide is taken off the back stack.
			this.finish(); // 退出引导
			break;
		default:
			break;
		}
	}

	/**
	 * 开始智能管理
	 */
	private void startSceneList() {
		Intent intent = new Intent(this, SmartSceneListActivity.class);
		this.startActivity(intent);
	}
}
