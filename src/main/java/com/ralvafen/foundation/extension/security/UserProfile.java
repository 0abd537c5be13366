/*
 * Plain serializable holder of one user's profile: identity, language, department, organisation,
 * roles, contact details and two status flags. Each field is read and written through its own
 * getter and setter, with no checks or derived values. Fields start at Java defaults, so an unset
 * profile has userId 0, null strings and list, and both flags false.
 */
package com.ralvafen.foundation.extension.security;

import java.util.List;

/**
 * What a UserProfileProvider tells of a user to build the logged-in AppUser: identity, language,
 * organisation, roles and contact facts.
 */
public class UserProfile implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A primitive long, so an unset id reads as 0, not null; a real id of 0 can't be told apart
     * from an unset one here.
     */
    private long userId;
    private String userName;
    private String realName;
    /**
     * Kept as given, with no encoding or check in this class.
     */
    private String password;
    private String langId;
    private String deptId;
    private String organId;
    private String userType;
    /**
     * A raw List with no element type. setUserRoles keeps the given list itself and getUserRoles
     * returns it, so changes made through either reference show in the profile.
     */
    private List userRoles;
    private String headId;
    private String countryLevelOrganId;
    private String countryName;
    /**
     * Set and read like the other fields; nothing in this class fills it in.
     */
    private String clientIp;
    /**
     * Starts false. Like onLeave it is a primitive, so it has no unknown state.
     */
    private boolean needChangePassword;
    private String partyId;
    private String email;
    private String partyRole;
    private boolean onLeave;

    public long getUserId() { return userId; }
    public void setUserId(long userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getRealName() { return realName; }
    public void setRealName(String realName) { this.realName = realName; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getLangId() { return langId; }
    public void setLangId(String langId) { this.langId = langId; }
    public String getDeptId() { return deptId; }
    public void setDeptId(String deptId) { this.deptId = deptId; }
    public String getOrganId() { return organId; }
    public void setOrganId(String organId) { this.organId = organId; }
    public String getUserType() { return userType; }
    public void setUserType(String userType) { this.userType = userType; }
    public List getUserRoles() { return userRoles; }
    public void setUserRoles(List userRoles) { this.userRoles = userRoles; }
    public String getHeadId() { return headId; }
    public void setHeadId(String headId) { this.headId = headId; }
    public String getCountryLevelOrganId() { return countryLevelOrganId; }
    public void setCountryLevelOrganId(String countryLevelOrganId) { this.countryLevelOrganId = countryLevelOrganId; }
    public String getCountryName() { return countryName; }
    public void setCountryName(String countryName) { this.countryName = countryName; }
    public String getClientIp() { return clientIp; }
    public void setClientIp(String clientIp) { this.clientIp = clientIp; }
    public boolean isNeedChangePassword() { return needChangePassword; }
    public void setNeedChangePassword(boolean needChangePassword) { this.needChangePassword = needChangePassword; }
    public String getPartyId() { return partyId; }
    public void setPartyId(String partyId) { this.partyId = partyId; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getPartyRole() { return partyRole; }
    public void setPartyRole(String partyRole) { this.partyRole = partyRole; }
    public boolean isOnLeave() { return onLeave; }
    public void setOnLeave(boolean onLeave) { this.onLeave = onLeave; }
}
