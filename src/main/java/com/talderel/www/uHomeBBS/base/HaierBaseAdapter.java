package com.talderel.www.uHomeBBS.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of beans; subclasses build each row in createView.
 */
public abstract class HaierBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;

	protected List<T> mList = new ArrayList<T>();

	public HaierBaseAdapter(Context context) {
		mContext = context;
	}

	/** 在列表底部追加数据 */
	public void addListBottom(List<T> list) {
		if (list != null) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	/** 清空列表 */
	public void clearList() {
		mList.clear();
		notifyDataSetChanged();
	}

	/** 替换指定位置的数据 */
	public void replace(int position, T item) {
		if (position >= 0 && position < mList.size()) {
			mList.set(position, item);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		if (position >= 0 && position < mList.size()) {
			return mList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createView(position, convertView, parent);
	}

	public abstract View createView(int position, View convertView, ViewGroup parent);
}
