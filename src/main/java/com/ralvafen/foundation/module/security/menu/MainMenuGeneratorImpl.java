package com.ralvafen.foundation.module.security.menu;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleVO;
import com.ralvafen.foundation.app.sys.sysmgmt.ds.SysMgmtDSLocator;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.cache.CacheObjectNotFoundException;
import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.module.util.i18n.CodeTable;

import java.util.Collection;
import java.util.Iterator;

/**
 * <p>
 * Generate main menu javascript statement in javascript format.
 * </p>
 * <p>
 * It contains a simple cache concept. It will cache the menu structure
 * instead of generate again each time.
 * </p>
 * 
 */

public class MainMenuGeneratorImpl implements IMainMenuGenerator {
	private static Log logger = Log.getLogger(MainMenuGeneratorImpl.class);

	public static final String CACHE_REGION_NAME = "REGION_MAIN_MENU";

	public static final String CACHE_ALL_MODULE = "CACHE_ALL_MODULE";

	public static final String CACHE_ALL_MENU = "CACHE_ALL_MENU";

	public MainMenuGeneratorImpl() {
	}

	/**
	 * Generate user viewable menu
	 */
	public String generateUserViewableMenus(Collection userAccessModules) {
		// A null collection yields null, while an empty one yields an empty string with no
		// user_module statement at all.
		if (userAccessModules == null) return null;

		StringBuffer userMenu = new StringBuffer(100);

		if (userAccessModules.size() > 0) {
			userMenu.append("user_module=new Array(");

			for (Iterator it = userAccessModules.iterator(); it.hasNext();) {
				String moduleId = ((ModuleVO) it.next()).getModuleId();

				userMenu.append("'" + moduleId + "',");
			}

			// Each id was appended with a trailing comma, so dropping the last character leaves a
			// valid argument list; this only runs when at least one id was written.
			userMenu.deleteCharAt(userMenu.length() - 1); // remove last comma
			userMenu.append(");"); // append closing bracket
		}

		return userMenu.toString();
	}

	/**
	 * generate all menus
	 */
	public String generateAllMenus(String langId, String contextPath) {
		String allMenus = null;

		// The cache key includes the language, so each language gets its own cached menu, e.g.
		// CACHE_ALL_MENU plus "en" and CACHE_ALL_MENU plus "zh" are separate entries.
		String menuKey = CACHE_ALL_MENU + langId;

		/* 
		 * Try get from cache, if the cache region and menu key exists,
		 * get the value from this cache region
		 */
		try {
			// A cache miss is signalled by CacheObjectNotFoundException, not by a null return; the
			// menu is built and stored only in that branch.
			allMenus = getCachedValue(CACHE_REGION_NAME, menuKey);
			
		} catch (CacheObjectNotFoundException e) {
			/*
			 * Create a whole new menu and save into cache object
			 */
			if (logger.isDebugEnabled()) {
				logger.debug(" Initialization all menu tree");
			}
			try {
				Collection allModules = getAllModules();

				allMenus = createMenu(allModules, langId, contextPath);

				// The cached string already contains contextPath, so later calls with the same
				// language but a different contextPath get the first caller's URLs.
				doCacheValue(CACHE_REGION_NAME, menuKey, allMenus);
			} catch (GenericException ex) {
				// Failures while loading modules surface as an unchecked RTException, and nothing
				// is cached, so the next call tries again.
				throw new RTException("Create user viewable menu error", ex);
			}
		}
		return allMenus;
	}

	/**
	 * Load all module to be used for menu generation
	 * 
	 * @return
	 * @throws GenericException
	 */
	protected Collection getAllModules() throws GenericException {
		return SysMgmtDSLocator.getModuleDS().getAllModules();
	}

	/**
	 * Get a cached value from the given cache region
	 * 
	 * @return String cached value
	 * @throws CacheObjectNotFoundException
	 */
	protected String getCachedValue(String regionName, String key)
			throws CacheObjectNotFoundException {
		return (String) Cache.get(regionName, key);
	}

	protected void doCacheValue(String regionName, String key, String value) {
		Cache.put(regionName, key, value);
	}

	/**
	 * Translate a module name based on language id
	 * 
	 * @param tableName
	 * @param moduleId
	 * @param langId
	 * @return
	 */
	protected String getInternationalModuleName(String tableName,
			String moduleId, String langId) {
		return CodeTable.getCodeDesc(tableName, moduleId, langId);
	}

	/**
	 * Create menu based on language id
	 * 
	 * @param moduleList
	 * @param langId
	 * @return
	 */

	protected String createMenu(Collection moduleList, String langId,
			String contextPath) {
		// A null module list gives null; an empty list gives an empty string without the modules
		// declaration.
		if (moduleList == null) return null;

		StringBuffer allMenus = new StringBuffer("");

		if (moduleList.size() > 0) {
			allMenus.append("modules=new Array(");
			for (Iterator it = moduleList.iterator(); it.hasNext();) {
				ModuleVO moduleVo = (ModuleVO) it.next();
				String moduleId = moduleVo.getModuleId();
				String parentId = moduleVo.getParentId();
				String moduleName = getInternationalModuleName("T_MODULE",
						moduleId, langId);

				boolean leaf = moduleVo.getLeaf();
				String url = null;

				// Only leaf modules carry a URL; branch entries emit the JavaScript literal null
				// in the fourth slot.
				if (leaf) url = moduleVo.getUrl();

				// Each entry is a four-element array: id, parent id, localized name, and URL or
				// null.
				allMenus.append("\r\n new Array(\"");
				allMenus.append(StringUtils.escapeJavaScript(moduleId)
						+ "\", \"");
				allMenus.append(StringUtils.escapeJavaScript(parentId) + "\", ");
				allMenus.append("\""
						+ StringUtils.escapeJavaScript(moduleName) + "\", ");

				if (url == null) {
					allMenus.append("null");
				} else {

					allMenus.append("\""
							+ StringUtils.escapeJavaScript(contextPath + url)
							+ "\"");

				}

				allMenus.append("),");
			}

			// Removes the comma left by the last entry before closing the outer array.
			allMenus.deleteCharAt(allMenus.length() - 1); // remove last comma
			allMenus.append(");"); // append closing bracket
		}

		return allMenus.toString();
	}
}
