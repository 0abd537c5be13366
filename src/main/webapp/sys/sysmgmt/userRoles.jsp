<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Roles of a User</title></head><body>
<h2>Roles of a User</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>User: ${requestScope['user.user'].userName}</p>
<table border="1"><tr><th>Role ID</th><th>Name</th><th>Type</th><th>Description</th></tr>
<logic:present name="userRoles"><logic:iterate id="r" name="userRoles">
<tr><td>${r.roleId}</td><td>${r.roleName}</td><td>${r.roleType}</td><td>${r.roleDesc}</td></tr>
</logic:iterate></logic:present>
</table>
</body></html>
