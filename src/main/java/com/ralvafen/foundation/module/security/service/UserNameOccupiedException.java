/*
 * Signals a taken user name; catch (Exception) does not catch it.
 */
package com.ralvafen.foundation.module.security.service;

public class UserNameOccupiedException extends Throwable{

}
