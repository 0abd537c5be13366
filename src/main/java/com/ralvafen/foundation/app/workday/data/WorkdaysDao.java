/*
 * Month-scoped data access: read stored special days, derive records from selected days, and
 * replace a month's records.
 */
package com.ralvafen.foundation.app.workday.data;

import java.util.LinkedList;

public interface WorkdaysDao {

    public LinkedList queryWorkdays(int year, int month) throws Exception;

    public LinkedList diffWorkdays(int year, int month, int[] days) throws Exception;

    public void modifyWorkdays(int year, int month, LinkedList list) throws Exception;
}
