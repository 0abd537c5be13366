/*
 * Holds the three text fields posted for a new topic, with plain accessors and no checks.
 */
package com.ralvafen.foundation.app.demo.bbs.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Form of a new topic: its name, text and attachment id.
 */
public class PostTopicForm extends GenericForm {

    private String topicName;
    private String description;
    /**
     * Kept as text, while EbaoBbsTopic holds the attachment id as an Integer, so this form never
     * parses it.
     */
    private String attachId;

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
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
