/*
 * Bean for a language, with four string fields and a toString that lists them all.
 */
package com.ralvafen.foundation.app.language.bo;

import java.io.Serializable;

/**
 * One row of T_LANGUAGE; also the search criteria of TLanguageDAO, whose cache key is toString.
 */
public class TLanguageBO implements Serializable {

    private String langID;
    private String langName;
    private String used;
    private String locale;

    public String getLangID() {
        return langID;
    }

    public void setLangID(String langID) {
        this.langID = langID;
    }

    public String getLangName() {
        return langName;
    }

    public void setLangName(String langName) {
        this.langName = langName;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Prints the fields in a fixed order and shows null as "null": langID EN alone gives
     * TLanguageBO[langID=EN,langName=null,used=null,locale=null]. A field added to the class but
     * not here would let criteria that differ only in that field share one cache key.
     */
    public String toString() {
        return "TLanguageBO[langID=" + langID + ",langName=" + langName + ",used=" + used
                + ",locale=" + locale + "]";
    }
}
