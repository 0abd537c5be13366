/*
 * Turns exceptions raised while a JSF request runs into faces error messages. getCause walks the
 * cause chain looking for either kind of AppException or a MultipleAppException, and the two
 * is-checks classify an exception by what it finds. getErrorMessage asks FacesHelper for the text
 * of an AppException from either package. The handleException overloads post that text as one
 * global error message for each exception, or for each item of a MultipleAppException.
 * handleUnknowException covers the rest: it posts a fixed message for ajax requests, and otherwise
 * keeps the stack trace for the next view and rethrows the exception.
 */
package com.ralvafen.foundation.web.taglib;

import com.ralvafen.facesone.context.DataContext;
import com.ralvafen.foundation.commons.exceptions.AppException;
import com.ralvafen.foundation.web.faces.ajax.AjaxUtils;
import com.ralvafen.foundation.web.faces.webflow.MultipleAppException;
import com.ralvafen.foundation.web.taglib.base.FacesHelper;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * This class is to deal with exceptions occurred at jsf component.
 */
public class AppExceptionHelper {

	/**
	 * Regex character class matching <, > and a single quote; stringFilter replaces each match
	 * with one space, so "a<b>'c" becomes "a b  c".
	 */
	public static final String specialChars = "[<>\']";

	public static final String ERROR_MESSAGES = "errorMessages";

	public static String stringFilter(String str) {
		Pattern p = Pattern.compile(specialChars);
		Matcher m = p.matcher(str);
		return m.replaceAll(" ");
	}

	public static boolean isAppException(Exception exception) {
		Throwable cause = getCause(exception);
		if (null != cause) {

			// isAssignableFrom also accepts subclasses of either AppException type.
			return AppException.class
					.isAssignableFrom(cause.getClass())
					|| com.ralvafen.pub.framework.AppException.class
							.isAssignableFrom(cause.getClass());
		}
		return false;
	}

	public static boolean isMutltipleAppException(Exception exception) {
		Throwable cause = getCause(exception);
		if (null != cause) {
			return cause.getClass().isAssignableFrom(
					MultipleAppException.class);
		}
		return false;
	}

	public static Throwable getCause(Exception exception) {
		// The search starts at the first cause, so the exception passed in is never tested itself;
		// an AppException that is not wrapped yields null.
		Throwable cause = exception.getCause();
		while (cause != null) {
			if (cause instanceof AppException
					|| cause instanceof com.ralvafen.pub.framework.AppException) {
				return cause;
			} else if (cause instanceof MultipleAppException) {
				return cause;
			}
			cause = cause.getCause();
		}
		// Only reached when the chain runs out, so the result here is always null.
		return cause;
	}

	public static String getErrorMessage(Throwable exception,
			HttpServletRequest request) {
		// Any other throwable, including null, gives an empty message.
		String errorMessage = "";
		if (exception instanceof AppException) {
			AppException appException = (AppException) exception;
			errorMessage = FacesHelper.getCurrentInstance().getErrorMessage(
					appException, request);
		} else if (exception instanceof com.ralvafen.pub.framework.AppException) {
			com.ralvafen.pub.framework.AppException appException = (com.ralvafen.pub.framework.AppException) exception;
			errorMessage = FacesHelper.getCurrentInstance().getErrorMessage(
					appException, request);
		}
		return errorMessage;
	}

	/**
	 * This method is to handle jsf-ordinary-exception.<br>
	 * <strong>Precondition</strong>: exception is not mutltipleAppException.<br>
	 */
	public static void handleException(Throwable exception) {
		HttpServletRequest request = JSFHelper.getRequest();
		String errorMessage = getErrorMessage(exception, request);
		// A null client id makes this a global message that is not tied to a component; the detail
		// is left empty.
		FacesContext.getCurrentInstance().addMessage(
				null,
				new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage, ""));
	}

	/**
	 * when exception is MutltipleAppException, each AppException in it is
	 * handled.
	 */
	public static void handleException(MultipleAppException exception) {
		List<AppException> appExceptionItems = exception
				.getAppExceptionItemList();
		// An empty list posts nothing and skips the request lookup.
		if (!appExceptionItems.isEmpty()) {
			HttpServletRequest request = JSFHelper.getRequest();
			for (AppException item : appExceptionItems) {
				String errorMessage = getErrorMessage(item, request);
				FacesContext.getCurrentInstance().addMessage(
						null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR,
								errorMessage, ""));
			}
		}
	}

	/**
	 * For ajax requests the error message is added to the faces context;
	 * otherwise the stack trace is passed to the next view and the exception
	 * is rethrown.
	 */
	public static void handleUnknowException(Exception exception) {
		if (AjaxUtils.isAjaxRequest(FacesContext.getCurrentInstance())) {
			String errorMessage = "Operation failed, please try again";
			FacesContext.getCurrentInstance().addMessage(
					null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR, errorMessage,
							""));
		} else {
			// The full stack trace goes into DataContext under ERROR_MESSAGES, and
			// applyDataToNextView names that key so it is carried to the next view.
			DataContext.put(ERROR_MESSAGES, ExceptionUtils
					.getFullStackTrace(exception));
			DataContext.applyDataToNextView(new String[] { ERROR_MESSAGES });
			// Wrapping lets checked exceptions leave this method, and the original stays as the
			// cause.
			throw new RuntimeException(exception);
		}
	}
}
