/*
 * Toggles one plugin module between enabled and disabled. It reads the completeKey request
 * parameter, asks the plugin manager for the module's current state, calls the opposite operation,
 * and forwards to changeStateSuccess.
 */
package com.ralvafen.foundation.plugin.manage;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.foundation.plugin.EBaoPluginManager;
import com.ralvafen.foundation.plugin.PluginManagerLocator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Module Name: foundation FullName: PluginStateChangeAction
 * <p>
 * Description: Change the state (enable/disable) of the specified module
 * 
 */
public class PluginStateChangeAction extends GenericAction {

  private static Log logger = Log.getLogger(PluginStateChangeAction.class);

  @Override
  public final ActionForward process(
      ActionMapping mapping,
      ActionForm form,
      HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    // The key is used as given; a missing parameter yields null, which is passed straight to the
    // manager.
    String completeKey = request.getParameter("completeKey");
    if (logger.isDebugEnabled()) {
      logger.debug("Module complete key : " + completeKey);
    }
    EBaoPluginManager pluginManager = PluginManagerLocator.getObject().getPluginManager();
    boolean isEnabled = pluginManager.isPluginModuleEnabled(completeKey);
    if (logger.isDebugEnabled()) {
      logger.debug("Current plugin module using state : " + isEnabled);
    }
    // The request carries no target state, so sending the same request twice flips the module back
    // to where it started.
    if (isEnabled) {
      pluginManager.disablePluginModule(completeKey);
    } else {
      pluginManager.enablePluginModule(completeKey);
    }
    return mapping.findForward("changeStateSuccess");
  }
}
