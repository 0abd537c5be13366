/*
 * Implements ForumDS on top of the Forum business object. appendForum copies the ForumVO's
 * properties onto a new Forum before calling create(), while removal and listing call static Forum
 * methods.
 */
package com.ralvafen.foundation.app.demo.bbs.ds;

import com.ralvafen.foundation.app.demo.bbs.bo.Forum;
import com.ralvafen.foundation.app.demo.bbs.bo.ForumVO;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.base.GenericDS;

import java.util.ArrayList;
import java.util.Collection;

public class ForumDSImpl extends GenericDS
    implements ForumDS
{

    public ForumDSImpl()
    {
    }

    public void appendForum(ForumVO forumvo)
    {
        Forum forum = new Forum();
        try
        {
            BeanUtils.copyProperties(forum, forumvo);
        }
        catch(Exception ex)
        {
            // A failed copy is only printed, and create() below still runs on the Forum with
            // whatever properties were set.
            ex.printStackTrace();
        }
        forum.create();
    }

    public void removeForum(int forumId)
    {
        Forum.remove(forumId);
    }

    public Collection getForumList()
    {
        // Starts as an empty list, so a GenericException from Forum.getForumList gives the caller
        // an empty collection instead of propagating.
        Collection collection = new ArrayList();
        try
        {
            collection = Forum.getForumList();
        }
        catch(GenericException e)
        {
            e.printStackTrace();
        }
        return collection;
    }
}
