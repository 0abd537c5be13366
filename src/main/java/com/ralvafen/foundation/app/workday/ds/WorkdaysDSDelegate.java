/*
 * Front for the service layer. Each method builds a new WorkdaysDSImpl and forwards its arguments
 * unchanged, so no state is kept between calls.
 */
package com.ralvafen.foundation.app.workday.ds;

import java.util.LinkedList;

public class WorkdaysDSDelegate {
    public LinkedList diffWorkdays(int year, int month, int[] days) throws Exception {
        WorkdaysDS service = new WorkdaysDSImpl();
        return service.diffWorkdays(year, month, days);
    }

    public void modifyWorkdays(int year, int month, LinkedList list) throws Exception {
        WorkdaysDS service = new WorkdaysDSImpl();
        service.modifyWorkdays(year, month, list);
    }

    public LinkedList queryWorkdays(int year, int month) throws Exception {
        WorkdaysDS service = new WorkdaysDSImpl();
        return service.queryWorkdays(year, month);
    }



    /**
     * Manual check: selects all nine Saturdays and Sundays of April 2005, derives that month's
     * records from them and prints the result.
     */
    public static void main(String[] args) throws Exception{
      int[] days = new int[9];
      days[0]=2;
      days[1]=3;
      days[2]=9;
      days[3]=10;
      days[4]=16;
      days[5]=17;
      days[6]=23;
      days[7]=24;
      days[8]=30;
      LinkedList v = new WorkdaysDSDelegate().diffWorkdays(2005,4,days);
      System.out.println(v);
    }
}
