/*
 * Binds parameters and runs a statement that has already been prepared, for a JDBC driver. The
 * setter methods all lead to one five-argument setObject. It checks the JDBC type code and stores
 * a PicoBoundParam in boundParams at the parameter's index. execute passes the whole vector, with
 * the base-class statement handle hStmt, to odbcApi.SQLExecuteParams, then tells a query from an
 * update by the column count it reads afterwards. executeQuery, executeUpdate and getMetaData all
 * build on execute. Stream, LOB, array, ref and batch setters only log the call and throw
 * UnsupportedOperationException.
 */
package com.cymevel.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Vector;
import java.sql.NClob;
import java.sql.RowId;
import java.sql.SQLXML;

/**
 * PicoPreparedStatement - Implements the Jdbc java.sql.PreparedStatement
 * interface.  Methods that are not supported throw an
 * UnsupportedOperationException.
 * Much of the work is delegated to the PicoDbApi implementation.
 * Functionality common to PicoStatement is held in the base class.
 */

public class PicoPreparedStatement extends PicoStatement
    implements PreparedStatement
{
   /**
    * Parameter values are stored at the 1-based index the caller uses, so slot 0 stays null. Slots
    * the caller skipped also stay null until they are set. The vector keeps its values across
    * executions until clearParameters or close empties it.
    */
   Vector boundParams;

   //Constructor
   public PicoPreparedStatement(PicoConnection con, PicoDbApi api)
       throws SQLException
   {
        super(con, api);
        // The vector starts empty. setObject grows it as needed, so no parameter count is required
        // up front.
        boundParams = new Vector();
   }

   // SPEC: PreparedStatement.addBatch()
   public void addBatch()
   {
        // The message goes out only when a DriverManager log writer is installed. The exception is
        // unchecked, so callers that catch only SQLException will not see it.
        if(DriverManager.getLogWriter()!=null) DriverManager.println("Unsupported PicoPreparedStatement.addBatch()");
        throw new UnsupportedOperationException();
   }

   // SPEC: PreparedStatement.clearParameters()
   public void clearParameters()
       throws SQLException
   {
        // Every bound value is dropped. Parameters must be set again before the next execute.
        boundParams.removeAllElements();
   }

   /**
    * Close the PicoStatement
    * Use of synchronized is for Multi-thread safety
    */
   public synchronized void close()
       throws SQLException
   {
   // Closing is synchronized, like execute, so it cannot drop the handle while the same object is
   // executing.
   if(DriverManager.getLogWriter()!=null)DriverManager.println("*Statement.close hStmt =" + hStmt);
   // Errors while releasing the statement are silently ignored
       if (!myConnection.isClosed())
       {
            // The current result set is released before the handle it reads from is dropped.
            clearMyResultSet();
            try
            {
                clearWarnings();
                // This guard stops a second close from dropping the same handle twice. Parameters
                // are cleared only on the pass that really drops it.
                if (!hStmt.isDropped())
                {
                    hStmt.drop();
                    clearParameters();
                }
            }
            catch (SQLException e)
            {
                //ignore
            }
       }
       // This runs even when the release steps above failed, so the connection stops tracking this
       // statement in every case.
       myConnection.deregisterStatement(this);
   }

   /**
    * Execute the prepared statement with the bound parameters.
    * Returns true if a result set was produced.
    * Use of synchronized is for Multi-thread safety
    */
    public synchronized boolean execute()
    throws SQLException
    {
        boolean hasResultSet=false;
        if(DriverManager.getLogWriter()!=null)DriverManager.println("*PreparedStatement.execute");
        clearWarnings();
        // Warnings and state left by an earlier execution are cleared first. Otherwise a result
        // set or warning from an earlier run could be reported for this one.
        reset();

        try
        {
            // Any SQLException other than a warning leaves this method at once, and nothing after
            // this line runs.
            odbcApi.SQLExecuteParams(hStmt, boundParams);
        }
        catch(SQLWarning w)
        {
            // A warning is recorded for getWarnings and does not stop execution. The column count
            // is still read below.
            setWarning(w);
        }

        // A positive column count means a result set was produced
        int nCol = -1;
        // For example, a SELECT of two columns gives nCol = 2 and the result is true. An UPDATE
        // gives 0, or a negative count, and the result is false.
        if((nCol=getColumnCount()) > 0)hasResultSet = true;
        if(DriverManager.getLogWriter()!=null)DriverManager.println("*PreparedStatement.execute nCol="+nCol);
        return hasResultSet;
    }

   // SPEC: PreparedStatement.executeQuery()
   public ResultSet executeQuery()
       throws SQLException
   {
        if(DriverManager.getLogWriter()!=null)DriverManager.println("*PreparedStatement.executeQuery");
        ResultSet rs = null;
        // The statement is really executed here, so an UPDATE passed by mistake changes data
        // before the exception below is thrown.
        if(execute())
        {
            rs = getResultSet(false);
        }
        else
        {
            throw new SQLException("No ResultSet was produced");
        }
        return rs;
   }

   // SPEC: PreparedStatement.executeQuery(String sql)
   public ResultSet executeQuery(String sql)
       throws SQLException
   {
        if(DriverManager.getLogWriter()!=null)DriverManager.println("*PreparedStatement.executeQuery (" + sql + ")");
        // A prepared statement runs only the SQL it was prepared with. Passing SQL text is always
        // rejected with SQLState IM001, and the statement is not executed.
        throw new SQLException("Driver does not support this function", "IM001");
   }

   // SPEC: PreparedStatement.executeUpdate()
   public int executeUpdate()
       throws SQLException
   {
        if(DriverManager.getLogWriter()!=null)DriverManager.println("*PreparedStatement.executeUpdate");
        int count = -1;
        // The count is read only when execute reported no columns. A query therefore runs and then
        // fails with the exception below.
        if(!execute())
        {
            count = myGetUpdateCount();
        }
        else
        {
            throw new SQLException("No row count was produced");
        }
        return count;
   }

   // SPEC: Statement.executeUpdate(String sql)
   public int executeUpdate(String sql)
       throws SQLException
   {
    if(DriverManager.getLogWriter()!=null)DriverManager.println("*PreparedStatement.executeUpdate (" + sql + ")");
        // Like executeQuery(String), this always refuses SQL text with IM001.
        throw new SQLException("Driver does not support this function", "IM001");
   }

   // SPEC: PreparedStatement.getMetaData()
   // Executes the query to obtain the meta data
   public  ResultSetMetaData getMetaData()
               throws SQLException
   {
        // Create a ResultSet and return its meta data..
        ResultSet rs = executeQuery();
        // The metadata is taken before the result set is closed. Getting it runs the whole
        // statement with the current bound parameters, so they must all be set first.
        ResultSetMetaData metaData = rs.getMetaData();
        rs.close();
        return metaData;
   }


   //Obtain the SQL data type for an object
   public static int getTypeFromObject(Object o)
    {
       int type;
       // Only the exact classes tested below are recognized. The order matters only where one
       // tested class extends another.
       if (o == null) type = Types.NULL;
       else if (o instanceof String) type = Types.VARCHAR;
       else if (o instanceof BigDecimal) type = Types.NUMERIC;
       else if (o instanceof Boolean) type = Types.BIT;
       else if (o instanceof Byte) type = Types.TINYINT;
       else if (o instanceof Short) type = Types.SMALLINT;
       else if (o instanceof Integer) type = Types.INTEGER;
       else if (o instanceof Long) type = Types.BIGINT;
       else if (o instanceof Float) type = Types.REAL;
       else if (o instanceof Double) type = Types.DOUBLE;
       else if (o instanceof byte[]) type = Types.LONGVARBINARY;
       else if (o instanceof Date) type = Types.DATE;
       else if (o instanceof Time) type = Types.TIME;
       else if (o instanceof Timestamp) type = Types.TIMESTAMP;
       else
       {
      	  // Unknown type; rejected by setObject
      	  type = 9999;
       }

       // For example, a String gives VARCHAR and a Long gives BIGINT. Any other class gives the
       // fallback code, which the five-argument setObject rejects with an SQLException.
       return type;
   }

   // SPEC: PreparedStatement.setObject(int parameterIndex, Object x)
   public void setObject(int parameterIndex, Object x)
           throws SQLException
   {
    // The type is taken from the value's runtime class. A null value gives Types.NULL, which
    // setObject accepts.
    setObject(parameterIndex, x, getTypeFromObject(x));
    }

    // SPEC: PreparedStatement.setObject(int parameterIndex, Object x, int targetJdbcType)
   public void setObject(int parameterIndex, Object x, int targetJdbcType)
               throws SQLException
   {
    setObject(parameterIndex, x, targetJdbcType, 0);
   }

   // Extension: setObject(int parameterIndex, Object x, int targetJdbcType, Calendar cal)
   public void setObject(int parameterIndex,
                     Object x,
                     int targetJdbcType,
                     Calendar cal)
               throws SQLException
   {
      // Scale is fixed at 0 here, so this variant suits date, time and timestamp values rather
      // than NUMERIC values that carry decimals.
      setObject(parameterIndex, x, targetJdbcType, 0, cal);
   }

   // SPEC: PreparedStatement.setObject(int parameterIndex, Object x, int targetJdbcType, int scale)
   public void setObject(int parameterIndex,
                     Object x,
                     int targetJdbcType,
                     int scale)
               throws SQLException
   {
    // A null Calendar is passed on, and so is stored in the bound parameter for every call without
    // one.
    setObject(parameterIndex, x, targetJdbcType, scale, null);
   }

   // Extension: setObject(int parameterIndex, Object x, int targetJdbcType, int scale, Calendar cal)
   public void setObject(int parameterIndex,
                     Object x,
                     int targetJdbcType,
                     int scale,
                     Calendar cal)
               throws SQLException
   {
    // Only the JDBC type code is checked. The value is stored as given, with no check that it
    // matches the type and no conversion.
    switch (targetJdbcType)
    {
            // Supported JDBC data types
            case Types.BIT:
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
            case Types.BIGINT:

            case Types.FLOAT:
            case Types.REAL:
            case Types.DOUBLE:

            case Types.NUMERIC:
            case Types.DECIMAL:

            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:

            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:

            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:

            case Types.NULL:
                    // Store the parameter; the bound parameters are passed on execute
                    if(parameterIndex+1 > boundParams.size())boundParams.setSize(parameterIndex+1);
                    // Setting the same index again replaces the earlier value.
                    boundParams.set(parameterIndex, new PicoBoundParam((short)1, (short)targetJdbcType, scale, x, cal));
                   return;

                // Unsupported JDBC Data Conversions
            case Types.OTHER:
            case Types.DISTINCT:
            case Types.STRUCT:
            case Types.JAVA_OBJECT:
            case Types.CLOB:
            case Types.BLOB:
            case Types.ARRAY:
            case Types.REF:

            // The unsupported codes above fall through to here. Any other code, such as the
            // fallback from getTypeFromObject, ends in the same SQLException, and nothing is
            // stored.
            default:
                    throw new SQLException("Unknown SQL Type for PreparedStatement.setObject (SQL Type=" + targetJdbcType + ")");
        }
   }

   // SPEC: PreparedStatement.setArray(int i, Array x)
   public void setArray(int i, Array x)
   {
        if(DriverManager.getLogWriter()!=null)DriverManager.println("Unsupported PicoPreparedStatement.setArray(int paramIndex, Array array)");
        throw new UnsupportedOperationException();
   }

   // SPEC: PreparedStatement.setAsciiStream(int parameterIndex,(InputStream)x, int length)
   public void setAsciiStream(int parameterIndex, java.io.InputStream x, int length)
          throws SQLException
   {
        if(DriverManager.getLogWriter()!=null)DriverManager.println("Unsupported PicoPreparedStatement.setAsciiStream(int paramIndex, InputStream is, int len)");

        throw new UnsupportedOperationException();
   }

    // SPEC: PreparedStatement.setBigDecimal(int parameterIndex, BigDecimal x)
    // Set as NUMERIC using the Objects internal scale
    public void setBigDecimal(int columnIndex, BigDecimal dec)
                throws SQLException
    {
        // The value's own scale is passed on; for example, 12.345 gives scale 3. A null dec throws
        // NullPointerException before anything is bound, so setNull must be used for NULL.
        setObject(columnIndex, dec, Types.NUMERIC, dec.scale());
    }

   // SPEC: PreparedStatement.setBinaryStream(int parameterIndex, (InputStream)x, int length)
   public void setBinaryStream(int parameterIndex, java.io.InputStream x, int length)
          throws SQLException
   {
        if(DriverManager.getLogWriter()!=null)DriverManager.println("Unsupported PicoPreparedStatement.setBinaryStream(int paramIndex, InputStream inputstream, int j)");

        throw new UnsupportedOperationException();
   }

   // SPEC: PreparedStatement.setBlob(int i, Blob x)
   public void setBlob(int i, Blob x)
   {
        if(DriverManager.getLogWriter()!=null)DriverManager.println("Unsupported PicoPreparedStatement.setBlob(int paramIndex, Blob blob)");

        throw new UnsupportedOperationException();
   }

   // SPEC: PreparedStatement.setBoolean(int parameterIndex, boolean val)
   public void setBoolean(int index, boolean val)
       throws SQLException
   {
      // The boxed value is stored and sent with type BIT.
      setObject(index, new Boolean(val), Types.BIT, 0);
   }

   // SPEC: PreparedStatement.setByte(int parameterIndex, byte val)
   public void setByte(int index, byte val)
       throws SQLException
   {
      // This is the TINYINT path; setBytes below binds the byte array as binary.
      setObject(index, new Byte(val), Types.TINYINT, 0);
   }

   // SPEC: PreparedStatement.setBytes(int parameterIndex, byte val[])
   public void setBytes(int index, byte val[])
       throws SQLException
   {
       setObject(index, val, getTypeFromObject(val), 0);
   }

    // SPEC: PreparedStatement.setCharacterStream(int parameterIndex, java.io.Reader reader, int length)
    public void setCharacterStream(int parameterIndex,
                                Reader reader,
                                int length)
    {
        if(DriverManager.getLogWriter()!=null)DriverManager.println("Unsupported PicoPreparedStatement.setCharacterStream(int paramIndex, Reader reader, int j)");
        throw new UnsupportedOperationException();
    }

    // SPEC: PreparedStatement.setClob(int i, Clob x)
    public void setClob(int i, Clob x)
    {
        if(DriverManager.getLogWriter()!=null)DriverManager.println("Unsupported PicoPreparedStatement.setClob(int paramIndex, Clob clob)");
        throw new UnsupportedOperationException();
    }

    // SPEC: PreparedStatement.setDate(int parameterIndex, Date x)
    public void setDate(int parameterIndex, Date x)
            throws SQLException
    {
        // No Calendar is given, so the bound parameter carries null for it.
        setObject(parameterIndex, x, Types.DATE, 0);
    }

   // SPEC: PreparedStatement.setDate(int parameterIndex, Date x, Calendar cal)
   public void setDate(int parameterIndex, Date x, Calendar cal)
   throws SQLException
   {
      setObject(parameterIndex, x, Types.DATE, 0, cal);
   }

   // SPEC: PreparedStatement.setDecimal(int parameterIndex, BigDecimal x) <-- extension
   // Set a BigDecimal as NUMERIC
   public void setDecimal(int columnIndex, BigDecimal dec)
               throws SQLException
   {
    // This behaves exactly like setBigDecimal, and a null value fails the same way.
    setObject(columnIndex, dec, Types.NUMERIC, dec.scale());
   }

   // SPEC: PreparedStatement.setDouble(int parameterIndex, double val)
   public void setDouble(int index, double val)
       throws SQLException
   {
      // The code is DOUBLE, while setFloat and setReal below both use REAL.
      setObject(index, new Double(val), Types.DOUBLE, 0);
   }

   // SPEC: PreparedStatement.setFloat(int parameterIndex, float val)
   public void setFloat(int index, float val)
       throws SQLException
   {
      // This binds exactly as setReal does, as a Float with type REAL.
      setObject(index, new Float(val), Types.REAL, 0);
   }

   // Extension: setReal(int parameterIndex, float val)
   public void setReal(int index, float val)
       throws SQLException
   {
            setObject(index, new Float(val), Types.REAL, 0);
   }

   // SPEC: PreparedStatement.setInt(int parameterIndex, int val)
   public void setInt(int index, int val)
       throws SQLException
   {
      setObject(index, new Integer(val), Types.INTEGER, 0);
   }

   // SPEC: PreparedStatement.setLong(int parameterIndex, long val)
   public void setLong(int index, long val)
       throws SQLException
   {
      // The value is stored whole as a Long with type BIGINT.
      setObject(index, new Long(val), Types.BIGINT, 0);
   }

   // SPEC: PreparedStatement.setNull(int parameterIndex, int targetJdbcType)
   public void setNull(int index, int targetJdbcType)
       throws SQLException
   {
      if(DriverManager.getLogWriter()!=null)DriverManager.println("*PreparedStatement.setNull ("+index+","+targetJdbcType+")");
      // setObject stores a null value under the code the caller gives. An unsupported code is
      // rejected even though no value is bound.
      setObject(index, null, targetJdbcType, 0);
   }

   // SPEC: PreparedStatement.setNull(int parameterIndex, int targetSqlType, String typeName)
   public void setNull(int parameterIndex, int targetSqlType, String typeName)
      throws SQLException
   {
      // typeName is not used. This overload binds the same way as the two-argument setNull, but
      // without the log line.
      setObject(parameterIndex, null, targetSqlType, 0);
   }

   // SPEC: PreparedStatement.setRef(int i, Ref x)
   public void setRef(int i, Ref x)
   {
      if(DriverManager.getLogWriter()!=null)DriverManager.println("Unsupported PicoPreparedStatement.setRef(int paramIndex, Ref ref)");
      throw new UnsupportedOperationException();
   }

   // SPEC: PreparedStatement.setShort(int parameterIndex, short val)
   public void setShort(int index, short val)
       throws SQLException
   {
      // The short is widened and boxed as an Integer, then stored with type SMALLINT.
      setObject(index, new Integer(val), Types.SMALLINT, 0);
   }

   // SPEC: PreparedStatement.setString(int parameterIndex, String val)
   public void setString(int index, String val)
       throws SQLException
   {
            // Strings bound here are sent as CHAR. A String passed to the two-argument setObject
            // is sent as VARCHAR instead.
            setObject(index, val, Types.CHAR, 0);
   }

   // SPEC: PreparedStatement.setTime(int parameterIndex, Time x)
   public void setTime(int index, Time val)
       throws SQLException
   {
            // The three-argument form below takes the same path but also stores the caller's
            // Calendar.
            setObject(index, val, Types.TIME, 0);
   }

   // SPEC: PreparedStatement.setTime(int parameterIndex, Time x, Calendar cal)
   public void setTime(int index, Time val, Calendar cal)
       throws SQLException
   {
            setObject(index, val, Types.TIME, 0, cal);
   }

   // SPEC: PreparedStatement.setTimestamp(int parameterIndex, Timestamp x)
   public void setTimestamp(int index, Timestamp val)
       throws SQLException
   {
            // Scale 0 and a null Calendar are stored, as for the other date and time setters that
            // take no Calendar.
            setObject(index, val, Types.TIMESTAMP, 0);
   }

   // SPEC: PreparedStatement.setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
   public void setTimestamp(int index, Timestamp val, Calendar cal)
       throws SQLException
   {
            setObject(index, val, Types.TIMESTAMP, 0, cal);
   }

   // SPEC: PreparedStatement.setUnicodeStream(int parameterIndex, InputStream x, int len)
   public void setUnicodeStream(int parameterIndex, InputStream x, int len)
      throws SQLException
   {
      if(DriverManager.getLogWriter()!=null)DriverManager.println("Unsupported PicoPreparedStatement.");

      throw new UnsupportedOperationException();
   }

   // SPEC: PreparedStatement.setURL(int parameterIndex, java.net.URL x)
   public void setURL(int parameterIndex, URL url)
       throws SQLException
   {
       // The URL is bound as its string form. A null url throws NullPointerException here.
       String urlString = url.toString();
       // getTypeFromObject gives VARCHAR for a String, and the value is then stored with scale 0
       // and no Calendar.
       setObject(parameterIndex, urlString, getTypeFromObject(urlString));
   }

   // SPEC: PreparedStatement.getParameterMetaData()
   public ParameterMetaData getParameterMetaData()
                            throws SQLException
   {
      if(DriverManager.getLogWriter()!=null)DriverManager.println("Unsupported PicoPreparedStatement.ParameterMetaData getParameterMetaData ()");

      throw new UnsupportedOperationException();
   }

    // SPEC: Statement.getGeneratedKeys()
    public ResultSet getGeneratedKeys()
            throws SQLException
    {
        // rs stays null if a warning is thrown before getResultSet returns. The caller then gets
        // null, with the warning available from getWarnings.
        ResultSet rs = null;
        if(DriverManager.getLogWriter()!=null)DriverManager.println("*PreparedStatement.getGeneratedKeys");
        clearWarnings();
        try
        {
            // This runs a fixed query directly on the same handle, so it replaces the result set
            // of the last execute. It does not use boundParams.
            odbcApi.SQLExecDirect(hStmt, "SELECT SERIAL");
            // The keys are read back as an ordinary result set through the same base-class call
            // used by executeQuery.
            rs = getResultSet(false);
        }
        catch(SQLWarning w)
        {
            setWarning(w);
        }
        return rs;
    }

   // Further java.sql.PreparedStatement methods, not supported by this driver

   public void setRowId(int parameterIndex, RowId rowId) throws SQLException
   {
        throw new UnsupportedOperationException();
   }

   public void setNString(int parameterIndex, String string) throws SQLException
   {
        throw new UnsupportedOperationException();
   }

   public void setNCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException
   {
        throw new UnsupportedOperationException();
   }

   public void setNClob(int parameterIndex, NClob nClob) throws SQLException
   {
        throw new UnsupportedOperationException();
   }

   public void setClob(int parameterIndex, Reader reader, long length) throws SQLException
   {
        throw new UnsupportedOperationException();
   }

   public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException
   {
        throw new UnsupportedOperationException();
   }

   public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException
   {
        throw new UnsupportedOperationException();
   }

   public void setSQLXML(int parameterIndex, SQLXML sQLXML) throws SQLException
   {
        throw new UnsupportedOperationException();
   }

   public void setAsciiStream(int parameterIndex, InputStream inputStream, long length) throws SQLException
   {
        throw new UnsupportedOperationException();
   }

   public void setBinaryStream(int parameterIndex, InputStream inputStream, long length) throws SQLException
   {
        throw new UnsupportedOperationException();
   }

   public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException
   {
        throw new UnsupportedOperationException();
   }

   public void setAsciiStream(int parameterIndex, InputStream inputStream) throws SQLException
   {
        throw new UnsupportedOperationException();
   }

   public void setBinaryStream(int parameterIndex, InputStream inputStream) throws SQLException
   {
        throw new UnsupportedOperationException();
   }

   public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException
   {
        throw new UnsupportedOperationException();
   }

   public void setNCharacterStream(int parameterIndex, Reader reader) throws SQLException
   {
        throw new UnsupportedOperationException();
   }

   public void setClob(int parameterIndex, Reader reader) throws SQLException
   {
        throw new UnsupportedOperationException();
   }

   public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException
   {
        throw new UnsupportedOperationException();
   }

   public void setNClob(int parameterIndex, Reader reader) throws SQLException
   {
        throw new UnsupportedOperationException();
   }
}
