package com.cymevel.jdbc;

import java.math.BigDecimal;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
 * Statement over one OdbcStatement handle allocated from the parent connection. At most one result
 * set is held at a time, in myResultSet. Batch, fetch tuning, cursor names and generated-key
 * column lists throw UnsupportedOperationException rather than SQLException.
 */
public class PicoStatement implements Statement {

    protected PicoDbApi odbcApi;
    protected OdbcStatement hStmt;
    protected SQLWarning lastWarning = null;
    protected ResultSet myResultSet;          // current result set
    protected PicoConnection myConnection;    // parent connection
    private boolean updateCountInvoked;       // for getUpdateCount()


    /**
     * The handle is allocated once here and reused by every execute; close() drops it.
     */
    public PicoStatement(PicoConnection conn, PicoDbApi odbcApi) throws SQLException {

        myConnection = conn;
        this.odbcApi = odbcApi;

        // Save HSTMT for future use
        hStmt = new OdbcStatement(odbcApi, myConnection.getHDBC());
    }

    /**
     * Get the driver-specific value of the internal statement handle.
     */
    OdbcStatement getHSTMT() {
        return hStmt;
    }

    public void addBatch(String s) throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("Unsupported PicoStatement.addBatch(String s)");
        }

        throw new UnsupportedOperationException();
    }

    public void cancel() throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("*Statement.cancel");
        }

        // Clearing first means getWarnings() afterwards reports only this cancel.
        clearWarnings();

        try {
            // A warning from the cancel is kept rather than thrown, so cancel returns normally
            // with getWarnings() non-null.
            odbcApi.SQLCancel(hStmt);
        } catch (SQLWarning w) {
            setWarning(w);
        }
    }

    public void clearBatch() throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("Unsupported PicoStatement.clearBatch()");
        }

        throw new UnsupportedOperationException();
    }

    /**
     * Clear the current result set object from this statement object as well as
     * the result set object opened on this statement object if any.
     */
    protected synchronized void clearMyResultSet() throws SQLException {
        if (myResultSet != null) {
            myResultSet.close();
            myResultSet = null;
        }
    }

    /**
     * METHOD: clearWarnings
     * <p>PURPOSE: Clears the warning(s) associated to this object
     */
    public void clearWarnings() throws java.sql.SQLException {
        lastWarning = null;
    }

    /**
     * METHOD: close
     * <p>PURPOSE: Closes this statement
     */
    public synchronized void close() throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("*Statement.close hStmt=" + hStmt + ", rs=" + myResultSet + ", this=" + this);
        }

        // With the connection already closed, the result set and handle are left as they are, but
        // deregistration below still happens.
        if (!myConnection.isClosed()) {

            // The result set is opened on this statement, so it is closed before the handle is
            // dropped.
            clearMyResultSet();
            try {
                clearWarnings();
                // The isDropped guard lets close() run more than once, for example explicitly and
                // again from finalize, without a second drop.
                if (!hStmt.isDropped())
                    hStmt.drop();
            } catch (java.sql.SQLException e) {
                // Ignore
            }
        }

        // Must notify this happened
        myConnection.deregisterStatement(this);
    }

    /**
     * Returns true only when the executed SQL reports at least one column. Errors other than
     * SQLWarning propagate to the caller.
     */
    public synchronized boolean execute(String sql) throws java.sql.SQLException {

        boolean result = false;

        if (PicoUtil.isTracing()) {
            DriverManager.println("*Statement.execute (" + sql + ")");
        }

        clearWarnings();
        // reset() must run before the new SQL so that the previous result set or cursor on the
        // shared handle is closed first.
        reset();

        // The concurrency option has to be set before SQLExecDirect for it to apply to this
        // statement.
        lockIfNecessary(sql);

        try {
            odbcApi.SQLExecDirect(hStmt, sql);
        } catch (SQLWarning w) {
            setWarning(w);
        }

        int nCol = -1;
        // A positive count means a result set is pending; zero or less is treated as an update
        // count.
        if ((nCol = getColumnCount()) > 0) {
            result = true;
        }

        if (PicoUtil.isTracing()) {
            DriverManager.println("*Statement.execute nCol=" + nCol);
        }

        return result;
    }

    /**
     * Executes an SQL statement; the auto-generated keys flag is ignored.
     */
    public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
        return execute(sql);
    }

    public boolean execute(String s, int[] columnIndexes) throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("Unsupported PicoStatement.execute(String s, int columnIndexes[])");
        }

        throw new UnsupportedOperationException();
    }

    /**
     * Executes an SQL statement (which may return multiple results),
     * and signals the driver that the auto-generated keys indicated in the given array should be made availableforretrieval.
     *
     * @param sql A SQL statement, which may return multiple results.
     * @param columnIndexes An array of the names of the columns in the inserted row that should be made available for retrieval by a call to the method getGeneratedKeys.
     * @return true if the first result is a ResultSet object.
     * @throws SQLException
     */
    public boolean execute(String sql, String[] columnIndexes) throws SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("Unsupported PicoStatement.execute(String s, String columnIndexes[])");
        }

        throw new UnsupportedOperationException();
    }
    
    public int[] executeBatch() throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("Unsupported PicoStatement.executeBatch()");
        }

        throw new UnsupportedOperationException();
    }

    public ResultSet executeQuery(String sql) throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("*Statement.executeQuery (" + sql + ")");
        }

        ResultSet resultSet = null;
        // execute() has already seen columns and reset() cleared myResultSet, so the false flag
        // creates the result set without a second column count.
        if (execute(sql)) {
            resultSet = getResultSet(false);
        } else {
            throw new SQLException("No ResultSet was produced");
        }
        return (resultSet);
    }

    public int executeUpdate(String sql) throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("*Statement.executeUpdate (" + sql + ")");
        }

        int updateCount = -1;
        // The count comes from a second column-count check, so -1 is returned if that check sees a
        // nonzero count. updateCountInvoked is not set here, so getUpdateCount() still returns the
        // count once afterwards.
        if (!execute(sql)) {
            updateCount = myGetUpdateCount();
        } else {
            throw new SQLException("No row count was produced");
        }
        return (updateCount);
    }

    /**
     * Executes an SQL statement; the auto-generated keys flag is ignored.
     *
     * @param sql An SQL Data Manipulation Language (DML) statement, such as INSERT, UPDATE
     * or DELETE; or an SQL statement that returns nothing, such as a DDL statement.
     * @param autoGeneratedKeys ignored
     * @return Returns either the row count for INSERT, UPDATE or DELETE statements, or 0
     * for SQL statements that return nothing.
     * @throws SQLException
     */
    public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
        return executeUpdate(sql);
    }
    
    public int executeUpdate(String s, int[] columnIndexes) throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("Unsupported PicoStatement.");
        }

        throw new UnsupportedOperationException();
    }

    public int executeUpdate(String sql, String[] columnIndexes) throws SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("Unsupported PicoStatement.executeUpdate(String s, String columnIndexes[])");
        }

        throw new UnsupportedOperationException();
    }

    /**
     * Routing through close() lets an unclosed statement still drop its handle and deregister.
     * SQLExceptions are swallowed because nothing can receive them here.
     */
    protected void finalize() {

        if (PicoUtil.isTracing()) {
            DriverManager.println("Statement.finalize " + this);
        }

        try {
            close();
        } catch (java.sql.SQLException e) {
        }
    }

    /**
     * METHOD: getColumnCount
     * <p>PURPOSE: Gets the number of columns in the current result set, if one
     * exists.
     * @return an int containing the number of columns, 0 if no current result set
     */
    protected int getColumnCount() throws SQLException {

        int nCol = 0;

        try {
            nCol = odbcApi.SQLNumResultCols(hStmt);
        } catch (PicoSQLWarning w) {
            // A PicoSQLWarning carries the column count in its value as a BigDecimal; the warning
            // itself is not stored.
            nCol = ((BigDecimal) w.value).intValue();
        }

        return nCol;
    }

    public java.sql.Connection getConnection() throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("Unsupported PicoStatement.getConnection()");
        }

        throw new UnsupportedOperationException();
    }

    public int getFetchDirection() throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("Unsupported PicoStatement.getFetchDirection()");
        }

        throw new UnsupportedOperationException();
    }

    public int getFetchSize() throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("Unsupported PicoStatement.getFetchSize()");
        }

        throw new UnsupportedOperationException();
    }

    public int getMaxFieldSize() throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("*Statement.getMaxFieldSize");
        }

        // The option codes match the setters (3 max field size, 1 max rows, 0 query timeout), so
        // change both sides together.
        return getStmtOption((short) 3);
    }

    public int getMaxRows() throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("*Statement.getMaxRows");
        }

        return getStmtOption((short) 1);
    }

    /**
     * This neither advances nor closes the current result set.
     */
    public boolean getMoreResults() throws java.sql.SQLException {
        return false;
    }

    /**
     * Multiple results are not supported; always returns false.
     */
    public boolean getMoreResults(int current) throws SQLException {
    	return false;
    }

    public int getQueryTimeout() throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("*Statement.getQueryTimeout");
        }

        return getStmtOption((short) 0);
    }

    public ResultSet getResultSet() throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("*Statement.getResultSet");
        }

        // Throws if a result set is already held, such as after executeQuery, until the next
        // execute resets it. Returns null when the statement has no columns.
        myResultSet = getResultSet(true);
        return (this.myResultSet);
    }

    /**
     * Creates the result set object for this statement. Fails if one is
     * already open. Passing true checks whether the statement has any
     * columns before creating it. Passing false forces creation of a new
     * result set object.
     *
     * @param assertColCount - true means get column count, false means do not
     */
    protected ResultSet getResultSet(boolean assertColCount) throws SQLException {

        // Only execute's reset() clears this, so only one result set exists per execute.
        if (myResultSet != null) {
            throw new SQLException("Invalid state for getResultSet");
        }

        // Starting at 1 makes the false path always create a result set.
        int cols = 1; // assume not checking

        if (assertColCount) {
            cols = getColumnCount();
        }

        if (cols > 0) {
            myResultSet = new PicoResultSet(odbcApi, this);
        } else {
            clearMyResultSet();
        }

        return myResultSet;
    }

    public int getResultSetConcurrency() throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("Unsupported PicoStatement.getResultSetConcurrency()");
        }

        throw new UnsupportedOperationException();
    }

    public int getResultSetType() {

        if (PicoUtil.isTracing()) {
            DriverManager.println("Unsupported PicoStatement.getResultSetType()");
        }

        throw new UnsupportedOperationException();
    }

    public int getResultSetHoldability() {

        if (PicoUtil.isTracing()) {
            DriverManager.println("Unsupported PicoStatement.getResultSetHoldability()");
        }

        throw new UnsupportedOperationException();
    }

    /**
     * METHOD: getRowCount
     * <p>PURPOSE: Gets the row count of the most recently executed statement
     * @return an int containing the row count
     * @exception SQLException, if an error occurs
     */
    protected int getRowCount() throws SQLException {

        int nCnt = 0;

        try {
            nCnt = odbcApi.SQLRowCount(hStmt);
        } catch (PicoSQLWarning w) {
            // The row count arrives in the warning's BigDecimal value; the warning is not stored.
            nCnt = ((BigDecimal) w.value).intValue();
        }

        return nCnt;
    }

    /**
     * METHOD: getStmtOption
     * <p>PURPOSE: Gets the specified option value
     * @param option short containing the option to query
     * @return an int containing the option value
     * @exception SQLException, if an error occurs
     */
    protected int getStmtOption(short option) throws SQLException {

        int nOption = 0;
        clearWarnings();

        try {
            nOption = odbcApi.SQLGetStmtOption(hStmt, option);
        } catch (PicoSQLWarning w) {
            // Unlike the column and row count helpers, this path both takes the value and keeps
            // the converted warning.
            nOption = ((BigDecimal) w.value).intValue();
            setWarning(PicoDbApi.convertWarning(w));
        }
        return nOption;
    }

    /**
     * Get the update count. This is intended to be called once for each call to execute().
     */
    protected int myGetUpdateCount() throws SQLException {

        int updCount = -1;

        // A nonzero column count means a result set, for which the update count is -1.
        if (getColumnCount() == 0) {
            updCount = getRowCount();
        }

        return updCount;
    }

    public int getUpdateCount() throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("*Statement.getUpdateCount");
        }

        // JDBC specifies that the getUpdateCount() method should normally be
        // called only once per call to execute()
        if (updateCountInvoked) {
            return -1;
        }

        // reset() clears this flag on every execute, so each execute yields one real count and
        // later calls get -1.
        updateCountInvoked = true;

        return myGetUpdateCount();
    }

    public java.sql.SQLWarning getWarnings() throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("*Statement.getWarnings");
        }

        return lastWarning;
    }

    /**
     * METHOD: lockIfNecessary
     * <p>PURPOSE: Indicates if the specified SQL command string requires a lock
     * to be set. If SQL requires locking, then the cursor concurrency
     * option is set accordingly.
     * @param java.lang.String SQL, containing the command to be executed
     * @return boolean, set to true if the SQL requires locking
     * @exception java.sql.SQLException, if an error occurs
     */
    protected boolean lockIfNecessary(String sql) throws java.sql.SQLException {

        boolean locking = false;
        // The match is on " FOR UPDATE" with a leading space in the upper-cased text, so the
        // clause after a tab or newline does not set locking.
        String sqlUC = sql.toUpperCase();

        // Determine if the SQL command requires a FOR UPDATE lock
        if (sqlUC.indexOf(" FOR UPDATE") > 0) {

            // Set specific cursor concurrency for updateable result set
            if (PicoUtil.isTracing()) {
                DriverManager.println("Setting concurrency for update");
            }

            try {
                // The option is not reset here or in reset(), so it stays on the handle for later
                // executes.
                odbcApi.SQLSetStmtOption(hStmt, (short) 7, 2);
            } catch (SQLWarning w) {
                setWarning(w);
            }

            locking = true;
        }

        return locking;
    }

    protected void reset() throws java.sql.SQLException {

        // Clear the Result Set warnings
        clearWarnings();

        // Reset the isUpdateCount Status
        updateCountInvoked = false;

        // Close the current result set if there is one
        if (myResultSet != null) {
            // When a result set is open, closing it is left to deal with the cursor; otherwise the
            // handle is closed directly before reuse.
            clearMyResultSet();
        } else {
            hStmt.close();
        }
    }

    public void setCursorName(String s) throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("Unsupported PicoStatement.setCursorName(String s)");
        }

        throw new UnsupportedOperationException();
    }

    public void setEscapeProcessing(boolean enable) throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("*Statement.setEscapeProcessing (" + enable + ")");
        }

        // The value is inverted: enabling escape processing sends 0 and disabling it sends 1.
        int val = 0;

        if (!enable) {
            val = 1;
        }

        odbcApi.SQLSetStmtOption(hStmt, (short) 2, val);
    }

    public void setFetchDirection(int i) throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("Unsupported PicoStatement.setFetchDirection(int i)");
        }

        throw new UnsupportedOperationException();
    }

    public void setFetchSize(int i) throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("Unsupported PicoStatement.setFetchSize(int i)");
        }

        throw new UnsupportedOperationException();
    }

    public void setMaxFieldSize(int max) throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("*Statement.setMaxFieldSize (" + max + ")");
        }

        odbcApi.SQLSetStmtOption(hStmt, (short) 3, max);
    }

    public void setMaxRows(int maxRows) throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("*Statement.setMaxRows (" + maxRows + ")");
        }

        odbcApi.SQLSetStmtOption(hStmt, (short) 1, maxRows);
    }

    public void setQueryTimeout(int seconds) throws java.sql.SQLException {

        if (PicoUtil.isTracing()) {
            DriverManager.println("*Statement.setQueryTimeout (" + seconds + ")");
        }

        odbcApi.SQLSetStmtOption(hStmt, (short) 0, seconds);
    }

    public void setWarning(SQLWarning warning) throws java.sql.SQLException {
        // This replaces rather than chains, so only the most recent warning is visible.
        lastWarning = warning;
    }

    /**
     * Returns the generated keys by running a SELECT SERIAL query.
     */
    public java.sql.ResultSet getGeneratedKeys() throws java.sql.SQLException {
    	// This runs a fresh query on this statement, so it closes any result set from the previous
    	// execute and resets the update count flag.
    	return executeQuery("SELECT SERIAL");
    }

    // Further java.sql.Statement methods, not supported by this driver

    public boolean isClosed() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void setPoolable(boolean poolable) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean isPoolable() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void closeOnCompletion() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean isCloseOnCompletion() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        throw new UnsupportedOperationException();
    }
}
