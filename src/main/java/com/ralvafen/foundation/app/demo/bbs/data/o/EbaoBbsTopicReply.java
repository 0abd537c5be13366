/*
 * Plain bean for a stored reply, made up of its id, the topic it answers, text, attachment,
 * creator and creation time.
 */
package com.ralvafen.foundation.app.demo.bbs.data.o;

import java.io.Serializable;
import java.util.Date;

/**
 * One row of EBAO_BBS_TOPIC_REPLY (see EbaoBbsTopicReplyDao for the column map).
 */
public class EbaoBbsTopicReply implements Serializable {

    private Integer replyId;
    /**
     * Same name and type as EbaoBbsTopic's topicId.
     */
    private Integer topicId;
    /**
     * The reply's text, which PostTopicReplyForm calls description.
     */
    private String replyDesc;
    /**
     * An Integer, so null stands for no attachment value; the forms carry it as a string.
     */
    private Integer attachId;
    private Integer creatorId;
    /**
     * The getter returns the held Date itself, so changes made through it show in this bean.
     */
    private Date createTime;

    public Integer getReplyId() {
        return replyId;
    }

    public void setReplyId(Integer replyId) {
        this.replyId = replyId;
    }

    public Integer getTopicId() {
        return topicId;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public String getReplyDesc() {
        return replyDesc;
    }

    public void setReplyDesc(String replyDesc) {
        this.replyDesc = replyDesc;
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
