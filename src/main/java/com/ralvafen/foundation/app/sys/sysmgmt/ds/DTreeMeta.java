/*
 * Plain holder for one dtree's settings: its name, root id, an hasUrl flag and a target string,
 * each read and written through getters and setters.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

public class DTreeMeta {
	private String dtreeName;
	private String rootId;
	private boolean hasUrl;
	private String target;
	/**
	 * Leaves the strings null and hasUrl false, so the setters must fill them before use.
	 */
	public DTreeMeta() {
		super();
	}
	
	/**
	 * Sets all four fields at once, in the order name, root id, URL flag, target.
	 */
	public DTreeMeta(String dtreeName,String rootId,boolean hasUrl,String target) {
		super();
		this.dtreeName=dtreeName;
		this.rootId=rootId;
		this.hasUrl=hasUrl;
		this.target=target;
	}

	public String getDtreeName() {
		return dtreeName;
	}
	public void setDtreeName(String dtreeName) {
		this.dtreeName = dtreeName;
	}
	public String getRootId() {
		return rootId;
	}
	public void setRootId(String rootId) {
		this.rootId = rootId;
	}
	public String getTarget() {
		return target;
	}
	public void setTarget(String target) {
		this.target = target;
	}

	public boolean isHasUrl() {
		return hasUrl;
	}

	public void setHasUrl(boolean hasUrl) {
		this.hasUrl = hasUrl;
	}
}
