/*
 * Answers JDBC column-metadata calls for one statement handle by forwarding each call to the API
 * object. The column count comes from SQLNumResultCols. Name, type, precision, scale and
 * nullability come from fixed slots of the array that SQLDescribeCol returns. Every other
 * attribute comes from SQLColAttributes, or from SQLColAttributesString for text, keyed by the
 * descriptor codes declared at the top. Nothing is cached, so each supported getter queries the
 * handle again and reflects its current result.
 */
package com.cymevel.jdbc;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Describes the columns of a statement handle's result from SQLDescribeCol and SQLColAttributes.
 * Methods that are not supported throw an UnsupportedOperationException.
 */
public class PicoResultSetMetaData implements ResultSetMetaData {

    // SQLColAttributes descriptor types
    static final short SQL_COLUMN_DISPLAY_SIZE = 6;
    /**
     * Each code is passed unchanged as fDescType; the set skips 7, so the codes are 6 and then 8
     * through 18.
     */
    static final short SQL_COLUMN_UNSIGNED = 8;
    static final short SQL_COLUMN_MONEY = 9;
    static final short SQL_COLUMN_UPDATABLE = 10;
    static final short SQL_COLUMN_AUTO_INCREMENT = 11;
    static final short SQL_COLUMN_CASE_SENSITIVE = 12;
    static final short SQL_COLUMN_SEARCHABLE = 13;
    static final short SQL_COLUMN_TYPE_NAME = 14;
    static final short SQL_COLUMN_TABLE_NAME = 15;
    static final short SQL_COLUMN_OWNER_NAME = 16;
    static final short SQL_COLUMN_QUALIFIER_NAME = 17;
    static final short SQL_COLUMN_LABEL = 18;

    // SQL_COLUMN_UPDATABLE values
    static final int SQL_ATTR_READONLY = 0;
    /**
     * Any updatable value other than these two, say 2, makes isReadOnly false, isWritable true (2
     * != 0) and isDefinitelyWritable false (2 != 1).
     */
    static final int SQL_ATTR_WRITE = 1;

    /**
     * Both references are stored as given and are protected, so subclasses use the same API object
     * and handle.
     */
    protected PicoDbApi odbcApi;
    protected OdbcStatement hStmt;

    public PicoResultSetMetaData(PicoDbApi odbcApi, OdbcStatement hStmt) {
        this.odbcApi = odbcApi;
        this.hStmt = hStmt;
    }

    /**
     * Fetches the whole describe array on every call and reads one slot, which must hold a Number
     * or the cast throws ClassCastException.
     */
    private int describe(int column, int slot) throws SQLException {
        return ((Number) odbcApi.SQLDescribeCol(hStmt, column)[slot]).intValue();
    }

    /**
     * Returns the numeric attribute directly; callers turn it into a boolean by comparing it with
     * zero or with the updatable constants.
     */
    private int attribute(int column, short fDescType) throws SQLException {
        return odbcApi.SQLColAttributes(hStmt, column, fDescType);
    }

    public int getColumnCount() throws SQLException {
        return odbcApi.SQLNumResultCols(hStmt);
    }

    public String getColumnName(int column) throws SQLException {
        // Slot 3 of the describe array holds the name as a String; the numeric slots are read
        // through describe instead.
        return (String) odbcApi.SQLDescribeCol(hStmt, column)[3];
    }

    public int getColumnType(int column) throws SQLException {
        // Slots 6 through 9 hold type, precision, scale and nullability, so these four getters
        // differ only in the index passed.
        return describe(column, 6);
    }

    public int getPrecision(int column) throws SQLException {
        return describe(column, 7);
    }

    public int getScale(int column) throws SQLException {
        return describe(column, 8);
    }

    public int isNullable(int column) throws SQLException {
        return describe(column, 9);
    }

    public String getColumnLabel(int column) throws SQLException {
        // The label comes from descriptor 18 rather than from the describe array, so it may differ
        // from getColumnName for the same column.
        return odbcApi.SQLColAttributesString(hStmt, column, SQL_COLUMN_LABEL);
    }

    public String getColumnTypeName(int column) throws SQLException {
        return odbcApi.SQLColAttributesString(hStmt, column, SQL_COLUMN_TYPE_NAME);
    }

    public String getTableName(int column) throws SQLException {
        return odbcApi.SQLColAttributesString(hStmt, column, SQL_COLUMN_TABLE_NAME);
    }

    public String getSchemaName(int column) throws SQLException {
        return odbcApi.SQLColAttributesString(hStmt, column, SQL_COLUMN_OWNER_NAME);
    }

    public String getCatalogName(int column) throws SQLException {
        return odbcApi.SQLColAttributesString(hStmt, column, SQL_COLUMN_QUALIFIER_NAME);
    }

    public int getColumnDisplaySize(int column) throws SQLException {
        return attribute(column, SQL_COLUMN_DISPLAY_SIZE);
    }

    public boolean isSigned(int column) throws SQLException {
        // The attribute reports unsignedness, so the test is inverted: 0 means signed, and any
        // nonzero value means unsigned.
        return attribute(column, SQL_COLUMN_UNSIGNED) == 0;
    }

    public boolean isCurrency(int column) throws SQLException {
        return attribute(column, SQL_COLUMN_MONEY) != 0;
    }

    public boolean isAutoIncrement(int column) throws SQLException {
        return attribute(column, SQL_COLUMN_AUTO_INCREMENT) != 0;
    }

    public boolean isCaseSensitive(int column) throws SQLException {
        return attribute(column, SQL_COLUMN_CASE_SENSITIVE) != 0;
    }

    public boolean isSearchable(int column) throws SQLException {
        // Any nonzero searchable code counts as searchable; the distinct nonzero levels are not
        // told apart here.
        return attribute(column, SQL_COLUMN_SEARCHABLE) != 0;
    }

    public boolean isReadOnly(int column) throws SQLException {
        return attribute(column, SQL_COLUMN_UPDATABLE) == SQL_ATTR_READONLY;
    }

    public boolean isWritable(int column) throws SQLException {
        return attribute(column, SQL_COLUMN_UPDATABLE) != SQL_ATTR_READONLY;
    }

    public boolean isDefinitelyWritable(int column) throws SQLException {
        return attribute(column, SQL_COLUMN_UPDATABLE) == SQL_ATTR_WRITE;
    }

    // Further java.sql.ResultSetMetaData methods, not supported by this driver

    public String getColumnClassName(int column) throws SQLException {
        // UnsupportedOperationException is unchecked, so callers that catch only SQLException will
        // not catch it.
        throw new UnsupportedOperationException();
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        throw new UnsupportedOperationException();
    }
}
