/*
 * Returns a copy of an ArrayList or Vector with repeated elements dropped, keeping first
 * occurrences in order; any other collection type is returned unchanged.
 */
package com.ralvafen.foundation.module.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class CollectionUtils {
	public static Collection removeDuplicate(Collection c) {
		Collection exclusiveCollection = null;
		if (!(c instanceof ArrayList) && !(c instanceof Vector))
			return c;
		if (c instanceof ArrayList) {
			exclusiveCollection = new ArrayList();
		}
		if (c instanceof Vector) {
			exclusiveCollection = new Vector();
		}
		Iterator itr = c.iterator();
		while (itr.hasNext()) {
			Object obj = itr.next();
			// Membership is tested with equals through a linear contains, so the cost grows
			// quadratically with size.
			if (!exclusiveCollection.contains(obj))
				exclusiveCollection.add(obj);
		}
		return exclusiveCollection;
	}
}
