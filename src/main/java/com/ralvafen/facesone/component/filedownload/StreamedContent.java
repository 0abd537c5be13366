/*
 * Content to be downloaded, made of a name, a content type and a stream of its bytes.
 */
package com.ralvafen.facesone.component.filedownload;

import java.io.InputStream;

public interface StreamedContent {

    public String getName();

    public InputStream getStream();

    public String getContentType();
}
