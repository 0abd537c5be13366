/*
 * Declares only a private string constant and no behaviour.
 */
package com.ralvafen.pub.wincony.validate;

public class ConfigDataHealthCheckAction {
 
	private final static String _CHK_T_SEQUENCE_CONFLICT = "_conflict";

}
