/*
 * Shows a bottom-anchored dialog where the user picks a two-hour delivery slot from tabbed lists,
 * then reports the chosen date and slot through AppointmentInterface and closes. The constructor
 * fills the fixed tab labels and sets the layout, then InitUI builds the tabs; getTimes runs first
 * inside InitUI so the three slot lists exist before any page is built. The current hour, compared
 * with the logged-in user's getWayouttime(), decides whether three tabs or two appear, and the
 * pager adapter maps each page index to one slot list by that tab count. TimeAdapter renders one
 * slot per row with alternating backgrounds.
 */
package com.qualaro.ksbapp.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaro.ksbapp.R;
import com.qualaro.ksbapp.utils.ConstValues;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 预约时间
 */
public class AppointmentTimeBottomDialog extends Dialog {

    private Context mContext;
    private ViewPager viewpager;
    private android.support.design.widget.TabLayout mytab;
    /**
     * Labels of the tabs actually shown, copied from title1 or title2 in InitUI; the pager titles
     * and the click handler both read it by page index.
     */
    private List<String> title = new ArrayList<>();
    private List<String> title1 = new ArrayList<>();
    private List<String> title2 = new ArrayList<>();

    /**
     * One ListView per tab, in the same order as title; its size of 3 or 2 is what instantiateItem
     * uses to pick the slot lists.
     */
    private List<ListView> mData = new ArrayList<>();

    /**
     * Same-day slots from near the current hour up to getWayouttime(); left empty when the current
     * hour is already at or past that cutoff.
     */
    private List<String> timeList1 = new ArrayList<>();
    /**
     * Slots starting 08:00 through 16:00, filtered by the current hour; shown on the 今装明送 tab.
     */
    private List<String> timeList2 = new ArrayList<>();
    /**
     * Every slot from 08:00 up to the cutoff with no hour filter; shown on the 明天 tab.
     */
    private List<String> timeList3 = new ArrayList<>();

    private String twoTime = "";

    private AppointmentInterface appointmentInterface;


    public AppointmentTimeBottomDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public AppointmentTimeBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;

        title1.add("今天");
        title1.add("今装明送");
        title1.add("明天");

        title2.add("今装明送");
        title2.add("明天");

        // The layout must be set before InitUI, since InitUI looks up views by id.
        setContentView(R.layout.dialog_appointment_time);
        InitUI();

    }

    public AppointmentTimeBottomDialog(Context context, AppointmentInterface appointmentInterface) {
        this(context, R.style.ActionSheetDialogStyle);
        // Set after InitUI has run; this works because the click handler reads the field only when
        // a row is tapped.
        this.appointmentInterface = appointmentInterface;
    }

    private void InitUI() {
        setCanceledOnTouchOutside(true);
        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.getWindow().setWindowAnimations(R.style.PopupAnimation);

        getTimes();

        findViewById(R.id.ivDismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mytab = (android.support.design.widget.TabLayout) findViewById(R.id.mytab);


        // Example: with a cutoff of 18, at 17:xx h is 17, so the three labels of title1 are used;
        // from 18:00 on only the two labels of title2 appear and the same-day tab is dropped.
        final int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        title.clear();
        int hours = ConstValues.LoginUser().getWayouttime();
        if (h < hours) {
            //可配送两天
            title.addAll(title1);
            for (int i = 0; i < title.size(); i++) {
                mytab.addTab(mytab.newTab().setText(title.get(i)));
            }
            mData.clear();
            for (int i = 0; i < title.size(); i++) {
                ListView listView = new ListView(mContext);
                listView.setDivider(null);
                mData.add(listView);
            }
        } else {
            title.addAll(title2);
            for (int i = 0; i < title.size(); i++) {
                mytab.addTab(mytab.newTab().setText(title.get(i)));
            }
            mData.clear();
            for (int i = 0; i < title.size(); i++) {
                ListView listView = new ListView(mContext);
                listView.setDivider(null);
                mData.add(listView);
            }
        }
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(mData.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final ListView listview = mData.get(position);

                final List<String> timeList = new ArrayList<>();
                // Three pages map 0, 1, 2 to timeList1, 2, 3; with two pages the same-day list is
                // skipped, so 0 shows timeList2 and 1 shows timeList3, matching the labels in
                // title2.
                if (mData.size() == 3) {
                    switch (position) {
                        case 0:
                            timeList.addAll(timeList1);
                            break;
                        case 1:
                            timeList.addAll(timeList2);
                            break;
                        case 2:
                            timeList.addAll(timeList3);
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            timeList.addAll(timeList2);
                            break;
                        case 1:
                            timeList.addAll(timeList3);
                            break;
                    }
                }
                // A new adapter and listener are attached each time a page is instantiated; the
                // ListView itself is reused from mData after destroyItem removed it from the
                // container.
                TimeAdapter timeAdapter = new TimeAdapter(mContext, timeList);
                listview.setAdapter(timeAdapter);

                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {

                        // Without a callback a tap only closes the dialog.
                        if (appointmentInterface != null) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd");
                            SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                            Calendar calendar = Calendar.getInstance();

                            String time = timeList.get(position2);

                            // position is the page, position2 the row. For 今装明送 the slot gets a
                            // prefix with today's day of month, e.g. 【05号装】, and the reported date
                            // moves to tomorrow; for 明天 only the date moves; for 今天 both stay as
                            // today.
                            if (title.get(position).equals("今装明送")) {
                                time = "【" + dateFormat.format(calendar.getTime()) + "号装】" + timeList.get(position2);
                                calendar.add(Calendar.DAY_OF_MONTH, 1);
                            } else if (title.get(position).equals("明天")) {
                                calendar.add(Calendar.DAY_OF_MONTH, 1);
                                time = timeList.get(position2);
                            }

                            // The first argument is the yyyy-MM-dd date, the second the slot text,
                            // possibly with the prefix.
                            appointmentInterface.appointment(dateFormat1.format(calendar.getTime()), time);
                        }
                        dismiss();
                    }
                });

                container.addView(listview);


                return listview;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return title.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // getPageTitle supplies the tab labels once the TabLayout is bound to the pager.
        mytab.setupWithViewPager(viewpager);


    }

    /**
     * Rebuilds the three slot lists from the current hour. Each slot is two hours starting at an
     * even hour from 8, labelled 上午 before noon and 下午 on a 12-hour clock from noon, with hours
     * zero-padded to two digits.
     */
    private void getTimes() {

        Calendar calendar = Calendar.getInstance();

        timeList1.clear();
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        if (h < ConstValues.LoginUser().getWayouttime()) {
            // A slot is kept if it starts no earlier than one hour before now. Example: at h=10
            // with cutoff 18, i=8 fails (8<9) and i=10, 12, 14, 16 give 上午10:00-12:00,
            // 下午12:00-02:00, 下午02:00-04:00, 下午04:00-06:00.
            for (int i = 8; i < ConstValues.LoginUser().getWayouttime(); i += 2) {
                if (i >= h - 1) {
                    if (i < 12) {
                        timeList1.add("上午" + (i < 10 ? "0" + i : i) + ":00-" + ((i + 2) < 10 ? "0" + (i + 2) : (i + 2)) + ":00");
                    } else {
                        // Noon is handled apart so the start prints 12 rather than 00 while the
                        // end prints 02.
                        if (i == 12) {
                            timeList1.add("下午" + (i < 10 ? "0" + i : i) + ":00-" + ((i - 12 + 2) < 10 ? "0" + (i - 12 + 2) : (i - 12 + 2)) + ":00");
                        } else {
                            timeList1.add("下午" + ((i - 12) < 10 ? "0" + (i - 12) : (i - 12)) + ":00-" + ((i - 12 + 2) < 10 ? "0" + (i - 12 + 2) : (i - 12 + 2)) + ":00");
                        }
                    }
                }
            }
        }

        timeList2.clear();
        // The upper bound is a fixed 18 rather than the cutoff. Example: at h=13 only the 12, 14
        // and 16 slots remain; from h=18 on the list is empty.
        for (int i = 8; i < 18; i += 2) {
            if (i >= h - 1) {
                if (i < 12) {
                    timeList2.add("上午" + (i < 10 ? "0" + i : i) + ":00-" + ((i + 2) < 10 ? "0" + (i + 2) : (i + 2)) + ":00");
                } else {
                    if (i == 12) {
                        timeList2.add("下午" + (i < 10 ? "0" + i : i) + ":00-" + ((i - 12 + 2) < 10 ? "0" + (i - 12 + 2) : (i - 12 + 2)) + ":00");
                    } else {
                        timeList2.add("下午" + ((i - 12) < 10 ? "0" + (i - 12) : (i - 12)) + ":00-" + ((i - 12 + 2) < 10 ? "0" + (i - 12 + 2) : (i - 12 + 2)) + ":00");
                    }
                }
            }
        }

        timeList3.clear();
        // No hour filter here; with a cutoff of 8 or less the loop never runs and the list stays
        // empty.
        for (int i = 8; i < ConstValues.LoginUser().getWayouttime(); i += 2) {
            if (i < 12) {
                timeList3.add("上午" + (i < 10 ? "0" + i : i) + ":00-" + ((i + 2) < 10 ? "0" + (i + 2) : (i + 2)) + ":00");
            } else {
                if (i == 12) {
                    timeList3.add("下午" + (i < 10 ? "0" + i : i) + ":00-" + ((i - 12 + 2) < 10 ? "0" + (i - 12 + 2) : (i - 12 + 2)) + ":00");
                } else {
                    timeList3.add("下午" + ((i - 12) < 10 ? "0" + (i - 12) : (i - 12)) + ":00-" + ((i - 12 + 2) < 10 ? "0" + (i - 12 + 2) : (i - 12 + 2)) + ":00");
                }
            }
        }


    }

    /**
     * Receives the chosen date and slot text when the user taps a row.
     */
    public interface AppointmentInterface {
        void appointment(String str, String time);
    }

    /**
     * Row adapter over a list of slot strings; the list is held by reference, and instantiateItem
     * passes each page a freshly built one.
     */
    public class TimeAdapter extends BaseAdapter {
        private final Context mContext;
        private final List<String> timeList;

        public TimeAdapter(Context mContext, List<String> mData) {
            this.mContext = mContext;
            this.timeList = mData;
        }

        @Override
        public int getCount() {
            return timeList.size();
        }

        @Override
        public Object getItem(int position) {
            return timeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The tag on a recycled row holds its VireHold, so the text view is looked up only
            // when a row is first inflated.
            VireHold vireHold;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_appointment_time, null);
                vireHold = new VireHold();
                vireHold.tv = (TextView) convertView.findViewById(R.id.tvTime);
                convertView.setTag(vireHold);
            } else {
                vireHold = (VireHold) convertView.getTag();
            }

            // Even rows get the timebg colour and odd rows white, giving a striped list; both
            // branches set a colour so a recycled row never keeps its old one.
            if (position % 2 == 0) {
                vireHold.tv.setBackgroundColor(mContext.getResources().getColor(R.color.timebg));
            } else {
                vireHold.tv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

            vireHold.tv.setText(timeList.get(position));

            return convertView;
        }

        public class VireHold {
            TextView tv;
        }
    }
}
