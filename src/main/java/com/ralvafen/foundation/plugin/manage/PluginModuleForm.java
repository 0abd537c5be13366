package com.ralvafen.foundation.plugin.manage;

import org.apache.struts.action.ActionForm;

/**
 * Module Name: foundation FullName: PluginModuleForm
 * <p>
 * Description: List the composition modules of a plugin to fill {@link PluginModuleForm} objects
 * with module information is an overview information carrier.Join information include module key,
 * module name, module description, module enable state
 * 
 */
public class PluginModuleForm extends ActionForm {

  /**
   * Plain data holder filled by ListAllPluginsAction for display; it adds no validation or reset
   * logic.
   */
  private String moduleCompleteKey;
  private String pluginModuleName;
  private String description;
  /**
   * Enable state as text: "1" when the module is enabled, "0" when disabled.
   */
  private String state;

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getPluginModuleName() {
    return pluginModuleName;
  }

  public void setPluginModuleName(String pluginModuleName) {
    this.pluginModuleName = pluginModuleName;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getModuleCompleteKey() {
    return moduleCompleteKey;
  }

  public void setModuleCompleteKey(String moduleCompleteKey) {
    this.moduleCompleteKey = moduleCompleteKey;
  }


}
