package com.ralvafen.foundation.core.logging;

import com.ralvafen.foundation.common.context.AppUserContext;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.spi.LoggingEvent;

/**
 * The <code>ConsoleAppender</code> enhance class for print username on begin
 * of the line
 */
public class EBaoConsoleAppender extends ConsoleAppender {

	/**
	 * Prefixes each console line with the current user's name, or "Anonymous" when no user is set
	 * or the name is null.
	 */
	protected void subAppend(LoggingEvent event) {
		String userName = null;
		if (AppUserContext.isUserInited()) {
			userName = AppUserContext.getCurrentUser().getUserName();
		}
		if (userName == null) {
			userName = "Anonymous";
		}
		// Written before the event so the name comes first on the line.
		qw.write(userName);
		qw.write(":");
		super.subAppend(event);
	}
}
