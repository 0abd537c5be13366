package com.ralvafen.foundation.app.sys.sysmgmt.ds;

/**
 * Settings for one rendered tree: its name, root node id, whether nodes carry URLs, and the link
 * target.
 */
public class DTreeMeta {
	private String dtreeName;
	private String rootId;
	private boolean hasUrl;
	private String target;
	public DTreeMeta() {
		super();
	}
	
	public DTreeMeta(String name,String id,boolean hu,String tg) {
		super();
		this.dtreeName=name;
		this.rootId=id;
		this.hasUrl=hu;
		this.target=tg;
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
