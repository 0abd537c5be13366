/*
 * Business object for a topic within a forum. Properties are copied to and from EbaoBbsTopic with
 * BeanUtils and stored through EbaoBbsTopicDelegate. create() stores this instance under a new
 * sequence id, remove deletes by id, and getTopicList narrows all stored topics to one forum's
 * TopicVO views. The topicReplies field is only held and exposed through its getter and setter;
 * nothing here loads it.
 */
package com.ralvafen.foundation.app.demo.bbs.bo;

import com.ralvafen.foundation.app.demo.bbs.data.EbaoBbsTopicDelegate;
import com.ralvafen.foundation.app.demo.bbs.data.EbaoBbsTopicDelegateExt;
import com.ralvafen.foundation.app.demo.bbs.data.o.EbaoBbsTopic;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.data.OracleSequencePKGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class Topic {

	private	int forumId;
	private	int topicId;
	private String topicName ;
	private String topicDesc;
	private	int	attachId;
	private	int	clickCount;
	private int  	creatorId;
	private Date  createTime;
	public TopicReply topicReplies;

	public Topic(){}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public void setTopicDesc(String topicDesc) {
		this.topicDesc = topicDesc;
	}

	public void setForumId(int forumId) {
		this.forumId = forumId;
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


	/**
	 * Unlike the other loaders, this one is an instance method, so a caller needs an existing
	 * Topic to call it. The receiver's own fields are neither read nor changed. Copy errors are
	 * printed and leave the returned Topic with default values.
	 */
	public Topic getInstance(int topicId) {
		  EbaoBbsTopic dataTopic = EbaoBbsTopicDelegate
				  		.findByTopicId(new Integer(topicId));
		  Topic topic = new Topic();
		  try {
			   com.ralvafen.foundation.module.util.beanutils.BeanUtils.copyProperties(topic, dataTopic);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return topic;
	}

	/**
	 * create a new topic record from this object's properties
	 */
	public void create() {
		// Copy failures are swallowed, so the record is still created with whatever properties did
		// copy, under a sequence id that replaces any copied topicId.
		EbaoBbsTopic dataTopic = new EbaoBbsTopic();
		  try {
			   com.ralvafen.foundation.module.util.beanutils.BeanUtils.copyProperties(dataTopic, this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// A new topic takes its id from the sequence.
		dataTopic.setTopicId(new Integer(OracleSequencePKGenerator.getInstance()
				.getNextPKValue("S_BBS_TOPIC__TOPIC_ID").intValue()));
		EbaoBbsTopicDelegate.create(dataTopic);
	}

	/**
	 * return the topics of one forum for view.
	 */
	public static Collection getTopicList(int forumId) throws GenericException {
		// Every topic is fetched and filtered in memory. For example, with stored topics in forums
		// 1, 2 and 1 and a forumId of 1, the first and third become TopicVOs in that order.
		List dataList = EbaoBbsTopicDelegateExt.findAll();
		ArrayList topicList = new ArrayList();
		//turn into view object
		for(int i=0;i<dataList.size();i++){
			EbaoBbsTopic ebaoBbsForum = (EbaoBbsTopic)dataList.get(i);
			// Topics with a null forum id never match. The null check runs first, so intValue is
			// never called on null.
			if (ebaoBbsForum.getForumId() == null || ebaoBbsForum.getForumId().intValue() != forumId) {
				continue;
			}
			 TopicVO forumVO = new TopicVO();

			   try {
				   com.ralvafen.foundation.module.util.beanutils.BeanUtils.copyProperties(forumVO, ebaoBbsForum);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			topicList.add(forumVO);
		}
		return topicList;
	}

	public  static void remove(int topicId) {
		EbaoBbsTopicDelegate.remove(new Integer(topicId));
	}




	public int getAttachId() {
		return attachId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public int getClickCount() {
		return clickCount;
	}



	public int getCreatorId() {
		return creatorId;
	}

	public int getForumId() {
		return forumId;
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



	public TopicReply getTopicReplies() {
		return topicReplies;
	}


	public void setTopicReplies(TopicReply topicReplies) {
		this.topicReplies = topicReplies;
	}

}
