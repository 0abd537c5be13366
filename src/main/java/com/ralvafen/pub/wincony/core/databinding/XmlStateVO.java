package com.ralvafen.pub.wincony.core.databinding;

import java.io.Serializable;

/**
 * A state set on one node of the data xml: the xpath of the node, the index of the child element
 * (-1 for the node itself) and the state value.
 */
public class XmlStateVO implements Serializable {

	private String pathName;
	/**
	 * -1 points at the node named by pathName itself; any other value points at a child element of
	 * it.
	 */
	private int index;
	private int state;

	public String getPathName() {
		return pathName;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Lists all three fields, for log output.
	 */
	public String toString() {
		return "[pathName=" + pathName + ", index=" + index + ", state=" + state + "]";
	}

}
