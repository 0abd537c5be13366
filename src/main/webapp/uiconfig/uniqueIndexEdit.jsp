<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<html><head><title>Unique index</title></head>
<body>
<h2>Unique index</h2>
<p id="error"><bean:write name="error" ignore="true"/><bean:write name="errorMsg" ignore="true"/></p>
<p><bean:write name="DTUniIdxName" ignore="true"/></p><logic:present name="DTUniIdxItem"><table border="1"><logic:iterate id="x" name="DTUniIdxItem"><tr><td><bean:write name="x"/></td></tr></logic:iterate></table></logic:present>
</body></html>
