/*
 * Checks how a driver ResultSet, served by the in-process server that TestServer starts, reads
 * each column type by index and by label, with calendars, as objects, as nulls and as long text,
 * and what its metadata reports. createRows runs once before all tests on the DSN rs and fills
 * ALLTYPES with three rows: row 1 sets every column, row 2 only ID, and row 3 ID and a
 * 6003-character S. Each test opens its own connection to that DSN and reads the rows createRows
 * wrote. The column list COLUMNS is shared by the CREATE TABLE and the first test's select list.
 */
package com.cymevel.jdbc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ResultSetTest {

    /**
     * Column definitions in table order after ID; the first test strips the types from this same
     * text to build its select list, so its indexes 1 to 13 follow this order.
     */
    static final String COLUMNS = "S VARCHAR(10000), B BOOLEAN, TI TINYINT, SI SMALLINT, I INT, L BIGINT, "
        + "R REAL, D DOUBLE, N DECIMAL(10,2), BIN VARBINARY(10), DT DATE, TM TIME, TS TIMESTAMP";

    @BeforeAll
    static void createRows() throws SQLException {
        try (Connection conn = TestServer.connect("rs")) {
            Statement stmt = conn.createStatement();
            stmt.executeUpdate("CREATE TABLE ALLTYPES (ID INT, " + COLUMNS + ")");
            // Row 1 gives each column a value whose read-back the first test checks; X'0102FF'
            // holds the bytes 1, 2 and 255, and Java reads 255 as the signed byte -1.
            stmt.executeUpdate("INSERT INTO ALLTYPES VALUES (1, 'text', TRUE, 7, 300, 70000, 5000000000, "
                + "1.5, 2.25, 12.34, X'0102FF', DATE '2024-01-02', TIME '12:34:56', TIMESTAMP '2024-01-02 12:34:56.789')");
            // Row 2 leaves every column but ID null, for the null checks.
            stmt.executeUpdate("INSERT INTO ALLTYPES (ID) VALUES (2)");
            // REPEAT gives 600 copies of ten letters, 6000 characters, and 'end' makes 6003, the
            // length the second test checks along with both ends of the text.
            stmt.executeUpdate("INSERT INTO ALLTYPES (ID, S) VALUES (3, REPEAT('abcdefghij', 600) || 'end')");
        }
    }

    @Test
    void everyGetterByIndexAndLabel() throws Exception {
        try (Connection conn = TestServer.connect("rs")) {
            // The pattern removes each space, type name and optional size such as (10000) or
            // (10,2) up to the comma or end, and keeps only the comma, so S VARCHAR(10000), B
            // BOOLEAN becomes S, B and the whole list becomes S, B, TI, ..., TS: 13 columns
            // without ID, so index 1 is S and 13 is TS.
            ResultSet rs = conn.createStatement().executeQuery("SELECT " + COLUMNS.replaceAll(" [A-Z]+(\\(\\d+(,\\d)?\\))?(,|$)", "$3")
                + " FROM ALLTYPES WHERE ID = 1");
            assertTrue(rs.next());
            assertEquals("text", rs.getString(1));
            // Labels match without regard to case: the column is S, asked for as s.
            assertEquals("text", rs.getString("s"));
            assertTrue(rs.getBoolean(2));
            assertTrue(rs.getBoolean("B"));
            assertEquals(7, rs.getByte(3));
            assertEquals(7, rs.getByte("TI"));
            assertEquals(300, rs.getShort(4));
            assertEquals(300, rs.getShort("SI"));
            assertEquals(70000, rs.getInt(5));
            assertEquals(70000, rs.getInt("I"));
            assertEquals(5000000000L, rs.getLong(6));
            assertEquals(5000000000L, rs.getLong("L"));
            assertEquals(1.5f, rs.getFloat(7));
            assertEquals(1.5f, rs.getFloat("R"));
            assertEquals(2.25, rs.getDouble(8));
            assertEquals(2.25, rs.getDouble("D"));
            assertEquals(new BigDecimal("12.34"), rs.getBigDecimal(9));
            assertEquals(new BigDecimal("12.34"), rs.getBigDecimal("N"));
            assertArrayEquals(new byte[] {1, 2, -1}, rs.getBytes(10));
            assertArrayEquals(new byte[] {1, 2, -1}, rs.getBytes("BIN"));
            assertEquals(Date.valueOf("2024-01-02"), rs.getDate(11));
            assertEquals(Date.valueOf("2024-01-02"), rs.getDate("DT"));
            assertEquals(Time.valueOf("12:34:56"), rs.getTime(12));
            assertEquals(Time.valueOf("12:34:56"), rs.getTime("TM"));
            assertEquals(Timestamp.valueOf("2024-01-02 12:34:56.789"), rs.getTimestamp(13));
            assertEquals(Timestamp.valueOf("2024-01-02 12:34:56.789"), rs.getTimestamp("TS"));
            // A TIMESTAMP column can also be read as a date, which keeps only its day.
            assertEquals(Date.valueOf("2024-01-02"), rs.getDate(13));

            Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            Calendar plus5 = Calendar.getInstance(TimeZone.getTimeZone("GMT+5"));
            // With a UTC calendar the stored day starts at 1704153600000 ms, midnight UTC; in
            // GMT+5 that midnight falls five hours earlier, hence minus 5 × 3600000 ms.
            assertEquals(1704153600000L, rs.getDate(11, utc).getTime());
            assertEquals(1704153600000L - 5 * 3600000, rs.getDate("DT", plus5).getTime());
            // Times land on the epoch day: 12:34:56 read as UTC is 45296000 ms, and the same wall
            // time read in GMT+5 is 07:34:56 UTC, 27296000 ms.
            assertEquals((12 * 3600 + 34 * 60 + 56) * 1000L, rs.getTime(12, utc).getTime());
            assertEquals((7 * 3600 + 34 * 60 + 56) * 1000L, rs.getTime("TM", plus5).getTime());
            Timestamp ts = rs.getTimestamp(13, utc);
            // 1704198896789 is the day's start 1704153600000 plus 45296789 ms for 12:34:56.789,
            // and those 789 ms also show as 789000000 nanoseconds.
            assertEquals(1704198896789L, ts.getTime());
            assertEquals(789000000, ts.getNanos());
            assertEquals(1704198896789L - 5 * 3600000, rs.getTimestamp("TS", plus5).getTime());

            // getObject gives boxed Java types: the TINYINT column 3 must come back as an Integer,
            // since it is compared with a boxed int 7, and REAL as a Float.
            assertEquals("text", rs.getObject(1));
            assertEquals(Boolean.TRUE, rs.getObject("B"));
            assertEquals(7, rs.getObject(3));
            assertEquals(70000, rs.getObject(5));
            assertEquals(5000000000L, rs.getObject(6));
            assertEquals(1.5f, rs.getObject(7));
            assertEquals(2.25, rs.getObject(8));
            assertEquals(new BigDecimal("12.34"), rs.getObject(9));
            assertArrayEquals(new byte[] {1, 2, -1}, (byte[]) rs.getObject(10));
            assertEquals(Date.valueOf("2024-01-02"), rs.getObject(11));
            assertEquals(Time.valueOf("12:34:56"), rs.getObject(12));
            assertEquals(Timestamp.valueOf("2024-01-02 12:34:56.789"), rs.getObject("TS"));
            // wasNull reflects only the last read, TS, which held a value.
            assertFalse(rs.wasNull());

            // A label that names no column fails with SQLSTATE S0022.
            SQLException e = assertThrows(SQLException.class, () -> rs.getInt("NOPE"));
            assertEquals("S0022", e.getSQLState());
            // Column 1 holds text, so reading it as an int must fail rather than give a number.
            assertThrows(SQLException.class, () -> rs.getInt(1));
            // WHERE ID = 1 matched a single row, so the cursor is now past the end.
            assertFalse(rs.next());
        }
    }

    @Test
    void nullValuesAndLongText() throws Exception {
        try (Connection conn = TestServer.connect("rs")) {
            // Rows 2 and 3 come back in that order; SELECT * puts ID first, so S is index 2 and
            // the loop covers every column after ID.
            ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM ALLTYPES WHERE ID > 1 ORDER BY ID");
            assertTrue(rs.next());
            for (int i = 2; i <= 14; i++) {
                assertNull(rs.getObject(i));
                assertTrue(rs.wasNull());
            }
            assertNull(rs.getString("S"));
            // A null read as an int gives 0, so only wasNull tells it apart from a stored 0; a
            // null boolean reads as false.
            assertEquals(0, rs.getInt("I"));
            assertTrue(rs.wasNull());
            assertFalse(rs.getBoolean("B"));
            assertNull(rs.getBytes("BIN"));
            assertNull(rs.getTimestamp("TS"));
            assertEquals(2, rs.getInt("ID"));
            assertFalse(rs.wasNull());

            assertTrue(rs.next());
            String text = rs.getString("S");
            assertEquals(6003, text.length());
            assertTrue(text.startsWith("abcdefghijabc") && text.endsWith("hijend"));
            // The same long text is read a second time, by index, and must come back whole again.
            assertEquals(text, rs.getString(2));
        }
    }

    @Test
    void metaDataDescribesColumns() throws Exception {
        try (Connection conn = TestServer.connect("rs")) {
            // TXT is an alias for S, so column 2 is labelled TXT while column 1 keeps the name ID.
            ResultSet rs = conn.createStatement().executeQuery("SELECT ID, S AS TXT, N, TS FROM ALLTYPES");
            ResultSetMetaData md = rs.getMetaData();
            assertEquals(4, md.getColumnCount());
            assertEquals("ID", md.getColumnName(1));
            assertEquals("TXT", md.getColumnLabel(2));
            assertEquals(Types.INTEGER, md.getColumnType(1));
            assertEquals(Types.VARCHAR, md.getColumnType(2));
            assertEquals(Types.DECIMAL, md.getColumnType(3));
            assertEquals(Types.TIMESTAMP, md.getColumnType(4));
            // The column was declared INT, but its type name comes back as INTEGER.
            assertEquals("INTEGER", md.getColumnTypeName(1));
            // DECIMAL(10,2) gives precision 10 and scale 2.
            assertEquals(10, md.getPrecision(3));
            assertEquals(2, md.getScale(3));
            // S has no NOT NULL, so it is nullable.
            assertEquals(ResultSetMetaData.columnNullable, md.isNullable(2));
            assertEquals("ALLTYPES", md.getTableName(1));
            assertTrue(md.isSigned(1));
            assertFalse(md.isAutoIncrement(1));
            assertTrue(md.isSearchable(1));
            // findColumn matches the alias without regard to case and gives its 1-based index.
            assertEquals(2, rs.findColumn("txt"));
        }
    }
}
