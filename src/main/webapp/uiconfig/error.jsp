<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Page section</title></head>
<body>
<h2>Page section</h2>
<p id="error"><bean:write name="error" ignore="true"/><bean:write name="errorMsg" ignore="true"/></p>

</body></html>
