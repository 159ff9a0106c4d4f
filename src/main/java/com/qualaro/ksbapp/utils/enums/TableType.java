/*
 * Five constant labels for table column types, carrying no SQL text or behavior.
 */
package com.qualaro.ksbapp.utils.enums;

/**
 * 数据库建表字段类型
 */

public enum TableType {
    INT,
    TEXT,
    FLOAT,
    BLOB,
    MAXTEXT
}
