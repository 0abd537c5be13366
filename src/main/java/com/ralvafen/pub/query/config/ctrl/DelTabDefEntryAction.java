/*
 * Builds the page that lists existing table definitions for deletion. It does this like
 * AddTabDefEntryAction, but it takes its page and total from getTables and getTablesCount.
 */
package com.ralvafen.pub.query.config.ctrl;

import com.ralvafen.pub.framework.GenericAction;
import com.ralvafen.pub.query.config.ds.TableDefDS;
import com.ralvafen.pub.query.config.ds.TableDefDSImp;
import com.ralvafen.pub.query.config.form.DelTabDefActionForm;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DelTabDefEntryAction extends GenericAction
{
  private static TableDefDS dsImper = new TableDefDSImp();
  public ActionForward process(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response) throws Exception
  {
    DelTabDefActionForm forms = (DelTabDefActionForm)form;
    String info = request.getParameter("info");
    // The defaults apply only when no form is bound; a bound form's values replace them.
    int pageNo = 1;
    int pageSize = 10;
    if(forms != null)
    {
      pageNo = forms.getPageNo();
      pageSize = forms.getPageSize();
    }
    try
    {
       request.setAttribute("pageNo",String.valueOf(pageNo));
      request.setAttribute("pageSize",String.valueOf(pageSize));
      // Although named need_add_tables, this holds existing tables, and it goes out under the same
      // attribute name that the add page uses.
      Collection need_add_tables = dsImper.getTables(pageNo,pageSize);
	  if(need_add_tables.size() == 0)
	  {
        request.setAttribute("info","none table definition need to delete");
      }
 
      request.setAttribute("need_add_tables",need_add_tables);
      int total = dsImper.getTablesCount();
      request.setAttribute("total",String.valueOf(total));
   }
	catch(Exception ex)
	{
      info = ex.getMessage();
	  throw ex;
	} 
  
    // The message from the DelTabDefAction redirect replaces the empty-list notice when both are
    // present.
    if(info != null)
    {
      request.setAttribute("info",info);
    }
    return mapping.findForward("del.tab.def");
  }
  

  
}
