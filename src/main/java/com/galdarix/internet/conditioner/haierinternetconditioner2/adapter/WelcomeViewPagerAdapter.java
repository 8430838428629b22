/*
 * Pages a list of ready-made views in a ViewPager. instantiateItem adds the view at a position to
 * the container and returns that same view as the page key. isViewFromObject matches pages by
 * identity, and destroyItem removes the view again.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class WelcomeViewPagerAdapter extends PagerAdapter {
	
	private ArrayList<View> itemArrayList;
	public WelcomeViewPagerAdapter(ArrayList<View> itemArrayList) {
		this.itemArrayList = itemArrayList;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(itemArrayList.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemView = itemArrayList.get(position); 
		container.addView(itemView);
		return itemArrayList.get(position); 
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes the ViewPager drop and re-add all pages on
		// notifyDataSetChanged, so a changed view list is shown.
		return POSITION_NONE;//注意：this is POSITION_NONE, not POSITION_UNCHANGED
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return itemArrayList == null ? 0 : itemArrayList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
