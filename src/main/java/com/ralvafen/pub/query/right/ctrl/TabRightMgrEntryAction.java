/*
 * Struts action that builds the table-rights page. It always lists every role. When the form names
 * a role, it also sets the total table count and one page of tables flagged with that role's table
 * and area rights, then forwards to right.def. The info parameter from the save action's redirect
 * is passed back to the page.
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

public class TabRightMgrEntryAction extends GenericAction {
  private static RightDS dsImper = new RightDSImp();

  public ActionForward process(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
    RightMgrForm forms = (RightMgrForm)form;

    int pageNo=1;
    int pageSize=10;

    String info = request.getParameter("info");

    // A page number or size of 0 means unset and falls back to page 1 with 10 rows, while any
    // other value, including a negative one, passes through unchanged.
    pageNo = forms.getPageNo()==0?1:forms.getPageNo();
    pageSize = forms.getPageSize()==0?10:forms.getPageSize();
    try{
      request.setAttribute("pageNo",String.valueOf(pageNo));
      request.setAttribute("pageSize",String.valueOf(pageSize));

      request.setAttribute("all_roles",dsImper.getAllRoles());

      String role_id = forms.getRole_id();
      // With a null or empty role only the role list is shown, so the table queries are skipped.
      if(role_id!=null&&role_id.length()>0){
        request.setAttribute("role_id",role_id);

        // Stored as a String, like pageNo and pageSize, for the page to read.
        String total = String.valueOf(dsImper.getTablesCount());
        request.setAttribute("total",total);
        Collection tabs = dsImper.getTables(role_id,pageNo,pageSize);
        request.setAttribute("all_tables",tabs);
      }

    }catch(Exception ex){
      if (info == null || info .length()==0) info = ex.getMessage();
      throw ex;
    }

    request.setAttribute("info",info);
    return mapping.findForward("right.def");
  }
}
