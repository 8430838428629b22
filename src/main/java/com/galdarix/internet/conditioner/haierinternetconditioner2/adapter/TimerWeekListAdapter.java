/*
 * Lists labels one per row and lets the user toggle each. Chosen rows are kept as positions in
 * selectedIndexArrayList and marked by a visible flag image. onItemClick flips one position and
 * redraws the list. getSelectInfoString joins the chosen labels, in position order, into one
 * comma-separated string.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.ArrayList;
import java.util.Collections;

public class TimerWeekListAdapter extends HaierBaseAdapter<String> {

	private ArrayList<Integer> selectedIndexArrayList;
	public TimerWeekListAdapter(Context context) {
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
	 * The parameter is an Integer so that remove(Object) drops the matching value; an int would
	 * make remove treat it as a list index.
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
			// Sorting also reorders the stored list, so labels come out in position order whatever
			// the click order; for labels A to D with selections 3 then 1, the result is "B,D".
			Collections.sort(selectedIndexArrayList);
			for(int i=0;i<n;i++){
				// Positions whose item is null are skipped. If that is the last one, the previous
				// label has already received its comma, which the return expression trims: with B
				// before a null last item the buffer holds "B," and "B" is returned.
				if(getItem(selectedIndexArrayList.get(i)) != null){
					infoBuffer.append(getItem(selectedIndexArrayList.get(i)));
					if(i == n-1){
						break;
					}
					infoBuffer.append(",");
				}
			}
			// Exactly seven selections return the every-day string in place of the joined labels.
			if(selectedIndexArrayList != null && selectedIndexArrayList.size() == 7){
				return mContext.getString(R.string.string_general_everyDay);
			}
		}
		return TextUtils.isEmpty(infoBuffer.toString())? infoBuffer.toString() : (infoBuffer.toString().substring(infoBuffer.toString().length()-1, infoBuffer.toString().length()).equals(",") ? 
				infoBuffer.toString().substring(0, infoBuffer.toString().length()-1) : infoBuffer.toString());
	}

	private static class ViewHolder {
		public TextView textView_week_listViewItem_name;
		public ImageView imageView_week_listViewItem_selectedFlag;
	}
}
