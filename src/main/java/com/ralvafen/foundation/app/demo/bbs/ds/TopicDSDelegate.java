/*
 * Static entry points for every TopicDS operation. Each method asks DSProxy for a TopicDS, passes
 * its arguments on unchanged and returns the result. Exceptions of any type, whether from
 * obtaining the TopicDS or from the call, go to ExceptionFactory.parse, and its result is thrown.
 * The class holds no state, so the seven methods can be called in any order.
 */
package com.ralvafen.foundation.app.demo.bbs.ds;

import com.ralvafen.foundation.app.demo.bbs.bo.TopicReplyVO;
import com.ralvafen.foundation.app.demo.bbs.bo.TopicVO;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.service.DSProxy;

import java.util.Collection;

public class TopicDSDelegate
{

    public TopicDSDelegate()
    {
    }

    public static void appendTopic(TopicVO topicvo)
        throws GenericException
    {
        try
        {
            // A TopicDS is requested on every call rather than kept in a field.
            TopicDS topicds = (TopicDS)DSProxy.newInstance(TopicDS.class);
            topicds.appendTopic(topicvo);
        }
        catch(Exception e)
        {
            // Every method here converts errors the same way: the caught exception is replaced by
            // whatever ExceptionFactory.parse returns, and that is thrown.
            throw ExceptionFactory.parse(e);
        }
    }

    public static void removeTopic(int topicId)
        throws GenericException
    {
        try
        {
            TopicDS topicds = (TopicDS)DSProxy.newInstance(TopicDS.class);
            topicds.removeTopic(topicId);
        }
        catch(Exception e)
        {
            throw ExceptionFactory.parse(e);
        }
    }

    public static Collection getTopicList(int forumId)
        throws GenericException
    {
        try
        {
            TopicDS topicds = (TopicDS)DSProxy.newInstance(TopicDS.class);
            // The collection from the TopicDS call is returned as it comes, including an empty
            // one.
            return topicds.getTopicList(forumId);
        }
        catch(Exception e)
        {
            throw ExceptionFactory.parse(e);
        }
    }

    public static TopicVO getTopic(int topicId)
        throws GenericException
    {
        try
        {
            TopicDS topicds = (TopicDS)DSProxy.newInstance(TopicDS.class);
            // The TopicVO from the TopicDS call is passed straight through, with no further checks
            // here.
            return topicds.getTopic(topicId);
        }
        catch(Exception e)
        {
            throw ExceptionFactory.parse(e);
        }
    }

    public static void removeReply(int replyId)
        throws GenericException
    {
        try
        {
            TopicDS topicds = (TopicDS)DSProxy.newInstance(TopicDS.class);
            topicds.removeReply(replyId);
        }
        catch(Exception e)
        {
            throw ExceptionFactory.parse(e);
        }
    }

    public static void appendReply(TopicReplyVO topicreplyvo)
        throws GenericException
    {
        try
        {
            TopicDS topicds = (TopicDS)DSProxy.newInstance(TopicDS.class);
            topicds.appendReply(topicreplyvo);
        }
        catch(Exception e)
        {
            throw ExceptionFactory.parse(e);
        }
    }

    public static Collection getTopicReplyList(int topicId)
        throws GenericException
    {
        try
        {
            TopicDS topicds = (TopicDS)DSProxy.newInstance(TopicDS.class);
            // This list is keyed by topic id, unlike getTopicList, which takes a forum id.
            return topicds.getTopicReplyList(topicId);
        }
        catch(Exception e)
        {
            throw ExceptionFactory.parse(e);
        }
    }
}
