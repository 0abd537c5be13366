/*
 * Shows the area definition page. It always loads every table for the table picker, and it loads
 * that table's area definitions only when a table_name parameter is present. Any message passed in
 * the info parameter is copied to the request.
 */
package com.ralvafen.pub.query.config.ctrl;

import com.ralvafen.pub.framework.GenericAction;
import com.ralvafen.pub.query.config.ds.AreaDefDS;
import com.ralvafen.pub.query.config.ds.AreaDefDSImp;
import com.ralvafen.pub.query.config.ds.TableDefDS;
import com.ralvafen.pub.query.config.ds.TableDefDSImp;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AreaDefMaintainEntryAction extends GenericAction
{
  private static AreaDefDS dsImper = new AreaDefDSImp();
  private static TableDefDS tdsImper = new TableDefDSImp();
  
  public ActionForward process(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response) throws Exception
  {
    String info = request.getParameter("info");
    String table_name = request.getParameter("table_name");
    try
    {
      // Loaded before the table_name check, so the picker is filled even when no table is chosen
      // yet.
      Collection tables = tdsImper.getTables();
      request.setAttribute("all_tables",tables);
      
      // Without a table_name the page shows only the picker, with no area list.
      if(table_name != null)
      {
        Collection area_defs = dsImper.getAllArea(table_name);
        request.setAttribute("area_defs",area_defs);
        request.setAttribute("table_name",tables);
      }
    }
    catch(Exception ex)
    {
      // A non-empty info parameter is kept in preference to the exception message, and the
      // exception is then thrown again.
      if(info == null || info.length() == 0)
      {
        info = ex.getMessage();
      }
      throw ex;
    }
    if(info != null)
    {
      request.setAttribute("info",info);
    }
    return mapping.findForward("maintain.area.def");
  }
  
}
