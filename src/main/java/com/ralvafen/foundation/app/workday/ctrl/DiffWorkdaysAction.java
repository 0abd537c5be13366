/*
 * Lists the days of a month whose working status differs from the ordinary weekday pattern. The
 * form's hidden year, month and selected days go to WorkdaysDSDelegate.diffWorkdays. The returned
 * items get their description flag reduced to Y or N and are put on the request with the year and
 * month. An empty result forwards to no_desc_needed instead of success.
 */
package com.ralvafen.foundation.app.workday.ctrl;

import com.ralvafen.foundation.app.workday.data.EspecialDayVO;
import com.ralvafen.foundation.app.workday.ds.WorkdaysDSDelegate;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 查看哪些当月的日期和一般的星期一~星期五有变化
 * <p>Title: Workday View</p>
 * <p>Description: DiffWorkdaysAction</p>
 */
public class DiffWorkdaysAction extends GenericAction {
  public ActionForward process(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response)throws Exception{

    DiffWorkdaysForm dForm = (DiffWorkdaysForm) form;
    // A null form skips the query and forwards to success with no attributes set.
    if(null != dForm) {
      LinkedList list =  new WorkdaysDSDelegate().diffWorkdays(dForm.getHiddenYear(),dForm.getHiddenMonth(),dForm.getDays());

      list = (LinkedList)populateDataSource(list);
      request.setAttribute("especial",list);
      request.setAttribute("year",""+dForm.getHiddenYear());
      request.setAttribute("month",""+dForm.getHiddenMonth());

      if (list.size() == 0) {
          return mapping.findForward("no_desc_needed");
      }
    }
    return mapping.findForward("success");
  }
  
  private Collection populateDataSource(Collection dataSrc){
      Iterator itr = dataSrc.iterator();
      EspecialDayVO vo;
      String isDesc="";
      while(itr.hasNext()){
        vo=(EspecialDayVO) itr.next();

        isDesc=vo.getIsWorkDayDesc();
        // Any case of Yes becomes Y, and everything else, null included, becomes N; items are
        // changed in place and the same collection is returned.
        if("Yes".equalsIgnoreCase(isDesc)){
          vo.setIsWorkDayDesc("Y");
        }else{
          vo.setIsWorkDayDesc("N");
        }
      }
      return dataSrc;
  }
  
}
