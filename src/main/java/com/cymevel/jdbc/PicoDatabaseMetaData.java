/*
 * Answers JDBC metadata for one PicoConnection. The driver name and version come from
 * UDBCProperties and the URL from the connection, so none of these reach the server. Each catalog
 * query goes through catalog. That method opens a PicoStatement on the connection, gives its
 * OdbcStatement handle to one PicoDbApi catalog call and returns the statement's result set, so
 * the rows are read through the statement that produced them. The public catalog methods only map
 * JDBC arguments onto the ODBC call, turning booleans into short flags and a type array into one
 * string where needed.
 */
package com.cymevel.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * Driver information from UDBCProperties, and the catalog functions, each run on a statement of
 * the connection. Methods that are not supported throw an UnsupportedOperationException.
 */
public class PicoDatabaseMetaData implements DatabaseMetaData {

    /**
     * Catalog calls are sent through this object while the statement handle they fill comes from
     * myConnection. Both must therefore serve the same connection, or the handle would name a
     * statement on another server.
     */
    protected PicoDbApi odbcApi;
    /**
     * Source of the URL, of the Connection that getConnection returns, and of the new statement
     * that each catalog query opens.
     */
    protected PicoConnection myConnection;

    /**
     * Only stores the two references. No remote call happens until a catalog method runs, so
     * building this object cannot fail on the server side.
     */
    public PicoDatabaseMetaData(PicoDbApi odbcApi, PicoConnection conn) {
        this.odbcApi = odbcApi;
        myConnection = conn;
    }

    /**
     * Answered locally from UDBCProperties without a round trip to the server. The same holds for
     * getDriverVersion and the two numeric version methods below.
     */
    public String getDriverName() throws SQLException {
        return UDBCProperties.getProductDisplayName();
    }

    /**
     * Returns the full version as a String. The two int methods below give the version and release
     * numbers on their own.
     */
    public String getDriverVersion() throws SQLException {
        return UDBCProperties.getFullVersionNumber();
    }

    /**
     * Unlike the String methods, this and getDriverMinorVersion declare no SQLException, as
     * java.sql.DatabaseMetaData requires for these two.
     */
    public int getDriverMajorVersion() {
        return UDBCProperties.getVersionNumber();
    }

    /**
     * Reports UDBCProperties.getReleaseNumber as the JDBC minor version.
     */
    public int getDriverMinorVersion() {
        return UDBCProperties.getReleaseNumber();
    }

    /**
     * Delegates to PicoConnection.getURL, so the answer is whatever that method reports, with no
     * server call here.
     */
    public String getURL() throws SQLException {
        return myConnection.getURL();
    }

    /**
     * Returns the same PicoConnection object that was passed to the constructor, not a wrapper or
     * a copy.
     */
    public Connection getConnection() throws SQLException {
        return myConnection;
    }

    /**
     * Runs a catalog function on a new statement of the connection, which closes it when it
     * closes, and returns the statement's result set.
     */
    private ResultSet catalog(CatalogFunction function) throws SQLException {
        // The cast relies on createStatement of a PicoConnection returning a PicoStatement,
        // because getHSTMT, which exposes the ODBC handle that the catalog function needs, is
        // taken from it.
        PicoStatement stmt = (PicoStatement) myConnection.createStatement();
        try {
            // The lambda receives the statement's OdbcStatement and runs one PicoDbApi catalog
            // call on it. On success the server holds the catalog rows on that handle.
            function.run(stmt.getHSTMT());
        } catch (SQLException e) {
            // A failed call means no result set will ever read from this statement, so it is
            // closed here before the original exception is rethrown unchanged. A failed metadata
            // query therefore leaves no statement open.
            stmt.close();
            throw e;
        }
        // On success the statement stays open, because the returned result set reads its rows
        // through it.
        return stmt.getResultSet();
    }

    /**
     * Lets each public catalog method pass only its ODBC call as a lambda while catalog handles
     * creating and cleaning up the statement. Its run method may throw SQLException, which
     * java.util.function types such as Consumer do not allow.
     */
    private interface CatalogFunction {
        void run(OdbcStatement hstmt) throws SQLException;
    }

    public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
        // SQLTables takes the table types as one comma-separated string, so {"TABLE", "VIEW"}
        // becomes "TABLE,VIEW". A null array stays null and is sent with length 0. An empty array
        // becomes an empty string, which also gets length 0.
        String typeList = (types == null) ? null : String.join(",", types);
        return catalog(hstmt -> odbcApi.SQLTables(hstmt, catalog, schemaPattern, tableNamePattern, typeList));
    }

    public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
        // The four patterns go to SQLColumns in the order catalog, schema, table, column, each
        // followed by its length in PicoDbApi.catalog.
        return catalog(hstmt -> odbcApi.SQLColumns(hstmt, catalog, schemaPattern, tableNamePattern, columnNamePattern));
    }

    public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
        // Here table is a plain name rather than a pattern. It fills the third name slot after
        // catalog and schema.
        return catalog(hstmt -> odbcApi.SQLPrimaryKeys(hstmt, catalog, schema, table));
    }

    public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException {
        // The given table is the foreign-key side, so its three names fill the last three slots of
        // SQLForeignKeys. The primary-key slots stay null, which leaves the referenced tables
        // open.
        return catalog(hstmt -> odbcApi.SQLForeignKeys(hstmt, null, null, null, catalog, schema, table));
    }

    public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException {
        // Mirror of getImportedKeys. The given table is the primary-key side, so its names fill
        // the first three slots and the foreign-key side is left null.
        return catalog(hstmt -> odbcApi.SQLForeignKeys(hstmt, catalog, schema, table, null, null, null));
    }

    public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable,
            String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException {
        // Both sides are given, which narrows the rows to keys in the foreign table that refer to
        // the parent table. The parent names come first because SQLForeignKeys takes the
        // primary-key table before the foreign-key table.
        return catalog(hstmt -> odbcApi.SQLForeignKeys(hstmt, parentCatalog, parentSchema, parentTable,
            foreignCatalog, foreignSchema, foreignTable));
    }

    /**
     * fUnique 0 asks for unique indexes only (SQL_INDEX_UNIQUE), fAccuracy 0 for approximate
     * statistics (SQL_QUICK).
     */
    public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException {
        // Example: unique true and approximate false send fUnique 0 and fAccuracy 1. Unique false
        // and approximate true send 1 and 0.
        return catalog(hstmt -> odbcApi.SQLStatistics(hstmt, catalog, schema, table,
            (short) (unique ? 0 : 1), (short) (approximate ? 0 : 1)));
    }

    /** fColType 1 is SQL_BEST_ROWID. */
    public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException {
        // scope is cast to short unchanged, so the JDBC bestRow constants 0, 1 and 2 arrive as
        // those same numbers. nullable true sends 1 and false sends 0.
        return catalog(hstmt -> odbcApi.SQLSpecialColumns(hstmt, (short) 1, catalog, schema, table,
            (short) scope, (short) (nullable ? 1 : 0)));
    }

    /** fColType 2 is SQL_ROWVER. */
    public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException {
        // Version columns take no scope or nullability argument from JDBC, so both flags are sent
        // as 0.
        return catalog(hstmt -> odbcApi.SQLSpecialColumns(hstmt, (short) 2, catalog, schema, table, (short) 0, (short) 0));
    }

    /** fSqlType 0 is SQL_ALL_TYPES. */
    public ResultSet getTypeInfo() throws SQLException {
        // No names are given, so PicoDbApi places only this flag after the statement handle.
        return catalog(hstmt -> odbcApi.SQLGetTypeInfo(hstmt, (short) 0));
    }

    public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
        // Passes catalog, schema and procedure pattern in the same order that getTables uses for
        // its first three names.
        return catalog(hstmt -> odbcApi.SQLProcedures(hstmt, catalog, schemaPattern, procedureNamePattern));
    }

    public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {
        // Same as getProcedures, with the column pattern as the fourth name.
        return catalog(hstmt -> odbcApi.SQLProcedureColumns(hstmt, catalog, schemaPattern, procedureNamePattern, columnNamePattern));
    }

    public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
        // Takes a table pattern, while getColumnPrivileges below takes a plain table name plus a
        // column pattern, matching the two ODBC calls.
        return catalog(hstmt -> odbcApi.SQLTablePrivileges(hstmt, catalog, schemaPattern, tableNamePattern));
    }

    public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException {
        // Four names in the order catalog, schema, table, column pattern.
        return catalog(hstmt -> odbcApi.SQLColumnPrivileges(hstmt, catalog, schema, table, columnNamePattern));
    }

    // Further java.sql.DatabaseMetaData methods, not supported by this driver

    public boolean allProceduresAreCallable() throws SQLException {
        // Like every method from here to the end, this throws the unchecked
        // UnsupportedOperationException rather than an SQLException. A caller that probes
        // capabilities and catches only SQLException will see it propagate.
        throw new UnsupportedOperationException();
    }

    public boolean allTablesAreSelectable() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public String getUserName() throws SQLException {
        // The user given to the connection is not reported through this object.
        throw new UnsupportedOperationException();
    }

    public boolean isReadOnly() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean nullsAreSortedHigh() throws SQLException {
        // None of the four null-ordering methods answers, so where NULLs sort cannot be learned
        // from this object.
        throw new UnsupportedOperationException();
    }

    public boolean nullsAreSortedLow() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean nullsAreSortedAtStart() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean nullsAreSortedAtEnd() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public String getDatabaseProductName() throws SQLException {
        // The server's product name and version are not reported. Only the driver's own values
        // above are available.
        throw new UnsupportedOperationException();
    }

    public String getDatabaseProductVersion() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean usesLocalFiles() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean usesLocalFilePerTable() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsMixedCaseIdentifiers() throws SQLException {
        // No identifier-case method answers, so a caller passing names to the catalog methods
        // above must already know how the server stores them. Those names are sent unchanged.
        throw new UnsupportedOperationException();
    }

    public boolean storesUpperCaseIdentifiers() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean storesLowerCaseIdentifiers() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean storesMixedCaseIdentifiers() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public String getIdentifierQuoteString() throws SQLException {
        // No quote string is reported, so code that builds SQL with quoted identifiers must know
        // the server's quoting itself.
        throw new UnsupportedOperationException();
    }

    public String getSQLKeywords() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public String getNumericFunctions() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public String getStringFunctions() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public String getSystemFunctions() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public String getTimeDateFunctions() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public String getSearchStringEscape() throws SQLException {
        // No escape string is offered. The patterns given to the catalog methods above go to the
        // server exactly as passed, including any underscore or percent sign.
        throw new UnsupportedOperationException();
    }

    public String getExtraNameCharacters() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsAlterTableWithAddColumn() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsAlterTableWithDropColumn() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsColumnAliasing() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean nullPlusNonNullIsNull() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsConvert() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsConvert(int i, int i2) throws SQLException {
        // This overload, whose arguments are named i and i2, throws just like the one-argument
        // form above.
        throw new UnsupportedOperationException();
    }

    public boolean supportsTableCorrelationNames() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsDifferentTableCorrelationNames() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsExpressionsInOrderBy() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsOrderByUnrelated() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsGroupBy() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsGroupByUnrelated() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsGroupByBeyondSelect() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsLikeEscapeClause() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsMultipleResultSets() throws SQLException {
        // Throws, like every supportsX method in this class, instead of returning false. A caller
        // cannot treat the absence of an answer as "no".
        throw new UnsupportedOperationException();
    }

    public boolean supportsMultipleTransactions() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsNonNullableColumns() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsMinimumSQLGrammar() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsCoreSQLGrammar() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsExtendedSQLGrammar() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsANSI92EntryLevelSQL() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsANSI92IntermediateSQL() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsANSI92FullSQL() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsIntegrityEnhancementFacility() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsOuterJoins() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsFullOuterJoins() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsLimitedOuterJoins() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public String getSchemaTerm() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public String getProcedureTerm() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public String getCatalogTerm() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean isCatalogAtStart() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public String getCatalogSeparator() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsSchemasInDataManipulation() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsSchemasInProcedureCalls() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsSchemasInTableDefinitions() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsSchemasInIndexDefinitions() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsCatalogsInDataManipulation() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsCatalogsInProcedureCalls() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsCatalogsInTableDefinitions() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsPositionedDelete() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsPositionedUpdate() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsSelectForUpdate() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsStoredProcedures() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsSubqueriesInComparisons() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsSubqueriesInExists() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsSubqueriesInIns() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsSubqueriesInQuantifieds() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsCorrelatedSubqueries() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsUnion() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsUnionAll() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getMaxBinaryLiteralLength() throws SQLException {
        // None of the getMax methods reports a limit. JDBC uses 0 for an unknown limit, but here
        // the caller gets the exception instead of 0.
        throw new UnsupportedOperationException();
    }

    public int getMaxCharLiteralLength() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getMaxColumnNameLength() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getMaxColumnsInGroupBy() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getMaxColumnsInIndex() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getMaxColumnsInOrderBy() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getMaxColumnsInSelect() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getMaxColumnsInTable() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getMaxConnections() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getMaxCursorNameLength() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getMaxIndexLength() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getMaxSchemaNameLength() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getMaxProcedureNameLength() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getMaxCatalogNameLength() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getMaxRowSize() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getMaxStatementLength() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getMaxStatements() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getMaxTableNameLength() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getMaxTablesInSelect() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getMaxUserNameLength() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getDefaultTransactionIsolation() throws SQLException {
        // Isolation and transaction support are not reported, although PicoDbApi sends SQLTransact
        // for commit and rollback.
        throw new UnsupportedOperationException();
    }

    public boolean supportsTransactions() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsTransactionIsolationLevel(int i) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public ResultSet getSchemas() throws SQLException {
        // Unlike the catalog methods above, this and the next two do not go through catalog, so no
        // statement is opened for them.
        throw new UnsupportedOperationException();
    }

    public ResultSet getCatalogs() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public ResultSet getTableTypes() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsResultSetType(int i) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsResultSetConcurrency(int i, int i2) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean ownUpdatesAreVisible(int i) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean ownDeletesAreVisible(int i) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean ownInsertsAreVisible(int i) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean othersUpdatesAreVisible(int i) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean othersDeletesAreVisible(int i) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean othersInsertsAreVisible(int i) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean updatesAreDetected(int i) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean deletesAreDetected(int i) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean insertsAreDetected(int i) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsBatchUpdates() throws SQLException {
        // Batch support is not reported, so a tool that asks before batching gets the exception
        // rather than an answer.
        throw new UnsupportedOperationException();
    }

    public ResultSet getUDTs(String string, String string2, String string3, int[] is) throws SQLException {
        // The parameter names string, string2, string3 and is stand as they are. No user-defined
        // types are listed.
        throw new UnsupportedOperationException();
    }

    public boolean supportsSavepoints() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsNamedParameters() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsMultipleOpenResults() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsGetGeneratedKeys() throws SQLException {
        // The caller cannot learn from this object whether generated keys are returned.
        throw new UnsupportedOperationException();
    }

    public ResultSet getSuperTypes(String catalog, String schema, String table) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public ResultSet getSuperTables(String catalog, String schema, String table) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public ResultSet getAttributes(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsResultSetHoldability(int i) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getResultSetHoldability() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getDatabaseMajorVersion() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getDatabaseMinorVersion() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getJDBCMajorVersion() throws SQLException {
        // getDriverMajorVersion answers, but the JDBC version the driver implements is not
        // reported.
        throw new UnsupportedOperationException();
    }

    public int getJDBCMinorVersion() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public int getSQLStateType() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean locatorsUpdateCopy() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean supportsStatementPooling() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public RowIdLifetime getRowIdLifetime() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public ResultSet getSchemas(String string, String string2) throws SQLException {
        // The two-argument overload also throws, so no form of schema listing is available here.
        throw new UnsupportedOperationException();
    }

    public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public ResultSet getClientInfoProperties() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public ResultSet getFunctions(String catalog, String schema, String table) throws SQLException {
        // Stored functions are not listed, while getProcedures above is answered through
        // SQLProcedures.
        throw new UnsupportedOperationException();
    }

    public ResultSet getFunctionColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
        // Pseudo-columns are not listed. The special columns that getBestRowIdentifier and
        // getVersionColumns return are the closest this class offers.
        throw new UnsupportedOperationException();
    }

    public boolean generatedKeyAlwaysReturned() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        // unwrap and isWrapperFor both throw, so a caller cannot reach PicoDatabaseMetaData
        // through the Wrapper interface and must cast instead.
        throw new UnsupportedOperationException();
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        // Throws even when iface is DatabaseMetaData itself.
        throw new UnsupportedOperationException();
    }
}
