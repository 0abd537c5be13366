/*
 * General resource identity built from a string of the form category:type.name, such as
 * "core:category.sub". Parsing fills name, type and category in that order; equality, hashing and
 * toString all go through ResourceUtil.getIDString, so they agree with one another and with getId.
 */
package com.ralvafen.pub.ccp.xms.impl.model;

import com.ralvafen.pub.ccp.xms.model.Category;
import com.ralvafen.pub.ccp.xms.model.Identity;
import com.ralvafen.pub.ccp.xms.model.ResourceType;
import com.ralvafen.pub.ccp.xms.service.XMSManagementException;
import com.ralvafen.pub.ccp.xms.service.XMSManagementService;
import com.ralvafen.pub.ccp.xms.util.ResourceUtil;

public class DefaultIdentity implements Identity {
	private static final long serialVersionUID = -9013988504804346084L;

	private Category category = null;
	
	private String name = null;
	
	private ResourceType type = null;
	
	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ResourceType getType() {
		return type;
	}

	public void setType(ResourceType type) {
		this.type = type;
	}

	public boolean equals(Object obj) {
		if(obj == null) {
			return false;
		}
		
		if(obj instanceof Identity) {
			Identity id = (Identity)obj;
			// Any Identity implementation can match, as long as its id string is the same.
			return ResourceUtil.getIDString(id).equals(ResourceUtil.getIDString(this)) ;
		}
		
		return false;
	}

	public int hashCode() {
		return getId().hashCode();
	}
	
	public String toString() {
		return getId();
	}

	public String getId() {
		return ResourceUtil.getIDString(this);
	}

	public void setId(String id) {
		if(id == null || id.trim().length() == 0) {
			throw new XMSManagementException(null, XMSManagementException.Type.IDENTITY_INVALID, "Identity of resource can't be null or empty string.");
		}
		
		
		// Without a colon the split yields one part and the id is rejected; split also drops
		// trailing empty parts, so "core:" fails too.
		String[] ss = id.split("[:]");
		if(ss.length < 2) {
			throw new XMSManagementException(null, XMSManagementException.Type.IDENTITY_INVALID, "Identity [" + id + "] is invalid.");
		}
		
		String categoryName = ss[0];
		
		// Only the first two dot parts are read: "category.sub.x" still gives type "category" and
		// name "sub".
		ss = ss[1].split("[.]");
		if(ss.length < 2) {
			throw new XMSManagementException(null, XMSManagementException.Type.IDENTITY_INVALID, "Identity [" + id + "] is invalid.");
		}
		
		String name = ss[1];
		if(name == null || name.trim().length() == 0) {
			throw new XMSManagementException(null, XMSManagementException.Type.IDENTITY_INVALID, "Name of identity can't be null or empty string.");
		}
		setName(name);
		
		String type = ss[0];
		// Type text is upper-cased before lookup, so "category" maps to CATEGORY.
		ResourceType xmsType = ResourceType.valueOf(type.toUpperCase());
		if(xmsType == null) {
			throw new XMSManagementException(null, XMSManagementException.Type.IDENTITY_INVALID, "Type [" + type + "] of identity is not found.");
		}
		setType(xmsType);
		
		// Name and type are already set here, so a missing category leaves the object partly
		// updated when the exception is thrown.
		Category category = XMSManagementService.findCategory(categoryName);
		if(category == null) {
			throw new XMSManagementException(category, XMSManagementException.Type.IDENTITY_INVALID, 
					"Category [" + categoryName + "] of identity is not found.");
		}
		setCategory(category);
	}
}
