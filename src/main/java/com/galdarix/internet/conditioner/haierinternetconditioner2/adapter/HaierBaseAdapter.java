package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items of one type; subclasses make each row in createView.
 */
public abstract class HaierBaseAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> list = new ArrayList<T>();

    public HaierBaseAdapter(Context context) {
        mContext = context;
    }

    /** Appends the items and redraws the list. */
    public void addListBottom(List<T> items) {
        if (items != null) {
            list.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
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
