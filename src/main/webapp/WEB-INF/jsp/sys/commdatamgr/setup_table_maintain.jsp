<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Set-up table maintenance</title></head><body>
<h2>Set-up table maintenance</h2>
<iframe id="content" src="${pageContext.request.contextPath}${maintainContentURL}" width="100%" height="600"></iframe>
</body></html>
