/*
 * Turns a map of LDAP user attributes, each holding a list of values, into local role ids and a
 * UserVO, reading the attribute names from the default LDAPEnv and resolving role names and organ
 * paths through the system management lookups.
 */
package com.ralvafen.foundation.module.security.acegi;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.RoleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;
import com.ralvafen.foundation.common.config.configinterface.LDAPLoginBizLogic;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.security.auth.providers.ldap.LDAPEnv;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class AcegiLoginBizLogic implements LDAPLoginBizLogic {

    public List<Long> getRoleIdsFromAttris(HashMap userAttris) {
        List<Long> roleIdList = new ArrayList<Long>();
        // The configured role attribute must be present in the map; every one of its values is
        // treated as a role name.
        List<String> roleNameList = (List) userAttris.get(LDAPEnv
            .getDefaultLdapEnv().getRoleListSearchName());
        for (String roleName : roleNameList) {
            Collection<RoleVO> roles = SysMgmtDSLocator.getRoleDS()
                .getRolesByRoleName(roleName);
            // One name can match several roles and all their ids are kept, so the result may hold
            // more ids than there were names.
            for (RoleVO role : roles) {
                roleIdList.add(role.getRoleId());
            }
        }
        return roleIdList;
    }

    public UserVO getUserFromAttris(HashMap userAttris) {
        UserVO userVo = new UserVO();
        userVo.setUserName((String) ((List) userAttris.get(LDAPEnv
            .getDefaultLdapEnv().getUidSearchName())).get(0));
        String organNameProp = LDAPEnv.getDefaultLdapEnv()
            .getOrganIdSearchName();
        // The organ is set only when an organ attribute name is configured; the first value of
        // that attribute is treated as an organ path.
        if (!StringUtils.isNullOrEmpty(organNameProp)) {
            CompanyOrganVO organVO = SysMgmtDSLocator.getOrganDS()
                .findByOrganPath(
                    (String) ((List) userAttris.get(organNameProp)).get(0));
            userVo.setOrganId(organVO.getOrganId());
        }
        return userVo;
    }

    public boolean isNeedUpdate(HashMap userAttris) {
        return true;
    }

}
