<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Password Reset</title></head><body>
<h2>Password Reset</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>The password of user ${requestScope['user.id']} has been reset.</p>
<p><a href="${pageContext.request.contextPath}/sys/UserMaintenanceMain.do">Back</a></p>
</body></html>
