<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Role</title></head><body>
<h2>Role</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<table>
<tr><td>roleId</td><td>${roleForm.roleId}</td></tr><tr><td>roleName</td><td>${roleForm.roleName}</td></tr><tr><td>roleType</td><td>${roleForm.roleType}</td></tr><tr><td>subRoleType</td><td>${roleForm.subRoleType}</td></tr><tr><td>roleDesc</td><td>${roleForm.roleDesc}</td></tr><tr><td>owner</td><td>${roleForm.ownerOrgId} ${roleForm.orgRoleName}</td></tr>
</table>
<%-- edit (RoleUpdateAction) needs the role's sub type row, which only profiles and limitation roles have; access rights
     as on the role list --%>
<p><logic:notEqual name="roleForm" property="roleType" value="3"><logic:notEqual name="roleForm" property="roleType" value="4"><a href="${pageContext.request.contextPath}/sys/RoleUpdateAction.do?roleId=${roleForm.roleId}&amp;operType=1001">edit</a> <logic:notEqual name="roleForm" property="subRoleType" value="3"><a href="${pageContext.request.contextPath}/sys/RoleListAccessRights.do?backfl=Y&amp;roleId=${roleForm.roleId}">access rights</a></logic:notEqual></logic:notEqual></logic:notEqual> <a href="${pageContext.request.contextPath}/sys/RoleListUsers.do?roleId=${roleForm.roleId}">users</a></p>
</body></html>
