package com.cymevel.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import picodb.PicoDbServer;

/** Starts the stand-in ODBC server once, in-process on a free port, for all tests. */
final class TestServer {
    static final int PORT;

    static {
        try {
            PORT = PicoDbServer.start(0);
            Class.forName("com.cymevel.jdbc.VerySQLDriver");
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    static String url(String dsn) {
        return "jdbc:cymevel:localhost:" + PORT + ":" + dsn;
    }

    static Connection connect(String dsn) throws SQLException {
        return DriverManager.getConnection(url(dsn), "sa", "secret");
    }
}
