/*
 * Holds one style-sheet definition row: a cssType key, a language ID and a URL.
 * CssDefMaintainAction builds these from posted arrays, and CssDefQueryAction adds URL-less ones
 * for languages that have no row yet.
 */
package com.ralvafen.foundation.app.favor.ds.css.bo;

import java.io.Serializable;

public class TCssDefBO implements Serializable{
    private Long cssType;
    private String langID;
    private String cssURL;

    public Long getCssType() {
        return cssType;
    }

    public void setCssType(Long cssType) {
        this.cssType = cssType;
    }

    public String getCssURL() {
        return cssURL;
    }

    public void setCssURL(String cssURL) {
        this.cssURL = cssURL;
    }

    public String getLangID() {
        return langID;
    }

    public void setLangID(String langID) {
        this.langID = langID;
    }
}
