package com.ralvafen.foundation.module.configframework.support.license;

/**
 * A third-party component named in an MCF license file: its name (upper case), its license and
 * its site. Components sort by name.
 */
public class Component implements Comparable<Component>, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String license;
    private String site;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLicense() { return license; }
    public void setLicense(String license) { this.license = license; }
    public String getSite() { return site; }
    public void setSite(String site) { this.site = site; }

    /**
     * Null names sort as if empty, ahead of all others. The comparison is case-sensitive and
     * ignores license and site.
     */
    public int compareTo(Component o) {
        String a = name == null ? "" : name;
        String b = o.name == null ? "" : o.name;
        return a.compareTo(b);
    }
}
