/*
 * Links a user ID to a cssType; CssTypeMaintainAction uses one instance as the match condition and
 * another as the new values.
 */
package com.ralvafen.foundation.app.favor.ds.css.bo;

public class TUserExtProfileBO {
    private Long userID;
    private Long cssType;

    public Long getCssType() {
        return cssType;
    }

    public void setCssType(Long cssType) {
        this.cssType = cssType;
    }

    public Long getUserID() {
        return userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }
}
