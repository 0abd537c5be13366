/*
 * Renders the modules a user may access as an XML tree of nested tree elements for a WebFX tree
 * menu. generateAllMenus only stores the context path in a static field, shared by every instance
 * and thread, and later action URLs use it as a prefix; the language comes from the current user
 * context instead. The modules are sorted by parent id and then list order, and each one is
 * written with all its descendants unless it was already written.
 */
package com.ralvafen.foundation.module.security.menu;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleVO;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.i18n.CodeTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Generate main menu for WebFX treeNode menu
 */
public class MainMenuGeneratorWebFXImpl implements IMainMenuGenerator {

  private static String contextPath = "";

  private static Log logger = Log
      .getLogger(MainMenuGeneratorWebFXImpl.class);

  /*
   * (non-Javadoc)
   * 
   * @see com.ralvafen.foundation.module.security.menu.IMainMenuGenerator#generateAllMenus(java.lang.String,
   *      java.lang.String)
   */
  public String generateAllMenus(String langID, String contextPath) {
    MainMenuGeneratorWebFXImpl.contextPath = contextPath;
    return "";
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ralvafen.foundation.module.security.menu.IMainMenuGenerator#generateUserViewableMenus(java.util.Collection)
   */
  public String generateUserViewableMenus(Collection userAccessModules) {

    if (userAccessModules == null)return null;

    // Holds the ids already written. It keeps a child nested under its parent from being written
    // again at top level, and it stops a parent cycle from recursing forever.
    HashSet passedModuleId = new HashSet();

	StringBuffer userMenu = new StringBuffer();
	userMenu.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");

	userMenu.append("<tree>");
    if (userAccessModules.size() > 0) {

      // Do Sorting Array
      ArrayList list = new ArrayList();
      list.addAll(userAccessModules);
      ModuleComparator mc = new ModuleComparator();
      // Sorts a copy so the caller's collection keeps its order. Modules with blank parent ids
      // come first and pull in their descendants; any module reached before its parent, including
      // one whose parent is not in the list, is written at top level.
      Collections.sort(list, mc);

      // Generate Node One by One and check if anyone have sub-node
      for (Iterator it = list.iterator(); it.hasNext();) {
        getTreeNode((ModuleVO)it.next(), list, userMenu, passedModuleId);
      }
    }
    userMenu.append("</tree>");
    if (logger.isDebugEnabled())logger.debug(userMenu.toString());
    return userMenu.toString();
  }

  private String getTreeNode(ModuleVO vo,
                             Collection userAccessModules,
                             StringBuffer userMenu,
                             Collection passedModuleId) {
    // Get vo id
    String moduleId = vo.getModuleId();

    // Check if vo already gen.
    if (!passedModuleId.contains(moduleId)) {

      String actionUrl = "";
      if (!StringUtils.isNullOrEmpty(vo.getUrl())) {
        // The link stores the module id in a cookie and then calls doNodeTarget with the context
        // path plus the URL; modules without a URL get an empty action.
        actionUrl = "javascript:document.cookie='current_module_id="
            + vo.getModuleId() + "; path=/';doNodeTarget('" + contextPath
            + vo.getUrl() + "')";
      }

      // Add vo to passedModule
      passedModuleId.add(moduleId);

      // Create Tree Node
      userMenu.append("<tree text=\""
          + StringUtils.escapeXml(getInternationalModuleName("T_MODULE", vo
              .getModuleId(), AppUserContext.getCurrentUser().getLangId()))
          + "\" action=\"" + StringUtils.escapeXml(actionUrl) + "\">");

      // Create Tree Child Node
      for (Iterator it = userAccessModules.iterator(); it.hasNext();) {
        // Scans the whole sorted list for each written module, so children come out in list order
        // and the work grows with the square of the module count.
        ModuleVO module = (ModuleVO)it.next();
        // If Child Node found,do recursive call to create child node
        if (moduleId.equals(module.getParentId())) {
          getTreeNode(module, userAccessModules, userMenu, passedModuleId);
        }
      }
      userMenu.append("</tree>");
    }
    return "";
  }

  private String getInternationalModuleName(String tableName,
                                            String moduleId,
                                            String langId) {
    return CodeTable.getCodeDesc(tableName, moduleId, langId);
  }

  private class ModuleComparator implements Comparator {
	public int compare(Object o1, Object o2) {
	  ModuleVO vo1 = (ModuleVO) o1;
	  ModuleVO vo2 = (ModuleVO) o2;
		// Blank parent ids and missing list orders sort ahead of numeric ones.
		int byParent = compareNullable(parentOrder(vo1), parentOrder(vo2));
		if (byParent != 0) {
		  return byParent;
		}
		return compareNullable(vo1.getListOrder(), vo2.getListOrder());
	}

	private Integer parentOrder(ModuleVO vo) {
	  String id = vo.getParentId();
	  // A non-numeric parent id makes Integer.valueOf throw NumberFormatException, which aborts
	  // the sort.
	  return (id == null || id.trim().length() == 0) ? null : Integer.valueOf(id.trim());
	}

	/**
	 * Nulls sort before numbers, and numbers compare by int value; for example, parent "" against
	 * "3" gives null against 3, so the result is -1.
	 */
	private int compareNullable(Number a, Number b) {
	  if (a == null) {
	    return b == null ? 0 : -1;
	  }
	  if (b == null) {
	    return 1;
	  }
	  return a.intValue() < b.intValue() ? -1 : (a.intValue() > b.intValue() ? 1 : 0);
	}
  }
}
