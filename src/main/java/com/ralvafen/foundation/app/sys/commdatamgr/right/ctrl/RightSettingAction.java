/*
 * Handles the save request for role rights. It stores the submitted settings, reloads the settings
 * for the same role_id and component_id, and forwards to the entry page. Because the save runs
 * before the reload, the page shows the saved state.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.right.ctrl;

import com.ralvafen.foundation.app.sys.commdatamgr.right.ds.RightSettingDS;
import com.ralvafen.foundation.app.sys.commdatamgr.right.ds.RightSettingDSI;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.AppException;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RightSettingAction extends GenericAction
{


  public ActionForward process(ActionMapping mapping,
                               ActionForm actionForm, HttpServletRequest request,
                               HttpServletResponse response) {
    try{
      RightSettingDS ds=new RightSettingDSI();
      
      ds.saveOrUpdateRightSetting(request);     
      request.setAttribute("right.asign.bo",ds.findRightSettingByRole$ComponentId(request.getParameter("role_id"),request.getParameter("component_id")));
      request.setAttribute("roleTypeId", "2");
      request.setAttribute("info", StringResource.getStringData("MSG_901120035",request));
    }catch(Exception ex){
      ex.printStackTrace();
      // Any failure in saving or reloading replaces the info text with the message of AppException
      // 10010010001. The forward to the entry page still happens, and attributes set before the
      // failure stay on the request.
      request.setAttribute("info",new AppException(10010010001L).getMessage());
    }
    return mapping.findForward("right.setting.entry");
  }
  

}
