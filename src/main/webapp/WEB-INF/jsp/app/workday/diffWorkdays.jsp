<%@ include file="../head.jspf" %>
<html><head><title>Workdays</title></head><body>
<h2>Days of ${year}-${month} that differ from Monday to Friday</h2>
<form action="${pageContext.request.contextPath}/workday/modify.do" method="post">
<input type="hidden" name="hiddenYear" value="${year}"/><input type="hidden" name="hiddenMonth" value="${month}"/>
<table border="1" id="especial">
<tr><th>Day</th><th>Working day</th><th>Description</th></tr>
<logic:iterate id="d" name="especial">
<tr><td>${d.especialDay}<input type="hidden" name="especialDay" value="${d.especialDay}"/></td>
<td>${d.isWorkDayDesc}<input type="hidden" name="workday" value="${d.workday}"/></td>
<td><input type="text" name="dateDesc" value="${d.dateDesc}"/></td></tr>
</logic:iterate>
</table>
<input type="submit" value="Save"/>
</form>
</body></html>
