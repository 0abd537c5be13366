package com.ralvafen.foundation.app.demo.bbs.bo;

import com.ralvafen.foundation.module.web.base.GenericVO;
import java.util.Date;

/**
 * View object for a forum, filled by a bean property copy from EbaoBbsForum, so its property
 * names must match.
 */
public class ForumVO extends GenericVO {

    /**
     * These names and types are what the bean copy from EbaoBbsForum matches on, so renaming one
     * breaks that match. The ids are primitive ints and read 0 until set.
     */
    private int forumId;
    private String forumName;
    private int creatorId;
    private Date createTime;

    public int getForumId() {
        return forumId;
    }

    public void setForumId(int forumId) {
        this.forumId = forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
