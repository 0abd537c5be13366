<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>User</title></head><body>
<h2>User</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>operation.type: ${requestScope['operation.type']}</p>
<form method="post" action="${pageContext.request.contextPath}/sys/UserEdit.do">
<input type="hidden" name="operType" value="${userForm.operType}"/>
<input type="hidden" name="userId" value="${userForm.userId}"/>
<table>
<tr><td>userName</td><td><input type="text" name="userName" value="${userForm.userName}"/></td></tr>
<tr><td>realName</td><td><input type="text" name="realName" value="${userForm.realName}"/></td></tr>
<tr><td>pwd</td><td><input type="password" name="pwd" value=""/></td></tr>
<tr><td>ftcp (change password at next login)</td><td><select name="ftcp"><option value="Y">Y</option><option value="N"${userForm.ftcp == 'N' ? ' selected' : ''}>N</option></select></td></tr>
<tr><td>userStat (disabled)</td><td><select name="userStat"><option value="N">N</option><option value="Y"${userForm.userStat == 'Y' ? ' selected' : ''}>Y</option></select></td></tr>
<tr><td>inactCause</td><td><input type="text" name="inactCause" value="${userForm.inactCause}"/></td></tr>
<tr><td>organId</td><td><input type="text" name="organId" value="${userForm.organId}"/></td></tr>
<tr><td>deptId</td><td><input type="text" name="deptId" value="${userForm.deptId}"/></td></tr>
<tr><td>email</td><td><input type="text" name="email" value="${userForm.email}"/></td></tr>
<tr><td>userType</td><td><input type="text" name="userType" value="${userForm.userType}"/></td></tr>
<tr><td>defaultLang</td><td><input type="text" name="defaultLang" value="${userForm.defaultLang}"/></td></tr>
</table><input type="submit" value="Save"/>
<input type="submit" value="Save and assign roles" formaction="${pageContext.request.contextPath}/sys/UserAssignRolesMain.do"/>
<input type="submit" value="Save and reset password" formaction="${pageContext.request.contextPath}/sys/ResetPwd.do"/>
<input type="submit" value="Save and change password" formaction="${pageContext.request.contextPath}/sys/ChangePwdMain.do"/>
</form>
</body></html>
