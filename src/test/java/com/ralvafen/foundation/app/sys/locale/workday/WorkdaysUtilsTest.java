package com.ralvafen.foundation.app.sys.locale.workday;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvafen.foundation.app.sys.locale.workday.dao.EspecialDayVO;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** An especial day decides whether a date is a workday; other dates follow the weekend rule. */
public class WorkdaysUtilsTest {

    /**
     * The entry holds its date as yyyy-MM-dd text, in the same form isWorkday is asked with.
     */
    private static EspecialDayVO day(String date, boolean workday) {
        EspecialDayVO vo = new EspecialDayVO();
        vo.setEspecialDay(date);
        vo.setWorkday(workday);
        return vo;
    }

    @Test
    public void especialDaysOverrideTheWeekendRule() throws Exception {
        List days = new ArrayList();
        days.add(day("2026-12-12", true));   // a Saturday made a workday
        days.add(day("2026-12-14", false));  // a Monday made a holiday
        // An entry wins over the weekday: the Saturday entry is a workday, and the Monday entry is
        // not.
        assertTrue(WorkdaysUtils.isWorkday(days, "2026-12-12"));
        assertFalse(WorkdaysUtils.isWorkday(days, "2026-12-14"));
        assertFalse(WorkdaysUtils.isWorkday(days, "2026-12-13"));  // Sunday, no entry
        assertTrue(WorkdaysUtils.isWorkday(days, "2026-12-15"));   // Tuesday, no entry
    }
}
