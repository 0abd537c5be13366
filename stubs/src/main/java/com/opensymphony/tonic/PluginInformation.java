/*
 * Stand-in for OpenSymphony Tonic (the plugin framework of the application; no registry serves it).
 * Written from the callers in com.ralvafen.foundation.plugin: only the members they call.
 */
package com.opensymphony.tonic;

/** The &lt;plugin-info&gt; block of a plugin descriptor. */
public class PluginInformation {

    private String description;
    private String version;
    private float minVersion;
    private float maxVersion;
    private String vendorName;
    private String vendorUrl;

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public float getMinVersion() { return minVersion; }
    public void setMinVersion(float minVersion) { this.minVersion = minVersion; }
    public float getMaxVersion() { return maxVersion; }
    public void setMaxVersion(float maxVersion) { this.maxVersion = maxVersion; }
    public String getVendorName() { return vendorName; }
    public void setVendorName(String vendorName) { this.vendorName = vendorName; }
    public String getVendorUrl() { return vendorUrl; }
    public void setVendorUrl(String vendorUrl) { this.vendorUrl = vendorUrl; }
}
