/*
 * Holds a generic list of items for an Android list view and leaves row rendering to subclasses.
 * Items live in an internal LinkedList. addItems, prependItems and clear change it, and each of
 * them ends with notifyDataSetChanged so the attached view asks getCount and getItem again.
 * getView forwards straight to the abstract getItemView, where a subclass builds rows with
 * getInflater and getItem.
 */
package com.talderel.www.uHomeHaierGoodAir.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 列表适配器基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	/**
	 * Created once and final, so getItems hands out the live list; changes made through that
	 * reference send no change notice unless the caller triggers one.
	 */
	private final List<T> items = new LinkedList<T>();

	private LayoutInflater inflater;

	public Context context = null;

	// 构造函数
	public BaseListAdapter(Context context) {
		this.context = context;

		// 获得LayoutInflater服务
		this.inflater = LayoutInflater.from(context);
	}

	public List<T> getItems() {
		return this.items;
	}

	public LayoutInflater getInflater() {
		return this.inflater;
	}

	public void setInflater(LayoutInflater aInflater) {
		this.inflater = aInflater;
	}

	/**
	 * 获得条目个数
	 *
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		int result = 0;
		result = (this.items == null) ? 0 : this.items.size();
		return result;
	}

	/**
	 * 根据位置获得条目
	 *
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public T getItem(final int position) {
		T result = null;
		// A position at or past the end yields null rather than an exception.
		if ((this.items != null) && (position < this.items.size())) {
			result = this.items.get(position);
		}
		return result;
	}

	/**
	 * 获得条目Id
	 *
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(final int position) {
		long result = 0;
		if (this.items != null) {
			// The id is the position itself, so prepending shifts the id of every existing item.
			result = position;
		}
		return result;
	}

	/**
	 * 添加条目
	 */
	public void addItems(final List<T> items) {
		// A null list adds nothing, but the change notice below is still sent.
		if (items != null) {
			this.items.addAll(items);

		}
		this.notifyDataSetChanged();
	}

	/**
	 * 清空条目
	 */
	public void clear() {
		this.items.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * 前置条目
	 */
	public void prependItems(final List<T> items) {
		if (items != null) {
			// Inserting at index 0 keeps the given list's order ahead of existing items; for
			// example [c] followed by prepend [a, b] gives [a, b, c].
			this.items.addAll(0, items);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * 交给子类的 getItemView 生成条目视图
	 *
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, final View converView, final ViewGroup parent) {
		return this.getItemView(position, converView, parent);
	}

	/**
	 * 仅在 observer 非空时取消注册
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
	/**
	 * Subclasses build or reuse the row view for the position here; converView is a recycled row
	 * and may be null.
	 */
	public abstract View getItemView(final int position, final View converView, final ViewGroup parent);
}
