/*
 * Struts action that registers the table definitions ticked on the add page. It then redirects
 * back to that page with a result message, and AddTabDefEntryAction shows that message.
 */
package com.ralvafen.pub.query.config.ctrl;

import com.ralvafen.pub.framework.GenericAction;
import com.ralvafen.pub.query.config.ds.TableDefDS;
import com.ralvafen.pub.query.config.ds.TableDefDSImp;
import com.ralvafen.pub.query.config.form.AddTabDefActionForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AddTabDefAction extends GenericAction
{
  /**
   * Static, so all requests share one TableDefDSImp, which must therefore hold no per-request
   * state.
   */
  private static TableDefDS dsImper = new TableDefDSImp();
  public ActionForward process(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response)  throws Exception
  {
    AddTabDefActionForm forms = (AddTabDefActionForm)form;
    String info="";
    try
    {
      // The add and log arrays go through as a pair, and the data service is left to match them
      // up.
      dsImper.insert(forms.getIs_add(),forms.getIs_log());
      info = "succeed in add table definition!!";
    }
	catch(Exception ex)
	{
      info = ex.getMessage();
	  throw ex;
	}
    // A redirect rather than a forward, so a browser refresh does not submit the insert again. The
    // message reaches the next page only as the info query parameter.
    return new ActionForward("", mapping.findForward("add.tab.def").getPath()+"?info="+info, true,true);
  }

}
