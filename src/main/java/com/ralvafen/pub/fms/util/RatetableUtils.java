package com.ralvafen.pub.fms.util;

import java.util.Collection;
import java.util.Iterator;

/**
 * Checks on the result values of one rate-data row.
 */
public class RatetableUtils {

	/**
	 * True when none of the first resultCount results holds a value; a null or blank string counts
	 * as no value.
	 */
	public static boolean isRTResultEmpty(Collection<?> results, int resultCount) {
		if (results == null) {
			return true;
		}
		Iterator<?> it = results.iterator();
		// Stops at resultCount or at the end of the collection, whichever comes first, so a
		// resultCount of zero or less gives true.
		for (int i = 0; i < resultCount && it.hasNext(); i++) {
			Object value = it.next();
			if (value != null && value.toString().trim().length() > 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True when the new results differ from the stored ones. A row with nothing stored yet is new,
	 * not changed, so it keeps its insert type.
	 */
	public static boolean isRTResultChanged(Collection<?> oldResults, Collection<?> newResults) {
		if (oldResults == null) {
			return false;
		}
		if (newResults == null) {
			return true;
		}
		if (oldResults.size() != newResults.size()) {
			return true;
		}
		Iterator<?> oldIt = oldResults.iterator();
		Iterator<?> newIt = newResults.iterator();
		while (oldIt.hasNext()) {
			Object o = oldIt.next();
			// The sizes matched above, so newIt has an element whenever oldIt does.
			Object n = newIt.next();
			if (o == null ? n != null : !o.equals(n)) {
				return true;
			}
		}
		return false;
	}
}
