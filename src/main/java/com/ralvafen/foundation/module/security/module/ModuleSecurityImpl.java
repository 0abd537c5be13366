/*
 * Decides access on two levels: whether a user holds a module, by matching module IDs in the
 * user's access modules, and whether a request URI is one of a module's registered URLs. The
 * code-based checkModulePermission validates its input, resolves the module code to an ID through
 * TModuleDelegate and delegates to the ID check. Its single-argument overload takes the user from
 * AppUserContext. URLs come through the protected getModuleDs and getModuleUrls hooks, so
 * subclasses can replace the source.
 */
package com.ralvafen.foundation.module.security.module;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.security.menu.data.TModuleDelegate;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ModuleSecurityImpl implements ModuleSecurityInternal {

    private static Log logger = Log.getLogger(ModuleSecurityImpl.class);

    public ModuleSecurityImpl() {
    }

    /**
     * Check whether the Current module and appUser has permission.
     * 
     * @param appUser
     *            The current user instance object describing current module.
     * @param currentModuleId
     *            The current module ID.
     * @return boolean True for current module and appUser has access
     *         permission.
     */
    public boolean checkModulePermissionByModuleId(AppUser appUser,
            String currentModuleId) {

        if (logger.isDebugEnabled()) {
            logger.debug("Current appUser : " + appUser);
            logger.debug("Current moduleId : " + currentModuleId);
        }

        // A null user yields false here instead of an exception.
        if (appUser == null) {
            return false;
        }

        boolean hasRight = false;
        Collection accessModules = appUser.getAccessModules();
        if (accessModules != null) {
            // Scans all modules without stopping early; any match grants access. For example, with
            // module IDs "A" and "B" and current ID "B", the result is true. A null current ID or
            // a null collection gives false.
            for (Iterator it = accessModules.iterator(); it.hasNext();) {
                String moduleId = ((ModuleVO) it.next()).getModuleId();
                if (currentModuleId != null && currentModuleId.equals(moduleId)) {
                    hasRight = true;
                }
            }
        }

        return hasRight;
    }

    /**
     * @param requestURI
     *            请求的url
     * @param moduleId
     *            当前模块的id
     * @return boolean
     */
    public boolean checkUrlPermission(String requestURI, String moduleId) {

        if (logger.isDebugEnabled()) {
            logger.debug("Current requestURI : " + requestURI);
            logger.debug("Current moduleId : " + moduleId);
        }

        boolean hasRight = false;

        List urls = null;

        try {
            // If the module's URLs cannot be loaded, the error is logged and access is denied.
            urls = getModuleUrls(moduleId);
        }
        catch (GenericException e) {
            logger.error(e, e);
            return false;
        }

        String url;

        int j;
        for (j = 0; j < urls.size(); j++) {
            url = urls.get(j).toString();
            // Only the stored URL is trimmed, and the comparison is exact and case-sensitive. For
            // example, a stored " /a.do " matches the request "/a.do".
            if (url != null && url.trim().equals(requestURI)) {
                hasRight = true;
                break;
            }
        }
        return hasRight;

    }

    protected ModuleDS getModuleDs() {
        return SysMgmtDSLocator.getModuleDS();
    }

    protected List getModuleUrls(String moduleId) throws GenericException {
        return getModuleDs().getUrlByModuleID(moduleId);
    }

    /**
     * A null user or a blank code (null, empty or whitespace) throws IllegalArgumentException
     * instead of returning false.
     */
    public boolean checkModulePermission(AppUser appUser, String moduleCode) {
        if (logger.isDebugEnabled()) {
            logger.debug("The appUser - " + appUser);
            logger.debug("The module code - " + moduleCode);
        }

        if (appUser == null) {
            throw new IllegalArgumentException(
                    "The invalid argument 'appUser' - " + appUser);
        }
        if (StringUtils.isBlank(moduleCode)) {
            throw new IllegalArgumentException(
                    "The invalid argument 'moduleCode' - " + moduleCode);
        }

        String moduleId = TModuleDelegate.getModuleIdByModuleCode(moduleCode);
        // If the code resolves to null, the ID check returns false.
        return checkModulePermissionByModuleId(appUser, moduleId);

    }

    public boolean checkModulePermission(String moduleCode) {
        AppUser appUser = null;
        try {
            // A missing context user signalled by RTException returns false. If null is returned
            // instead, the two-argument overload throws IllegalArgumentException.
            appUser = AppUserContext.getCurrentUser();
        }
        catch (RTException e) {
            return false;
        }
        return checkModulePermission(appUser, moduleCode);
    }
}
