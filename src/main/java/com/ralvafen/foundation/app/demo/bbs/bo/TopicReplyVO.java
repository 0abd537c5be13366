/*
 * View object for a reply. It carries the same six properties as TopicReply, so
 * BeanUtils.copyProperties can fill it from EbaoBbsTopicReply by matching property names. It
 * extends GenericVO and has no logic beyond plain getters and setters.
 */
package com.ralvafen.foundation.app.demo.bbs.bo;

import com.ralvafen.foundation.module.web.base.GenericVO;

import java.util.Date;

public class TopicReplyVO extends GenericVO{

	/**
	 * Any property the copy does not set keeps its default value, 0 for the ints and null for the
	 * text and date.
	 */
	private	int	replyId;
	private	int	topicId;
	private String	replyDesc;
	private	int	attachId;
	private	int	creatorId;
	private	Date	createTime;
	
	
	public int getAttachId() {
		return attachId;
	}

	public int getCreatorId() {
		return creatorId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public String getReplyDesc() {
		return replyDesc;
	}

	public int getReplyId() {
		return replyId;
	}

	public int getTopicId() {
		return topicId;
	}

	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public void setReplyDesc(String replyDesc) {
		this.replyDesc = replyDesc;
	}

	public void setCreatorId(int creatorId) {
		this.creatorId = creatorId;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setAttachId(int attachId) {
		this.attachId = attachId;
	}

}
