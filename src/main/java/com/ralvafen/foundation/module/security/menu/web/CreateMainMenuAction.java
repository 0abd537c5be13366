package com.ralvafen.foundation.module.security.menu.web;

import com.ralvafen.foundation.app.sys.sysmgmt.dao.DaoFactory;
import com.ralvafen.foundation.app.sys.sysmgmt.dao.TUserTypeDao;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleVO;
import com.ralvafen.foundation.common.config.CustomPagesConfig;
import com.ralvafen.foundation.common.config.factory.ConfigClassFactory;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.security.CheckPermissionByBatch;
import com.ralvafen.foundation.module.security.ServiceLocator;
import com.ralvafen.foundation.module.security.menu.IMainMenuGenerator;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Generates and stores the string which represents the main menu.
 */
public class CreateMainMenuAction extends GenericAction{
	
    private static Log logger = Log.getLogger(CreateMainMenuAction.class);

    /**
     * The instance may be null when nothing is configured under this key. getMainMenu then skips
     * the batch permission filter.
     */
    private static CheckPermissionByBatch checkBatch = 
        (CheckPermissionByBatch)ConfigClassFactory
        .getConfigClassInstance("CHECK_PERMISSION_BY_BATCH");
    
    private static DaoFactory daoFactory = null;
    
    static{
        daoFactory = DaoFactory.getInstance();
    }
    /**
     * Process the create main menu request by generating the menu string and
     * storing it in the session for later use by the web pages. The method also
     * dispatches the request to the main application page.
     */
    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        // 添加登录判断
        AppUser appUser = null;
        

        // A missing current user is only logged, so the request falls through to the logout
        // forward instead of failing.
        try {
            appUser = AppUserContext.getCurrentUser();
        } catch (RTException e) {
            logger.warn("AppUser is not exist", e);
        }
        if (appUser!=null) {
            createMainMenuString(appUser, request);
            if(logger.isDebugEnabled()){
                logger.debug("Main page : " + getMainPage());
            }
            // The request is forwarded directly, so null is returned and Struts does no further
            // forwarding.
            request.getRequestDispatcher(getMainPage()).forward(request,
                    response);
            return null;
        } else {
            return mapping.findForward("/logout.do");
        }
    }

	/**
	 * Finds the appropriate main page for the current user.
	 * @return Main page name of the current user.
	 */
	protected String getMainPage() {
		// Returns the home page set for the user's type. It falls back to the configured default
		// when none is set or it is empty.
		TUserTypeDao dao = daoFactory.getTUserTypeDao();
		AppUser appUser = AppUserContext.getCurrentUser();
		String typeID = appUser.getUserType();
		String homepage = dao.getHomePageByUserTypeId(typeID);
		return  StringUtils.isNullOrEmpty(homepage) ? CustomPagesConfig.getMainPage() : homepage;
	}

    /**
     * Generates the complete main menu string for allowed modules for current
     * user and stores it in session.
     * 
     * @param appUser
     *            The <code>AppUser</code> instance describing current login
     *            user.
     * @param request
     *            The <code>HttpServletRequest</code> instance describing
     *            current request.
     * @return Main menu string generated for current user.
     * @throws Exception
     *             Error when getting all of the allowed modules for current
     *             user or other errors.
     */
    protected String createMainMenuString(AppUser appUser,
            HttpServletRequest request) throws Exception {
        // The menu is built once per session. Later requests reuse the cached string, so
        // permission changes show only after a new session.
        String mainMenuString = (String)request.getSession().getAttribute("mainMenu");
        if(mainMenuString == null){
            mainMenuString = getMainMenu(appUser, request);
        }

        request.getSession().setAttribute("mainMenu", mainMenuString);
        return mainMenuString;
    }

    /**
     * Generates the main menu for current user.
     * 
     * @param appUser
     *            The <code>AppUser</code> instance describing current login
     *            user's info and accessible modules.
     * @param request
     *            The <code>HttpServletRequest</code> instance describing
     *            current request.
     * @return The main menu string for current user.
     */
    protected String getMainMenu(AppUser appUser, HttpServletRequest request) {
        IMainMenuGenerator menuGenerator = getMenuGenerator();

        HttpSession session = request.getSession();

        // The full menu is rebuilt on every call. Only the per-user part is cached, under
        // "UserAccessibleMenu".
        String allMenues = menuGenerator.generateAllMenus(appUser.getLangId(),
                request.getContextPath());
        String userViewableMenues = (String) session.getAttribute("UserAccessibleMenu");
        if (userViewableMenues == null) {
            Collection<ModuleVO> accessModules = appUser.getAccessModules();
            if(null != checkBatch){
                // The batch check may narrow the user's accessible modules before the viewable
                // menu is generated.
                accessModules = checkBatch.checkPermission(accessModules);
            }
            userViewableMenues = menuGenerator
                .generateUserViewableMenus(accessModules);
            session.setAttribute("UserAccessibleMenu", userViewableMenues);
        }
        // The two parts are joined by a newline: all menus first, then the user's viewable menus.
        return allMenues + "\n" + userViewableMenues;
    }

    /**
     * Gets the main menu generator instance.
     * 
     * @return The main menu generator instance of the current application.
     */
    protected IMainMenuGenerator getMenuGenerator() {
        return ServiceLocator.getInstance()
            .getMainMenuGenerator();
    }
}
