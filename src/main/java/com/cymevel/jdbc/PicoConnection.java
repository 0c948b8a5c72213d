/*
 * Implements java.sql.Connection over a PicoDbApi instance and an OdbcConnection handle. A new
 * object starts closed. initialize parses the connect string into an OdbcConnection, sets the
 * login timeout and logs in, and only then marks the connection open and creates the statement
 * table. Every operation that reaches the server first calls validateConnection, which checks only
 * the closed flag. Statements made by createStatement and prepareStatement are recorded in that
 * table, so close can close them all before handing the handle back to the driver and dropping the
 * api object. Unsupported JDBC features throw the unchecked UnsupportedOperationException instead
 * of SQLException.
 */
package com.cymevel.jdbc;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

public class PicoConnection implements Connection {
  public final String rcsid = "$Id: PicoConnection.java,v 1.2 2009/04/02 10:02:46 acmedev Exp devuser $";
  /**
   * Each connection owns its own api object. close calls its finalize and sets this field to null,
   * so nothing may use it after close.
   */
  protected PicoDbApi odbcApi = new PicoDbApi();
  protected VerySQLDriver myDriver;
  /**
   * Environment handle given by the driver. commit and rollback pass it to SQLTransact along with
   * the connection handle.
   */
  protected int hEnv;
  /**
   * Null until initialize builds it, and null again after close or after a failed initialize.
   * getHDBC returns it as is.
   */
  protected OdbcConnection hDbc;
  /**
   * Only clearWarnings and getWarnings touch this field in this class, and clearWarnings only ever
   * sets it to null.
   */
  protected SQLWarning lastWarning;
  /**
   * True from construction until initialize succeeds, and true again after close.
   * validateConnection depends on this flag alone.
   */
  protected boolean closed;
  /**
   * Set only through setURL, and reset to null on every call to close.
   */
  protected String url;
  protected int odbcVer;
  /**
   * Returned by getCatalog without a server round trip. Filled by initialize and replaced by
   * setCatalog.
   */
  protected String catalog;
  /**
   * Used as a set of open statements: the keys are the statements and each value is an empty
   * string. Created only when initialize succeeds, so it is null on a connection that never
   * opened.
   */
  protected Hashtable statements;

  /**
   * Leaves the object closed with no handle. initialize must run before any method that calls
   * validateConnection can succeed.
   */
  public PicoConnection(int hE, VerySQLDriver driver) {
    myDriver = driver;
    hEnv = hE;
    hDbc = null;
    url = null;
    lastWarning = null;
    closed = true;
  }

  /**
   * PicoConnection.clearWarnings
   *
   * @return void
   * @throws SQLException
   */
  public void clearWarnings() throws SQLException {
    lastWarning = null;
  }

  /**
   * PicoConnection.close
   *
   * @return void
   * @throws SQLException
   */
  public void close() throws SQLException {
    // Logging happens only when a DriverManager log writer is set, and most methods below repeat
    // this check.
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("*Connection.close");
    }
    // Statements are closed before the driver releases the connection, so none is left without a
    // live handle; the connection is released even when a statement fails to close.
    if (closed == false){
      try {
        closeAllStatements();
      } finally {
        myDriver.closeConnection(hDbc);
        hDbc = null;

        // After this the api object is gone. A second close skips the whole block because closed
        // is already true.
        odbcApi.finalize();
        odbcApi = null;
        closed = true;
      }
    }
    // Runs on every call, even on a connection that is already closed or was never opened.
    url = null;
  }

  /**
   * Closes each registered statement in turn. The first statement that throws stops the loop, and
   * its exception propagates to close, whose finally block still releases the connection.
   */
  public synchronized void closeAllStatements() throws SQLException {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println(statements.size() + " Statement(s) to close");
    }
    if (statements.size() == 0) return;

    for (Enumeration en = statements.keys(); en.hasMoreElements();){
      Statement statement = (Statement) en.nextElement();
      statement.close();
    }
  }

  /**
   * PicoConnection.commit
   *
   * @return void
   * @throws SQLException
   */
  public void commit() throws SQLException {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("*Connection.commit");
    }
    validateConnection();
    // Completion type 0 here and 1 in rollback are the only values this class passes to
    // SQLTransact.
    odbcApi.SQLTransact(hEnv, hDbc, (short) 0);
  }

  /**
   * PicoConnection.createStatement
   *
   * @return Statement
   * @throws SQLException
   */
  public Statement createStatement() throws SQLException {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("*Connection.createStatement");
    }
    validateConnection();
    // The new statement shares this connection's api object and is registered so that close will
    // close it.
    PicoStatement stmt = new PicoStatement(this, odbcApi);

    registerStatement(stmt);

    return stmt;
  }

  /**
   * PicoConnection.createStatement
   *
   * @param rsSetType
   * @param rsSetConcurrency
   * @return Statement
   * @throws SQLException
   */
  public Statement createStatement(int rsSetType, int rsSetConcurrency) throws SQLException {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("PicoConnection.createStatement(int " + rsSetType + ", int " + rsSetConcurrency + ")");
    }
    // The result set type and concurrency are only logged. The statement is the same one the
    // no-argument form returns.
    return createStatement();
  }

  /**
   * PicoConnection.createStatement
   *
   * @param rsSetType
   * @param rsSetConcurrency
   * @param rsSetHoldability
   * @return Statement
   * @throws SQLException
   */
  public Statement createStatement(int rsSetType, int rsSetConcurrency, int rsSetHoldability) throws SQLException {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("PicoConnection.createStatement(int " + rsSetType + ", int " + rsSetConcurrency + ", int " + rsSetHoldability + ")");
    }
    // Holdability is ignored as well; only the log line records it.
    return createStatement();
  }

  /**
   * deregisterStatement
   *
   * @param statement
   */
  public void deregisterStatement(Statement statement) {
    // A statement that is not registered, including one removed twice, is skipped silently and
    // nothing is logged.
    if (statements.get(statement) != null) {
      if (DriverManager.getLogWriter() != null) {
        DriverManager.println("deregistering Statement " + statement);
      }
      statements.remove(statement);
    }
  }

  /**
   * PicoConnection.finalize
   *
   * @return void
   */
  protected void finalize() {
    // Runs when the object is garbage-collected. close is guarded by the closed flag, so
    // finalizing an already closed connection only resets url, and any SQLException is dropped.
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("Connection.finalize " + this);
    }
    try {
      close();
    } catch (SQLException ex) {}
  }

  /**
   * PicoConnection.getAutoCommit
   *
   * @return boolean
   * @throws SQLException
   */
  public boolean getAutoCommit() throws SQLException {
    boolean autoCommit = false;

    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("*Connection.getAutoCommit");
    }
    validateConnection();
    // Option 102 is the one setAutoCommit writes. Only a result of exactly 1 counts as on, so any
    // other value, for example 2, reads as false.
    int i = odbcApi.SQLGetConnectOption(hDbc, (short) 102);

    if (i == 1) {
      autoCommit = true;
    }
    return autoCommit;
  }

  /**
   * PicoConnection.getCatalog
   *
   * @return String
   * @throws SQLException
   */
  public String getCatalog() throws SQLException {
    // Reads the cached field without calling validateConnection, so it works on a closed
    // connection and returns null before initialize.
    return catalog;
  }

  /**
   * PicoConnection.getHDBC
   *
   * @return OdbcConnection
   */
  public OdbcConnection getHDBC() {
    return hDbc;
  }

  /**
   * PicoConnection.getMetaData
   *
   * @return DatabaseMetaData
   * @throws SQLException
   */
  public DatabaseMetaData getMetaData() throws SQLException {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("*Connection.getMetaData");
    }
    validateConnection();

    // A new metadata object is built on every call, and it shares this connection's api object.
    return new PicoDatabaseMetaData(odbcApi, this);
  }

  /**
   * PicoConnection.getTransactionIsolation
   *
   * @return int
   * @throws SQLException
   */
  public int getTransactionIsolation() throws SQLException {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("*Connection.getTransactionIsolation");
    }
    validateConnection();
    // Returns the raw value of option 108, the same option setTransactionIsolation writes.
    return odbcApi.SQLGetConnectOption(hDbc, (short) 108);
  }

  /**
   * PicoConnection.getTypeMap
   * UNSUPPORTED
   *
   * @return Map
   */
  public Map getTypeMap() {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("Unsupported PicoConnection.getTypeMap()");
    }
    throw new UnsupportedOperationException();
  }

  /**
   * PicoConnection.getURL
   *
   * @return String
   */
  public String getURL() {
    return url;
  }

  /**
   * PicoConnection.getWarnings
   *
   * @return SQLWarning
   * @throws SQLException
   */
  public SQLWarning getWarnings() throws SQLException {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("*Connection.getWarnings");
    }
    return lastWarning;
  }

  /**
   * PicoConnection.initialize
   * Connection.initialize()
   *
   * @param dsn      String
   * @param info     Properties
   * @param timeOut  int
   * @throws SQLException
   */
  public void initialize(String dsn, Properties info, int timeOut) throws SQLException {
    // A missing user or password property becomes an empty string rather than null.
    String user = info.getProperty("user", "");
    String pass = info.getProperty("password", "");

    // The charSet property wins when present; otherwise the JVM's file.encoding system property is
    // used.
    odbcApi.charSet = info.getProperty("charSet", System.getProperty("file.encoding"));

    /*
    dsn contains the connect string, parsed as host:port:dsnName.
    */

    // Open ODBC connection
    try {
      // The OdbcConnection constructor parses the connect string and allocates the handle. It
      // throws SQLException on a bad port or on a local host name that cannot be resolved.
      hDbc = new OdbcConnection(odbcApi, dsn);

      // The login timeout is set before connect, because connect is where the login takes place.
      setLoginTimeout(timeOut);
      hDbc.connect(user, pass);
    } catch (SQLException ex) {
      // Free connection
      try {
        // On any SQLException the handle is freed and dropped, closed stays true and the original
        // exception is rethrown. This leaves the object as it was after construction.
        if (hDbc != null) {
          odbcApi.SQLFreeConnect(hDbc);
        }
      }
      catch (Exception e) { }

      if (hDbc != null) {
        hDbc.finalize();
        hDbc = null;
      }
      throw ex;
    }

    // closed must be cleared before getMetaData below, because getMetaData calls
    // validateConnection and would throw on a closed connection.
    closed = false;
    statements = new Hashtable();

    if (DriverManager.getLogWriter() != null) {
      // Metadata is fetched here only to log the driver name and version when a log writer is set.
      DatabaseMetaData md = getMetaData();

      if (md != null) {
        DriverManager.println("Driver name:   " +
            md.getDriverName());
        DriverManager.println("Driver version: " +
            md.getDriverVersion());
      }
    }
    // Holds the whole connect string, host and port included, not just the dsn part, until
    // setCatalog.
    this.catalog = dsn;
  }

  /**
   * PicoConnection.isClosed
   *
   * @return boolean
   * @throws SQLException
   */
  public boolean isClosed() throws SQLException {
    return closed;
  }

  /**
   * PicoConnection.isReadOnly
   *
   * @return boolean
   * @throws SQLException
   */
  public boolean isReadOnly() throws SQLException {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("*Connection.isReadOnly");
    }
    boolean flag = false;
    validateConnection();
    // Option 101 is the one setReadOnly writes, and only a result of 1 means read-only.
    int i = odbcApi.SQLGetConnectOption(hDbc, (short) 101);
    if (i == 1) {
      flag = true;
    }
    return flag;
  }

  /**
   * PicoConnection.nativeSQL
   * UNSUPPORTED
   *
   * @param s String
   * @return String
   * @throws SQLException
   */
  public String nativeSQL(String s) throws SQLException {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("Unsupported PicoConnection.nativeSQL(String s)");
    }
    throw new UnsupportedOperationException();
  }

  /**
   * PicoConnection.prepareCall
   * UNSUPPORTED
   *
   * @param s String
   * @return CallableStatement
   * @throws SQLException
   */
  public CallableStatement prepareCall(String s) throws SQLException {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("Unsupported PicoConnection.prepareCall(String s)");
    }
    throw new UnsupportedOperationException();
  }

  /**
   * PicoConnection.prepareCall
   * UNSUPPORTED
   *
   * @param s String
   * @param rsSetType int
   * @param rsSetConcurrency int
   * @return CallableStatement
   */
  public CallableStatement prepareCall(String s, int rsSetType, int rsSetConcurrency) {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("Unsupported PicoConnection.prepareCall(String s, int rsSetType, int rsSetConcurrency)");
    }
    throw new UnsupportedOperationException();
  }

  /**
   * PicoConnection.prepareCall
   * UNSUPPORTED
   *
   * @param s String
   * @param rsSetType int
   * @param rsSetConcurrency int
   * @param rsSetHoldability int
   * @return CallableStatement
   */
  public CallableStatement prepareCall(String s, int rsSetType, int rsSetConcurrency, int rsSetHoldability) {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("Unsupported PicoConnection.prepareCall(String s, int rsSetType, int rsSetConcurrency, int rsSetHoldability)");
    }
    throw new UnsupportedOperationException();
  }

  /**
   * PicoConnection.prepareStatement
   *
   * @param s String
   * @return PreparedStatement
   * @throws SQLException
   */
  public PreparedStatement prepareStatement(String s) throws SQLException {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("*Connection.prepareStatement (" + s + ")");
    }
    validateConnection();
    SQLWarning warning = null;
    PicoPreparedStatement pstmt = new PicoPreparedStatement(this, odbcApi);
    OdbcStatement hstmt = pstmt.getHSTMT();

    try {
      // SQLWarning extends SQLException, so its catch must come first. A warning keeps the
      // statement and is attached to it. Any other SQLException closes the statement and is
      // rethrown, so that statement is never registered.
      odbcApi.SQLPrepare(hstmt, s);
    } catch (SQLWarning w) {
      warning = w;
    } catch (SQLException ex) {
      pstmt.close();
      throw ex;
    }

    // Called even when no warning occurred, in which case it passes null.
    pstmt.setWarning(warning);

    registerStatement(pstmt);

    return pstmt;
  }

  /**
   * PicoConnection.prepareStatement
   *
   * @param s String
   * @param rsSetType int
   * @param rsSetConcurrency int
   * @return PreparedStatement
   */
  public PreparedStatement prepareStatement(String s, int rsSetType, int rsSetConcurrency) throws SQLException {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("PicoConnection.prepareStatement(String s, int " + rsSetType + ", int " + rsSetConcurrency + ")");
    }
    // Type and concurrency are only logged before the plain form is used.
    return prepareStatement(s);
  }

  /**
   * PicoConnection.prepareStatement
   *
   * @param s String
   * @param rsSetType int
   * @param rsSetConcurrency int
   * @param rsSetHoldability int
   * @return PreparedStatement
   */
  public PreparedStatement prepareStatement(String s, int rsSetType, int rsSetConcurrency, int rsSetHoldability) throws SQLException {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("PicoConnection.prepareStatement(String s, int " + rsSetType + ", int " + rsSetConcurrency + ", int " + rsSetHoldability + ")");
    }
    return prepareStatement(s);
  }

  /**
   * PicoConnection.prepareStatement
   *
   * @param s String
   * @param autoGeneratedKeys int
   * @return PreparedStatement
   */
  public PreparedStatement prepareStatement(String s, int autoGeneratedKeys) throws SQLException {
    return prepareStatement(s);
  }

  /**
   * PicoConnection.prepareStatement
   * UNSUPPORTED
   *
   * @param s String
   * @param columnIndexes int[]
   * @return PreparedStatement
   */
  public PreparedStatement prepareStatement(String s, int[] columnIndexes) {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("Unsupported PicoConnection.prepareStatement(String s, int columnIndexes[])");
    }
    throw new UnsupportedOperationException();
  }

  /**
   * PicoConnection.prepareStatement
   * UNSUPPORTED
   *
   * @param s String
   * @param columnIndexes String[]
   * @return PreparedStatement
   */
  public PreparedStatement prepareStatement(String s, String[] columnIndexes) {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("Unsupported PicoConnection.prepareStatement(String s, String columnIndexes[])");
    }
    throw new UnsupportedOperationException();
  }

  /**
   * registerStatement
   *
   * @param statement
   */
  protected void registerStatement(Statement statement) {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("Registering Statement " + statement);
    }
    // The value is only a placeholder. Registering the same statement twice still leaves one
    // entry.
    statements.put(statement, "");
  }

  /**
   * PicoConnection.rollback
   *
   * @return void
   * @throws SQLException
   */
  public void rollback() throws SQLException {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("*Connection.rollback");
    }
    validateConnection();
    // Same call as commit, but with completion type 1.
    odbcApi.SQLTransact(hEnv, hDbc, (short) 1);
  }

  /**
   * PicoConnection.setAutoCommit
   *
   * @param  flag boolean
   * @return void
   * @throws SQLException
   */
  public void setAutoCommit(boolean flag) throws SQLException {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("*Connection.setAutoCommit (" + flag + ")");
    }
    // The value written for option 102 is 1 for true and 0 for false, which matches what
    // getAutoCommit reads back.
    int i = 1;

    validateConnection();
    if (flag == false) {
      i = 0;
    }
    odbcApi.SQLSetConnectOption(hDbc, (short) 102, i);
  }

  /**
   * PicoConnection.setCatalog
   *
   * @param s String
   * @return void
   * @throws SQLException
   */
  public void setCatalog(String s) throws SQLException {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("*Connection.setCatalog (" + s + ")");
    }
    validateConnection();

    // Option 109 sets the catalog, and getCatalog then returns it.
    odbcApi.SQLSetConnectOption(hDbc, (short) 109, s);
    catalog = s;
  }

  /**
   * PicoConnection.setLoginTimeout
   *
   * @param timeOut int
   * @return void
   * @throws SQLException
   */
  protected void setLoginTimeout(int timeOut) throws SQLException {
    // Called from initialize before connect, so it skips validateConnection, which would throw
    // then because closed is still true.
    odbcApi.SQLSetConnectOption(hDbc, (short) 103, timeOut);
  }

  /**
   * PicoConnection.setReadOnly
   *
   * @param flag boolean
   * @return void
   * @throws SQLException
   */
  public void setReadOnly(boolean flag) throws SQLException {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("*Connection.setReadOnly (" + flag + ")");
    }
    int i = 0;

    validateConnection();
    if (flag)
      i = 1;
    // A server error is swallowed and logged only when a log writer is set, so the call returns
    // normally even if the mode did not change. A closed connection still throws, because
    // validateConnection sits outside the try.
    try {
      odbcApi.SQLSetConnectOption(hDbc, (short) 101, i);
    } catch (SQLException ex) {
      if (DriverManager.getLogWriter() != null) {
        DriverManager.println("setReadOnly exception ignored");
      }
    }
  }

  /**
   * PicoConnection.setTransactionIsolation
   *
   * @param i int
   * @return void
   * @throws SQLException
   */
  public void setTransactionIsolation(int i) throws SQLException {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("*Connection.setTransactionIsolation (" + i + ")");
    }
    validateConnection();
    // TRANSACTION_NONE turns autocommit on without setting option 108; any other level turns
    // autocommit off and is passed through unchanged.
    switch (i) {
      // Every case changes autocommit first. For example, TRANSACTION_SERIALIZABLE, value 8, turns
      // autocommit off and then writes 8 to option 108.
      case TRANSACTION_NONE:
        setAutoCommit(true);
        break;

      case TRANSACTION_READ_UNCOMMITTED:
        setAutoCommit(false);
        odbcApi.SQLSetConnectOption(hDbc, (short) 108, TRANSACTION_READ_UNCOMMITTED);
        break;

      case TRANSACTION_READ_COMMITTED:
        setAutoCommit(false);
        odbcApi.SQLSetConnectOption(hDbc, (short) 108, TRANSACTION_READ_COMMITTED);
        break;

      case TRANSACTION_REPEATABLE_READ:
        setAutoCommit(false);
        odbcApi.SQLSetConnectOption(hDbc, (short) 108, TRANSACTION_REPEATABLE_READ);
        break;

      case TRANSACTION_SERIALIZABLE:
        setAutoCommit(false);
        odbcApi.SQLSetConnectOption(hDbc, (short) 108, TRANSACTION_SERIALIZABLE);
        break;

      default:
        setAutoCommit(false);
        odbcApi.SQLSetConnectOption(hDbc, (short) 108, i);
    }
  }

  /**
   * PicoConnection.setTypeMap
   * UNSUPPORTED
   *
   * @param map Map
   * @return void
   */
  public void setTypeMap(Map map) {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("Unsupported PicoConnection.setTypeMap(Map map)");
    }
    throw new UnsupportedOperationException();
  }

  /**
   * PicoConnection.setURL
   *
   * @param s String
   * @return void
   */
  public void setURL(String s) {
    url = s;
  }

  /**
   * PicoConnection.validateConnection
   *
   * @return void
   * @throws SQLException
   */
  public void validateConnection() throws SQLException {
    // Checks only the flag, not whether the handle or the api object still exists.
    if (isClosed()) {
      throw new SQLException("Connection is closed");
    }
  }
  /**
   * Like the other unsupported methods, this throws the unchecked UnsupportedOperationException,
   * which a caller that catches only SQLException will not catch.
   */
  public void setHoldability(int holdability) throws SQLException {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("Unsupported PicoConnection.setHoldability(int holdability)");
    }
    throw new UnsupportedOperationException();
  }

  public int getHoldability() throws SQLException {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("Unsupported PicoConnection.getHoldability()");
    }
    throw new UnsupportedOperationException();
  }

  public Savepoint setSavepoint() {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("Unsupported PicoConnection.setSavepoint ()");
    }
    throw new UnsupportedOperationException();
  }

  public Savepoint setSavepoint(String name) {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("Unsupported PicoConnection.setSavepoint (String name)");
    }
    throw new UnsupportedOperationException();
  }

  public void rollback(Savepoint savepoint) throws SQLException {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("Unsupported PicoConnection.rollback(Savepoint savepoint)");
    }
    throw new UnsupportedOperationException();
  }

  public void releaseSavepoint(Savepoint savepoint) throws SQLException {
    if (DriverManager.getLogWriter() != null) {
      DriverManager.println("Unsupported PicoConnection.releaseSavepoint (Savepoint savepoint)");
    }
    throw new UnsupportedOperationException();
  }

  // Further java.sql.Connection methods, not supported by this driver

  public Clob createClob() throws SQLException {
    // Unlike the unsupported methods above, this method and every one after it throw without
    // logging anything.
    throw new UnsupportedOperationException();
  }

  public Blob createBlob() throws SQLException {
    throw new UnsupportedOperationException();
  }

  public NClob createNClob() throws SQLException {
    throw new UnsupportedOperationException();
  }

  public SQLXML createSQLXML() throws SQLException {
    throw new UnsupportedOperationException();
  }

  /**
   * Callers get an unchecked exception here instead of a boolean, even on an open connection.
   */
  public boolean isValid(int timeout) throws SQLException {
    throw new UnsupportedOperationException();
  }

  public void setClientInfo(String name, String value) {
    throw new UnsupportedOperationException();
  }

  public void setClientInfo(Properties properties) {
    throw new UnsupportedOperationException();
  }

  public String getClientInfo(String name) throws SQLException {
    throw new UnsupportedOperationException();
  }

  public Properties getClientInfo() throws SQLException {
    throw new UnsupportedOperationException();
  }

  public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
    throw new UnsupportedOperationException();
  }

  public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
    throw new UnsupportedOperationException();
  }

  public void setSchema(String schema) throws SQLException {
    throw new UnsupportedOperationException();
  }

  public String getSchema() throws SQLException {
    throw new UnsupportedOperationException();
  }

  public void abort(Executor executor) throws SQLException {
    throw new UnsupportedOperationException();
  }

  public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
    throw new UnsupportedOperationException();
  }

  public int getNetworkTimeout() throws SQLException {
    throw new UnsupportedOperationException();
  }

  /**
   * unwrap and isWrapperFor both throw, so this class cannot be queried for wrapped interfaces.
   */
  public <T> T unwrap(Class<T> iface) throws SQLException {
    throw new UnsupportedOperationException();
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    throw new UnsupportedOperationException();
  }
}
