<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Users of a Role</title></head><body>
<h2>Users of a Role</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>Role ${userAssignForm.roleName} (${userAssignForm.roleId}): ${requestScope.totalSize} users</p>
<table border="1"><tr><th>User ID</th><th>User name</th><th>Real name</th></tr>
<logic:present name="roleUsers"><logic:iterate id="u" name="roleUsers">
<tr><td>${u.userId}</td><td>${u.userName}</td><td>${u.realName}</td></tr>
</logic:iterate></logic:present>
</table>
<form method="post" action="${pageContext.request.contextPath}/sys/UserAssignedToRoleSubmit.do"><input type="hidden" name="roleId" value="${userAssignForm.roleId}"/>userId <input type="text" name="userId"/><input type="submit" value="Add"/></form>
</body></html>
