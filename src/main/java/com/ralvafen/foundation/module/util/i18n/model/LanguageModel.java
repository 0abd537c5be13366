package com.ralvafen.foundation.module.util.i18n.model;

/**
 * A language of T_LANGUAGE: its id, name and whether it is in use.
 */
public class LanguageModel implements java.io.Serializable {
    /**
     * Serialized forms stay compatible only while the field names and types stay the same.
     */
    private static final long serialVersionUID = 1L;

    private String languageId;
    private String name;
    /**
     * False until setInuse(true) is called.
     */
    private boolean inuse;

    public String getLanguageId() { return languageId; }
    public void setLanguageId(String languageId) { this.languageId = languageId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isInuse() { return inuse; }
    public void setInuse(boolean inuse) { this.inuse = inuse; }
}
