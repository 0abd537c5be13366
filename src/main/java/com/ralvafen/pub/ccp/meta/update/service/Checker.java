/*
 * Holds the map keys under which the checkers return their warning and error lists.
 */
package com.ralvafen.pub.ccp.meta.update.service;

public abstract class Checker {

	public static String KEY_WARN = "KEY_WARN";

	public static String KEY_ERROR = "KEY_ERROR";

}
