/*
 * Builds the page that lists table definitions not yet added. It reads the paging values from the
 * form, fetches one page and the total count, and puts them in request attributes for the
 * add.tab.def view.
 */
package com.ralvafen.pub.query.config.ctrl;

import com.ralvafen.pub.framework.GenericAction;
import com.ralvafen.pub.query.config.ds.TableDefDS;
import com.ralvafen.pub.query.config.ds.TableDefDSImp;
import com.ralvafen.pub.query.config.form.AddTabDefActionForm;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AddTabDefEntryAction extends GenericAction
{
  private static TableDefDS dsImper = new TableDefDSImp();
  public ActionForward process(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response) throws Exception
  {
    AddTabDefActionForm forms = (AddTabDefActionForm)form;
    // Defaults of page 1 and ten rows are used only when Struts supplies no form. Otherwise the
    // form values replace them, even if they are zero.
    int pageNo = 1;
    int pageSize = 10;
    if(forms != null)
    {
      pageNo = forms.getPageNo();
      pageSize = forms.getPageSize();
    }
    // Paging values are stored as strings, as the view reads them.
    request.setAttribute("pageNo",String.valueOf(pageNo));
    request.setAttribute("pageSize",String.valueOf(pageSize));
    String info = request.getParameter("info");
    try
    {
      Collection need_add_tables = dsImper.getNeedAddTables(pageNo, pageSize);
      // An empty page sets a default message, but a non-null info query parameter replaces it
      // further down.
      if(need_add_tables.size() == 0)
      {
        request.setAttribute("info","none table definition need to add");
      }
      request.setAttribute("need_add_tables",need_add_tables);
      // The total is fetched apart from the page, so the view can work out the page links.
      int total = dsImper.getNeedAddTablesCount();
      request.setAttribute("total",String.valueOf(total));
    }
	catch(Exception ex)
	{
      info = ex.getMessage();
	  throw ex;
	}
    // A message from the redirect in AddTabDefAction takes priority over the empty-list notice set
    // above.
    if(info != null)
    {
      request.setAttribute("info",info);
    }
    return mapping.findForward("add.tab.def");
  }
  
}
