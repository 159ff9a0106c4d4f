/*
 * Presents a CalendarView in a dialog and reports the picked date through its own OnSelectDate
 * callback. The isCancel flag decides how it works: when true, every tap on a day is reported
 * immediately; when false, the OK/Cancel bar is shown and only OK reports the calendar's current
 * date. Either way, OK and Cancel dismiss the dialog.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.ksbapp.R;

import java.util.Date;

public class DateDialog extends Dialog implements View.OnClickListener, CalendarView.OnDateChangeListener {

    public DateDialog(Context context) {
        // Falls back to the DateDialog style resource.
        this(context, R.style.DateDialog);
    }

    public DateDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.layout_date_dialog);
        this.mContext = context;
        InitUI();
    }

    private void InitUI() {
        labTitle = (TextView) findViewById(R.id.labTitle);
        labCancel = (TextView) findViewById(R.id.labCacel);
        labOK = (TextView) findViewById(R.id.labOK);
        mCalendar = (CalendarView) findViewById(R.id.calendarView);
        view_space = findViewById(R.id.view_space);
        llbottom = findViewById(R.id.llbottom);
        labOK.setOnClickListener(this);
        labCancel.setOnClickListener(this);
        mCalendar.setOnDateChangeListener(this);
    }

    /**
     * Starts in immediate-report mode, but the bottom bar's visibility is only changed by
     * setCanceled, so it keeps its layout default until that is called.
     */
    private boolean isCancel = true;
    private Context mContext = null;
    private OnClickListener listener;

    public void setOnClickListener(final OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTitle(final CharSequence title) {
        super.setTitle(title);
        // The title is also written into the layout's own label, because the dialog's window title
        // may not be displayed with this theme.
        labTitle.setText(title);
    }

    public void setDate(@NonNull int year, @NonNull int month, @NonNull int dayOfMonth) {
        // Goes through the deprecated Date constructor, and the result is passed on to the
        // calendar as milliseconds.
        Date date = new Date(year, month, dayOfMonth);
        setDate(date);
    }

    public void setDate(Date date) {
        setDate(date.getTime());
    }

    public void setDate(long date) {
        mCalendar.setDate(date);
    }

    public void setCanceled(boolean isCancel) {
        this.isCancel = isCancel;
        // True hides the spacer and the OK/Cancel bar, so taps report directly; false shows them,
        // so the user must confirm with OK.
        view_space.setVisibility(this.isCancel ? View.GONE : View.VISIBLE);
        llbottom.setVisibility(this.isCancel ? View.GONE : View.VISIBLE);
    }

    public Date getDate() {
        // Returns the same instant as getDate1, wrapped as a Date instead of raw milliseconds.
        return new Date(mCalendar.getDate());
    }

    public long getDate1() {
        return mCalendar.getDate();
    }

    private TextView labTitle;
    private TextView labCancel;
    private TextView labOK;
    private CalendarView mCalendar;
    private View view_space;
    private LinearLayout llbottom;

    @Override
    public void onClick(View v) {
        // OK dismisses the dialog even when no listener is set.
        if (v == labOK) {
            if (listener != null) {
                listener.OnSelectDate(new Date(mCalendar.getDate()));
            }
            dismiss();
        } else if (v == labCancel) {
            dismiss();
        }
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        // In immediate mode the dialog reports the date but does not dismiss itself.
        if (isCancel) {
            if (listener != null) {
                // The deprecated Date constructor counts years from 1900, so a tap on 2024 becomes
                // 124. The month is already zero-based and passes through unchanged.
                listener.OnSelectDate(new Date(year - 1900, month, dayOfMonth));
            }
        }
    }

    public interface OnClickListener {
        void OnSelectDate(Date date);
    }
}
