/*
 * Business object for a reply to a topic, using the same load, create, remove and list pattern as
 * Topic. BeanUtils copies properties between this bean and EbaoBbsTopicReply, and
 * EbaoBbsTopicReplyDelegate does the storage. A reply is linked to its topic only through topicId,
 * which getTopicReplyList uses to pick one topic's replies.
 */
package com.ralvafen.foundation.app.demo.bbs.bo;

import com.ralvafen.foundation.app.demo.bbs.data.EbaoBbsTopicReplyDelegate;
import com.ralvafen.foundation.app.demo.bbs.data.EbaoBbsTopicReplyDelegateExt;
import com.ralvafen.foundation.app.demo.bbs.data.o.EbaoBbsTopicReply;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.data.OracleSequencePKGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class TopicReply {

	private	int	replyId;
	private	int	topicId;
	private String	replyDesc;
	private	int	attachId;
	private	int	creatorId;
	private	Date	createTime;

	public int getReplyId() {
		return replyId;
	}

	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}

	public int getTopicId() {
		return topicId;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public String getReplyDesc() {
		return replyDesc;
	}

	public void setReplyDesc(String replyDesc) {
		this.replyDesc = replyDesc;
	}

	public int getAttachId() {
		return attachId;
	}

	public void setAttachId(int attachId) {
		this.attachId = attachId;
	}

	public int getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(int creatorId) {
		this.creatorId = creatorId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}


	/**
	 * Copies the stored reply with this id into a new TopicReply. A copy error is printed and the
	 * result keeps default field values.
	 */
	public static TopicReply getInstance(int replyId){
		EbaoBbsTopicReply dataTopicReply = EbaoBbsTopicReplyDelegate
				.findByReplyId(new Integer(replyId));
		TopicReply topicReply = new TopicReply();
		try {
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


	/**
	 * Properties copied from this object, including replyId, are followed by a new sequence id, so
	 * a caller-set replyId is never kept. Copy errors are swallowed and creation still goes ahead.
	 */
	public void create() {
		EbaoBbsTopicReply dataTopic = new EbaoBbsTopicReply();
		try {
			com.ralvafen.foundation.module.util.beanutils.BeanUtils.copyProperties(
					dataTopic, this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// A new reply takes its id from the sequence.
		dataTopic.setReplyId(new Integer(OracleSequencePKGenerator.getInstance()
				.getNextPKValue("S_BBS_TOPIC_REPLY__REPLY_ID").intValue()));
		EbaoBbsTopicReplyDelegate.create(dataTopic);
	}


	/**
	 * Reads every stored reply and keeps those whose topicId equals the argument, skipping replies
	 * with a null topic id. For example, topicId 7 with stored replies for topics 7, 8 and 7
	 * yields two TopicReplyVOs, in stored order.
	 */
	public static Collection getTopicReplyList(int topicId) throws GenericException {
		List dataList = EbaoBbsTopicReplyDelegateExt.findAll();
		ArrayList topicReplyList = new ArrayList();
		for(int i = 0;i < dataList.size();i++){
			EbaoBbsTopicReply ebaoBbsTopicReply = (EbaoBbsTopicReply)dataList.get(i);
			if (ebaoBbsTopicReply.getTopicId() == null || ebaoBbsTopicReply.getTopicId().intValue() != topicId) {
				continue;
			}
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
