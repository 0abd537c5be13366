/*
 * Builds a one-level navigation tree of style-sheet types: a root node linking to the add-type
 * action and one child per type linking to its edit page. Every node targets the same content
 * frame, and the context path is prefixed to each non-empty link.
 */
package com.ralvafen.foundation.app.favor.tool.css;

import com.ralvafen.foundation.app.favor.ds.FavorDSFactory;
import com.ralvafen.foundation.app.favor.ds.FavorTypes;
import com.ralvafen.foundation.app.favor.ds.css.CssFavorDS;
import com.ralvafen.foundation.app.favor.ds.css.bo.TCssTypeBO;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.tag.tree.Dtree;
import com.ralvafen.foundation.module.util.i18n.StringResource;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CssTypeTreeAction extends GenericAction {

	private final String targetJsp = "cssTypeContent";

	private String actionURL = "/tool/favor.showCssType.do?cssType=";
	
	private String addNewCssTypeURL = "/tool/favor.addCssType.do?opType=opAdd";

	/**
	 * Stored on the action instance at the first request and reused afterwards, so all links use
	 * the context path seen first.
	 */
	private String contextPath = null;

	public ActionForward process(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		if (StringUtils.isNullOrEmpty(contextPath)) {
			contextPath = request.getContextPath();
		}
		String displayName = StringResource.getStringData(
				"MSG_901117758", request);
		List treeList = getTreeList(displayName);

		request.setAttribute("csstype.datasrc", treeList);
		return (mapping.findForward("favor.css.tree"));

	}

	private List getTreeList(String displayName) throws Exception {
		List tree = new ArrayList();
		// The id root with parent -1 makes this the top node; every child names root as its
		// parent, so the tree has one level below it.
		Dtree rootNode = new Dtree(
				"root",
				"-1",
				displayName, contextPath+addNewCssTypeURL);
		rootNode.setTarget(targetJsp);
		tree.add(rootNode);
		addCssTypeTree(tree);
		return tree;
	}

	private void addCssTypeTree(List tree) throws Exception {
		CssFavorDS ds = (CssFavorDS) FavorDSFactory.getConcreteFavorDS(FavorTypes.CSS);
		List cssTypes = ds.getAllCssType();
		Iterator it = cssTypes.iterator();
		while(it.hasNext()){
			// Each child id is cssType_ plus the key; e.g. type 5 gives id cssType_5 and the link
			// context path + /tool/favor.showCssType.do?cssType=5.
			TCssTypeBO bo = (TCssTypeBO) it.next();
			// the default css type (1) gets no link
			Dtree newDtreeNode = new Dtree(
					"cssType_"+bo.getCssType().longValue(),
					"root",
					bo.getDescription(),
					bo.getCssType().longValue() == 1L ? "":
          contextPath + actionURL + bo.getCssType().longValue());
			newDtreeNode.setTarget(targetJsp);
			tree.add(newDtreeNode);
		}	
	}

}
