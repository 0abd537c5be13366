/*
 * Orders WcDisplayItem objects ascending by sequence number: sequence 2 against 5 gives -3,
 * putting the first item ahead. Other object types fail the casts.
 */
package com.ralvafen.pub.wincony.ui;

import com.ralvafen.pub.wincony.ui.model.WcDisplayItem;

import java.util.Comparator;

public class DisplayItemComparator implements Comparator {

    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(Object o1, Object o2) {
        WcDisplayItem item1 = (WcDisplayItem) o1;
        WcDisplayItem item2 = (WcDisplayItem) o2;

        return item1.getSequence().intValue() - item2.getSequence().intValue();
    }

}
