package com.ralvafen.pub.ccp.xms.util;

import com.ralvafen.pub.ccp.xms.model.Category;
import com.ralvafen.pub.ccp.xms.model.Identity;
import com.ralvafen.pub.ccp.xms.model.ResourceType;

/**
 * This class is a utility class for resource related operations.
 */
public final class ResourceUtil {
	public static String getIDString(Identity identity) {
		if (identity == null) {
			return "";
		}

		StringBuffer sb = new StringBuffer();
		// process category information
		Category category = identity.getCategory();
		if (category != null) {
			sb.append(category.getName().getId());
		}

		// process type information
		ResourceType type = identity.getType();
		// Non-category ids take the form "<category id>:<type in lower case>.<name>", for example
		// "c1:point.n"; a category gets "<parent id>.<name>", or just its name when it has no
		// parent category.
		if (type != ResourceType.CATEGORY) {
			sb.append(':');
			sb.append(type.toString().toLowerCase()).append('.');
		} else {
			if (sb.length() != 0) {
				sb.append('.');
			}
		}

		// process name information
		sb.append(identity.getName());

		return sb.toString();
	}
}
