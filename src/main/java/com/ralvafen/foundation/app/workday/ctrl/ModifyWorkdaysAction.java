/*
 * Saves the special days posted for a month. The parallel arrays of day strings, workday flags and
 * descriptions are zipped index by index into EspecialDayVO items. The whole list goes to
 * WorkdaysDSDelegate.modifyWorkdays inside one user transaction, and the saved items, year and
 * month are then placed on the request for the success view.
 */
package com.ralvafen.foundation.app.workday.ctrl;

import com.ralvafen.foundation.app.workday.data.EspecialDayVO;
import com.ralvafen.foundation.app.workday.data.WorkdaysDaoImpl;
import com.ralvafen.foundation.app.workday.ds.WorkdaysDSDelegate;
import com.ralvafen.foundation.module.db.Trans;
import com.ralvafen.foundation.module.util.format.DateFormat;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.Date;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.UserTransaction;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p> Title: Workdays View</p>
 * <p> Description: ModifyWorkdaysAction</p>
 */
public class ModifyWorkdaysAction extends GenericAction  {
  
  public ActionForward process(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response)throws Exception{                               
    ModifyWorkdaysForm mForm = (ModifyWorkdaysForm) form;
    LinkedList list = new LinkedList();
    String[] especialDay = mForm.getEspecialDay();
    boolean[] workday = mForm.getWorkday();
    String[] dateDesc = mForm.getDateDesc();

    if(especialDay != null){
      // Index i of workday and dateDesc must exist for every day string;
      // ModifyWorkdaysForm.validate reports arrays of differing lengths.
      for (int i = 0;i < especialDay.length;i++) {
        EspecialDayVO item = new EspecialDayVO();
        Date date = DateFormat.toDate(especialDay[i]);
        // The day is parsed and re-formatted with the DAO's dateFormat, so the stored string uses
        // that format.
        item.setEspecialDay(WorkdaysDaoImpl.dateFormat.format(date));
        item.setWorkday(workday[i]);
        item.setDateDesc(dateDesc[i]);
        list.add(item);
      }
    }

    WorkdaysDSDelegate delegate = new WorkdaysDSDelegate();

    UserTransaction trans = Trans.getUserTransaction();
    try{
      trans.begin();
      delegate.modifyWorkdays(mForm.getHiddenYear(),mForm.getHiddenMonth(),list);
      trans.commit();
    }catch(Exception e){
      // On any failure the transaction's work is rolled back and the original exception is
      // rethrown, so the request attributes below are not set.
      trans.rollback();
      throw e;
    }

    request.setAttribute("especial",list);
    request.setAttribute("year",""+mForm.getHiddenYear());
    request.setAttribute("month",""+mForm.getHiddenMonth());

    return mapping.findForward("success");
  }
}
