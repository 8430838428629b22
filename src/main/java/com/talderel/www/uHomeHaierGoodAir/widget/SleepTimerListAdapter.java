/*
 * Lists sleep curve entries, and each row shows the curve name, a time text and an on/off toggle.
 * Entries live in the public sleepLines list, which callers fill directly. getView recycles rows
 * through SleepLineViewHolder, whose bind fills the views from one entry. Toggle clicks are passed
 * to the optional SleepTimerListAdapterListener together with the new checked state and the row
 * position.
 */
package com.talderel.www.uHomeHaierGoodAir.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.SleepLineInfo;
import com.talderel.www.uHomeHaierGoodAir.utils.ScheduleUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 睡眠曲线列表的适配器
 */
public class SleepTimerListAdapter extends BaseAdapter {
    private Context context;
    private SleepTimerListAdapterListener listener;
    /**
     * A copy-on-write list, so each read sees a consistent snapshot while other code adds or
     * removes entries. Changing it does not notify the list view by itself.
     */
    public CopyOnWriteArrayList<SleepLineInfo> sleepLines = new CopyOnWriteArrayList<SleepLineInfo>();


    public SleepTimerListAdapter(Activity context){
        this.context = context;
    }

    public SleepTimerListAdapterListener getListener(){
        return listener;
    }

    public void setListener(SleepTimerListAdapterListener listener){
        this.listener = listener;
    }

    @Override
    public Object getItem(int i) {
        return getSleepLine(i);
    }

    @Override
    public int getCount(){
        return sleepLines.size();
    }

    public SleepLineInfo getSleepLine(int i){
        // An index outside the list throws rather than returning null.
        return sleepLines.get(i);
    }

    /**
     * Every row reports the id 0.
     */
    public long getItemId(int id){
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SleepLineViewHolder holder = null;
        if(convertView == null){
            holder = new SleepLineViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sleep_line, null);
            holder.timeView = (TextView)convertView.findViewById(R.id.textView_sleepTimer_listViewItem_time);
            holder.nameView = (TextView)convertView.findViewById(R.id.textView_sleepTimer_listViewItem_name);
            holder.weekView = (TextView)convertView.findViewById(R.id.textView_sleepTimer_listViewItem_week);
            holder.switchView = (ToggleButton)convertView.findViewById(R.id.toggleButton_sleepTimer_listViewItem_switch);
            convertView.setTag(holder);
        }else{
            holder = (SleepLineViewHolder) convertView.getTag();
        }

        SleepLineInfo line = getSleepLine(position);
        // A null entry leaves a recycled row showing whatever it held before.
        if(line != null){
            holder.bind(line, position);
        }

        return convertView;
    }

    private class SleepLineViewHolder{
        public TextView timeView;
        public TextView nameView;
        public TextView weekView;
        public ToggleButton switchView;

        public void bind(SleepLineInfo sleepLine, final int position){
            // Only the exact status "OPEN" checks the toggle; any other value, including null,
            // unchecks it. The state is set on every bind because recycled rows keep the previous
            // row's state.
            if(sleepLine != null && "OPEN".equals(sleepLine.getStatus())){
                switchView.setChecked(true);
            }else{
                switchView.setChecked(false);
            }
            // A new listener is set on each bind so the captured position belongs to the current
            // row, not the row the view was first made for. A ToggleButton flips before its click
            // listener runs, so isChecked already gives the new state.
            switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onItemToggleButtonChanged(SleepLineViewHolder.this.switchView,SleepLineViewHolder.this.switchView.isChecked(),position);
                    }
                }
            });
            if(sleepLine != null){
                nameView.setText(sleepLine.getLine_name());
                String hotSleeptemp = sleepLine.getHotSleeptemp();
                // The displayed time text is derived from hotSleeptemp by ScheduleUtils.
                String time = ScheduleUtils.getSleepTimeText(context,hotSleeptemp);
                timeView.setText(time);
            }
        }
    }
}
