/*
 * Deletes one area definition chosen on the area page, then redirects back to that page for the
 * same table.
 */
package com.ralvafen.pub.query.config.ctrl;

import com.ralvafen.pub.framework.GenericAction;
import com.ralvafen.pub.query.config.AreaDefinition;
import com.ralvafen.pub.query.config.ds.AreaDefDS;
import com.ralvafen.pub.query.config.ds.AreaDefDSImp;
import com.ralvafen.pub.query.config.form.AreaDefActionForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DelAreaDefAction extends GenericAction
{
  private static AreaDefDS dsImper = new AreaDefDSImp();
    
  public ActionForward process(
    ActionMapping mapping,
    ActionForm form,
    HttpServletRequest request,
    HttpServletResponse response)  throws Exception
  {
    AreaDefActionForm forms = (AreaDefActionForm)form;
    String info="";
    try
    {
      // getRequest builds the key; the delete runs without a transaction started by this action.
      dsImper.delete(getRequest(forms));
      info = "successed in delete area definition!!";
    }
	catch(Exception ex)
	{
      info = ex.getMessage();
	  throw ex;
	}
    // Passing table_name back makes AreaDefMaintainEntryAction reload the area list for the same
    // table.
    return new ActionForward("", mapping.findForward("maintain.area.def").getPath()+"?table_name="+request.getParameter("table_name")+"&info="+info, true,true);
  }
  
  
  /**
   * Builds a definition holding only the two key fields, table name and the name of the area to
   * delete, which is enough to pick the row. Other fields stay as AreaDefinition sets them.
   */
  private AreaDefinition getRequest(AreaDefActionForm forms)
  {
    AreaDefinition def = new AreaDefinition();
    def.setTable_Name(forms.getTable_name());
    def.setArea_Name(forms.getDel_area_name());
    return def;
  }


  
}
