/*
 * Default ExceptionFactory that maps any exception to a GenericException according to its type. A
 * GenericException passes through unchanged, and wrappers are unwrapped to their root cause and
 * parsed again. Foundation exceptions are copied with their code. For SQL errors with vendor code
 * 20100, an error code and message are pulled from the message text, and that code decides between
 * AppException and SysException. Anything else becomes a SysException with E_SYS_ERROR.
 */
package com.ralvafen.pub.framework.internal;

import com.ralvafen.foundation.common.lang.NumberUtils;
import com.ralvafen.pub.framework.AppException;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.framework.RTException;
import com.ralvafen.pub.framework.SysException;
import com.ralvafen.pub.framework.api.ExceptionFactory;
import com.ralvafen.pub.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;

import org.hibernate.JDBCException;

public class DefaultExceptionFactory implements ExceptionFactory {

    /**
     * SQL vendor error code whose message is searched for errcode= and errmsg= fields.
     */
    private static final int PLSQL_ERROR_CODE = 20100;
    /**
     * A parsed code shorter than eleven characters that is below this value becomes an
     * AppException.
     */
    private static final int MIN_SYS_ERR_CODE = 1000000;

    public GenericException parse(Exception e) {

        GenericException ge = null;

        // This test comes first, so subtypes such as SysException are returned as they are.
        if (e instanceof GenericException) {
            
            ge = (GenericException) e;
            
        } else if (e instanceof SQLException) {
            
            return parseSQLException(e);
            
        } else if (e instanceof RTException || e instanceof InvocationTargetException) {
            
            // The root cause is parsed instead of the immediate cause, so an SQLException at the
            // end of the chain is still recognised.
            Throwable th = ExceptionUtils.getRootCause(e);
            
            // When no root cause is found, the wrapper itself becomes the system error.
            if (th == null) {
                ge = new SysException(GenericException.E_SYS_ERROR, e.getMessage(), e);
            } else if (th instanceof Exception) {
                ge = parse ((Exception) th);
            } else {
                // A root cause that is an Error or any other non-Exception throwable is wrapped
                // with its own message.
                ge = new SysException(GenericException.E_SYS_ERROR, th.getMessage(), th);
            }
            
        } else if (e instanceof com.ralvafen.foundation.module.GenericException) {
            
            com.ralvafen.foundation.module.GenericException ee = (com.ralvafen.foundation.module.GenericException) e;
            ge = new GenericException(ee.getErrorCode(), ee);
            // The stack trace is copied so the new exception shows where the foundation one was
            // thrown.
            ge.setStackTrace(ee.getStackTrace());
            
        } else if (e instanceof JDBCException) {
            
            JDBCException hibernateex = (JDBCException) e;
            Throwable[] nestedExceptions = hibernateex.getThrowables();
            
            int sqlExIndex = -1; 
            // The loop does not stop at a match, so the last SQLException in the array wins.
            for(int i = 0; i<nestedExceptions.length; i++) {
                if(nestedExceptions[i] instanceof SQLException) {
                    sqlExIndex = i;
                }
            }
            
            if(sqlExIndex != -1) {
                // The PL/SQL error code is parsed as for a SQLException caught directly; any other
                // SQL error becomes a SysException that keeps its message.
                if(((SQLException) nestedExceptions[sqlExIndex]).getErrorCode() == PLSQL_ERROR_CODE) {
                    return parsePLSQLException((SQLException) nestedExceptions[sqlExIndex]);
                }
                SysException appex = new SysException(GenericException.E_SYS_ERROR, nestedExceptions[sqlExIndex].getMessage(), nestedExceptions[sqlExIndex]);
                return appex;
            } else {
                // When no nested SQLException is found, the message comes from getSQLException and
                // the cause from getCause.
                SysException appex = new SysException(GenericException.E_SYS_ERROR, hibernateex.getSQLException().getMessage(), hibernateex.getCause());
                return appex;
            }
            
        } else {
            ge = new SysException(GenericException.E_SYS_ERROR, e);
        }

        return ge;
        
    }

    private GenericException parseSQLException(Exception e) {

        SQLException se = (SQLException) e;
        long nErrorCode = se.getErrorCode();

        if (nErrorCode == PLSQL_ERROR_CODE) {
            return parsePLSQLException(se);
        }
        
        // Any other vendor code gives a SysException with no description, keeping the SQLException
        // as its cause.
        return new SysException(GenericException.E_SYS_ERROR, null, e);
    }

    /**
     * The code is read from the text between errcode= and the next marker, and the message from
     * the text after errmsg= up to ORA-06512 or the end.
     */
    private GenericException parsePLSQLException(SQLException se) {

        long nErrorCode = se.getErrorCode();
        String sErrorCode = null;
        String sErrorInfo = null;

        String sMsg = se.getMessage();

        // The debug strings are built only when debug logging is enabled.
        if (Log.isDebugEnabled(DefaultExceptionFactory.class)) {
            Log.debug(DefaultExceptionFactory.class, "SQLException : " + se.toString());
            Log.debug(DefaultExceptionFactory.class, "sMsge : " + sMsg);
        }

        int idIndex = sMsg.indexOf("errcode=");
        int msgIndex = sMsg.indexOf("errmsg=");
        int oraIndex = sMsg.indexOf("ORA-06512");

        if (Log.isDebugEnabled(DefaultExceptionFactory.class)) {
            Log.debug(DefaultExceptionFactory.class, "idIndex : " + idIndex);
            Log.debug(DefaultExceptionFactory.class, "msgIndex : " + msgIndex);
            Log.debug(DefaultExceptionFactory.class, "oraIndex : " + oraIndex);
        }

        // A code marker after the message marker is ignored, because the code is only read in
        // front of the message. Markers that sit after ORA-06512 are dropped, since everything
        // from ORA-06512 on is cut off.
        if (idIndex != -1 && msgIndex != -1 && idIndex > msgIndex) {
            idIndex = -1;
        }
        if (oraIndex != -1) {
            if (idIndex > oraIndex) {
                idIndex = -1;
            }
            if (msgIndex > oraIndex) {
                msgIndex = -1;
            }
        }

        if (idIndex != -1) {
            idIndex += 8; // errcode=

            if (Log.isDebugEnabled(DefaultExceptionFactory.class)) {
                Log.debug(DefaultExceptionFactory.class, "idIndex != -1 : "
                        + ((msgIndex != -1)
                            ? (msgIndex - 1)
                            : ((oraIndex != -1) ? (oraIndex - 1) : sMsg.length())));
            }

            // For "errcode=1001 errmsg=Bad input ORA-06512", idIndex becomes 8 and errmsg= starts
            // at 13, so the substring from 8 to 12 is "1001". The end index, one before the
            // marker, drops the separating character.
            sErrorCode = sMsg.substring(
                    idIndex,
                    (msgIndex != -1)
                        ? (msgIndex - 1)
                        : ((oraIndex != -1) ? (oraIndex - 1) : sMsg.length())).trim();
        }

        if (msgIndex != -1) {
            msgIndex += 7; // errmsg=

            if (Log.isDebugEnabled(DefaultExceptionFactory.class)) {
                Log.debug(DefaultExceptionFactory.class, "msgIndex != -1 : "
                        + ((oraIndex != -1) ? oraIndex : sMsg.length()));
            }

            // In the same example the message runs from 20 up to ORA-06512 and trims to "Bad
            // input".
            sErrorInfo = sMsg.substring(msgIndex, (oraIndex != -1) ? oraIndex : sMsg.length()).trim();
        }

        if (sErrorCode == null) {
            // Without an errcode= marker the vendor code itself is used as the text, which is
            // always 20100 because this method is only called for that code.
            sErrorCode = Long.toString(nErrorCode);
        }
        
        if(sErrorCode != null) {
            try{
                // If the text does not parse, nErrorCode keeps the vendor code while the length
                // test below still uses the text.
                nErrorCode = NumberUtils.createLong(sErrorCode);
            }catch(Exception ex){
                // 解析失败时保留原错误码
            }
        }

        // Codes shorter than eleven characters are split by value: 20100 means no real code was
        // given, below MIN_SYS_ERR_CODE means an application error, and anything else is a system
        // error. For example, errcode=5001 gives AppException 5001.
        if (sErrorCode.length() < 11) {

            if (nErrorCode == PLSQL_ERROR_CODE) {

                // 这是个没有有意义错误码的 sql 错误
                return new SysException(10010010002L, sErrorInfo, se);

            } else if (nErrorCode < MIN_SYS_ERR_CODE) {

                // 这是 AppException 异常
                return new AppException(nErrorCode, sErrorInfo, se);

            } else {

                // 这是 正常的 oracle 异常, 直接封装
                return new SysException(nErrorCode, sErrorInfo, se);

            }

        } else {
        	
        	// For longer codes the character at index 6 decides: 10010010002 has '1' there and
        	// becomes a SysException, while 10010020001 has '2' and becomes an AppException.
        	char flag = sErrorCode.charAt(6);
        	
        	if (flag == '1') {
        		
        		return new SysException(nErrorCode, sErrorInfo, se);
        		
        	} else {
        		
        		return new AppException(nErrorCode, sErrorInfo, se);
        		
        	}
        	
        }

    }

}
