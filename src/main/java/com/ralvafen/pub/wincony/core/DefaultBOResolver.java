package com.ralvafen.pub.wincony.core;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Resolves paths with commons-beanutils PropertyUtils, one segment at a time.
 */
public class DefaultBOResolver implements BOResolver {
	@Override
	public Object getProperty(Object bo, String propertyPath)  {
		// Example: "policy.holder.name" gives three segments, and only "holder" and "name" are
		// read from bo.
		String[] parts = propertyPath.split("\\.");
		Object tmp = bo ; 
		try {
			// the first path segment names the bo itself, so resolution starts at the second
			for (int i = 1 ; i < parts.length; i ++) {
				tmp = PropertyUtils.getProperty(tmp, parts[i]);
				// A null along the path ends resolution early; the value returned is
				// Boolean.FALSE, not null.
				if (tmp == null)
					return false;
			}
		} catch (Exception e) {
			// Missing properties and reflection failures are wrapped unchecked.
			throw new RuntimeException(e);
		}
		return tmp;
	}
}
