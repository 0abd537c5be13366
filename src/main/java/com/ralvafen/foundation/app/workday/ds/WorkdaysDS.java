/*
 * Service contract mirroring the DAO's three month operations: query stored days, derive records
 * from a selection, replace a month.
 */
package com.ralvafen.foundation.app.workday.ds;

import java.util.LinkedList;

public interface WorkdaysDS {

    public LinkedList queryWorkdays(int year, int month) throws Exception;

    public LinkedList diffWorkdays(int year, int month, int[] days) throws Exception;

    public void modifyWorkdays(int year, int month, LinkedList list) throws Exception;
}
