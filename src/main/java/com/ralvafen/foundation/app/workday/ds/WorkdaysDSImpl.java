/*
 * Implements the service contract by passing each call straight to the matching static method of
 * Workdays, with no logic, state or exception handling of its own.
 */
package com.ralvafen.foundation.app.workday.ds;

import com.ralvafen.foundation.app.workday.bo.Workdays;

import java.util.LinkedList;

public class WorkdaysDSImpl implements WorkdaysDS{

    public LinkedList diffWorkdays(int year, int month, int[] days) throws Exception {
        return Workdays.diffWorkdays(year, month, days);
    }

    public void modifyWorkdays(int year, int month, LinkedList list) throws Exception {
        Workdays.modifyWorkdays(year, month, list);
    }

    public LinkedList queryWorkdays(int year, int month) throws Exception {
        return Workdays.queryWorkdays(year, month);
    }
}
