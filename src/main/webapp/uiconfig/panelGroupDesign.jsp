<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Panel group design</title></head>
<body>
<h2>Panel group design</h2>
<p id="error"><bean:write name="error" ignore="true"/><bean:write name="errorMsg" ignore="true"/></p>
<logic:present name="fieldMetas"><table border="1"><logic:iterate id="m" name="fieldMetas"><tr><td><bean:write name="m" property="id"/></td><td><bean:write name="m" property="caption"/></td><td><bean:write name="m" property="sequence"/></td></tr></logic:iterate></table></logic:present>
</body></html>
