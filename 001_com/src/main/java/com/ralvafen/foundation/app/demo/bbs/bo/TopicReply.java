package com.ralvafen.foundation.app.demo.bbs.bo;

import com.ralvafen.foundation.app.demo.bbs.data.EbaoBbsTopicReplyDelegate;
import com.ralvafen.foundation.app.demo.bbs.data.EbaoBbsTopicReplyDelegateExt;
import com.ralvafen.foundation.app.demo.bbs.data.o.EbaoBbsTopicReply;
import com.ralvafen.foundation.module.GenericException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Business object for a topic reply; its property names must match EbaoBbsTopicReply and
 * TopicReplyVO.
 */
public class TopicReply {

	private	int	replyId;
	private	int	topicId;
	private String	replyDesc;
	private	int	attachId;
	private	int	creatorId;
	private	Date	createTime;


	public static TopicReply getInstance(int replyId){
		EbaoBbsTopicReply dataTopicReply = EbaoBbsTopicReplyDelegate
				.findByReplyId(new Integer(replyId));
		TopicReply topicReply = new TopicReply();
		try {
			// A copy failure is only printed; the caller still gets a TopicReply, possibly with
			// defaults.
			com.ralvafen.foundation.module.util.beanutils.BeanUtils.copyProperties(
					topicReply, dataTopicReply);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return topicReply;
	}

	
	public static void remove(int replyId){
		EbaoBbsTopicReplyDelegate.remove(new Integer(replyId));
	}


	public void create() {
		EbaoBbsTopicReply dataTopic = new EbaoBbsTopicReply();
		try {
			// Create goes ahead even if the copy failed.
			com.ralvafen.foundation.module.util.beanutils.BeanUtils.copyProperties(
					dataTopic, this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		EbaoBbsTopicReplyDelegate.create(dataTopic);
	}


	public static Collection getTopicReplyList(int topicId) throws GenericException {
		// The findAll result is discarded and topicId is unused, so the returned list is always
		// empty.
		EbaoBbsTopicReplyDelegateExt.findAll();
		ArrayList topicReplyList = new ArrayList();
		for(int i = 0;i < topicReplyList.size();i++){
			EbaoBbsTopicReply ebaoBbsTopicReply = (EbaoBbsTopicReply)topicReplyList.get(i);
			TopicReplyVO topicReplyVO = new TopicReplyVO();
			try {
				com.ralvafen.foundation.module.util.beanutils.BeanUtils.copyProperties(topicReplyVO, ebaoBbsTopicReply);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			topicReplyList.add(topicReplyVO);
		}
		return topicReplyList;
	}

}
