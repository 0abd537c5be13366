<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Access Rights of a Role</title></head><body>
<h2>Access Rights of a Role</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>Role type ${requestScope['role.type']}, sub type ${requestScope['role.subtype']}</p>
<form method="post" action="${pageContext.request.contextPath}/sys/AccessRightEdit.do">
<input type="hidden" name="roleId" value="${accessRightForm.roleId}"/>
<input type="hidden" name="roleType" value="${requestScope['role.type']}"/>
<input type="hidden" name="subRoleType" value="${requestScope['role.subtype']}"/>
values <input type="text" name="values"/>
<input type="submit" value="Save"/></form>
</body></html>
