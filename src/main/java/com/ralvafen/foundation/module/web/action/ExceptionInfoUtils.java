/*
 * Turns a caught exception into an ExceptionInfo and publishes it as request attributes for an
 * error page, choosing the message and stack detail by the kind of exception. Every builder ends
 * in setInfoToRequest, which also builds an ErrorInfo mail and log record and hands it to a
 * configured LogErrorInfo. serializeErrorInfo packs those same four request attributes into a
 * gzipped, Base64 session string. unserializeErrorInfoIfExist restores them on a later request.
 */
package com.ralvafen.foundation.module.web.action;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.config.factory.ConfigClassFactory;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.common.lang.exception.ExceptionUtils;
import com.ralvafen.foundation.commons.exceptions.GenericException;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.i18n.MultiLangUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.errinform.ErrorInfo;
import com.ralvafen.foundation.module.web.errinform.LogErrorInfo;
import com.ralvafen.foundation.module.web.requesttrace.RequestTracerUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.binary.Base64;

public class ExceptionInfoUtils {

	/**
	 * Type tags stored in ExceptionInfo; initErrorInfo compares them case-insensitively to pick
	 * the ErrorInfo error type.
	 */
	private static final String SYS_EXCEPTION = "_sys_exception";

	private static final String RT_EXCEPTION = "_rt_exception";

	private static final String THROWABLE = "_throwable";

	private static final String APP_EXCEPTION = "_app_exception";

	private static Log logger = Log.getLogger(ExceptionInfoUtils.class);

	private ExceptionInfoUtils() {
	}

	public static ExceptionInfo getExceptionInfo(Exception ex,
			HttpServletRequest request) {

		ex = ExceptionFactory.parse(ex);

		// The tests run in a fixed order, so an exception that passes more than one check takes
		// the first matching branch; anything unmatched falls through to getThrowableInfo.
		if (ExceptionHandler.isSysException(ex)) {
			return getSysExceptionInfo((GenericException) ex, request);
		}

		if (ex instanceof RTException) {
			return getRTExceptionInfo((RTException) ex, request);
		}

		if (ExceptionHandler.isAppException(ex)) {
			return getAppExceptionInfo((GenericException) ex, request);
		}

		return getThrowableInfo(ex, request);
	}

	public static ExceptionInfo getAppExceptionInfo(GenericException ae,
			HttpServletRequest request) {

		ExceptionInfo info = new ExceptionInfo();

		// Only AppException gets a description localized to the request language. No detail is
		// set, so p_detail is null for application errors.
		if (ae instanceof AppException) {
			String sLangId = MultiLangUtils.getLanguageId(request);
			info.setMsg(((AppException) ae).getErrorDescription(sLangId));
		} else {
			info.setMsg(ae.getMessage());
		}
		info.setType(APP_EXCEPTION);

		setInfoToRequest(info, request);

		return info;
	}

	public static ExceptionInfo getRTExceptionInfo(RTException re,
			HttpServletRequest request) {

		ExceptionInfo info = new ExceptionInfo();
		info.setMsg(re.getMessage());
		info.setDetail(getExceptionMsg(re));
		info.setType(RT_EXCEPTION);

		setInfoToRequest(info, request);

		return info;
	}

	public static ExceptionInfo getSysExceptionInfo(GenericException se,
			HttpServletRequest request) {

		ExceptionInfo info = new ExceptionInfo();

		if (se instanceof SysException) {
			String sLangId = MultiLangUtils.getLanguageId(request);
			// The error code is appended in parentheses, e.g. description "Disk full" with code
			// "E100" gives "Disk full(E100)".
			info.setMsg(((SysException) se).getErrorDescription(sLangId) + "("
					+ se.getErrorCode() + ")");
		} else {
			info.setMsg(se.getMessage());
		}

		info.setDetail(getExceptionMsg(se));
		info.setShowDetail(isShowExDetail());
		info.setType(SYS_EXCEPTION);

		String detail = info.getDetail();
		if (detail != null) {
			// When the stack text mentions a transaction timeout, the fixed retry message replaces
			// the localized one.
			if (detail.indexOf("Transaction timed out") != -1) {
				info
						.setMsg("Transaction time-out error has occurred. Please try again by refreshing the page");
			}
		}

		setInfoToRequest(info, request);

		return info;

	}

	public static ExceptionInfo getThrowableInfo(Throwable exception,
			HttpServletRequest request) {

		ExceptionInfo info = new ExceptionInfo();

		info.setMsg(exception.getMessage());
		info.setDetail(getExceptionMsg(exception));
		info.setShowDetail(isShowExDetail());
		info.setType(THROWABLE);

		setInfoToRequest(info, request);

		return info;
	}

	public static String getExceptionMsg(Throwable e) {

		String result = null;
		StringWriter out = new StringWriter();
		Throwable rootCause = null;
		try {
			// The trace printed is that of the root cause when one is found, otherwise that of e
			// itself. If anything fails, the result stays null.
			rootCause = ExceptionUtils.getRootCause(e);

			if (rootCause != null) {
				rootCause.printStackTrace(new PrintWriter(out));
			} else {
				e.printStackTrace(new PrintWriter(out));
			}

			result = out.toString();

		} catch (Exception e1) {
			logger.error(e1.getStackTrace());
		} finally {
			try {
				out.close();
			} catch (Exception e1) {
				logger.error(e1.getStackTrace());
			}
		}

		return result;
	}

	/**
	 * Returns true unconditionally, so sys and throwable infos always flag their detail as
	 * showable.
	 */
	public static boolean isShowExDetail() {
		return true;
	}

	private static LogErrorInfo errorUtil;

	static {
		// Loads the LogErrorInfo class named by the ERROR_LOG_CLASS setting, falling back to the
		// named default implementation.
		errorUtil = (LogErrorInfo) ConfigClassFactory.getConfigClassInstance(
				"ERROR_LOG_CLASS",
				"com.ralvafen.foundation.module.web.errinform.LogErrorInfoImpl");
	}

	public static void setInfoToRequest(ExceptionInfo info,
			HttpServletRequest request) {

		// p_isShowExDetail is stored as the string "true" or "false", not a Boolean.
		request.setAttribute("p_msg", info.getMsg());
		request.setAttribute("p_detail", info.getDetail());
		request.setAttribute("p_isShowExDetail", String
				.valueOf(info.isShowDetail()));

		ErrorInfo errorInfo = initErrorInfo(info, request);

		// The configured class may replace the initial ErrorInfo. Whatever it returns is what gets
		// stored and logged.
		if (errorUtil != null) {
			errorInfo = errorUtil.setErrorInfo(info, errorInfo);
		}

		request.setAttribute("ErrorInfoObject", errorInfo);

		// Logging runs after the attribute is set, so it sees the same object the page will
		// render.
		if (errorUtil != null) {
			errorUtil.log(errorInfo);
		}
	}

	private static ErrorInfo initErrorInfo(ExceptionInfo info,
			HttpServletRequest request) {

		ErrorInfo errorInfo = new ErrorInfo();

		errorInfo.setMailSubject("ErrorHappen");

		errorInfo.setMailToAddress(Env.SYS_ADMIN_EMAIL);

		errorInfo.setLangId(MultiLangUtils.getLanguageId(request));

		String type = info.getType();

		// With a null or empty type, no error type or request trace is set.
		if (!StringUtils.isNullOrEmpty(type)) {
			if (APP_EXCEPTION.equalsIgnoreCase(type)) {
				errorInfo.setErrorType("_app");
			} else {
				if (SYS_EXCEPTION.equalsIgnoreCase(type)) {
					errorInfo.setErrorType("_sys");
				} else {
					errorInfo.setErrorType("_others");
				}
				// System Error / Others
				String reqXml = StringUtils.escapeHtml(new String((Base64.encodeBase64(RequestTracerUtils.requestToXML(request).getBytes())))); 
				// Only sys and other errors carry a request trace: the request rendered as XML,
				// Base64-encoded, then HTML-escaped.
				errorInfo.setRequestTrace(reqXml);
			}
		}

		errorInfo.setErrorIdMsg(info.getMsg());
		StringBuffer body = new StringBuffer();
		// Mail body is the detail, a newline, a localized label, a space and the current time.
		body.append(info.getDetail()).append("\n").append(
		          StringResource.getStringData("MSG_990037725",request))
				.append(" ").append(
						java.util.Calendar.getInstance().getTime());

		errorInfo.setErrorInfo(body.toString());
		
		
		return errorInfo;
	}

	/**
	 * Writes four objects in a fixed order through ObjectOutputStream into GZIP into memory. On an
	 * IOException, returns null and stores nothing in the session.
	 */
	public static String serializeErrorInfo(HttpServletRequest request) {

		java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
		java.util.zip.GZIPOutputStream zos = null;
		java.io.ObjectOutputStream oos = null;
		try {
			zos = new java.util.zip.GZIPOutputStream(bos);
			oos = new java.io.ObjectOutputStream(zos);

			oos.writeObject(request.getAttribute("p_msg"));
			oos.writeObject(request.getAttribute("p_detail"));
			oos.writeObject(request.getAttribute("p_isShowExDetail"));
			oos.writeObject(request.getAttribute("ErrorInfoObject"));

			oos.flush();
		} catch (IOException e) {
			logger.error("", e);
			return null;
		} finally {
			if (oos != null) {
				try {
					// Closing the object stream also closes the GZIP stream, which writes the GZIP
					// trailer.
					oos.close();
				} catch (IOException e) {
				}
			}
		}

		// Runs after the finally block, so the bytes read include the complete GZIP trailer.
		String s = new String(Base64.encodeBase64(bos.toByteArray()));

		request.getSession().setAttribute(
				"foundation.module.web.filter.GenericFilter.Error", s);
		return s;
	}

	public static ErrorInfo unserializeErrorInfoIfExist(HttpServletRequest request) {

		String s = (String) request.getSession().getAttribute(
				"foundation.module.web.filter.GenericFilter.Error");

		// A missing or empty session value means no error is pending, so nothing is restored.
		if (StringUtils.isNullOrEmpty(s)) {
			return null;
		}

		java.io.ByteArrayInputStream bis = new java.io.ByteArrayInputStream(
				Base64.decodeBase64(s.getBytes()));

		java.util.zip.GZIPInputStream zip = null;
		java.io.ObjectInputStream ois = null;

		try {
			zip = new java.util.zip.GZIPInputStream(bis);
			ois = new java.io.ObjectInputStream(zip);

			// Reads must follow the exact order used in serializeErrorInfo, because the stream
			// holds the objects only by position.
			request.setAttribute("p_msg", ois.readObject());
			request.setAttribute("p_detail", ois.readObject());
			request.setAttribute("p_isShowExDetail", ois.readObject());
			request.setAttribute("ErrorInfoObject", ois.readObject());
		} catch (Exception e) {
			// A failed read is only logged; attributes read before the failure stay set.
			logger.error("", e);
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
				}
			}
		}
		
		// Returns whatever ErrorInfoObject the request now holds, which may have been set earlier
		// in the request if restoring failed.
		return (ErrorInfo) request.getAttribute("ErrorInfoObject");
		
	}
}
