<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Authorise Roles to a User: Preview</title></head><body>
<h2>Authorise Roles to a User: Preview</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>User ${userAssignForm.userName} (${userAssignForm.userId})</p>
<form method="post" action="${pageContext.request.contextPath}/sys/UserAssignSubmit.do"><input type="hidden" name="userId" value="${userAssignForm.userId}"/><input type="submit" value="Submit"/></form>
</body></html>
