<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Unique indexes</title></head>
<body>
<h2>Unique indexes</h2>
<p id="error"><bean:write name="error" ignore="true"/><bean:write name="errorMsg" ignore="true"/></p>
<logic:present name="dataTableUniIndexNames"><table border="1"><logic:iterate id="n" name="dataTableUniIndexNames"><tr><td><bean:write name="n"/></td></tr></logic:iterate></table></logic:present>
</body></html>
