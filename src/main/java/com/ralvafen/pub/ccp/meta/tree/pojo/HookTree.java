/*
 * Plain serializable bean of one hook tree row. The name and hooker fields place the node in the
 * tree, and groupName groups it. The action, src, target and two icon fields are carried as given.
 * TreeNode holds the same eight fields for the view.
 */
package com.ralvafen.pub.ccp.meta.tree.pojo;

/**
 * Hibernate pojo of a hook tree node: a menu item attached under the node named by hooker
 * (table T_CCP_META_HOOK_TREE).
 */
public class HookTree implements java.io.Serializable {

	/**
	 * Fixed serial version, so serialized instances stay readable while the class keeps this
	 * value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Name of this node, the value other rows refer to when they hang under it by hooker.
	 */
	private String name;
	private String hooker;
	private String groupName;
	private String action;
	private String src;
	private String target;
	private String openIcon;
	private String closeIcon;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHooker() {
		return hooker;
	}

	public void setHooker(String hooker) {
		this.hooker = hooker;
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
