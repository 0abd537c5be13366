/*
 * Checked throwable with no fields; it extends Throwable directly, so catch (Exception) does not
 * catch it.
 */
package com.ralvafen.foundation.module.security.service;

public class InvalidPasswordException extends Throwable{

}
