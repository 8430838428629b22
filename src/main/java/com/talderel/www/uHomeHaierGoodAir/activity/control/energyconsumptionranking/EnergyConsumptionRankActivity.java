/*
 * Shows a list of energy history entries passed in by the starting Intent, headed by a period
 * label for week, month or (for any other value) year. onCreate reads the "from" extra into
 * fromType, sets the header, and hands the "data" extra list to RankListAdapter. The adapter reads
 * fromType again for every row to decide how dates are rendered: the current day or month is
 * replaced with a localized label, and other entries are shown as they are or reduced to a month
 * number. Each row's value is shown with one decimal place, and the action bar's back icon
 * finishes the activity.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumptionranking;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cicue.toast.ViewFinder;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.control.energyconsumption.EnergyHistoryData;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class EnergyConsumptionRankActivity extends BaseActivity {

    private ListView listView;
    private TextView fromLabel;
    public RankListAdapter adapter;
    /**
     * This empty list is replaced in onCreate by the list from the "data" extra, which the adapter
     * then holds by reference.
     */
    private ArrayList<EnergyHistoryData> historyData = new ArrayList<EnergyHistoryData>();


    /**
     * Set once in onCreate before the adapter is attached; getView compares it against "week" and
     * "month" for every row, so both places must use the same strings.
     */
    private String fromType = "";
    /**
     * At least one integer digit and exactly one fraction digit: 12 shows as "12.0" and 0.07 as
     * "0.1".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#0.0");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_energyconsumptionrank);
        listView = (ListView) ViewFinder.findView(getWindow(), R.id.energy_imformation_list);
        fromLabel = (TextView) ViewFinder.findView(getWindow(), R.id.energy_history_from);
        // Any value other than "week" or "month" falls through to the year label here and to the
        // year date format in getView.
        fromType = getIntent().getStringExtra("from");
        if (fromType.equals("week")) {
            fromLabel.setText(getString(R.string.energy_week));
        } else if (fromType.equals("month")) {
            fromLabel.setText(getString(R.string.energy_month));
        } else {
            fromLabel.setText(getString(R.string.energy_year));
        }
        historyData = (ArrayList<EnergyHistoryData>) getIntent().getSerializableExtra("data");
        adapter = new RankListAdapter(this, historyData);
        listView.setAdapter(adapter);
        setupActionBar();

    }



    private void setupActionBar() {
        // The custom action bar view must contain right_icon, left_icon and action_title, or the
        // lookups below return null.
        View actionBar = getActionBar().getCustomView();
        actionBar.findViewById(R.id.right_icon).setVisibility(View.INVISIBLE);
        View backBtn = actionBar.findViewById(R.id.left_icon);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EnergyConsumptionRankActivity.this.finish();
            }
        });

        TextView titleTV = (TextView)actionBar.findViewById(R.id.action_title);
        titleTV.setText(getString(R.string.energy_history_title));
    }


    /**
     * Inner (non-static) class so getView can read the activity's fromType, decimalFormat and
     * string resources.
     */
    public class RankListAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;

        private List<EnergyHistoryData> dataList = null;

        private RankListAdapter(Context context,
                                List<EnergyHistoryData> data) {
            super();
            inflater = LayoutInflater.from(context);
            dataList = data;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, the same value getItemId returns, not the entry itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EnergyListViewHolder holder = null;
            // A view holder caches the two TextViews in the row's tag, so findViewById runs only
            // when a row is first inflated, not when it is recycled.
            if (convertView == null) {
                holder = new EnergyListViewHolder();
                convertView = inflater.inflate(R.layout.item_energy_list, null);
                holder.dateView = (TextView) convertView.findViewById(R.id.energy_list_item_date);
                holder.dataView = (TextView) convertView.findViewById(R.id.energy_list_item_data);

                convertView.setTag(holder);
            } else {
                holder = (EnergyListViewHolder) convertView.getTag();
            }
            if (fromType.equals("week")) {
                // Week entries begin with the two-character weekday name
                Date date = new Date();
                // Pattern "E" yields the short weekday name in the default locale; it is compared
                // with the first two characters of each week entry.
                SimpleDateFormat sdf = new SimpleDateFormat("E");
                String today = sdf.format(date);
                GregorianCalendar gc = new GregorianCalendar();
                gc.setTime(date);
                // Field 5 is Calendar.DATE, so this moves back one day and gives yesterday's
                // weekday name, even across a month or year boundary.
                gc.add(5, -1);
                String yestoday = sdf.format(gc.getTime());
                // When the leading two characters match today's or yesterday's name, they are
                // replaced by the matching label and the rest of the entry is kept; otherwise the
                // whole entry is shown.
                if (dataList.get(position).getDate().length() > 2) {
                    String dateTest2 = dataList.get(position).getDate().substring(0, 2);
                    if (today.equals(dateTest2)) {
                        String dateTest1 = dataList.get(position).getDate().substring(2);
                        holder.dateView.setText(getString(R.string.energy_history_today) + dateTest1);
                    } else if (yestoday.equals(dateTest2)) {
                        String dateTest1 = dataList.get(position).getDate().substring(2);
                        holder.dateView.setText(getString(R.string.energy_history_yestoday) + dateTest1);
                    } else {
                        holder.dateView.setText(dataList.get(position).getDate());
                    }
                }
            } else if (fromType.equals("month")) {
                Date date = new Date();
                // Month entries are compared whole against today's date in yyyy.MM.dd form; a
                // match shows the today label followed by the date in parentheses.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                String today = sdf.format(date);
                if (today.equals(dataList.get(position).getDate())) {
                    holder.dateView.setText(getString(R.string.energy_history_today) + "(" + dataList.get(position).getDate() + ")");
                } else {
                    holder.dateView.setText(dataList.get(position).getDate());
                }
            } else {
                Date date = new Date();
                // Year entries are in yyyy.MM form; the entry for the current month shows the
                // month label instead.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");
                String today = sdf.format(date);
                if (today.equals(dataList.get(position).getDate())) {
                    holder.dateView.setText(getString(R.string.energy_history_month));
                } else {
                    SimpleDateFormat sdfMonth = new SimpleDateFormat("MM");
                    String noDataMonth;
                    try {
                        // The entry is parsed and formatted again with "MM" to pull out the month
                        // number, so a month part of 03 yields "03".
                        noDataMonth = sdfMonth.format(sdf.parse(dataList.get(position).getDate()));
                        if (noDataMonth.startsWith("0")) {
                            // Only months 01 to 09 start with "0", and none of them contain a
                            // second zero, so "03" becomes " 3"; months 10 to 12 take the else
                            // branch unchanged.
                            String newDate = noDataMonth.replace("0", " ");
                            holder.dateView.setText(newDate + getString(R.string.string_nenghao_month));
                        } else {
                            holder.dateView.setText(noDataMonth + getString(R.string.string_nenghao_month));
                        }
                    } catch (Exception e) {

                    }

                }
            }

            // The value is formatted the same way whatever the period type.
            String str = decimalFormat.format(dataList.get(position).getData());
            holder.dataView.setText(str);
            return convertView;
        }
    }

    /**
     * Static holder kept in each row view's tag; fields are filled once per inflation.
     */
    static class EnergyListViewHolder {
        public TextView dateView;
        public TextView dataView;
    }
}
