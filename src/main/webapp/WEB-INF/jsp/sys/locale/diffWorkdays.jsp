<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ page import="com.ralvafen.foundation.app.sys.locale.workday.ctrl.ModifyWorkdaysForm, com.ralvafen.foundation.app.sys.locale.workday.dao.EspecialDayVO, java.util.ArrayList" %>
<%-- a save refused by ModifyWorkdaysForm.validate comes back here: the month and the rows as they were posted --%>
<% ModifyWorkdaysForm f = (ModifyWorkdaysForm) request.getAttribute("sysModifyWorkdaysForm");
if (f != null && f.getEspecialDay() != null && request.getAttribute("especial") == null) {
  ArrayList<EspecialDayVO> rows = new ArrayList<EspecialDayVO>();
  for (int i = 0; i < f.getEspecialDay().length; i++) {
    EspecialDayVO d = new EspecialDayVO();
    d.setEspecialDay(f.getEspecialDay()[i]);
    d.setWorkday(f.getWorkday() != null && i < f.getWorkday().length && f.getWorkday()[i]);
    d.setDateDesc(f.getDateDesc() != null && i < f.getDateDesc().length ? f.getDateDesc()[i] : "");
    rows.add(d);
  }
  request.setAttribute("especial", rows);
  request.setAttribute("year", "" + f.getHiddenYear());
  request.setAttribute("month", "" + f.getHiddenMonth());
  request.setAttribute("category", f.getCategory());
  request.setAttribute("regionId", f.getRegionId());
  request.setAttribute("orgId", f.getOrgId());
} %>
<html><head><title>Workday calendar</title></head><body>
<h2>Days that differ from Monday to Friday: ${year}-${month}</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<logic:messagesPresent><p id="error"><logic:iterate id="m" collection="${requestScope['org.apache.struts.action.ERROR'].get()}">${m.key} </logic:iterate></p></logic:messagesPresent>
<logic:present name="especial"><form method="post" action="${pageContext.request.contextPath}/sys/locale.modifyWorkdays.do">
<input type="hidden" name="hiddenYear" value="${year}"/><input type="hidden" name="hiddenMonth" value="${month}"/><input type="hidden" name="category" value="${category}"/><input type="hidden" name="regionId" value="${regionId}"/><input type="hidden" name="orgId" value="${orgId}"/>
<table id="especial" border="1"><tr><th>Day</th><th>Workday</th><th>Description</th></tr>
<logic:iterate id="d" name="especial" indexId="i">
<tr><td><input type="hidden" name="especialDay" value="${d.especialDay}"/>${d.especialDay}</td>
<td><input type="hidden" name="workday" value="${d.workday}"/>${d.workday}</td>
<td><input name="dateDesc" value="${d.dateDesc}"/></td></tr>
</logic:iterate></table>
<input type="submit" value="Save"/></form></logic:present>
</body></html>
