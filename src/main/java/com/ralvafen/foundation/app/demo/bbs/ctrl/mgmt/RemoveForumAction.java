/*
 * Deletes one forum inside a user transaction, then reloads the full forum list and forwards to
 * "success". The page can then show the list without the removed forum. The forum id comes from
 * the submitted form as text and is parsed before any database work starts.
 */
package com.ralvafen.foundation.app.demo.bbs.ctrl.mgmt;

import com.ralvafen.foundation.app.demo.bbs.ctrl.ForumMainForm;
import com.ralvafen.foundation.app.demo.bbs.ds.ForumDSDelegate;
import com.ralvafen.foundation.app.demo.bbs.ds.ForumDSImpl;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RemoveForumAction extends GenericAction {

  public ActionForward process(ActionMapping actionMapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    ForumMainForm forumForm = (ForumMainForm) form;

    String sForumId = forumForm.getForumId();
    // A null or non-numeric id throws NumberFormatException here, before any transaction begins.
    int iForumId = Integer.parseInt(sForumId);
    
    UserTransaction ut=Trans.getUserTransaction();
    try{
    	ut.begin();
    	ForumDSDelegate.removeForum(iForumId);
    	ut.commit();
    }catch(Exception ex){
    	// Roll back the removal and rethrow, so the caller sees the original failure and no list
    	// is loaded.
    	ut.rollback();
    	throw ex;
    }
    
    // Read after the commit, so the list reflects the deletion.
    ArrayList forumlist = (ArrayList) new ForumDSImpl().getForumList();
    request.setAttribute("forumlist", forumlist);

    return actionMapping.findForward("success");

  }

}
