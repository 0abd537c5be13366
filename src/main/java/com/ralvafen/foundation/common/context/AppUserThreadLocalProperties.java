/*
 * Holds per-user strings that AppUserContext.setCurrentUser computes when the user is bound to a
 * thread: the organ time zone ID, time offset, business processing date and comma-joined
 * accessible organ ids. That code does not fill tlRoleNameList. It is an ordinary object stored on
 * AppUser, not a ThreadLocal itself.
 */
package com.ralvafen.foundation.common.context;

import java.io.Serializable;

public class AppUserThreadLocalProperties implements Serializable {

    private String tlOrganTimeZone;
    private String tlOrganTimeOffSet;
    private String tlbizProcessDate;
    /**
     * Comma-separated organ ids with no trailing comma, for example "10,20". It is an empty string
     * when the user has no accessible organs.
     */
    private String tlAccessOrganIds;
    private String tlRoleNameList;

    public String getTlbizProcessDate() {
        return tlbizProcessDate;
    }

    public void setTlbizProcessDate(String tlbizProcessDate) {
        this.tlbizProcessDate = tlbizProcessDate;
    }

    public String getTlOrganTimeOffSet() {
        return tlOrganTimeOffSet;
    }

    public void setTlOrganTimeOffSet(String tlorganTimeOffSet) {
        this.tlOrganTimeOffSet = tlorganTimeOffSet;
    }

    public String getTlOrganTimeZone() {
        return tlOrganTimeZone;
    }

    public void setTlOrganTimeZone(String tlOrganTimeZone) {
        this.tlOrganTimeZone = tlOrganTimeZone;
    }

    public String getTlAccessOrganIds() {
        return tlAccessOrganIds;
    }

    public void setTlAccessOrganIds(String tlAccessOrganIds) {
        this.tlAccessOrganIds = tlAccessOrganIds;
    }

    public String getTlRoleNameList() {
        return tlRoleNameList;
    }

    public void setTlRoleNameList(String tlRoleNameList) {
        this.tlRoleNameList = tlRoleNameList;
    }
}
