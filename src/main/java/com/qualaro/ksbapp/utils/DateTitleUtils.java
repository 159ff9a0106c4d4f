/*
 * Builds Chinese month and year labels from the device clock and converts month labels back to
 * two-digit numbers. getMonth yields the current month followed by the eleven before it, and
 * setTabLayout adds one tab per label in that order. getYear lists the current year and the five
 * before it. Both getDateMap variants map a label such as "三月" to "03", so a selected label can be
 * turned back into digits and combined with the yyyy-MM text of getYearMonth.
 */
package com.qualaro.ksbapp.utils;

import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 月份动态生成
 * 当前月份到上一年当前月份
 * 如：2018-03 --- 2017-04
 * MM=cmonthArray={3,2,1,12,11,10,9,8,7,6,5,4}
 *
 */

public class DateTitleUtils {

    //逆序获取12个月
    public static String[] getMonth(){

        String[] cmonthArray = new String[12];//存放12个月的数组字符串
        Date time = new Date();//获取当前时间
        Log.i("md", "时间time为： " + time.toLocaleString());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM");
        String date = simpleDateFormat.format(time);

        Log.i("md", "月份： " + date);
        // Index i holds the name of month i+1, so a zero-based month index selects its label
        // directly.
        List<String> monthlist = new ArrayList<String>();
        monthlist.add("一月");
        monthlist.add("二月");
        monthlist.add("三月");
        monthlist.add("四月");
        monthlist.add("五月");
        monthlist.add("六月");
        monthlist.add("七月");
        monthlist.add("八月");
        monthlist.add("九月");
        monthlist.add("十月");
        monthlist.add("十一月");
        monthlist.add("十二月");

        // cdate starts as the current month number, 1 to 12. Decrementing it before each lookup
        // turns it into the zero-based index of the current month first, then of each earlier
        // month.
        int cdate = Integer.parseInt(date);

        for (int i = 0; i < 12; i++) {
            cdate -= 1;
            // cdate runs from month-1 down to month-12, so it goes negative past January, and
            // adding 12 wraps it back to December. Example for March: cdate 2, 1, 0 gives 三月, 二月,
            // 一月; then -1 gives index 11, 十二月; the last value, -9, gives index 3, 四月.
            if (cdate < 0) {
                cmonthArray[i] = monthlist.get(cdate+12);
            } else {
                cmonthArray[i] = monthlist.get(cdate);
            }
        }

        return cmonthArray;

    }

    /**
     * 获取月份设置TabLayoue的item
     * @param tabLayout
     */
    public  static  void  setTabLayout(TabLayout tabLayout){

        String[] cmonthArray = getMonth();//存放12个月的数组字符串

        //逆序设置tablayout的标题
        if(cmonthArray.length==12){
            for (int i = 0; i <cmonthArray.length; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(cmonthArray[i]));
            }
        }

    }


    //获取当前年已经往前五年
    public static List<String> getYear(){

        List<String> yearlist = new ArrayList<String>();//存放当前年和之前的五年

        Date time = new Date();//获取当前时间
        Log.i("md", "时间time为： " + time.toLocaleString());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        String date = simpleDateFormat.format(time);

        Log.i("md", "年份： " + date);
        int cdate = Integer.parseInt(date);

        // A year Y yields the strings Y, Y-1 … Y-5, newest first. The list stays empty if the
        // parsed year is not above 6.
        if (cdate != 0 && cdate>6)
        {   //直接展示当前年和之前的五年
            for (int i = 0; i < 6; i++) {
                yearlist.add(""+(cdate - i));
            }

        }
        return yearlist;

    }


    /**
     * 获取中文月份与数字月份之间map
     * @return
     */
    public static Map<String,String> getDateMap(){

        Map<String,String> postMap = new HashMap<String,String>();
        postMap.put("一月","01");
        postMap.put("二月","02");
        postMap.put("三月","03");
        postMap.put("四月","04");
        postMap.put("五月","05");
        postMap.put("六月","06");
        postMap.put("七月","07");
        postMap.put("八月","08");
        postMap.put("九月","09");
        postMap.put("十月","10");
        postMap.put("十一月","11");
        postMap.put("十二月","12");

        return  postMap;

    }


    /**
     * 获取中文月份与数字月份转换
     * @return
     */
    public static String getDateMap(String month){

        Map<String,String> postMap = new HashMap<String,String>();
        postMap.put("一月","01");
        postMap.put("二月","02");
        postMap.put("三月","03");
        postMap.put("四月","04");
        postMap.put("五月","05");
        postMap.put("六月","06");
        postMap.put("七月","07");
        postMap.put("八月","08");
        postMap.put("九月","09");
        postMap.put("十月","10");
        postMap.put("十一月","11");
        postMap.put("十二月","12");
        String datemonth="";

        // Empty or null input yields "", and a label missing from the map yields null from
        // HashMap.get.
        if (!TextUtils.isEmpty(month)){

            datemonth=postMap.get(month);
        }

        return datemonth;

    }


    /**
     * 获取系统当前年月
     * @return
     */
    public static String getYearMonth(){

        Date time = new Date();//获取当前时间
        Log.i("md", "时间time为： " + time.toLocaleString());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        return sdf.format(time);

    }



}
