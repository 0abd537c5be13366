/*
 * Holds the width, height, left and top position and the resize flag of a popup window as a
 * serializable bean. All values are boxed and stored unchanged, so any of them can be null.
 */
package com.ralvafen.pub.wincony.ui.model;

import java.io.Serializable;

/**
 * Size and position of the popup window a request button opens; stored with the button.
 */
public class WcPopupWindow implements Serializable {

	private Integer width;
	private Integer height;
	private Integer left;
	private Integer top;
	/**
	 * The flag is a boxed Boolean, so besides true and false it can be left null.
	 */
	private Boolean resizeable;

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public Integer getLeft() {
		return left;
	}

	public void setLeft(Integer left) {
		this.left = left;
	}

	public Integer getTop() {
		return top;
	}

	public void setTop(Integer top) {
		this.top = top;
	}

	public Boolean getResizeable() {
		return resizeable;
	}

	public void setResizeable(Boolean resizeable) {
		this.resizeable = resizeable;
	}

}
