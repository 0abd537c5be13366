/*
 * Declares the topic and reply operations: add, remove and fetch a topic, list the topics of a
 * forum, and add, remove and list the replies of a topic.
 */
package com.ralvafen.foundation.app.demo.bbs.ds;

import com.ralvafen.foundation.app.demo.bbs.bo.TopicReplyVO;
import com.ralvafen.foundation.app.demo.bbs.bo.TopicVO;

import java.util.Collection;

public interface TopicDS
{

    public abstract void appendTopic(TopicVO topicvo);

    public abstract void removeTopic(int topicId);

    public abstract Collection getTopicList(int forumId);

    public abstract TopicVO getTopic(int topicId);

    public abstract void removeReply(int replyId);

    public abstract void appendReply(TopicReplyVO topicreplyvo);

    public abstract Collection getTopicReplyList(int topicId);
}
