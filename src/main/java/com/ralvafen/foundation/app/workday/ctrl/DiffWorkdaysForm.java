/*
 * Form bean carrying the year and month posted as hidden fields and the selected day numbers,
 * which DiffWorkdaysAction passes to diffWorkdays.
 */
package com.ralvafen.foundation.app.workday.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * <p>Title: Workdays View</p>
 * <p>Description: DiffWorkdaysForm</p>
 */
public class DiffWorkdaysForm extends GenericForm {
  private int hiddenYear,hiddenMonth;
  private int[] days;

  public void setDays(int[] days){
    this.days = days;
  }
  public void setHiddenYear(int hiddenYear){
    this.hiddenYear = hiddenYear;
  }
  public void setHiddenMonth(int hiddenMonth){
    this.hiddenMonth = hiddenMonth;
  }
  public int[] getDays(){
    return this.days;
  }
  public int getHiddenYear(){
    return this.hiddenYear;
  }
  public int getHiddenMonth(){
    return this.hiddenMonth;
  }

}
