/*
 * Deletes one reply, identified by the reply id on the submitted form, inside a user transaction.
 * It then forwards to "success" without placing any data on the request.
 */
package com.ralvafen.foundation.app.demo.bbs.ctrl.mgmt;

import com.ralvafen.foundation.app.demo.bbs.ctrl.PostTopicReplyForm;
import com.ralvafen.foundation.app.demo.bbs.ds.TopicDSDelegate;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.GenericAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RemoveTopicReplyAction extends GenericAction {

  public ActionForward process(ActionMapping actionMapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    PostTopicReplyForm topicreplyForm = (PostTopicReplyForm) form;
    
    String sReplyId = topicreplyForm.getReplyId();
    // Parsing happens before the transaction starts, so a bad id fails without touching the
    // database.
    int iReplyId = Integer.parseInt(sReplyId);

    UserTransaction ut=Trans.getUserTransaction();
    try{
    	ut.begin();
    	 
    	TopicDSDelegate.removeReply(iReplyId);
    	ut.commit();
    }catch(Exception ex){
    	// Rolls back and rethrows, so the forward is reached only after a successful commit.
    	ut.rollback();
    	throw ex;
    }
  

    return actionMapping.findForward("success");
  }

}
