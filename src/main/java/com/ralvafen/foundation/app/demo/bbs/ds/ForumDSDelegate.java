/*
 * Static entry points that run each forum operation through a ForumDS obtained from DSProxy. Any
 * exception, whether from obtaining the ForumDS or from the call itself, is handed to
 * ExceptionFactory.parse, and what it returns is thrown. The class holds no state: each call asks
 * DSProxy for a ForumDS anew, so the methods can be called in any order.
 */
package com.ralvafen.foundation.app.demo.bbs.ds;

import com.ralvafen.foundation.app.demo.bbs.bo.ForumVO;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.service.DSProxy;

import java.util.Collection;

public class ForumDSDelegate
{

    public ForumDSDelegate()
    {
    }

    public static void appendForum(ForumVO forumvo)
        throws GenericException
    {
        try
        {
            // The DSProxy result is cast to ForumDS, and the call goes through that object rather
            // than to an implementation class directly.
            ForumDS forumds = (ForumDS)DSProxy.newInstance(ForumDS.class);
            forumds.appendForum(forumvo);
        }
        catch(Exception e)
        {
            // Catching Exception here also covers a failure of DSProxy.newInstance, so callers
            // face one thrown result from ExceptionFactory.parse for every kind of failure.
            throw ExceptionFactory.parse(e);
        }
    }

    public static void removeForum(int forumId)
        throws GenericException
    {
        try
        {
            ForumDS forumds = (ForumDS)DSProxy.newInstance(ForumDS.class);
            forumds.removeForum(forumId);
        }
        catch(Exception e)
        {
            throw ExceptionFactory.parse(e);
        }
    }

    public static Collection getForumList()
        throws GenericException
    {
        try
        {
            ForumDS forumds = (ForumDS)DSProxy.newInstance(ForumDS.class);
            return forumds.getForumList();
        }
        catch(Exception e)
        {
            throw ExceptionFactory.parse(e);
        }
    }
}
