<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Business Date</title></head><body>
<h2>Business Date</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<form method="post" action="${pageContext.request.contextPath}/sys/SaveBusiDate.do">busiDate <input type="text" name="busiDate" value="${BusiProcDate}"/>
<logic:notEqual name="setBPDDisabled" value="true"><input type="submit" value="Save"/></logic:notEqual></form>
</body></html>
