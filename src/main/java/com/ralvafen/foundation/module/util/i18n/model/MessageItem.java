/*
 * Serializable pair of language id and text. MessageModel collects these, one per entry, without
 * checking here that language ids are unique.
 */
package com.ralvafen.foundation.module.util.i18n.model;

/**
 * The text of a string resource in one language.
 */
public class MessageItem implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String languageId;
    private String message;

    public String getLanguageId() { return languageId; }
    public void setLanguageId(String languageId) { this.languageId = languageId; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
