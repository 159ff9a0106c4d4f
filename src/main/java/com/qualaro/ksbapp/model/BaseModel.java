package com.qualaro.ksbapp.model;

import android.content.ContentValues;

import com.qualaro.ksbapp.utils.ConstValues;
import com.qualaro.ksbapp.utils.SqliteDBAcces;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Base of the app's models: the table a model is stored in (TableName), its row id (BID) and
 * GUID as SqliteDBAcces fills them, the text that list searches filter on, and writing a model
 * to its table.
 */
public abstract class BaseModel implements Serializable {
    public String TableName = "";
    public int BID = 0;
    public String GUID = "";

    public abstract String getfilterStr();

    /** Inserts this object as a new row of TableName, one column per field in the list, plus GUID. */
    public boolean Create(SqliteDBAcces db, ArrayList<DBField> fields) {
        ContentValues values = toValues(fields);
        values.put("GUID", GUID);
        return db.Insert(TableName, values);
    }

    /** Writes the table's fields back to the row whose ID is BID. */
    public boolean Update(SqliteDBAcces db) {
        ContentValues values = toValues(ConstValues.getInstance().getFields(TableName));
        return db.getDatabase().update(TableName, values, "ID=?", new String[]{String.valueOf(BID)}) > 0;
    }

    private ContentValues toValues(ArrayList<DBField> fields) {
        ContentValues values = new ContentValues();
        if (fields == null) return values;
        for (DBField dbField : fields) {
            try {
                Field field = getClass().getDeclaredField(dbField.Name);
                field.setAccessible(true);
                Object value = field.get(this);
                if (value == null) values.putNull(dbField.Name);
                else if (value instanceof Integer) values.put(dbField.Name, (Integer) value);
                else if (value instanceof Double) values.put(dbField.Name, (Double) value);
                else if (value instanceof Float) values.put(dbField.Name, (Float) value);
                else values.put(dbField.Name, String.valueOf(value));
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // a listed column without a matching field is left out
            }
        }
        return values;
    }
}

