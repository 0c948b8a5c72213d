package com.cymevel.jdbc;

import java.util.Calendar;

/**
 * One parameter bound to a PicoPreparedStatement, as setObject stores it.
 */
public class PicoBoundParam {

    public short paramType;     // input/output type
    public short sqlType;       // JDBC type code
    public int scale;           // decimal digits
    public Object value;        // null for SQL NULL
    public Calendar cal;        // zone of a date or time value, or null

    public PicoBoundParam(short paramType, short sqlType, int scale, Object value, Calendar cal) {
        this.paramType = paramType;
        this.sqlType = sqlType;
        this.scale = scale;
        this.value = value;
        this.cal = cal;
    }
}
