/*
 * Struts action that prepares the area-rights page for one role and table. It reads role_id and
 * the first table_name from the form, then looks up the role name and every area of that table,
 * each flagged with whether the role holds it. These go into request attributes before forwarding
 * to right.def.
 */
package com.ralvafen.pub.query.right.ctrl;

import com.ralvafen.pub.framework.GenericAction;
import com.ralvafen.pub.query.right.ds.RightDS;
import com.ralvafen.pub.query.right.ds.RightDSImp;
import com.ralvafen.pub.query.right.form.RightMgrForm;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AreaRightMgrEntryAction extends GenericAction {
  private static RightDS dsImper = new RightDSImp();

  public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
    RightMgrForm forms = (RightMgrForm)form;

    String info = null;
    try{
      String role_id = forms.getRole_id();
      // Only the first submitted table name is used, and a null or empty array throws here.
      String table_name = forms.getTable_name()[0];

      String role_name = dsImper.getRoleName(role_id);
      Collection areas = dsImper.getArea(role_id,table_name);

      request.setAttribute("role_id",role_id);
      request.setAttribute("role_name",role_name);
      request.setAttribute("table_name",table_name);
      request.setAttribute("area_defs",areas);

    }catch(Exception ex){
      info = ex.getMessage();
      throw ex;
    }

    request.setAttribute("info",info);
    return mapping.findForward("right.def");
  }
}
