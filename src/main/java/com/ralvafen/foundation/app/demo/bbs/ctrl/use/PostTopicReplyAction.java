/*
 * Records a reply to a topic. It builds a TopicReplyVO from the "topiId" request parameter, the
 * current user, the form's description and attachment id, and the current time, then appends the
 * reply in a user transaction. Unlike the topic and forum actions, it puts nothing in the request
 * before returning a forward.
 */
package com.ralvafen.foundation.app.demo.bbs.ctrl.use;

import com.ralvafen.foundation.app.demo.bbs.bo.TopicReplyVO;
import com.ralvafen.foundation.app.demo.bbs.ctrl.PostTopicReplyForm;
import com.ralvafen.foundation.app.demo.bbs.ds.TopicDSDelegate;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class PostTopicReplyAction extends GenericAction {

  public ActionForward process(ActionMapping actionMapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response) throws Exception {
  	
  	PostTopicReplyForm topicReplyForm = (PostTopicReplyForm) form;

    TopicReplyVO topicReplyVO = new TopicReplyVO();

    // The parameter name is read exactly as "topiId", and a missing or non-numeric value throws
    // NumberFormatException before the transaction begins.
    int iformId = Integer.parseInt(request.getParameter("topiId"));
    topicReplyVO.setCreatorId((int) AppUserContext.getCurrentUser().getUserId());
    topicReplyVO.setTopicId(iformId);
    topicReplyVO.setReplyDesc(topicReplyForm.getDescription());
    topicReplyVO.setCreateTime(new Date());
    // The attachment id text must parse as an int, or parsing throws here.
    topicReplyVO.setAttachId(Integer.parseInt(topicReplyForm.getAttachId()));
   
    TopicDSDelegate topicMgrLocal=new TopicDSDelegate();
    UserTransaction ut = Trans.getUserTransaction();
    // Begin is called before the try, so an exception from begin propagates without a rollback
    // call; only append or commit failures reach the rollback.
    ut.begin();
    try{
      
    	TopicDSDelegate.appendReply(topicReplyVO);
      ut.commit();
    }catch(Exception ex)
    {
    	ut.rollback();
    	throw ex;
    }
    
    // The forward is looked up under an empty name rather than "success".
    return actionMapping.findForward("");
  }

}
