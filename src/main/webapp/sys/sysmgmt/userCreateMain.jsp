<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>New User</title></head><body>
<h2>New User</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<form method="post" action="${pageContext.request.contextPath}/sys/UserCreateMain.do"><table>
<tr><td>userType</td><td><select name="userType"><option value="1">Employee</option><option value="2">Other</option></select></td></tr>
<tr><td>organId</td><td><input type="text" name="organId" value=""/></td></tr>
<tr><td>deptId</td><td><input type="text" name="deptId" value=""/></td></tr>
</table><input type="submit" value="Next"/></form>
</body></html>
