<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Change Password</title></head><body>
<h2>Change Password</h2>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: ${requestScope.syskey_app_exception.message}</p></logic:present>
<p>User: ${requestScope['user.user'].userName}</p>
<p>${pwdRuelMsg}</p>
<form method="post" action="${pageContext.request.contextPath}/sys/${requestScope['changepwd.type'] == 1021 ? 'AdminChangePwd' : 'ChangePwd'}.do">
<input type="hidden" name="userId" value="${requestScope['user.user'].userId}"/>
<input type="hidden" name="changepwd.type" value="${requestScope['changepwd.type']}"/>
<table>
<%-- the administrator's change (1021, AdminChangePwdAction) asks for no old password --%>
<logic:notEqual name="changepwd.type" value="1021"><tr><td>opwd</td><td><input type="password" name="opwd" value=""/></td></tr></logic:notEqual>
<tr><td>npwd</td><td><input type="password" name="npwd" value=""/></td></tr>
<tr><td>npwd2</td><td><input type="password" name="npwd2" value=""/></td></tr>
</table><input type="submit" value="Change"/></form>
</body></html>
