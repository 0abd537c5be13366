<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Roles holding an Access Right</title></head><body>
<h2>Roles holding an Access Right</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<form method="post" action="${pageContext.request.contextPath}/sys/AccessRight2RoleEdit.do">
<input type="hidden" name="arId" value="${requestScope['accessright.id']}"/>
<input type="hidden" name="roleType" value="${requestScope['role.type']}"/>
<input type="hidden" name="subRoleType" value="${requestScope['role.subtype']}"/>
<p>Holding now: <logic:present name="accessright.roles"><logic:iterate id="r" name="accessright.roles">${r.roleName} </logic:iterate></logic:present></p>
<logic:present name="role.roles"><logic:iterate id="r" name="role.roles">
<div><input type="checkbox" name="roleIds" value="${r.roleId}"<logic:iterate id="h" name="accessright.roles"><logic:equal name="h" property="roleId" value="${r.roleId}"> checked</logic:equal></logic:iterate>/> ${r.roleName}</div>
</logic:iterate></logic:present>
<input type="submit" value="Save"/></form>
</body></html>
