/*
 * Holds one plugin's descriptive fields and the collection of its module forms as a Struts form
 * bean. Each property is a plain field whose getter returns what the setter stored, with no checks
 * or defaults.
 */
package com.ralvafen.foundation.plugin.manage;

import java.util.Collection;

import org.apache.struts.action.ActionForm;

/**
 * Module Name: foundation FullName: PluginInfoForm
 * <p>
 * Description: The information of one plugin (key, name, description, version, vendor) and the
 * {@link PluginModuleForm} objects of its modules, as listed by {@link ListAllPluginsAction}.
 */
public class PluginInfoForm extends ActionForm {

  private String pluginKey;
  private String pluginName;
  private String description;
  private String version;
  /**
   * minVersion and maxVersion are stored as free text; nothing here parses them or compares them
   * with version.
   */
  private String minVersion;
  private String maxVersion;
  private String vendorName;
  private String vendorUrl;
  /**
   * The collection is untyped here, and the getter returns the very reference that was set, so
   * changes made by a caller show through the form.
   */
  private Collection pluginModules;

  public String getPluginKey() {
    return pluginKey;
  }

  public void setPluginKey(String pluginKey) {
    this.pluginKey = pluginKey;
  }

  public String getPluginName() {
    return pluginName;
  }

  public void setPluginName(String pluginName) {
    this.pluginName = pluginName;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getMinVersion() {
    return minVersion;
  }

  public void setMinVersion(String minVersion) {
    this.minVersion = minVersion;
  }

  public String getMaxVersion() {
    return maxVersion;
  }

  public void setMaxVersion(String maxVersion) {
    this.maxVersion = maxVersion;
  }

  public String getVendorName() {
    return vendorName;
  }

  public void setVendorName(String vendorName) {
    this.vendorName = vendorName;
  }

  public String getVendorUrl() {
    return vendorUrl;
  }

  public void setVendorUrl(String vendorUrl) {
    this.vendorUrl = vendorUrl;
  }

  public Collection getPluginModules() {
    return pluginModules;
  }

  /**
   * Null is stored as is; getPluginModules then returns null, so callers that iterate must check.
   */
  public void setPluginModules(Collection pluginModules) {
    this.pluginModules = pluginModules;
  }
}
