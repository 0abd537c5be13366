/*
 * Deletes one topic in a user transaction, then reloads the topics of the forum given by the
 * "forumId" request parameter. It stores those topics and their count for the "success" page. The
 * topic id comes from the form, while the forum id is read straight from the request, so both must
 * be present and numeric.
 */
package com.ralvafen.foundation.app.demo.bbs.ctrl.mgmt;

import com.ralvafen.foundation.app.demo.bbs.ctrl.TopicForm;
import com.ralvafen.foundation.app.demo.bbs.ds.TopicDSDelegate;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RemoveTopicAction extends GenericAction {

  public ActionForward process(ActionMapping actionMapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    TopicForm topicForm = (TopicForm) form;
    
    String sTopicId = topicForm.getTopicId();
    int iTopicId = Integer.parseInt(sTopicId);

    UserTransaction ut=Trans.getUserTransaction();
    try{
    	ut.begin();
    	TopicDSDelegate.removeTopic(iTopicId);
    	ut.commit();
    }catch(Exception ex){
    	// Roll back and rethrow, so nothing is listed when the delete fails.
    	ut.rollback();
    	throw ex;
    }
    ArrayList topicList = new ArrayList();
    int iForumId = Integer.parseInt(request.getParameter("forumId"));
    topicList = (ArrayList) TopicDSDelegate.getTopicList(iForumId);
    request.setAttribute("topiclist", topicList);
    // The count is stored as a string, for example "3" when three topics remain.
    String result = String.valueOf(topicList.size());
    request.setAttribute("totalSize", result);

    return actionMapping.findForward("success");

  }

}
