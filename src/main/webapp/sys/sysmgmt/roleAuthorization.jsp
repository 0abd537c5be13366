<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Profile and Role Authorisation</title></head><body>
<h2>Profile and Role Authorisation</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<form method="post" action="${pageContext.request.contextPath}/sys/ProfileRoleAuthorization.do"><table>
<tr><td>roleType</td><td><input type="text" name="roleType" value="${roleAuthorizationForm.roleType}"/></td></tr>
<tr><td>subRoleType</td><td><input type="text" name="subRoleType" value="${roleAuthorizationForm.subRoleType}"/></td></tr>
<tr><td>profileRoleName</td><td><input type="text" name="profileRoleName" value="${roleAuthorizationForm.profileRoleName}"/></td></tr>
</table><input type="submit" value="Search"/></form>
<table border="1"><tr><th>Role ID</th><th>Name</th><th>Type</th><th>Description</th></tr>
<logic:present name="search.results"><logic:iterate id="r" name="search.results">
<tr><td>${r.roleId}</td><td>${r.roleName}</td><td>${r.roleType}</td><td>${r.roleDesc}</td></tr>
</logic:iterate></logic:present>
</table>
</body></html>
