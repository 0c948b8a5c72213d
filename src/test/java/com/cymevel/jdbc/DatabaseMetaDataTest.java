/*
 * Creates two tables linked by a foreign key, plus a non-unique index, then calls each
 * DatabaseMetaData catalog method and checks one named column of its rows through column(). Some
 * calls are only required to run and yield readable rows; their values are dropped. At the end it
 * checks that the catalog result sets are counted among the connection's open statements.
 */
package com.cymevel.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class DatabaseMetaDataTest {

    /**
     * Drains rs to its end and collects getString(label) from each row in order; it returns an
     * empty list when there are no rows and leaves rs past its last row.
     */
    static List<String> column(ResultSet rs, String label) throws SQLException {
        List<String> values = new ArrayList<>();
        while (rs.next()) {
            values.add(rs.getString(label));
        }
        return values;
    }

    @Test
    void catalogFunctions() throws Exception {
        try (Connection conn = TestServer.connect("meta")) {
            Statement stmt = conn.createStatement();
            stmt.executeUpdate("CREATE TABLE PARENT (ID INT PRIMARY KEY, NAME VARCHAR(20))");
            stmt.executeUpdate("CREATE TABLE CHILD (ID INT PRIMARY KEY, PARENT_ID INT, "
                + "CONSTRAINT FK_PARENT FOREIGN KEY (PARENT_ID) REFERENCES PARENT (ID))");
            stmt.executeUpdate("CREATE INDEX IDX_NAME ON PARENT (NAME)");

            DatabaseMetaData md = conn.getMetaData();
            assertEquals(TestServer.url("meta"), md.getURL());
            assertEquals(conn, md.getConnection());
            assertEquals(1, md.getDriverMajorVersion());
            assertEquals(7, md.getDriverMinorVersion());
            // With the "%" pattern and no type filter, both tables come back with CHILD before
            // PARENT; the VIEW filter below yields nothing because only base tables exist.
            assertEquals(List.of("CHILD", "PARENT"), column(md.getTables(null, "PUBLIC", "%", null), "TABLE_NAME"));
            assertEquals(List.of(), column(md.getTables(null, "PUBLIC", "%", new String[] {"VIEW"}), "TABLE_NAME"));

            // Columns must come back in declaration order, ID then NAME, and no others.
            ResultSet rs = md.getColumns(null, "PUBLIC", "PARENT", null);
            assertTrue(rs.next());
            assertEquals("ID", rs.getString("COLUMN_NAME"));
            assertEquals(Types.INTEGER, rs.getInt("DATA_TYPE"));
            assertTrue(rs.next());
            assertEquals("NAME", rs.getString("COLUMN_NAME"));
            assertEquals(Types.VARCHAR, rs.getInt("DATA_TYPE"));
            assertFalse(rs.next());

            assertEquals(List.of("ID"), column(md.getPrimaryKeys(null, "PUBLIC", "PARENT"), "COLUMN_NAME"));
            assertEquals(List.of("FK_PARENT"), column(md.getImportedKeys(null, "PUBLIC", "CHILD"), "FK_NAME"));
            assertEquals(List.of("FK_PARENT"), column(md.getExportedKeys(null, "PUBLIC", "PARENT"), "FK_NAME"));
            assertEquals(List.of("PARENT_ID"),
                column(md.getCrossReference(null, "PUBLIC", "PARENT", null, "PUBLIC", "CHILD"), "FKCOLUMN_NAME"));
            // With unique=false the non-unique IDX_NAME is listed; with unique=true it is left
            // out, because only unique indexes qualify.
            assertTrue(column(md.getIndexInfo(null, "PUBLIC", "PARENT", false, true), "INDEX_NAME").contains("IDX_NAME"));
            assertFalse(column(md.getIndexInfo(null, "PUBLIC", "PARENT", true, true), "INDEX_NAME").contains("IDX_NAME"));
            // With session scope and nullable=false, the primary key column ID is the only row
            // identifier.
            assertEquals(List.of("ID"), column(md.getBestRowIdentifier(null, "PUBLIC", "PARENT",
                DatabaseMetaData.bestRowSession, false), "COLUMN_NAME"));
            // These results are checked only for running without an exception and exposing the
            // named column.
            column(md.getVersionColumns(null, "PUBLIC", "PARENT"), "COLUMN_NAME");
            assertTrue(column(md.getTypeInfo(), "TYPE_NAME").contains("INTEGER"));
            column(md.getProcedures(null, null, "%"), "PROCEDURE_NAME");
            column(md.getProcedureColumns(null, null, "%", "%"), "COLUMN_NAME");
            column(md.getTablePrivileges(null, "PUBLIC", "%"), "TABLE_NAME");
            column(md.getColumnPrivileges(null, "PUBLIC", "PARENT", "%"), "COLUMN_NAME");

            // The test makes 16 catalog calls and created 1 Statement, so more than 14 entries
            // shows that catalog results stay tracked by the connection.
            int open = ((PicoConnection) conn).statements.size();
            assertTrue(open > 14, "catalog statements belong to the connection: " + open);
        }
    }
}
