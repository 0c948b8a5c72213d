/*
 * Implements a read-only, forward-only JDBC ResultSet on top of a native statement handle reached
 * through a PicoDbApi. next() moves the cursor with SQLFetch, and every typed getter funnels into
 * getData, which checks the closed flag, asks SQLGetData for one column in character or binary
 * form and records whether the value was SQL NULL for wasNull(). Numeric and boolean getters parse
 * that text through BigDecimal, while date and time getters parse it into a LocalDateTime and turn
 * it into epoch milliseconds in a calendar's zone or the default zone. getObject chooses among
 * these getters by the column's type code from SQLDescribeCol, and getters by label first map the
 * label to a 1-based index with findColumn, which caches the labels from the metadata on first
 * use. The closed flag, the last-null flag and the label cache are per-instance state, and only
 * close is synchronized.
 */
package com.cymevel.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Map;

/**
 * Forward-only result set over the cursor of a PicoStatement's handle. Rows come with SQLFetch and
 * values with SQLGetData: text, numbers, dates and times as SQL_C_CHAR, bytes as SQL_C_BINARY.
 * Methods that are not supported throw an UnsupportedOperationException.
 */
public class PicoResultSet implements ResultSet {

    /**
     * Native call layer for fetching, reading, describing and decoding; the same instance is
     * handed to every metadata object that getMetaData creates.
     */
    protected PicoDbApi odbcApi;
    /**
     * Returned unchanged by getStatement; its handle is read once, in the constructor.
     */
    protected PicoStatement myStatement;     // statement that produced this result set
    /**
     * Handle that every fetch, read and describe call works on; close() closes it, so the
     * statement's cursor ends with this result set.
     */
    protected OdbcStatement hStmt;
    /**
     * Set once by close and never reset; validateResultSet checks it before each fetch and each
     * column read.
     */
    protected boolean closed = false;
    /**
     * Overwritten by every getData call, so wasNull reports only the most recent read, and it is
     * false before any read.
     */
    protected boolean lastWasNull = false;
    /**
     * Index i holds the label of column i + 1; once filled, the array is never refreshed for this
     * instance.
     */
    private String[] labels;                 // column labels, read on the first findColumn

    /**
     * The handle is captured here, so stmt must not be null, and no native call is made until next
     * or a getter runs.
     */
    public PicoResultSet(PicoDbApi odbcApi, PicoStatement stmt) {
        this.odbcApi = odbcApi;
        myStatement = stmt;
        hStmt = stmt.getHSTMT();
    }

    public boolean next() throws SQLException {

        // Trace output goes to DriverManager's log writer only while PicoUtil reports tracing on.
        if (PicoUtil.isTracing()) {
            DriverManager.println("*ResultSet.next");
        }

        // Checked before the native call, so a closed result set fails with a SQLException instead
        // of reaching a closed handle.
        validateResultSet();
        // The boolean from SQLFetch is passed straight back; this class keeps no row counter or
        // position of its own.
        return odbcApi.SQLFetch(hStmt);
    }

    /**
     * Closes the cursor on the statement's handle; a second close does nothing.
     */
    public synchronized void close() throws SQLException {

        // Traces on every call, including a repeated close that does nothing else.
        if (PicoUtil.isTracing()) {
            DriverManager.println("*ResultSet.close hStmt=" + hStmt);
        }

        // Being synchronized, two threads calling close cannot both see false here and close the
        // handle twice.
        if (!closed) {
            // The flag is set before the handle is closed, so if hStmt.close throws, the result
            // set still counts as closed and a later close will not try again.
            closed = true;
            hStmt.close();
        }
    }

    /**
     * Reflects only this object's own close call, not the state of the statement.
     */
    public boolean isClosed() throws SQLException {
        return closed;
    }

    /**
     * The one guard against use after close; next and getData call it, and so every typed getter
     * passes through it.
     */
    protected void validateResultSet() throws SQLException {
        if (closed) {
            throw new SQLException("ResultSet is closed");
        }
    }

    /**
     * After a getter by label it reports that getter's read; if findColumn threw first, it still
     * holds the result of the read before.
     */
    public boolean wasNull() throws SQLException {
        return lastWasNull;
    }

    /**
     * A new metadata object over the same handle on each call; findColumn builds its label cache
     * from one of these.
     */
    public ResultSetMetaData getMetaData() throws SQLException {
        return new PicoResultSetMetaData(odbcApi, hStmt);
    }

    public Statement getStatement() throws SQLException {
        return myStatement;
    }

    /**
     * No warnings are collected, so this is always null and clearWarnings has nothing to clear.
     */
    public SQLWarning getWarnings() throws SQLException {
        return null;
    }

    public void clearWarnings() throws SQLException {
    }

    public int findColumn(String columnLabel) throws SQLException {
        // Filled lazily on the first lookup by label, with the column count and every label taken
        // from a single metadata object.
        if (labels == null) {
            ResultSetMetaData md = getMetaData();
            labels = new String[md.getColumnCount()];
            for (int i = 0; i < labels.length; i++) {
                // JDBC columns are numbered from 1, hence i + 1 when reading the label for slot i.
                labels[i] = md.getColumnLabel(i + 1);
            }
        }
        // Linear, case-insensitive scan; with duplicate labels the first wins, so with columns
        // labelled ID and id a lookup of "Id" returns 1.
        for (int i = 0; i < labels.length; i++) {
            if (labels[i].equalsIgnoreCase(columnLabel)) {
                return i + 1;
            }
        }
        // Also reached when the result has no columns, since the loop never runs, and for a null
        // label, because equalsIgnoreCase(null) is false; the SQLState is S0022.
        throw new SQLException("Column not found: " + columnLabel, "S0022");
    }

    /**
     * Reads one value of the current row; null, and wasNull true, for SQL NULL.
     */
    protected byte[] getData(int columnIndex, short fCType) throws SQLException {
        // Checked on every read, so each getter fails with a SQLException once the result set is
        // closed.
        validateResultSet();
        // fCType selects the conversion SQLGetData applies to the column; a null array stands for
        // SQL NULL.
        byte[] value = odbcApi.SQLGetData(hStmt, columnIndex, fCType);
        // Set on non-null reads as well, so a later non-null value clears the flag a NULL left
        // behind.
        lastWasNull = (value == null);
        return value;
    }

    public String getString(int columnIndex) throws SQLException {
        // The text form read here feeds every numeric, boolean and date getter; bytes are turned
        // into a String by odbcApi.decode.
        byte[] value = getData(columnIndex, PicoDbApi.SQL_C_CHAR);
        return (value == null) ? null : odbcApi.decode(value);
    }

    public byte[] getBytes(int columnIndex) throws SQLException {
        // Raw bytes with no decoding; null for SQL NULL, with wasNull then true.
        return getData(columnIndex, PicoDbApi.SQL_C_BINARY);
    }

    private static BigDecimal toNumber(String s) throws SQLException {
        try {
            // Surrounding whitespace is trimmed first, so " 42 " parses as 42; exponents such as
            // "1E3" are accepted by BigDecimal.
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            // Text that is not a number, such as "abc" or an empty string, becomes a SQLException
            // with SQLState 22018.
            throw new SQLException("Invalid number: " + s, "22018");
        }
    }

    public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
        // The exact decimal value is kept, so "0.1" stays 0.1 rather than becoming a binary
        // fraction.
        String s = getString(columnIndex);
        return (s == null) ? null : toNumber(s);
    }

    /**
     * TRUE and FALSE in any case, else a number that is true when it is not zero.
     */
    public boolean getBoolean(int columnIndex) throws SQLException {
        String s = getString(columnIndex);
        // SQL NULL gives false, and "false" is matched here so that it never reaches toNumber,
        // which would reject it.
        if (s == null || s.trim().equalsIgnoreCase("false")) {
            return false;
        }
        // "true" short-circuits before toNumber; otherwise "0" and "0.00" give false, "2.5" or
        // "-1" give true, and text such as "yes" throws 22018.
        return s.trim().equalsIgnoreCase("true") || toNumber(s).signum() != 0;
    }

    public byte getByte(int columnIndex) throws SQLException {
        // byteValue drops the fraction and keeps the low 8 bits, so "1.9" gives 1 and "300" gives
        // 44; NULL gives 0.
        BigDecimal n = getBigDecimal(columnIndex);
        return (n == null) ? 0 : n.byteValue();
    }

    public short getShort(int columnIndex) throws SQLException {
        // shortValue drops the fraction and keeps the low 16 bits, so "70000" gives 4464; NULL
        // gives 0.
        BigDecimal n = getBigDecimal(columnIndex);
        return (n == null) ? 0 : n.shortValue();
    }

    public int getInt(int columnIndex) throws SQLException {
        // intValue truncates toward zero, so "-7.8" gives -7, and larger values keep only their
        // low 32 bits; NULL gives 0.
        BigDecimal n = getBigDecimal(columnIndex);
        return (n == null) ? 0 : n.intValue();
    }

    public long getLong(int columnIndex) throws SQLException {
        // longValue truncates likewise and keeps the low 64 bits, so 9223372036854775808 comes
        // back as Long.MIN_VALUE; NULL gives 0.
        BigDecimal n = getBigDecimal(columnIndex);
        return (n == null) ? 0 : n.longValue();
    }

    public float getFloat(int columnIndex) throws SQLException {
        // floatValue rounds to the nearest float, and magnitudes beyond float's range become
        // infinity; NULL gives 0.
        BigDecimal n = getBigDecimal(columnIndex);
        return (n == null) ? 0 : n.floatValue();
    }

    public double getDouble(int columnIndex) throws SQLException {
        // doubleValue rounds to the nearest double, with the same overflow to infinity; NULL gives
        // 0 and wasNull tells it apart from a real zero.
        BigDecimal n = getBigDecimal(columnIndex);
        return (n == null) ? 0 : n.doubleValue();
    }

    /**
     * Reads a date (yyyy-mm-dd), a time (hh:mm:ss[.f]) or a timestamp (yyyy-mm-dd hh:mm:ss[.f]).
     */
    private LocalDateTime getDateTime(int columnIndex) throws SQLException {
        String s = getString(columnIndex);
        // For SQL NULL, getString has already set lastWasNull, so callers only pass the null on.
        if (s == null) {
            return null;
        }
        // Trimmed so that padded text from fixed-width columns still parses.
        s = s.trim();
        try {
            // With no colon the text is taken as a date only, which LocalDate.parse reads strictly
            // as four-digit year, two-digit month and two-digit day, and it becomes midnight of
            // that day.
            if (s.indexOf(':') < 0) {
                return LocalDate.parse(s).atStartOfDay();
            }
            // A colon but no hyphen means a time of day, such as 10:15:30, placed on the epoch day
            // so that getTime can use it directly.
            if (s.indexOf('-') < 0) {
                return LocalTime.parse(s).atDate(LocalDate.of(1970, 1, 1));
            }
            // Both a colon and a hyphen mean a timestamp; Timestamp.valueOf needs a space between
            // date and time, so text with a T separator ends in the catch below.
            return Timestamp.valueOf(s).toLocalDateTime();
        } catch (RuntimeException e) {
            throw new SQLException("Invalid date or time: " + s, "22007");
        }
    }

    /** The local date and time taken in the calendar's zone, or the default zone without one. */
    private static long toMillis(LocalDateTime ldt, Calendar cal) {
        // Only the calendar's time zone is used; its other fields are ignored.
        ZoneId zone = (cal == null) ? ZoneId.systemDefault() : cal.getTimeZone().toZoneId();
        // For example 10:15:30 on the epoch day in UTC gives 36930000 ms. A local time that falls
        // in a daylight-saving gap is moved forward, and one in an overlap takes the earlier
        // offset.
        return ldt.atZone(zone).toInstant().toEpochMilli();
    }

    public Date getDate(int columnIndex, Calendar cal) throws SQLException {
        LocalDateTime ldt = getDateTime(columnIndex);
        // The time part is dropped, so a timestamp column yields midnight of its date in the
        // chosen zone.
        return (ldt == null) ? null : new Date(toMillis(ldt.toLocalDate().atStartOfDay(), cal));
    }

    public Time getTime(int columnIndex, Calendar cal) throws SQLException {
        LocalDateTime ldt = getDateTime(columnIndex);
        // The date and any fraction are dropped, so "10:15:30.75" gives 10:15:30 on the epoch day
        // in the chosen zone.
        return (ldt == null) ? null
            : new Time(toMillis(ldt.toLocalTime().withNano(0).atDate(LocalDate.of(1970, 1, 1)), cal));
    }

    public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
        LocalDateTime ldt = getDateTime(columnIndex);
        if (ldt == null) {
            return null;
        }
        // Built from whole milliseconds first; the next line then replaces the fraction with full
        // precision.
        Timestamp ts = new Timestamp(toMillis(ldt, cal));
        // setNanos overwrites the millisecond part set by the constructor, so ".123456789" keeps
        // all nine digits instead of stopping at .123.
        ts.setNanos(ldt.getNano());
        return ts;
    }

    public Date getDate(int columnIndex) throws SQLException {
        // A null calendar means the JVM's default time zone, in this overload and in the two
        // below.
        return getDate(columnIndex, null);
    }

    public Time getTime(int columnIndex) throws SQLException {
        return getTime(columnIndex, null);
    }

    public Timestamp getTimestamp(int columnIndex) throws SQLException {
        return getTimestamp(columnIndex, null);
    }

    /**
     * The value as the Java class that JDBC gives the column's SQL type.
     */
    public Object getObject(int columnIndex) throws SQLException {
        // Element 6 of SQLDescribeCol's result is read as a Short type code and compared with
        // java.sql.Types constants; a describe call is made on every getObject.
        int type = ((Short) odbcApi.SQLDescribeCol(hStmt, columnIndex)[6]).intValue();
        Object value;

        // Cases that use a primitive getter box its result and fall through to the null check at
        // the end, because those getters return 0 or false for NULL.
        switch (type) {
            case Types.BIT:
            case Types.BOOLEAN:
                value = getBoolean(columnIndex);
                break;
            // TINYINT and SMALLINT come back as Integer, not as Byte or Short.
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
                value = getInt(columnIndex);
                break;
            case Types.BIGINT:
                value = getLong(columnIndex);
                break;
            // REAL maps to Float, while FLOAT and DOUBLE both map to Double.
            case Types.REAL:
                value = getFloat(columnIndex);
                break;
            case Types.FLOAT:
            case Types.DOUBLE:
                value = getDouble(columnIndex);
                break;
            // These getters already return null for SQL NULL, so they return directly and skip the
            // check at the end.
            case Types.NUMERIC:
            case Types.DECIMAL:
                return getBigDecimal(columnIndex);
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
                return getBytes(columnIndex);
            case Types.DATE:
                return getDate(columnIndex);
            case Types.TIME:
                return getTime(columnIndex);
            case Types.TIMESTAMP:
                return getTimestamp(columnIndex);
            default:
                // Any other code, CHAR and VARCHAR among them as well as codes this switch does
                // not know, comes back as a String.
                return getString(columnIndex);
        }
        // For a NULL INTEGER column getInt gives 0 with lastWasNull true, so the caller receives
        // null rather than 0.
        return lastWasNull ? null : value;
    }

    // The same getters by column label

    public String getString(String columnLabel) throws SQLException {
        // Each getter by label resolves the index first; an unknown label throws S0022 before any
        // data is read.
        return getString(findColumn(columnLabel));
    }

    public boolean getBoolean(String columnLabel) throws SQLException {
        return getBoolean(findColumn(columnLabel));
    }

    public byte getByte(String columnLabel) throws SQLException {
        return getByte(findColumn(columnLabel));
    }

    public short getShort(String columnLabel) throws SQLException {
        return getShort(findColumn(columnLabel));
    }

    public int getInt(String columnLabel) throws SQLException {
        return getInt(findColumn(columnLabel));
    }

    public long getLong(String columnLabel) throws SQLException {
        return getLong(findColumn(columnLabel));
    }

    public float getFloat(String columnLabel) throws SQLException {
        return getFloat(findColumn(columnLabel));
    }

    public double getDouble(String columnLabel) throws SQLException {
        return getDouble(findColumn(columnLabel));
    }

    public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
        return getBigDecimal(findColumn(columnLabel));
    }

    public byte[] getBytes(String columnLabel) throws SQLException {
        return getBytes(findColumn(columnLabel));
    }

    public Date getDate(String columnLabel) throws SQLException {
        // The label getters for dates and times use the default zone, like the index forms they
        // call.
        return getDate(findColumn(columnLabel));
    }

    public Time getTime(String columnLabel) throws SQLException {
        return getTime(findColumn(columnLabel));
    }

    public Timestamp getTimestamp(String columnLabel) throws SQLException {
        return getTimestamp(findColumn(columnLabel));
    }

    public Date getDate(String columnLabel, Calendar cal) throws SQLException {
        // Passes the calendar through, so its zone controls the conversion just as in getDate by
        // index.
        return getDate(findColumn(columnLabel), cal);
    }

    public Time getTime(String columnLabel, Calendar cal) throws SQLException {
        return getTime(findColumn(columnLabel), cal);
    }

    public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException {
        return getTimestamp(findColumn(columnLabel), cal);
    }

    public Object getObject(String columnLabel) throws SQLException {
        // Goes through the same describe call and type switch as getObject by index.
        return getObject(findColumn(columnLabel));
    }

    // Further java.sql.ResultSet methods, not supported by this driver

    public BigDecimal getBigDecimal(int columnIndex, int i2) throws SQLException {
        // Throws the unchecked UnsupportedOperationException, which a catch of SQLException does
        // not catch; the same holds for every method from here to the end.
        throw new UnsupportedOperationException();
    }

    public InputStream getAsciiStream(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public InputStream getUnicodeStream(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public InputStream getBinaryStream(int columnIndex) throws SQLException {
        // Binary data is available only as a whole array through getBytes.
        throw new UnsupportedOperationException();
    }

    public BigDecimal getBigDecimal(String columnLabel, int i) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public InputStream getAsciiStream(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public InputStream getUnicodeStream(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public InputStream getBinaryStream(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public String getCursorName() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public Reader getCharacterStream(int columnIndex) throws SQLException {
        // Character data is available only as a whole String through getString.
        throw new UnsupportedOperationException();
    }

    public Reader getCharacterStream(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * The result set keeps no position of its own, so neither these position queries nor the moves
     * below can be answered.
     */
    public boolean isBeforeFirst() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean isAfterLast() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean isFirst() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean isLast() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void beforeFirst() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void afterLast() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean first() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean last() throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws whatever the cursor's state, even right after a successful next.
     */
    public int getRow() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean absolute(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean relative(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean previous() throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws regardless of the argument, as do the other fetch settings below.
     */
    public void setFetchDirection(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getFetchDirection() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void setFetchSize(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getFetchSize() throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws instead of reporting the cursor type, so callers cannot query it.
     */
    public int getType() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getConcurrency() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean rowUpdated() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean rowInserted() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean rowDeleted() throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Each update method throws before touching the handle, so no row data is ever changed through
     * this class.
     */
    public void updateNull(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateBoolean(int columnIndex, boolean b) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateByte(int columnIndex, byte b) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateShort(int columnIndex, short s) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateInt(int columnIndex, int i2) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateLong(int columnIndex, long l) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateFloat(int columnIndex, float f) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateDouble(int columnIndex, double d) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateBigDecimal(int columnIndex, BigDecimal bigDecimal) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateString(int columnIndex, String string) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateBytes(int columnIndex, byte[] bs) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateDate(int columnIndex, Date date) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateTime(int columnIndex, Time time) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateTimestamp(int columnIndex, Timestamp timestamp) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateAsciiStream(int columnIndex, InputStream inputStream, int i2) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateBinaryStream(int columnIndex, InputStream inputStream, int i2) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateCharacterStream(int columnIndex, Reader reader, int i2) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateObject(int columnIndex, Object object, int i2) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateObject(int columnIndex, Object object) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateNull(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateBoolean(String columnLabel, boolean b) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateByte(String columnLabel, byte b) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateShort(String columnLabel, short s) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateInt(String columnLabel, int i) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateLong(String columnLabel, long l) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateFloat(String columnLabel, float f) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateDouble(String columnLabel, double d) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateBigDecimal(String columnLabel, BigDecimal bigDecimal) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateString(String columnLabel, String string2) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateBytes(String columnLabel, byte[] bs) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateDate(String columnLabel, Date date) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateTime(String columnLabel, Time time) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateTimestamp(String columnLabel, Timestamp timestamp) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateAsciiStream(String columnLabel, InputStream inputStream, int i) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateBinaryStream(String columnLabel, InputStream inputStream, int i) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateCharacterStream(String columnLabel, Reader reader, int i) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateObject(String columnLabel, Object object, int i) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateObject(String columnLabel, Object object) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Row insertion, update, deletion and refresh all throw, in line with the update methods
     * above.
     */
    public void insertRow() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateRow() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void deleteRow() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void refreshRow() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void cancelRowUpdates() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void moveToInsertRow() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void moveToCurrentRow() throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Only the getObject without a type map is supported; this form throws even for an empty map.
     */
    public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public Ref getRef(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Large objects are available only through getBytes or getString.
     */
    public Blob getBlob(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public Clob getClob(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public Array getArray(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public Ref getRef(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public Blob getBlob(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public Clob getClob(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public Array getArray(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public URL getURL(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public URL getURL(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateRef(int columnIndex, Ref ref) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateRef(String columnLabel, Ref ref) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateBlob(int columnIndex, Blob blob) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateBlob(String columnLabel, Blob blob) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateClob(int columnIndex, Clob clob) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateClob(String columnLabel, Clob clob) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateArray(int columnIndex, Array array) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateArray(String columnLabel, Array array) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Row identifiers are not available from this result set.
     */
    public RowId getRowId(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public RowId getRowId(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateRowId(int columnIndex, RowId rowId) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateRowId(String columnLabel, RowId rowId) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws instead of reporting holdability.
     */
    public int getHoldability() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateNString(int columnIndex, String string) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateNString(String columnLabel, String string2) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateNClob(int columnIndex, NClob nClob) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateNClob(String columnLabel, NClob nClob) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public NClob getNClob(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public NClob getNClob(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public SQLXML getSQLXML(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public SQLXML getSQLXML(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateSQLXML(int columnIndex, SQLXML sQLXML) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateSQLXML(String columnLabel, SQLXML sQLXML) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Unlike getString, the national-character getters throw instead of reading.
     */
    public String getNString(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public String getNString(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public Reader getNCharacterStream(int columnIndex) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public Reader getNCharacterStream(String columnLabel) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateNCharacterStream(int columnIndex, Reader reader, long l) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateNCharacterStream(String columnLabel, Reader reader, long l) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateAsciiStream(int columnIndex, InputStream inputStream, long l) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateBinaryStream(int columnIndex, InputStream inputStream, long l) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateCharacterStream(int columnIndex, Reader reader, long l) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateAsciiStream(String columnLabel, InputStream inputStream, long l) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateBinaryStream(String columnLabel, InputStream inputStream, long l) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateCharacterStream(String columnLabel, Reader reader, long l) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateBlob(int columnIndex, InputStream inputStream, long l) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateBlob(String columnLabel, InputStream inputStream, long l) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateClob(int columnIndex, Reader reader, long l) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateClob(String columnLabel, Reader reader, long l) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateNClob(int columnIndex, Reader reader, long l) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateNClob(String columnLabel, Reader reader, long l) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateNCharacterStream(int columnIndex, Reader reader) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateNCharacterStream(String columnLabel, Reader reader) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateAsciiStream(int columnIndex, InputStream inputStream) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateBinaryStream(int columnIndex, InputStream inputStream) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateCharacterStream(int columnIndex, Reader reader) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateAsciiStream(String columnLabel, InputStream inputStream) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateBinaryStream(String columnLabel, InputStream inputStream) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateCharacterStream(String columnLabel, Reader reader) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateClob(int columnIndex, Reader reader) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateClob(String columnLabel, Reader reader) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateNClob(int columnIndex, Reader reader) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void updateNClob(String columnLabel, Reader reader) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Only the untyped getObject resolves a class from the column type; this typed form throws for
     * every class.
     */
    public <T> T getObject(int columnIndex, Class<T> iface) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public <T> T getObject(String columnLabel, Class<T> iface) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws even when the requested interface is ResultSet itself.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws rather than returning false for an interface that is not wrapped.
     */
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        throw new UnsupportedOperationException();
    }
}
