/*
 * Extends the read-only BizObjectMeta with setters for label, name, description and category,
 * which BizObjectMetaImpl implements to fill those values.
 */
package com.ralvafen.pub.ccp.meta.metaservice.internal;

import com.ralvafen.pub.ccp.service.meta.BizObjectMeta;
import com.ralvafen.pub.ccp.service.meta.CategoryMeta;

public interface BizObjectMetaBuilder extends BizObjectMeta {

	public void setLabel(String label);

	public void setName(String name);

	public void setDescription(String description);
	public void setCategory(CategoryMeta category) ;

}
