<%@ include file="../head.jspf" %>
<%@ page import="java.util.*,com.ralvafen.foundation.app.workday.data.EspecialDayVO" %>
<html><head><title>Workdays</title></head><body>
<h2>Workdays of ${year}-${month}</h2>
<table border="1" id="especial">
<tr><th>Day</th><th>Working day</th><th>Description</th></tr>
<logic:iterate id="d" name="especial">
<tr><td>${d.especialDay}</td><td>${d.workday ? 'Y' : 'N'}</td><td>${d.dateDesc}</td></tr>
</logic:iterate>
</table>
<h3>Tick the days off</h3>
<form action="${pageContext.request.contextPath}/workday/diff.do" method="post">
<input type="hidden" name="hiddenYear" value="${year}"/><input type="hidden" name="hiddenMonth" value="${month}"/>
<%
  int year = Integer.parseInt((String) request.getAttribute("year"));
  int month = Integer.parseInt((String) request.getAttribute("month"));
  Map special = new HashMap();
  Collection list = (Collection) request.getAttribute("especial");
  for (Iterator it = list.iterator(); it.hasNext();) {
    EspecialDayVO d = (EspecialDayVO) it.next();
    special.put(d.getEspecialDay(), Boolean.valueOf(d.isWorkday()));
  }
  Calendar cal = Calendar.getInstance();
  cal.clear();
  cal.set(year, month - 1, 1);
  int last = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
  for (int day = 1; day <= last; day++) {
    cal.set(Calendar.DAY_OF_MONTH, day);
    int dow = cal.get(Calendar.DAY_OF_WEEK);
    boolean work = dow != Calendar.SATURDAY && dow != Calendar.SUNDAY;
    Boolean s = (Boolean) special.get(new java.text.SimpleDateFormat("yyyyMMdd").format(cal.getTime()));
    if (s != null) work = s.booleanValue();
%><label><input type="checkbox" name="days" value="<%= day %>" <%= work ? "" : "checked" %>/><%= day %></label> <%
  }
%>
<br/><input type="submit" value="Next"/>
</form>
</body></html>
