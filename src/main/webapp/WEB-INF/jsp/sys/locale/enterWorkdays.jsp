<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Workday calendar</title></head><body>
<h2>Choose a month</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<form method="post" action="${pageContext.request.contextPath}/sys/locale.diffWorkdays.do">
Category <select name="category"><option value="1" ${category == '1' ? 'selected' : ''}>Region</option><option value="2" ${category == '2' ? 'selected' : ''}>Organisation</option></select>
Region <input name="regionId" value="${regionId}"/> Organisation <input name="orgId" value="${orgId}"/><br/>
Year <input name="hiddenYear" value="${param.year}"/> Month <input name="hiddenMonth" value="${param.month}"/>
<br/>Days off (weekends included) <% for (int d = 1; d <= 31; d++) { %><label><input type="checkbox" name="days" value="<%= d %>"/><%= d %></label> <% } %>
<input type="submit" value="Compare"/></form>
</body></html>
