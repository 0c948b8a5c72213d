package com.cymevel.jdbc;

import java.net.InetAddress;
import java.sql.SQLException;

/**
 *  this class represents an ODBC connection
 */
public class OdbcConnection {

    /**
     * Set to a handle by the constructor and reset to 0 by close; isClosed treats 0 as closed.
     */
    private int hDbc = 0;
    private PicoDbApi odbcApi = null;
    private final String host;
//   A 10996 is used as a default port number to connect to
//   the ODBC server
//
    private int port = 10996;
    private String dsn = null;

    /**
     *  <CODE>getLocalHost</CODE> obtains the host name
     *
     * @return <CODE> java.lang.String </CODE> which represents the host name
     *
     */
    public static String getLocalHost() {
        // Stays null when the local host name cannot be resolved, so callers may get null back.
        String hostName = null;

        try {
            hostName = InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {}

        return hostName;
    }

    /**
     *  Constructor takes the api and
     * parses the connectString for host , port and dsn name
     * --- connectString parsed as hostName:portNumber:dsnName;
     * an empty host name or "@" stands for the local host
     *
     * @param api the PicoDbApi to use
     * @param connStr took connectString
     *
     */
    public OdbcConnection(PicoDbApi api, String connStr) throws SQLException {
        // The default port is kept as text so a connect string without a port parses like one that
        // gives it.
        String sport = port + "";
        String myhost = "";

        odbcApi = api;

        // Examples: "srv:1234:mydsn" gives host srv, port 1234, dsn mydsn; "srv:1234" leaves dsn
        // null; "srv" keeps port 10996.
        int i = connStr.indexOf(':');
        if (i >= 0) {
            myhost = connStr.substring(0, i);

            // Only the first two colons split fields, so a dsn may itself hold colons.
            int j = connStr.indexOf(':', i+1);
            if (j >= 0) {
                sport = connStr.substring(i+1, j);
                dsn = connStr.substring(j+1);
            }
            else sport = connStr.substring(i+1);
        }
        else myhost = connStr;

        // A leading '@' is stripped from a named host, so "@srv" means srv.
        if ((myhost.length() == 0) || (myhost.equals("@")))
            myhost = OdbcConnection.getLocalHost();
        else if (myhost.charAt(0) == '@')
            myhost = myhost.substring(1);

        // Catches a host still empty after stripping; getLocalHost gives null when the local host
        // name cannot be resolved.
        if( "".equals(myhost) ) myhost = OdbcConnection.getLocalHost();
        if (myhost == null) throw new SQLException("Unable to resolve the local host name");

        host = myhost;

        // An empty port field, as in "srv::dsn", keeps the default port.
        if( !("".equals(sport)) ) {
            try {
                port = Integer.parseInt(sport);
                // Ports above 65535 are rejected; zero and negative numbers pass this check.
                if (port > 65535) throw new SQLException("Invalid port number: " + sport);
            } catch(Exception e) { throw new SQLException("Invalid port number: " + sport); }
        }

        // The connection handle is allocated here, but no login happens until connect.
        hDbc = odbcApi.SQLAllocConnect(host, port);
    }

    /**
     *  connects with the username and password passed
     *
     * @param user took user name
     * @param passwd took password
     *
     */
    public void connect(String user, String passwd) throws SQLException {
        // dsn is null when the connect string has fewer than two colons.
        odbcApi.SQLConnect(hDbc, dsn, user, passwd);
    }

    /**
     *  <CODE>getHDBC</CODE> obtains the HDBC connection
     *
     * @return <CODE> integer </CODE> which represents the HDBC connection
     *
     */
    public synchronized int getHDBC() {
        return hDbc;
    }

    /**
     *  <CODE>isClosed</CODE> states whether the connection is closed or not
     *
     * @return <CODE> boolean </CODE> which represents the condition
     *
     */
    public synchronized boolean isClosed() {
        return (hDbc == 0);
    }

    /**
     *  <CODE>close</CODE> checks if the hDbc connection is not equal to 0
     *                  and disconnects the connection
     *
     */
    public synchronized void close() throws SQLException {
        // The handle is reset to 0 only after both calls return, so a failing disconnect leaves
        // the connection open.
        if (hDbc != 0) {
            odbcApi.SQLDisconnect(this);
            odbcApi.SQLFreeConnect(this);
            hDbc = 0;
        }
    }

    /**
     * Releases the server handle if the owner never called close; errors are ignored.
     */
    public void finalize() {
        try {
            close();
        } catch (SQLException e) {
        }
    }

    public synchronized String toString() {
        return super.toString() + ", hDbc=" + hDbc;
    }
}
