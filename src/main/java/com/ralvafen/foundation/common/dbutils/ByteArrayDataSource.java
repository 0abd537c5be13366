/*
 * Wraps a byte array and its MIME type as a javax.activation DataSource that can be read many
 * times but never written.
 */
package com.ralvafen.foundation.common.dbutils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * Bytes in memory as a read-only mail attachment or body part.
 */
public class ByteArrayDataSource implements DataSource {

    private final byte[] data;
    private final String contentType;

    public ByteArrayDataSource(byte[] data, String contentType) {
        // The array is kept, not copied, so later changes to it show in later streams.
        this.data = data;
        this.contentType = contentType;
    }

    public InputStream getInputStream() {
        // Each call starts a new stream at the first byte.
        return new ByteArrayInputStream(data);
    }

    public OutputStream getOutputStream() throws IOException {
        throw new IOException("read-only data source");
    }

    public String getContentType() {
        return contentType;
    }

    public String getName() {
        return "ByteArrayDataSource";
    }
}
