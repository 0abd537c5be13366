/*
 * Identity for categories, parsed from a dotted path whose last segment is the name and whose
 * prefix names the parent category.
 */
package com.ralvafen.pub.ccp.xms.impl.model;

import com.ralvafen.pub.ccp.xms.model.Category;
import com.ralvafen.pub.ccp.xms.model.ResourceType;
import com.ralvafen.pub.ccp.xms.service.XMSManagementException;
import com.ralvafen.pub.ccp.xms.service.XMSManagementService;
import com.ralvafen.pub.ccp.xms.util.ResourceUtil;

public class CategoryIdentity extends DefaultIdentity {
	
	private static final long serialVersionUID = -8831221003346981185L;

	public ResourceType getType() {
		return ResourceType.CATEGORY;
	}

	public void setId(String id) {
		if(id == null || id.trim().length() == 0) {
			throw new XMSManagementException(null, XMSManagementException.Type.IDENTITY_INVALID, "Identity of resource can't be null or empty string.");
		}
		
		// "a.b.c" splits into three parts: the name becomes "c" and the parent is looked up as
		// "a.b".
		String[] ss = id.split("[.]");
		String name = ss[ss.length - 1];
		if(name == null || name.trim().length() == 0) {
			throw new XMSManagementException(null, XMSManagementException.Type.IDENTITY_INVALID, "Name of identity can't be null or empty string.");
		}
		setName(name);
		
		// A single segment such as "root" sets no category, leaving this a top-level identity.
		if(ss.length > 1) {
			// Cuts the name and its dot off the end: for "a.b.c", 5 - 1 - 1 = 3 gives "a.b".
			String categoryName = id.substring(0, id.length() - name.length() - 1);
			Category category = XMSManagementService.findCategory(categoryName);
			if(category == null) {
				throw new XMSManagementException(category, XMSManagementException.Type.IDENTITY_INVALID, 
						"Category [" + categoryName + "] of identity is not found.");
			}
			setCategory(category);
		}
	}

	public void setType(ResourceType type) {
		// the type of a category identity is always CATEGORY
	}
}
