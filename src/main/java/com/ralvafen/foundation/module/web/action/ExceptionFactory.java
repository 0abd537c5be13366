/*
 * Turns an arbitrary exception into a GenericException, choosing between AppException and
 * SysException. parse dispatches on the exception type: GenericExceptions pass through unchanged,
 * SQLExceptions and Hibernate JDBCExceptions are checked for the PL/SQL error code, RTException
 * and InvocationTargetException are unwrapped to their root cause and parsed again, and anything
 * else becomes a SysException with code 10010010001L. parsePLSQLException reads errcode, errmsg
 * and errpara fields out of the database message text to pick the exception class, its code, its
 * message and its message parameters.
 */
package com.ralvafen.foundation.module.web.action;

import com.ralvafen.foundation.common.lang.NumberUtils;
import com.ralvafen.foundation.common.lang.exception.ExceptionUtils;
import com.ralvafen.foundation.commons.exceptions.GenericException;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.hibernate.JDBCException;

/**
 * To parse SQLException to our Detail Application/System Exception
 * 
 */
@Deprecated 
public class ExceptionFactory {

  /**
   * SQL error code whose message text is parsed for errcode=, errmsg= and errpara= fields; any
   * other SQL error code becomes a plain SysException.
   */
  private final static int PLSQL_ERROR_CODE = 20100;
  /**
   * Parsed codes shorter than 11 characters and below this value become AppException; codes from
   * this value up become SysException.
   */
  private final static int MIN_SYS_ERR_CODE = 1000000;
  
  private static Log logger = Log.getLogger(ExceptionFactory.class);

  /**
   * parse the Exception 4 case: 1) is GenericException 2) is SQLException 3) RT->in fact, is Exception->Can get root cause 4) else, just as a SysException
   * @param e
   * @return
   */
  public static GenericException parse(Exception e) {
    GenericException ge = null;
    if (e instanceof GenericException) {
      ge = (GenericException) e;
    }
    else if (e instanceof SQLException) {
      return parseSQLException(e);
    }
    else if (e instanceof RTException || e instanceof InvocationTargetException) {
      // A null root cause, or one that is the exception itself, is wrapped directly, so parse is
      // never called again on the same object.
      Throwable th = ExceptionUtils.getRootCause(e);
      if (th == null) {
        ge = new SysException(10010010001L, e.getMessage(), e);
      }
      else {
        if (th instanceof Exception) {
          if (th == e) {
            ge = new SysException(10010010001L, e.getMessage(), e);
          }
          else {
            // A root cause that is an Exception is parsed from scratch; for example, an
            // InvocationTargetException whose root cause is an SQLException ends up in
            // parseSQLException.
            ge = ExceptionFactory.parse((Exception) th);
          }
        }
        else {
          // A root cause that is not an Exception, such as an Error, is wrapped itself instead of
          // the outer exception.
          ge = new SysException(10010010001L, th.getMessage(), th);
        }
      }
    }

    //hibernate's exception
    else if(e instanceof JDBCException){
        JDBCException	hibernateex = (JDBCException)e;
		Throwable nestedExceptions[]  = hibernateex.getThrowables();
		int sqlExIndex=-1;
		// When several nested throwables are SQLExceptions, the last one in the array is used.
		for(int i=0;i<nestedExceptions.length;i++){
			if(nestedExceptions[i] instanceof SQLException){
				sqlExIndex=i;				
			}
		}

		if(sqlExIndex!=-1){
			if(((SQLException)nestedExceptions[sqlExIndex]).getErrorCode()==PLSQL_ERROR_CODE){
				return parsePLSQLException((SQLException)nestedExceptions[sqlExIndex]);
			}
			SysException appex = new SysException(10010010001L, nestedExceptions[sqlExIndex].getMessage(), nestedExceptions[sqlExIndex]);
			return appex;
		}
		else{
			// Without a nested SQLException, the message comes from the SQLException that
			// Hibernate reports, and the cause comes from getCause().
			SysException  appex = new SysException(10010010001L,
					hibernateex.getSQLException().getMessage(), hibernateex.getCause());
			return appex;

		}
    }else {
      ge = new SysException(10010010001L, e.getMessage(), e);
    }
    return ge;
  }

  private static GenericException parseSQLException(Exception e) {
    SQLException se = (SQLException) e;
    long nErrorCode = se.getErrorCode();
    if (nErrorCode == PLSQL_ERROR_CODE)
      return parsePLSQLException(se);
    else {
      // Other SQL errors get no description; the SQLException is kept only as the cause.
      SysException sq = new SysException(10010010001L, null, e);
      return sq;
    }
  }

  private static GenericException parsePLSQLException(SQLException se) {
    long nErrorCode = se.getErrorCode();
    String sErrorCode = null;
    String sErrorInfo = null;
    String sErrorPara = null;
    String sMsg = se.getMessage();
    if(logger.isDebugEnabled())
    {
    	logger.debug("SQLException : " + se.toString());
    	logger.debug("sMsge : " + sMsg);
    }
    GenericException ge = null;
    //(.+?)errcode=(.+?)errmsg=(.+?)errpara=
    int idIndex = sMsg.indexOf("errcode=");
    int msgIndex = sMsg.indexOf("errmsg=");
    int paraIndex = sMsg.indexOf("errpara=");
    int oraIndex = sMsg.indexOf("ORA-06512");
    if(logger.isDebugEnabled())
    {
      logger.debug("idIndex : " + idIndex);
      logger.debug("msgIndex : " + msgIndex);
      logger.debug("oraIndex : " + oraIndex);
    }
    Hashtable paraMap = new Hashtable();
    // An errcode marker is discarded when it appears after errmsg or errpara, because the fields
    // are read in the order errcode, errmsg, errpara.
    if (idIndex != -1 && (msgIndex != -1 || paraIndex != -1)) {
      if (msgIndex != -1 && idIndex > msgIndex) {
        idIndex = -1;
      }
      if (paraIndex != -1 && idIndex > paraIndex) {
        idIndex = -1;
      }
    }

    // Markers found after the first ORA-06512 are dropped, so text inside the PL/SQL stack trace
    // is not taken as a field.
    if (oraIndex != -1) {
      if (idIndex > oraIndex) {
        idIndex = -1;
      }
      if (msgIndex > oraIndex) {
        msgIndex = -1;
      }
      if (paraIndex > oraIndex) {
        paraIndex = -1;
      }
    }

    if (idIndex != -1) {
      // The 8 skips over "errcode=". The value runs to just before errmsg, errpara or the trace,
      // or to the end of the message.
      idIndex += 8;
      if(logger.isDebugEnabled())
      {
      	logger.debug("idIndex != -1 : " 
      		+ (msgIndex != -1 ? msgIndex - 1 : (oraIndex != -1 ? oraIndex - 1 : sMsg.length())));
      }
      sErrorCode = sMsg.substring(idIndex, 
      		msgIndex != -1 ? msgIndex - 1 : (paraIndex != -1 ? paraIndex - 1 : (oraIndex != -1 ? oraIndex - 1 : sMsg.length()))).trim();
    }

    if (msgIndex != -1) {
      // The 7 skips over "errmsg="; the message runs to just before errpara or the trace, or to
      // the end of the text.
      msgIndex += 7;
      if(logger.isDebugEnabled())
      {
      	logger.debug("msgIndex != -1 : " 
      		+ (oraIndex != -1 ? oraIndex : sMsg.length()));
      }
      sErrorInfo = sMsg.substring(msgIndex, 
      		paraIndex != -1 ? paraIndex - 1 : (oraIndex != -1 ? oraIndex - 1 : sMsg.length())).trim();
    }

    if (paraIndex != -1) {
      paraIndex += 8;
      // The parameter text is split on spaces into name=value tokens that are stored in paraMap.
      sErrorPara =
          sMsg.substring(Math.min(paraIndex + 1, oraIndex != -1 ? oraIndex - 2 : sMsg.length() - 1),
              oraIndex != -1 ? oraIndex - 2 : sMsg.length() - 1).trim();
      StringTokenizer st = new StringTokenizer(sErrorPara, " ");
      while (st.hasMoreTokens()) {
        String token = st.nextToken();
        // A token without '=' maps its name to an empty value, a token with two or more '=' leaves
        // both name and value empty, and a repeated name keeps its last value.
        String[] info = token.split("=");
        String name = "";
        String value = "";
        if (info.length == 1) {
          name = info[0];
          value = "";
        }

        if (info.length == 2) {
          name = info[0];
          value = info[1];
        }
        paraMap.put(name, value);
      }
    }

    // With no errcode field, the SQL error code itself, 20100, is used as the code text.
    if (sErrorCode == null) {
      sErrorCode = Long.toString(nErrorCode);
    }

    if (sErrorCode != null) {
      try {
        // If the code text is not a number, the failure is ignored and nErrorCode keeps the SQL
        // error code 20100.
        nErrorCode = NumberUtils.createLong(sErrorCode);
      }
      catch (Exception ex) {
      }
    }

    // Codes under 11 characters are classified by value. For example, "errcode=12345 errmsg=Bad
    // input" gives sErrorCode "12345" and sErrorInfo "Bad input"; 12345 is below MIN_SYS_ERR_CODE,
    // so the result is an AppException with code 12345. A missing or short non-numeric errcode
    // leaves 20100 and gives SysException 10010010002L.
    if (sErrorCode.length() < 11) {
      if (nErrorCode == PLSQL_ERROR_CODE) {
        ge = new SysException(10010010002L, sErrorInfo, se);
      }
      else if (nErrorCode < MIN_SYS_ERR_CODE) {
        ge = new AppException(nErrorCode, sErrorInfo, se);
      }
      else {
        ge = new SysException(nErrorCode, sErrorInfo, se);

      }
    }
    else {

      // Longer codes are classified by their seventh character: '1' gives a SysException, and
      // anything else gives an AppException.
      char flag = sErrorCode.charAt(6);
      if (flag == '1') {
        ge = new SysException(nErrorCode, sErrorInfo, se);
      }
      else {

        ge = new AppException(nErrorCode, sErrorInfo, se);
      }
    }
    if (paraMap != null) {
      // The parsed errpara pairs, possibly none, are attached as message parameters.
      ge.addMessageParameter(paraMap);
    }
    return ge;
  }

}
