/*
 * Calls Pages.init with a page number, a total row count, a page size and null, then reads the
 * derived page count, the row range and the neighbour links. The cases cover a short last page,
 * page numbers past either end and a result with no rows.
 */
package com.ralvafen.foundation.module.tag.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The paging rules behind the page navigator: rows of a page, the short last page, page numbers out of range. */
public class PagesTest {

    @Test
    public void theLastPageHoldsTheRemainingRows() {
        Pages pages = new Pages();
        // 25 rows at 10 per page give 3 pages. Page 3 starts at row 21 (2*10+1) and ends at 25, so
        // it holds 5 rows and has no next page, and the previous page starts at 11.
        pages.init(3, 25, 10, null);
        assertEquals(3, pages.getTotalPageCount());
        assertEquals(21, pages.getStart());
        assertEquals(25, pages.getEnd());
        assertEquals(5, pages.getSize());
        assertFalse(pages.hasNextPage());
        assertTrue(pages.hasPreviousPage());
        assertEquals(11, pages.getStartOfPreviousPage());

        // With 30 rows, page 2 is a full page: rows 11 to 20, with the next page starting at 21.
        pages.init(2, 30, 10, null);
        assertEquals(11, pages.getStart());
        assertEquals(20, pages.getEnd());
        assertEquals(21, pages.getStartOfNextPage());
        assertTrue(pages.hasNextPage());
    }

    @Test
    public void pageNumbersOutOfRangeAreClamped() {
        Pages pages = new Pages();
        // Page 9 of 3 is pulled down to the last page, and page 0 is raised to the first, which
        // has no previous page.
        pages.init(9, 25, 10, null);
        assertEquals(3, pages.getCurrentPageNo());
        assertEquals(21, pages.getStart());

        pages.init(0, 25, 10, null);
        assertEquals(1, pages.getCurrentPageNo());
        assertEquals(1, pages.getStart());
        assertFalse(pages.hasPreviousPage());
    }

    @Test
    public void anEmptyResultIsOnePageWithoutRows() {
        Pages pages = new Pages();
        // Zero rows still give page count 1 and current page 1, with size 0.
        pages.init(1, 0, 10, null);
        assertEquals(0, pages.getSize());
        assertEquals(1, pages.getTotalPageCount());
        assertEquals(1, pages.getCurrentPageNo());
    }
}
