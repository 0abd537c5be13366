<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Workday calendar</title></head><body>
<h2>Choose a month</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<form method="post" action="${pageContext.request.contextPath}/sys/locale.diffWorkdays.do">
Year <input name="hiddenYear" value="${param.year}"/> Month <input name="hiddenMonth" value="${param.month}"/>
Days of the month that are workdays (one a box) <input name="days"/> <input name="days"/> <input name="days"/>
<input type="submit" value="Compare"/></form>
</body></html>
