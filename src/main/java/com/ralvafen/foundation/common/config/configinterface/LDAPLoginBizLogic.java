/*
 * Contract that turns one raw HashMap of attributes into a UserVO, a List and an update flag, with
 * the implicitly static constant configName as its key string.
 */
package com.ralvafen.foundation.common.config.configinterface;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.UserVO;

import java.util.HashMap;
import java.util.List;

public interface LDAPLoginBizLogic {

    String configName = "LDAP_LOGIN_BIZ_LOGIC_CLASS";

    public UserVO getUserFromAttris(HashMap attris);

    public List getRoleIdsFromAttris(HashMap attris);

    public boolean isNeedUpdate(HashMap attris);
}
