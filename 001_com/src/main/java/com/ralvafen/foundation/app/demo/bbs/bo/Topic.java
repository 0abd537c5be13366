package com.ralvafen.foundation.app.demo.bbs.bo;

import com.ralvafen.foundation.app.demo.bbs.data.EbaoBbsTopicDelegate;
import com.ralvafen.foundation.app.demo.bbs.data.EbaoBbsTopicDelegateExt;
import com.ralvafen.foundation.app.demo.bbs.data.o.EbaoBbsTopic;
import com.ralvafen.foundation.module.GenericException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Business object for a topic; its property names must match EbaoBbsTopic and TopicVO for the bean
 * copies.
 */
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
	 * Instance method that ignores this object's state and returns a fresh Topic filled from the
	 * stored record.
	 */
	public Topic getInstance(int topicId) {
		  EbaoBbsTopic dataTopic = EbaoBbsTopicDelegate
				  		.findByTopicId(new Integer(topicId));
		  Topic topic = new Topic();
		  // A copy failure is only printed, so the returned Topic may keep default values.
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
		EbaoBbsTopic dataTopic = new EbaoBbsTopic();
		  try {
			   // Copies this object's properties into a new data record; a failed copy is printed
			   // and create still runs.
			   com.ralvafen.foundation.module.util.beanutils.BeanUtils.copyProperties(dataTopic, this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		EbaoBbsTopicDelegate.create(dataTopic);
	}

	/**
	 * return topicList for view; forumId is not used.
	 */
	public static Collection getTopicList(int forumId) throws GenericException {
		// The findAll result is discarded, and forumId is never used, so this always returns an
		// empty collection.
		EbaoBbsTopicDelegateExt.findAll();
		ArrayList topicList = new ArrayList();
		//turn into view object
		for(int i=0;i<topicList.size();i++){
			// The loop body never runs because the list starts empty, and adding to the list being
			// iterated would grow it.
			EbaoBbsTopic ebaoBbsForum = (EbaoBbsTopic)topicList.get(i);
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
