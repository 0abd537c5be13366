package com.ralvafen.foundation.module.web.action;

import com.ralvafen.foundation.module.db.Trans;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>Title: Module</p>
 * <p>Description: The Action Class that replaces the limitation types of a module</p>
 */
public class MaintainLimitationSaveAction extends GenericAction{
	
	public MaintainLimitationSaveAction(){
		
	}
	
	/**
	 * 
	 * @param mapping ActionMapping
	 * @param form ActionForm
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return ActionForward
	 * @throws Exception 
	 */
	@Override
	public ActionForward process(ActionMapping mapping,
			ActionForm form,
			HttpServletRequest request,
			HttpServletResponse response)throws Exception{
		
		
		String listStr = request.getParameter("limitationList");
		String moduleId = request.getParameter("moduleId");
		UserTransaction ut = Trans.getUserTransaction();
		try{
			ut.begin();
			// A missing or empty list removes every limitation type of the module. Otherwise the
			// old set is deleted and the new one created, which makes this a full replacement.
			if( listStr != null && !"".equals(listStr)){
				
				MaintainLimitationDAO dao = MaintainLimitationDAOFactory.getDAO();
				dao.deleteModuleLimitationType(moduleId);
				dao.createModuleLimitationType(listStr,moduleId);
				
			}
			else{
				MaintainLimitationDAO dao = MaintainLimitationDAOFactory.getDAO();
				dao.deleteModuleLimitationType(moduleId);
			}
			ut.commit();
		}
		catch(Exception ex){
			// Rolling back undoes the delete, so a failed create does not leave the module with no
			// limitation types. The exception is rethrown for GenericAction to route.
			ut.rollback();
			throw ex;
		}
		return mapping.findForward("target");
	}

}
