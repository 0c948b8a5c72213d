/*
 * Exercises connection and statement options against the test server. It covers autocommit with
 * commit and rollback as seen from a second connection, the isolation level and read-only flags,
 * and the statement's row and field limits, escape processing, query timeout and cancel. The
 * timeout and cancel tests both expect the long query to end with SQLState 57014.
 */
package com.cymevel.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class OptionsTest {

    /**
     * A cross join of two 100000-row ranges gives 10^10 row pairs, long enough to still be running
     * when the timeout or cancel fires.
     */
    static final String LONG_QUERY =
        "SELECT COUNT(*) FROM SYSTEM_RANGE(1,100000) A, SYSTEM_RANGE(1,100000) B WHERE A.X + B.X = 3";

    /**
     * Reads the single COUNT(*) row of TX through a new statement each time it is called.
     */
    static int count(Connection conn) throws SQLException {
        ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM TX");
        rs.next();
        return rs.getInt(1);
    }

    @Test
    void transactions() throws Exception {
        // Two connections to the same database let the test check whether conn's uncommitted rows
        // are visible elsewhere.
        try (Connection conn = TestServer.connect("tx"); Connection other = TestServer.connect("tx")) {
            conn.createStatement().executeUpdate("CREATE TABLE TX (ID INT)");
            assertTrue(conn.getAutoCommit());
            conn.setAutoCommit(false);
            assertFalse(conn.getAutoCommit());

            conn.createStatement().executeUpdate("INSERT INTO TX VALUES (1)");
            // The rollback discards row 1, so the count is 0.
            conn.rollback();
            assertEquals(0, count(conn));
            conn.createStatement().executeUpdate("INSERT INTO TX VALUES (2)");
            // Row 2 stays invisible to the other connection until commit, after which it counts 1.
            assertEquals(0, count(other));
            conn.commit();
            assertEquals(1, count(other));

            conn.setAutoCommit(true);
            assertTrue(conn.getAutoCommit());
        }
    }

    @Test
    void isolationAndReadOnly() throws Exception {
        try (Connection conn = TestServer.connect("opt")) {
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            assertEquals(Connection.TRANSACTION_READ_COMMITTED, conn.getTransactionIsolation());
            // A fresh connection starts in autocommit, yet this one reports autocommit off after
            // its isolation level is set.
            assertFalse(conn.getAutoCommit());
            conn.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
            assertEquals(Connection.TRANSACTION_SERIALIZABLE, conn.getTransactionIsolation());

            assertFalse(conn.isReadOnly());
            conn.setReadOnly(true);
            assertTrue(conn.isReadOnly());
            conn.setReadOnly(false);
            assertFalse(conn.isReadOnly());
        }
    }

    @Test
    void statementOptions() throws Exception {
        try (Connection conn = TestServer.connect("opt")) {
            Statement stmt = conn.createStatement();
            assertEquals(0, stmt.getMaxRows());
            // The limit of 2 cuts the five-row range after two rows.
            stmt.setMaxRows(2);
            assertEquals(2, stmt.getMaxRows());
            ResultSet rs = stmt.executeQuery("SELECT X FROM SYSTEM_RANGE(1, 5)");
            assertTrue(rs.next());
            assertTrue(rs.next());
            assertFalse(rs.next());

            // The field limit of 3 truncates 'abcdef' to "abc"; setting it back to 0 removes the
            // limit for the queries that follow.
            stmt.setMaxFieldSize(3);
            assertEquals(3, stmt.getMaxFieldSize());
            rs = stmt.executeQuery("SELECT 'abcdef'");
            assertTrue(rs.next());
            assertEquals("abc", rs.getString(1));
            stmt.setMaxFieldSize(0);

            // With escape processing off, the {d ...} escape reaches the server unchanged and
            // fails; with it on, the escape becomes a date value.
            stmt.setEscapeProcessing(false);
            assertThrows(SQLException.class, () -> stmt.executeQuery("SELECT {d '2024-01-02'}"));
            stmt.setEscapeProcessing(true);
            rs = stmt.executeQuery("SELECT {d '2024-01-02'}");
            assertTrue(rs.next());
            assertEquals("2024-01-02", rs.getDate(1).toString());

            // A one-second timeout is far shorter than the long query, which therefore fails with
            // 57014.
            stmt.setQueryTimeout(1);
            assertEquals(1, stmt.getQueryTimeout());
            assertEquals("57014", assertThrows(SQLException.class, () -> stmt.execute(LONG_QUERY)).getSQLState());
        }
    }

    @Test
    void cancelEndsRunningQuery() throws Exception {
        try (Connection conn = TestServer.connect("cancel")) {
            Statement stmt = conn.createStatement();
            // Cancelling an idle statement must not throw.
            stmt.cancel();

            AtomicReference<Throwable> failure = new AtomicReference<>();
            Thread running = new Thread(() -> {
                try {
                    stmt.execute(LONG_QUERY);
                } catch (Throwable e) {
                    failure.set(e);
                }
            });
            // As a daemon, a thread that never finishes cannot keep the JVM alive.
            running.setDaemon(true);
            running.start();
            // Cancel is sent again every 100 ms, up to 300 times (about 30 s), because the query
            // may not have started when the first cancel arrives; the loop stops once the thread
            // ends.
            for (int i = 0; i < 300 && running.isAlive(); i++) {
                stmt.cancel();
                running.join(100);
            }
            assertFalse(running.isAlive());
            // If the query had finished without an error, failure would be null and this line
            // would fail the test.
            assertEquals("57014", ((SQLException) failure.get()).getSQLState());
        }
    }
}
