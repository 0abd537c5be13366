/*
 * Defines a serializable role record with audit fields, plus static helpers that reach the role
 * and user data services. getRoles goes from the current user, to a user id, to a role-type query.
 * Its RoleVO results go through cores2Roles, which AppUser also uses. Both getAppUsers methods
 * gather users across several roles and merge duplicates in a HashSet. Each user is then converted
 * with AppUser.core2AppUser. Two roles are equal when their role ids match.
 */
package com.ralvafen.pub.security;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.pub.framework.AppContext;
import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A plain role record. Equality and hashCode use roleId only.
 */
public class Role implements Serializable {

    private long roleId;
    private String roleName; // 角色名称
    private int roleType; // 角色类型
    private int dataRoleType; // 权限数据类型
    private String roleDesc; // 角色定义
    /**
     * Holds the text form of the source record's disabled value, as produced by toString in
     * cores2Roles.
     */
    private String disabled;
    // 标准出生记录域
    private Long insertId;
    private Timestamp insertTime;
    private Long updateId;
    private Timestamp updateTime;

    public Role() {
    }

    public String getRoleDesc() {
        return roleDesc;
    }

    public long getRoleId() {
        return roleId;
    }

    public int getDataRoleType() {
        return dataRoleType;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleType() {
        return roleType;
    }

    public String getDisabled() {
        return disabled;
    }

    public void setRoleDesc(String roleDesc) {
        this.roleDesc = roleDesc;
    }

    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    public void setDataRoleType(int dataRoleType) {
        this.dataRoleType = dataRoleType;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }

    public Long getInsertId() {
        return insertId;
    }

    public void setInsertId(Long insertId) {
        this.insertId = insertId;
    }

    public Timestamp getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(Timestamp insertTime) {
        this.insertTime = insertTime;
    }

    public Long getUpdateId() {
        return updateId;
    }

    public void setUpdateId(Long updateId) {
        this.updateId = updateId;
    }

    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * 得到指定用户并且roletype与datatype相等
     * 
     * @param roleType
     * @param dataRoleType
     * @return
     * @throws GenericException
     */
    public static List getRoles(int roleType, int dataRoleType)
        throws GenericException {
        // Uses the user bound to the current AppContext, then defers to the user-id overload.
        AppUser appUser = AppContext.getCurrentUser();
        return getRoles(appUser, roleType, dataRoleType);
    }

    private static List getRoles(AppUser pAppUser, int roleType,
                                 int dataRoleType) throws GenericException {
        return getRoles(pAppUser.getUserId(), roleType, dataRoleType);
    }

    public static List getRoles(long userId, int roleType, int dataRoleType)
        throws GenericException {
        List vos;
        try {
            vos = SysMgmtDSLocator.getRoleDS().getUserRolesByRoleType(
                new Long(userId),
                new Integer(roleType), new Integer(dataRoleType));
        } catch (com.ralvafen.foundation.module.GenericException e) {
            // The data service's module-level exception is translated into this package's
            // GenericException.
            throw ExceptionFactory.parse(e);
        }

        return cores2Roles(vos);
    }

    /**
     * Returns an empty list for null input, and otherwise one new Role per element in iteration
     * order; every element must be a RoleVO.
     */
    public static List cores2Roles(Collection vos) {
        if (vos == null) {
            return new ArrayList();
        }

        List roles = new ArrayList(vos.size());
        Iterator iter = vos.iterator();
        while (iter.hasNext()) {
            RoleVO vo = (RoleVO) iter.next();

            Role role = new Role();
            // A null sub role type leaves dataRoleType at its default of 0.
            if (vo.getSubRoleType() != null) {
                role.setDataRoleType(vo.getSubRoleType().intValue());
            }
            // toString is called directly, so each RoleVO must carry a non-null disabled value.
            role.setDisabled(vo.getDisabled().toString());
            role.setInsertId(vo.getInsertId());

            Date insertTime = vo.getInsertTime();
            // Dates are copied into new Timestamps with the same millisecond value, and nulls stay
            // null.
            role.setInsertTime((insertTime == null) ? null : new Timestamp(
                insertTime.getTime()));

            role.setRoleDesc(vo.getRoleDesc());
            role.setRoleId(vo.getRoleId());
            role.setRoleName(vo.getRoleName());
            role.setRoleType(vo.getRoleType());

            role.setUpdateId(vo.getUpdateId());

            Date updateTime = vo.getUpdateTime();
            role.setUpdateTime((updateTime == null) ? null : new Timestamp(vo
                .getUpdateTime().getTime()));

            roles.add(role);
        }

        return roles;
    }

    public static List getAppUsers(int dataRoleType) throws GenericException {
        try {
            // Only roles of role type 2 with the requested data role type are looked up.
            List roleVos = SysMgmtDSLocator.getRoleDS().getRolesByRoleType(
                new Integer(2),
                new Integer(dataRoleType));
            // The set merges users found under several roles, using UserVO equality. The output
            // order follows set iteration, not role order.
            Set set = new HashSet();

            for (int i = 0; i < roleVos.size(); i++) {
                RoleVO vo = (RoleVO) roleVos.get(i);
                Collection userVos = SysMgmtDSLocator.getUserDS()
                    .getUsersByRoleID(vo.getRoleId());

                set.addAll(userVos);
            }

            List list = new ArrayList();
            Iterator iter = set.iterator();
            while (iter.hasNext()) {
                UserVO userVO = (UserVO) iter.next();
                AppUser appUser = AppUser.core2AppUser(userVO);
                list.add(appUser);
            }

            return list;
        } catch (Exception e) {
            // Any failure, including a NumberFormatException from core2AppUser, is rethrown
            // through ExceptionFactory.parse.
            throw ExceptionFactory.parse(e);

        }

    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;
        // isInstance also accepts subclass instances, which then compare by role id alone.
        if (!getClass().isInstance(obj))
            return false;
        Role role = (Role) obj;
        if (role.getRoleId() == roleId)
            return true;
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its halves, the same as Long.hashCode; for
        // example, roleId 5 gives 5.
        return (int) (roleId ^ (roleId >>> 32));
    }

    /**
     * 得到指定组角色列表中的用户
     *
     * @param roleList 角色列表
     * @return
     * @throws GenericException
     */
    public static List getAppUsers(List roleList) throws GenericException {
        try {
            Set set = new HashSet();
            for (int i = 0; i < roleList.size(); i++) {
                // Every element must be a Role. A null list or another element type throws, and
                // the catch converts the exception.
                Role role = (Role) roleList.get(i);
                Collection userVos = SysMgmtDSLocator.getUserDS()
                    .getUsersByRoleID(new Long(role.getRoleId()));
                set.addAll(userVos);
            }
            List list = new ArrayList();
            Iterator iter = set.iterator();
            while (iter.hasNext()) {
                UserVO userVO = (UserVO) iter.next();
                AppUser appUser = AppUser.core2AppUser(userVO);
                list.add(appUser);
            }
            return list;
        } catch (Exception e) {
            throw ExceptionFactory.parse(e);
        }
    }

}
