/*
 * Adds nothing to CategoryForm except a fixed serialization version id.
 */
package com.ralvafen.pub.ccp.meta.reflect.form;

public class TreeForm  extends CategoryForm {
	private static final long serialVersionUID = -7926066850077049088L;

}
