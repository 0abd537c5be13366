package com.ralvafen.foundation.module.security.authorization.support;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleDS;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.app.sys.sysmgmt.facade.ModuleMgmtFacade;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.configframework.support.spring.BeanFactory;
import com.ralvafen.foundation.module.security.UrlPermission;
import com.ralvafen.foundation.module.security.authorization.CheckAccessManager;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Checks the access right of a user to a module and its urls.
 */
public class DefaultCheckAccessManager implements CheckAccessManager {

    private static Log logger = Log.getLogger(DefaultCheckAccessManager.class);

    /**
     * To check teh current module has the access right in the current user's
     * role
     * 
     * @param appUser
     * @param currentModuleId
     * @return
     */
    protected boolean checkAccessModule(AppUser appUser, String currentModuleId) {
        if (logger.isDebugEnabled()) {
            logger.debug("Current appUser : " + appUser);
            logger.debug("Current moduleId : " + currentModuleId);
        }

        // A null user never has module rights.
        if (appUser == null) return false;

       
        boolean hasRight = false;
        
        Collection accessModuleIds = appUser.getAccessModuleIds();

        // A user with no access IDs is denied every module.
        if (accessModuleIds != null) {

            for (Iterator it = accessModuleIds.iterator(); it.hasNext();) {
                String moduleId = (String) it.next();
                // A null module ID never matches, even when the list contains null.
                if (currentModuleId != null && currentModuleId.equals(moduleId))
                {
                    hasRight = true;
                }
            }
        }

        return hasRight;
    }

    /**
     * To check if teh current request url has the access right in the current
     * module
     * 
     * @param requestURI
     * @param currentModuleId
     * @return
     */
    protected boolean checkAccessUrl(String requestURI, String currentModuleId) {
        if (logger.isDebugEnabled()) {
            logger.debug("Current requestURI : " + requestURI);
            logger.debug("Current moduleId : " + currentModuleId);
        }

        boolean hasRight = false;

        List urls = null;

        try {
            // A lookup error denies access instead of letting it through.
            urls = getModuleUrls(currentModuleId);
        } catch (GenericException e) {

            logger.error(e, e);
            return false;
        }

        // Stored urls are trimmed, but the request URI must match exactly, case included.
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i).toString();
            if (url != null&& url.trim().equals(requestURI)) {
                hasRight = true;
                break;
            }
        }

        return hasRight;
    }

    /**
     * getModuleDs
     * 
     * @return
     */
    protected ModuleDS getModuleDs() {
        return SysMgmtDSLocator.getModuleDS();
    }

    /**
     * get url list
     * 
     * @param moduleID
     * @return
     */
    protected List getModuleUrls(String moduleID) throws GenericException {
        return getModuleDs().getUrlByModuleID(moduleID);
    }

    public int checkPermissionExt(AppUser appUser, UrlPermission permission) {
        int ret = checkPermission(appUser, permission);
        // A match, or missing input, is returned as is; only denials go on to the button url
        // check.
        if (ret==CHECK_STATUS_SUCCESS || ret==CHECK_STATUS_NO_APPUSER_PERMISSION) return ret;
        // The facade is looked up by bean name on every call.
        ModuleMgmtFacade facade = (ModuleMgmtFacade)BeanFactory.getInstance().getBean("foundation.app.sys.sysmgmt.facade.ModuleMgmtFacade");
        // The url may still be granted through one of the user's buttons
        if (facade.isURLMatched(permission.getUrl(),appUser.getButtonURLs())) return CHECK_STATUS_SUCCESS; else return ret;
    }

    /**
     * 
     * @see com.ralvafen.foundation.module.security.authorization.CheckAccessManager#checkPermission
     */
    public int checkPermission(AppUser appUser, UrlPermission permission) {
        // Both arguments must be present; other fields are not checked here.
        if (appUser == null || permission == null) {
            return CHECK_STATUS_NO_APPUSER_PERMISSION;
        }
       
        //To check the url access is illegal of not
        if(!checkIllegalUrlAccess(permission.getUrl(),permission.getModuleID()))
        	return CHECK_STATUS_ILLEGAL_URL_ACCESS;
        	
        // Both the module right and the url's membership in that module are required.
        if (checkAccessModule(appUser, permission.getModuleID())
               && checkAccessUrl(permission.getUrl(),
                       permission.getModuleID())) {

            return CHECK_STATUS_SUCCESS;
        } else {
                return CHECK_STATUS_NO_RIGHT;
        }
    }
    

    /**
     * To check the current url access is illegal or not
     * A) Fetch the parentModuleId by URI
	 * B) If no ParentModuleId is found, then return true, 
	 * 			the url does not belong to any Module,
	 *          so it does not violate any ModuleSecurity 
	 * C) If the parentModuleId is found, then return true 
	 * 			if it is the same as the current moduleId 
	 * D) In any other cases, return false
     * 
     * @param requestURI
     * @param currentModuleId
     * @return
     */
    public boolean checkIllegalUrlAccess(String requestURI, String currentModuleId) {
    	
    	List modules = null;
    	
        try {
        	modules = getModuleByUrl(requestURI);
        } catch (GenericException e) {

            logger.error(e, e);
            // A lookup error counts as illegal access.
            return false;
        }

        // Urls that belong to no module are allowed here and then checked by module rights.
        if(modules==null|| modules.isEmpty())
        	return true;
        
        Iterator itr = modules.iterator();
        
        while(itr.hasNext()){
        	// The element must be a String; any other type raises ClassCastException.
        	String moduleId = (String)itr.next();
        	if(moduleId.equals(currentModuleId))
        		return true;
        }
        
        return false;
        	
        
    }
    
    
    protected List getModuleByUrl(String url) throws GenericException {
        return getModuleDs().getModulesByUrl(url);
    }
}
