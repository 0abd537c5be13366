/*
 * Turns any throwable into a GenericException subclass, so callers handle one error type that
 * carries a numeric code. parse dispatches on the throwable's type. It unwraps reflection and
 * Hibernate wrappers, recurses through causes, and hands SQL exceptions to parseSQLException. Only
 * SQL errors with the user-defined vendor code reach parsePLSQLException, which extracts an
 * errcode value from the first message line and chooses AppException or SysException from it.
 * Every other path ends in a SysException with CODE_UNKNOW_SYS_ERROR and the original throwable as
 * cause.
 */
package com.ralvafen.foundation.commons.exceptions;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;

import org.hibernate.JDBCException;
import org.hibernate.exception.ExceptionUtils;

public class ExceptionUtil {

    /**
     * Only SQL errors with this vendor code are searched for an embedded errcode value; every
     * other SQL code becomes an unknown system error.
     */
    private static final int USER_PLSQL_ERROR_CODE = 20100;

    /**
     * Threshold for codes of up to ten characters: below it an errcode maps to AppException, at or
     * above it to SysException.
     */
    private static final int MIN_SYS_ERR_CODE = 1000000;

    /**
     * Converts a throwable into a GenericException.
     */
    public static GenericException parse(Throwable e) {
        GenericException ge = null;
        // An exception that is already a GenericException passes through unchanged, keeping its
        // code and message parameters.
        if (e instanceof GenericException) {
            ge = (GenericException) e;
        }
        else if (e instanceof SQLException) {
            ge = parseSQLException(e);
        }
        else if (e instanceof InvocationTargetException) {
            // The root cause is parsed instead of the reflection wrapper, so a GenericException or
            // SQL error thrown by the invoked method keeps its code.
            Throwable th = ExceptionUtils.getRootCause(e);
            if (th == null) {
                ge = new SysException(GenericException.CODE_UNKNOW_SYS_ERROR, e);
            }
            else {
                // A root cause that is an Error rather than an Exception is not parsed further and
                // is wrapped as an unknown system error.
                if (th instanceof Exception) {
                    ge = parse((Exception) th);
                }
                else {
                    ge = new SysException(GenericException.CODE_UNKNOW_SYS_ERROR, th);
                }
            }
        }
        else if (e instanceof JDBCException) {
            JDBCException hibernateex = (JDBCException) e;
            Throwable[] nestedExceptions = hibernateex.getThrowables();
            int sqlExIndex = -1;
            // The loop does not stop at the first match, so the last SQLException in the nested
            // list is the one parsed.
            for (int i = 0; i < nestedExceptions.length; i++) {
                if (nestedExceptions[i] instanceof SQLException) {
                    sqlExIndex = i;
                }

            }
            if (sqlExIndex != -1) {
                return parseSQLException(nestedExceptions[sqlExIndex]);
            }
            else {
                // Without a nested SQLException, the Hibernate exception's cause, not the
                // exception itself, becomes the cause of the system error.
                SysException appex = new SysException(
                        GenericException.CODE_UNKNOW_SYS_ERROR, hibernateex.getCause());
                return appex;
            }
        }
        else if (e.getCause() != null) {
            // Other wrappers are unwrapped one cause at a time until a recognized type or the
            // innermost throwable is reached.
            ge = parse(e.getCause());
        }
        else {
            ge = new SysException(GenericException.CODE_UNKNOW_SYS_ERROR, e);
        }
        return ge;
    }

    private static GenericException parseSQLException(Throwable e) {
        SQLException se = (SQLException) e;
        long nErrorCode = se.getErrorCode();
        if (nErrorCode == USER_PLSQL_ERROR_CODE) {
            return parsePLSQLException(se);
        }
        else {
            // JDBC, unknown DB error.
            return new SysException(GenericException.CODE_UNKNOW_SYS_ERROR, e);
        }
    }

    private static GenericException parsePLSQLException(SQLException se) {
        // Get the application error code from the Oracle message.
        String sAppErrorCode = null;
        String sOracleMsg = se.getMessage();
        // Only the first line of the message is searched, so an errcode that appears on a later
        // line is ignored.
        int newLineIndex = sOracleMsg.indexOf('\n');
        if (newLineIndex != -1) {
            sOracleMsg = sOracleMsg.substring(0, newLineIndex);
        }

        GenericException ge = null;
        String appErrorCodeName = "errcode=";
        int appErrorCodeStartIndex = sOracleMsg.indexOf(appErrorCodeName);
        if (appErrorCodeStartIndex != -1) {
            // The code ends at the next comma, or at the end of the line if there is none; for
            // example, "errcode=12345,x" yields "12345".
            int appErrorCodeEndIndex = sOracleMsg.indexOf(",", appErrorCodeStartIndex
                    + appErrorCodeName.length());
            if (appErrorCodeEndIndex != -1) {
                sAppErrorCode = sOracleMsg.substring(appErrorCodeStartIndex
                        + appErrorCodeName.length(), appErrorCodeEndIndex);
            }
            else {
                sAppErrorCode = sOracleMsg.substring(appErrorCodeStartIndex
                        + appErrorCodeName.length());
            }
        }

        // A message without an errcode marker is treated as an unknown system error that wraps the
        // SQL exception.
        if (sAppErrorCode == null) {
            ge = new SysException(GenericException.CODE_UNKNOW_SYS_ERROR, se);
        }
        else {
            try {
                long nAppErrorCode = Long.parseLong(sAppErrorCode);
                // Codes of up to ten characters are classified by magnitude; for example, 500
                // becomes an AppException and 2000000 a SysException.
                if (sAppErrorCode.length() < 11) {
                    if (nAppErrorCode < MIN_SYS_ERR_CODE) {
                        ge = new AppException(nAppErrorCode, se);
                    }
                    else {
                        ge = new SysException(nAppErrorCode, se);
                    }
                }
                else {
                    // Longer codes are classified by their seventh character instead: '1' gives a
                    // SysException, and any other character gives an AppException.
                    char flag = sAppErrorCode.charAt(6);
                    if (flag == '1') {
                        ge = new SysException(nAppErrorCode, se);
                    }
                    else {
                        ge = new AppException(nAppErrorCode, se);
                    }
                }
            }
            catch (Exception ex) {
                // Not number.
                ex.printStackTrace();
                // Non-numeric text, or a number too large for a long, falls back to the unknown
                // system code.
                ge = new SysException(GenericException.CODE_UNKNOW_SYS_ERROR, se);
            }
        }

        return ge;
    }

    /**
     * Check whether the input exception is critical.
     * 
     * @param e input exception
     * @return always false
     */
    public static boolean isCriticalException(Exception e) {
        return false;
    }
}
