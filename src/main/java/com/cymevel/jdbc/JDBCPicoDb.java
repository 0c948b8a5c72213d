/*
 * Exposes an ODBC-style set of calls on a remote object reached over IIOP, where each call is a
 * named remote invocation with a typed argument list. The static get method is the only way to
 * build an instance, from the string form of an IORHelper. The constructor then registers one
 * CorbaMethod per call name, each paired with a static CorbaArg array that gives every argument's
 * kind in order. Callers go through call, which passes the command name and an Object array to the
 * inherited invoke and turns any CorbaException into an SQLException whose state starts with 08.
 * The argument arrays and the composite kind descriptors are static, so they are built when the
 * class initializes, before any constructor runs.
 */
package com.cymevel.jdbc;

import IT.picosoft.iiop.Corba;
import IT.picosoft.iiop.CorbaArg;
import IT.picosoft.iiop.CorbaException;
import IT.picosoft.iiop.CorbaMethod;
import IT.picosoft.iiop.IORHelper;
import IT.picosoft.iiop.IiopObj;
import IT.picosoft.iiop.IiopServer;
import IT.picosoft.iiop.TCKindDesc;

import java.sql.SQLException;

/**
 * Gets invoke and the methods table from outside this class; the class itself adds only the
 * name-to-signature registrations and the error conversion.
 */
public class JDBCPicoDb extends IiopServer implements Corba {

    /**
     * The constructor is private, so this factory is the only way to get an instance. The IOR goes
     * to IiopObj as its string form. A CorbaException raised while building the object or while
     * registering methods comes out as an SQLException, so callers handle a single exception type.
     */
    public static JDBCPicoDb get(IORHelper ior) throws SQLException {
        JDBCPicoDb picodb = null;
        try {
            picodb = new JDBCPicoDb(new IiopObj(ior.toString()));
        } catch (CorbaException e) {
            // throwSQLException always throws, so when this branch runs, the return below is never
            // reached with a null picodb.
            throwSQLException(e);
        }
        return picodb;
    }

    /**
     * Each registration pairs a call name with the static array declared below that lists its
     * argument kinds in order. Those arrays are already filled here, because static fields
     * initialize before any instance exists.
     */
    private JDBCPicoDb(IiopObj iiopObj) throws CorbaException {
        super(iiopObj);
        // Error handling
        methods.put(new CorbaMethod("SQLError", SQLError_params));
        // Meta data functions
        methods.put(new CorbaMethod("SQLTables", SQLTables_params));
        methods.put(new CorbaMethod("SQLColumns", SQLColumns_params));
        methods.put(new CorbaMethod("SQLSpecialColumns", SQLSpecialColumns_params));
        methods.put(new CorbaMethod("SQLGetTypeInfo", SQLGetTypeInfo_params));
        methods.put(new CorbaMethod("SQLProcedures", SQLProcedures_params));
        methods.put(new CorbaMethod("SQLProcedureColumns", SQLProcedureColumns_params));
        methods.put(new CorbaMethod("SQLPrimaryKeys", SQLPrimaryKeys_params));
        methods.put(new CorbaMethod("SQLForeignKeys", SQLForeignKeys_params));
        methods.put(new CorbaMethod("SQLStatistics", SQLStatistics_params));
        methods.put(new CorbaMethod("SQLColumnPrivileges", SQLColumnPrivileges_params));
        methods.put(new CorbaMethod("SQLTablePrivileges", SQLTablePrivileges_params));

        // SQL syntax functions
        methods.put(new CorbaMethod("SQLPrepare", SQLPrepare_params));
        // Statement calls: each of these arrays starts with a long RETCODE marked 2, followed by a
        // long HSTMT marked 1.
        methods.put(new CorbaMethod("SQLExecute", SQLExecute_params));
        methods.put(new CorbaMethod("SQLExecDirect", SQLExecDirect_params));
        methods.put(new CorbaMethod("SQLNumResultCols", SQLNumResultCols_params));
        methods.put(new CorbaMethod("SQLRowCount", SQLRowCount_params));
        methods.put(new CorbaMethod("SQLDescribeCol", SQLDescribeCol_params));
        methods.put(new CorbaMethod("SQLFetch", SQLFetch_params));
        methods.put(new CorbaMethod("SQLGetData", SQLGetData_params));
        methods.put(new CorbaMethod("SQLGetAllData", SQLGetAllData_params));

        // Assorted functions
        methods.put(new CorbaMethod("SQLFreeStmt", SQLFreeStmt_params));
        // The handle calls form a chain. AllocEnv returns phenv, which AllocConnect takes as HENV
        // and answers with phdbc. Connect and AllocStmt take that HDBC. The Disconnect and Free
        // calls take the same handles back.
        methods.put(new CorbaMethod("SQLAllocEnv", SQLAllocEnv_params));
        methods.put(new CorbaMethod("SQLAllocConnect", SQLAllocConnect_params));
        methods.put(new CorbaMethod("SQLConnect", SQLConnect_params));
        methods.put(new CorbaMethod("SQLAllocStmt", SQLAllocStmt_params));
        methods.put(new CorbaMethod("SQLDisconnect", SQLDisconnect_params));
        methods.put(new CorbaMethod("SQLFreeConnect", SQLFreeConnect_params));
        methods.put(new CorbaMethod("SQLFreeEnv", SQLFreeEnv_params));
        methods.put(new CorbaMethod("SQLCancel", SQLCancel_params));
        methods.put(new CorbaMethod("SQLColAttributes", SQLColAttributes_params));
        methods.put(new CorbaMethod("SQLGetConnectOption", SQLGetConnectOption_params));
        methods.put(new CorbaMethod("SQLSetConnectOption", SQLSetConnectOption_params));
        methods.put(new CorbaMethod("SQLGetStmtOption", SQLGetStmtOption_params));
        methods.put(new CorbaMethod("SQLSetStmtOption", SQLSetStmtOption_params));
        methods.put(new CorbaMethod("SQLBindParameter", SQLBindParameter_params));
        methods.put(new CorbaMethod("SQLExecuteParams", SQLExecuteParams_params));
        methods.put(new CorbaMethod("SQLExecDirectParams", SQLExecDirectParams_params));

        // Transact is the one signature here that takes both an environment handle and a
        // connection handle.
        methods.put(new CorbaMethod("SQLTransact", SQLTransact_params));
        methods.put(new CorbaMethod("SQLGetCursorName", SQLGetCursorName_params));
        methods.put(new CorbaMethod("SQLSetCursorName", SQLSetCursorName_params));
        methods.put(new CorbaMethod("SQLNumParams", SQLNumParams_params));
        methods.put(new CorbaMethod("SQLPutData", SQLPutData_params));
        methods.put(new CorbaMethod("SQLDescribeParam", SQLDescribeParam_params));
        methods.put(new CorbaMethod("SQLMoreResults", SQLMoreResults_params));

        // Extensions to standard ODBC
        methods.put(new CorbaMethod("SQLFetchBindCol", SQLFetchBindCol_params));
        // These two fetch variants take a fetch type and a row index and report a row count in
        // pcrow.
        methods.put(new CorbaMethod("SQLExtendedFetch", SQLExtendedFetch_params));
        methods.put(new CorbaMethod("SQLExtendedFetchBindCol", SQLExtendedFetchBindCol_params));

    }
    /**
     * Returns nothing itself. Only CorbaException is caught, and it is rethrown as an
     * SQLException; any other exception from invoke passes through unchanged.
     */
    public void call(String command,
        Object[] params) throws SQLException {
        try {
            invoke(command, params);
        } catch (CorbaException e) {
            throwSQLException(e);
        }
    }
    /**
     * Builds the SQLSTATE by putting 08 in front of the error code, left-padded with zeros to
     * three digits. Error 7 gives 08007, 42 gives 08042 and 503 gives 08503, each five characters
     * long. Codes of 1000 or more are appended without padding, so 1234 gives 081234. The method
     * never returns normally, and both get and call rely on that.
     */
    static void throwSQLException(CorbaException e) throws SQLException {
        String state;
        int error = e.getError();
        if (error < 10) {
            state = "0800" + error;
        } else if (error < 100) {
            state = "080" + error;
        } else {
            state = "08" + error;
        }

        // The CORBA message is kept after an IIOP prefix. The numeric code appears only inside the
        // state string.
        throw new SQLException("IIOP: " + e.getMessage(), state);
    }

    /**
     * This array, unlike the others, has no per-entry names. It has nine entries, two of them
     * strings. Like every array in the class, its first entry is a long marked 2. Across the
     * arrays, the third CorbaArg value is 1 on handles, input strings and lengths. It is 2 on
     * RETCODE, on pointer-style names such as pccol, pcrow and phenv, and on buffer names such as
     * szColName and szCursor.
     */
    public static CorbaArg[] SQLError_params = {
        new CorbaArg(TCD_long, 0, 2),
        new CorbaArg(TCD_long, 0, 1),
        new CorbaArg(TCD_long, 0, 1),
        new CorbaArg(TCD_long, 0, 1),
        new CorbaArg(TCD_string, 0, 2),
        new CorbaArg(TCD_long, 0, 2),
        new CorbaArg(TCD_string, 0, 2),
        new CorbaArg(TCD_short, 0, 1),
        new CorbaArg(TCD_short, 0, 2)
    };

    /**
     * Each string argument is followed by a short count, the ODBC sz-plus-cb pattern. The other
     * catalog arrays below repeat this shape with different names.
     */
    public static CorbaArg[] SQLTables_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1),    // HSTMT
        new CorbaArg(TCD_string, 0, 1),  // szTableQualifier
        new CorbaArg(TCD_short, 0, 1),   // cbTableQualifier
        new CorbaArg(TCD_string, 0, 1),  // szTableOwner
        new CorbaArg(TCD_short, 0, 1),   // cbTableOwner
        new CorbaArg(TCD_string, 0, 1),  // szTableName
        new CorbaArg(TCD_short, 0, 1),   // cbTableName
        new CorbaArg(TCD_string, 0, 1),  // szTableType
        new CorbaArg(TCD_short, 0, 1)    // cbTableType
    };

    /**
     * The SQL text length here is a long, not a short, and SQLExecDirect does the same.
     */
    public static CorbaArg[] SQLPrepare_params = {
        new CorbaArg(TCD_long, 0, 2),   // retcode
        new CorbaArg(TCD_long, 0, 1),    // hstmt
        new CorbaArg(TCD_string, 0, 1),  // szSqlStr
        new CorbaArg(TCD_long, 0, 1)       // cbSqlStr
    };

    public static CorbaArg[] SQLExecute_params = {
        new CorbaArg(TCD_long, 0, 2),   // retcode
        new CorbaArg(TCD_long, 0, 1)     // hstmt
    };

    public static CorbaArg[] SQLExecDirect_params = {
        new CorbaArg(TCD_long, 0, 2),   // retcode
        new CorbaArg(TCD_long, 0, 1),    // hstmt
        new CorbaArg(TCD_string, 0, 1),  // szSqlStr
        new CorbaArg(TCD_long, 0, 1)     // cbSqlStr
    };

    /**
     * A single short marked 2 after the handle holds the column count.
     */
    public static CorbaArg[] SQLNumResultCols_params = {
        new CorbaArg(TCD_long, 0, 2),   // retcode
        new CorbaArg(TCD_long, 0, 1),    // hstmt
        new CorbaArg(TCD_short, 0, 2)   // pccol
    };

    public static CorbaArg[] SQLRowCount_params = {
        new CorbaArg(TCD_long, 0, 2),   // retcode
        new CorbaArg(TCD_long, 0, 1),    // hstmt
        new CorbaArg(TCD_long, 0, 2)    // pcrow
    };

    /**
     * Only HSTMT, icol and cbColNameMax are marked 1. The name, its length, SQL type, column size,
     * scale and nullability are all marked 2.
     */
    public static CorbaArg[] SQLDescribeCol_params = {
        new CorbaArg(TCD_long, 0, 2),   // retcode
        new CorbaArg(TCD_long, 0, 1),    // hstmt
        new CorbaArg(TCD_short, 0, 1),   // icol
        new CorbaArg(TCD_string, 0, 2), // szColName
        new CorbaArg(TCD_short, 0, 1),   // cbColNameMax
        new CorbaArg(TCD_short, 0, 2),  // pcbColName
        new CorbaArg(TCD_short, 0, 2),  // pfSqlType
        new CorbaArg(TCD_long, 0, 2),   // pcbColDef
        new CorbaArg(TCD_short, 0, 2),  // pibScale
        new CorbaArg(TCD_short, 0, 2)   // pfNullable
    };

    /**
     * Besides RETCODE, a second long marked 2 is listed as status.
     */
    public static CorbaArg[] SQLFetch_params = {
        new CorbaArg(TCD_long, 0, 2),   // retcode
        new CorbaArg(TCD_long, 0, 1),    // hstmt
        new CorbaArg(TCD_long, 0, 2)    // status
    };

    /**
     * One-element kind list that becomes the element kind of UShortSeq.
     */
    static TCKindDesc[] UShortItem  = {
        TCD_short
    };
    /**
     * Built from 19, a name and a one-entry kind list. The other Seq descriptors below use the
     * same form, while record descriptors use 15 with a list of member kinds.
     */
    static TCKindDesc UShortSeq = new TCKindDesc(19, "UShortSeq", UShortItem, 0);
    /**
     * rgfRowStatus uses the UShortSeq descriptor instead of a single short. The descriptor is
     * declared just above because a static field cannot be used by simple name before its
     * declaration.
     */
    public static CorbaArg[] SQLExtendedFetch_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1) ,   // HSTMT
        new CorbaArg(TCD_short, 0, 1),   // fFetchType
        new CorbaArg(TCD_long, 0, 1),    // irow
        new CorbaArg(TCD_long, 0, 2),    // pcrow
        new CorbaArg(UShortSeq, 0, 2),        // rgfRowStatus
        new CorbaArg(TCD_long, 0, 2)       // status
    };

    /**
     * rgbValue is declared as TCD_any, so its value is not tied to one fixed kind in this
     * signature. cbValueMax goes in as a long, and pcbValue comes back as a long.
     */
    public static CorbaArg[] SQLGetData_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1),    // HSTMT
        new CorbaArg(TCD_short, 0, 1),   // icol
        new CorbaArg(TCD_short, 0, 1),   // fCType
        new CorbaArg(TCD_any, 0, 2),    // rgbValue
        new CorbaArg(TCD_long, 0, 1),    // cbValueMax
        new CorbaArg(TCD_long, 0, 2)    // pcbValue
    };

    /**
     * Element list for TCD_any_seq below.
     */
    static TCKindDesc[] any_seq = {
        TCD_any
    };
    /**
     * Four longs that make up each CommAttr record.
     */
    static TCKindDesc[] CommAttr_item = {
        TCD_long,TCD_long, TCD_long, TCD_long
    };
    static TCKindDesc CommAttr_struct = new TCKindDesc(15, "CommAttr",CommAttr_item,0);
    static TCKindDesc[] CommAttr_struct_seq = {
        CommAttr_struct
    };
    /**
     * Wraps the CommAttr record descriptor as the element of a sequence, the same two-step pattern
     * used for Param and the BindCol kinds.
     */
    static TCKindDesc CommAttr_seq = new TCKindDesc(19, "CommAttrSeq",CommAttr_struct_seq,0);
    /**
     * Static fields initialize from top to bottom. This field and CommAttr_seq must stay above
     * SQLGetAllData_params, because referring to them there before their declaration would not
     * compile.
     */
    static TCKindDesc TCD_any_seq = new TCKindDesc(19, "TCD_any_seq", any_seq, 0);
    /**
     * Apart from RETCODE, both results are sequences marked 2: one of any values and one of
     * four-long CommAttr records.
     */
    public static CorbaArg[] SQLGetAllData_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1),    // HSTMT
        new CorbaArg(TCD_any_seq, 0, 2),      // rgbValue
        new CorbaArg(CommAttr_seq, 0, 2)  // rgbAttr
    };

    /**
     * fOption is a short sent with the statement handle.
     */
    public static CorbaArg[] SQLFreeStmt_params = {
        new CorbaArg(TCD_long, 0, 2),   // retcode
        new CorbaArg(TCD_long, 0, 1),    // hstmt
        new CorbaArg(TCD_short, 0, 1)   // fOption
    };

    /**
     * Takes no input at all; both entries are longs marked 2.
     */
    public static CorbaArg[] SQLAllocEnv_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 2)     // phenv
    };

    public static CorbaArg[] SQLAllocConnect_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1),    // HENV
        new CorbaArg(TCD_long, 0, 2)     // phdbc
    };

    /**
     * Three string-and-short-count pairs follow the connection handle, all marked 1.
     */
    public static CorbaArg[] SQLConnect_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1),    // HDBC
        new CorbaArg(TCD_string, 0, 1),  // szDSN
        new CorbaArg(TCD_short, 0, 1),   // cbDSN
        new CorbaArg(TCD_string, 0, 1),  // szUID
        new CorbaArg(TCD_short, 0, 1),   // cbUID
        new CorbaArg(TCD_string, 0, 1),  // szAuthStr
        new CorbaArg(TCD_short, 0, 1)    // cbAuthStr
    };

    public static CorbaArg[] SQLAllocStmt_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1),    // HDBC
        new CorbaArg(TCD_long, 0, 2)     // pSTMT
    };

    public static CorbaArg[] SQLDisconnect_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1)     // HDBC
    };

    public static CorbaArg[] SQLFreeConnect_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1)     // HDBC
    };

    public static CorbaArg[] SQLFreeEnv_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1)     // HENV
    };

    public static CorbaArg[] SQLCancel_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1)     // HSTMT
    };

    /**
     * rgbDesc uses TCD_Principal, the kind SQLPutData also uses for its value, while the numeric
     * attribute comes back separately in pfDesc.
     */
    public static CorbaArg[] SQLColAttributes_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1),    // HSTMT
        new CorbaArg(TCD_short, 0, 1),   // icol
        new CorbaArg(TCD_short, 0, 1),   // fDescType
        new CorbaArg(TCD_Principal, 0, 2),    // rgbDesc
        new CorbaArg(TCD_short, 0, 1),   // cbDescMax
        new CorbaArg(TCD_short, 0, 2),  // pcbDesc
        new CorbaArg(TCD_long, 0, 2)    // pfDesc
    };

    public static CorbaArg[] SQLColumns_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1),    // HSTMT
        new CorbaArg(TCD_string, 0, 1),  // szTableQualifier
        new CorbaArg(TCD_short, 0, 1),   // cbTableQualifier
        new CorbaArg(TCD_string, 0, 1),  // szTableOwner
        new CorbaArg(TCD_short, 0, 1),   // cbTableOwner
        new CorbaArg(TCD_string, 0, 1),  // szTableName
        new CorbaArg(TCD_short, 0, 1),   // cbTableName
        new CorbaArg(TCD_string, 0, 1),  // szTableType
        new CorbaArg(TCD_short, 0, 1)   // cbTableType
    };

    /**
     * The option value comes back as a string marked 2. The set variant below sends it as a string
     * marked 1.
     */
    public static CorbaArg[] SQLGetConnectOption_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1),    // HDBC
        new CorbaArg(TCD_short, 0, 1),   // fOpt
        new CorbaArg(TCD_string, 0, 2), // pvoid
        new CorbaArg(TCD_long, 0, 2)    // pretcode
    };

    public static CorbaArg[] SQLSetConnectOption_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1),    // HDBC
        new CorbaArg(TCD_short, 0, 1),   // fOpt
        new CorbaArg(TCD_string, 0, 1),  // vParam
        new CorbaArg(TCD_long, 0, 1)    // pretcode
    };

    public static CorbaArg[] SQLGetStmtOption_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1),    // HSTMT
        new CorbaArg(TCD_short, 0, 1),   // fOpt
        new CorbaArg(TCD_string, 0, 2), // pvValue
        new CorbaArg(TCD_long, 0, 2)    // retcode
    };

    public static CorbaArg[] SQLSetStmtOption_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1),    // HSTMT
        new CorbaArg(TCD_short, 0, 1),   // fOpt
        new CorbaArg(TCD_string, 0, 1),  // vValue
        new CorbaArg(TCD_long, 0, 1)    // retcode
    };

    /**
     * Sends one parameter per call. Param_item below has the same order of kinds as the nine
     * entries after HSTMT here, but with one short fewer among the leading shorts.
     */
    public static CorbaArg[] SQLBindParameter_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1),    // HSTMT
        new CorbaArg(TCD_short, 0, 1),   // ipar
        new CorbaArg(TCD_short, 0, 1),   // fParamType
        new CorbaArg(TCD_short, 0, 1),   // fCType
        new CorbaArg(TCD_short, 0, 1),   // fSqlType
        new CorbaArg(TCD_long, 0, 1),    // cbColDef
        new CorbaArg(TCD_short, 0, 1),   // ibScale
        new CorbaArg(TCD_any, 0, 1),     // rgbValue
        new CorbaArg(TCD_long, 0, 1),    // wcbValueMax
        new CorbaArg(TCD_long, 0, 1)     // pcbValue
    };

    /**
     * Member kinds of one Param record: three shorts, a long, a short, an any and two longs.
     */
    static TCKindDesc[] Param_item = {
        TCD_short, TCD_short, TCD_short, TCD_long, TCD_short, TCD_any,TCD_long, TCD_long
    };
    /**
     * Record descriptor for Param; its sequence form Param_seq is what the two batch execute
     * signatures send.
     */
    static TCKindDesc Param_struct = new TCKindDesc(15, "Param",Param_item,0);
    static TCKindDesc[] Param_struct_seq = {
        Param_struct
    };
    static TCKindDesc Param_seq = new TCKindDesc(19, "ParamSeq",Param_struct_seq,0);

    /**
     * Sends the whole parameter list as a Param sequence in the same request as the execute.
     */
    public static CorbaArg[] SQLExecuteParams_params = {
        new CorbaArg(TCD_long, 0, 2),     // RETCODE
        new CorbaArg(TCD_long, 0, 1),      // HSTMT
        new CorbaArg(Param_seq, 0, 1)    // paramlist
    };

    /**
     * Like SQLExecDirect, with a long SQL length, plus the same Param sequence as
     * SQLExecuteParams.
     */
    public static CorbaArg[] SQLExecDirectParams_params = {
        new CorbaArg(TCD_long, 0, 2),     // RETCODE
        new CorbaArg(TCD_long, 0, 1),      // HSTMT
        new CorbaArg(TCD_string, 0, 1), // szSqlStr
        new CorbaArg(TCD_long, 0, 1),      // cbSqlStr
        new CorbaArg(Param_seq, 0, 1)    // paramlist
    };

    public static CorbaArg[] SQLTransact_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1),      // HENV
        new CorbaArg(TCD_long, 0, 1),      // HDBC
        new CorbaArg(TCD_short, 0, 1)   // fType
    };

    public static CorbaArg[] SQLStatistics_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1),    // HSTMT
        new CorbaArg(TCD_string, 0, 1),  // szTableQualifier
        new CorbaArg(TCD_short, 0, 1),   // cbTableQualifier
        new CorbaArg(TCD_string, 0, 1),  // szTableOwner
        new CorbaArg(TCD_short, 0, 1),   // cbTableOwner
        new CorbaArg(TCD_string, 0, 1),  // szTableName
        new CorbaArg(TCD_short, 0, 1),   // cbTableName
        new CorbaArg(TCD_short, 0, 1),   // fUnique
        new CorbaArg(TCD_short, 0, 1)   // fAccuracy
    };

    /**
     * fColType comes before the table name pairs, and fScope and fNullable come after them.
     */
    public static CorbaArg[] SQLSpecialColumns_params = {
        new CorbaArg(TCD_long, 0, 2), // RETCODE
        new CorbaArg(TCD_long, 0, 1), // HSTMT
        new CorbaArg(TCD_short, 0, 1), // fColType
        new CorbaArg(TCD_string, 0, 1), //  szTableQualifier
        new CorbaArg(TCD_short, 0, 1),  // cbTableQualifier
        new CorbaArg(TCD_string, 0, 1),  // szTableOwner
        new CorbaArg(TCD_short, 0, 1),  // cbTableOwner
        new CorbaArg(TCD_string, 0, 1),  // szTableName
        new CorbaArg(TCD_short, 0, 1),  // cbTableName
        new CorbaArg(TCD_short, 0, 1),  //  fScope
        new CorbaArg(TCD_short, 0, 1)  // fNullable
    };

    /**
     * Takes only the statement handle and an SQL type short.
     */
    public static CorbaArg[] SQLGetTypeInfo_params = {
        new CorbaArg(TCD_long, 0, 2), // RETCODE
        new CorbaArg(TCD_long, 0, 1),  // HSTMT
        new CorbaArg(TCD_short, 0, 1)  // fSqlType
    };

    /**
     * The cursor name comes back in a string marked 2 with its length in a short marked 2, bounded
     * by cbCursorMax sent in.
     */
    public static CorbaArg[] SQLGetCursorName_params = {
        new CorbaArg(TCD_long, 0, 2),    // RETCODE
        new CorbaArg(TCD_long, 0, 1),     //  HSTMT
        new CorbaArg(TCD_string, 0, 2), // szCursor
        new CorbaArg(TCD_short, 0, 1),   // cbCursorMax
        new CorbaArg(TCD_short, 0, 2)   // pcbCursor
    };

    public static CorbaArg[]  SQLSetCursorName_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1),    // HSTMT
        new CorbaArg(TCD_string, 0, 1),  // szCursor
        new CorbaArg(TCD_short, 0, 1)   // cbCursor
    };

    public static CorbaArg[]  SQLNumParams_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1),    // HSTMT
        new CorbaArg(TCD_short, 0, 2)  // pcpar
    };

    /**
     * The data goes as TCD_Principal with a long count.
     */
    public static CorbaArg[]  SQLPutData_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1),    // HSTMT
        new CorbaArg(TCD_Principal, 0, 1),    // rgbValue
        new CorbaArg(TCD_long, 0, 1)    // cbValue
    };

    /**
     * Given the parameter index ipar, four results come back: SQL type, size as a long, scale and
     * nullability.
     */
    public static CorbaArg[] SQLDescribeParam_params = {
        new CorbaArg(TCD_long, 0, 2),    // RETCODE
        new CorbaArg(TCD_long, 0, 1),     // HSTMT
        new CorbaArg(TCD_short, 0, 1),    // ipar
        new CorbaArg(TCD_short, 0, 2),   // pfSqlType
        new CorbaArg(TCD_long, 0, 2),    // pcbParamDef
        new CorbaArg(TCD_short, 0, 2),   // pibScale
        new CorbaArg(TCD_short, 0, 2)   // pfNullable
    };

    public static CorbaArg[] SQLMoreResults_params = {
        new CorbaArg(TCD_long, 0, 2),    // RETCODE
        new CorbaArg(TCD_long, 0, 1)     // HSTMT
    };

    /**
     * Like SQLTablePrivileges but with a fourth string-and-count pair for the column name.
     */
    public static CorbaArg[] SQLColumnPrivileges_params = {
        new CorbaArg(TCD_long, 0, 2), // RETCODE
        new CorbaArg(TCD_long, 0, 1), // HSTMT
        new CorbaArg(TCD_string, 0, 1),   // szTableQualifier
        new CorbaArg(TCD_short, 0, 1),   // cbTableQualifier
        new CorbaArg(TCD_string, 0, 1),   // szTableOwner
        new CorbaArg(TCD_short, 0, 1),   // cbTableOwner
        new CorbaArg(TCD_string, 0, 1),   // szTableName
        new CorbaArg(TCD_short, 0, 1),   // cbTableName
        new CorbaArg(TCD_string, 0, 1),   // szColumnName
        new CorbaArg(TCD_short, 0, 1)   // cbColumnName
    };

    /**
     * Two triples of qualifier, owner and name, each string followed by its short count: the first
     * for the Pk table, the second for the Fk table.
     */
    public static CorbaArg[] SQLForeignKeys_params = {
        new CorbaArg(TCD_long, 0, 2), // RETCODE
        new CorbaArg(TCD_long, 0, 1), // HSTMT
        new CorbaArg(TCD_string, 0, 1), //  szPkTableQualifier
        new CorbaArg(TCD_short, 0, 1),  // cbPkTableQualifier
        new CorbaArg(TCD_string, 0, 1),  // szPkTableOwner
        new CorbaArg(TCD_short, 0, 1),  // cbPkTableOwner
        new CorbaArg(TCD_string, 0, 1),  // szPkTableName
        new CorbaArg(TCD_short, 0, 1),  // cbPkTableName
        new CorbaArg(TCD_string, 0, 1),  // szFkTableQualifier
        new CorbaArg(TCD_short, 0, 1),  // cbFkTableQualifier
        new CorbaArg(TCD_string, 0, 1),  // szFkTableOwner
        new CorbaArg(TCD_short, 0, 1),  // cbFkTableOwner
        new CorbaArg(TCD_string, 0, 1),  // szFkTableName
        new CorbaArg(TCD_short, 0, 1)  // cbFkTableName
    };

    public static CorbaArg[] SQLPrimaryKeys_params = {
        new CorbaArg(TCD_long, 0, 2), // RETCODE
        new CorbaArg(TCD_long, 0, 1), // HSTMT
        new CorbaArg(TCD_string, 0, 1), //  szTableQualifier
        new CorbaArg(TCD_short, 0, 1),  // cbTableQualifier
        new CorbaArg(TCD_string, 0, 1),  // szTableOwner
        new CorbaArg(TCD_short, 0, 1),  // cbTableOwner
        new CorbaArg(TCD_string, 0, 1),  // szTableName
        new CorbaArg(TCD_short, 0, 1)  // cbTableName
    };

    public static CorbaArg[] SQLProcedureColumns_params = {
        new CorbaArg(TCD_long, 0, 2), // RETCODE
        new CorbaArg(TCD_long, 0, 1), // HSTMT
        new CorbaArg(TCD_string, 0, 1), //  szProcQualifier
        new CorbaArg(TCD_short, 0, 1),  // cbProcQualifier
        new CorbaArg(TCD_string, 0, 1),  // szProcOwner
        new CorbaArg(TCD_short, 0, 1),  // cbProcOwner
        new CorbaArg(TCD_string, 0, 1),  // szProcName
        new CorbaArg(TCD_short, 0, 1),  // cbProcName
        new CorbaArg(TCD_string, 0, 1),  // szColumnName
        new CorbaArg(TCD_short, 0, 1)  // cbColumnName
    };

    public static CorbaArg[] SQLProcedures_params = {
        new CorbaArg(TCD_long, 0, 2), // RETCODE
        new CorbaArg(TCD_long, 0, 1), // HSTMT
        new CorbaArg(TCD_string, 0, 1), //  szProcQualifier
        new CorbaArg(TCD_short, 0, 1),  // cbProcQualifier
        new CorbaArg(TCD_string, 0, 1),  // szProcOwner
        new CorbaArg(TCD_short, 0, 1),  // cbProcOwner
        new CorbaArg(TCD_string, 0, 1),  // szProcName
        new CorbaArg(TCD_short, 0, 1)  // cbProcName
    };

    public static CorbaArg[] SQLTablePrivileges_params = {
        new CorbaArg(TCD_long, 0, 2), // RETCODE
        new CorbaArg(TCD_long, 0, 1), // HSTMT
        new CorbaArg(TCD_string, 0, 1), //  szTableQualifier
        new CorbaArg(TCD_short, 0, 1),  // cbTableQualifier
        new CorbaArg(TCD_string, 0, 1),  // szTableOwner
        new CorbaArg(TCD_short, 0, 1),  // cbTableOwner
        new CorbaArg(TCD_string, 0, 1),  // szTableName
        new CorbaArg(TCD_short, 0, 1)  // cbTableName
    };
    // extra data types
    static TCKindDesc[] Timestamp_item = {
        TCD_ushort,TCD_ushort,TCD_ushort,TCD_ushort,TCD_ushort,TCD_ushort,TCD_ulong
    };
    /**
     * Record of six unsigned shorts and one unsigned long.
     */
    static TCKindDesc Timestamp_struct = new TCKindDesc(15,
        "Timestamp_struct", Timestamp_item, 0);

    static TCKindDesc[] Date_item = {
        TCD_short,TCD_short,TCD_short
    };
    /**
     * Record of three shorts; Time_struct below has the same member kinds under a different name.
     */
    static TCKindDesc Date_struct = new TCKindDesc(15,
        "Date_struct", Date_item, 0);

    static TCKindDesc[] Time_item = {
        TCD_short,TCD_short,TCD_short
    };
    static TCKindDesc Time_struct = new TCKindDesc(15,
        "Time_struct", Time_item, 0);
    // Extensions to standard ODBC

    static TCKindDesc[] BindColIn_item = {
        TCD_short,TCD_short,TCD_long
    };
    /**
     * Each BindColIn record holds two shorts and a long, and BindColIn_seq carries a list of them.
     */
    static TCKindDesc BindColIn_struct = new TCKindDesc(15,
        "BindColIn", BindColIn_item ,0);
    static TCKindDesc[] BindColIn_struct_seq = {
        BindColIn_struct
    };
    static TCKindDesc BindColIn_seq = new TCKindDesc(19,
        "BindColSeqIn",BindColIn_struct_seq,0);

    /**
     * Each BindColOut record holds an any value and a long.
     */
    static TCKindDesc[] BindColOut_item = {
        TCD_any,TCD_long
    };
    static TCKindDesc BindColOut_struct = new TCKindDesc(15,
        "BindColOut", BindColOut_item ,0);
    static TCKindDesc[] BindColOut_struct_seq = {
        BindColOut_struct
    };
    static TCKindDesc BindColOut_seq = new TCKindDesc(19,
        "BindColSeqOut",BindColOut_struct_seq,0);

    /**
     * One BindColIn sequence goes in and one BindColOut sequence comes back, so a single request
     * covers every entry in the input list.
     */
    public static CorbaArg[] SQLFetchBindCol_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1),     // HSTMT
        new CorbaArg(BindColIn_seq, 0, 1),     // rgbBindColSeq
        new CorbaArg(BindColOut_seq, 0, 2)      // rgfStatus
    };

    /**
     * The same first five kinds as SQLExtendedFetch, except that rgfRowStatus is a single short.
     * It is followed by the BindColIn sequence marked 1 and the BindColOut sequence marked 2 used
     * by SQLFetchBindCol.
     */
    public static CorbaArg[] SQLExtendedFetchBindCol_params = {
        new CorbaArg(TCD_long, 0, 2),   // RETCODE
        new CorbaArg(TCD_long, 0, 1),     // HSTMT
        new CorbaArg(TCD_short, 0, 1),     // fFetchType
        new CorbaArg(TCD_long, 0, 1),     // irow
        new CorbaArg(TCD_long, 0, 2),     // pcrow
        new CorbaArg(TCD_short, 0, 2),     // rgfRowStatus
        new CorbaArg(BindColIn_seq, 0, 1),     // rgbBindColSeq
        new CorbaArg(BindColOut_seq, 0, 2)      // rgfStatus
    };

}
