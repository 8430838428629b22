/*
 * Feeds a grid or list with one icon-only cell per map, using the Integer drawable id under the
 * "img" key as the ImageView background. getView inflates a cell only when no recycled view is
 * given and stores its ImageView in an IconHolder tag so reused cells skip the lookup.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talderel.www.uHomeHaierGoodAir.R;

import java.util.List;
import java.util.Map;

public class IconAdapter extends BaseAdapter
{

	/**
	 * 这个getView中用到了ViewHolder，但ViewHolder不是必须要有的，可优化可不优化
	 */

	static class IconHolder {
		// 图片
		public ImageView icon;
	}

	// 布局加载器
	private LayoutInflater inflater = null;
	/**
	 * Each map must hold an Integer drawable id under "img"; the list size is the cell count.
	 */
	private List<Map<String, Object>> items; // ListView的数据源

	public IconAdapter(Context context, List<Map<String, Object>> items)
	{
		// 关联数据源
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself, not the row map.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{  
		IconHolder holder;
		// Null means a new cell to inflate and tag; otherwise the tag set at inflation gives back
		// the ImageView.
		if (convertView == null)
		{
			holder = new IconHolder();
			convertView = inflater.inflate(R.layout.item_other_control_icon,null);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_other_control_list_item_icon);
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (IconHolder) convertView.getTag();
		}
		
		// 设置ImageView的背景图片
        holder.icon.setBackgroundResource((Integer) items.get(position).get("img"));
		
		return convertView;
	}
}
