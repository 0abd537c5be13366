package com.ralvafen.foundation.common.lang.exception;

/**
 * The foundation's name for the Commons Lang exception helpers (getCause, getRootCause,
 * getFullStackTrace, getThrowables ...).
 */
public class ExceptionUtils extends org.apache.commons.lang.exception.ExceptionUtils {
}
