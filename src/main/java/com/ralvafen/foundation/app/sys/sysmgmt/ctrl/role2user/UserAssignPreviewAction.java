/*
 * Leads the wizard to the preview page. It saves the current page's selection, then loads stored
 * assignments and rebuilds trees for every role type from nextRoleType upward, and finally
 * restores the saved selections over them.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.role2user;

import com.ralvafen.foundation.common.context.AppUserContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 授权用户Action,预览。
 */

public class UserAssignPreviewAction extends UserAssginAction {
    
    @Override
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        UserAssignForm myForm = (UserAssignForm)form;
        //暂时保存当前树数据
        updateSessionValues(request,myForm);
        
        Long userId = Long.valueOf(request.getParameter("userId"));
        //更新后续页面数据
        for(int i=Integer.valueOf(myForm.getNextRoleType());i<5;i++){
            // Types are walked as integers below 5. A nextRoleType of 2 loads types 2, 3 and 4,
            // while 5 or more loads none.
            existingTreeInitial(
                    myForm,i,AppUserContext.getCurrentUser().getUserId(),userId);
        }
        for(int i=Integer.valueOf(myForm.getNextRoleType());i<5;i++){
            this.rolesTreeMaking(request,i);
        }
        
        // Comes after the loading loops, so choices made on earlier pages win over the stored
        // assignments.
        editingTreeInit(request,myForm);
        
        return mapping.findForward("preview");
    }

}
