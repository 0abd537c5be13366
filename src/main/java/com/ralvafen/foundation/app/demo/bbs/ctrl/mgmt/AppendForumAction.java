/*
 * Creates a forum from a management request. It builds a ForumVO from the submitted forum name,
 * the current user's id and the current time, and saves it inside a user transaction. It then
 * reads the full forum list into the request attribute "forumlist" and forwards to "success". If
 * saving fails, the transaction is rolled back and the exception propagates, so no list is loaded
 * and no forward is returned.
 */
package com.ralvafen.foundation.app.demo.bbs.ctrl.mgmt;

import com.ralvafen.foundation.app.demo.bbs.bo.ForumVO;
import com.ralvafen.foundation.app.demo.bbs.ctrl.AddForumForm;
import com.ralvafen.foundation.app.demo.bbs.ds.ForumDSDelegate;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AppendForumAction extends GenericAction {

  public ActionForward process(ActionMapping actionMapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    AddForumForm addForm = (AddForumForm) form;

    String formName = addForm.getForumName();
    ForumVO forumVO = new ForumVO();
    // The cast narrows the current user's id to the int creator id that ForumVO stores.
    forumVO.setCreatorId((int) AppUserContext.getCurrentUser().getUserId());
    forumVO.setForumName(formName);
    forumVO.setCreateTime(new Date());
    new ForumDSDelegate();
    UserTransaction ut= Trans.getUserTransaction();
    try{
    	// Begin, append and commit run inside the try, so a failure in any of them reaches the
    	// rollback.
    	ut.begin();
    	ForumDSDelegate.appendForum(forumVO);
    	ut.commit();
    }catch(Exception ex){
    	 // Rolling back ends the transaction before the original exception is rethrown to the
    	 // caller.
    	 ut.rollback();
    	 throw ex;
    }
    
    // The list is read after the commit, outside the transaction, and the cast fails with
    // ClassCastException unless getForumList returns an ArrayList.
    ArrayList forumlist = (ArrayList)(ForumDSDelegate.getForumList());
    request.setAttribute("forumlist",forumlist);
    return actionMapping.findForward("success");
  }

}
