package com.ralvafen.pub.wincony.designenv;

import java.io.Serializable;

/**
 * Id, caption and sequence of one panel-group item, shown by the panel-group designer.
 */
public class FieldPropertyMeta implements Serializable {

	private String id;
	private String caption;
	/**
	 * Sequence is held as text, not a number, so any numeric use needs parsing.
	 */
	private String sequence;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

}
