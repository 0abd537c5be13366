package com.ralvafen.pub.fms.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.Test;

/** The result checks that decide whether an edited or imported rate-data row is dropped or updated. */
public class RatetableUtilsTest {

    @Test
    public void aRowIsEmptyWhenNoneOfItsCountedResultsHoldsAValue() {
        // A null entry, a blank string and an empty string all count as holding no value.
        assertTrue(RatetableUtils.isRTResultEmpty(Arrays.asList(null, " ", ""), 3));
        assertFalse(RatetableUtils.isRTResultEmpty(Arrays.asList(null, "0.5"), 2));
        // only the first resultCount results count
        assertTrue(RatetableUtils.isRTResultEmpty(Arrays.asList("", "0.5"), 1));
        // A null list counts as empty.
        assertTrue(RatetableUtils.isRTResultEmpty(null, 2));
    }

    @Test
    public void aStoredRowChangedWhenAnyResultDiffersANewRowDoesNot() {
        // Equal BigDecimal values and two nulls in the same position count as unchanged.
        assertFalse(RatetableUtils.isRTResultChanged(Arrays.<Object>asList(new BigDecimal("1.5"), null),
                Arrays.<Object>asList(new BigDecimal("1.5"), null)));
        assertTrue(RatetableUtils.isRTResultChanged(Arrays.<Object>asList(new BigDecimal("1.5"), null),
                Arrays.<Object>asList(new BigDecimal("1.5"), "x")));
        // a row with nothing stored is new: it stays an insert
        assertFalse(RatetableUtils.isRTResultChanged(null, Arrays.<Object>asList("1")));
        // A new list longer than the stored one counts as changed, even though the results they
        // share match.
        assertTrue(RatetableUtils.isRTResultChanged(Arrays.<Object>asList("1"), Arrays.<Object>asList("1", "2")));
    }
}
