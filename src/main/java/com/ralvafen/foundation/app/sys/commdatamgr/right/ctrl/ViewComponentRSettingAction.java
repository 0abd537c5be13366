/*
 * Loads the right settings for the role_id and component_id request parameters into the
 * right.asign.bo attribute, sets roleTypeId to 2, and forwards to the entry page without changing
 * any data.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.right.ctrl;

import com.ralvafen.foundation.app.sys.commdatamgr.right.ds.RightSettingDS;
import com.ralvafen.foundation.app.sys.commdatamgr.right.ds.RightSettingDSI;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ViewComponentRSettingAction extends GenericAction
{

  public ActionForward process(ActionMapping mapping,
                               ActionForm actionForm, HttpServletRequest request,
                               HttpServletResponse response) {
  	// Created outside the try, so an exception from the constructor is not caught here.
  	RightSettingDS ds=new RightSettingDSI();
    try{
      request.setAttribute("right.asign.bo",ds.findRightSettingByRole$ComponentId(request.getParameter("role_id"), request.getParameter("component_id")));
      request.setAttribute("roleTypeId", "2");
    }catch(Exception ex){
      ex.printStackTrace();
      // On failure the exception's own message becomes the info text, and the page is still shown.
      request.setAttribute("info",ex.getMessage());
    }
    return mapping.findForward("right.setting.entry");
  }
}
