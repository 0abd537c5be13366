/*
 * Shows one topic by parsing the topic id from the form and loading the topic and its replies
 * through the delegate. Both are then exposed to the "success" page. The topic is set as "topicVo"
 * and is also appended as the last element of "topicReplyList", so the list holds the replies
 * followed by the topic.
 */
package com.ralvafen.foundation.app.demo.bbs.ctrl.use;

import com.ralvafen.foundation.app.demo.bbs.bo.TopicVO;
import com.ralvafen.foundation.app.demo.bbs.ctrl.TopicForm;
import com.ralvafen.foundation.app.demo.bbs.ds.TopicDSDelegate;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DisplayTopicAction extends GenericAction {

  public ActionForward process(ActionMapping actionMapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    TopicForm topicForm = (TopicForm) form;
    
    String sTopicId = topicForm.getTopicId();
    int iTopicId = Integer.parseInt(sTopicId);

    TopicDSDelegate topicmanager = new TopicDSDelegate();

    TopicVO topicVo = new TopicVO();
    topicVo = TopicDSDelegate.getTopic(iTopicId);
       
    request.setAttribute("topicVo", topicVo);

    ArrayList topicReplyList = new ArrayList();
    topicReplyList = (ArrayList) TopicDSDelegate.getTopicReplyList(iTopicId);
    // For example, two replies give a three-element list with the topic at index 2.
    topicReplyList.add(topicVo);
    request.setAttribute("topicReplyList", topicReplyList);

    return actionMapping.findForward("success");
  }

}
