/*
 * Shows a swipeable introduction of four pages in a ViewPager: three image pages that share one
 * layout with different backgrounds, and a final entry page. The anonymous PagerAdapter serves
 * views straight from pageViews, adding and removing the same view instances as the user swipes.
 * onCreate marks the first entry as done in AppPreferences once the pager has been built.
 * setUpHomeActivity takes a View, which is the signature a layout's android:onClick handler needs.
 * It reports the click and replaces this screen with HomeMainActivity.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用引导界面
 *
 */
public class GuidanceActivity extends Activity {

	/**
	 * View数组
	 */
	private List<View> pageViews = new ArrayList <View>() ;
	
	/**
	 * 首页控件，用来显示图片
	 */
	private ViewPager viewPager ;
	
	/**
	 * 适配器
	 */
	private PagerAdapter pageAdapter = new PagerAdapter(){

		@Override
		public boolean isViewFromObject(View paramView, Object paramObject) {
			// instantiateItem returns the page view itself as the page object, so an identity
			// comparison is enough here.
			return paramView == paramObject;
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The view is detached from the container but kept in pageViews, so instantiateItem
			// can add the same instance again later.
			container.removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
            View v = pageViews.get(position);  
            container.addView(v);
            return v;
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.activity_guidance_layout );
		
		initViewPager();
		
		// This still runs after the out-of-memory fallback, so the guide is marked as seen even
		// when it was skipped.
		AppPreferences.getInstance(this).markFirstEntryDone();
	}
	
	@SuppressLint("InflateParams")
	private void initViewPager(){
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		// If inflating the pages or loading their large backgrounds runs out of memory, the guide
		// is skipped. The home screen opens, a garbage collection is requested, and this activity
		// finishes.
		try{
			LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
	        RelativeLayout alphaPage = (RelativeLayout) inflater.inflate(R.layout.activity_guidance_image_layout,null);
	        alphaPage.setBackgroundResource(R.drawable.first);
			pageViews.add(alphaPage); 
			
			RelativeLayout introductionPage = (RelativeLayout) inflater.inflate(R.layout.activity_guidance_image_layout,null);
			introductionPage.setBackgroundResource(R.drawable.second);
			pageViews.add(introductionPage); 
			  
			RelativeLayout typePage = (RelativeLayout) inflater.inflate(R.layout.activity_guidance_image_layout,null);
			typePage.setBackgroundResource(R.drawable.third);
			pageViews.add(typePage); 
			
			RelativeLayout entryPage = (RelativeLayout) inflater.inflate(R.layout.activity_guidance_entry_layout,null);  
			pageViews.add(entryPage); 
			
	        // The adapter is attached only after all four pages are in the list, because getCount
	        // reads pageViews.size.
	        viewPager.setAdapter(pageAdapter);
	        
		}catch(java.lang.OutOfMemoryError oom){
			oom.printStackTrace();  
			startActivity( new Intent(GuidanceActivity.this, HomeMainActivity.class) );
			System.gc();
			finish();
		}
		
	}
	
	public void setUpHomeActivity(View v){
		
		// The click is reported before navigation, so it is recorded even though this screen
		// finishes right after.
		EventReporter.reportClick(this, "1000000004");
		
		startActivity( new Intent(GuidanceActivity.this, HomeMainActivity.class) );
		finish();
	}
}
