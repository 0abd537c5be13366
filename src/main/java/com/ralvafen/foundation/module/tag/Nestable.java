/*
 * Marks a tag that can be handed another JSP tag through setNestedTag.
 */
package com.ralvafen.foundation.module.tag;

import javax.servlet.jsp.tagext.Tag;

public interface Nestable {

	public void setNestedTag(Tag tag);

}
