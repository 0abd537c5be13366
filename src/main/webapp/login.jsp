<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="/WEB-INF/tld/Field.tld" prefix="field" %>
<html>
<head><title>Login</title></head>
<body>
<h2>Login</h2>
<% if (request.getAttribute("errorCode") != null) { %>
<p class="error" id="errorCode">Login failed: <field:StringResource id="${errorCode}"/></p>
<% } %>
<html:form action="/login" method="post">
  <table>
    <tr><td>User name</td><td><html:text property="userName"/></td></tr>
    <tr><td>Password</td><td><html:password property="userPassword" redisplay="false"/></td></tr>
  </table>
  <html:submit value="Login"/>
</html:form>
</body>
</html>
