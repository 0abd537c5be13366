/*
 * Implements TopicDS over the Topic and TopicReply business objects. The append methods copy a
 * value object onto a new business object and call create(), and the removals and lists call
 * static methods. getTopic copies a loaded Topic back into a TopicVO. Failures in copying or
 * listing are printed and not rethrown, so callers get a partly filled object or an empty list.
 */
package com.ralvafen.foundation.app.demo.bbs.ds;

import com.ralvafen.foundation.app.demo.bbs.bo.Topic;
import com.ralvafen.foundation.app.demo.bbs.bo.TopicReply;
import com.ralvafen.foundation.app.demo.bbs.bo.TopicReplyVO;
import com.ralvafen.foundation.app.demo.bbs.bo.TopicVO;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.base.GenericDS;

import java.util.ArrayList;
import java.util.Collection;

public class TopicDSImpl extends GenericDS
    implements TopicDS
{

    public TopicDSImpl()
    {
    }

    public void appendTopic(TopicVO topicvo)
    {
        Topic topic = new Topic();
        try
        {
            BeanUtils.copyProperties(topic, topicvo);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        // This runs even when the property copy above failed.
        topic.create();
    }

    public void removeTopic(int topicId)
    {
        Topic.remove(topicId);
    }

    public Collection getTopicList(int forumId)
    {
        // This empty list is what the caller gets if Topic.getTopicList throws GenericException.
        Collection collection = new ArrayList();
        try
        {
            collection = Topic.getTopicList(forumId);
        }
        catch(GenericException e)
        {
            e.printStackTrace();
        }
        return collection;
    }

    public TopicVO getTopic(int topicId)
    {
        TopicVO topicvo = new TopicVO();
        try
        {
            // If loading the Topic or copying from it throws, the new TopicVO is returned with
            // only its default values.
            BeanUtils.copyProperties(topicvo, new Topic().getInstance(topicId));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return topicvo;
    }

    public void removeReply(int replyId)
    {
        TopicReply.remove(replyId);
    }

    public void appendReply(TopicReplyVO topicreplyvo)
    {
        TopicReply topicreply = new TopicReply();
        try
        {
            BeanUtils.copyProperties(topicreply, topicreplyvo);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        topicreply.create();
    }

    public Collection getTopicReplyList(int topicId)
    {
        // Uses the same empty-list fallback as getTopicList, here for the replies of one topic.
        Collection collection = new ArrayList();
        try
        {
            collection = TopicReply.getTopicReplyList(topicId);
        }
        catch(GenericException e)
        {
            e.printStackTrace();
        }
        return collection;
    }
}
