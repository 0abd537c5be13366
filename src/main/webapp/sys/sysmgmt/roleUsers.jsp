<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Users of a Role</title></head><body>
<h2>Users of a Role</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>Role ${requestScope['role.id']}: ${requestScope.totalSize} users</p>
<table border="1"><tr><th>User ID</th><th>User name</th><th>Real name</th><th></th></tr>
<logic:present name="role.allusers"><logic:iterate id="u" name="role.allusers">
<tr><td>${u.userId}</td><td>${u.userName}</td><td>${u.realName}</td><td><a href="${pageContext.request.contextPath}/sys/RemoveUserInRole.do?roleId=${requestScope['role.id']}&amp;userId=${u.userId}">remove</a></td></tr>
</logic:iterate></logic:present>
</table>
<form method="post" action="${pageContext.request.contextPath}/sys/AddUserInRole.do"><input type="hidden" name="roleId" value="${requestScope['role.id']}"/>userId <input type="text" name="userId"/><input type="submit" value="Add"/></form>
</body></html>
