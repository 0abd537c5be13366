/*
 * Declares forum operations: add a forum, remove one by id, and list forums.
 */
package com.ralvafen.foundation.app.demo.bbs.ds;

import com.ralvafen.foundation.app.demo.bbs.bo.ForumVO;

import java.util.Collection;

public interface ForumDS
{
    void appendForum(ForumVO forumvo);

    void removeForum(int forumId);

    Collection getForumList();
}
