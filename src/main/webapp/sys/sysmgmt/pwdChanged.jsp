<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Password Changed</title></head><body>
<h2>Password Changed</h2>
<p>The password has been changed. <a href="${pageContext.request.contextPath}/">Log in again</a></p>
</body></html>
