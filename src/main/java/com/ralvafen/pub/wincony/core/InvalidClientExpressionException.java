/*
 * Unchecked exception with no members of its own.
 */
package com.ralvafen.pub.wincony.core;

public class InvalidClientExpressionException extends RuntimeException{

}
