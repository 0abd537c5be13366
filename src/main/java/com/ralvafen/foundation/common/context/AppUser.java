/*
 * Holds one user's session data: identity, organ and department, roles, accessible organs, modules
 * and buttons, flags such as super admin and on leave, an extension profile and a lazily created
 * transient cache. Most members are plain accessors. isOrganAccessable and haveRoleRight scan the
 * organ and role collections linearly. getAccessModules turns stored module keys into ModuleVO
 * objects through SysMgmtDSLocator. AppUserContext reads the organs and the organ and dept ids to
 * fill threadLocalProperties when the user is set on a thread.
 */
package com.ralvafen.foundation.common.context;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.core.Attributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.security.auth.Subject;

public class AppUser extends Attributes {
    private static final long serialVersionUID = 5575108098573199425L;

    private long userId;

    private String userName;

    private String realName;

    private String deptId;

    private String organId;

    private String headId;

    private String langId;

    private String countryName;

    private String clientIp;

    // 省公司的ID
    private String countryLevelOrganId;

    // 用户类型
    private String userType;

    // 一个操作人的所有权限
    private java.util.Collection userRoles;

    // 用户能够访问的机构
    private java.util.Collection accessOrgans;

    // 用户能够权限的模块
    private java.util.Collection accessModules;

    //客户权限视图的ID主列表
    private java.util.Collection accessModuleIds;
    
    // 是否首次登陆
    private boolean needChangePassword;

    // 用于客户登陆
    private String partyId;

    private String partyRole;

    private String email;
    /**
     * 用户的Subject对象
     */
    private Subject subject;

    /**
     * Transient, so it is not serialized. It is null until the first putCachedData and null again
     * after deserialization, and then getCachedData answers null for every key.
     */
    private transient Map<String, Object> cachedObjects;
    /**
     * 登陆使用的密码
     */
    private String password;

    /**
     * Not synchronized: once created, the ConcurrentHashMap handles concurrent reads itself. Null
     * always means no entry, because that map cannot hold null values.
     */
    public Object getCachedData(String key) {
        if (cachedObjects == null) {
            return null;
        } else {
            return cachedObjects.get(key);
        }
    }

    /**
     * Synchronized so that two threads racing on the first put create only one map, and no entry
     * is lost to a replaced map. ConcurrentHashMap rejects a null key or value with
     * NullPointerException.
     */
    public synchronized void putCachedData(String key, Object obj) {
        if (cachedObjects == null) {
            cachedObjects = new ConcurrentHashMap<String, Object>();
        }
        cachedObjects.put(key, obj);
    }

    /**
     * Null until AppUserContext.setCurrentUser or the setter fills it with the organ time zone,
     * offset, business date and joined organ ids.
     */
    private AppUserThreadLocalProperties threadLocalProperties;

    private boolean superAdmin;

    /**
     * AppUserContext.isCurrentUserSuperAdmin reads this flag for the user bound to the current
     * thread.
     */
    public boolean isSuperAdmin() {
        return superAdmin;
    }

    public void setSuperAdmin(boolean superAdmin) {
        this.superAdmin = superAdmin;
    }

    /**
     * 用户能够有权限操作的按钮集合
     */
    private java.util.Collection accessButtons;

    /**
     * 有权限的按钮列表显示的url
     */
    private Collection<String> buttonURLs;

    public Collection getAccessButtons() {
        return accessButtons;
    }

    public void setAccessButtons(java.util.Collection accessButtons) {
        this.accessButtons = accessButtons;
    }

    public Collection<String> getButtonURLs() {
        return buttonURLs;
    }

    public void setButtonURLs(Collection<String> buttonURLs) {
        this.buttonURLs = buttonURLs;
    }

    //用户能够访问的机构
    private java.util.Collection accessDeptOrgans;




    /**
     * 对不同角色有不同机构的支持
     */
    public Collection getAccessDeptOrgans() {
        return accessDeptOrgans;
    }

    public void setAccessDeptOrgans(java.util.Collection accessDeptOrgans) {
        this.accessDeptOrgans = accessDeptOrgans;
    }

    /**
     * 扩展属性，如工作流任务，积分等
     */
    private UserExtendProfile userExtProfile = new UserExtendProfile();

    /**
     * 是否正在休假
     */
    private boolean onLeave = false;

    public boolean isOnLeave() {
        return onLeave;
    }

    public void setOnLeave(boolean onLeave) {
        this.onLeave = onLeave;
    }

    /**
     * 检查当前用户的Organ权限中，是否含有指定OrganID.
     * @param organID String
     * @return boolean
     */
    public boolean isOrganAccessable(String organID) {
        // Precondition: accessOrgans must be set to a List of CompanyOrganVO. A null collection
        // gives NullPointerException and a non-List one gives ClassCastException. Matching is
        // exact String equals on organ ids, so for organs "10" and "20" the call with "20" returns
        // true at the second element, and "2" returns false.
        List organs = (List) getAccessOrgans();

        for (int i = 0; i < organs.size(); i++) {
            CompanyOrganVO organ = (CompanyOrganVO) organs.get(i);

            String accessOrganID = organ.getOrganId();
            if (accessOrganID.equals(organID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returned as stored and possibly null. AppUserContext iterates it as CompanyOrganVO elements
     * to build the comma-joined organ id string.
     */
    public java.util.Collection getAccessOrgans() {
    	return accessOrgans;
    }

    /**
     * 获取用户能够访问的机构.
     *
     * @param onlyAssignOrgs 是否需要只获取被角色分配的机构信息（目前未使用）.
     * @return 可以访问的机构列表.
     */
    public java.util.Collection getAccessOrgans(boolean onlyAssignOrgs) {
    	return getAccessOrgans();
    }

    public void setAccessOrgans(java.util.Collection accessOrgans) {
    	this.accessOrgans = accessOrgans;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    
    public String getCountryLevelOrganId() {
        return countryLevelOrganId;
    }

    
    public void setCountryLevelOrganId(String countryLevelOrganId) {
        this.countryLevelOrganId = countryLevelOrganId;
    }

    
    public String getDeptId() {
        return deptId;
    }

    
    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    
    public String getLangId() {
        return langId;
    }

    
    public void setLangId(String langId) {
        this.langId = langId;
    }

    
    public String getOrganId() {
        return organId;
    }

    
    public void setOrganId(String organId) {
        this.organId = organId;
    }

    
    public String getRealName() {
        return realName;
    }

    
    public void setRealName(String realName) {
        this.realName = realName;
    }

    
    public String getUserName() {
        return userName;
    }

    
    public void setUserName(String userName) {
        this.userName = userName;
    }

    
    public Collection getUserRoles() {
        return userRoles;
    }

    
    public void setUserRoles(Collection userRoles) {
        this.userRoles = userRoles;
    }

    public boolean haveRoleRight(Long roleId) {
        RoleVO userRole = null;
        // userRoles must be non-null and hold only RoleVO elements. The first role whose id
        // compares equal to roleId ends the scan, so role id 5 matches a call with 5L.
        java.util.Iterator allUserRoles = userRoles.iterator();
        while (allUserRoles.hasNext()) {
            userRole = (RoleVO) allUserRoles.next();
            if (userRole.getRoleId().compareTo(roleId) == 0) {
                return true;
            }
        }
        return false;
    }

    
    public String getHeadId() {
        return headId;
    }

    
    public void setHeadId(String headId) {
        this.headId = headId;
    }

    
    public String getCountryName() {
        return countryName;
    }

    
    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }


    public Collection getAccessModules() {
        // The full module map is fetched before the null check, so the lookup runs even when no
        // modules are assigned. accessModules holds map keys, not ModuleVO objects. A key with no
        // module adds null, so keys "A" and "B" with only "A" in the map give [moduleA, null]. A
        // new list is built on each call and is empty when accessModules is null.
        Map<String, ModuleVO> moduleVOS = SysMgmtDSLocator.getModuleDS().getAllModuleVOs();
        List<ModuleVO> modules = new ArrayList<ModuleVO>();
        if (accessModules == null) {
            return modules;
        }
        for (Iterator it = accessModules.iterator(); it.hasNext();) {
            modules.add(moduleVOS.get(it.next()));
        }
        return modules;
    }
    
    /**
     * Stores the keys that getAccessModules resolves, not the ModuleVO objects themselves.
     */
    public void setAccessModules(Collection module) {
        accessModules = module;
    }

    
    /**
     * Kept apart from accessModules: setting one never changes the other.
     */
    public java.util.Collection getAccessModuleIds() {
        return this.accessModuleIds;
    }

    
    public void setAccessModuleIds(java.util.Collection accessModuleIds) {
        this.accessModuleIds = accessModuleIds;
    }

    
    public long getUserId() {
        return userId;
    }

    
    public void setUserId(long userId) {
        this.userId = userId;
    }

    
    public String getUserType() {
        return userType;
    }

    
    public void setUserType(String userType) {
        this.userType = userType;
    }

    
    public boolean isNeedChangePassword() {
        return needChangePassword;
    }

    
    public void setNeedChangePassword(boolean needChangePassword) {
        this.needChangePassword = needChangePassword;
    }

    
    public String getEmail() {
        return email;
    }

    
    public void setEmail(String email) {
        this.email = email;
    }

    
    public String getPartyId() {
        return partyId;
    }

    
    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    
    public String getPartyRole() {
        return partyRole;
    }

    
    public void setPartyRole(String partyRole) {
        this.partyRole = partyRole;
    }

    public AppUserThreadLocalProperties getThreadLocalProperties() {
        return threadLocalProperties;
    }

    public void setThreadLocalProperties(AppUserThreadLocalProperties threadLocalProperties) {
        this.threadLocalProperties = threadLocalProperties;
    }

    /**
     * Starts as an empty UserExtendProfile, so it is non-null unless the setter was given null.
     */
    public UserExtendProfile getUserExtProfile() {
        return userExtProfile;
    }

    public void setUserExtProfile(UserExtendProfile userExtProfile) {
        this.userExtProfile = userExtProfile;
    }

    
    public Subject getSubject() {
        return subject;
    }

    
    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    
    public String getPassword() {
        return password;
    }

    
    public void setPassword(String password) {
        this.password = password;
    }
}
