/*
 * Checks that MockBodyContent appends each chunk, taken by offset and length, so that a body
 * written in pieces reads back whole.
 */
package com.ralvafen.foundation.module.test.web;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MockBodyContentTest {

    @Test
    public void keepsABodyWrittenInChunksAsWritten() throws Exception {
        MockBodyContent body = new MockBodyContent(new MockJspWriter());
        body.write("<td>a".toCharArray(), 0, 5);
        // Offset 1 and length 6 skip the leading x.
        body.write("xb</td>".toCharArray(), 1, 6);
        assertEquals("<td>ab</td>", body.getString());
    }
}
