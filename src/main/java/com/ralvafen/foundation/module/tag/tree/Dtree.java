package com.ralvafen.foundation.module.tag.tree;

/**
 * One node of a tree drawn by DTreeTag: its id, its parent's id ("-1" for the root), the name
 * shown, the link with its title and target frame, the icons and open state, and whether the node
 * carries a check box (it does unless set otherwise).
 */
public class Dtree {

	private String id;

	private String parentId;

	private String showName;

	private String url;

	private String title = "";

	private String target = "";

	private String icon = "";

	private String iconOpen = "";

	private String open = "";

	private boolean hascheckbox = true;

	/**
	 * Fields not passed keep their defaults: empty strings for title, target, icon, iconOpen and
	 * open, and true for the check box.
	 */
	public Dtree(String id, String parentId, String showName, String url) {
		this.id = id;
		this.parentId = parentId;
		this.showName = showName;
		this.url = url;
	}

	public Dtree(String id, String parentId, String showName, String url, String title) {
		this(id, parentId, showName, url);
		this.title = title;
	}

	/**
	 * Each longer constructor delegates to the next shorter one, so id, parent id, name and url
	 * are always set first.
	 */
	public Dtree(String id, String parentId, String showName, String url, String title, String target) {
		this(id, parentId, showName, url, title);
		this.target = target;
	}

	public String getId() {
		return id;
	}

	public String getParentId() {
		return parentId;
	}

	/**
	 * Besides the check box flag, only the parent id and the target can change after construction.
	 */
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getShowName() {
		return showName;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getIcon() {
		return icon;
	}

	public String getIconOpen() {
		return iconOpen;
	}

	public String getOpen() {
		return open;
	}

	public boolean isHascheckbox() {
		return hascheckbox;
	}

	public void setHascheckbox(boolean hascheckbox) {
		this.hascheckbox = hascheckbox;
	}
}
