/*
 * Form bean holding the parallel arrays posted when special days are edited, plus the hidden year
 * and month. It checks that the arrays line up before ModifyWorkdaysAction pairs them by index.
 */
package com.ralvafen.foundation.app.workday.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

/**
 * <p>Title: Workdays View</p>
 * <p>Description: ModifyWorkdaysForm</p>
 */
public class ModifyWorkdaysForm extends GenericForm {
  private String[] dateDesc;
  private boolean[] workday;
  private int hiddenYear,hiddenMonth;
  private String[] especialDay;

  public void setEspecialDay(String[] especialDay){
    this.especialDay = especialDay;
  }
  public void setDateDesc(String[] dateDesc){
    this.dateDesc = dateDesc;
  }
  public void setWorkday(boolean[] workday){
    this.workday = workday;
  }
  public void setHiddenYear(int hiddenYear){
    this.hiddenYear = hiddenYear;
  }
  public void setHiddenMonth(int hiddenMonth){
    this.hiddenMonth = hiddenMonth;
  }
  public String[] getEspecialDay(){
    return this.especialDay;
  }
  public String[] getDateDesc(){
    return this.dateDesc;
  }
  public boolean[] getWorkday(){
    return this.workday;
  }
  public int getHiddenYear(){
    return this.hiddenYear;
  }
  public int getHiddenMonth(){
    return this.hiddenMonth;
  }


  public ActionErrors validate(ActionMapping mapping,HttpServletRequest request){

    // Returns null, meaning no errors, when both the day and flag arrays are absent or when
    // dateDesc is absent, so an empty submission passes.
    if(especialDay == null && workday == null){
      return null;
    }else{
      if(dateDesc == null){
        return null;
      }
    }

    ActionErrors errors = new ActionErrors();

    // With 3 days, 3 flags and 2 descriptions, one parameter error is added; equal lengths give an
    // empty ActionErrors, which Struts treats as valid.
    if(especialDay.length != workday.length || workday.length != dateDesc.length){
      errors.add("parameter",new ActionMessage("parameters error"));
    }

    return errors;
  }
}
