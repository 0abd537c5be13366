/*
 * Loads every module record, puts it into depth-first tree order with a depth value on each entry,
 * and renders that order as nested HTML list markup for a module tree page. It also reads and
 * rewrites a module's URL list and default URL over JDBC. getData builds the ordered Vector. The
 * getTree variants walk it once, opening a nested list after each non-leaf entry and closing lists
 * as depth falls. The node and leaf builders escape each value for HTML, and for JavaScript where
 * needed, before embedding it. setUrls runs a delete, then inserts, then an update, all on one
 * connection.
 */
package com.ralvafen.foundation.app.sys.rolemodule.ds;

import com.ralvafen.foundation.app.sys.rolemodule.ds.vo.ModuleInfoVO;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.common.resource.ThreadBindResourceManager;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.security.menu.data.TModule;
import com.ralvafen.foundation.module.security.menu.data.query.ModuleDao;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>Description: 权限模块-该组件用来查询模块信息</p>
 */
public class Module {

	/**
	 * Used only by getRoleNodeString1, to log the markup it generates when debug is enabled.
	 */
	private static Log logger = Log.getLogger(Module.class);

	/**
	 * Always builds the role tree (forRole true). The url argument is null but unused, because the
	 * role leaf and group builders take no url.
	 */
	public static String getTreeWithLang(String langId) throws GenericException {
		return Module.getTree(true, null, langId, null);
	}

	public static String getTreeWithLang(String langId,
			HttpServletRequest request) throws GenericException {
		return Module.getTree(true, null, langId, request);
	}

    /**
	 * 获取树数据
	 */
	public static Vector getTreeData() throws GenericException {
		// Hands back getData's ordered Vector of ModuleInfoVO entries, with the root sentinel
		// already removed and grade set on each entry.
		return getData();
	}

	/**
	 * Copies the DAO rows into ModuleInfoVO entries, then repeats passes over the ordered list.
	 * Each pass moves every child of an ordered entry out of the unplaced Vector and puts it
	 * straight after its parent, until a pass moves nothing. Entries whose parent chain never
	 * reaches "0" are silently left out. Cost is roughly quadratic in the module count.
	 */
	private static Vector getData() throws GenericException {
		Vector vector = new Vector();
		Vector ordered = new Vector();

		try {

			ModuleInfoVO moduleInfo = null;
			List moduleList = ModuleDao.findAllModuleByDesc();
			for (int j = 0; j < moduleList.size(); j++) {
				moduleInfo = new ModuleInfoVO();
				TModule moduleVO = (TModule) moduleList.get(j);
				moduleInfo.parent_id = moduleVO.getParentId();
				moduleInfo.module_id = moduleVO.getModuleId();
				moduleInfo.module_name = moduleVO.getModuleName();
				moduleInfo.moduleType = moduleVO.getModuleType();
				// Only the exact value "Y" marks a leaf; null or any other text makes a group
				// node.
				moduleInfo.leaf = "Y".equals(moduleVO.getLeaf()) ? true : false;
				vector.add(moduleInfo);
			}

			/*
			 * 以下程序对Vector进行排序，数据为树状信息
			 */
			boolean bChange = true;
			int i, j;
			moduleInfo = null;
			ModuleInfoVO current = new ModuleInfoVO();
			// Sentinel root: top-level modules must carry parent_id "0", and they get grade 1 from
			// this grade 0.
			current.module_id = "0";
			current.grade = 0;
			ordered.add(current);
			while (bChange) {
				bChange = false;
				/* 进行双循环 */
				for (i = 0; i < ordered.size(); ++i) {
					current = (ModuleInfoVO) ordered.get(i);
					for (j = 0; j < vector.size(); ++j) {
						moduleInfo = (ModuleInfoVO) vector.get(j);
						/* 如果节点为current的子节点则将其移入ordered中 */
						if (current.module_id.equals(moduleInfo.parent_id)) {
							moduleInfo.grade = current.grade + 1;
							// Each child goes in at i+1, so children end up in reverse of their
							// order in the unplaced Vector. Example: root, then A and B both under
							// "0", gives [root, B, A]. The outer loop then reaches B and places
							// B's children right after it, which yields pre-order.
							ordered.add(i + 1, moduleInfo);
							// The j-- keeps the element that shifts into slot j from being
							// skipped.
							vector.remove(j--);
							bChange = true;
						}
					}
				}
			}
			// Drops the sentinel so callers see only real modules, starting at grade 1.
			ordered.remove(0); // remove root
			return ordered;
		} catch (Exception ex) {
			throw ExceptionFactory.parse(ex);
		}
	}

	/**
	 * Builds the management tree (forRole false): leaves and groups become links to url?id=<module
	 * id>, shown in moduleDetailFrame, using untranslated module names.
	 */
	public String getTree(String url) throws GenericException {
		return getTree(false, url, null);
	}

	public String getTree(String url, HttpServletRequest request)
			throws GenericException {
		return getTree(false, url, request);
	}

	/**
	 * @param forRole :
	 *            是否为角色模块树生成节点
	 * @param url :
	 *            Frame的URL
	 * @return 返回一颗模块树
	 */
	private String getTree(boolean forRole,// 是否为子系统-角色-权限-模块树
			String url, HttpServletRequest request) throws GenericException {

		// sParentNodeName[g] holds the name of the most recent group at grade g, and it gives
		// leaves their path label. Grades of 100 or more overflow the array, and the resulting
		// exception passes through ExceptionFactory.parse.
		try {
			Vector vector = getData();
			if (vector == null)
				return null;

			StringBuffer sbTree = new StringBuffer();
			ModuleInfoVO moduleInfo = null;

			String sParentName = "";
			String sParentNodeName[] = new String[100];

			int layer = 0;
			int pre_layer = 0;

			sbTree.append("<UL>");

			for (int i = 0; i < vector.size(); ++i) {
				moduleInfo = (ModuleInfoVO) vector.get(i);

				if (moduleInfo.leaf) {
					sParentName = "";
					// Example: a grade-3 leaf under group "Sys" (grade 1) and group "Role" (grade
					// 2) gets the prefix "Sys--Role--".
					for (int k = 1; k < moduleInfo.grade; k++) {
						sParentName = sParentName + sParentNodeName[k] + "--";
					}
					if (forRole) {
						sbTree.append(getLeaf1(sParentName
								+ moduleInfo.module_name, moduleInfo.module_name,
								moduleInfo.module_id, request));
					} else if (moduleInfo.moduleType != null
							&& moduleInfo.moduleType.intValue() != 1)
						sbTree.append(getBtnLeaf(moduleInfo.module_name, url,
								moduleInfo.module_id, request));
					else
						sbTree.append(getLeaf(moduleInfo.module_name, url,
								moduleInfo.module_id, request));
				} else {

					layer = moduleInfo.grade;
					sParentNodeName[layer] = moduleInfo.module_name;

					// Closes pre_layer - layer + 1 lists. Example: a grade-1 group right after
					// another grade-1 group closes one list (the sibling's sublist); after a
					// grade-3 group it closes three; the first group, with pre_layer 0, closes
					// none.
					for (int j = 0; j < pre_layer - layer + 1; j++)
						sbTree.append("</UL>\n");
					
					if (forRole) {
						sbTree.append(getGroupNodeString1(moduleInfo.module_name,moduleInfo.module_id) + "\n");
					} else
						sbTree.append(getNodeString(moduleInfo.module_name, url,
								moduleInfo.module_id, request)
								+ "\n");

					sbTree.append("<UL>\n");

					pre_layer = layer;
				}
			}

			// Closes one list per level of the last group seen; leaves never change pre_layer.
			for (int i = 0; i < pre_layer; i++) {
				sbTree.append("</UL>\n");
			}

			return sbTree.toString();
		} catch (Exception ex) {
			throw ExceptionFactory.parse(ex);
		}
	}

	/**
	 * Uses the context path bound to the current thread rather than the request's. The id is
	 * JavaScript-escaped and then HTML-escaped because it sits in a JS string inside a
	 * double-quoted attribute: the browser decodes entities first and then parses the script.
	 */
	private String getGroupNodeString1(String lbl, String id) { 
		String idName = lbl;
		idName = escapeJs(lbl);
		if ("'".equals(idName)) {
			idName="";
		}
		
		String sRtn = "<LI class=clsHasKids><IMG src='"
				+ ThreadBindResourceManager.getBindResource("context_path") 
				+ "/icp/ifoundation/html/foundation/sys/access/images/closed.gif'"
				+ "></IMG>";

		sRtn += "<A href='#' onclick='return false;' ondblclick=\"javascript:addToList('" + escapeHtml(escapeJs(id)) + "','"
				+ escapeHtml(idName) + "');\">" + escapeHtml(lbl) + "</A>";
		return sRtn;
	}

	

	/**
	 * @param forRole :
	 *            是否为角色模块树生成节点
	 * @return 返回一颗模块树
	 */
	private static String getTree(boolean forRole,// 是否为子系统-角色-权限-模块树
			String url, String langId, HttpServletRequest request)
			throws GenericException {

		try {
			// Same walk as the instance getTree, but names come from getModuleName(langId) and
			// role-mode groups use getRoleNodeString1.
			Vector vector = Module.getData();
			if (vector == null)
				return null;

			StringBuffer sbTree = new StringBuffer();
			ModuleInfoVO moduleInfo = null;

			String sParentName = "";
			String sParentNodeName[] = new String[100];

			int layer = 0;
			int pre_layer = 0;

			sbTree.append("<UL>");

			for (int i = 0; i < vector.size(); ++i) {
				moduleInfo = (ModuleInfoVO) vector.get(i);

				if (moduleInfo.leaf) {
					sParentName = "";
					for (int k = 1; k < moduleInfo.grade; k++) {
						sParentName = sParentName + sParentNodeName[k] + "--";
					}
					if (forRole) {
						sbTree.append(getLeaf1(sParentName
								+ moduleInfo.getModuleName(langId), moduleInfo
								.getModuleName(langId), moduleInfo.module_id, request));
					} else if (moduleInfo.moduleType != null
							&& moduleInfo.moduleType.intValue() != 1)
						sbTree.append(getBtnLeaf(moduleInfo
								.getModuleName(langId), url,
								moduleInfo.module_id, request));
					else
						sbTree.append(getLeaf(moduleInfo.getModuleName(langId),
								url, moduleInfo.module_id,request));
				} else {

					layer = moduleInfo.grade;
					sParentNodeName[layer] = moduleInfo.getModuleName(langId);

					for (int j = 0; j < pre_layer - layer + 1; j++)
						sbTree.append("</UL>\n");
					
					if (forRole) {
						sbTree.append(getRoleNodeString1(moduleInfo
								.getModuleName(langId), moduleInfo.module_id,request) + "\n");
					} else
						sbTree.append(getNodeString(moduleInfo
								.getModuleName(langId), url,
								moduleInfo.module_id,request)
								+ "\n");

					sbTree.append("<UL>\n");

					pre_layer = layer;
				}
			}

			for (int i = 0; i < pre_layer; i++) {
				sbTree.append("</UL>\n");
			}

			return sbTree.toString();
		} catch (Exception ex) {
			throw ExceptionFactory.parse(ex);
		}
	}

	/**
	 * 角色模块树的叶子节点，双击时以完整路径名调用addToList。
	 */
	private static String getLeaf1(String fullLabel, String lbl, String id,HttpServletRequest request) {
		// A double-click passes the full "parent--parent--name" label to addToList, while the link
		// text shows only the short name. The JS strings here use double quotes inside a
		// single-quoted attribute.
		String sRtn = "<LI class=clsLeaf><IMG src='"
				 + WebUtil.getContextPath(
			      request)+"/icp/ifoundation/html/foundation/sys/access/images/document.gif' border=0></IMG>";

		sRtn += "<A href='#' onclick='return false;' ondblclick='javascript:addToList(\"" + escapeHtml(escapeJs(id)) + "\",\""
			+ escapeHtml(escapeJs(fullLabel)) + "\");'>" + escapeHtml(lbl) + "</A>";

		return sRtn;
	}

	private static String getLeaf(String lbl, String url, String id,HttpServletRequest request) {
		String sRtn = "<LI class=clsLeaf><IMG src='"
				 + WebUtil.getContextPath(
			      request)+"/icp/ifoundation/html/foundation/sys/access/images/document.gif' border=0></IMG>";

		// The id is appended before the request token is added, and the whole URL is HTML-escaped
		// afterwards, so any & in the query becomes &amp;, which the browser decodes back.
		url = WebUtil.addRequestToken(url + "?id=" + id,request);
		sRtn += "<A href='" + escapeHtml(url) + "' target='moduleDetailFrame'>"
		 + escapeHtml(lbl) + "</A>";
 

		return sRtn;
	}

	/**
	 * For button permission
	 */
	private static String getBtnLeaf(String lbl, String url, String id,HttpServletRequest request) {
		String sRtn = "<LI class=clsLeaf><IMG src='"
				 + WebUtil.getContextPath(		      
			      request)+"/icp/ifoundation/html/foundation/sys/access/images/btn.gif' border=0></IMG>";

		// Same link as getLeaf; only the icon differs, marking button-level permission modules.
		url = WebUtil.addRequestToken(url + "?id=" + id,request);
	
		sRtn += "<A href='" + escapeHtml(url) + "' target='moduleDetailFrame'>"
			+ escapeHtml(lbl) +  "</A>";

		return sRtn;
	}

	
	/**
	 * 与getNodeString不同的是，
	 * 本函数双击结点时以id和name调用addToList。
	 */
	private static String getRoleNodeString1(String lbl, String id,HttpServletRequest request) {

		// Unlike getGroupNodeString1, the label passed to addToList is escaped here and not
		// modified any further.
		String idName = lbl;

		String sRtn = "<LI class=clsHasKids><IMG src='"
				 + WebUtil.getContextPath(
			      request)+"/icp/ifoundation/html/foundation/sys/access/images/closed.gif'"
				+ "></IMG>";

		sRtn += "<A href='#' onclick='return false;' ondblclick=\"javascript:addToList('" + escapeHtml(escapeJs(id)) + "','"
				+ escapeHtml(escapeJs(idName)) + "');\">" + escapeHtml(lbl) + "</A>";

		if(logger.isDebugEnabled())logger.debug(sRtn);
		return sRtn;
	}

	private static String getNodeString(String lbl, String url, String id,HttpServletRequest request) {
		String sRtn = "<LI class=clsHasKids><IMG src='"
				 + WebUtil.getContextPath(
			      request)+"/icp/ifoundation/html/foundation/sys/access/images/closed.gif'"
				+ "></IMG>";

		url = WebUtil.addRequestToken(url + "?id=" + id,request);
		sRtn += "<A href='" + escapeHtml(url) + "' target='moduleDetailFrame'>"
					+ escapeHtml(lbl) + "</A>";

		return sRtn;
	}

	/**
	 * Returns null for null input; callers that concatenate the result would then embed the text
	 * "null". Covers the five characters that can break HTML text or quoted attributes.
	 */
	private static String escapeHtml(String s) {
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Escapes one character at a time in a single pass, so the backslashes it adds are never
	 * escaped again. Example: a'b becomes a\'b.
	 */
	private static String escapeJs(String s) {
		if (s == null)
			return null;
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 设置模块的Url操作，先将老的数据删除然后写入新的数据
	 * 
	 * @param sModuleId :
	 *            模块编号
	 * @param sUrls :
	 *            Url列表
	 * @param sDefaultUrl ：缺省url
	 */
	public void setUrls(String sModuleId, String[] sUrls, String sDefaultUrl)
			throws GenericException {

		// A single DBean connection serves all three statements. Each statement is closed before
		// pst is reassigned, and closeAll in finally closes only the last one.
		DBean db = new DBean(false, false);
		PreparedStatement pst = null;

		try {
			db.connect();
			Connection con = db.getConnection();

			String sql = "delete from t_module_url where module_id = ? ";
			pst = con.prepareStatement(sql);
			pst.setString(1, sModuleId);
			int count = pst.executeUpdate();
			try {
				pst.close();
			} catch (Exception ex) {
				throw ExceptionFactory.parse(ex);
			}

			sql = "insert into t_module_url(module_id, url) values(?, ?) ";
			pst = con.prepareStatement(sql);
			// A null sUrls throws a NullPointerException that is wrapped by the catch. An empty
			// array just clears the list and still updates the default URL.
			for (int i = 0; i < sUrls.length; i++) {
				pst.setString(1, sModuleId);
				pst.setString(2, sUrls[i]);
				count = pst.executeUpdate();
				// Every insert must report exactly one row affected; otherwise an exception naming
				// the module and URL stops the rest.
				if (count != 1) {
					throw new Exception("insert error: module_id = "
							+ sModuleId + "; url = " + sUrls[i]);
				}
			}

			try {
				pst.close();
			} catch (Exception ex) {
				throw ExceptionFactory.parse(ex);
			}

			// ------------------- update default url
			sql = "update t_module set url = ? where module_id = ? ";
			pst = con.prepareStatement(sql);
			pst.setString(1, sDefaultUrl);
			pst.setString(2, sModuleId);
			count = pst.executeUpdate();
			// A module id with no t_module row gives count 0, so the method fails at this last
			// step, after the delete and inserts have already run.
			if (count != 1) {
				throw new Exception("update error: module_id = " + sModuleId
						+ "; url = " + sDefaultUrl);
			}

		} catch (Exception ex) {
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(null, pst, db);
		}
	}

	/**
	 * 查询给定模块的url列表
	 * 
	 * @param sModuleId :
	 *            模块编号
	 * @return url列表(Vector)
	 */
	public Vector getUrls(String sModuleId) throws GenericException {

		// Returns an empty Vector when the module has no URL rows; rows come back in whatever
		// order the database returns them.
		Vector vector = new Vector();
		DBean db = new DBean(false, false);
		PreparedStatement pst = null;
		ResultSet rs = null;

		try {
			db.connect();
			Connection con = db.getConnection();
			String sql = "select url from t_module_url where module_id = ? ";
			pst = con.prepareStatement(sql);
			pst.setString(1, sModuleId);
			rs = pst.executeQuery();
			while (rs.next()) {
				vector.add(rs.getString("url"));
			}

		} catch (Exception ex) {
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pst, db);
		}

		return vector;
	}

	/**
	 * 查询给定模块的默认url
	 * 
	 * @param sModuleId :
	 *            模块编号
	 * @return url
	 */
	public String getDefaultUrl(String sModuleId) throws GenericException {

		String sDefaultUrl = null;
		DBean db = new DBean(false, false);
		PreparedStatement pst = null;
		ResultSet rs = null;

		try {
			db.connect();
			Connection con = db.getConnection();
			String sql = "select url from t_module where module_id = ? ";
			pst = con.prepareStatement(sql);
			pst.setString(1, sModuleId);
			rs = pst.executeQuery();
			// Reads only the first matching row; the result stays null when the module is missing
			// or its url column is null.
			if (rs.next()) {
				sDefaultUrl = rs.getString("url");
			}

		} catch (Exception ex) {
			throw ExceptionFactory.parse(ex);
		} finally {
			DBean.closeAll(rs, pst, db);
		}

		return sDefaultUrl;
	}

}
