/*
 * Manages the address-history SQLite table: a lazily created shared open helper, thin query and
 * exec wrappers, conversion of cursor rows into MailBook objects, and saving addresses. The save
 * methods build SQL text from values escaped by doubling single quotes and run it through
 * ConstValues.database, not through the helper held here. SaveAddress1 first asks isHaveAddr
 * whether the logged-in user already has a row with the same addr text, then updates that row or
 * inserts a new one. Both save methods print any exception and return false instead of throwing.
 */
package com.qualaro.ksbapp.utils.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qualaro.ksbapp.model.AddressInfo;
import com.qualaro.ksbapp.model.MailBook;
import com.qualaro.ksbapp.utils.ConstValues;

import java.util.ArrayList;

/**
 * @Description: 数据库管理类
 */
public class DbManger {
    /**
     * Created on the first getIntance call and reused afterwards, so a Context passed on later
     * calls is ignored.
     */
    private static MySqliteHelper helper;


    public static MySqliteHelper getIntance(Context context) {
        if (helper == null)

            helper = new MySqliteHelper(context);
        return helper;
    }

    /**
     * @param db
     * @param sql
     * @param args
     * @return 游标
     * @Description: 查询sql
     */
    public static Cursor selectSQL(SQLiteDatabase db, String sql, String[] args) {
        // Returns null for a null database, so callers must check the result before reading rows.
        if (db != null) {
            return db.rawQuery(sql, args);
        } else {
            return null;
        }
    }

    /**
     * The table name is concatenated into the statement as given. Failures such as an already
     * existing table are printed and swallowed.
     */
    public static void onCreate(SQLiteDatabase db, String tableName) {
        try {
            db.execSQL("create table " + tableName + "(id Integer primary key ,userid varchar(50),lng varchar(50),lat varchar(50),prov varchar(50),city varchar(50),county varchar(50),street varchar(50),houseNum varchar(50),addr varchar(50))");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param db    数据库对象
     * @param sql   sql语句
     * @return void     返回类型
     * @Description: 非查询sql
     */
    public static void execSQL(SQLiteDatabase db, String sql) {
        // A null database or a null or empty statement is skipped silently.
        if (db != null && sql != null && !"".equals(sql))
            db.execSQL(sql);

    }

    /**
     * The cursor must expose every listed column, houseNum included. id and userid are read but
     * never stored on the MailBook. The cursor is left open for the caller to close.
     */
    public static ArrayList<MailBook> cursorToList(Cursor cursor) {
        ArrayList<MailBook> mailBooks = new ArrayList<>();

        // moveToNext starts before the first row, so every row is visited; an empty cursor yields
        // an empty list.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String userid = cursor.getString(cursor.getColumnIndex("userid"));
            String lng = cursor.getString(cursor.getColumnIndex("lng"));
            String lat = cursor.getString(cursor.getColumnIndex("lat"));
            String prov = cursor.getString(cursor.getColumnIndex("prov"));
            String city = cursor.getString(cursor.getColumnIndex("city"));
            String county = cursor.getString(cursor.getColumnIndex("county"));
            String street = cursor.getString(cursor.getColumnIndex("street"));
            String houseNum = cursor.getString(cursor.getColumnIndex("houseNum"));
            String addr = cursor.getString(cursor.getColumnIndex("addr"));
            MailBook book = new MailBook();
            book.setProv(prov);
            book.setCity(city);
            book.setCounty(county);
            book.setStreet(street);
            book.setAddr(addr);
            book.setLat(lat);
            book.setLng(lng);
            book.setBuilding_number(houseNum);
            mailBooks.add(book);
        }

        return mailBooks;
    }

    // 转义单引号，使值可安全放入 SQL 字符串字面量
    private static String escapeSql(Object value) {
        // For example, O'Brien becomes O''Brien. A null value becomes the text null via
        // String.valueOf.
        return String.valueOf(value).replace("'", "''");
    }

    public static boolean SaveAddress(MailBook book) {
        boolean isSucc = false;
        try {
            ConstValues.getInstance();
            // houseNum is not written here, and id is left for SQLite to assign.
            ConstValues.database.getDatabase().execSQL(String.format("INSERT INTO %s (userid,lng,lat,prov,city,county,street,addr) VALUES ('%s','%s','%s','%s','%s','%s','%s','%s')", "History_Data", escapeSql(ConstValues.LoginUser().getGid()), escapeSql(book.getLng()), escapeSql(book.getLat()), escapeSql(book.getProv()), escapeSql(book.getCity()), escapeSql(book.getCounty()), escapeSql(book.getStreet()), escapeSql(book.getAddr())));
            isSucc = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSucc;
    }


    /**
     * If LoginUser() is null or any statement fails, the exception is caught and false is
     * returned.
     */
    public static boolean SaveAddress1(AddressInfo bookAddr) {
        boolean isSucc = false;
        try {
            String userid = ConstValues.LoginUser().getGid();
            // A match means the same userid and the exact same addr text.
            boolean isHave = isHaveAddr(bookAddr);
            if (isHave) {
                // Only lat, lng and houseNum change; prov, city, county and street keep their
                // stored values.
                String s = "UPDATE   History_Data SET lat ='" + escapeSql(bookAddr.getLatitude()) + "' ,lng = '" + escapeSql(bookAddr.getLongitude()) + "', houseNum = '" + escapeSql(bookAddr.getHouseNum()) + "' where userid = '" + escapeSql(userid) + "' and addr = '" + escapeSql(bookAddr.getAddress()) + "'";
                ConstValues.getInstance();
                ConstValues.database.getDatabase().execSQL(s);
            } else {
                ConstValues.getInstance();
                // Appending "" turns the coordinate values into text before escaping. The column
                // list here puts lat before lng.
                ConstValues.database.getDatabase().execSQL(String.format("INSERT INTO %s (userid,lat,lng,prov,city,county,street,addr,houseNum) VALUES ('%s','%s','%s','%s','%s','%s','%s','%s','%s')", "History_Data", escapeSql(ConstValues.LoginUser().getGid()), escapeSql(bookAddr.getLatitude() + ""), escapeSql(bookAddr.getLongitude() + ""), escapeSql(bookAddr.getProvince()), escapeSql(bookAddr.getCity()), escapeSql(bookAddr.getArea()), escapeSql(bookAddr.getStreet()), escapeSql(bookAddr.getAddress()), escapeSql(bookAddr.getHouseNum())));
            }
            isSucc = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSucc;
    }

    private static boolean isHaveAddr(AddressInfo bookAddr) {
        String userid = ConstValues.LoginUser().getGid();
        ConstValues.getInstance();
        ArrayList<MailBook> addressInfoArrayList = ConstValues.database.Query("select * from History_Data where userid = '" + escapeSql(userid) + "' and addr = '" + escapeSql(bookAddr.getAddress()) + "'", MailBook.class);
        // Any matching row, even several duplicates, counts as present.
        if (addressInfoArrayList.size() == 0) {
            return false;
        } else {
            return true;
        }
    }
}
