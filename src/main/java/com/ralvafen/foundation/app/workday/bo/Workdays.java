/*
 * Static pass-throughs that fetch the DAO from WorkdaysDaoFactory.getDao() on every call and hand
 * their arguments to the DAO method of the same name.
 */
package com.ralvafen.foundation.app.workday.bo;

import com.ralvafen.foundation.app.workday.data.WorkdaysDaoFactory;

import java.util.LinkedList;

/**
 * <p>Title: Workday View</p>
 * <p>Description: Workdays</p>
 */
public class Workdays {

  public static LinkedList diffWorkdays(int year,int month,int[] days)throws Exception {
    return WorkdaysDaoFactory.getDao().diffWorkdays(year,month,days);
  }
  
  public static void modifyWorkdays(int year,int month,LinkedList list)throws Exception {
    WorkdaysDaoFactory.getDao().modifyWorkdays(year,month,list);
  }
  
  public static LinkedList queryWorkdays(int year,int month)throws Exception{
    return WorkdaysDaoFactory.getDao().queryWorkdays(year,month);
  }
}
