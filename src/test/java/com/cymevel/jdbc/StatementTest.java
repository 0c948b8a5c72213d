/*
 * Checks a driver Statement against the in-process server on the DSN stmt: the counts
 * executeUpdate gives, reading a query's rows, the result and update count that execute leaves,
 * the errors for a call whose SQL gives the other kind of outcome, and the SQLSTATE, code and
 * message for SQL the server rejects.
 */
package com.cymevel.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

class StatementTest {

    @Test
    void runSqlThroughStatement() throws Exception {
        try (Connection conn = TestServer.connect("stmt")) {
            Statement stmt = conn.createStatement();
            // DDL gives 0 rows; the three-row INSERT gives 3, and the UPDATE of IDs 2 and 3 gives
            // 2.
            assertEquals(0, stmt.executeUpdate("CREATE TABLE T (ID INT PRIMARY KEY, NAME VARCHAR(20))"));
            assertEquals(3, stmt.executeUpdate("INSERT INTO T VALUES (1, 'a'), (2, 'b'), (3, 'c')"));
            assertEquals(2, stmt.executeUpdate("UPDATE T SET NAME = 'x' WHERE ID > 1"));

            ResultSet rs = stmt.executeQuery("SELECT ID, NAME FROM T ORDER BY ID");
            assertTrue(rs.next());
            assertEquals(1, rs.getInt(1));
            assertEquals("a", rs.getString(2));
            assertTrue(rs.next());
            // Row 2 is passed over; row 3 holds the updated name x.
            assertTrue(rs.next());
            assertEquals("x", rs.getString("NAME"));
            assertFalse(rs.next());
            assertEquals(stmt, rs.getStatement());

            assertTrue(stmt.execute("SELECT COUNT(*) FROM T"));
            rs = stmt.getResultSet();
            assertTrue(rs.next());
            assertEquals(3, rs.getInt(1));
            // Once execute has given a result, the update count is -1.
            assertEquals(-1, stmt.getUpdateCount());

            assertFalse(stmt.execute("DELETE FROM T WHERE ID = 3"));
            assertNull(stmt.getResultSet());
            assertEquals(1, stmt.getUpdateCount());
            // The update count is handed out once; a second call gives -1.
            assertEquals(-1, stmt.getUpdateCount());

            // Each call fails with its own message when the SQL gives the other kind of outcome.
            SQLException e = assertThrows(SQLException.class, () -> stmt.executeQuery("UPDATE T SET NAME = 'y'"));
            assertEquals("No ResultSet was produced", e.getMessage());
            e = assertThrows(SQLException.class, () -> stmt.executeUpdate("SELECT * FROM T"));
            assertEquals("No row count was produced", e.getMessage());
        }
    }

    @Test
    void badSqlGivesServerStateAndMessage() throws Exception {
        try (Connection conn = TestServer.connect("stmt")) {
            Statement stmt = conn.createStatement();
            SQLException e = assertThrows(SQLException.class, () -> stmt.executeQuery("SELEC 1"));
            // The bad SQL gives 42001 as both SQLSTATE and error code, and the message quotes the
            // SQL text.
            assertEquals("42001", e.getSQLState());
            assertEquals(42001, e.getErrorCode());
            assertTrue(e.getMessage().contains("SELEC 1"), e.getMessage());
            // the statement stays usable after the error
            ResultSet rs = stmt.executeQuery("SELECT 1");
            assertTrue(rs.next());
            rs.close();
            // A second close has no effect, while next on a closed result fails.
            rs.close();
            assertThrows(SQLException.class, rs::next);
        }
    }
}
