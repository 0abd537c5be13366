/*
 * Posts a new topic to a forum. It gathers the "forumId" request parameter, the form's topic name,
 * description and attachment id, the current user and the current time into a TopicVO whose click
 * count starts at zero. The topic is appended inside a user transaction. The forum's topics and
 * their count are then put in the request before forwarding to "success".
 */
package com.ralvafen.foundation.app.demo.bbs.ctrl.use;

import com.ralvafen.foundation.app.demo.bbs.bo.TopicVO;
import com.ralvafen.foundation.app.demo.bbs.ctrl.PostTopicForm;
import com.ralvafen.foundation.app.demo.bbs.ds.TopicDSDelegate;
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

public class PostTopicAction extends GenericAction {

  public ActionForward process(ActionMapping actionMapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    PostTopicForm topicForm = (PostTopicForm) form;
    
    TopicVO topicVO = new TopicVO();
    topicVO.setClickCount(0);
    // Integer.parseInt throws NumberFormatException when "forumId" is absent or not numeric,
    // before any transaction starts.
    int iformId = Integer.parseInt(request.getParameter("forumId"));
    topicVO.setForumId(iformId);
    topicVO.setTopicName(topicForm.getTopicName());

    topicVO.setCreatorId((int) AppUserContext.getCurrentUser().getUserId());
    topicVO.setTopicDesc(topicForm.getDescription());
    // The attachment id arrives as text and must parse as an int, so a form without one fails
    // here.
    topicVO.setAttachId(Integer.parseInt(topicForm.getAttachId()));
    topicVO.setCreateTime(new Date());

    TopicDSDelegate topicManager = new TopicDSDelegate();
    UserTransaction ut=Trans.getUserTransaction();
    try{
    	 // Begin sits inside the try, so a failure to begin also leads to the rollback call.
    	 ut.begin();
    	 TopicDSDelegate.appendTopic(topicVO);
    	 ut.commit();
    }catch(Exception ex){
    	 // Rollback ends the transaction, then the same exception is rethrown.
    	 ut.rollback();
    	 throw ex;
    
    }
    
    ArrayList topicList = new ArrayList();
    // The same "forumId" parameter is parsed again and yields the same value as iformId.
    int iForumId = Integer.parseInt(request.getParameter("forumId"));
    topicList = (ArrayList) TopicDSDelegate.getTopicList(iForumId);
    request.setAttribute("topiclist", topicList);
    String result = String.valueOf(topicList.size());
    // The count is stored as a String, so a forum with 12 topics gives "12".
    request.setAttribute("totalSize", result);
    
    return actionMapping.findForward("success");
  }

}
