/*
 * Maps role data between forms. The two convert methods copy a generic Role into a TLimitation or
 * a TGroupRole after checking its role type, and the two process methods turn JDBC result rows
 * into Role objects or a list of role ids. All methods are static and keep no state; the process
 * methods read the cursor to its end and leave closing it to the caller.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.dao.impl;

import com.ralvafen.foundation.app.CodeConstant;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TGroupRole;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TLimitation;
import com.ralvafen.foundation.app.sys.sysmgmt.data.Role;
import com.ralvafen.foundation.app.sys.sysmgmt.data.RoleType;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TRoleHelper {

    public TRoleHelper() {
    }

    /**
     * Accepts only a Role whose roleType equals RoleType.ROLETYPE_LIMITATION and otherwise throws
     * the exception built by ExceptionFactory.parse; roleId becomes limitationId and subRoleType
     * becomes limitationType.
     */
    public static TLimitation convertRole2Limitation(Role role) {
        TLimitation t = new TLimitation();
        
        if( ! RoleType.ROLETYPE_LIMITATION.equals(role.getRoleType())){
            throw ExceptionFactory.parse( new Exception("role type is not limitation"));
        }
        
        t.setDisabled( role.getDisabled());
        t.setInsertId( role.getInsertId());
        t.setInsertTime( role.getInsertTime());
        t.setLimitationId(role.getRoleId());
        t.setLimitationDesc(role.getRoleDesc());
        t.setLimitationName(role.getRoleName());
        t.setLimitationType( role.getSubRoleType());
        t.setUpdateId(role.getUpdateId());
        t.setUpdateTime(role.getUpdateTime());
        
        
        return t;
    }
    
    
    /**
     * Accepts only RoleType.ROLETYPE_GROUP; roleId maps to groupRoleId, and the role's ownerOrgId,
     * not its orgId, becomes the group role's orgId.
     */
    public static TGroupRole convertRole2GroupRole(Role role) {
        TGroupRole t = new TGroupRole();
        if( ! RoleType.ROLETYPE_GROUP.equals(role.getRoleType())){
            throw ExceptionFactory.parse( new Exception("role type is not limitation"));
        }
        
        t.setDisabled( role.getDisabled());
        t.setInsertId( role.getInsertId());
        t.setInsertTime( role.getInsertTime());
        t.setGroupRoleId(role.getRoleId());
        t.setGroupRoleDesc(role.getRoleDesc());
        t.setGroupRoleName(role.getRoleName());
        t.setOrgId(role.getOwnerOrgId());
        t.setUpdateId(role.getUpdateId());
        t.setUpdateTime(role.getUpdateTime());
        
        
        return t;
    }
    
    
    /**
     * Returns null for a null ResultSet and an empty list when there are no rows; every row must
     * carry each column read below, because an unknown column label makes the getter throw
     * SQLException.
     */
    public static List processResultSet(ResultSet rs) throws SQLException {
        if (rs == null) {
            return null;
        }

        List entities = new ArrayList();
        while (rs.next()) {
            Role entity = new Role();

            // getLong and getInt return 0 for SQL NULL, so wasNull is checked to leave the field
            // unset instead of storing 0.
            long roleId_l = rs.getLong("ROLE_ID");
            if (!rs.wasNull()) {
                entity.setRoleId(new Long(roleId_l));
            }

            entity.setRoleName(rs.getString("ROLE_NAME"));


            int roleType_i = rs.getInt("ROLE_TYPE");
            if (!rs.wasNull()) {
                entity.setRoleType(new Integer(roleType_i));
            }

            entity.setRoleDesc(rs.getString("ROLE_DESC"));


            int subRoleType_i = rs.getInt("SUB_ROLE_TYPE");
            if (!rs.wasNull()) {
                entity.setSubRoleType(new Integer(subRoleType_i));
            }

            String disabled = rs.getString("DISABLED");

            // Only a case-insensitive match with CodeConstant.YES_NO__YES gives TRUE; NULL or any
            // other text gives FALSE, so disabled is never left null.
            if( CodeConstant.YES_NO__YES.equalsIgnoreCase(disabled)){
                entity.setDisabled(Boolean.TRUE);
            }
            else{
                entity.setDisabled(Boolean.FALSE);    
            }


            long insertId_l = rs.getLong("INSERT_ID");
            if (!rs.wasNull()) {
                entity.setInsertId(new Long(insertId_l));
            }

            /** Cast java.sql.Timestamp to java.util.Date*/
            java.sql.Timestamp insertTime = rs.getTimestamp("INSERT_TIME");
            // Copying the milliseconds into a new java.util.Date stores a plain Date in the Role
            // rather than the Timestamp subtype.
            if (null != insertTime) {
                entity.setInsertTime(new java.util.Date(insertTime.getTime()));
            } else {
                entity.setInsertTime(null);
            }

            long updateId_l = rs.getLong("UPDATE_ID");
            if (!rs.wasNull()) {
                entity.setUpdateId(new Long(updateId_l));
            }

            /** Cast java.sql.Timestamp to java.util.Date*/
            java.sql.Timestamp updateTime = rs.getTimestamp("UPDATE_TIME");
            if (null != updateTime) {
                entity.setUpdateTime(new java.util.Date(updateTime.getTime()));
            } else {
                entity.setUpdateTime(null);
            }


            // The primitive is boxed before wasNull is checked, so the check is what keeps a NULL
            // MODULE_ID from being stored as 0.
            Long moduleId = rs.getLong("MODULE_ID");
            if (!rs.wasNull()) {
                entity.setModuleId(moduleId);
            }

            Long limitationId = rs.getLong("LIMITATION_ID");
            if (!rs.wasNull()) {
                entity.setLimitationId(limitationId);
            }

            Long orgId = rs.getLong("ORG_ID");
            if (!rs.wasNull()) {
                entity.setOrgId(orgId);
            }
            Long grouproleId = rs.getLong("GROUPROLE_ID");
            if (!rs.wasNull()) {
                entity.setGrouproleId(grouproleId);
            }

            Long ownerOrgId = rs.getLong("OWNER_ORG_ID");
            if (!rs.wasNull()) {
                entity.setOwnerOrgId(ownerOrgId);
            }
            entities.add(entity);
        }
        return entities;
    }

    /**
     * Collects the ROLE_ID of each row in cursor order; a null ResultSet gives null and no rows
     * give an empty list.
     */
    public static List<Long> processRoleIDsFromResultSet(ResultSet rs) throws SQLException {
        if (rs == null) {
            return null;
        }

        List<Long> result = new ArrayList<Long>();
        while (rs.next()) {

            // There is no wasNull check here, so a NULL ROLE_ID is added as 0.
            long roleId_l = rs.getLong("ROLE_ID");

            result.add(roleId_l);
        }
        return result;
    }    
    
}
