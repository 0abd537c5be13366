/*
 * Adapts an AppUser to Spring Security's UserDetails by wrapping it: the profile accessors read
 * and write the wrapped appUser rather than inherited state, while the password, the granted
 * authorities and the four account status flags live in this object. The constructor rejects a
 * null appUser and checks the authorities before storing them, and the status flags are fixed
 * there since no setters exist. Equality and hashing both go by user name, so any AppUser with the
 * same name compares equal. Only a few methods do more than forward: setAccessOrgans drops organs
 * with a repeated id, and isOrganAccessable and haveRoleRight scan the wrapped user's lists.
 */
package com.ralvafen.foundation.module.security.acegi;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserThreadLocalProperties;
import com.ralvafen.foundation.common.context.UserExtendProfile;
import com.ralvafen.foundation.core.RTException;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.security.auth.Subject;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.util.Assert;

/**
 * <p>Title: </p>
 * <p>Description: 整合 Acegi 的用户对象，委托给内部的 AppUser</p>
 */

public class AcegiSecurityUser extends AppUser implements UserDetails {
    private static final long serialVersionUID = 1L;

    /**
     * Target of every delegating accessor; assigned once in the constructor and never null after
     * it.
     */
    private AppUser appUser = null;

	/**
	 * Kept here rather than in appUser; getPassword and setPassword work only on this field.
	 */
	private String password;
	
    /** Set of <code>GrantedAuthority</code>s */
    private Collection<GrantedAuthority> authorities;

    /** Boolean varaible which represents the various account state statuses. */
    private boolean accountNonExpired;

    /**
     * These status flags are read by Spring through the is-methods and cannot change after
     * construction.
     */
    private boolean accountNonLocked;

    private boolean credentialsNonExpired;

    private boolean enabled;

    /**
     * 构造函数.
     * @param appUser
     * @param password
     * @param enabled
     * @param accountNonExpired
     * @param credentialsNonExpired
     * @param accountNonLocked
     * @param authorities
     * @throws IllegalArgumentException
     */
    public AcegiSecurityUser(AppUser appUser, String password, boolean enabled, 
            boolean accountNonExpired, boolean credentialsNonExpired, 
            boolean accountNonLocked, Collection<GrantedAuthority> authorities)
                                                                 throws IllegalArgumentException {

        
        // Checked before any field is set, because every delegating method dereferences appUser; a
        // null raises RTException.
        if (appUser == null) {
            throw new RTException("appUser can not be null.");
        }

        this.appUser = appUser;
        this.password = password;
        this.enabled = enabled;
        this.accountNonExpired = accountNonExpired;
        this.credentialsNonExpired = credentialsNonExpired;
        this.accountNonLocked = accountNonLocked;
        // Routed through setAuthorities so a null collection or a null element fails here rather
        // than later.
        this.setAuthorities(authorities);
    }

    public boolean equals(Object rhs) {

        // Accepts any AppUser, not just this class, and compares only user names, so wrappers
        // around two different AppUser objects both named "admin" are equal.
        if (rhs instanceof AppUser && rhs != null) {
            AppUser user = (AppUser)rhs;
            return getUserName().equals(user.getUserName());
        }

        return false;
    }

    /**
     * Returns the authorities granted to the user.
     *
     * @return the authorities
     */
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // Returns the same collection stored by setAuthorities, so later changes the caller makes
        // to it show here.
        return authorities;
    }

    /**
     * Returns the password used to authenticate the user.
     *
     * @return the password
     */
    public String getPassword() {
        return password;
    }
    
    /**
     * Sets the password used to authenticate the user.
     *
     * @param password the password
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**Returns the username used to authenticate the user.
     *
     * @return the username
     *
     */
    public String getUsername() {
        // Spring's getUsername and AppUser's getUserName both return the wrapped user's name.
        return this.appUser.getUserName();
    }

    /**
     * Returns the hashcode of the {@link #getUserName()}.
     *
     * @return the hashcode
     */
    public int hashCode() {
        // Built from the user name alone so that objects equal under equals share a hash code.
        return getUserName().hashCode();
    }

    /**
     * Indicates whether the user's account has expired. An expired account can not be authenticated.
     *
     * @return <code>true</code> if the user's account is valid (ie non-expired), <code>false</code> if no longer
     *
     */
    public boolean isAccountNonExpired() {
        return accountNonExpired;
    }

    /**
     * Indicates whether the user is locked or unlocked. A locked user can not be authenticated.
     *
     * @return <code>true</code> if the user is not locked, <code>false</code> otherwise
     */
    public boolean isAccountNonLocked() {
        return accountNonLocked;
    }

    /**
     * Indicates whether the user's credentials (password) has expired. Expired credentials prevent authentication.
     *
     * @return <code>true</code> if the user's credentials are valid (ie non-expired), <code>false</code> if no longer
     *
     */
    public boolean isCredentialsNonExpired() {
        return credentialsNonExpired;
    }

    /**
     * Indicates whether the user is enabled or disabled. A disabled user cannot be authenticated.
     *
     * @return <code>true</code> if the user is enabled, <code>false</code> otherwise
     */
    public boolean isEnabled() {
        return enabled;
    }

    protected void setAuthorities(Collection<GrantedAuthority> authorities) {
        // Assert.notNull throws IllegalArgumentException with the given message when its argument
        // is null.
        Assert.notNull(authorities,
                "Cannot pass a null GrantedAuthority array");

        // Each null element is reported by its position; for a collection whose third element is
        // null the message names element 2.
        for (int i = 0; i < authorities.toArray().length; i++) {
            Assert.notNull(authorities.toArray()[i],
                "Granted authority element "
                        + i
                        + " is null - GrantedAuthority[] cannot contain any null elements");
        }

        // Stores the caller's collection itself, not a copy.
        this.authorities = authorities;
    }

    /**
     * Is user can access the organ with the id: organID.
     * @param organID
     * @return user can access the organ or not
     */
    public boolean isOrganAccessable(String organID) {
        // The access organs must be a List of CompanyOrganVO; the scan compares each organ id with
        // organID by exact string match and returns false for an empty list.
        List organs = (List)this.getAccessOrgans();
        for (int i = 0; i < organs.size(); i++) {
            CompanyOrganVO organ = (CompanyOrganVO)organs.get(i);

            String accessOrganID = organ.getOrganId();
            if (accessOrganID.equals(organID)) {
                return true;
            }
        }

        return false;
    }

    public Collection getAccessOrgans() {
        return this.appUser.getAccessOrgans();
    }

    public void setAccessOrgans(Collection accessOrgans) {
        // The caller's collection is changed in place before that same collection is handed to
        // appUser.
        this.removeDuplicate(accessOrgans); //去除重复机构
        this.appUser.setAccessOrgans(accessOrgans);
    }

    /**
     * Keeps the first organ seen for each organ id and drops later ones, so organs with ids A, B,
     * A leave two organs.
     */
    private void removeDuplicate(Collection accessOrgans) {
        Set usedId = new HashSet();
        // Survivors are gathered in a HashSet, so after the refill the collection's former order
        // is not kept.
        Set resultSet = new HashSet();
            Iterator itr = accessOrgans.iterator();
            while (itr.hasNext()) {
                CompanyOrganVO organVO = (CompanyOrganVO) itr.next();
                String organId = organVO.getOrganId();
                if (!usedId.contains(organId)) {
                    usedId.add(organId);
                    resultSet.add(organVO);
                }
            }
        // Clearing and refilling needs a modifiable collection.
        accessOrgans.clear();
        accessOrgans.addAll(resultSet);
    }
    
    /**
     * From here on the profile accessors forward straight to appUser and hold no state of their
     * own.
     */
    public String getClientIp() {
        return this.appUser.getClientIp();
    }

    /**
     *
     * @param clientIp the clientIp to set
     */
    public void setClientIp(String clientIp) {
        this.appUser.setClientIp(clientIp);
    }

    public String getCountryLevelOrganId() {
        return this.appUser.getCountryLevelOrganId();
    }

    public void setCountryLevelOrganId(String countryLevelOrganId) {
        this.appUser.setCountryLevelOrganId(countryLevelOrganId);
    }

    public String getDeptId() {
        return this.appUser.getDeptId();
    }

    public void setDeptId(String deptId) {
        this.appUser.setDeptId(deptId);
    }

    public String getLangId() {
        return this.appUser.getLangId();
    }

    public void setLangId(String langId) {
        this.appUser.setLangId(langId);
    }

    public String getOrganId() {
        return this.appUser.getOrganId();
    }

    public void setOrganId(String organId) {
        this.appUser.setOrganId(organId);
    }

    public String getRealName() {
        return this.appUser.getRealName();
    }

    public void setRealName(String realName) {
        this.appUser.setRealName(realName);
    }

    public String getUserName() {
        return this.appUser.getUserName();
    }

    public void setUserName(String userName) {
        this.appUser.setUserName(userName);
    }

    public Collection getUserRoles() {
        return this.appUser.getUserRoles();
    }

    public void setUserRoles(Collection userRoles) {
        this.appUser.setUserRoles(userRoles);
    }

    /**
     * Scans the wrapped user's roles, each of which must be a RoleVO, and stops at the first whose
     * id equals roleId; compareTo compares the Long values, not the references.
     */
    public boolean haveRoleRight(Long roleId) {
        RoleVO userRole = null;
        Iterator allUserRoles = this.appUser.getUserRoles().iterator();
        for (; allUserRoles.hasNext();) {
            userRole = (RoleVO)allUserRoles.next();
            if (userRole.getRoleId().compareTo(roleId) == 0) {
                return true;
            }
        }
        return false;
    }

    public String getHeadId() {
        return this.appUser.getHeadId();
    }

    public void setHeadId(String headId) {
        this.appUser.setHeadId(headId);
    }

    public String getCountryName() {
        return this.appUser.getCountryName();
    }

    public void setCountryName(String countryName) {
        this.appUser.setCountryName(countryName);
    }

    public Collection getAccessModules() {
        return this.appUser.getAccessModules();
    }

    public void setAccessModules(Collection module) {
        this.appUser.setAccessModules(module);
    }

    public long getUserId() {
        return this.appUser.getUserId();
    }

    public void setUserId(long userId) {
        this.appUser.setUserId(userId);
    }

    public String getUserType() {
        return this.appUser.getUserType();
    }

    public void setUserType(String userType) {
        this.appUser.setUserType(userType);
    }
    /**
     * Whether a password change is required is read from and written to appUser, not kept here.
     */
    public boolean isNeedChangePassword() {
        return this.appUser.isNeedChangePassword();
    }
    public void setNeedChangePassword(boolean needChangePassword) {
        this.appUser.setNeedChangePassword(needChangePassword);
    }
    public String getEmail() {
        return this.appUser.getEmail();
    }
    public void setEmail(String email) {
        this.appUser.setEmail(email);
    }

    public String getPartyId() {
        return this.appUser.getPartyId();
    }

    public void setPartyId(String partyId) {
        this.appUser.setPartyId(partyId);
    }

    public String getPartyRole() {
        return this.appUser.getPartyRole();
    }

    public void setPartyRole(String partyRole) {
        this.appUser.setPartyRole(partyRole);
    }

    /**
     * Per-thread properties are kept on appUser; this wrapper only passes them through.
     */
    public AppUserThreadLocalProperties getThreadLocalProperties() {
        return this.appUser.getThreadLocalProperties();
    }

    public void setThreadLocalProperties(AppUserThreadLocalProperties
                                         threadLocalProperties) {
        this.appUser.setThreadLocalProperties(threadLocalProperties);
    }

    public UserExtendProfile getUserExtProfile() {
        return this.appUser.getUserExtProfile();
    }

    public void setUserExtProfile(UserExtendProfile userExtProfile) {
        this.appUser.setUserExtProfile(userExtProfile);
    }

    /**
     * Builds a one-line summary with the password masked; super.toString() gives the inherited
     * form for this object, not for appUser.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString()).append(": ");
        sb.append("Username: ").append(this.appUser.getUserName()).append("; ");
        sb.append("Password: [PROTECTED]; ");
        sb.append("Enabled: ").append(this.enabled).append("; ");
        sb.append("AccountNonExpired: ").append(this.accountNonExpired);
        sb.append("; ");
        sb.append("credentialsNonExpired: ").append(this.credentialsNonExpired);
        sb.append("; ");
        sb.append("AccountNonLocked: ").append(this.accountNonLocked)
            .append("; ");

        if (this.getAuthorities() != null) {
            sb.append("Granted Authorities: ");

            // Authorities are joined with ", " so two of them print as "A, B"; toArray is taken
            // afresh on each pass.
            for (int i = 0; i < this.getAuthorities().toArray().length; i++) {

                if (i > 0) {
                    sb.append(", ");
                }

                sb.append(this.getAuthorities().toArray()[i].toString());
            }
        } else {
            sb.append("Not granted any authorities");
        }

        return sb.toString();
    }
    /**
     * The Subject is stored on the wrapped user, like the other profile data.
     */
    public Subject getSubject() {
        return this.appUser.getSubject();
    }

    public void setSubject(Subject subject) {
        this.appUser.setSubject(subject);
    }

    public Collection getAccessDeptOrgans() {
        return this.appUser.getAccessDeptOrgans();
    }

    /**
     * Forwards the flag unchanged; its meaning is decided by AppUser.
     */
    public Collection getAccessOrgans(boolean onlyAssignOrgs) {
      return this.appUser.getAccessOrgans(onlyAssignOrgs);
    }

    public boolean isOnLeave() {
        return this.appUser.isOnLeave();
    }

    public void setAccessDeptOrgans(Collection accessDeptOrgans) {
        this.appUser.setAccessDeptOrgans(accessDeptOrgans);
    }

    public void setOnLeave(boolean onLeave) {
        this.appUser.setOnLeave(onLeave);
    }
    
    /**
     * Buttons and button URLs are kept as separate collections on appUser, each set on its own.
     */
    public Collection getAccessButtons() {
        return this.appUser.getAccessButtons();
    }

    public Collection<String> getButtonURLs() {
        return this.appUser.getButtonURLs();
    }

    public void setAccessButtons(Collection accessButtons) {
        this.appUser.setAccessButtons(accessButtons);
    }

    public void setButtonURLs(Collection<String> buttonURLs) {
        this.appUser.setButtonURLs(buttonURLs);
    }

    /**
     * Super-admin status also lives on the wrapped appUser, so a change made through this wrapper
     * is seen there too.
     */
    public boolean isSuperAdmin() {
        return this.appUser.isSuperAdmin();
    }

    public void setSuperAdmin(boolean superAdmin) {
        this.appUser.setSuperAdmin(superAdmin);
    }
    
    /**
     * Module ids go straight to appUser, with no duplicate removal like the one done for organs.
     */
    public Collection getAccessModuleIds() {
        return this.appUser.getAccessModuleIds();
    }
    
    public void setAccessModuleIds(Collection accessModuleIds) {
        this.appUser.setAccessModuleIds(accessModuleIds);
    }

}
