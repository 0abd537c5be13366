/*
 * Plain data of one hook tree node for the view: hooker names the node it hangs under, and the
 * other fields say how it is shown and what it opens. The eight fields mirror those of the
 * HookTree pojo one for one.
 */
package com.ralvafen.pub.ccp.meta.tree.model;

/**
 * A node of a hook tree: a menu item hooked under the node named by hooker.
 */
public class TreeNode {

	private String hooker;
	private String name;
	private String groupName;
	private String action;
	private String src;
	private String target;
	/**
	 * The open and closed icons are kept as given, with no default when one is missing.
	 */
	private String openIcon;
	private String closeIcon;

	public String getHooker() {
		return hooker;
	}

	public void setHooker(String hooker) {
		this.hooker = hooker;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getOpenIcon() {
		return openIcon;
	}

	public void setOpenIcon(String openIcon) {
		this.openIcon = openIcon;
	}

	public String getCloseIcon() {
		return closeIcon;
	}

	public void setCloseIcon(String closeIcon) {
		this.closeIcon = closeIcon;
	}
}
