package com.ralvafen.foundation.app.demo.bbs.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * Form naming one topic: the topic shown or removed.
 */
public class TopicForm extends GenericForm {

    /**
     * Text as posted. It must parse to the int topic id that Topic uses.
     */
    private String topicId;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
