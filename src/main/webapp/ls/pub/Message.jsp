<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html>
<head><title>Message</title></head>
<body>
<h2>Message</h2>
<p id="message"><bean:write name="message" ignore="true"/><% if (request.getParameter("message") != null) { %><%= org.apache.struts.util.ResponseUtils.filter(request.getParameter("message")) %><% } %></p>
<p><a href="<%= request.getContextPath() %>/mainMenu.do">Main menu</a></p>
</body>
</html>
