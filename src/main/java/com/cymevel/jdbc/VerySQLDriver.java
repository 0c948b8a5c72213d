package com.cymevel.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.logging.Logger;

public class VerySQLDriver implements Driver
{
   protected static int             hEnv;
   protected static Hashtable       connectionList;

   /**
    * Registering on class load means loading this class is enough to make it available to
    * DriverManager; a registration failure is only logged, never thrown.
    */
   static
   {
      if( DriverManager.getLogWriter() != null )
         DriverManager.println("verySQL driver class loaded");

      VerySQLDriver driver = new VerySQLDriver();

      try
      {
         DriverManager.registerDriver(driver);
      }
      catch (SQLException Ex)
      {
         if( DriverManager.getLogWriter() != null )
            DriverManager.println("Unable to register driver:" + Ex);
      }
   }

   public VerySQLDriver()
   {
      // The handle and the table are shared by every instance, so only the first sets them up.
      if (connectionList == null)
      {
         hEnv = 0;  // We are going to have an environment handle of 0 for now
         connectionList = new Hashtable();
      }
   }

   /** Closes the connection and frees the environment handle once no connections remain */
   public synchronized void closeConnection(OdbcConnection conn) throws SQLException
   {
      conn.close();
      connectionList.remove(conn);
      if (connectionList.size() == 0 && hEnv != 0)
      {
         PicoDbApi.SQLFreeEnv(hEnv);
         hEnv = 0;
      }
   }

   /**
    * Synchronized so that concurrent first connections do not both allocate the shared environment
    * handle.
    */
   public synchronized Connection connect(String url, Properties info) throws SQLException
   {
      PicoConnection conn;

      if( DriverManager.getLogWriter() != null )
      {
         DriverManager.println("*VerySQLDriver.connect (" + url + ") nConn=" + connectionList.size());
      }

      /* Check for correct url */
      if( ! acceptsURL(url) )
         return null;

      /* initialize environment handle, only on first connection */
      if( initialize() == false )
         return null;

      // The connection is recorded by its HDBC handle, with the environment handle that was
      // current when it opened.
      conn = new PicoConnection(hEnv,this);
      conn.initialize(getSubName(url), info, DriverManager.getLoginTimeout() );
      conn.setURL(url);
      /* store the connection's hDbc handle with the environment handle */
      connectionList.put(conn.getHDBC(), new Integer(hEnv));

      return conn;
   }

   /** take a cymevel style properties string and parse into array of
      DriverPropertyInfo objects */
   public Hashtable getAttributeProperties(String atProps)
   {
      // Entries are keyed 0..count-1 in input order; e.g. "*host:Server name=localhost;" gives
      // name "host", description "Server name", default "localhost", required false.
      Hashtable      plist = new Hashtable();
      int            count = 0;
      int            i, j;
      int            length = atProps.length();

      //
      // break properties list into individual property sections and process
      // each property entry
      //
      // property is sectioned in the following manner:
      // [*][name]:desc=value; ... ;[*][name]:desc=value;
      //
      // * - optional asterisk marks the property as not required
      // name = attribute name
      // desc = attribute description
      // value = attribute default value
      // ? = no value defined
      // {name,...,name} = list of choices
      //
      for (i=0;i<length;)
      {
         DriverPropertyInfo   prop;
         String               name = null;
         String               desc = null;
         String               value = null;
         String []            choices = null;
         boolean              required = true;

         // find delimiter
         j = atProps.indexOf(";", i);

         // in case there is no closing semicolon
         if (j < 0)
            j = length;

         // extract substring
         String temp = atProps.substring(i, j );

         int start = 0;
         // Only the first ':' and the first '=' count, so a description cannot contain '='.
         int endName = temp.indexOf(":", 0 );
         int endDesc = temp.indexOf("=", 0 );

         // asterisk marks property as not required
         if (temp.startsWith("*"))
         {
            required = false;
            // A colon right after the asterisk gives an empty name; a colon at index 0 gives a
            // null name.
            start++; // skip asterisk in name
         }

         // name exists if : exists
         if (endName > 0)
            name = temp.substring(start, endName);

         // desc exists if : and = exists
         if (endName > 0 && endDesc > 0)
            desc = temp.substring(endName+1, endDesc);

         // value exists if = exists
         if (endDesc > 0)
         {
            // "?" is the marker for no default, so it becomes null.
            value = temp.substring(endDesc+1);
            if (value.equals("?"))
               value = null; // no value defined
         }

         // get choice values
         if (value != null && value.startsWith("{"))
         {
            // A value opening with '{' is read as a choice list and leaves no default; without a
            // closing '}' the choices are null too.
            choices = listToArray(value);
            value = null;
         }

         // create driver property info object
         prop = new DriverPropertyInfo(name,value);
         prop.description = desc;
         prop.required = required;
         prop.choices = choices;
         plist.put(new Integer(count), prop);
         // A trailing ';' ends the loop without an empty entry, but ";;" adds one whose fields are
         // all null.
         count++;

         // point to next property name
         i = j + 1;
      }
      return plist;
   }

   /** retrieve driver major version */
   public int getMajorVersion()
   {
      if( DriverManager.getLogWriter() != null )
         DriverManager.println("*VerySQLDriver.getMajorVersion()");
      return 1;
   }

   /** retrieve driver minor version */
   public int getMinorVersion()
   {
      if( DriverManager.getLogWriter() != null )
         DriverManager.println("*VerySQLDriver.getMinorVersion()");
      return 7;
   }

   /** get supported properties */
   public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException
   {
      if( DriverManager.getLogWriter() != null )
         DriverManager.println("*VerySQLDriver.getPropertyInfo (" + url + ")");

      if( ! acceptsURL(url) )
         return null;

      if( initialize() == false )
         return null;

      return new DriverPropertyInfo[0];
   }

   /** obtain protocol portion from jdbc url string (the part preceding the 1st colon) */
   public static String getProtocol(String url)
   {
      String prot = "";
      int i = url.indexOf(':');
      if (i >= 0)
         prot = url.substring(0,i);
      return prot;
   }

   /** obtain server part from jdbc url string (the part succeeding the 2nd colon) */
   public static String getSubName(String url)
   {
      String subName = "";
      int i = url.indexOf(':');
      if (i >= 0)
      {
         // "jdbc:cymevel:server" gives "server"; with fewer than two colons the result is "".
         int j = url.indexOf(':',i+1);
         if (j >= 0)
            subName = url.substring(j+1);
      }
      return subName;
   }

   /** obtain sub-protocol portion from jdbc url string (the part between the 1st and 2nd colon) */
   public static String getSubProtocol(String url)
   {
      String protocol = "";
      int i = url.indexOf(':');
      if (i >= 0)
      {
         int j = url.indexOf(':',i+1);
         if (j >= 0)
            protocol = url.substring(i+1,j);
      }
      return protocol;
   }

   /**
    * An hEnv of 0 means no environment is allocated; once allocated it is reused by every later
    * connection.
    */
   private boolean initialize() throws SQLException
   {
      boolean status = true;

      if( hEnv == 0 )
      {
         try
         {
            hEnv = PicoDbApi.SQLAllocEnv();
         }
         catch (Exception Ex)
         {
            if( DriverManager.getLogWriter() != null )
               DriverManager.println("Unable to allocate environment:" + Ex );
            status = false;
         }
      }
      return status;
   }

   /** Report whether the Driver is a genuine JDBC COMPLIANT (tm) driver. */
   public boolean jdbcCompliant()
   {
      return true;
   }

   /** check to see if driver can handle specified url */
   public boolean acceptsURL(String url)
   {
      if( DriverManager.getLogWriter() != null )
      {
         DriverManager.println("acc. url="+url);
         DriverManager.println("acc. prt="+getProtocol(url));
         DriverManager.println("acc. sub="+getSubProtocol(url));
      }
      // Both parts compare case-insensitively, so "JDBC:CymeVel:x" is accepted.
      return (getProtocol(url).equalsIgnoreCase("jdbc") &&
              getSubProtocol(url).equalsIgnoreCase("cymevel"));
   }

   /** parses choices list (pulldown list) of property attributes */
   protected static String[] listToArray(String list)
   {
      String   result[] = null;
      Hashtable   store = new Hashtable();
      int      count = 0;
      int      length = list.length();
      // Scanning starts after '{', and the last item ends before '}'; "{a,b,c}" gives a, b, c and
      // "{}" gives a single empty string.
      int      i = 1, j = 1;

      // check starting and ending characters
      if (!list.startsWith("{"))
         return null;
      if (!list.endsWith("}"))
         return null;

      // extract values from input list
      while (i < length)
      {
         j = list.indexOf(",",i);
         if (j<0)
            j=length-1;
         String temp = list.substring(i,j);
         store.put(new Integer(count),temp);
         i = j+1;
         count++;
      }

      // create array of correct size to return
      result = new String[count];
      for (int m=0; m<count; m++)
      {
         result[m] = (String)store.get(new Integer(m));
      }

      // return array
      return result;
   }

   /** builds a ";key=value" connection string from the properties, mapping user/password to UID/PWD */
   protected static String makeConnectionString(Properties info)
   {
      // Every pair is prefixed with ';', so the string starts with one: user=u becomes ";UID=u",
      // and no properties give "".
      String         connectString = "";
      Enumeration      propertyNames = info.propertyNames();
      while (propertyNames.hasMoreElements())
      {
         String key, val;
         key = (String)propertyNames.nextElement();
         val = info.getProperty(key);

         if (key.equalsIgnoreCase("user")) key = "UID";
         if (key.equalsIgnoreCase("password")) key = "PWD";
         // Pairs follow the enumeration order of the Properties, which is not fixed.
         if (val != null)
         connectString = connectString + ";" + key + "=" + val;
      }
      return connectString;
   }

   // Further java.sql.Driver methods, not supported by this driver

   public Logger getParentLogger()
   {
      throw new UnsupportedOperationException();
   }
}
