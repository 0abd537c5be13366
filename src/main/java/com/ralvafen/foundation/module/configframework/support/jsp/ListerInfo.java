package com.ralvafen.foundation.module.configframework.support.jsp;

/**
 * One &lt;listener name="class" enabled="true|false"/&gt; entry of an MCF listener file; a missing
 * enabled attribute means enabled.
 */
public class ListerInfo {

    private final String className;

    private final boolean enabled;

    public ListerInfo(String className, String enabled) {
        // Trimmed, so a name with surrounding whitespace still matches the class name.
        this.className = className == null ? null : className.trim();
        // Only "false" disables, in any case and after trimming. For example, "no" or "0" still
        // mean enabled.
        this.enabled = enabled == null || !"false".equalsIgnoreCase(enabled.trim());
    }

    public String getClassName() {
        return className;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String toString() {
        return className + (enabled ? "" : " (disabled)");
    }
}
