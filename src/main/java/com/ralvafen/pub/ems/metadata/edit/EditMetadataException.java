/*
 * Exception for metadata editing failures with no behaviour of its own; each constructor passes
 * its message or cause to MetadataException.
 */
package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.MetadataException;

public class EditMetadataException extends MetadataException {

    private static final long serialVersionUID = -125373346621142308L;

    public EditMetadataException(final Throwable root) {
        super(root);
    }

    public EditMetadataException(final String string, final Throwable root) {
        super(string, root);
    }

    public EditMetadataException(final String s) {
        super(s);
    }

}
