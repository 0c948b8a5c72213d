/*
 * Gives one connection the ODBC API of a remote server. Each public method packs its arguments
 * into an Object array, with slot 0 kept for the RETCODE and later slots for outputs, then sends
 * it and reads the outputs back from the same array. SQLAllocConnect must run first, because it
 * sets the server link and the remote environment that every later call, the error lookup,
 * SQLTransact and finalize use. Statement and catalog methods take their handles from an
 * OdbcStatement and its OdbcConnection. Character data in both directions is converted with
 * charSet.
 */
package com.cymevel.jdbc;

import IT.picosoft.iiop.CorbaAny;
import IT.picosoft.iiop.IORHelper;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Vector;

/**
 * The ODBC calls of one connection. Each goes by name through JDBCPicoDb.call to the remote ODBC
 * server, with its params in the order of that operation's table in JDBCPicoDb, and its RETCODE is
 * checked: an error becomes an SQLException, success with info a PicoSQLWarning.
 */
public class PicoDbApi {

    /**
     * SQL_C_CHAR and SQL_C_BINARY are the two C types toParamStruct picks between. SQL_CLOSE and
     * SQL_DROP are the SQLFreeStmt options that OdbcStatement.close and drop send.
     */
    static final short SQL_C_CHAR = 1;
    static final short SQL_C_BINARY = -2;
    static final short SQL_CLOSE = 0;
    static final short SQL_DROP = 1;

    /**
     * RETCODE values that call tests after each operation. SQL_NULL_DATA is a length, not a
     * RETCODE: it marks NULL in a parameter's pcbValue and in slot 6 of SQLGetData.
     */
    static final int SQL_SUCCESS_WITH_INFO = 1;
    static final int SQL_NO_DATA = 100;
    static final int SQL_ERROR = -1;
    static final int SQL_INVALID_HANDLE = -2;
    static final int SQL_NULL_DATA = -1;

    /** The driver's own environment handle, taken before any server is known. */
    private static int driverEnv = 0;

    /** Encodes and decodes character data. */
    public String charSet;

    /**
     * Set by SQLAllocConnect. Every other instance method calls through it, so none of them may
     * run before a connection is allocated.
     */
    private JDBCPicoDb picoDb;
    private int hEnv = 0;        // remote environment of this connection

    /**
     * Returns 1, 2, 3 and so on, one per call, without reaching the server. Synchronized on the
     * class so two threads never get the same number.
     */
    public static synchronized int SQLAllocEnv() {
        driverEnv++;
        return driverEnv;
    }

    /**
     * Only traces. The remote environment of a connection is freed in finalize, not here.
     */
    public static synchronized void SQLFreeEnv(int hEnv) {
        if (PicoUtil.isTracing()) {
            DriverManager.println("PicoDbApi.SQLFreeEnv " + hEnv);
        }
    }

    /**
     * Copies the message, SQLState and vendor code into a plain SQLWarning. Any value that the
     * PicoSQLWarning carries is not copied.
     */
    public static SQLWarning convertWarning(PicoSQLWarning w) {
        return new SQLWarning(w.getMessage(), w.getSQLState(), w.getErrorCode());
    }

    /**
     * Sends one operation and checks its RETCODE. A warning carries params[valueSlot] as a
     * BigDecimal where valueSlot is not negative.
     */
    private int call(String name, Object[] params, int hDbc, int hStmt, int valueSlot) throws SQLException {
        if (PicoUtil.isTracing()) {
            DriverManager.println("PicoDbApi." + name + " hDbc=" + hDbc + " hStmt=" + hStmt);
        }
        // The server fills the output slots of params in place, which is why every caller reads
        // its results from the same array after this returns.
        picoDb.call(name, params);
        // 0 and SQL_NO_DATA both fall through to the return, so callers such as SQLFetch and
        // SQLGetData can tell them apart.
        int ret = ((Integer) params[0]).intValue();

        if (ret == SQL_INVALID_HANDLE) {
            throw new SQLException(name + ": Invalid handle");
        }
        if (ret == SQL_ERROR || ret == SQL_SUCCESS_WITH_INFO) {
            // Asks the server for the diagnostic, sending the environment, connection and
            // statement handles, with the message buffer length in slot 7.
            Object[] err = {null, hEnv, hDbc, hStmt, null, null, null,
                (short) PicoLimits.DEFAULT_BUFFER_LENGTH, null};
            picoDb.call("SQLError", err);
            String state = null, message = name + " failed";
            int nativeError = 0;
            // If SQLError itself does not return 0, the state stays null, the native code stays 0
            // and the message reads, for example, "SQLFetch failed".
            if (((Integer) err[0]).intValue() == 0) {
                state = (String) err[4];
                nativeError = ((Integer) err[5]).intValue();
                message = (String) err[6];
            }
            if (ret == SQL_ERROR) {
                throw new SQLException(message, state, nativeError);
            }
            // Success with info is still thrown. A caller that can go on catches PicoSQLWarning,
            // as SQLGetData does for 01004.
            PicoSQLWarning w = new PicoSQLWarning(message, state, nativeError);
            if (valueSlot >= 0) {
                // Keeps an output that came with the warning. Example: SQLRowCount passes slot 2,
                // so an Integer 5 there becomes the BigDecimal 5 on the warning.
                w.value = new BigDecimal(params[valueSlot].toString());
            }
            throw w;
        }
        return ret;
    }

    private int call(String name, Object[] params, OdbcStatement hstmt, int valueSlot) throws SQLException {
        // Takes the connection handle from the statement's OdbcConnection, so the error lookup
        // names both handles.
        return call(name, params, hstmt.getHDBC().getHDBC(), hstmt.getHSTMT(), valueSlot);
    }

    private static Short length(String s) {
        // A null string counts as length 0, so a null argument still fills its length slot.
        return (short) (s == null ? 0 : s.length());
    }

    String decode(byte[] bytes) throws SQLException {
        try {
            return PicoUtil.BytesToChars(charSet, bytes);
        } catch (UnsupportedEncodingException e) {
            // An unknown charSet is turned into an SQLException that names it.
            throw new SQLException("Unsupported charSet " + charSet);
        }
    }

    // Connections

    /**
     * Finds the server on host and port, takes a remote environment and a connection handle in it.
     */
    public int SQLAllocConnect(String host, int port) throws SQLException {
        // The server object is looked up by host and port. Every later call of this instance uses
        // the picoDb set here.
        picoDb = JDBCPicoDb.get(new IORHelper(host, port));

        Object[] env = {null, null};
        call("SQLAllocEnv", env, 0, 0, -1);
        // The remote environment handle comes back in slot 1 and is kept for error lookups,
        // SQLTransact and finalize.
        hEnv = ((Integer) env[1]).intValue();

        Object[] dbc = {null, hEnv, null};
        call("SQLAllocConnect", dbc, 0, 0, -1);
        // The connection handle comes back in slot 2 and belongs to hEnv.
        return ((Integer) dbc[2]).intValue();
    }

    public void SQLConnect(int hDbc, String dsn, String user, String passwd) throws SQLException {
        // Each string is followed by its length. A null user or password goes with length 0.
        Object[] p = {null, hDbc, dsn, length(dsn), user, length(user), passwd, length(passwd)};
        call("SQLConnect", p, hDbc, 0, -1);
    }

    public void SQLDisconnect(OdbcConnection conn) throws SQLException {
        Object[] p = {null, conn.getHDBC()};
        call("SQLDisconnect", p, conn.getHDBC(), 0, -1);
    }

    public void SQLFreeConnect(OdbcConnection conn) throws SQLException {
        Object[] p = {null, conn.getHDBC()};
        call("SQLFreeConnect", p, conn.getHDBC(), 0, -1);
    }

    /**
     * Frees the remote environment; safe to run more than once.
     */
    public synchronized void finalize() {
        if (hEnv != 0) {
            try {
                // A failure from the server is swallowed, and hEnv is reset whether or not the
                // free succeeded.
                call("SQLFreeEnv", new Object[] {null, hEnv}, 0, 0, -1);
            } catch (SQLException e) {
            }
            hEnv = 0;
        }
    }

    /**
     * hEnv is the driver's own environment, which the server does not know; the remote
     * environment of this connection goes instead.
     */
    public void SQLTransact(int hEnv, OdbcConnection conn, short fType) throws SQLException {
        Object[] p = {null, this.hEnv, conn.getHDBC(), fType};
        call("SQLTransact", p, conn.getHDBC(), 0, -1);
    }

    public int SQLGetConnectOption(OdbcConnection conn, short fOpt) throws SQLException {
        Object[] p = {null, conn.getHDBC(), fOpt, null, null};
        // valueSlot 4 lets a success-with-info warning still carry the option value read into slot
        // 4.
        call("SQLGetConnectOption", p, conn.getHDBC(), 0, 4);
        return ((Integer) p[4]).intValue();
    }

    public void SQLSetConnectOption(OdbcConnection conn, short fOpt, int vParam) throws SQLException {
        Object[] p = {null, conn.getHDBC(), fOpt, null, vParam};
        call("SQLSetConnectOption", p, conn.getHDBC(), 0, -1);
    }

    public void SQLSetConnectOption(OdbcConnection conn, short fOpt, String vParam) throws SQLException {
        // The String form puts its value in slot 3 with 0 in slot 4. The int form above leaves
        // slot 3 null and puts the number in slot 4.
        Object[] p = {null, conn.getHDBC(), fOpt, vParam, 0};
        call("SQLSetConnectOption", p, conn.getHDBC(), 0, -1);
    }

    // Statements

    public int SQLAllocStmt(OdbcConnection conn) throws SQLException {
        Object[] p = {null, conn.getHDBC(), null};
        call("SQLAllocStmt", p, conn.getHDBC(), 0, -1);
        // The new statement handle comes back in slot 2.
        return ((Integer) p[2]).intValue();
    }

    public void SQLFreeStmt(OdbcStatement hstmt, short fOption) throws SQLException {
        Object[] p = {null, hstmt.getHSTMT(), fOption};
        call("SQLFreeStmt", p, hstmt, -1);
    }

    public void SQLExecDirect(OdbcStatement hstmt, String sql) throws SQLException {
        // The length sent is the Java character count of sql, not its encoded byte count.
        Object[] p = {null, hstmt.getHSTMT(), sql, sql.length()};
        call("SQLExecDirect", p, hstmt, -1);
    }

    public void SQLPrepare(OdbcStatement hstmt, String sql) throws SQLException {
        Object[] p = {null, hstmt.getHSTMT(), sql, sql.length()};
        call("SQLPrepare", p, hstmt, -1);
    }

    /**
     * Executes the prepared statement with the bound parameters, each at its 1-based index in
     * boundParams.
     */
    public void SQLExecuteParams(OdbcStatement hstmt, Vector boundParams) throws SQLException {
        // boundParams is indexed from 1, so slot 0 is skipped: a Vector of size 3 gives two
        // parameters. An empty Vector gives none instead of a negative array size.
        Object[] paramList = new Object[Math.max(boundParams.size() - 1, 0)];
        for (int i = 0; i < paramList.length; i++) {
            PicoBoundParam bp = (PicoBoundParam) boundParams.get(i + 1);
            if (bp == null) {
                // A gap in the numbering, such as parameters 1 and 3 set but not 2, fails with
                // SQLSTATE 07001 before anything is sent.
                throw new SQLException("Parameter " + (i + 1) + " is not set", "07001");
            }
            paramList[i] = toParamStruct(bp).get();
        }
        Object[] p = {null, hstmt.getHSTMT(), paramList};
        call("SQLExecuteParams", p, hstmt, -1);
    }

    /**
     * A byte[] goes as SQL_C_BINARY, every other value as SQL_C_CHAR text encoded with charSet.
     */
    private ParamStruct toParamStruct(PicoBoundParam bp) throws SQLException {
        ParamStruct ps = new ParamStruct();
        ps.fParamType = bp.paramType;
        ps.fSqlType = bp.sqlType;
        // cbColDef is always DEFAULT_IN_PRECISION, whatever the length of the value.
        ps.cbColDef = PicoLimits.DEFAULT_IN_PRECISION;
        ps.ibScale = (short) bp.scale;
        ps.fCType = SQL_C_CHAR;

        // Starting from an empty array means a NULL value sends zero bytes, and pcbValue below
        // marks it as NULL.
        byte[] bytes = new byte[0];
        if (bp.value instanceof byte[]) {
            ps.fCType = SQL_C_BINARY;
            bytes = (byte[]) bp.value;
        } else if (bp.value != null) {
            try {
                bytes = toText(bp.value, bp.cal).getBytes(charSet);
            } catch (UnsupportedEncodingException e) {
                throw new SQLException("Unsupported charSet " + charSet);
            }
        }
        ps.rgbValue = new CorbaAny(bytes);
        ps.cbValueMax = bytes.length;
        // Example: "pear" in a single-byte charSet sends 4 bytes with pcbValue 4. A null value
        // sends 0 bytes with SQL_NULL_DATA.
        ps.pcbValue = (bp.value == null) ? SQL_NULL_DATA : bytes.length;
        return ps;
    }

    /**
     * A Date, Time or Timestamp given with a Calendar is written in that calendar's zone.
     */
    private static String toText(Object value, java.util.Calendar cal) {
        if (value instanceof BigDecimal) {
            // toPlainString avoids exponent notation, so 1E+3 is sent as 1000.
            return ((BigDecimal) value).toPlainString();
        }
        // Without a Calendar, a date or time falls through to its own toString, which uses the
        // JVM's default zone.
        if (cal != null && value instanceof java.util.Date) {
            ZoneId zone = cal.getTimeZone().toZoneId();
            // A Timestamp goes through toInstant to keep its nanoseconds, which getTime would cut
            // to milliseconds.
            Instant instant = (value instanceof Timestamp) ? ((Timestamp) value).toInstant()
                : Instant.ofEpochMilli(((java.util.Date) value).getTime());
            if (value instanceof java.sql.Date) {
                // Example: a java.sql.Date at midnight UTC, with a New York calendar, is sent as
                // the previous day's date.
                return instant.atZone(zone).toLocalDate().toString();
            }
            if (value instanceof Time) {
                // Only hours, minutes and seconds remain, because Time.valueOf drops any fraction
                // of a second.
                return Time.valueOf(instant.atZone(zone).toLocalTime()).toString();
            }
            return Timestamp.valueOf(instant.atZone(zone).toLocalDateTime()).toString();
        }
        return value.toString();
    }

    public int SQLNumResultCols(OdbcStatement hstmt) throws SQLException {
        Object[] p = {null, hstmt.getHSTMT(), null};
        call("SQLNumResultCols", p, hstmt, 2);
        // The count arrives as a Short and is widened to int.
        return ((Short) p[2]).intValue();
    }

    public int SQLRowCount(OdbcStatement hstmt) throws SQLException {
        Object[] p = {null, hstmt.getHSTMT(), null};
        call("SQLRowCount", p, hstmt, 2);
        return ((Integer) p[2]).intValue();
    }

    /**
     * Returns the params of SQLDescribeCol: 3 szColName, 6 pfSqlType, 7 pcbColDef, 8 pibScale,
     * 9 pfNullable.
     */
    public Object[] SQLDescribeCol(OdbcStatement hstmt, int icol) throws SQLException {
        Object[] p = {null, hstmt.getHSTMT(), (short) icol, null,
            (short) PicoLimits.DEFAULT_BUFFER_LENGTH, null, null, null, null, null};
        call("SQLDescribeCol", p, hstmt, -1);
        // The whole array is returned, and the caller reads the outputs by the slot numbers listed
        // above.
        return p;
    }

    private Object[] colAttributes(OdbcStatement hstmt, int icol, short fDescType) throws SQLException {
        Object[] p = {null, hstmt.getHSTMT(), (short) icol, fDescType, null,
            (short) PicoLimits.DEFAULT_BUFFER_LENGTH, null, null};
        // Slot 7 holds the numeric value and slot 4 the character value, so one call serves both
        // public forms below.
        call("SQLColAttributes", p, hstmt, 7);
        return p;
    }

    /** A numeric column attribute. */
    public int SQLColAttributes(OdbcStatement hstmt, int icol, short fDescType) throws SQLException {
        return ((Integer) colAttributes(hstmt, icol, fDescType)[7]).intValue();
    }

    /** A character column attribute. */
    public String SQLColAttributesString(OdbcStatement hstmt, int icol, short fDescType) throws SQLException {
        // The character attribute arrives as bytes and is decoded with the connection's charSet.
        return decode((byte[]) colAttributes(hstmt, icol, fDescType)[4]);
    }

    /** Returns false when there are no more rows. */
    public boolean SQLFetch(OdbcStatement hstmt) throws SQLException {
        Object[] p = {null, hstmt.getHSTMT(), null};
        // SQL_NO_DATA gives false and 0 gives true. An error or warning is thrown by call instead.
        return call("SQLFetch", p, hstmt, -1) != SQL_NO_DATA;
    }

    /**
     * Gets a column's value, null for SQL NULL. A value longer than MAX_GET_DATA_LENGTH comes in
     * pieces, each with SQLSTATE 01004, and is read on until whole.
     */
    public byte[] SQLGetData(OdbcStatement hstmt, int icol, short fCType) throws SQLException {
        // Collects the pieces of one value in order across rounds.
        ByteArrayOutputStream value = new ByteArrayOutputStream();
        while (true) {
            Object[] p = {null, hstmt.getHSTMT(), (short) icol, fCType, null,
                PicoLimits.MAX_GET_DATA_LENGTH, null};
            boolean more = false;
            try {
                // If the first round returns SQL_NO_DATA, an empty array is returned, not null.
                if (call("SQLGetData", p, hstmt, -1) == SQL_NO_DATA) {
                    break;
                }
            } catch (PicoSQLWarning w) {
                // Only truncation continues the loop. Any other warning is rethrown, and the bytes
                // of that round are not kept.
                if (!"01004".equals(w.getSQLState())) {
                    throw w;
                }
                more = true;
            }
            // Slot 6 is the indicator. SQL_NULL_DATA there makes the whole value null.
            if (((Integer) p[6]).intValue() == SQL_NULL_DATA) {
                return null;
            }
            // Example: if MAX_GET_DATA_LENGTH were 4096, a 10000-byte value would come as 4096 and
            // 4096 bytes with 01004, then a last piece of 1808.
            value.writeBytes((byte[]) ((CorbaAny) p[4]).value);
            if (!more) {
                break;
            }
        }
        return value.toByteArray();
    }

    public void SQLCancel(OdbcStatement hstmt) throws SQLException {
        Object[] p = {null, hstmt.getHSTMT()};
        // Cancels through the statement's own handle.
        call("SQLCancel", p, hstmt, -1);
    }

    public int SQLGetStmtOption(OdbcStatement hstmt, short fOpt) throws SQLException {
        Object[] p = {null, hstmt.getHSTMT(), fOpt, null, null};
        // Slot 4 receives the option value, and valueSlot 4 keeps it on a warning.
        call("SQLGetStmtOption", p, hstmt, 4);
        return ((Integer) p[4]).intValue();
    }

    public void SQLSetStmtOption(OdbcStatement hstmt, short fOpt, int vValue) throws SQLException {
        // As with SQLSetConnectOption, slot 3 stays null and the number goes in slot 4.
        Object[] p = {null, hstmt.getHSTMT(), fOpt, null, vValue};
        call("SQLSetStmtOption", p, hstmt, -1);
    }

    // Catalog functions; each puts its result on the statement

    /**
     * Runs a catalog function whose string arguments come first, each followed by its length, then
     * the short flags.
     */
    private void catalog(String name, OdbcStatement hstmt, String[] names, short... flags) throws SQLException {
        // Example: three names and no flags size p at 2 + 6 + 0 = 8, with the pairs in p[2] to
        // p[7]. SQLStatistics adds two flags at p[8] and p[9].
        Object[] p = new Object[2 + 2 * names.length + flags.length];
        p[1] = hstmt.getHSTMT();
        for (int i = 0; i < names.length; i++) {
            p[2 + 2 * i] = names[i];
            p[3 + 2 * i] = length(names[i]);
        }
        for (int i = 0; i < flags.length; i++) {
            p[2 + 2 * names.length + i] = flags[i];
        }
        call(name, p, hstmt, -1);
    }

    public void SQLTables(OdbcStatement hstmt, String qualifier, String owner, String name, String type) throws SQLException {
        catalog("SQLTables", hstmt, new String[] {qualifier, owner, name, type});
    }

    public void SQLColumns(OdbcStatement hstmt, String qualifier, String owner, String table, String column) throws SQLException {
        catalog("SQLColumns", hstmt, new String[] {qualifier, owner, table, column});
    }

    public void SQLPrimaryKeys(OdbcStatement hstmt, String qualifier, String owner, String table) throws SQLException {
        catalog("SQLPrimaryKeys", hstmt, new String[] {qualifier, owner, table});
    }

    public void SQLForeignKeys(OdbcStatement hstmt, String pkQualifier, String pkOwner, String pkTable,
            String fkQualifier, String fkOwner, String fkTable) throws SQLException {
        // Six names, primary-key side first, fill twelve slots from p[2] to p[13].
        catalog("SQLForeignKeys", hstmt, new String[] {pkQualifier, pkOwner, pkTable, fkQualifier, fkOwner, fkTable});
    }

    public void SQLStatistics(OdbcStatement hstmt, String qualifier, String owner, String table,
            short fUnique, short fAccuracy) throws SQLException {
        catalog("SQLStatistics", hstmt, new String[] {qualifier, owner, table}, fUnique, fAccuracy);
    }

    public void SQLSpecialColumns(OdbcStatement hstmt, short fColType, String qualifier, String owner, String table,
            short fScope, short fNullable) throws SQLException {
        // Built by hand because fColType comes before the names, a position the catalog helper
        // cannot place.
        Object[] p = {null, hstmt.getHSTMT(), fColType, qualifier, length(qualifier), owner, length(owner),
            table, length(table), fScope, fNullable};
        call("SQLSpecialColumns", p, hstmt, -1);
    }

    public void SQLGetTypeInfo(OdbcStatement hstmt, short fSqlType) throws SQLException {
        // No names, so fSqlType sits in p[2] right after the statement handle.
        catalog("SQLGetTypeInfo", hstmt, new String[0], fSqlType);
    }

    public void SQLProcedures(OdbcStatement hstmt, String qualifier, String owner, String name) throws SQLException {
        catalog("SQLProcedures", hstmt, new String[] {qualifier, owner, name});
    }

    public void SQLProcedureColumns(OdbcStatement hstmt, String qualifier, String owner, String name, String column) throws SQLException {
        catalog("SQLProcedureColumns", hstmt, new String[] {qualifier, owner, name, column});
    }

    public void SQLTablePrivileges(OdbcStatement hstmt, String qualifier, String owner, String table) throws SQLException {
        catalog("SQLTablePrivileges", hstmt, new String[] {qualifier, owner, table});
    }

    public void SQLColumnPrivileges(OdbcStatement hstmt, String qualifier, String owner, String table, String column) throws SQLException {
        catalog("SQLColumnPrivileges", hstmt, new String[] {qualifier, owner, table, column});
    }
}
