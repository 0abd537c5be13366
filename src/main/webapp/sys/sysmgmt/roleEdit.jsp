<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Role</title></head><body>
<h2>Role</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>operation.type: ${requestScope['operation.type']}</p>
<form method="post" action="${pageContext.request.contextPath}/sys/RoleEdit.do">
<input type="hidden" name="operType" value="${roleForm.operType}"/>
<input type="hidden" name="roleId" value="${roleForm.roleId}"/>
<table>
<tr><td>roleName</td><td><input type="text" name="roleName" value="${roleForm.roleName}"/></td></tr>
<tr><td>roleDesc</td><td><input type="text" name="roleDesc" value="${roleForm.roleDesc}"/></td></tr>
<tr><td>roleType</td><td><select name="roleType" onchange="this.form.subRoleType.disabled = this.value != '2'"><option value="${roleForm.roleType}">${roleForm.roleType}</option><option value="1">1 Profile</option><option value="2">2 Limitation</option><option value="3">3 Operation</option><option value="4">4 Organisation</option></select></td></tr>
<tr><td>subRoleType (limitation roles)</td><td><input type="text" name="subRoleType" value="${roleForm.subRoleType}" ${roleForm.roleType == '2' ? '' : 'disabled'}/></td></tr>
<tr><td>ownerOrgId</td><td><input type="text" name="ownerOrgId" value="${roleForm.ownerOrgId}"/></td></tr>
</table><input type="submit" value="Save"/>
<%-- RoleListAccessRightsAction saves the form (a new profile gets its id) and opens the wizard --%>
<logic:equal name="roleForm" property="roleType" value="1"><input type="submit" value="Save and open the profile wizard" formaction="${pageContext.request.contextPath}/sys/RoleListAccessRights.do"/></logic:equal></form>
</body></html>
