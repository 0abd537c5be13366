/*
 * Checks that EJBContext marks the current thread as inside an EJB from entryEjb until exitEjb,
 * and not before or after.
 */
package com.ralvafen.foundation.common.ejb;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EJBContextTest {

    @Test
    public void aThreadIsInAnEjbOnlyBetweenEntryAndExit() {
        assertFalse(EJBContext.isInEjb());
        EJBContext.entryEjb();
        assertTrue(EJBContext.isInEjb());
        EJBContext.exitEjb();
        assertFalse(EJBContext.isInEjb());
    }
}
