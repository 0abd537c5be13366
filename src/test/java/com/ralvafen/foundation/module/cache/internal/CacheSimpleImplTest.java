/*
 * Checks that CacheSimpleImpl treats an expired entry as absent when putIfAbsent is called on it.
 */
package com.ralvafen.foundation.module.cache.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** A simple cache whose entries expire. */
public class CacheSimpleImplTest {

    @Test
    public void putIfAbsentReplacesAnExpiredValue() throws Exception {
        CacheSimpleImpl cache = new CacheSimpleImpl("test");
        // Each entry stays valid for one second.
        cache.setDataValidSec(1);
        cache.put("k", "old");
        // 1100 ms passes the one-second validity, with some margin for timing.
        Thread.sleep(1100);
        // putIfAbsent returns null here, as for a key that was never stored, rather than the old
        // value.
        assertNull(cache.putIfAbsent("k", "new"));
        assertEquals("new", cache.get("k"));
    }
}
