/*
 * Lists the week days from a string array as toggleable items, then moves on to the sleep timer
 * editor. Each row click flips that day's checked flag in the adapter's data and redraws the list.
 * The next button opens the editor in add mode.
 */
package com.talderel.www.uHomeHaierGoodAir.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.SleepTimerEditActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.WeekDay;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.WeekDayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠时间 重复天数 添加
 */
public class SleepSetRepetDayActivity extends BaseActivity {
    private ListView listView;      // 重复天数
    private WeekDayAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_set_repeat_day);

        listView=(ListView)findViewById(R.id.list_view);
        // Runs only after listView is found, because loadWeekDays sets its adapter and click
        // listener.
        loadWeekDays();
    }

    @Override
    protected View createActionBar(LayoutInflater inflater, ViewGroup parent) {
        View actionBar = inflater.inflate(R.layout.actionbar_title_layout, null);

        // 关闭按钮
        actionBar.findViewById(R.id.left_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without setting a result, so any caller waiting on this screen receives
                // RESULT_CANCELED.
                finish();
            }
        });

        // 标题
        TextView titleText = (TextView) actionBar.findViewById(R.id.action_title);
        titleText.setText(getString(R.string.sleep_settime_title1));

        // 下一步
        TextView nextText = (TextView) actionBar.findViewById(R.id.right_icon);
        nextText.setText(getString(R.string.string_login_resetpassword_next));
        nextText.setTextColor(getResources().getColor(R.color.blue));
        nextText.setCompoundDrawables(null, null, null, null);
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SleepSetRepetDayActivity.this,SleepTimerEditActivity.class);
                ///< 作为模式的标记
                intent.putExtra("_mode", "add_newCurve");
                // Request code 900 labels the editor's result; the intent carries only the mode
                // extra, not which days are checked.
                startActivityForResult(intent, 900);
            }
        });

        return actionBar;
    }

    /**
     * 重复天数
     */
    private void loadWeekDays(){
        String days[]=getResources().getStringArray(R.array.string_week_days);
        List<WeekDay> weekItems=new ArrayList<>();
        // One WeekDay per array entry, in array order, so a list position equals the array index;
        // for example, position 0 is the first string.
        for (String str:days){
            WeekDay day=new WeekDay();
            day.setDay(str);
            weekItems.add(day);
        }
        adapter=new WeekDayAdapter(this,weekItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position maps straight to the adapter's item because this list has no
                // header.
                WeekDay weekDay=adapter.getWeekDay(position);
                // Toggles the day: a checked day becomes unchecked and the other way round. The
                // change lives only in the WeekDay object until notifyDataSetChanged redraws the
                // rows.
                if (weekDay.isCheck()){
                    weekDay.setIsCheck(false);
                }else{
                    weekDay.setIsCheck(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
