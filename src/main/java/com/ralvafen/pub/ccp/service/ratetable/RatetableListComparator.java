/*
 * Orders rate-table entries, held as Maps, by their "name" value while ignoring case, so "apple"
 * and "Apple" compare as 0. A null entry, or a missing or null name, sorts before any present one.
 * A name that is not a String fails the String cast.
 */
package com.ralvafen.pub.ccp.service.ratetable;

import java.util.Comparator;
import java.util.Map;

/**
 * <p>
 * Comparator of the Ratetable List. it sort by the name of the ratetable.
 * </p>
 *
 */

public class RatetableListComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		if (o1 == null && o2 == null) {
			return 0;
		} else if (null == o1) {
			return -1;
		} else if (null == o2) {
			return 1;
		}

		Map rateTableOne = (Map) o1;
		Map rateTableTwo = (Map) o2;


		Object OOne = rateTableOne.get("name");
		Object OTwo = rateTableTwo.get("name");

		if (null == OOne && null == OTwo) {
			return 0;
		} else if (null == OOne) {
			return -1;
		} else if (null == OTwo) {
			return 1;
		}

		String rtStrOne = (String) OOne;
		String rtStrTwo = (String) OTwo;


		int result = rtStrOne.compareToIgnoreCase(rtStrTwo);
		if (result != 0) {
			return result;
		} else {
			return 0;
		}
	}

}
