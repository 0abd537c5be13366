/*
 * Serializable wrapper around one raw Collection of cells, stored by reference, with a
 * reflection-based toString.
 */
package com.ralvafen.newface.model;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.ToStringBuilder;

public class RowModel implements Serializable{

	private Collection cells;

	public Collection getCells() {
		return cells;
	}

	public void setCells(Collection cells) {
		this.cells = cells;
	}
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
