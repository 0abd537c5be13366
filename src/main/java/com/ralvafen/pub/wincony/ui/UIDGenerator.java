package com.ralvafen.pub.wincony.ui;

public class UIDGenerator {

    private static long uid = 1L;

    private static final String _PREFIX = "euigen_";

    /**
     * generate a long id, from 1 to MAX_LONG
     * @return
     */
    public synchronized static String next() {
        // Wraps back to 1 instead of overflowing, so ids after a wrap repeat earlier ones.
        if (uid == Long.MAX_VALUE) {
            uid = 1;
        }
        // Synchronized, so concurrent callers never get the same value between wraps, e.g.
        // "euigen_1", then "euigen_2".
        return _PREFIX + uid++;
    }
}
