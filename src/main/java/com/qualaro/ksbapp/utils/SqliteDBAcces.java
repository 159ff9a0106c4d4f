/*
 * Wraps one open SQLiteDatabase and offers thin insert, query, delete, update and raw-SQL calls
 * that mostly turn failures into false or null and log the SQLite message. The generic Query
 * overload maps cursor rows onto BaseModel subclasses by reflection. It takes column definitions
 * from ConstValues by the model's TableName, falls back to the class's own declared fields, and
 * copies the ID and GUID columns into BID and GUID. Two static helpers remove a database file and
 * its -shm and -wal companions from disk without needing an instance.
 */
package com.qualaro.ksbapp.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.qualaro.ksbapp.model.BaseModel;
import com.qualaro.ksbapp.model.DBField;
import com.qualaro.ksbapp.utils.enums.TableType;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 单数据库操作类
 */
public class SqliteDBAcces {
    //数据库对象
    private SQLiteDatabase mDatabase;
    //数据库路径
    public String FilePath;
    public String FileName;

    /**
     * Every instance method later works on this stored object; the constructor reads its path at
     * once, so the argument must not be null.
     */
    public SqliteDBAcces(SQLiteDatabase mDatabase) {
        this.mDatabase = mDatabase;
        //从数据库路径上取数据库名称
        FilePath = mDatabase.getPath();
        // FileName keeps the text after the last slash, e.g. "/x/databases/ksb.db" gives "ksb.db";
        // a path with no slash gives lastIndexOf -1, so the whole path is kept.
        FileName = FilePath.substring(FilePath.lastIndexOf("/") + 1, FilePath.length());
    }

    //删除旧数据库
    public static boolean DeleteOldData(String filePath) {
        // Only the -shm and -wal companion files are removed; the database file at filePath itself
        // stays. A true result only means no exception was thrown.
        try {
            File file_shm = new File(filePath + "-shm");
            File file_wal = new File(filePath + "-wal");
            if (file_shm.exists()) {
                file_shm.delete();
            }
            if (file_wal.exists()) {
                file_wal.delete();
            }
            return true;

        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 返回数据库操作SQLiteDatabase对象.
     */
    public SQLiteDatabase getDatabase() {
        // This is the same object the wrapper uses, so closing it here makes the open checks in
        // the other methods fail, and they then return false or null.
        return mDatabase;
    }

    //执行插入操作
    public boolean Insert(String tableName, ContentValues contentValues) {
        if (mDatabase != null && mDatabase.isOpen()) {
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, so a
            // positive id counts as success.
            return mDatabase.insert(tableName, null, contentValues) > 0;
        }
        return false;
    }

    //执行查询
    public Cursor Query(String sql) {
        if (mDatabase != null && mDatabase.isOpen()) {
            try {
                // The caller owns the returned cursor and must close it. Null means the database
                // was closed or SQLite rejected the statement.
                return mDatabase.rawQuery(sql, null);
            } catch (SQLiteException ex) {
                Log.e("SQLITE ERROR", ex.getMessage());
                return null;
            }
        } else {
            return null;
        }
    }

    //执行查询
    public Cursor Query(String sql, String[] param) {

        if (mDatabase != null && mDatabase.isOpen()) {
            try {
                // Each ? placeholder in sql is bound, in order, to the matching element of param.
                return mDatabase.rawQuery(sql, param);
            } catch (SQLiteException ex) {
                Log.e("SQLITE ERROR", ex.getMessage());
                return null;
            }
        } else {
            return null;
        }
    }

    //执行查询
    public Cursor queryByWhere(String sql, String[] param) {
        if (mDatabase != null && mDatabase.isOpen()) {
            try {
                // Same body as Query(sql, param).
                return mDatabase.rawQuery(sql, param);
            } catch (SQLiteException ex) {
                Log.e("SQLITE ERROR", ex.getMessage());
                return null;
            }
        } else {
            return null;
        }
    }

    //执行删除
    public boolean Delete(String tableName, String whereClause, String[] whereArgs) {
        // There is no open check here, so a closed database throws instead of returning false;
        // false means no row matched the where clause.
        return mDatabase.delete(tableName, whereClause, whereArgs) > 0;
    }

    //执行插入更新
    public boolean Execute(String sql) {
        try {
            // execSQL runs one statement and returns no rows, so it suits CREATE, DROP, INSERT or
            // UPDATE text but not SELECT.
            mDatabase.execSQL(sql);
            return true;
        } catch (SQLException ex) {
            Log.e("SQLITE ERROR", ex.getMessage());
            return false;
        }
    }

    //执行替换
    public boolean replace(String table, String nullColumnHack, ContentValues values) {
        try {
            // replace removes any row that conflicts on a unique or primary key and inserts values
            // in its place.
            mDatabase.replace(table, nullColumnHack, values);
            return true;
        } catch (SQLException ex) {
            Log.e("SQLITE ERROR", ex.getMessage());
            return false;
        }
    }

    //修改2进制字段
    public boolean SetBinaryValue(String tableName, String fieldName, byte[] value, String where) {
        ContentValues cv = new ContentValues();
        // where is passed with no bound arguments, so any values in it must be written into the
        // SQL text; a null where updates every row in the table.
        cv.put(fieldName, value);
        return mDatabase.update(tableName, cv, where, null) > 0;
    }

    //更新2进制字段
    public boolean SetBinaryValues(String tableName, ContentValues values, String where) {
        // Same where rule as SetBinaryValue; values may hold several columns, not only blobs, and
        // true means at least one row changed.
        return mDatabase.update(tableName, values, where, null) > 0;
    }

    //关闭数据库
    public void close() {
        // Closing only when open makes repeated close calls harmless.
        if (mDatabase != null && mDatabase.isOpen()) {
            mDatabase.close();
            return;
        }
    }

    /**
     * 查询，并将结果装入对象
     *
     * @param sql       sql查询语句
     * @param classType 结果对象类型
     * @param <T>       基类
     * @return 结果对象list
     */
    public <T extends BaseModel> ArrayList<T> Query(String sql, Class<T> classType) {
        // An empty list, never null, is returned when the query fails, has no rows, or fails
        // before the first row is mapped.
        ArrayList<T> records = new ArrayList<T>();
        Cursor cursor = Query(sql);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                try {
                    //将游标转化为对象的过程
                    //排除BID及GUID字段

                    int tempBID = cursor.getColumnIndex("ID");

                    // getColumnIndex returns -1 for a missing column; the lowercase "id" is tried
                    // only when "ID" is absent.
                    int tempGUID = cursor.getColumnIndex("GUID");
                    if (tempBID == -1) {
                        tempBID = cursor.getColumnIndex("id");
                    }
                    // This instance is built only to read TableName, so classType needs an
                    // accessible no-argument constructor.
                    T model = classType.newInstance();
                    //获取该对象的字段集合
                    ArrayList<DBField> fields = ConstValues.getInstance().getFields(model.TableName);

                    //非获取的字段，通过对象手动获取
                    if (fields == null || fields.size() == 0) {
                        // Cached definitions win; a null or empty cache falls back to reflecting
                        // over the model class.
                        fields = getLocalFields(model);
                    }
                    //根据字段集合，获取实体对象的字段，给对象属性赋值
                    for (int i = 0; i < fields.size(); i++) {

                        // Column indices are resolved once and stored on each DBField object, so
                        // the row loop does no name lookups; -1 marks a field to skip.
                        DBField field = fields.get(i);
                        //先获取该字段的字段名称索引信息(Cursor游标)
                        field.FieldIndex = cursor.getColumnIndex(field.Name);

                        Field temField = null;
                        try {
                            // getDeclaredField sees only fields declared on classType itself, so a
                            // column whose field is inherited is skipped.
                            temField = classType.getDeclaredField(field.Name);
                        } catch (NoSuchFieldException ex) {
                            Log.e("Reocrd2Object_ERROR", ex.getMessage() + "字段错误:" + field.Name);
                            field.FieldIndex = -1;
                        }
                        if (temField == null) {
                            field.FieldIndex = -1;
                        }
                    }
                    // For example, with columns ID, GUID and Name and a TEXT field Name, each row
                    // gives a new model with BID, GUID and Name set; fields typed other than TEXT,
                    // INT or FLOAT, such as BLOB, keep their defaults.
                    while (cursor.moveToNext()) {
                        T itemModel = classType.newInstance();
                        if (tempBID != -1) {
                            itemModel.BID = cursor.getInt(tempBID);
                        }
                        if (tempGUID != -1) {
                            itemModel.GUID = cursor.getString(tempGUID);
                        }
                        for (int i = 0; i < fields.size(); i++) {
                            DBField field = fields.get(i);
                            if (field.FieldIndex != -1)//索引从0开始
                            {
                                //field.FieldIndex表示字段在列中的索引位置（0，1，2，3，4·····）
                                Field temField = classType.getDeclaredField(field.Name);
                                if (temField != null) {
                                    temField.setAccessible(true);//安全处理，必须
                                    switch (field.FieldType) {
                                        case TEXT:
                                            temField.set(itemModel, cursor.getString(field.FieldIndex));
                                            break;
                                        case INT:
                                            temField.set(itemModel, cursor.getInt(field.FieldIndex));
                                            break;
                                        case FLOAT:
                                            temField.set(itemModel, cursor.getFloat(field.FieldIndex));
                                            break;
                                    }
                                }
                            }
                        }
                        records.add(itemModel);
                    }
                } catch (Exception ex) {
                    // Any exception ends the mapping; rows already added are still returned, and
                    // the cursor is closed below either way.
                    ex.printStackTrace();
                }
            }
            cursor.close();
        }
        return records;
    }

    //从实体类，获取是否有对应字段
    private <T extends BaseModel> ArrayList<DBField> getLocalFields(T model) {
        ArrayList<DBField> result = new ArrayList<DBField>();
        //获取对象指定字段
        Field[] fields = model.getClass().getDeclaredFields();
        // 遍历字段
        for (Field field : fields) {
            // 对于每个字段，我们都需要获取其类型，以确定我们到底该调用cursor中的那个方法来读取数据
            // 如果字段是私有的，仅仅是这里不行的，作为暴力反射，我们还需要给它设置可访问，这样我们就可以拿到它的值了
            field.setAccessible(true);
            // 获取字段类型名，这里建议使用简单类型名称，而不是全称（即不带包名）,注意转换大写
            String fieldNameText = field.getType().getSimpleName().toUpperCase();
            //转换成数据库字段类型如下
            TableType fieldType = null;
            // Types map by upper-cased simple name: String to TEXT, int to INT, float and double
            // to FLOAT, byte[] to BLOB; anything else, including boxed Integer or Long, gets no
            // column.
            switch (fieldNameText) {
                case "STRING":
                    fieldType = TableType.TEXT;
                    break;
                case "INT":
                    fieldType = TableType.INT;
                    break;
                case "FLOAT":
                    fieldType = TableType.FLOAT;
                    break;
                case "DOUBLE":
                    fieldType = TableType.FLOAT;
                    break;
                case "BYTE[]":
                    fieldType = TableType.BLOB;
                    break;
            }
            // Fields with no mapped type are dropped, so the list can be empty, and Query then
            // fills only BID and GUID.
            if (fieldType != null) {
                DBField dbField = new DBField(field.getName(), fieldType);
                result.add(dbField);
            }
        }
        return result;
    }

    public boolean DropTable(String table) {
        // The table name is pasted into the SQL as is; false comes from Execute when SQLite
        // rejects the statement, for example when the table does not exist.
        return Execute(String.format("DROP TABLE %s ", table));
    }

    //删除旧数据库
    public static boolean DeleteDataBase(String filePath) {
        // Unlike DeleteOldData, the main file at filePath is removed as well; as there, true only
        // means no exception was thrown.
        try {
            File dbFile = new File(filePath);
            File file_shm = new File(filePath + "-shm");
            File file_wal = new File(filePath + "-wal");
            if (dbFile.exists()) {
                dbFile.delete();
            }
            if (file_shm.exists()) {
                file_shm.delete();
            }
            if (file_wal.exists()) {
                file_wal.delete();
            }
            return true;

        } catch (Exception ex) {
            return false;
        }
    }

}
