/*
 * Shows a date picker dialog, optionally with an hour wheel, keeps a title line in step with the
 * selection and reports the confirmed date and hour to a listener. The mode is a bit set: the low
 * bits choose an optional minimum or maximum date of today, and MODE_SHOW_HOUR shows the hour row
 * and adds the hour to the title. onCreate must bind the views before touching any of them. Both
 * pickers' change listeners lead into updateDateTitle, and confirm dismisses the dialog before
 * calling back.
 */
package com.galdarix.diy.mall.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.CustomDatePicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePickerDialog extends AlertDialog {
    /**
     * Bit values so that modes can be or-ed together; 1 and 2 combined (3) match neither case in
     * onCreate and set no bound.
     */
    public static final int MODE_MIN_DATE = 1;
    public static final int MODE_MAX_DATE = 2;
    /**
     * 默认选择时间
     */
    public static final int MODE_DEFAULT = 8;
    public static final int MODE_SHOW_HOUR = 16;

    @BindView(R.id.datePicker)
    CustomDatePicker datePicker;
    @BindView(R.id.date_title)
    TextView dateTitle;
    @BindView(R.id.picker_cancel)
    Button pickerCancel;
    @BindView(R.id.picker_confirm)
    Button pickerConfirm;
    @BindView(R.id.picker_hour)
    NumberPicker pickerHour;
    @BindView(R.id.ll_hour)
    LinearLayout llHour;

    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private final OnDateSetListener dateSetListener;
    private Context context;
    /**
     * Overwritten by the constructor; MODE_DEFAULT (8) reaches the default branch in onCreate, so
     * the picker has no bound.
     */
    private int pickerMode = MODE_DEFAULT;

    public DatePickerDialog(Context context, int pickerMode, OnDateSetListener dateSetListener) {
        super(context, R.style.birthday_dialog);
        this.context = context;
        this.dateSetListener = dateSetListener;
        this.pickerMode = pickerMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置对话框的样式和属性等
        setContentView(R.layout.dialog_birthday_picker);
        // The views only exist after setContentView, so binding must come second and before any
        // picker setup below.
        ButterKnife.bind(this);
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The switch ignores the MODE_SHOW_HOUR bit, so a combined mode such as MODE_MAX_DATE |
        // MODE_SHOW_HOUR (18) still sets its date bound.
        switch (pickerMode & ~MODE_SHOW_HOUR) {
            case MODE_MAX_DATE:
                // Moving the bound to 23:00 today keeps today selectable as the last day. The same
                // calendar then seeds the hour wheel, so in this mode the wheel starts at 23.
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                datePicker.setMaxDate(calendar.getTimeInMillis());
                break;

            case MODE_MIN_DATE:
                calendar.set(Calendar.HOUR, 0);
                datePicker.setMinDate(calendar.getTimeInMillis());
                break;
            default:
        }
        datePicker.init(currentYear, currentMonth, currentDay, dateChangedListener);
        datePicker.setDividerColor(context.getResources().getColor(R.color.text_blue));

        datePicker.setDividerHeight(context.getResources().getDimensionPixelSize(R.dimen.group_purchase_roundImageView_margin));
        datePicker.setPickerWidthAndMargin(context.getResources().getDimensionPixelSize(R.dimen.birthday_picker_width),
                context.getResources().getDimensionPixelSize(R.dimen.birthday_picker_margin));
        // Only visibility depends on the mode; the hour picker is still set up, and its value is
        // still passed to the listener when the row is hidden.
        llHour.setVisibility((pickerMode & MODE_SHOW_HOUR) > 0 ? View.VISIBLE : View.GONE);

        pickerHour.setMinValue(1);
        // The wheel runs from 1 to 24, not from 0 to 23.
        pickerHour.setMaxValue(24);
        pickerHour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        pickerHour.setOnValueChangedListener(DatePickerValueListener.create(this));

        updateDateTitle();
        setCanceledOnTouchOutside(false);
    }

    /**
     * The hour picker's change listener is created from this dialog. The title is rebuilt from the
     * pickers' current values, so the arguments are not needed.
     */
    void valueChange(NumberPicker picker, int oldVal, int newVal) {
        updateDateTitle();
    }

    private DatePicker.OnDateChangedListener dateChangedListener = new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker view, int myear, int monthOfYear, int dayOfMonth) {
            updateDateTitle();
        }
    };

    final void updateDateTitle() {
        if ((pickerMode & MODE_SHOW_HOUR) > 0) {
            // With the hour shown, the title is the picker's date text followed by the hour: hour
            // 9 gives "<date> 9:00".
            dateTitle.setText(String.format(Locale.getDefault(), "%s %d:00", datePicker.getDate(), pickerHour.getValue()));
        } else {
            dateTitle.setText(datePicker.getDate());
        }
    }

    @OnClick(R.id.picker_cancel)
    void pickerCancelClicked() {
        dismiss();
    }

    @OnClick(R.id.picker_confirm)
    void pickerConfirmClicked() {
        dismiss();
        if (dateSetListener != null) {
            // DatePicker months are 0-based, so the +1 gives the 1–12 range the interface
            // promises: May is read as 4 and reported as 5.
            dateSetListener.onDateSet(
                    datePicker,
                    datePicker.getYear(),
                    datePicker.getMonth() + 1,
                    datePicker.getDayOfMonth(),
                    pickerHour.getValue());
        }
    }

    /**
     * selected date callback interface
     */
    public interface OnDateSetListener {

        /**
         * selected date callback
         *
         * @param view       The view associated with this listener.
         * @param year       The year that was set.
         * @param month      The month that was set - [1-12],
         * @param dayOfMonth The day of the month that was set.
         */
        void onDateSet(DatePicker view, int year, int month, int dayOfMonth, int hour);
    }
}
