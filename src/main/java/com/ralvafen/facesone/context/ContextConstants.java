package com.ralvafen.facesone.context;

/**
 * FacesOne context constants
 * 
 */
public interface ContextConstants {
	/**
	 * Read only mode.
	 */
	public static final String READ_ONLY_MODE = "com.ralvafen.facesone.context.readOnlyMode";
}
