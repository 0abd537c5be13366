/*
 * Hides or keeps a leading UTF-8 byte order mark. The first read of either kind takes up to three
 * bytes and compares them with the mark. It pushes them back unless they match and skipBOM is set,
 * and later reads pass straight through.
 */
package com.ralvafen.foundation.module.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Reads a stream that may begin with a UTF-8 byte order mark; with skipBOM the mark is left out.
 */
public class UnicodeInputStream extends InputStream {

    private static final int[] UTF8_BOM = { 0xEF, 0xBB, 0xBF };

    private final PushbackInputStream in;

    private final boolean skipBOM;

    private boolean checked;

    public UnicodeInputStream(InputStream in, boolean skipBOM) {
        // Capacity equals the mark length so every byte read ahead can be unread.
        this.in = new PushbackInputStream(in, UTF8_BOM.length);
        this.skipBOM = skipBOM;
    }

    private void checkBOM() throws IOException {
        if (checked) {
            return;
        }
        checked = true;
        byte[] head = new byte[UTF8_BOM.length];
        int n = 0;
        int r;
        while (n < head.length && (r = in.read(head, n, head.length - n)) > 0) {
            n += r;
        }
        boolean bom = n == head.length;
        for (int i = 0; bom && i < head.length; i++) {
            bom = (head[i] & 0xff) == UTF8_BOM[i];
        }
        // E.g. EF BB BF 41 with skipBOM yields 41 first; without it, EF.
        if (!(bom && skipBOM) && n > 0) {
            in.unread(head, 0, n);
        }
    }

    public int read() throws IOException {
        checkBOM();
        return in.read();
    }

    public int read(byte[] b, int off, int len) throws IOException {
        checkBOM();
        return in.read(b, off, len);
    }

    public void close() throws IOException {
        in.close();
    }
}
