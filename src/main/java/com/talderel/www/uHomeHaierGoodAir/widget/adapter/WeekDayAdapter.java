/*
 * Lists WeekDay entries, each row showing the day text and a check box set from that day's isCheck
 * flag.
 */
package com.talderel.www.uHomeHaierGoodAir.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.WeekDay;

import java.util.List;

public class WeekDayAdapter extends BaseAdapter {
    private Context context;
    private List<WeekDay> weekDays;

    public WeekDayAdapter(Context context, List<WeekDay> weekDays) {
        this.context = context;
        this.weekDays = weekDays;
    }

    @Override
    public int getCount() {
        return weekDays.size();
    }

    @Override
    public Object getItem(int position) {
        return getWeekDay(position);
    }

    public WeekDay getWeekDay(int position) {
        return weekDays.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Keeps a row's two views in its tag so recycled rows skip findViewById.
     */
    private class DayViewHolder {
        private TextView dayView;
        private CheckBox checkBox;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DayViewHolder holder;
        if (convertView == null) {
            holder = new DayViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sleep_repet_day, null);
            holder.dayView = (TextView) convertView.findViewById(R.id.day);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            convertView.setTag(holder);
        } else {
            holder = (DayViewHolder) convertView.getTag();
        }
        // The position indexes weekDays directly, so it must be within getCount.
        WeekDay weekDay = getWeekDay(position);
        holder.dayView.setText(weekDay.getDay());
        // No listener is attached to the box here, so on each bind its state comes only from
        // WeekDay.isCheck, and a recycled row is always reset to its new day's flag.
        holder.checkBox.setChecked(weekDay.isCheck());
        return convertView;
    }
}
