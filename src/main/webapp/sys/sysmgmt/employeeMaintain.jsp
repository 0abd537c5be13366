<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Employee</title></head><body>
<h2>Employee</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>operation.type: ${requestScope['operation.type']}</p>
<form method="post" action="${pageContext.request.contextPath}/sys/EmployeeEdit.do">
<input type="hidden" name="operType" value="${userForm.operType}"/>
<input type="hidden" name="userId" value="${userForm.userId}"/>
<table>
<tr><td>userName</td><td><input type="text" name="userName" value="${userForm.userName}"/></td></tr>
<tr><td>realName</td><td><input type="text" name="realName" value="${userForm.realName}"/></td></tr>
<tr><td>pwd</td><td><input type="password" name="pwd" value=""/></td></tr>
<tr><td>ftcp (change password at next login)</td><td><select name="ftcp"><option value="Y">Y</option><option value="N">N</option></select></td></tr>
<tr><td>userStat (disabled)</td><td><select name="userStat"><option value="N">N</option><option value="Y">Y</option></select></td></tr>
<tr><td>inactCause</td><td><input type="text" name="inactCause" value="${userForm.inactCause}"/></td></tr>
<tr><td>organId</td><td><input type="text" name="organId" value="${userForm.organId}"/></td></tr>
<tr><td>deptId</td><td><input type="text" name="deptId" value="${userForm.deptId}"/></td></tr>
<tr><td>email</td><td><input type="text" name="email" value="${userForm.email}"/></td></tr>
<tr><td>userType</td><td><input type="text" name="userType" value="${userForm.userType}"/></td></tr>
<tr><td>defaultLang</td><td><input type="text" name="defaultLang" value="${userForm.defaultLang}"/></td></tr>
<tr><td>abbrName</td><td><input type="text" name="abbrName" value="${userForm.abbrName}"/></td></tr>
<tr><td>gender</td><td><input type="text" name="gender" value="${userForm.gender}"/></td></tr>
<tr><td>birthday</td><td><input type="text" name="birthday" value="${userForm.birthday}"/></td></tr>
<tr><td>certiType</td><td><input type="text" name="certiType" value="${userForm.certiType}"/></td></tr>
<tr><td>certiCode</td><td><input type="text" name="certiCode" value="${userForm.certiCode}"/></td></tr>
<tr><td>empPositionId</td><td><input type="text" name="empPositionId" value="${userForm.empPositionId}"/></td></tr>
<tr><td>officeTelExt</td><td><input type="text" name="officeTelExt" value="${userForm.officeTelExt}"/></td></tr>
<tr><td>joinTime</td><td><input type="text" name="joinTime" value="${userForm.joinTime}"/></td></tr>
<tr><td>headId</td><td><input type="text" name="headId" value="${userForm.headId}"/></td></tr>
<tr><td>branchId</td><td><input type="text" name="branchId" value="${userForm.branchId}"/></td></tr>
</table><input type="submit" value="Save"/>
<input type="submit" value="Save and assign roles" formaction="${pageContext.request.contextPath}/sys/EmpUserAssignRolesMain.do"/>
<input type="submit" value="Save and reset password" formaction="${pageContext.request.contextPath}/sys/EmpResetPwd.do"/>
<input type="submit" value="Save and change password" formaction="${pageContext.request.contextPath}/sys/EmpChangePwdMain.do"/>
</form>
</body></html>
