<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Data table design</title></head>
<body>
<h2>Data table design</h2>
<p id="error"><bean:write name="error" ignore="true"/><bean:write name="errorMsg" ignore="true"/></p>
<logic:present name="displayItems"><table border="1"><logic:iterate id="x" name="displayItems"><tr><td><bean:write name="x"/></td></tr></logic:iterate></table></logic:present>
</body></html>
