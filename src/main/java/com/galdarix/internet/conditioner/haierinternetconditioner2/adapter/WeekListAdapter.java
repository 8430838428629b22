/*
 * Lists labels with a selection flag per row and keeps the chosen positions in
 * selectedIndexArrayList. Selections can be preset with addSelectedItems or toggled with
 * onItemClick. getSelectInfoString joins the chosen labels in position order with single spaces.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;
import java.util.Collections;

public class WeekListAdapter extends HaierBaseAdapter<String> {

	private ArrayList<Integer> selectedIndexArrayList;
	
	public WeekListAdapter(Context context) {
		super(context);
		selectedIndexArrayList = new ArrayList<Integer>();
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_week_listview, null);
			viewHolder.textView_week_listViewItem_name = (TextView)convertView.findViewById(R.id.textView_week_listViewItem_name);
			viewHolder.imageView_week_listViewItem_selectedFlag = (ImageView)convertView.findViewById(R.id.imageView_week_listViewItem_selectedFlag);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		viewHolder.textView_week_listViewItem_name.setText(getItem(position));
		if(selectedIndexArrayList.contains(position)){
			viewHolder.imageView_week_listViewItem_selectedFlag.setVisibility(View.VISIBLE);
		}else{
			viewHolder.imageView_week_listViewItem_selectedFlag.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * A position already present is ignored, so each is held once; unlike onItemClick this does
	 * not call notifyDataSetChanged, so the flags change on the next redraw.
	 */
	public void addSelectedItems(Integer selectIndex){
		if(selectedIndexArrayList.contains(selectIndex)){
			return;
		}else{
			selectedIndexArrayList.add(selectIndex);
		}
	}
	
	/**
	 * The Integer parameter makes remove drop the matching value rather than the element at that
	 * index.
	 */
	public void onItemClick(Integer index){
		if(selectedIndexArrayList.contains(index)){
			selectedIndexArrayList.remove(index);
		}else{
			selectedIndexArrayList.add(index);
		}
		notifyDataSetChanged();
	}
	
	public String getSelectInfoString(){
		StringBuffer infoBuffer = new StringBuffer();
		if(selectedIndexArrayList != null && selectedIndexArrayList.size()>0){
			int n = selectedIndexArrayList.size();
			// Sorting also reorders the stored list; selections 4 then 0 of labels A to E give "A
			// E", with no trailing space because the loop breaks before the last separator.
			Collections.sort(selectedIndexArrayList);
			for(int i=0;i<n;i++){
				infoBuffer.append(getItem(selectedIndexArrayList.get(i)));
				if(i == n-1){
					break;
				}
				infoBuffer.append(" ");
			}
			
		}
		return infoBuffer.toString();
	}

	private static class ViewHolder {
		public TextView textView_week_listViewItem_name;
		public ImageView imageView_week_listViewItem_selectedFlag;
	}
}
