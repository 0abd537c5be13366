/*
 * Shows the column definition page. It always loads every table, and for a chosen table it also
 * loads its columns and whether any areas are defined. A has_update parameter from
 * UpdateColDefAction is turned into a request attribute.
 */
package com.ralvafen.pub.query.config.ctrl;

import com.ralvafen.pub.framework.GenericAction;
import com.ralvafen.pub.query.config.ds.AreaDefDS;
import com.ralvafen.pub.query.config.ds.AreaDefDSImp;
import com.ralvafen.pub.query.config.ds.ColDefDS;
import com.ralvafen.pub.query.config.ds.ColDefDSImp;
import com.ralvafen.pub.query.config.ds.TableDefDS;
import com.ralvafen.pub.query.config.ds.TableDefDSImp;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UpdateColDefEntryAction extends GenericAction
{
  private static ColDefDS cdsImper = new ColDefDSImp();
  private static TableDefDS tdsImper = new TableDefDSImp();
  private static AreaDefDS areaDSImper = new AreaDefDSImp();
	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception
	{
		String info = request.getParameter("info");
		String has_update = request.getParameter("has_update");
		String table_name = request.getParameter("table_name");
        // Only the presence of the parameter is tested; any value gives true.
        if(has_update != null) request.setAttribute("has_update","true");
		try
		{
			Collection tables = tdsImper.getTables();
			request.setAttribute("all_tables", tables);
            
            // Columns and areas are loaded only when a table is chosen.
            if(table_name != null)
            {
              Collection need_update_columns = cdsImper
                  .getColumns(table_name);
              Collection areas = areaDSImper.getAllArea(table_name);
              // Only whether areas exist is passed to the view: null when there are none, and the
              // string has otherwise.
              request.setAttribute("area_def", areas.size()==0?null:"has");
              request.setAttribute("need_update_columns",
                  need_update_columns);
            }
		}
		catch (Exception ex)
		{
			// A non-empty info parameter is kept over the exception message before the exception
			// is thrown again.
			if (info == null || info.length() == 0)
				info = ex.getMessage();
			throw ex;
		}
		return mapping.findForward("update.col.def");
	}
  
}
