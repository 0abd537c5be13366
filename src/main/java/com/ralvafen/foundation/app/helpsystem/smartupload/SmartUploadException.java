/*
 * Checked exception carrying a message; only code in this package can construct it.
 */
package com.ralvafen.foundation.app.helpsystem.smartupload;

public class SmartUploadException extends Exception {
    SmartUploadException(String s) {
        super(s);
    }
}
