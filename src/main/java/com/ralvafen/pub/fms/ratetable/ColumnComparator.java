package com.ralvafen.pub.fms.ratetable;

import java.util.Comparator;

/**
 * Orders columns by their order in the rate table.
 */
class ColumnComparator implements Comparator<Column> {

  /**
   * Columns are ordered ascending by order. Equal orders compare as 0, even though equals may
   * still tell the two columns apart.
   */
  @Override
  public int compare(Column o1, Column o2) {
    if(o1.getOrderStartWithZero() > o2.getOrderStartWithZero())
      return 1;
    else if(o1.getOrderStartWithZero() < o2.getOrderStartWithZero())
      return -1;
    else
      return 0;
  }

}
