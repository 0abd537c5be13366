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
<%-- the error report ExceptionInfoUtils prepares (ErrorInfoObject), mailed by SendErrorInfoAction --%>
<form method="post" action="${pageContext.request.contextPath}/pub/sendErrorInfo.do"><table>
<tr><td>To</td><td><bean:write name="ErrorInfoObject" property="mailToAddress" ignore="true"/></td></tr>
<tr><td>Subject</td><td><input type="text" name="mailSubject" value="<bean:write name="ErrorInfoObject" property="mailSubject" ignore="true"/>"/></td></tr>
<tr><td>Error</td><td><textarea name="errorInfo" rows="8" cols="80"><bean:write name="ErrorInfoObject" property="errorInfo" ignore="true"/></textarea></td></tr>
</table><input type="hidden" name="requestTrace" value="<bean:write name="ErrorInfoObject" property="requestTrace" ignore="true"/>"/>
<input type="submit" value="Send error info"/></form>
<p><a href="${pageContext.request.contextPath}/mainMenu.do">Main menu</a></p>
</body>
</html>
