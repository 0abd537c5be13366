package com.ralvafen.foundation.module.db.data;

/**
 * A database object name split into its owner (schema) and its own name, both upper case as the
 * catalogue views keep them.
 */
public class DBObjectOwner {

    private String objectOwner;

    private String objectName;

    /**
     * Both values are stored exactly as given; this constructor does not change their case or
     * check them.
     */
    public DBObjectOwner(String objectOwner, String objectName) {
        this.objectOwner = objectOwner;
        this.objectName = objectName;
    }

    public String getObjectOwner() {
        return objectOwner;
    }

    public String getObjectName() {
        return objectName;
    }
}
