<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Time zone</title></head><body>
<h2>Time zone (${category == '1' ? 'region' : 'organisation'} ${id})</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<form method="post" action="${pageContext.request.contextPath}/sys/locale.timezoneSet.do"><input type="hidden" name="id" value="${id}"/><input type="hidden" name="category" value="${category}"/><input type="hidden" name="actionType" value="save"/>
Time zone <input name="timezoneId" value="${defTimezoneId}"/> <input type="submit" value="Save"/></form>
</body></html>
