<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Workday calendar</title></head><body>
<h2>${year}-${month}</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p id="message">No day of this month differs from the usual Monday to Friday; nothing to describe.</p>
<a href="${pageContext.request.contextPath}/sys/locale.queryWorkdays.do?year=${year}&amp;month=${month}">Back</a>
</body></html>
