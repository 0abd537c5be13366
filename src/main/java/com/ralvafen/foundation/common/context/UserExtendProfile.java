/*
 * Stores arbitrary user extension values in one string-keyed HashMap, with typed accessors for the
 * "favorcss" entry.
 */
package com.ralvafen.foundation.common.context;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户扩展属性 ，如习惯的皮肤类型
 */
public class UserExtendProfile implements Serializable {

    private Map<String, Object> props = new HashMap<String, Object>();



    /**
     * Casts the "favorcss" entry, so a non-Long stored there through putProperty throws
     * ClassCastException. An absent entry gives null.
     */
    public Long getFavorCSSType() {
        return (Long) props.get("favorcss");
    }

    public void setFavorCSSType(Long favorCSSType) {
        props.put("favorcss", favorCSSType);
    }

    public Object getProperty(String key) {
        return props.get(key);
    }

    public void putProperty(String key, Object value) {
        props.put(key, value);
    }

    public void putAll(Map<String, Object> m) {
        props.putAll(m);
    }

    public void remove(String key) {
        props.remove(key);
    }
}
