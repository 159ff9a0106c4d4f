/*
 * Builds and runs SQLite CREATE TABLE statements from DBField lists. CreateTable(fields, name)
 * puts fixed ID and GUID columns first and then turns each field type into a column type. The two
 * overloads taking a String and a SQLiteDatabase execute any statement and log failures, and the
 * *_Fields methods return fixed column lists; CreateTable_TableColAPP chains these for the
 * TableColAPP table.
 */
package com.qualaro.ksbapp.utils;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.qualaro.ksbapp.model.DBField;
import com.qualaro.ksbapp.utils.enums.TableType;

import java.util.ArrayList;

/**
 * 定义表工具类
 */
public class TableDeFine {

    //创建表
    public static boolean CreateTable(SQLiteDatabase mDB, String sql) {
        try {
            mDB.execSQL(sql);
            return true;
        } catch (SQLiteException ex) {
            Log.e("Table_Error", ex.getMessage());
            return false;
        }
    }

    //执行Sql语句，建表
    public static boolean CreateTable(String sql, SQLiteDatabase mDB) {
        // Same as the overload above, with its parameters swapped.
        try {
            mDB.execSQL(sql);
            return true;
        } catch (SQLiteException ex) {
            Log.e("Table_Error", ex.getMessage());
            return false;
        }
    }

    //获取建表字符串，已存在不创建
    public static String CreateTable(ArrayList<DBField> fields, String tableName) {
        // Each column is appended with a trailing comma, and the last one is cut off before the
        // closing parenthesis; e.g. one INT field OrderID on table T gives "create table if not
        // exists T(ID INTEGER PRIMARY KEY AUTOINCREMENT,GUID varchar(40),OrderID INTEGER)".
        StringBuffer sb = new StringBuffer();
        // With if not exists, calling again on an existing table does nothing, and columns added
        // to the list later are not applied to it.
        sb.append("create table if not exists " + tableName);
        sb.append("(");
        // ID and GUID come first in every table built here; SqliteDBAcces.Query copies these
        // columns into BID and GUID.
        sb.append("ID INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append("GUID varchar(40),");
        //获取传入参数的每个自定义字段
        for (DBField field : fields) {
            //自定义的字段
            switch (field.FieldType) {
                // TEXT becomes varchar(255) while MAXTEXT becomes TEXT; a type not listed adds no
                // column.
                case TEXT:
                    //Text类型
                    sb.append(field.Name + " varchar(255),");
                    break;
                case INT:
                    //Int类型
                    sb.append(field.Name + " INTEGER,");
                    break;
                case FLOAT:
                    sb.append(field.Name + " FLOAT,");
                    break;
                case BLOB:
                    sb.append(field.Name + " BLOB,");
                    break;
                case MAXTEXT:
                    sb.append(field.Name + " TEXT,");
                    break;
            }
        }
        //先去掉逗号
        return sb.toString().substring(0, sb.length() - 1) + ")";
    }

    //社区联动设置,Table 表字段
    public static ArrayList<DBField> TableAddressRegion_Fields() {
        // Seven columns, all TEXT.
        ArrayList<DBField> fields = new ArrayList<>();
        //六大字段
        fields.add(new DBField("SeqOrder",TableType.TEXT));
        fields.add(new DBField("PID",TableType.TEXT));
        fields.add(new DBField("RID",TableType.TEXT));
        fields.add(new DBField("RN",TableType.TEXT));
        fields.add(new DBField("RP",TableType.TEXT));
        fields.add(new DBField("PN",TableType.TEXT));

        fields.add(new DBField("choiceType",TableType.TEXT));   //选择类型

        return fields;
    }

    //ColAPP 列字段
    public static ArrayList<DBField> TableColAPP_Fields()
    {
        ArrayList<DBField> field=new ArrayList<DBField>();
        field.add(new DBField("ColName",TableType.TEXT));
        field.add(new DBField("ColCaption",TableType.TEXT));
        field.add(new DBField("AllowSummary",TableType.TEXT));
        field.add(new DBField("ColFormat",TableType.TEXT));
        field.add(new DBField("ColColor",TableType.TEXT));
        field.add(new DBField("OrderID",TableType.INT));
        field.add(new DBField("LastUpdate",TableType.TEXT));
        field.add(new DBField("FromProc",TableType.TEXT));
        field.add(new DBField("ShowType",TableType.INT));
        return field;
    }

    //创建ColAPP数据库表
    public static boolean CreateTable_TableColAPP(SQLiteDatabase mDB) {
        // The result is only whether execSQL threw.
        if (!CreateTable(CreateTable(TableColAPP_Fields(),"TableColAPP"), mDB)) {
            return false;
        }
        return true;
    }

}
