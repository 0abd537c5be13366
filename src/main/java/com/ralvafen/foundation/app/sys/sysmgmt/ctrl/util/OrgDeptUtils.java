/*
 * Builds the organisation and department scopes used to filter searches. These are id lists below
 * a given organ or department, the organs linked to a role, SQL IN fragments over organ ids, and a
 * helper that fills search condition maps. Most lookups read the current user from AppUserContext:
 * super admins see everything, and other users are limited to their own subtree. getOrgWhereClause
 * chains getOrgWhereClauseVOs into getOrgWhereClauseStr, while the department counterparts return
 * an always-true predicate.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ctrl.util;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TOrgRoleDao;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.OrganDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * <p>Title:部门公用Utils </p>
 */

public class OrgDeptUtils {

    /**
     * 得到Search部门下属的部门IDs
     * @param deptId 部门ID
     * @return 部门ID集合
     */
    public static List<String> getSearchDepts(String deptId) {
        OrganDS organDS = SysMgmtDSLocator.getOrganDS();
        // For a regular user, a blank deptId falls back to the user's own department, so an empty
        // form field still scopes the search.
        if (!AppUserContext.isCurrentUserSuperAdmin() && StringUtils.isBlank(deptId)) {
            deptId = AppUserContext.getCurrentUser().getDeptId();
        }
        List<String> deptIds = new ArrayList<String>();
        if (StringUtils.isNotBlank(deptId)) {
            for (CompanyOrganVO org : (List<CompanyOrganVO>) organDS.getDeptOrgansUnderOrganId(deptId)) {
                deptIds.add(org.getOrganId());
            }
        }
        // If nothing lies under the department, a regular user's list still gets the department id
        // itself, so it is never empty; a super admin with a blank id gets an empty list.
        if (!AppUserContext.isCurrentUserSuperAdmin() && deptIds.isEmpty()) {
            deptIds.add(deptId);
        }
        return deptIds;
    }

    /**
     * 得到Search机构下属的机构IDs
     * @param orgId 机构ID
     * @return 机构集合
     */
    public static List<String> getSearchOrgs(String orgId) {
        OrganDS organDS = SysMgmtDSLocator.getOrganDS();
        if (!AppUserContext.isCurrentUserSuperAdmin() && StringUtils.isBlank(orgId)) {
            orgId = AppUserContext.getCurrentUser().getOrganId();
        }
        List<String> orgIds = new ArrayList<String>();
        if (StringUtils.isNotBlank(orgId)) {
            for (CompanyOrganVO org : (List<CompanyOrganVO>) organDS.getOrgansUnderOrganId(orgId)) {
                orgIds.add(org.getOrganId());
            }
        }
        // Same fallback as for departments: a regular user's list holds at least the organ id.
        if (!AppUserContext.isCurrentUserSuperAdmin() && orgIds.isEmpty()) {
            orgIds.add(orgId);
        }
        return orgIds;
    }

    /**
     * 获取角色Search机构
     * @param roleId 角色ID
     * @return 机构
     */
    public static List<String> getSearchOrgsOfRole(Long roleId) {
        List<String> result = new ArrayList<String>();
        
        // A null role returns an empty list without touching the DAO.
        if (roleId == null) {
        	return result;
        }
        
        TOrgRoleDao orgRoleDao = DaoFactory.getInstance().getTOrgRoleDao();
        // Null ids from the DAO are skipped and the rest are converted to strings;
        // getSearchDeptsOfRole runs the same query with "2" instead of "1".
        List<Long> roleOrgIds = orgRoleDao.getOrgIdsByRoleId(roleId, "1");
        for (Long id : roleOrgIds) {
            if (id != null) {
                result.add(id.toString());
            }
        }

        return result;
    }

    /**
     * 得到角色的Search部门
     * @param roleId long
     * @return List
     */
    public static List<String> getSearchDeptsOfRole(Long roleId) {
        List<String> result = new ArrayList<String>();
        TOrgRoleDao orgRoleDao = DaoFactory.getInstance().getTOrgRoleDao();
        List<Long> roleOrgIds = orgRoleDao.getOrgIdsByRoleId(roleId, "2");
        for (Long id : roleOrgIds) {
            if (id != null) {
                result.add(id.toString());
            }
        }
        return result;
    }

    public static String getOrgWhereClause() {
        Collection<CompanyOrganVO> orgs = getOrgWhereClauseVOs();
        return getOrgWhereClauseStr(orgs);
    }

    public static String getOrgWhereClauseStr(Collection<CompanyOrganVO> orgs) {
        // Each id is quoted and escaped, and the trailing null closes the comma list. For example,
        // ids A1 and O'K give ORGAN_ID IN ('A1','O''K',null), and an empty collection gives
        // ORGAN_ID IN (null), which matches no row.
        String orgWhereClause = "ORGAN_ID IN (";
        for (CompanyOrganVO vo : orgs) {
            orgWhereClause += "'" + escapeSqlLiteral(vo.getOrganId()) + "',";
        }
        orgWhereClause += "null)";
        return orgWhereClause;
    }

    /**
     * Builds the same fragment as getOrgWhereClauseStr, but from plain id strings.
     */
    public static String getOrgWhereClauseStrOfIds(Collection<String> orgIds) {
        String orgWhereClause = "ORGAN_ID IN (";
        for (String id : orgIds) {
            orgWhereClause += "'" + escapeSqlLiteral(id) + "',";
        }
        orgWhereClause += "null)";
        return orgWhereClause;
    }

    // doubles single quotes so a value cannot break out of its SQL string literal
    private static String escapeSqlLiteral(Object value) {
        // String.valueOf turns a null id into the text null, which ends up quoted as 'null'.
        return String.valueOf(value).replace("'", "''");
    }

    public static Collection<CompanyOrganVO> getOrgWhereClauseVOs() {
        Collection<CompanyOrganVO> orgs = new ArrayList<CompanyOrganVO>();
        OrganDS organDS = SysMgmtDSLocator.getOrganDS();
        AppUser appUser = AppUserContext.getCurrentUser();
        String orgId = appUser.getOrganId();

        // Super admins start from every organ, other users from the organs under their own.
        if (AppUserContext.isCurrentUserSuperAdmin()) {
            orgs.addAll(organDS.getAllOrgans());
        } else {
            orgs.addAll(organDS.getOrgansUnderOrganId(orgId));
        }

        // The user's own organ is appended when it resolves, so the scope includes it even if the
        // sub-organ lookup left it out. It may then appear twice, which an IN list tolerates.
        if (StringUtils.isNotBlank(orgId)) {
            CompanyOrganVO org = organDS.findOrganById(orgId);
            if (org != null) {
                orgs.add(org);
            }
        }

        return orgs;
    }

    public static List<String> getOrgWhereClauseIds() {
        List<String> orgIds = new ArrayList<String>();
        for (CompanyOrganVO org : getOrgWhereClauseVOs()) {
            orgIds.add(org.getOrganId());
        }
        return orgIds;
    }

    public static String getDeptOrgWhereClause() {
        Collection<CompanyOrganVO> orgs = getDeptWhereClauseVOs();
        return getDeptWhereClauseStr(orgs);
    }

    public static String getDeptWhereClauseStr(Collection<CompanyOrganVO> orgs) {
        // The argument is ignored; the always-true 1=1 keeps a surrounding WHERE clause valid
        // while adding no department restriction.
        return "1=1";//取消部门条件
    }

    public static String getDeptWhereClauseStrOfIds(Collection<String> orgIds) {
        return "1=1"; //取消部门条件
    }

    public static Collection<CompanyOrganVO> getDeptWhereClauseVOs() {
        Collection<CompanyOrganVO> orgs = null;
        OrganDS organDS = SysMgmtDSLocator.getOrganDS();
        AppUser appUser = AppUserContext.getCurrentUser();
        String deptId = appUser.getDeptId();

        if (AppUserContext.isCurrentUserSuperAdmin()) {
            orgs = organDS.getAllDepts();
        } else {
            orgs = organDS.getDeptOrgansUnderOrganId(deptId);
        }

        // The user's own department is added to the collection the data service returned,
        // mirroring the organ variant.
        if (StringUtils.isNotBlank(deptId)) {
            CompanyOrganVO org = organDS.findOrganById(deptId);
            if (org != null) {
                orgs.add(org);
            }
        }

        return orgs;
    }

    public static List<String> getDeptWhereClauseIds() {
        List<String> orgIds = new ArrayList<String>();
        for (CompanyOrganVO org : getDeptWhereClauseVOs()) {
            orgIds.add(org.getOrganId());
        }
        return orgIds;
    }

    /**
     *  向查询条件中添加条件
     * @param conditions 条件集合
     * @param key 键
     * @param value 值
     */	
	static public void addCondition(Map<String,Object> conditions, 
			String key, Object value) {
		//判断条件不为空
		if(value instanceof String) {
			// Blank strings are skipped and other strings trimmed, so " admin " is stored as
			// "admin", while "   " or null leaves the map unchanged. Non-string values are stored
			// as given, and a repeated key overwrites the earlier value.
			if(StringUtils.isBlank((String)value)) {
				return;
			} else {
				value = ((String)value).trim();
			}
		} else if(value == null) {
			return;
		}
		
		conditions.put(key, value);
	}
    
	
}
