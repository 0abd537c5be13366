/*
 * Handles a user name for super-admin processing. The name is case-converted with the same rule
 * the detector's set uses and checked against that set; names not in the set are logged at debug
 * level and ignored. Collaborators and SQL statements come in through the setters rather than
 * being built here, so adminDetector must be set before handle is called.
 */
package com.ralvafen.foundation.app.sys.sysmgmt;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.dbutils.ISqExecuteHelper;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;

public class SuperAdminRoleAssignHandler implements ISuperAdminHandler {

    private static Log logger = Log.getLogger(SuperAdminRoleAssignHandler.class);
    
    private static String ADMIN_PROFILE_ID = "ADMIN_PROFILE_ID";
    
    /**
     * The database helper, the detector and the five SQL strings start as null and are filled only
     * by their setters.
     */
    private ISqExecuteHelper         sqExecuteHelper      = null;
    
    private ISuperAdminDetector      adminDetector        = null;
    
    private String                   insertSql            = null;
    private String                   deleteSql            = null;
    private String insertOrgSql = null;
    private String deleteOrgSql = null;
    private String insertOrg2Profile = null;
    
   
    public String getInsertOrg2Profile() {
		return insertOrg2Profile;
	}

	public void setInsertOrg2Profile(String insertOrg2Profile) {
		this.insertOrg2Profile = insertOrg2Profile;
	}

	public String getInsertOrgSql() {
		return insertOrgSql;
	}

	public void setInsertOrgSql(String insertOrgSql) {
		this.insertOrgSql = insertOrgSql;
	}

	public String getDeleteOrgSql() {
		return deleteOrgSql;
	}

	public void setDeleteOrgSql(String deleteOrgSql) {
		this.deleteOrgSql = deleteOrgSql;
	}

	@Override
    public void handle(String userName) {
        // The user name is converted with Env.USER_NAME_MATCH_CASE before contains, because a
        // detector such as DefaultSuperAdminDetector stores names converted the same way. An
        // unconverted name could miss a match that differs only in case.
        if (!getAdminDetector().obtainSuperAdmins()
            .contains(
                StringUtils.convertCharacterStyle(userName,
                    Env.USER_NAME_MATCH_CASE))) {
            logger.debug("the user[" + userName + "] is not a super admin ,so ingore process it!");
            return;
        }
       
    }
    
    public String getInsertSql() {
        return insertSql;
    }
    
    public void setInsertSql(String insertSql) {
        this.insertSql = insertSql;
    }
    
    public String getDeleteSql() {
        return deleteSql;
    }
    
    public void setDeleteSql(String deleteSql) {
        this.deleteSql = deleteSql;
    }
    
    public ISuperAdminDetector getAdminDetector() {
        return adminDetector;
    }
    
    public void setAdminDetector(ISuperAdminDetector adminDetector) {
        this.adminDetector = adminDetector;
    }
    
    public ISqExecuteHelper getSqExecuteHelper() {
        return sqExecuteHelper;
    }
    
    public void setSqExecuteHelper(ISqExecuteHelper sqExecuteHelper) {
        this.sqExecuteHelper = sqExecuteHelper;
    }
}
