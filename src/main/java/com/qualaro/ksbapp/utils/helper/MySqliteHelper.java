/*
 * Opens the app's SQLite file wtcp.db at version 1 and creates the History_Data table when the
 * file is first made. onUpgrade does nothing, so raising the version keeps the existing schema.
 */
package com.qualaro.ksbapp.utils.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySqliteHelper extends SQLiteOpenHelper {
    public MySqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    public MySqliteHelper(Context context) {

        // 数据库名称: wtcp.db 版本号: 1
        super(context, "wtcp.db", null, 1);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {

        // This column list has no houseNum, unlike the schema in DbManger.onCreate. id aliases the
        // rowid and is assigned automatically.
        db.execSQL("create table History_Data(id Integer primary key ,userid varchar(50),lng varchar(50),lat varchar(50),prov varchar(50),city varchar(50),county varchar(50),street varchar(50),addr varchar(50))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
