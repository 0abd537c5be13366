<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Access Right to Roles</title></head><body>
<h2>Access Right to Roles</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<form method="post" action="${pageContext.request.contextPath}/sys/AccessRightTree.do"><table>
<tr><td>roleType</td><td><input type="text" name="roleType" value="${requestScope['role.type']}"/></td></tr>
<tr><td>subRoleType</td><td><input type="text" name="subRoleType" value="${requestScope['role.subtype']}"/></td></tr>
</table><input type="submit" value="Show access rights"/></form>
</body></html>
