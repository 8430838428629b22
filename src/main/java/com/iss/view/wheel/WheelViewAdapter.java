package com.iss.view.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/** What a wheel shows: a count of items and a view for each. */
public interface WheelViewAdapter {

    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
