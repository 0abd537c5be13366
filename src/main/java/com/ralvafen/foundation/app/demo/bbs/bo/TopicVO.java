/*
 * View object for a topic as listed by Topic.getTopicList, filled by BeanUtils.copyProperties from
 * EbaoBbsTopic through matching property names. It holds the topic's eight properties, including
 * forumId, but no reply field, so the view carries topic data only.
 */
package com.ralvafen.foundation.app.demo.bbs.bo;

import com.ralvafen.foundation.module.web.base.GenericVO;

import java.util.Date;

public class TopicVO extends GenericVO{

	private	int	topicId;
	private String  topicName;
	private String	topicDesc;
	private	int	attachId;
	private	int	clickCount;
	private	int	creatorId;
	private	Date	createTime;
	/**
	 * getTopicList has already filtered on the forum id, so every TopicVO in one list shares the
	 * same forumId value.
	 */
	private int  forumId;
	
	public int getAttachId() {
		return attachId;
	}

	public int getClickCount() {
		return clickCount;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public int getCreatorId() {
		return creatorId;
	}

	public String getTopicDesc() {
		return topicDesc;
	}

	public int getTopicId() {
		return topicId;
	}

	public String getTopicName() {
		return topicName;
	}

	/**
	 * @param topicName The topicName to set.
	 */
	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public void setTopicDesc(String topicDesc) {
		this.topicDesc = topicDesc;
	}

	public void setCreatorId(int creatorId) {
		this.creatorId = creatorId;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setClickCount(int clickCount) {
		this.clickCount = clickCount;
	}

	public void setAttachId(int attachId) {
		this.attachId = attachId;
	}

	public int getForumId() {
		return forumId;
	}

	public void setForumId(int forumId) {
		this.forumId = forumId;
	}

}
