/*
 * Holds one style-sheet type, made of its numeric cssType key and a description; the tree action
 * shows the description as a node label.
 */
package com.ralvafen.foundation.app.favor.ds.css.bo;

public class TCssTypeBO {
    private Long cssType;
    private String description;

    public Long getCssType() {
        return cssType;
    }

    public void setCssType(Long cssType) {
        this.cssType = cssType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
