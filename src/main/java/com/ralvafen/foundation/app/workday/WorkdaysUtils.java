/*
 * Decides whether a date string is a working day. An entry with the same string in the given
 * EspecialDayVO collection overrides the calendar, and the first match wins. Only when no entry
 * matches does it fall back to Monday through Friday via DateUtils.isWeekend.
 */
package com.ralvafen.foundation.app.workday;

import com.ralvafen.foundation.app.workday.data.EspecialDayVO;
import com.ralvafen.foundation.common.lang.DateUtils;

import java.util.Collection;
import java.util.Iterator;

/**
 * <p>Title: Workday View</p>
 * <p>Description: WorkdaysUtils</p>
 */
public class WorkdaysUtils {
  public static boolean isWorkday(Collection c, String strDate) throws Exception {
    Iterator iter = c.iterator();
    while(iter.hasNext()) {
      EspecialDayVO item = (EspecialDayVO)iter.next();
      if(strDate.equals(item.getEspecialDay())) {
        if(item.isWorkday())
          return true;
        return false;
      }
    }
    // 如果数据库里没有这天的信息, 则根据这天是否为星期一到星期五来判断
    return !DateUtils.isWeekend(strDate);
  }
}
