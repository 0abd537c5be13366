/*
 * Turns a user name into a fully populated AppUser. createAppUser gets the profile from the
 * enabled UserProfileProvider plugin, copies it field by field, sets the super admin flag,
 * attaches the reachable organs, and then splits the deduplicated accessible modules into menus
 * and buttons. The order matters: the name is copied first so the super admin check can read it,
 * and the flag is set before getAccessModules, which reads it. The two fire methods pass an
 * AppUser to the listeners supplied by CreateAppUserEventPluginGateWay.
 */
package com.ralvafen.foundation.module.security.authorization.support;

import com.ralvafen.foundation.app.favor.ds.FavorDSFactory;
import com.ralvafen.foundation.app.favor.ds.css.bo.TUserExtProfileBO;
import com.ralvafen.foundation.app.sys.sysmgmt.PermissionFacade;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.CompanyOrganVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.UserExtendProfile;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.extension.security.UserProfile;
import com.ralvafen.foundation.extension.security.provider.UserProfileProvider;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.security.auth.event.CreateAppUserEventListener;
import com.ralvafen.foundation.module.security.authorization.AuthorizationManager;
import com.ralvafen.foundation.module.security.authorization.AuthorizationUtils;
import com.ralvafen.foundation.module.security.provider.UserProfileInternalProvider;
import com.ralvafen.foundation.plugin.CreateAppUserEventPluginGateWay;
import com.ralvafen.foundation.plugin.PluginManagerLocator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the AppUser of a user from the user profile and the user's access rights.
 */
public class DefaultAuthorizationManager implements AuthorizationManager {
    private static Log logger = Log.getLogger(DefaultAuthorizationManager.class);

    /**
     * get UserProfileInternalProvider
     * 
     * @return Returns the provider.
     */
    protected UserProfileInternalProvider getProvider() {
        // Looks the provider up by the UserProfileProvider plugin class and casts it to the
        // internal interface; a null result is handled by createAppUser.
        return (UserProfileInternalProvider) PluginManagerLocator
                .getObject().getPluginManager().getUniqueEnabledModuleByClass(
                        UserProfileProvider.class);
    }

    /**
     * @see com.ralvafen.foundation.module.security.authorization.AuthorizationManager#createAppUser(java.lang
     *      .String)
     */
    public AppUser createAppUser(String userName) throws GenericException {
        UserProfileInternalProvider provider = getProvider();
        // A missing plugin is a configuration problem, so it is reported as an unchecked
        // RTException rather than the declared GenericException.
        if (provider == null) {
            throw new RTException("Couldn't find UserProfileProvider");

        }
        if (logger.isDebugEnabled()) {
            logger.debug("Current userName : " + userName);
            logger.debug("GetDetailUserInfoInternalProvider : " + provider);
        }

        UserProfile userDetail = provider.getUserProfile(userName);
        // An unknown user yields null rather than an exception, so callers must check the result
        // before using it.
        if (userDetail == null) return null;

        if (logger.isDebugEnabled())
            logger.debug("User role size : " + userDetail.getUserRoles().size());
        
        
        AppUser appUser = copyUserDetail(userDetail);
        
        // isSuperAdmin trims and case-converts the name with Env.USER_NAME_MATCH_CASE before
        // matching, so " Admin " can match "admin" when case matching is off.
        if (AuthorizationUtils.isSuperAdmin(appUser.getUserName()))
            appUser.setSuperAdmin(true);
        
        // Both organ lookups receive the partly built AppUser, so they can rely only on the copied
        // profile fields and the super admin flag.
        appUser.setAccessOrgans(getAccessOrgans(appUser));
        appUser.setAccessDeptOrgans(getAccessDeptOrgans(appUser));
        
        // The returned modules are already unique by module id, so a module cannot show up twice
        // as a menu or a button.
        Collection modules = getAccessModules(appUser);
        
        Collection menus = new ArrayList();
        Collection buttons = new ArrayList();
        Collection buttonURLs = new ArrayList();
        
        // Modules without a type or of type 1 are menus, all others are buttons
        Iterator ite = modules.iterator();
        while(ite.hasNext()){
        	ModuleVO m = (ModuleVO)ite.next();
        	if(m.getModuleType()==null || m.getModuleType().intValue()==1)
        		menus.add(m);
        	else
        		buttons.add(m);
        }
        
        // Only menu ids are stored as access modules. A module check on module ids therefore
        // matches menus only, and button access is granted through the button URLs collected
        // below.
        List moduleIds = getAccessModuleIds(menus);
        appUser.setAccessModules(moduleIds);
        appUser.setAccessModuleIds(moduleIds);
        appUser.setAccessButtons(buttons);
        
        Iterator temp = buttons.iterator();
        
        while(temp.hasNext()){
        	ModuleVO b = (ModuleVO)temp.next();
        	// Each button costs one data-source call. The URLs of all buttons are concatenated
        	// into one list, and URLs shared by several buttons are kept more than once.
        	buttonURLs.addAll(SysMgmtDSLocator.getModuleDS().getUrlByModuleID(b.getModuleId()));
        }
        appUser.setButtonURLs(buttonURLs);
        
        // The extended profile is attached only when a favor record exists for the user id;
        // otherwise the AppUser keeps whatever default it has.
        UserExtendProfile uep = getUserExtendProfile(new Long(appUser.getUserId()));
        if (uep != null) appUser.setUserExtProfile(uep);

        return appUser;
    }

    /**
     * To collect the IDs of the given modules
     * 
     * @param modules
     * @return
     */
    private List getAccessModuleIds(Collection modules) {
        // Keeps the order of the given modules, so the ids follow the menu order produced by the
        // split in createAppUser.
        List moduleIds = new ArrayList();
        Iterator ite = modules.iterator();
        while (ite.hasNext()) {
            ModuleVO module = (ModuleVO) ite.next();
            moduleIds.add(module.getModuleId());
        }
        return moduleIds;
    }

    /**
     * To copy the user profile into a new AppUser
     * 
     * @param userDetail
     * @return
     */
    private AppUser copyUserDetail(UserProfile userDetail) {
        // Copies exactly the listed profile fields, including the password. The organs, modules,
        // buttons and super admin flag are filled in later by createAppUser.
        AppUser appUser = new AppUser();

        appUser.setClientIp(userDetail.getClientIp());
        appUser.setCountryLevelOrganId(userDetail.getCountryLevelOrganId());
        appUser.setCountryName(userDetail.getCountryName());

        appUser.setDeptId(userDetail.getDeptId());
        appUser.setEmail(userDetail.getEmail());
        appUser.setHeadId(userDetail.getHeadId());

        appUser.setLangId(userDetail.getLangId());
        appUser.setOrganId(userDetail.getOrganId());
        appUser.setPartyId(userDetail.getPartyId());
        appUser.setPartyRole(userDetail.getPartyRole());
        appUser.setRealName(userDetail.getRealName());
        appUser.setUserId(userDetail.getUserId());
        appUser.setUserName(userDetail.getUserName());
        appUser.setUserType(userDetail.getUserType());
        appUser.setUserRoles(userDetail.getUserRoles());

        appUser.setPassword(userDetail.getPassword());

        return appUser;
    }

    /**
     * Protected so a subclass can change how reachable organs are computed without touching
     * createAppUser.
     */
    protected Collection<CompanyOrganVO> getAccessOrgans(AppUser user) {
        return PermissionFacade.getInstance().getAccessOrgans(user);
    }
    
    protected Collection<CompanyOrganVO> getAccessDeptOrgans(AppUser user)
    {
        return PermissionFacade.getInstance().getAccessDeptOrgans(user);
    }
    
    /**
     * To get accessable modules base on user's roles and super admin
     * 
     * @param user
     * @return
     */
    protected Collection getAccessModules(AppUser user)
    {
        // Modules granted through the user's roles. A null result becomes an empty list so the
        // super admin modules can still be added.
        Collection existingModules = PermissionFacade.getInstance().getAccessModules2(user.getUserRoles());
        
        if (existingModules == null) {
            existingModules = new ArrayList();
        }
        
        if (user.isSuperAdmin()) {
        	// Super admin modules are appended after the role modules, so when both hold the same
        	// id, deduplication keeps the role module's object.
        	existingModules.addAll(AuthorizationUtils.getSuperAdminModules());
        }
        
        if (logger.isDebugEnabled()) {
            StringBuilder sb = new StringBuilder();
            for (Iterator iter = existingModules.iterator(); iter.hasNext(); ) {
                ModuleVO vo = (ModuleVO)iter.next();
                sb.append("[" + vo.getModuleId() + "]");
            }
            logger.debug("The accessible Module Id is: " + sb.toString() + "");
        }
        
        // In case of the duplicate module(if the user both has the module access right and is super admin, have to filter that out) 
        return filterDuplicateModules(existingModules);
    }
    
    
    /**
     * To filter duplicate modules from the accessible modules which is obtained based on the user's roles & access rights &
     * super admins.
     * 
     * @param modules
     * @return
     */
    private Collection filterDuplicateModules(Collection modules)
    {
       // Deduplicates on getModuleId, keeping the first occurrence and the original order. For
       // example, role modules [A, B] plus super admin modules [B, C] give [A, B, C], with B taken
       // from the role list.
       HashSet filter = new HashSet();
       ArrayList exclusiveModules = new ArrayList();
       
       for (Iterator itr = modules.iterator(); itr.hasNext(); ) {
    	   ModuleVO vo = (ModuleVO)itr.next();
           if (!filter.contains(vo.getModuleId())) {
        	   filter.add(vo.getModuleId());
        	   exclusiveModules.add(vo);
           }
       }
       
       return exclusiveModules;
    }

    /**
     * get UserFavorProfile
     * 
     * @param userID
     * @return
     */
    protected UserExtendProfile getUserExtendProfile(Long userID) {
        // Only the CSS type is taken from the favor record; no other field of the record reaches
        // the AppUser.
        TUserExtProfileBO bo = FavorDSFactory.getConcreteFavorDS(
                1).getUserFavorByUserID(userID);
        if (bo == null) return null;

        UserExtendProfile userExtProfile = new UserExtendProfile();
        userExtProfile.setFavorCSSType(bo.getCssType());
        return userExtProfile;

    }

    /**
     * Fire event after createAppUser success
     * 
     * @param appUser
     * @see com.ralvafen.foundation.module.security.authorization.AuthorizationManager#fireEventAfterCreateAppUserSuccess(com.ralvafen.foundation.common.context.AppUser)
     */
    public void fireEventAfterCreateAppUserSuccess(AppUser appUser) {
        if (logger.isInfoEnabled())
        	logger.info("Fire event after createAppUser success");

        // Every listener is called in turn. A GenericException from one listener is logged and
        // does not stop the rest, but any other exception ends the loop and propagates to the
        // caller.
        Collection listeners = getCreateAppUserSuccessListeners();

        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            CreateAppUserEventListener listener = (CreateAppUserEventListener) it
                    .next();
            try {
                listener.fileEvent(appUser);
            } catch (GenericException e) {
                logger.error("Execute event failed", e);
            }
        }
    }

    /**
     * Fire event after createAppUser failed
     * 
     * @param appUser
     * @see com.ralvafen.foundation.module.security.authorization.AuthorizationManager#fireEventAfterCreateAppUserFailed(com.ralvafen.foundation.common.context.AppUser)
     */
    public void fireEventAfterCreateAppUserFailed(AppUser appUser) {
        if (logger.isInfoEnabled())
            logger.info("Fire event after createAppUser failed");

        // Same delivery rules as the success event, applied to the failure listeners.
        Collection listeners = getCreateAppUserFailedListeners();

        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            CreateAppUserEventListener listener = (CreateAppUserEventListener) it
                    .next();
            try {
                listener.fileEvent(appUser);
            } catch (GenericException e) {
                logger.error("Execute event failed", e);
            }
        }
    }

    /**
     * getCreateAppUserSuccessListeners
     * 
     * @return
     */
    protected Collection getCreateAppUserSuccessListeners() {
        // Protected so subclasses or tests can supply their own listeners instead of those from
        // the plugin gateway.
        return CreateAppUserEventPluginGateWay.getCreateAppUserSuccessListeners();
    }

    /**
     * getCreateAppUserFailedListeners
     * 
     * @return
     */
    protected Collection getCreateAppUserFailedListeners() {
        // Overridable source of the failure listeners, mirroring getCreateAppUserSuccessListeners.
        return CreateAppUserEventPluginGateWay.getCreateAppUserFailedListeners();
    }

}
