<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html>
<head><title>Access denied</title></head>
<body>
<h2>Access denied</h2>
<p>You have no right to open this page: <bean:write name="DenyURL" ignore="true"/>
<bean:write name="javax.servlet.error.message" ignore="true"/></p>
<p><a href="<%= request.getContextPath() %>/mainMenu.do">Main menu</a></p>
</body>
</html>
