package com.ralvafen.foundation.commons.cfg.internal;

import org.w3c.dom.Document;

/**
 * A parsed parameter definition or value file with its file name.
 */
public class ParameterDocument {

    /**
     * The resource file name, used in error messages; doc is the whole parsed file.
     */
    private final String name;
    private final Document doc;

    public ParameterDocument(String name, Document doc) {
        this.name = name;
        this.doc = doc;
    }

    public String getName() {
        return name;
    }

    public Document getDoc() {
        return doc;
    }
}
