/*
 * Checked exception for a failed context lookup; its message includes both the expression and the
 * context's string form.
 */
package com.ralvafen.pub.wincony.core;

public class ContextLookupException extends Exception {

    private static final String _ERROR = "Lookup data context error ";

    public ContextLookupException(String expr, Object context, Throwable e) {
        super(_ERROR + "[" + expr + "], [" + context +"]", e);
    }
}
