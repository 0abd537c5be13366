/*
 * Holds a reply's fields as strings, as PostTopicForm does for a topic, with replyId in place of a
 * topic name.
 */
package com.ralvafen.foundation.app.demo.bbs.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Form of a reply: the reply id (for removal), its text and attachment id.
 */
public class PostTopicReplyForm extends GenericForm {

    /**
     * Held as text here; EbaoBbsTopicReply keeps the same id as an Integer.
     */
    private String replyId;
    private String description;
    private String attachId;

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }
}
