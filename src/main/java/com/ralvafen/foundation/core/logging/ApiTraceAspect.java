/*
 * Traces every method annotated with ApiTrace: entry with its arguments and each normal return
 * with its value go to the debug log, and an exception goes to the error log followed by a debug
 * leave line with a null return.
 */
package com.ralvafen.foundation.core.logging;

import java.util.Arrays;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.slf4j.Logger;

import com.ralvafen.pub.foundation.core.api.utils.LoggerFactory;

@Aspect
public class ApiTraceAspect {

	public static Logger log = LoggerFactory.getLogger();

	// 此处为设置注解的路径。
	@Before("execution(@com.ralvafen.foundation.commons.annotation.ApiTrace(*) *.*(..))")
	public void loggerEnter(JoinPoint jp) throws Throwable {
		log.debug(buildLogging(jp));
	}

	@AfterReturning(pointcut = "execution(@com.ralvafen.foundation.commons.annotation.ApiTrace(*) *.*(..))", returning = "ret", argNames = "ret")
	public void loggerLeave(JoinPoint jp, Object rt) throws Throwable {
		log.debug(buildLeaving(jp, rt));
	}

	/**
	 * Binding the throwable as Exception means only Exception subclasses trigger this advice; an
	 * Error thrown from a traced method is not logged here.
	 */
	@AfterThrowing(pointcut = "execution(@com.ralvafen.foundation.commons.annotation.ApiTrace(*) *.*(..))", throwing = "ex", argNames = "ex")
	public void loggerException(JoinPoint jp, Exception ex) throws Throwable {
		log.error(buildException(jp, ex));
		// There is no return value on this path, so the leave line always shows return=null.
		log.debug(buildLeaving(jp, null));
	}

	private String getClassName(JoinPoint jp) {
		return jp.getSignature().getDeclaringType().getName();
	}

	private String buildLogging(JoinPoint jp) {
		StringBuilder message = new StringBuilder();
		message.append("Enter Method =[")
				.append(jp.getSignature().getName())
				.append("]")
				.append(" - Args=")
				.append(
						Arrays.toString(jp.getArgs()));
		return message.toString();
	}

	private String buildLeaving(JoinPoint jp, Object rt) {
		StringBuilder message = new StringBuilder();
		message.append("Leave Method =[")
				.append(jp.getSignature().getName())
				.append("]")
				.append(" - return=")
				.append(
						rt == null ? "null" : rt.toString());
		return message.toString();
	}

	private String buildException(JoinPoint jp, Exception ex) {
		StringBuilder message = new StringBuilder();
		message.append("Got Exception in Method =[")
				.append(jp.getSignature().getName())
				.append("]")
				.append(" - Exception=")
				.append(ex.getMessage());
		return message.toString();
	}
}
