<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Workday calendar</title></head><body>
<h2>Workday calendar</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<form method="post" action="${pageContext.request.contextPath}/sys/locale.queryWorkdays.do">
Category <select name="category"><option value="1" ${category == '1' ? 'selected' : ''}>Region</option><option value="2" ${category == '2' ? 'selected' : ''}>Organisation</option></select>
Region <input name="regionId" value="${regionId}"/> Organisation <input name="orgId" value="${orgId}"/>
Year <input name="year" value="${year}"/> Month <input name="month" value="${month}"/>
<input type="submit" value="Query"/></form>
<table id="especial" border="1"><tr><th>Day</th><th>Workday</th><th>Description</th></tr>
<logic:present name="especial"><logic:iterate id="d" name="especial">
<tr><td>${d.especialDay}</td><td>${d.workday}</td><td>${d.dateDesc}</td></tr>
</logic:iterate></logic:present></table>
</body></html>
