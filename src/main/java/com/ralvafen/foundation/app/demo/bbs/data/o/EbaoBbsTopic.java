/*
 * Plain bean for a stored topic: its id, the forum it sits in, a name, text, attachment, creator
 * and creation time, each with a getter and setter.
 */
package com.ralvafen.foundation.app.demo.bbs.data.o;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of EBAO_BBS_TOPIC (see EbaoBbsTopicDao for the column map).
 */
public class EbaoBbsTopic implements Serializable {

    /**
     * Each id here is an Integer, so it can hold null, which an int could not.
     */
    private Integer topicId;
    /**
     * Same name and type as EbaoBbsForum's forumId.
     */
    private Integer forumId;
    private String topicName;
    /**
     * The topic's text, which PostTopicForm calls description.
     */
    private String topicDesc;
    /**
     * An Integer here, but a string in PostTopicForm.
     */
    private Integer attachId;
    private Integer creatorId;
    /**
     * The getter returns the held Date itself, not a copy made here.
     */
    private Date createTime;

    public Integer getTopicId() {
        return topicId;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public Integer getForumId() {
        return forumId;
    }

    public void setForumId(Integer forumId) {
        this.forumId = forumId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public Integer getAttachId() {
        return attachId;
    }

    public void setAttachId(Integer attachId) {
        this.attachId = attachId;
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
