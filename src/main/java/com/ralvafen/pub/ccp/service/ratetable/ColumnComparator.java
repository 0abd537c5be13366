/*
 * Comparator that sorts column objects ascending by their zero-based order and treats equal orders
 * as equal, so a stable sort keeps their input order.
 */
package com.ralvafen.pub.ccp.service.ratetable;

import java.util.Comparator;

class ColumnComparator implements Comparator<ColumnVO> {

	@Override
	public int compare(ColumnVO o1, ColumnVO o2) {
		if (o1.getOrderStartWithZero() > o2.getOrderStartWithZero()) {
			return 1;
		} else if (o1.getOrderStartWithZero() < o2.getOrderStartWithZero()) {
			return -1;
		} else {
			return 0;
		}
	}

}
