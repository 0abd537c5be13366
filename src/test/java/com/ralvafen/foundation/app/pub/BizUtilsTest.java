/*
 * Checks BizUtils.getCheckDigit on nine-digit strings, including sums that end in zero.
 */
package com.ralvafen.foundation.app.pub;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The check digit of the check digit tool: weights 9,7,3,2,8,7,4,3,2, then 10 - sum mod 10. */
public class BizUtilsTest {

    @Test
    public void checkDigitIsTenMinusTheWeightedSumModTen() {
        // 1*9+2*7+3*3+4*2+5*8+6*7+7*4+8*3+9*2 = 192
        assertEquals("8", BizUtils.getCheckDigit("123456789"));
        // 1*9 + 1*2 = 11, 11 mod 10 = 1, and 10 - 1 = 9.
        assertEquals("9", BizUtils.getCheckDigit("100000001"));
    }

    @Test
    public void aSumThatIsAMultipleOfTenGivesZero() {
        // 5*2 = 10 and 10 mod 10 = 0, so the digit is 0 rather than 10; an all-zero input gives 0
        // the same way.
        assertEquals("0", BizUtils.getCheckDigit("000000005"));
        assertEquals("0", BizUtils.getCheckDigit("000000000"));
    }
}
