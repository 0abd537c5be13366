/*
 * Unchecked exception with no message or fields of its own.
 */
package com.ralvafen.foundation.common.version;

public class SameNameModuleException extends RuntimeException {
}
