/*
 * Lists devices, each with a five-star rating bar, and collects the ratings the user edits.
 * getView shows the name, MAC and stored grade from three parallel lists read at the same
 * position. It records every rating change in devicegrademap, keyed by the position as a string.
 * getdevicegradelist then merges edited and untouched grades back into grade strings.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FreedbackStarAdapter extends BaseAdapter {
	private Context ctx; // 上下文
 ArrayList<String> deviceMacArray;
 ArrayList<String> deviceNameArray;
 /**
  * Grades are strings parsed as floats on a 0–100 scale. All three lists are read at the row
  * position, so they need at least as many items as deviceMacArray.
  */
 ArrayList<String> gradeArray;

	public  FreedbackStarAdapter(
			Context ctx,ArrayList<String> deviceMacArray,ArrayList<String> deviceNameArray,
			ArrayList<String> gradeArray) {
		this.ctx = ctx;
		this.deviceMacArray=deviceMacArray;
		this.deviceNameArray=deviceNameArray;
		this.gradeArray=gradeArray;
		devicegrademap=new HashMap<String, Float>();
	}

	@Override
	public int getCount() {
		
		// The row count comes only from deviceMacArray.
		return deviceMacArray.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	// 设备名
		public TextView tv_group;
		// 设备MAC地址
		public TextView tv_model;
		// 设备五星评分条
		public RatingBar rb_ratingbar;
		/**
		 * tv_group, tv_model, rb_ratingbar and view are overwritten by every getView call, so they
		 * refer to the last row built, not to a particular position.
		 */
		public View view;
		/**
		 * Maps a position string to the star rating the user set; rows never rated have no entry.
		 */
		public Map<String, Float> devicegrademap;
	
	/*
	 * 创建视图，在视图当中加入数据
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		view = View.inflate(ctx, R.layout.item_evaluation, null);
		tv_group = (TextView) view.findViewById(R.id.tv_group);
		tv_model = (TextView) view.findViewById(R.id.tv_model);

		rb_ratingbar = (RatingBar) view.findViewById(R.id.rb_ratingbar);
		
		if(deviceNameArray!=null&&deviceNameArray.size()>0){
			tv_group.setText(deviceNameArray.get(position));
		}
		if(deviceMacArray!=null&&deviceMacArray.size()>0){
			tv_model.setText(deviceMacArray.get(position));
		}

		if(gradeArray!=null&&gradeArray.size()>0){
			// 等级按百分制保存，评分条为五星制
			Float rb=Float.parseFloat(gradeArray.get(position))/20;
		rb_ratingbar.setRating(rb);
		}

		// Registered after setRating, so the initial rating is not recorded; fromUser is not
		// checked, so any later change is.
		rb_ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				System.out.println(ratingBar);
				System.out.println(rating);
				rb_ratingbar.getRating();
				devicegrademap.put(position+"", rating);
			}
		});
		return view;
	}
	
	public ArrayList<String> getdevicegradelist(){
		ArrayList<String> devicegradelist=new ArrayList<String>();
		
		int count=getCount();
		for (int i = 0; i < count; i++) {
			if(gradeArray!=null&&gradeArray.size()>0){
				float g ;
				if(devicegrademap.get(i+"")!=null){
				 // Converts stars back to the 0–100 scale, e.g. 3.5 stars gives 70.
				 g=devicegrademap.get(i+"")*20;
				}else {
//					如果用户对某设备的质量等级没有更改，则继续沿用之前的设备质量等级。
					g=Float.parseFloat(gradeArray.get(i));
				}
				// The int cast drops any fraction before conversion to a string. add(i, …) appends
				// because the list holds exactly i items at this point. An empty or null
				// gradeArray yields an empty list.
				devicegradelist.add(i, (int) g+"");
			}
		}
		return devicegradelist;
	}
}
