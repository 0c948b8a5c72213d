/*
 * Drives connection handling through DriverManager against the test server. Closing a connection
 * drops its statements and closes the underlying handle, and closing it again is tolerated.
 * Connection failures map to specific SQLState values or message prefixes. Connecting with a log
 * writer set prints the driver name and version.
 */
package com.cymevel.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

class ConnectionTest {

    @Test
    void connectAndCloseClosesStatements() throws Exception {
        // Loads the driver class before DriverManager is asked to resolve any URL.
        Class.forName("com.cymevel.jdbc.VerySQLDriver");
        Connection conn = DriverManager.getConnection(TestServer.url("conn"), "sa", "secret");
        assertFalse(conn.isClosed());
        PicoStatement stmt = (PicoStatement) conn.createStatement();
        assertFalse(stmt.getHSTMT().isDropped());
        // The handle is captured before close because it is inspected after the connection is
        // gone.
        OdbcConnection hDbc = ((PicoConnection) conn).getHDBC();

        conn.close();
        assertTrue(conn.isClosed());
        assertTrue(stmt.getHSTMT().isDropped());
        assertTrue(hDbc.isClosed());
        // A closed connection rejects further calls with this exact message.
        SQLException e = assertThrows(SQLException.class, conn::getMetaData);
        assertEquals("Connection is closed", e.getMessage());
        // The test passes only if this second close throws nothing.
        conn.close();
    }

    @Test
    void connectErrors() throws Exception {
        // A connect with the good credentials comes first, so the failure below differs only in
        // the password; it reports state 28000.
        TestServer.connect("pw").close();
        SQLException e = assertThrows(SQLException.class,
            () -> DriverManager.getConnection(TestServer.url("pw"), "sa", "wrong"));
        assertEquals("28000", e.getSQLState());

        // Binding port 0 lets the OS choose a free port, and closing it at once leaves nothing
        // listening there, so the connect fails with an 08-class state.
        int freePort;
        try (ServerSocket s = new ServerSocket(0)) {
            freePort = s.getLocalPort();
        }
        e = assertThrows(SQLException.class,
            () -> DriverManager.getConnection("jdbc:cymevel:localhost:" + freePort + ":d", "sa", "secret"));
        assertTrue(e.getSQLState().startsWith("08"), e.getSQLState());

        // Both a non-numeric port and 70000, which is above the 65535 maximum for TCP, must be
        // rejected with the "Invalid port number" message.
        e = assertThrows(SQLException.class,
            () -> DriverManager.getConnection("jdbc:cymevel:localhost:port:d", "sa", "secret"));
        assertTrue(e.getMessage().startsWith("Invalid port number"), e.getMessage());
        e = assertThrows(SQLException.class,
            () -> DriverManager.getConnection("jdbc:cymevel:localhost:70000:d", "sa", "secret"));
        assertTrue(e.getMessage().startsWith("Invalid port number"), e.getMessage());

        // A URL with a host and port but no database part yields IM002.
        e = assertThrows(SQLException.class,
            () -> DriverManager.getConnection("jdbc:cymevel:localhost:" + TestServer.PORT, "sa", "secret"));
        assertEquals("IM002", e.getSQLState());

        // No driver accepts this subprotocol, so DriverManager itself throws.
        assertThrows(SQLException.class, () -> DriverManager.getConnection("jdbc:other:localhost:1:d", "sa", "x"));
    }

    @Test
    void tracingPrintsDriverNameAndVersion() throws Exception {
        StringWriter log = new StringWriter();
        DriverManager.setLogWriter(new PrintWriter(log, true));
        try {
            TestServer.connect("trace").close();
        } finally {
            // The log writer is reset in finally so later tests do not keep logging.
            DriverManager.setLogWriter(null);
        }
        assertTrue(log.toString().contains("Driver name:   " + UDBCProperties.getProductDisplayName()), log.toString());
        assertTrue(log.toString().contains("Driver version: " + UDBCProperties.getFullVersionNumber()), log.toString());
    }
}
