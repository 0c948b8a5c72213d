/*
 * Stand-in ODBC server for the tests and the example, not the real server. It answers the
 * operations of com.cymevel.jdbc.JDBCPicoDb, by name and by the slot numbers of its *_params
 * tables, over the stand-in transport of stubs/IT/picosoft/iiop (one TCP connection per call, the
 * params array written with Java object streams), and hands the SQL to an in-memory H2 database:
 * DSN d is jdbc:h2:mem:d;DB_CLOSE_DELAY=-1. Text travels as UTF-8 bytes.
 */
package picodb;

import IT.picosoft.iiop.CorbaAny;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PicoDbServer {

    static final int SQL_SUCCESS = 0;
    static final int SQL_SUCCESS_WITH_INFO = 1;
    static final int SQL_NO_DATA = 100;
    static final int SQL_ERROR = -1;
    static final int SQL_INVALID_HANDLE = -2;
    static final int SQL_NULL_DATA = -1;
    static final short SQL_C_BINARY = -2;

    /** An environment, connection or statement handle, with its options and the error last kept on it. */
    static class Handle {
        final Map<Integer, Object> options = new ConcurrentHashMap<>();
        String sqlState;
        int nativeError;
        String message;

        void setError(String sqlState, int nativeError, String message) {
            this.sqlState = sqlState;
            this.nativeError = nativeError;
            this.message = message;
        }
    }

    static class Dbc extends Handle {
        Connection conn;
        Object lastKey;          // key that the last INSERT on this connection generated
    }

    static class Stmt extends Handle {
        final Dbc dbc;
        PreparedStatement prepared;
        Statement statement;     // statement of the open result, if any
        ResultSet rs;            // open result, if any
        int rowCount = -1;
        byte[] data;             // value of column dataCol that SQLGetData hands out in pieces
        int dataCol;
        int dataOffset;

        Stmt(Dbc dbc) {
            this.dbc = dbc;
        }
    }

    /** A handle number that names no handle of the expected kind. */
    static class InvalidHandle extends RuntimeException {
    }

    private static final AtomicInteger lastHandle = new AtomicInteger();
    private static final Map<Integer, Handle> handles = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 10996);
        System.out.println("PicoDbServer listening on localhost:" + port);
        Thread.sleep(Long.MAX_VALUE);
    }

    /**
     * Listens on the loopback address, port 0 for any free port, and gives back the port bound.
     */
    public static int start(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread call = new Thread(() -> serve(socket));
                    call.setDaemon(true);
                    call.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "PicoDbServer");
        acceptor.setDaemon(true);
        acceptor.start();
        return server.getLocalPort();
    }

    private static void serve(Socket socket) {
        try (socket) {
            ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
            String name = (String) in.readObject();
            Object[] p = (Object[]) in.readObject();
            try {
                p[0] = dispatch(name, p);
            } catch (InvalidHandle e) {
                p[0] = SQL_INVALID_HANDLE;
            }
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            out.writeObject(p);
            out.flush();
        } catch (IOException | ClassNotFoundException e) {
            System.err.println("PicoDbServer: " + e);
        }
    }

    private static int newHandle(Handle h) {
        int id = lastHandle.incrementAndGet();
        handles.put(id, h);
        return id;
    }

    private static <T extends Handle> T handle(Object[] p, int slot, Class<T> kind) {
        Handle h = handles.get(p[slot]);
        if (!kind.isInstance(h))
            throw new InvalidHandle();
        return kind.cast(h);
    }

    private static int i(Object[] p, int slot) {
        return ((Number) p[slot]).intValue();
    }

    /**
     * Runs one operation on the params; the result is the RETCODE. An SQLException is kept on the
     * operation's handle (slot 1) for SQLError.
     */
    static int dispatch(String name, Object[] p) {
        Handle h = name.equals("SQLAllocEnv") || name.equals("SQLError") ? null
            : handle(p, name.equals("SQLTransact") ? 2 : 1, Handle.class);
        // A cancel leaves the error of the execute it ends for that execute's SQLError.
        if (h != null && !name.equals("SQLCancel"))
            h.setError(null, 0, null);
        try {
            switch (name) {
                case "SQLAllocEnv":
                    p[1] = newHandle(new Handle());
                    return SQL_SUCCESS;
                case "SQLFreeEnv":
                case "SQLFreeConnect":
                    // SQLFreeConnect drops the handle even while it is still connected, unlike
                    // ODBC, which gives a function sequence error until SQLDisconnect has been
                    // called.
                    handles.remove(p[1]);
                    return SQL_SUCCESS;
                case "SQLAllocConnect":
                    p[2] = newHandle(new Dbc());
                    return SQL_SUCCESS;
                case "SQLConnect":
                    return connect(handle(p, 1, Dbc.class), (String) p[2], (String) p[4], (String) p[6]);
                case "SQLDisconnect": {
                    Dbc dbc = handle(p, 1, Dbc.class);
                    if (dbc.conn != null)
                        dbc.conn.close();
                    dbc.conn = null;
                    return SQL_SUCCESS;
                }
                case "SQLAllocStmt":
                    p[2] = newHandle(new Stmt(handle(p, 1, Dbc.class)));
                    return SQL_SUCCESS;
                case "SQLFreeStmt": {
                    Stmt s = handle(p, 1, Stmt.class);
                    // Every SQLFreeStmt option closes the cursor here, and option 1 (SQL_DROP)
                    // also frees the handle, unlike ODBC, where SQL_UNBIND and SQL_RESET_PARAMS
                    // leave an open cursor as it is.
                    closeCursor(s);
                    if (i(p, 2) == 1) {
                        if (s.prepared != null)
                            s.prepared.close();
                        handles.remove(p[1]);
                    }
                    return SQL_SUCCESS;
                }
                case "SQLExecDirect":
                    return execDirect(handle(p, 1, Stmt.class), (String) p[2]);
                case "SQLPrepare": {
                    Stmt s = handle(p, 1, Stmt.class);
                    // An open cursor is closed here without complaint, unlike ODBC, where
                    // SQLPrepare on a statement with an open cursor fails with 24000.
                    closeCursor(s);
                    if (s.prepared != null)
                        s.prepared.close();
                    s.prepared = null;
                    s.prepared = s.dbc.conn.prepareStatement((String) p[2], Statement.RETURN_GENERATED_KEYS);
                    return SQL_SUCCESS;
                }
                case "SQLExecuteParams":
                    return executeParams(handle(p, 1, Stmt.class), (Object[]) p[2]);
                case "SQLNumResultCols": {
                    ResultSetMetaData md = metaData(handle(p, 1, Stmt.class));
                    p[2] = (short) (md == null ? 0 : md.getColumnCount());
                    return SQL_SUCCESS;
                }
                case "SQLRowCount":
                    p[2] = handle(p, 1, Stmt.class).rowCount;
                    return SQL_SUCCESS;
                case "SQLDescribeCol":
                    return describeCol(handle(p, 1, Stmt.class), p);
                case "SQLColAttributes":
                    return colAttributes(handle(p, 1, Stmt.class), p);
                case "SQLFetch": {
                    Stmt s = handle(p, 1, Stmt.class);
                    p[2] = 0;
                    s.data = null;
                    if (s.rs == null) {
                        s.setError("24000", 0, "Invalid cursor state");
                        return SQL_ERROR;
                    }
                    return s.rs.next() ? SQL_SUCCESS : SQL_NO_DATA;
                }
                case "SQLGetData":
                    return getData(handle(p, 1, Stmt.class), p);
                case "SQLError":
                    return error(p);
                case "SQLTables":
                case "SQLColumns":
                case "SQLPrimaryKeys":
                case "SQLForeignKeys":
                case "SQLStatistics":
                case "SQLSpecialColumns":
                case "SQLGetTypeInfo":
                case "SQLProcedures":
                case "SQLProcedureColumns":
                case "SQLTablePrivileges":
                case "SQLColumnPrivileges":
                    return catalog(name, handle(p, 1, Stmt.class), p);
                case "SQLTransact": {
                    // A connection handle must be given in slot 2; a null one gives
                    // SQL_INVALID_HANDLE here, unlike ODBC, where it commits or rolls back every
                    // connection of the environment in slot 1.
                    Dbc dbc = handle(p, 2, Dbc.class);
                    if (i(p, 3) == 0)
                        dbc.conn.commit();
                    else
                        dbc.conn.rollback();
                    return SQL_SUCCESS;
                }
                case "SQLGetConnectOption":
                case "SQLGetStmtOption": {
                    Object value = option(h, i(p, 2));
                    p[3] = String.valueOf(value);
                    p[4] = value instanceof Integer ? value : 0;
                    return SQL_SUCCESS;
                }
                case "SQLSetConnectOption":
                case "SQLSetStmtOption": {
                    Object value = p[3] != null ? p[3] : p[4];
                    if (h instanceof Dbc)
                        setConnectOption((Dbc) h, i(p, 2), value);
                    h.options.put(i(p, 2), value);
                    return SQL_SUCCESS;
                }
                case "SQLCancel": {
                    Statement running = handle(p, 1, Stmt.class).statement;
                    if (running != null)
                        running.cancel();
                    return SQL_SUCCESS;
                }
                default:
                    h.setError("IM001", 0, "Driver does not support this function: " + name);
                    return SQL_ERROR;
            }
        } catch (SQLException e) {
            h.setError(e.getSQLState(), e.getErrorCode(), e.getMessage());
            return SQL_ERROR;
        }
    }

    /**
     * An option as set on the handle, else its default: autocommit on, read-write, H2's isolation
     * and catalog, statement options 0.
     */
    private static Object option(Handle h, int opt) throws SQLException {
        Object value = h.options.get(opt);
        if (value != null || !(h instanceof Dbc))
            return value == null ? 0 : value;
        Connection conn = ((Dbc) h).conn;
        switch (opt) {
            case 102: return 1;
            case 108: return conn.getTransactionIsolation();
            case 109: return conn.getCatalog();
            default: return 0;
        }
    }

    /** Applies autocommit, read-only, isolation and catalog to H2. */
    private static void setConnectOption(Dbc dbc, int opt, Object value) throws SQLException {
        switch (opt) {
            case 101: dbc.conn.setReadOnly(Integer.valueOf(1).equals(value)); break;
            case 102: dbc.conn.setAutoCommit(!Integer.valueOf(0).equals(value)); break;
            case 108: dbc.conn.setTransactionIsolation((Integer) value); break;
            case 109: dbc.conn.setCatalog((String) value); break;
            default: break;
        }
    }

    /** Applies the statement options query timeout (0), max rows (1) and noscan (2) to H2. */
    private static <T extends Statement> T applyOptions(Stmt s, T statement) throws SQLException {
        statement.setQueryTimeout((Integer) option(s, 0));
        statement.setMaxRows((Integer) option(s, 1));
        statement.setEscapeProcessing(Integer.valueOf(0).equals(option(s, 2)));
        return statement;
    }

    private static int connect(Dbc dbc, String dsn, String user, String password) throws SQLException {
        if (dsn == null || dsn.isEmpty()) {
            dbc.setError("IM002", 0, "Data source name not found");
            return SQL_ERROR;
        }
        // H2's driver is called directly: DriverManager would also ask the client's driver, which
        // holds its lock while it waits for this answer when both run in one process.
        Properties info = new Properties();
        info.setProperty("user", user);
        info.setProperty("password", password);
        dbc.conn = new org.h2.Driver().connect("jdbc:h2:mem:" + dsn + ";DB_CLOSE_DELAY=-1", info);
        return SQL_SUCCESS;
    }

    private static void closeCursor(Stmt s) throws SQLException {
        s.data = null;
        if (s.rs != null)
            s.rs.close();
        if (s.statement != null && s.statement != s.prepared)
            s.statement.close();
        s.rs = null;
        s.statement = null;
    }

    /**
     * SELECT SERIAL, the driver's query for generated keys, gives the key that the last INSERT on
     * the connection generated, in the column SERIAL.
     */
    private static int execDirect(Stmt s, String sql) throws SQLException {
        // As with SQLPrepare, an open cursor is closed quietly, where ODBC fails SQLExecDirect
        // with 24000.
        closeCursor(s);
        if (sql.trim().equalsIgnoreCase("SELECT SERIAL")) {
            PreparedStatement serial = s.dbc.conn.prepareStatement("SELECT CAST(? AS BIGINT) AS SERIAL");
            serial.setObject(1, s.dbc.lastKey);
            s.statement = serial;
            return executed(s, serial, serial.execute());
        }
        s.statement = applyOptions(s, s.dbc.conn.createStatement());
        return executed(s, s.statement, s.statement.execute(sql, Statement.RETURN_GENERATED_KEYS));
    }

    /** Keeps the result, or the row count and the key an INSERT generated. */
    private static int executed(Stmt s, Statement st, boolean hasResult) throws SQLException {
        s.rs = hasResult ? st.getResultSet() : null;
        s.rowCount = hasResult ? -1 : st.getUpdateCount();
        if (!hasResult) {
            try (ResultSet keys = st.getGeneratedKeys()) {
                if (keys.next())
                    s.dbc.lastKey = keys.getObject(1);
            }
        }
        return SQL_SUCCESS;
    }

    private static String text(Object[] p, int slot) {
        return (String) p[slot];
    }

    /**
     * Answers a catalog function with the matching H2 DatabaseMetaData call as the statement's
     * result. SQLGetTypeInfo lists all types, whatever fSqlType asks for.
     */
    private static int catalog(String name, Stmt s, Object[] p) throws SQLException {
        closeCursor(s);
        DatabaseMetaData md = s.dbc.conn.getMetaData();
        switch (name) {
            case "SQLTables":
                s.rs = md.getTables(text(p, 2), text(p, 4), text(p, 6), p[8] == null ? null : text(p, 8).split(","));
                break;
            case "SQLColumns":
                s.rs = md.getColumns(text(p, 2), text(p, 4), text(p, 6), text(p, 8));
                break;
            case "SQLPrimaryKeys":
                s.rs = md.getPrimaryKeys(text(p, 2), text(p, 4), text(p, 6));
                break;
            case "SQLForeignKeys":
                if (p[6] == null)
                    s.rs = md.getImportedKeys(text(p, 8), text(p, 10), text(p, 12));
                else if (p[12] == null)
                    s.rs = md.getExportedKeys(text(p, 2), text(p, 4), text(p, 6));
                else
                    s.rs = md.getCrossReference(text(p, 2), text(p, 4), text(p, 6), text(p, 8), text(p, 10), text(p, 12));
                break;
            case "SQLStatistics":
                s.rs = md.getIndexInfo(text(p, 2), text(p, 4), text(p, 6), i(p, 8) == 0, i(p, 9) == 0);
                break;
            case "SQLSpecialColumns":
                s.rs = i(p, 2) == 1 ? md.getBestRowIdentifier(text(p, 3), text(p, 5), text(p, 7), i(p, 9), i(p, 10) != 0)
                    : md.getVersionColumns(text(p, 3), text(p, 5), text(p, 7));
                break;
            case "SQLGetTypeInfo":
                s.rs = md.getTypeInfo();
                break;
            case "SQLProcedures":
                s.rs = md.getProcedures(text(p, 2), text(p, 4), text(p, 6));
                break;
            case "SQLProcedureColumns":
                s.rs = md.getProcedureColumns(text(p, 2), text(p, 4), text(p, 6), text(p, 8));
                break;
            case "SQLTablePrivileges":
                s.rs = md.getTablePrivileges(text(p, 2), text(p, 4), text(p, 6));
                break;
            default:
                s.rs = md.getColumnPrivileges(text(p, 2), text(p, 4), text(p, 6), text(p, 8));
                break;
        }
        s.rowCount = -1;
        return SQL_SUCCESS;
    }

    /**
     * Binds each Param struct by its fSqlType (NULL where pcbValue is SQL_NULL_DATA; text is
     * converted by H2) and executes the prepared statement.
     */
    private static int executeParams(Stmt s, Object[] params) throws SQLException {
        closeCursor(s);
        if (s.prepared == null)
            throw new SQLException("Function sequence error", "HY010");
        s.prepared.clearParameters();
        s.statement = applyOptions(s, s.prepared);
        for (int n = 0; n < params.length; n++) {
            Object[] param = (Object[]) params[n];
            byte[] value = (byte[]) ((CorbaAny) param[5]).value;
            int sqlType = i(param, 2);
            if (i(param, 7) == SQL_NULL_DATA)
                s.prepared.setNull(n + 1, sqlType);
            else if (i(param, 1) == SQL_C_BINARY)
                s.prepared.setObject(n + 1, value, sqlType);
            else
                s.prepared.setObject(n + 1, new String(value, StandardCharsets.UTF_8), sqlType);
        }
        return executed(s, s.prepared, s.prepared.execute());
    }

    /**
     * The description of the open result, else of the prepared statement; null where there is
     * none.
     */
    private static ResultSetMetaData metaData(Stmt s) throws SQLException {
        if (s.rs != null)
            return s.rs.getMetaData();
        return s.prepared == null ? null : s.prepared.getMetaData();
    }

    private static ResultSetMetaData column(Stmt s, Object[] p) throws SQLException {
        ResultSetMetaData md = metaData(s);
        int col = i(p, 2);
        if (md == null || col < 1 || col > md.getColumnCount()) {
            throw new SQLException("Invalid descriptor index " + col, "07009");
        }
        return md;
    }

    private static int describeCol(Stmt s, Object[] p) throws SQLException {
        ResultSetMetaData md = column(s, p);
        int col = i(p, 2);
        String name = md.getColumnLabel(col);
        p[3] = name;
        p[5] = (short) name.length();
        p[6] = (short) md.getColumnType(col);
        p[7] = md.getPrecision(col);
        p[8] = (short) md.getScale(col);
        p[9] = (short) md.isNullable(col);
        return SQL_SUCCESS;
    }

    /** Text attributes come back as bytes in rgbDesc, numbers in pfDesc. */
    private static int colAttributes(Stmt s, Object[] p) throws SQLException {
        int col = i(p, 2);
        int type = i(p, 3);
        ResultSetMetaData md = type == 0 ? metaData(s) : column(s, p);
        String text = null;
        int number = 0;
        switch (type) {
            case 0: number = md == null ? 0 : md.getColumnCount(); break;
            case 1: text = md.getColumnName(col); break;
            case 2: number = md.getColumnType(col); break;
            // SQL_COLUMN_LENGTH (3) also gets the precision here, unlike ODBC, where it is the
            // number of bytes a fetch transfers for the column's default C type.
            case 3: case 4: number = md.getPrecision(col); break;
            case 5: number = md.getScale(col); break;
            case 6: number = md.getColumnDisplaySize(col); break;
            case 7: number = md.isNullable(col); break;
            case 8: number = md.isSigned(col) ? 0 : 1; break;
            case 9: number = md.isCurrency(col) ? 1 : 0; break;
            case 10: number = md.isReadOnly(col) ? 0 : md.isDefinitelyWritable(col) ? 1 : 2; break;
            case 11: number = md.isAutoIncrement(col) ? 1 : 0; break;
            case 12: number = md.isCaseSensitive(col) ? 1 : 0; break;
            case 13: number = md.isSearchable(col) ? 3 : 0; break;
            case 14: text = md.getColumnTypeName(col); break;
            case 15: text = md.getTableName(col); break;
            case 16: text = md.getSchemaName(col); break;
            case 17: text = md.getCatalogName(col); break;
            case 18: text = md.getColumnLabel(col); break;
            default:
                throw new SQLException("Invalid descriptor type " + type, "HY091");
        }
        byte[] bytes = (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
        p[4] = bytes;
        p[6] = (short) bytes.length;
        p[7] = number;
        return SQL_SUCCESS;
    }

    /**
     * Hands out at most cbValueMax bytes of a value; a longer one comes in pieces with SQLSTATE
     * 01004, each call giving the next. Text goes as UTF-8 bytes, SQL_C_BINARY as the raw bytes.
     * The statement option max length (3) cuts the value first, as ODBC does.
     */
    private static int getData(Stmt s, Object[] p) throws SQLException {
        int col = i(p, 2);
        if (s.rs == null) {
            s.setError("24000", 0, "Invalid cursor state");
            return SQL_ERROR;
        }
        if (s.data == null || s.dataCol != col) {
            String text = i(p, 3) == SQL_C_BINARY ? null : s.rs.getString(col);
            byte[] value = i(p, 3) == SQL_C_BINARY ? s.rs.getBytes(col)
                : text == null ? null : text.getBytes(StandardCharsets.UTF_8);
            if (value == null) {
                p[4] = new CorbaAny(new byte[0]);
                p[6] = SQL_NULL_DATA;
                return SQL_SUCCESS;
            }
            int maxLength = (Integer) option(s, 3);
            s.data = maxLength > 0 && value.length > maxLength ? Arrays.copyOf(value, maxLength) : value;
            s.dataCol = col;
            s.dataOffset = 0;
        }
        int remaining = s.data.length - s.dataOffset;
        // A piece fills all cbValueMax bytes, unlike ODBC, which keeps one byte of the buffer for
        // the null terminator of character data, so a piece there holds one byte fewer.
        int length = Math.min(remaining, i(p, 5));
        byte[] piece = new byte[length];
        System.arraycopy(s.data, s.dataOffset, piece, 0, length);
        p[4] = new CorbaAny(piece);
        p[6] = remaining;
        if (length < remaining) {
            s.dataOffset += length;
            s.setError("01004", 0, "String data, right truncated");
            return SQL_SUCCESS_WITH_INFO;
        }
        // Once the value has gone out in full, the next SQLGetData on this column starts it again
        // from its first byte, unlike ODBC, which answers such a call with SQL_NO_DATA.
        s.data = null;
        return SQL_SUCCESS;
    }

    /** Hands out and clears the error of the most specific non-zero handle that has one. */
    private static int error(Object[] p) {
        for (int slot = 3; slot >= 1; slot--) {
            Handle h = handles.get(p[slot]);
            if (i(p, slot) != 0 && h != null && h.message != null) {
                p[4] = h.sqlState;
                p[5] = h.nativeError;
                p[6] = h.message;
                p[8] = (short) h.message.length();
                h.setError(null, 0, null);
                return SQL_SUCCESS;
            }
        }
        return SQL_NO_DATA;
    }
}
