/*
 * Shows a full-screen popup in which the user picks a day and a two-hour time slot, then reports
 * the choice through ChooseDayInterface as a yyyy-MM-dd date and a slot label. builder() inflates
 * the layout and wires the cancel and confirm buttons. It then fills the day wheel from the
 * current hour and the logged-in user's wayouttime_zc, picks the starting day from fetch_date, and
 * calls updateHour to fill the slot wheel. updateHour reads the shared fields selectDay and hour,
 * so builder must set both first. The day wheel's change listener reruns updateHour whenever the
 * day changes, and the wheel listeners keep selectHour current for the confirm handler.
 */
package com.qualaro.ksbapp.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.model.WheelGroup;
import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Extends PopupWindow, but what appears on screen is a separate PopupWindow held in mPw, so
 * callers must use the instance that builder() returns.
 */
public class CustomYYDatePicker extends PopupWindow {
    private Context mContext;
    PopupWindow mPw;
    private View mView;
    private WheelView day_pv;
    private List<WheelGroup> dayList;
    private WheelView hour_pv;
    private List<WheelGroup> hourList;
    private WheelView minute_pv;
    private CalendarTextAdapter myDayAdapter;
    private CalendarTextAdapter myHourAdapter;
    private CalendarTextAdapter myMinuteAdapter;
    private List<WheelGroup> minuteList;
    private String selectMinute;
    /**
     * Optional previous selection from the second constructor; an empty string means there is
     * nothing to restore and sends the TextUtils.isEmpty checks below down the default path.
     */
    private String fetch_date = "";
    private String fetch_period = "";

    private int maxTextSize = 24;
    private int minTextSize = 14;
    private int selectDayIndex = 0;
    /**
     * Label of the chosen day; the confirm handler maps only these exact strings to dates, so it
     * must match the labels put into dayList.
     */
    String selectDay="今日";
    private int selectHourIndex = 0;
    private int selectMinuteIndex = 0;
    ChooseDayInterface chooseDayInterface;

    public interface ChooseDayInterface {
        void yyDate(String day, String time);
    }
    public CustomYYDatePicker(Context mContext, View mView, ChooseDayInterface chooseDayInterface) {
        this.mContext = mContext;
        this.mView = mView;
        this.chooseDayInterface = chooseDayInterface;
    }

    public CustomYYDatePicker(Context mContext, View mView,String fetch_date,String fetch_period,ChooseDayInterface chooseDayInterface) {
        this.mContext = mContext;
        this.mView = mView;
        this.chooseDayInterface = chooseDayInterface;
        this.fetch_date = fetch_date;
        this.fetch_period = fetch_period;
    }

    /**
     * Current hour of day, 0 to 23, overwritten in builder before updateHour reads it.
     */
    private int hour=8;
    /**
     * Builds the popup, shows it below mView and returns it; any exception during setup is printed
     * and swallowed, and mPw is then returned as it was, which is null on a first call.
     */
    public PopupWindow builder() {
        View inflate;
        try {
            inflate = LayoutInflater.from(mContext).inflate(R.layout.custom_date_picker2, null);
            inflate.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPw.dismiss();
                }
            });
            inflate.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The date is computed from a fresh Calendar when the user confirms, and
                    // Calendar.add rolls over month ends, so confirming 明天 on the 31st of a month
                    // yields the 1st of the next month.
                    if (chooseDayInterface != null) {
                        Calendar c = Calendar.getInstance();
                        int init_year = c.get(Calendar.YEAR);
                        int init_month = c.get(Calendar.MONTH);
                        int init_date = c.get(Calendar.DATE);
                        if(selectDay.equals("今日")) {
                            chooseDayInterface.yyDate(DateUtils.DateTimeNow("yyyy-MM-dd"), selectHour);
                        }else if(selectDay.equals("明天")) {
                            c.add(Calendar.DATE,1);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String tomorrow = sdf.format(c.getTime());
                            chooseDayInterface.yyDate(tomorrow, selectHour);
                        }else if(selectDay.equals("后天")) {
                            c.add(Calendar.DATE,2);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String tomorrow = sdf.format(c.getTime());
                            chooseDayInterface.yyDate(tomorrow, selectHour);
                        }
                    }
                    // Dismisses whether or not a callback is set and whether or not selectDay
                    // matched one of the labels.
                    mPw.dismiss();
                }
            });
            //初始化当前好有效的选择日期
            Calendar c = Calendar.getInstance();
            // HOUR_OF_DAY uses a 24-hour clock, so at 3 pm hour is 15 and today's first slot
            // starts at 14.
            hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            day_pv = (WheelView) inflate.findViewById(R.id.day_pv);
            hour_pv = (WheelView) inflate.findViewById(R.id.hour_pv);
            minute_pv = (WheelView) inflate.findViewById(R.id.minute_pv);
            dayList = new ArrayList<>();
            // Today is offered only while today's first slot, starting at the current hour rounded
            // down to even, begins before the user's wayouttime_zc. Otherwise "明天" becomes item 0 of the wheel.
            if((hour/2)*2 < ConstValues.LoginUser().getWayouttime_zc()){
                dayList.add(new WheelGroup("今日", null));
                selectDay = "今日";
            }else{
                selectDay = "明天";
            }
            dayList.add(new WheelGroup("明天", null));
            day_pv.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheelView, int i, int i1) {
                    // 切换日期后重新生成可选时段
                    selectDayIndex = wheelView.getCurrentItem();
                    selectDay = dayList.get(selectDayIndex).getItem();
                    // selectHour is cleared here, and updateHour then sets it to the first or
                    // restored slot of the new day's list.
                    selectHour = "";
                    updateHour();
                }
            });
            day_pv.addScrollingListener(new OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(WheelView wheel) {
                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    // After scrolling stops, the centred day's text is enlarged and the other
                    // labels are shrunk.
                    String currentText = (String) myDayAdapter.getItemText(wheel.getCurrentItem());
                    setTextViewSize(currentText, myDayAdapter);
                }
            });
            // With no saved date the wheel starts on item 0, which is 今日 if today is still offered
            // and 明天 otherwise; selectDay was already set to match that item above.
            if(TextUtils.isEmpty(fetch_date)) {
                myDayAdapter = new CalendarTextAdapter(mContext, dayList, 0, maxTextSize, minTextSize);
                day_pv.setVisibleItems(5);
                day_pv.setViewAdapter(myDayAdapter);
                day_pv.setCurrentItem(0);
            }else{
                if(DateUtils.isDate3Bigger(fetch_date)){
                    myDayAdapter = new CalendarTextAdapter(mContext, dayList, 0, maxTextSize, minTextSize);
                    day_pv.setVisibleItems(5);
                    day_pv.setViewAdapter(myDayAdapter);
                    day_pv.setCurrentItem(0);
                }else {
                    // When isDate3Bigger returns false the wheel starts on item 1 and selectDay is
                    // forced to 明天, so the label matches the wheel before updateHour runs.
                    myDayAdapter = new CalendarTextAdapter(mContext, dayList, 1, maxTextSize, minTextSize);
                    day_pv.setVisibleItems(5);
                    day_pv.setViewAdapter(myDayAdapter);
                    day_pv.setCurrentItem(1);
                    selectDay = "明天";
                }
            }
            // Runs only after selectDay is final, so the slot list matches the day shown.
            updateHour();
            // MATCH_PARENT on both sides lets the window cover the screen so its tinted background
            // acts as an overlay, and the last argument makes the window focusable.
            mPw = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            this.mPw.setOutsideTouchable(true);//设置点击外部可以取消
            this.mPw.setTouchable(true);
            // A tap anywhere on the inflated root that the buttons do not consume closes the
            // popup.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPw.dismiss();
                }
            });
            // The ARGB value has partial alpha, so it gives a semi-transparent black backdrop.
            mPw.setBackgroundDrawable(new ColorDrawable(0x50000000));
            mPw.update();
            mPw.showAsDropDown(mView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPw;
    }

    String selectHour;
    /**
     * Rebuilds the slot list for selectDay: today starts at hour rounded down to even, every other
     * day starts at 8, and slots are added while their start is below wayouttime_zc. With hour 15
     * and wayouttime_zc 18, today gives 14:00~16:00 and 16:00~18:00, while tomorrow gives
     * 8:00~10:00 through 16:00~18:00.
     */
    private void updateHour() {
        // 小时
        int hourStart = 8;
        if (selectDay.equals("今日")) {
            hourStart = (hour/2)*2;
        } else {
            hourStart = 8;
        }
        hourList = new ArrayList<WheelGroup>();
        int j =0;
        // The bound is tested against the slot start only, so the last slot can end after
        // wayouttime_zc: with 17 the loop still adds 16:00~18:00.
        for (int i = hourStart; i < ConstValues.LoginUser().getWayouttime_zc(); i+=2) {
            // j records the index of the slot matching the saved fetch_period; if no slot matches
            // it stays 0 and the wheel starts at the first slot.
            if(!TextUtils.isEmpty(fetch_period)&&fetch_period.equals(i + ":00~" + (i + 2) + ":00")){
                j = hourList.size();
            }
            hourList.add(new WheelGroup(i + ":00~" + (i + 2) + ":00", null));
        }
        // At least one slot must exist here, because get on an empty hourList throws
        // IndexOutOfBoundsException, which happens when hourStart is already at or past
        // wayouttime_zc.
        if(TextUtils.isEmpty(fetch_period)) {
            myHourAdapter = new CalendarTextAdapter(mContext, hourList, 0, maxTextSize, minTextSize);
            hour_pv.setVisibleItems(5);
            hour_pv.setViewAdapter(myHourAdapter);
            hour_pv.setCurrentItem(0);
            selectHourIndex = 0;
            selectHour = hourList.get(selectHourIndex).getItem() + "";
        }else{
            myHourAdapter = new CalendarTextAdapter(mContext, hourList, j, maxTextSize, minTextSize);
            hour_pv.setVisibleItems(5);
            hour_pv.setViewAdapter(myHourAdapter);
            hour_pv.setCurrentItem(j);
            selectHourIndex = j;
            selectHour = hourList.get(selectHourIndex).getItem() + "";
        }
        hour_pv.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Keeps selectHour in step with the wheel, so the confirm handler sends the slot
                // under the centre line.
                selectHourIndex = wheel.getCurrentItem();
                selectHour = hourList.get(selectHourIndex).getItem();
            }
        });
        hour_pv.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) myHourAdapter.getItemText(wheel.getCurrentItem());
                setTextViewSize(currentText, myHourAdapter);
            }
        });
    }
    /**
     * Matches by text, so every adapter view whose text equals the current item gets the large
     * size and all other views get the small one.
     */
    public void setTextViewSize(String currentItemText, CalendarTextAdapter adapter) {
        String str;
        str = currentItemText;
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            if (str.equals(textvew.getText().toString())) {
                textvew.setTextSize(maxTextSize);
            } else {
                textvew.setTextSize(minTextSize);
            }
        }
    }

    /**
     * A CalendarTextAdapter.
     * 日期与时段滚轮的文本适配器
     */
    private class CalendarTextAdapter extends AbstractWheelTextAdapter {
        /**
         * Holds a reference to dayList or hourList as passed at construction; item count and text
         * are read from it on each call.
         */
        List<WheelGroup> list;
        /**
         * Passes the item_birth_year row layout, the starting index and both text sizes to the
         * base adapter, then points it at the tempValue TextView for item text.
         */
        protected CalendarTextAdapter(Context context, List<WheelGroup> list, int currentItem, int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, 0, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }
        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index).getItem();
        }
    }
}
