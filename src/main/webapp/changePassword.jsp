<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>Change password</title></head>
<body>
<h2>Change password</h2>
<p>The password of user ${sessionScope.appUser.userName} has to be changed before the application can be used.</p>
<p><a href="${pageContext.request.contextPath}/sys/EnforceChangePwdMain.do">Change password</a> | <a href="${pageContext.request.contextPath}/logout.do">Logout</a></p>
</body>
</html>
