package com.cymevel.jdbc;

import java.sql.SQLWarning;

/**
 * A warning from the server. Where the call that warned returns a count or an option, value holds
 * it as a BigDecimal.
 */
public class PicoSQLWarning extends SQLWarning {

    public Object value;

    public PicoSQLWarning(String reason, String sqlState, int vendorCode) {
        super(reason, sqlState, vendorCode);
    }
}
