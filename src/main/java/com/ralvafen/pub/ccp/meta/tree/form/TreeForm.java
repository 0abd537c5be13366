package com.ralvafen.pub.ccp.meta.tree.form;

import com.ralvafen.pub.framework.GenericForm;

/**
 * Filters of a hook or category tree: the hooker whose nodes are shown, and the comma-separated
 * names to show (white list) or hide (black list).
 */
public class TreeForm extends GenericForm {

	private static final long serialVersionUID = 1L;

	/**
	 * Only nodes whose hooker equals this value are shown. A null hooker matches no node, so the
	 * tree is empty.
	 */
	private String hooker;
	/**
	 * Searched with indexOf against node names. A null or blank list admits every name.
	 */
	private String whiteList;
	/**
	 * Searched with indexOf against node names, and checked before the white list, so it wins.
	 */
	private String blackList;

	public String getHooker() {
		return hooker;
	}

	public void setHooker(String hooker) {
		this.hooker = hooker;
	}

	public String getWhiteList() {
		return whiteList;
	}

	public void setWhiteList(String whiteList) {
		this.whiteList = whiteList;
	}

	public String getBlackList() {
		return blackList;
	}

	public void setBlackList(String blackList) {
		this.blackList = blackList;
	}
}
