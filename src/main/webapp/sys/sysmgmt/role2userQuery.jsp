<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Authorise Roles to a User</title></head><body>
<h2>Authorise Roles to a User</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<form method="post" action="${pageContext.request.contextPath}/sys/UserAssignUserQuery.do"><input type="hidden" name="assignedRoleId" value="${userSearchForm.assignedRoleId}"/><table>
<tr><td>userName</td><td><input type="text" name="userName" value="${userSearchForm.userName}"/></td></tr>
<tr><td>realName</td><td><input type="text" name="realName" value="${userSearchForm.realName}"/></td></tr>
<tr><td>organId</td><td><input type="text" name="organId" value="${userSearchForm.organId}"/></td></tr>
<tr><td>deptId</td><td><input type="text" name="deptId" value="${userSearchForm.deptId}"/></td></tr>
</table><input type="submit" value="Search"/></form>
<table border="1"><tr><th>User ID</th><th>User name</th><th>Real name</th><th>Organ</th><th></th></tr>
<logic:present name="search.results"><logic:iterate id="u" name="search.results">
<tr><td>${u.userId}</td><td>${u.userName}</td><td>${u.partyName}</td><td>${u.organId}</td><td><a href="${pageContext.request.contextPath}/sys/UserAssign.do?userId=${u.userId}">assign roles</a></td></tr>
</logic:iterate></logic:present>
</table>
</body></html>
