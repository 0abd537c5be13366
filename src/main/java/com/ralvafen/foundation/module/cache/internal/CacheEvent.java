package com.ralvafen.foundation.module.cache.internal;

import java.io.Serializable;

/**
 * A change of a cache region (clear, refresh, put, remove), handed to the listeners and sent to
 * the other cluster members.
 */
public class CacheEvent implements Serializable {
    private static final long serialVersionUID = 1L;

    private final CacheEventType type;
    private final String region;
    /**
     * Key and value are held by reference. Both must be Serializable for the event to be
     * serialized.
     */
    private final Object key;
    private final Object value;

    public CacheEvent(CacheEventType type, String region, Object key, Object value) {
        this.type = type;
        this.region = region;
        this.key = key;
        this.value = value;
    }

    public CacheEventType getType() {
        return type;
    }

    public String getRegion() {
        return region;
    }

    public Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Example: "REMOVE region=orders key=42". With a null key it gives "CLEAR region=orders", and
     * CLEAR_ALL gives "CLEAR_ALL region=null".
     */
    public String toString() {
        return type + " region=" + region + (key == null ? "" : " key=" + key);
    }
}
