/*
 * Shows a date picker for a birthday that cannot be later than today. Months enter and leave in
 * the range 1-12, while the picker itself works in 0-11. On each change the listener keeps past
 * years as chosen and sends future years back to today; within the current year, updateDatePicker
 * moves any date after today back to today. A title above the picker shows the chosen date in one
 * of four formats. Confirm dismisses the dialog and reports year, month and day to the callback.
 */
package com.galdarix.diy.mall.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.CustomDatePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BirthdayPickerDialog extends AlertDialog {

    private Context context;
    private int initYear;
    private int initMonth;
    private int initDay;

    private final OnDateSetListener onDateSetListener;
    private int currentYear;
    private int currentMonth;
    private int currentDay;

    @BindView(R.id.picker_cancel)
    Button pickerCancel;
    @BindView(R.id.picker_confirm)
    Button pickerConfirm;
    @BindView(R.id.date_title)
    TextView dateTitle;

    @BindView(R.id.date_picker)
    CustomDatePicker datePicker;

    public BirthdayPickerDialog(Context context, OnDateSetListener callBack,
                                int year, int monthOfYear, int dayOfMonth) {
        this(context, 0, callBack, year, monthOfYear, dayOfMonth);
    }

    public BirthdayPickerDialog(Context context, int themeResId, OnDateSetListener callBack,
                                int year, int monthOfYear, int dayOfMonth) {
        super(context, R.style.birthday_dialog);

        this.context = context;
        onDateSetListener = callBack;
        // The month is stored 1-based, as the caller passed it; it is lowered by one only when
        // given to the picker.
        this.initYear = year;
        this.initMonth = monthOfYear;
        this.initDay = dayOfMonth;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_birthday_picker);
        ButterKnife.bind(this);
        //初始化时间
        datePicker
                .init(initYear, initMonth - 1, initDay, dateChangedListener);
        // The title takes the 1-based month, which is why initMonth is passed unchanged here.
        updateTitle(initYear, initMonth, initDay);

        // 设置dividerColor和dividerHeight
        datePicker.setDividerColor(context.getResources().getColor(R.color.text_blue));
        // Divider thickness reuses an existing dimension resource.
        datePicker.setDividerHeight(context.getResources().getDimensionPixelSize(R.dimen.group_purchase_roundImageView_margin));

        datePicker.setPickerWidthAndMargin(context.getResources().getDimensionPixelSize(R.dimen.birthday_picker_width),
                context.getResources().getDimensionPixelSize(R.dimen.birthday_picker_margin));
        // Today's date is read once, when the dialog is created; the change listener compares
        // against these fields.
        initCurrentDate();
        setCanceledOnTouchOutside(false);
    }

    /**
     * Picks one of four format strings, depending on whether the 1-based month and the day are
     * single digits. For example, month 3 and day 15 choose date_month, and month 3 and day 5
     * choose date_month_day.
     */
    private void updateTitle(int year, int month, int day) {
        int formatId = R.string.date;
        if (month < 10 && day < 10) {
            formatId = R.string.date_month_day;
        } else if (month < 10) {
            formatId = R.string.date_month;
        } else if (day < 10) {
            formatId = R.string.date_day;
        }

        dateTitle.setText(context.getString(formatId, year, month, day));
    }

    /**
     * Takes a 0-based month and is only called for the current year. Example: if today is month
     * index 5, day 10, then month 7 becomes 5/10, month 5 day 12 becomes 5/10, and month 5 day 8
     * or month 4 day 20 stays as chosen.
     */
    private void updateDatePicker(int month, int mday) {
        if (month < currentMonth) {
            //不更新
        } else if (month > currentMonth) {
            month = currentMonth;
            mday = currentDay;
        } else if (month == currentMonth) {
            //如果小于当前月直接刷新，如果选择了当前月，判断日期
            if (mday < currentDay) {
                //不更新
            } else {
                month = currentMonth;
                mday = currentDay;
            }
        }
        // The picker is reset to the possibly corrected date, keeping the same listener; the title
        // gets the month converted to 1-based.
        datePicker.init(currentYear, month, mday, dateChangedListener);
        updateTitle(currentYear, month + 1, mday);

    }

    private void initCurrentDate() {
        // The locale only affects calendar rules; year, month and day come from the default time
        // zone, and MONTH is 0-based like the picker.
        Calendar c = Calendar.getInstance(Locale.CHINA);
        Date date = new Date();
        c.setTime(date);
        System.out.println(c.get(Calendar.YEAR));
        currentYear = c.get(Calendar.YEAR);
        currentMonth = c.get(Calendar.MONTH);
        currentDay = c.get(Calendar.DAY_OF_MONTH);
    }

    @OnClick(R.id.picker_cancel)
    void pickerCancelClicked() {
        dismiss();

    }

    @OnClick(R.id.picker_confirm)
    void pickerConfirmClicked() {
        // The month is converted back to 1-based before it is passed to the listener, matching
        // OnDateSetListener's contract.
        dismiss();
        onDateSetListener.onDateSet(datePicker, datePicker.getYear(),
                datePicker.getMonth() + 1, datePicker
                        .getDayOfMonth());

    }

    /**
     * Earlier years pass through unchanged, later years are reset to today, and the current year
     * is checked month and day by updateDatePicker.
     */
    private DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {
        public void onDateChanged(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
            if (year < currentYear) {
                updateTitle(year, monthOfYear+1, dayOfMonth);
            } else if (year > currentYear) {
                //重置到当前日期
                view.init(currentYear, currentMonth, currentDay, this);
                // The stored current month is 0-based, so 1 is added for the title.
                updateTitle(currentYear, currentMonth+1, currentDay);
            } else {
                updateDatePicker(monthOfYear, dayOfMonth);
            }
        }
    };

    /**
     * The callback used to indicate the user is done filling in the date.
     */
    public interface OnDateSetListener {

        /**
         * @param view        The view associated with this listener.
         * @param year        The year that was set.
         * @param month       The month that was set (1-12).
         * @param dayOfMonth  The day of the month that was set.
         */
        void onDateSet(DatePicker view, int year, int month, int dayOfMonth);
    }
}
