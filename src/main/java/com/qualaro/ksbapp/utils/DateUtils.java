/*
 * Static helpers that format, parse and compare date-time strings against the device clock, plus
 * maps from status codes to Chinese labels. Each method builds its own SimpleDateFormat. Methods
 * either format the current time, or parse strings with one fixed pattern and compare their
 * millisecond values. Day counts divide a millisecond difference by 86,400,000, truncating toward
 * zero. A failed parse is handled per method: the input is returned unchanged, a default such as
 * "1", -1, "0" or false is returned, or only the stack trace is printed. getScanDate writes the
 * same dd HH:mm pattern that isDateOneBigger and isDate2Bigger parse.
 */
package com.qualaro.ksbapp.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class DateUtils {
    /**
     * Millisecond durations used by getTimeFormatText. A month is taken as 31 days and a year as
     * 12 such months (372 days), so those labels are approximate.
     */
    private static final long minute = 1000 * 60; // 1分钟
    private static final long hour = minute * 60; // 1小时
    private static final long day = hour * 24; // 1天
    private static final long month = day * 31; // 月
    private static final long year = month * 12; // 年

    public static final String DateFormat = "yyyy-MM-dd HH:mm";
    // 日期格式
    public static final String DateFormat1 = "yyyy-MM-dd";
    // 日期格式2
    public static final String DateFormat2 = "MM-dd HH:mm";
    // 日期格式3
    public static final String DateFormat3 = "MM-dd";
    // 日期格式4
    public static final String DateFormat4 = "yyyy-MM-dd HH:mm:ss";
    // 时间日期格式5
    public static final String DateFormat5 = "dd HH:mm";

    public static Bitmap userbm;


    public static String ToDateString(String val, String format) {
        return ToDateString(val, '/', format);
    }

    /**
     * The split character is replaced with '-' before parsing with yyyy-MM-dd HH:mm, so input such
     * as yyyy/MM/dd HH:mm is accepted. If parsing fails, the original string is returned
     * unformatted.
     */
    public static String ToDateString(String val, char split, String format) {
        SimpleDateFormat sdf1;
        Date date;
        try {
            sdf1 = new SimpleDateFormat(DateUtils.DateFormat,
                    Locale.getDefault());
            date = sdf1.parse(val.replace(split, '-'));
        } catch (Exception ex) {
            ex.printStackTrace();
            return val;
        }

        SimpleDateFormat sdf2 = new SimpleDateFormat(format, Locale.getDefault());
        return sdf2.format(date);
    }

    public static String ToDateString(Date date, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format,
                    Locale.getDefault());
            return sdf.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
            // If formatting throws, the Date's own toString text is returned instead.
            return date.toString();
        }
    }

    public static String DateTimeNow() {
        return DateTimeNow("yyyy-MM-dd HH:mm:ss");
    }

    public static String DateTimeNow(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * 按指定格式得到当前时间
     *
     * @return
     */
    public static String getDateTimeNow(String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }


    /**
     * 得到当前时间 加2小时
     * @return
     */
    public static String getTime2hour(String pattern){

        long timevalue=System.currentTimeMillis()+2*60*60*1000;

        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date curDate = new Date(timevalue);// 后2小时
        return formatter.format(curDate);

    }



    public static String getOldDate(int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("dd/MM");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        // Calendar is lenient by default, so a day outside the current month rolls into the
        // neighbouring month. For example, -3 from the 2nd lands three days earlier in the
        // previous month. The result keeps only day and month (dd/MM).
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dft.format(endDate);
    }

    /**
     * 传入的时间距离今天多少天 返回字符串
     *
     * @param time
     * @return
     */
    public static String getkcts(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dd = simpleDateFormat.format(new Date());
        long l = 0L;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ParsePosition pos = new ParsePosition(0);
            ParsePosition pos1 = new ParsePosition(0);
            // parse with a ParsePosition returns null instead of throwing. An unparseable time
            // therefore makes getTime throw, which is caught, leaving l at 0 and the result "0".
            Date dt1 = df.parse(dd, pos);
            Date dt2 = df.parse(time, pos1);
            System.out.println("dt1=" + dt1);
            System.out.println("dt2=" + dt2);
            l = dt1.getTime() - dt2.getTime();
            System.out.println("Hello World!=" + l);
        } catch (Exception e) {
            System.out.println("exception" + e.toString());
        }
        System.out.println("String.valueOf(l)" + String.valueOf(l));
        // Integer division truncates toward zero: a time 36 hours ago gives "1", and a time 36
        // hours ahead gives "-1".
        return String.valueOf(l / 86400000);
    }




    /**
     * 筛选条件状态判断逻辑
     *
     * @param status
     * @return
     */
    public static String Int2State(String status) {
        // Codes not listed here, such as "8", are returned unchanged.
        if (status.equals("0")) {// status==0说明是新单
            status = "新";
        } else if (status.equals("1")) {// 其他状态如下
            status = "已发车";
        } else if (status.equals("2")) {
            status = "已到达";
        } else if (status.equals("3")) {
            status = "又发车";
        } else if (status.equals("4")) {
            status = "又到达";
        } else if (status.equals("5")) {
            status = "已自提";
        } else if (status.equals("6")) {
            status = "已送货";
        } else if (status.equals("7")) {
            status = "转二级";
        } else if (status.equals("10")) {
            status = "已中转";
        } else if (status.equals("100")) {
            status = "已作废";
        } else if (status.equals("11")) {
            status = "退货";
        }
        return status;
    }


    /**
     * 获取时效天数
     *
     * @return
     */
    public static String getNotShippedDay(String start, String now) {
        // "1" is kept if either string fails to parse.
        String days = String.valueOf(1);
        try {
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date d1 = sdf.parse(start);
            Date d2 = sdf.parse(now);
            long diff = d2.getTime() - d1.getTime();
            // Both values fall at midnight, so the quotient is the number of calendar days from
            // start to now. It is negative when start is later.
            long days_a = diff / (1000 * 60 * 60 * 24);
            days = String.valueOf(days_a);

        } catch (Exception e) {

        }
        return days;

    }


    /**
     * 传入的时间距离今天多少天 返回天数 天数
     *
     * @param time
     * @return
     */
    public static int PayDay(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dd = simpleDateFormat.format(new Date());
        long l = 0L;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ParsePosition pos = new ParsePosition(0);
            ParsePosition pos1 = new ParsePosition(0);
            Date dt1 = df.parse(dd, pos);
            Date dt2 = df.parse(time, pos1);
            System.out.println("dt1=" + dt1);
            System.out.println("dt2=" + dt2);
            // The sign is reversed from getkcts: a future time yields a positive number of whole
            // days remaining. Parse failures reach the catch and return -1.
            l = dt2.getTime() - dt1.getTime();
            System.out.println("Hello World!=" + l);
            return Integer.parseInt(String.valueOf(l / 86400000));
        } catch (Exception e) {
            System.out.println("exception" + e.toString());
        }
        System.out.println("String.valueOf(l)" + String.valueOf(l));
        return -1;
    }



    /**
     * 判断时间1是否比时间2大
     *
     * @param DATE1
     * @param DATE2
     * @return
     */
    public static boolean isDateOneBigger(String DATE1, String DATE2) {

        // The dd HH:mm pattern carries no month or year, so only day of month and time of day are
        // compared. For example, "05 09:00" is later than "04 23:59".
        SimpleDateFormat sdf = new SimpleDateFormat(DateFormat5);

        Date dt1 = null;

        Date dt2 = null;

        try {

            dt1 = sdf.parse(DATE1);

            dt2 = sdf.parse(DATE2);

        } catch (ParseException e) {

            e.printStackTrace();
        }

        // True only when DATE1 is strictly later; equal times return false.
        if (dt1.getTime() > dt2.getTime()) {

            return true;

        } else if (dt1.getTime() <= dt2.getTime()) {
            return false;

        } else {

            return false;

        }

    }


    /**
     * 判断时间1是否不晚于时间2
     *
     * @param DATE1
     * @param DATE2
     * @return
     */
    public static boolean isDate2Bigger(String DATE1, String DATE2) {

        SimpleDateFormat sdf = new SimpleDateFormat(DateFormat5);

        Date dt1 = null;

        Date dt2 = null;

        try {

            dt1 = sdf.parse(DATE1);

            dt2 = sdf.parse(DATE2);

        } catch (ParseException e) {

            e.printStackTrace();

        }



        // True when DATE1 is not later than DATE2, including equal times.
        if (dt1.getTime() <= dt2.getTime()&&dt1.getTime() <= dt2.getTime()) {

            return true;

        } else {

            return false;

        }

    }


    /**
     * 判断请求时间是否不晚于今天
     *
     * @param DATE 请求时间
     * @return
     */
    public static boolean isDate3Bigger(String DATE) {

        if(TextUtils.isEmpty(DATE)){
            return false;
        }

        // Today is formatted and re-parsed with the same pattern as DATE, so both values fall at
        // midnight and only calendar days are compared. A request dated today returns true.
        String DATE2=getDateTimeNow("yyyy-MM-dd");

        Date dt1 = null;

        Date dt2 = null;


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");


        try {

            dt1 = sdf.parse(DATE);

            dt2 = sdf.parse(DATE2);

        } catch (ParseException e) {

            e.printStackTrace();
            return false;

        }



        if (dt1.getTime() <= dt2.getTime()&&dt1.getTime() <= dt2.getTime()) {

            return true;

        } else {

            return false;

        }

    }




    /**
     * 得到当前时间，格式为 dd HH:mm
     *
     * @return
     */
    public static String getScanDate() {
        DateFormat sdf = new SimpleDateFormat("dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return sdf.format(curDate);
    }


    public static String KKHKState(String status) {
        // A String switch throws NullPointerException on null; unknown codes are returned
        // unchanged.
        switch (status) {
            case "3":
                return "取消";
            case "2":
                return "超期";
            case "100":
                return "挂失";
            case "0":
                return "正常";
            case "4":
                return "已转账";
            default:
                return status;
        }
    }

    public static String getTimeFormatText(String date) {
        if (TextUtils.isEmpty(date))
            return date;
        long diff = 0;
        Date d = null;
        try {
            d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A null or unparseable date returns the input text unchanged.
        if (d == null) return date;
        long currentTime = new Date().getTime();
        diff = currentTime - d.getTime();
        long r = 0;
        // Thresholds are checked from largest to smallest with integer division, so the first unit
        // exceeded wins. For example, 90 minutes ago gives 5,400,000 / 3,600,000 = 1, "1个小时前".
        if (diff > year) {
            r = (diff / year);
            return r + "年前";
        }
        if (diff > month) {
            r = (diff / month);
            return r + "个月前";
        }
        if (diff > day) {
            r = (diff / day);
            return r + "天前";
        }
        if (diff > hour) {
            r = (diff / hour);
            return r + "个小时前";
        }
        if (diff > minute) {
            r = (diff / minute);
            return r + "分钟前";
        }
        // Differences of one minute or less fall through to "刚刚", as do future times, whose
        // difference is negative.
        return "刚刚";
    }
}
