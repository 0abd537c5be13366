<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>On Leave</title></head><body>
<h2>On Leave</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>On leave now: ${requestScope['user.onleave.currentvalue']}</p>
<form method="post" action="${pageContext.request.contextPath}/sys/UserOnLeaveSet.do"><select name="useronleave.value"><option value="true">on leave</option><option value="false">at work</option></select><input type="submit" value="Save"/></form>
</body></html>
