/*
 * Selects which layer is being edited: the core layer or the extension layer.
 */
package com.ralvafen.pub.ems.metadata.edit;

public enum EditMode {
	/**
	 * 核心层编辑
	 */
	CORE_EDIT,
	
	/**
	 * 业务层编辑
	 */
	EXTEND_EDIT
}
