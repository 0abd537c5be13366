/*
 * Plain bean for a stored forum, made up of four properties with getters and setters and no logic.
 */
package com.ralvafen.foundation.app.demo.bbs.data.o;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of EBAO_BBS_FORUM (see EbaoBbsForumDao for the column map).
 */
public class EbaoBbsForum implements Serializable {

    /**
     * Integer rather than int, so the id and creator can be null; ForumVO uses the same property
     * names with int types.
     */
    private Integer forumId;
    private String forumName;
    private Integer creatorId;
    /**
     * The getter returns the held Date itself, so a caller who changes it changes this bean.
     */
    private Date createTime;

    public Integer getForumId() {
        return forumId;
    }

    public void setForumId(Integer forumId) {
        this.forumId = forumId;
    }

    public String getForumName() {
        return forumName;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public Integer getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Integer creatorId) {
        this.creatorId = creatorId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
