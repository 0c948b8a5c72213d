/*
 * Size limits and defaults for the driver, kept in public static fields that are not final, so
 * code may change them.
 */
package com.cymevel.jdbc;

public class PicoLimits {

  static public int MAX_GET_DATA_LENGTH      = 5 * 1024;
  static public int DEFAULT_BUFFER_LENGTH    = 300;
  static public int DEFAULT_IN_PRECISION     = 2000;
  static public int DEFAULT_NATIVE_SQL_LENGTH= 1024;
  static public int MAX_PUT_DATA_LENGTH       = 2000;
  static public int MAX_BROWSE_RESULT_LENGTH   = 2000;
  static public int DEFAULT_OUT_SCALE=4;

}
