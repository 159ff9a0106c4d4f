/*
 * Describes one database column: its name, its type, and FieldIndex, which stays -1 until set.
 */
package com.qualaro.ksbapp.model;

import com.qualaro.ksbapp.utils.enums.TableType;

public class DBField {

    public String Name = "";
    public TableType FieldType = TableType.TEXT;
    public int FieldIndex = -1;

    public DBField(String name, TableType fieldType) {
        Name = name;
        FieldType = fieldType;
    }
}
