/*
 * Checks that a GenericException's message is the given text. With a cause, the message is the
 * text followed by a colon and the cause's message.
 */
package com.ralvafen.foundation.module;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GenericExceptionTest {

    @Test
    public void aMessageTextIsTheMessage() {
        assertEquals("No role exist: 7", new GenericException("No role exist: 7").getMessage());
        assertEquals("Error when load module:no table",
            new GenericException("Error when load module", new IllegalStateException("no table")).getMessage());
    }
}
