package com.ralvafen.foundation.web.faces.ajax;

import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.context.FacesContext;

import org.apache.commons.lang.StringUtils;

/**
 * Used to store the javascripts temporary.<br>
 * Via use ThreadLocal, the javascripts will be only valid for only this
 * request.<br>
 * In AjaxViewHandler#renderPartialView(FacesContext facesContext), all
 * javascripts will be written out and cleaned.
 */
public class AjaxContext
{
  /**
   * the needed ajax script in threadLocal
   */
  private static String AJAX_SCRIPT_KEY = "ajax_script_key_in_threadLocal";

  /**
   * Used to add a script into AjaxContext
   * 
   * @param script String
   */
  public static void addAjaxScript(String script)
  {
    // Blank scripts are ignored, so they never add a stray ";" to the joined output.
    if (StringUtils.isNotBlank(script))
    {
      // Scripts collect in a list bound to the current thread, kept in the order they were added.
      List<String> ajaxScripts = (List) ThreadBindResourceManager
          .getBindResource(AJAX_SCRIPT_KEY);
      if (ajaxScripts == null)
      {
        ajaxScripts = new ArrayList<String>();
      }
      ajaxScripts.add(script);
      // Rebinding is needed when the list was just created. Otherwise the new list would never be
      // stored.
      ThreadBindResourceManager.bindOrRefreshResource(AJAX_SCRIPT_KEY,
          ajaxScripts);
    }
  }

  /**
   * Used to get all scripts of the AjaxContext, each one followed by ";"
   * 
   * @param facesContext FacesContext
   * @return String
   */
  public static String getAllAjaxScripts(FacesContext facesContext)
  {
    // With no scripts bound, this returns an empty string. Each script gets a trailing ";", so
    // ["a()", "b()"] becomes "a();b();".
    StringBuffer strAjaxScript = new StringBuffer(100);
    List<String> ajaxScripts = (List) ThreadBindResourceManager
        .getBindResource(AJAX_SCRIPT_KEY);
    if (ajaxScripts != null)
    {
      Iterator it = ajaxScripts.iterator();
      while (it.hasNext())
      {
        String ajaxScript = (String) it.next();
        strAjaxScript.append(ajaxScript);
        strAjaxScript.append(";");
      }
    }
    return strAjaxScript.toString();
  }
  
  /**
   * Used to reset the AjaxContext<br>
   * Needs to be executed as the end of each ajax request.
   */
  public static void reset()
  {
    // Binding null drops the collected scripts for this thread.
    ThreadBindResourceManager.bindOrRefreshResource(AJAX_SCRIPT_KEY,
            null);
  }

}
