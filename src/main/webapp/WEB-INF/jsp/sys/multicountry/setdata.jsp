<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html><head><title>Country templates</title></head><body>
<h2>Template saved: ${type} ${id}</h2>
<a href="${pageContext.request.contextPath}/sys/multicountry.frame.do?sAction=mainFrame&amp;type=${type}&amp;id=${id}" target="_top">Set the template's data</a>
</body></html>
