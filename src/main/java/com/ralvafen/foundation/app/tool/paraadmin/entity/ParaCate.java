/*
 * Turns parameter categories, stored by grade 0 to 2 behind ParaTypeDAO, into a parent-first list
 * and then into nested HTML lists for a tree view. getCateTree takes every grade-0 row and follows
 * each with the subtree that getChildTree finds by matching next-grade rows on parentCate.
 * getCateTreeHtml walks that list in order, opening and closing UL tags by depth. It renders grade
 * 0 and 1 entries through getCateNode and grade 2 entries through getLeafCate.
 */
package com.ralvafen.foundation.app.tool.paraadmin.entity;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

public class ParaCate {

	private static Log logger = Log.getLogger(ParaCate.class);

	private long cateId;
	private String cateName;
	private int grade;
	/**
	 * Shared by all static methods; set once from ParaTypeDAOFactory when the class loads, so it
	 * holds whatever that factory returned.
	 */
	private static ParaTypeDAO paraTypeDAO = ParaTypeDAOFactory.getDAO();
	/**
	 * cateId of the category one grade up; getChildTree puts a row under a node only when this
	 * equals the node's cateId.
	 */
	private long parentCate;

	public long getCateId() {
		return cateId;
	}

	public void setCateId(long cateId) {
		this.cateId = cateId;
	}

	public String getCateName() {
		return cateName;
	}

	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public long getParentCate() {
		return parentCate;
	}

	public void setParentCate(long parentCate) {
		this.parentCate = parentCate;
	}

	/**
	 * The result is pre-order: each grade-0 category comes directly before its whole subtree,
	 * which getCateTreeHtml relies on both to nest tags and to know a leaf's ancestors.
	 */
	public static Collection getCateTree() throws GenericException {
		ArrayList cateTree = new ArrayList();
		Collection gradeList = paraTypeDAO.getCateData(paraTypeDAO.CATE0);
		Iterator i = gradeList.iterator();
		ParaCate item;
		while (i.hasNext()) {
			item = (ParaCate) i.next();
			cateTree.add(item);
			cateTree.addAll(getChildTree(item));
			if (logger.isDebugEnabled())
				logger.debug("..............");	
		}
		return cateTree;
	}

	public static Collection getChildTree(ParaCate para)
			throws GenericException {
		ArrayList cateTree = new ArrayList();
		ParaCate item;
		if (logger.isDebugEnabled())
			logger.debug("" + para.getGrade());	
		// Every call reads the entire next grade and filters it in memory, so one query runs per
		// visited node.
		Collection gradeList = paraTypeDAO.getCateData(para.getGrade() + 1);

		Iterator i = gradeList.iterator();
		while (i.hasNext()) {
			item = (ParaCate) i.next();

			if (para.getCateId() == item.getParentCate()) {
				cateTree.add(item);
				// Rows at grade CATE2 or above are added but not expanded, which ends the
				// recursion.
				if (item.getGrade() < paraTypeDAO.CATE2) // 将最后一级非叶节点的处理出去
					cateTree.addAll(getChildTree(item));
			}
		}
		return cateTree;
	}

	public static String getCateTreeHtml(String url) throws GenericException {
		return getCateTreeHtml(url, null);
	}
	public static String getCateTreeHtml(String url, HttpServletRequest request)throws GenericException {
		try {
			Collection vector = null;
			vector = getCateTree();
			if (vector == null)
				return null;
			StringBuffer sbTree = new StringBuffer();
			ParaCate paraCate = null;

			// 为了显示出当前节点路径,此处创建了一个数组来保存所有节点
			String[] sParentNodeName = new String[100];
			String sParentName = "";
			int pre_layer = 0;

			sbTree.append("<UL>");
			// These fragments keep their values across iterations; because the list is pre-order,
			// url0 and url1 hold the nearest grade-0 and grade-1 ancestors when a leaf is reached.
			String url0 = "";
			String url1 = "";
			String url2 = "";
			String url3 = "";
			Iterator i = vector.iterator();
			while (i.hasNext()) {
				paraCate = (ParaCate) i.next();
				if (logger.isDebugEnabled())
					logger.debug("" + paraCate.getGrade());
				if (paraCate.getGrade() != paraTypeDAO.CATE2) {
					int layer = paraCate.grade + 1;
					sParentNodeName[layer] = paraCate.getCateName();
					// Closes pre_layer - layer + 1 lists. The first grade-0 node (pre_layer 0,
					// layer 1) closes none, a grade-1 sibling after a grade-1 node (2, 2) closes
					// 1, and a grade-0 node after it (2, 1) closes 2.
					for (int j = 0; j < (pre_layer - layer + 1); j++)
						sbTree.append("</UL>\n");
					if (paraCate.getGrade() == paraTypeDAO.CATE0) {
						url0 = "";
						url0 = "componetId="+ String.valueOf(paraCate.getCateId()) + "&";
					}
					if (paraCate.getGrade() == paraTypeDAO.CATE1) {
						url1 = "";
						url1 = "moduleId="+ String.valueOf(paraCate.getCateId()) + "&";
					}
					sbTree.append(getCateNode(paraCate.getCateName(), url,
							paraCate.getCateId(),request));
					sbTree.append("<UL>\n");
					pre_layer = layer;
				} else if (paraCate.getGrade() == paraTypeDAO.CATE2) {
					// 参数节点
					url2 = "";
					url2 = "paraId=" + String.valueOf(paraCate.getCateId());
					sParentName = ""; // 产生当前节点的全部路径
					for (int k = 1; k < paraCate.grade; k++)
						sParentName += sParentNodeName[k] + "--";
					// Example: componetId=3&moduleId=12&paraId=40 for leaf 40 under module 12
					// under component 3.
					url3 =  url0 + url1 +url2; 
					sbTree.append(getLeafCate(paraCate.getCateName(), url,
							String.valueOf(paraCate.getCateId()),
							url3,request));
					url3 = "";
				}
			}
			// Closes the lists still open at the last depth reached.
			for (int i1 = 0; i1 < pre_layer; i1++)
				sbTree.append("</UL>\n");
			return sbTree.toString();
		} catch (Exception ex) {
			// Any failure while building, including one from the DAO, is rethrown as the result of
			// ExceptionFactory.parse.
			throw ExceptionFactory.parse(ex);
		}

	}

	public static String getLeafCate(String lbl, String url, String id,
			String _url) {
		return getLeafCate(lbl, url, id, _url, null);
	}

	/**
	 * The label shows as (id)lbl; the link is url, then ?, then _url, passed through
	 * WebUtil.addRequestToken and opened in the paraListFrame frame.
	 */
	private static String getLeafCate(String lbl, String url, String id,
			String _url, HttpServletRequest request) {
		String sRtn = "<LI class=clsLeaf><IMG src='"
				+ WebUtil.getContextPath(request)
				+ "/icp/ifoundation/html/foundation/sys/access/images/document.gif' border=0></IMG>";
		url=WebUtil.addRequestToken(url+"?"+_url,request);
		sRtn += "<A href='" + url + "' target='paraListFrame'>" + "("
				+ id + ")" + lbl + "</A>";
		return sRtn;
	}

	public static String getCateNode(String lbl, String url, long id) {
		return getCateNode(lbl, url, id, null);
	}

	private static String getCateNode(String lbl, String url, long id,
			HttpServletRequest request) {
		String sRtn = "<LI class=clsHasKids><IMG src='"
				+ WebUtil.getContextPath(request)
				+ "/icp/ifoundation/html/foundation/sys/access/images/closed.gif'></IMG>";
		String idLbl = "(" + id + ")" + lbl;

		// Only ids above 999 get a link, with moduleId set to the id: id 1001 links to
		// url?moduleId=1001, while id 12 renders as plain (12)label text.
		if (id > 999) {
			url=WebUtil.addRequestToken(url+"?"+"moduleId="+id,request);
			sRtn += "<A href='" + url + "' target='paraListFrame'>"
					+ idLbl + "</A>";
		} else {
			sRtn += idLbl;
		}
		return sRtn;
	}

}
