package com.ralvafen.foundation.module.util.i18n;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that keeps at most a fixed number of entries, dropping the one used least recently.
 */
public class LRULinkedHashMap<K, V> extends LinkedHashMap<K, V> {
    private static final long serialVersionUID = 1L;

    /** Entries kept when no capacity is given. */
    public static final int DEFAULT_MAX_ENTRIES = 100;

    private final int maxEntries;

    public LRULinkedHashMap() {
        this(DEFAULT_MAX_ENTRIES);
    }

    public LRULinkedHashMap(int maxEntries) {
        // The true flag orders entries by access, so get moves an entry to the back and eviction
        // drops the least recently read one.
        super(16, 0.75f, true);
        this.maxEntries = maxEntries;
    }

    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxEntries;
    }
}
