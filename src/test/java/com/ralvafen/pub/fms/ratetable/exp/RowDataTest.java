/*
 * Checks that RowData.match compares a number by its full decimal value. A row whose expression is
 * equal to 3.45 matches both BigDecimal 3.45 and Double 3.45, but does not match 3.5.
 */
package com.ralvafen.pub.fms.ratetable.exp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;

import java.math.BigDecimal;
import java.util.Collections;

import org.junit.Test;

/** A rate table row matched against a number, as a route filter asks it. */
public class RowDataTest {

    @Test
    public void aNumberMatchesWithAllItsDecimals() {
        ColumnValueCollection cvc = new ColumnValueCollection();
        cvc.put("1", new EqualsExpression(new BigDecimal("3.45"), DataType.BIGDECIMAL.getDataTypeID()));
        RowData row = new RowData("1", Collections.singletonMap("RATE", 0), cvc);
        assertTrue(row.match("RATE", new BigDecimal("3.45")));
        // A Double of 3.45 is accepted as a match too, not only a BigDecimal with the same digits.
        assertTrue(row.match("RATE", Double.valueOf(3.45)));
        assertFalse(row.match("RATE", new BigDecimal("3.5")));
    }
}
