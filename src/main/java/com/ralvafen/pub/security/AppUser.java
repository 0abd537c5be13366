/*
 * Wraps a foundation-layer user context object and presents it through the User API. Nearly every
 * accessor reads or writes through the wrapped core. Department and organ ids are stored in the
 * core as strings and exposed here as longs. Roles are converted to Role objects through
 * Role.cores2Roles, and access organs are reduced to Long ids. Equality and hashing depend only on
 * the user id. core2AppUser builds a fresh instance from a UserVO record.
 */
package com.ralvafen.pub.security;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;

import org.apache.commons.lang.builder.HashCodeBuilder;

public class AppUser extends User {
	
	
	/**
	 * Holds all of this user's state, so wrappers sharing one core see each other's changes.
	 */
	com.ralvafen.foundation.common.context.AppUser core;

	public AppUser() {
		this.core = new com.ralvafen.foundation.common.context.AppUser();
	}

	public AppUser(long userId) {
		this.core = new com.ralvafen.foundation.common.context.AppUser();
		this.setUserId(userId);
	}

	/**
	 * The given core is kept as is, not copied, so changes made through this wrapper reach the
	 * caller's object.
	 */
	public AppUser(com.ralvafen.foundation.common.context.AppUser core) {
		this.core = core;
	}
	
	@Override
	public String getUserName() {
		return core.getUserName();
	}

	@Override
	public void setUserName(String userName) {
		core.setUserName(userName);
	}

	@Override
	public long getUserId() {
		return core.getUserId();
	}

	@Override
	public void setUserId(long userId) {
		core.setUserId(userId);
	}

	public boolean isAgent() {
		String userName = this.getUserName();

		// The prefix check is case-sensitive, and a null name is never an agent.
		if (userName != null && userName.startsWith("AGENT")) {
			return true;
		}
		return false;
	}

	public String getHeadId() {
		return core.getHeadId();
	}

	public void setHeadId(String headId) {
		core.setHeadId(headId);
	}

	/**
	 * Builds new Role objects on each call, and a null role collection in the core yields an empty
	 * list, so edits to the result do not reach the core.
	 */
	public Collection getUserRole() {
		Collection vos = core.getUserRoles();
		Collection roles = Role.cores2Roles(vos);
		return roles;
	}

	/**
	 * The collection is stored as given; getUserRole later casts each element to RoleVO, so it
	 * must hold RoleVO objects or be null.
	 */
	public void setUserRole(Collection userRole) {
		core.setUserRoles(userRole);
	}

	public void setDeptId(long deptId) {
		// Stored as a decimal string, for example 42 becomes "42", which getDeptId parses back.
		core.setDeptId("" + deptId);
	}

	public void setOrganId(long organId) {
		core.setOrganId("" + organId);
	}

	public void setLangId(String langId) {
		// A null langId is stored as null, so getPartyId returns null for it.
		core.setLangId(langId);
	}

	public void setCountryName(String countryName) {
		core.setCountryName(countryName);
	}

	public void setModule(Collection module) {
		core.setAccessModules(module);
	}

	public long getDeptId() {
		String deptId = core.getDeptId();
		if (deptId == null) {
			return 0;
		}
		// A null id gives 0, but an empty or non-numeric string throws NumberFormatException.
		return Long.parseLong(deptId);
	}

	public long getOrganId() {
		String organId = core.getOrganId();
		if (organId == null) {
			return 0;
		}
		// Same conversion as getDeptId: null gives 0, any other non-numeric text throws.
		return Long.parseLong(organId);
	}

	public String getLangId() {
		return core.getLangId();
	}

	public String getCountryName() {
		return core.getCountryName();
	}

	public Collection getModule() {
		return core.getAccessModules();
	}

    /**
     * Joins the distinct organ ids with commas in first-seen order. For example, organs 3, 5, 3
     * give "3,5", and no organs give "".
     */
    public String  getAccessOrganIDs() throws GenericException{
        Set usedId=new HashSet();
        StringBuffer  result=new StringBuffer("");
        List _list=(List) getAccessOrgans();
        for (int i = 0; i < _list.size(); i++) {
            Long organId=(Long) _list.get(i);
            if(!usedId.contains(organId)){
                usedId.add(organId);
                result.append(organId.toString()+",");
            }
        }
        String s=result.toString();
        // Only the trailing comma from the last appended id is removed.
        if(s.endsWith(",")){
            s=  s.substring(0,s.length()-1);
        }
        return s;
    }

    public boolean isOrganAccessable(long organId) throws GenericException{
        List _list=(List) getAccessOrgans();
        for (int i = 0; i < _list.size(); i++) {
            Long _organId = (Long) _list.get(i);
            // A linear scan over the ids; duplicate organs do not change the result.
            if(_organId.longValue()==organId){
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new list of Long organ ids on each call, empty when the core has no organ
     * collection; the core's elements must be CompanyOrganVO.
     */
    public Collection  getAccessOrgans() throws GenericException{
        Collection accessOrgans=new ArrayList();

        Collection coreAccessOrgans = core.getAccessOrgans();
        if (coreAccessOrgans == null) {
			return accessOrgans;
		}
		Iterator iter = core.getAccessOrgans().iterator();
		while (iter.hasNext()) {
			CompanyOrganVO vo = (CompanyOrganVO) iter.next();
			accessOrgans.add(new Long(vo.getOrganId()));
		}
        return accessOrgans;
    }

    public boolean isRole(long roleId) throws GenericException{
        Collection userRole = this.getUserRole();
        if (userRole != null) {
			Iterator _userRole = userRole.iterator();
            while (_userRole.hasNext()) {
				if (((Role) _userRole.next()).getRoleId() == roleId) {
					return true;
				}
			}
        }
        return false;
    }

    public boolean isRole(String roleName) throws GenericException{
        // A null or empty name returns false without loading roles; otherwise names are compared
        // exactly and case-sensitively.
        if(StringUtils.isNullOrEmpty(roleName)) return false;
        Collection userRole = this.getUserRole();
        if (userRole != null) {
			Iterator _userRole = userRole.iterator();
            while (_userRole.hasNext()) {
				if (roleName.equals(((Role) _userRole.next()).getRoleName())) {
					return true;
				}
			}
		}
        return false;
    }

    public boolean haveFPRight(String fpNo) throws Exception {
        throw new UnsupportedOperationException("Unsupported operate for function foint access control");
    }

    public static void main(String[] args) {
        try {
            AppUser s = new AppUser();
            System.out.println(s.getAccessOrganIDs());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	
	/**
	 * 获取用户真实姓名
	 */
	public String getRealName() {
		return core.getRealName();
	}
	
	public void setRealName(String realName) {
		core.setRealName(realName);
	}

	/**
	 * 获取用户类型
	 * 
	 * @return String
	 */
	public String getUserType() {
		return core.getUserType();
	}

	public void setUserType(String userType) {
		core.setUserType(userType);
	}

	public boolean isDisabled() {
		return false;
	}

	public void setDisabled(boolean disabled) {
	
	}

	public boolean isNeedChangePass() {	
		return core.isNeedChangePassword();
	}
	
	public void setNeedChangePass(boolean needChangePass) {
		core.setNeedChangePassword(needChangePass);
	}

	public String getClientIp() {	
		return core.getClientIp();
	}
	
	public void setClientIp(String clientIp) {
		core.setClientIp(clientIp);
	}

	public String getDisablecause() {
		return "";
	}

	public void setDisablecause(String disablecause) {
	
	}

	public long getTraceId() {	
		return 0;
	}
	
	public void setTraceId(long traceId) {
	
	}
	/**
	 * 获取参与方的角色
	 */
	public String getPartyRole() {
		return core.getPartyRole();
	}
	/**
	 * 获取用户邮箱
	 */
	public String getEmail() {	
		return core.getEmail();
	}
	/**
	 * 获取参与方编号
	 */
	public Long getPartyId() {	
		// new Long throws NumberFormatException when the language id is not a decimal number.
		if(core.getLangId() != null)
			return new Long(core.getLangId());
		return null;
	}

	/**
	 * Equal if both users have the same user id.
	 * 
	 * @see java.lang.Object#equals(Object)
	 */
	@Override
	public boolean equals(Object obj) {
		// Only user ids are compared. This matches hashCode, which hashes only the user id, so
		// instances work as hash keys.
		if (obj instanceof AppUser) {
			AppUser aUser = (AppUser) obj;
			return aUser.getUserId() == this.getUserId();
		}
		return false;
	}

	/**
	 * Returns a hash code for this object.
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(
				this.getUserId()).toHashCode();
	}
	/**
	 * Returns a human readable format of this object.
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return core.toString();
	}

	public static AppUser core2AppUser(UserVO user) {
		AppUser appUser = new AppUser();

		appUser.setCountryName(null);

		// The department is copied only when the text is present, non-empty, and not "null" in any
		// letter case; otherwise it stays unset.
		if (user.getDeptId() != null && !"".equals(user.getDeptId())
				&& !"null".equalsIgnoreCase(user.getDeptId())) {
			appUser.setDeptId(Long.parseLong(user.getDeptId()));
		}
		appUser.setHeadId(null);
		appUser.setLangId(null);
		appUser.setModule(null);
		// Unlike the department, the organ id is parsed without checks, so a null or non-numeric
		// value throws NumberFormatException.
		appUser.setOrganId(Long.parseLong(user.getOrganId()));
		appUser.setPassword(user.getPassword());
		appUser.setUserId(user.getUserId());
		appUser.setUserName(user.getUserName());
		appUser.setUserRole(null);

		return appUser;
	}
	/**
	 * 获取Subject
	 * @return subject
	 */
	public Subject getSubject() {
		return core.getSubject();
	}
	/**
	 * 设置Subject
	 * @param subject
	 */
	public void setSubject(Subject subject) {
		core.setSubject(subject);
	}

    public com.ralvafen.foundation.common.context.AppUser getCore() {
        return core;
    }

    @Override
    public String getPassword() {
        return core.getPassword();
    }
    @Override
    public void setPassword(String password) {
        core.setPassword(password);
    }
	public void putExtProperty(String name, Object value) {
		// Extension properties live in the core's user extension profile, so they are shared with
		// any other holder of the same core.
		core.getUserExtProfile().putProperty(name, value);
	}
	
	public Object getExtProperty(String name) {
		return core.getUserExtProfile().getProperty(name);
	}
	
	public void putAllExtProperty(Map<String, Object> props) {
		core.getUserExtProfile().putAll(props);
	}

}
