package com.cymevel.jdbc;

import java.sql.SQLException;

/**
 *  this class represents an ODBC statement
 */
public class OdbcStatement {

    /**
     * Set to a handle by the constructor and reset to 0 by drop; isDropped treats 0 as dropped.
     */
    private int hStmt = 0;
    private PicoDbApi odbcApi = null;
    private final OdbcConnection hDbc;

    /**
     *  Constructor allocates a statement handle on the connection
     *
     * @param api the PicoDbApi to use
     * @param conn the connection the statement runs on
     *
     */
    public OdbcStatement(PicoDbApi api, OdbcConnection conn) throws SQLException {
        odbcApi = api;
        hDbc = conn;
        hStmt = odbcApi.SQLAllocStmt(conn);
    }

    /**
     *  <CODE>getHSTMT</CODE> obtains the HSTMT statement handle
     *
     * @return <CODE> integer </CODE> which represents the HSTMT handle
     *
     */
    public synchronized int getHSTMT() {
        return hStmt;
    }

    /**
     *  <CODE>getHDBC</CODE> obtains the connection the statement runs on
     *
     * @return <CODE> OdbcConnection </CODE>
     *
     */
    public OdbcConnection getHDBC() {
        return hDbc;
    }

    /**
     *  <CODE>isDropped</CODE> states whether the statement handle is freed or not
     *
     * @return <CODE> boolean </CODE> which represents the condition
     *
     */
    public synchronized boolean isDropped() {
        return (hStmt == 0);
    }

    /**
     *  <CODE>close</CODE> closes the open cursor and keeps the handle
     *
     */
    public synchronized void close() throws SQLException {
        if (hStmt != 0)
            odbcApi.SQLFreeStmt(this, PicoDbApi.SQL_CLOSE);
    }

    /**
     *  <CODE>drop</CODE> frees the statement handle
     *
     */
    public synchronized void drop() throws SQLException {
        if (hStmt != 0) {
            odbcApi.SQLFreeStmt(this, PicoDbApi.SQL_DROP);
            hStmt = 0;
        }
    }

    public synchronized String toString() {
        return super.toString() + ", hStmt=" + hStmt;
    }
}
