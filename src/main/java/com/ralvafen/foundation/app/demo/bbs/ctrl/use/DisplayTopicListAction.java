/*
 * Lists the topics of one forum. The forum id from the form is parsed and passed to the delegate,
 * which returns that forum's topics. The list, its size and the original forum id string go onto
 * the request for the "success" page.
 */
package com.ralvafen.foundation.app.demo.bbs.ctrl.use;

import com.ralvafen.foundation.app.demo.bbs.ctrl.ForumMainForm;
import com.ralvafen.foundation.app.demo.bbs.ds.TopicDSDelegate;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DisplayTopicListAction extends GenericAction {

  public ActionForward process(ActionMapping actionMapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
    ForumMainForm forumForm = (ForumMainForm) form;
    
    String sForumId = forumForm.getForumId();
    // The id is parsed only for the query; the unparsed string is what gets exposed as "forumId".
    int iForumId = Integer.parseInt(sForumId);

    ArrayList topicList = new ArrayList();
    topicList = (ArrayList) TopicDSDelegate.getTopicList(iForumId);
    request.setAttribute("forumId", sForumId);
    request.setAttribute("topiclist", topicList);
    // The size is stored as text, for example "5" for five topics.
    String result = String.valueOf(topicList.size());
    request.setAttribute("totalSize", result);

    return actionMapping.findForward("success");
  }

}
