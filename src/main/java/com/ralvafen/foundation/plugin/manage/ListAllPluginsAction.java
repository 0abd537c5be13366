/*
 * Builds a read-only listing of every plugin for a Struts page. It takes the plugin manager from
 * the locator and turns each plugin into a PluginInfoForm holding its key, name and metadata. For
 * each plugin it also fills a list of PluginModuleForm entries, one per module, each with its
 * enabled flag. The finished list is stored in the request under allPlugins, and control goes to
 * the listAllPluginModules forward, so the view must read that attribute.
 */
package com.ralvafen.foundation.plugin.manage;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.foundation.plugin.EBaoPluginManager;
import com.ralvafen.foundation.plugin.PluginManagerLocator;
import com.opensymphony.tonic.ModuleDescriptor;
import com.opensymphony.tonic.Plugin;
import com.opensymphony.tonic.PluginInformation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Module Name: foundation FullName: ListAllPluginsAction
 * <p>
 * Description: List all plugins and the modules contained in these plugins. Filling
 * {@link PluginInfoForm} objects and module objects with plugin information is an overview
 * information carrier.
 * 
 */
public class ListAllPluginsAction extends GenericAction {

  private static Log logger = Log.getLogger(ListAllPluginsAction.class);

  @Override
  public ActionForward process(
      ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    EBaoPluginManager pluginManager = PluginManagerLocator.getObject().getPluginManager();
    Collection allPlugins = pluginManager.getPlugins();
    if (logger.isDebugEnabled()) {
      logger.debug("Current all plugins count is : " + allPlugins.size());
    }
    Collection listInfos = new ArrayList();
    Iterator pluginIt = allPlugins.iterator();
    while (pluginIt.hasNext()) {
      PluginInfoForm oneInfo = new PluginInfoForm();
      Plugin onePlugin = (Plugin) pluginIt.next();
      PluginInformation curPluginInfo = onePlugin.getPluginInformation();
      String key = onePlugin.getKey();
      String name = onePlugin.getName();
      String description = curPluginInfo.getDescription();
      String version = curPluginInfo.getVersion();
      // String.valueOf turns the min and max version values into text for the form; a null object
      // would appear as the text null.
      String minJavaVersion = String.valueOf(curPluginInfo.getMinVersion());
      String maxJavaVersion = String.valueOf(curPluginInfo.getMaxVersion());
      String vendorName = curPluginInfo.getVendorName();
      String vendorUrl = curPluginInfo.getVendorUrl();
      oneInfo.setPluginKey(key);
      oneInfo.setPluginName(name);
      oneInfo.setDescription(description);
      oneInfo.setVersion(version);
      oneInfo.setMinVersion(minJavaVersion);
      oneInfo.setMaxVersion(maxJavaVersion);
      oneInfo.setVendorName(vendorName);
      oneInfo.setVendorUrl(vendorUrl);
      Collection allModuleInfo = new ArrayList();
      Collection modules = onePlugin.getModuleDescriptors();
      if (logger.isDebugEnabled()) {
        logger.debug("Current plugin name : " + onePlugin.getName());
        logger.debug("Current plugin associate modules count is : " + modules.size());
      }
      Iterator modulesIt = modules.iterator();
      while (modulesIt.hasNext()) {
        ModuleDescriptor oneModule = (ModuleDescriptor) modulesIt.next();
        PluginModuleForm oneModuleInfo = new PluginModuleForm();
        oneModuleInfo.setModuleCompleteKey(oneModule.getCompleteKey());
        oneModuleInfo.setPluginModuleName(oneModule.getName());
        oneModuleInfo.setDescription(oneModule.getDescription());
        // The state lookup key is built as plugin key, colon, module key; for example, plugin auth
        // and module ldap give auth:ldap. The capacity of 30 only presizes the buffer, which grows
        // as needed.
        StringBuffer tempSB = new StringBuffer(30);
        tempSB.append(onePlugin.getKey());
        tempSB.append(":");
        tempSB.append(oneModule.getKey());
        boolean state = pluginManager.isPluginModuleEnabled(tempSB.toString());
        // The enabled flag is stored as the text 1 or 0, which the view has to interpret.
        String enableState = state ? "1" : "0";
        oneModuleInfo.setState(enableState);
        allModuleInfo.add(oneModuleInfo);
      }
      // Each plugin gets a freshly built module list, so a plugin without modules still carries an
      // empty list rather than null.
      oneInfo.setPluginModules(allModuleInfo);
      listInfos.add(oneInfo);
    }
    String listAllPluginsKey = "allPlugins";
    request.setAttribute(listAllPluginsKey, listInfos);
    return mapping.findForward("listAllPluginModules");
  }
}
