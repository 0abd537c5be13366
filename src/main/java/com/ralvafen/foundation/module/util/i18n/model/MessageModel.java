/*
 * Groups MessageItem entries under one message id in insertion order. The list starts empty, so
 * addMessage works without setup.
 */
package com.ralvafen.foundation.module.util.i18n.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A string resource (T_STRING_RESOURCE.STR_ID) with its text in each language.
 */
public class MessageModel implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String messageId;
    private List<MessageItem> messages = new ArrayList<MessageItem>();

    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
    /**
     * Returns the live list, so changes made through it show up in the model.
     */
    public List<MessageItem> getMessages() { return messages; }
    /**
     * Replaces the list outright; after setMessages(null), addMessage throws NullPointerException.
     */
    public void setMessages(List<MessageItem> messages) { this.messages = messages; }

    public void addMessage(MessageItem item) {
        messages.add(item);
    }
}
