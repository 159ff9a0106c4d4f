/*
 * Shows a dialog with two DatePicker widgets, one for a start date and one for an end date, built
 * from the date_picker_dialog layout with its own OK and cancel labels. The constructor sets the
 * starting value of both pickers and registers this class as their change listener. When isShowDay
 * is false, the day column of each picker is hidden through reflection. Pressing OK passes both
 * pickers' current dates to the OnDateSetListener, and either label then dismisses the dialog.
 * Both dates are written to the saved-instance Bundle under six keys and read back from it.
 */
package com.qualaro.ksbapp.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.utils.NoDoubleClickUtils;

import java.lang.reflect.Field;

public class DoubleDatePickerDialog extends AlertDialog implements View.OnClickListener,
        DatePicker.OnDateChangedListener {

    /**
     * Keys under which onSaveInstanceState stores both dates and onRestoreInstanceState reads them
     * back, so the six values must stay distinct.
     */
    private static final String START_YEAR = "start_year";//开始年
    private static final String START_MONTH = "start_month";//开始月
    private static final String START_DAY = "start_day";//开始日
    private static final String END_YEAR = "end_year";//结束年
    private static final String END_MONTH = "end_month";//结束月
    private static final String END_DAY = "end_day";//结束日
    /**
     * The callback used to indicate the user is done filling in the date.
     */
    private final OnDateSetListener mCallBack;
    /**
     * Cancel and OK labels from the inflated layout; onClick tells them apart by reference.
     */
    private TextView labCacel, labOK;
    /**
     * The calendar view.
     */
    private final DatePicker mDatePicker_start;
    /**
     * End-date picker; like the start picker it is found in the inflated layout and reports its
     * changes to this dialog.
     */
    private final DatePicker mDatePicker_end;

    /**
     * A callback interface for creating DatePickerDialogs.
     */
    public interface OnDateSetListener {

        /**
         * @param startDatePicker --开始日期控件
         * @param startYear       --开始年份
         * @param startMonth      --开始月份
         * @param startDay        --开始日
         * @param endDatePicker   --结束日期控件
         * @param endYear         --结束年份
         * @param endMonth        --结束月份
         * @param endDay          --结束天
         */
        void onDateSet(DatePicker startDatePicker, int startYear, int startMonth, int startDay,
                       DatePicker endDatePicker, int endYear, int endMonth, int endDay);
    }

    /**
     * @param context      The context the dialog is to run in.
     * @param callBack     开始时间和结束时间的点击回调
     * @param startYear    开始时间的年.
     * @param startMonth   开始时间的月.
     * @param startDay     开始时间的日.
     * @param endYear      结束时间的年.
     * @param endMonth     结束时间的月.
     * @param endDay       结束时间的日.
     * @param isShowDay    是否显示日的界面
     */
    public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack,
                                  int startYear, int startMonth, int startDay, int endYear,
                                  int endMonth, int endDay, boolean isShowDay) {
        super(context, theme);
        Log.e("--------->doubleDate", startMonth + "");
        mCallBack = callBack;
        Context dialogContext = getContext();
        setIcon(0);

        LayoutInflater inflater = (LayoutInflater) dialogContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and then handed to setView, so the AlertDialog hosts this layout
        // as its content.
        View view = inflater.inflate(R.layout.date_picker_dialog, null);

        setView(view);

        mDatePicker_start = (DatePicker) view.findViewById(R.id.datePickerStart);
        mDatePicker_end = (DatePicker) view.findViewById(R.id.datePickerEnd);

        // Months follow DatePicker's zero-based convention, so a startMonth of 0 means January;
        // passing this as the listener routes edits on either picker to onDateChanged.
        mDatePicker_start.init(startYear, startMonth, startDay, this);
        mDatePicker_end.init(endYear, endMonth, endDay, this);
        labCacel = (TextView) view.findViewById(R.id.labCacel);
        labOK = (TextView) view.findViewById(R.id.labOK);

        // Hiding the day column leaves only year and month visible, but each picker still holds a
        // day value, and onDateSet still reports it.
        if (!isShowDay) {

            hidDay(mDatePicker_start);
            hidDay(mDatePicker_end);
        }

        labCacel.setOnClickListener(this);
        labOK.setOnClickListener(this);
    }


    /**
     * 隐藏点击日期控件的日控件
     *
     * @param mDatePicker
     */
    private void hidDay(DatePicker mDatePicker) {
        // getDeclaredFields lists only the fields declared by the picker's runtime class itself,
        // not inherited ones; if none is named mDaySpinner, nothing is hidden.
        Field[] fields = mDatePicker.getClass().getDeclaredFields();

        for (Field field : fields) {
            if ("mDaySpinner".equals(field.getName())) {
                // setAccessible allows the non-public field to be read.
                field.setAccessible(true);
                Object dayPicker = new Object();
                try {
                    dayPicker = field.get(mDatePicker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                ((View) dayPicker).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        // 防止重复点击
        if (!NoDoubleClickUtils.isDoubleClick()) {

            // Only OK reports the dates, while OK and cancel both close the dialog; a click that
            // NoDoubleClickUtils treats as a repeat does neither.
            if (v == labOK) {
                tryNotifyDateSet();
            }
            dismiss();
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

        // The two pickers are told apart by layout id; each one is re-initialised with the date it
        // just reported, and this dialog stays its listener.
        if (view.getId() == R.id.datePickerStart) {

            mDatePicker_start.init(year, monthOfYear, dayOfMonth, this);
        }

        if (view.getId() == R.id.datePickerEnd) {

            mDatePicker_end.init(year, monthOfYear, dayOfMonth, this);
        }
    }

    public DatePicker getDatePickerStart() {
        return mDatePicker_start;
    }

    public DatePicker getDatePickerEnd() {
        return mDatePicker_end;
    }

    /**
     * Changes the start picker's date after construction; the month is zero-based, as in
     * DatePicker.
     */
    public void updateStartDate(int startYear, int startMonthOfYear, int startDayOfMonth) {

        mDatePicker_start.updateDate(startYear, startMonthOfYear, startDayOfMonth);
    }


    public void updateEndDate(int endYear, int endMonthOfYear, int endDayOfMonth) {

        mDatePicker_end.updateDate(endYear, endMonthOfYear, endDayOfMonth);

    }

    /**
     * 通知点击回调
     */
    private void tryNotifyDateSet() {
        // With no callback set, OK only closes the dialog. Otherwise focus is cleared from both
        // pickers before their year, month and day are read and passed in start-then-end order.
        if (mCallBack != null) {
            mDatePicker_start.clearFocus();
            mDatePicker_end.clearFocus();
            mCallBack.onDateSet(mDatePicker_start, mDatePicker_start.getYear(),
                    mDatePicker_start.getMonth(), mDatePicker_start.getDayOfMonth(), mDatePicker_end,
                    mDatePicker_end.getYear(), mDatePicker_end.getMonth(),
                    mDatePicker_end.getDayOfMonth());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public Bundle onSaveInstanceState() {
        // Both dates are added to the Bundle from the superclass, so the dialog's own saved state
        // is kept alongside them.
        Bundle state = super.onSaveInstanceState();
        state.putInt(START_YEAR, mDatePicker_start.getYear());
        state.putInt(START_MONTH, mDatePicker_start.getMonth());
        state.putInt(START_DAY, mDatePicker_start.getDayOfMonth());
        state.putInt(END_YEAR, mDatePicker_end.getYear());
        state.putInt(END_MONTH, mDatePicker_end.getMonth());
        state.putInt(END_DAY, mDatePicker_end.getDayOfMonth());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt yields 0 for a key that is absent from the Bundle.
        int startYear = savedInstanceState.getInt(START_YEAR);
        int startMonth = savedInstanceState.getInt(START_MONTH);
        int startDay = savedInstanceState.getInt(START_DAY);
        // init, rather than updateDate, sets the date and also registers this dialog again as the
        // change listener.
        mDatePicker_start.init(startYear, startMonth, startDay, this);
        int endYear = savedInstanceState.getInt(END_YEAR);
        int endMonth = savedInstanceState.getInt(END_MONTH);
        int endDay = savedInstanceState.getInt(END_DAY);
        mDatePicker_end.init(endYear, endMonth, endDay, this);
    }
}
