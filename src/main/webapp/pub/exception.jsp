<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html>
<head><title>Error</title></head>
<body>
<h2>Error</h2>
<p id="message"><bean:write name="p_msg" ignore="true"/></p>
<% if ("true".equals(request.getAttribute("p_isShowExDetail"))) { %>
<pre><bean:write name="p_detail" ignore="true"/></pre>
<% } %>
<p><a href="${pageContext.request.contextPath}/mainMenu.do">Main menu</a></p>
</body>
</html>
