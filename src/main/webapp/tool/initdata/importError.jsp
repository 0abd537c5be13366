<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%@ taglib uri="/WEB-INF/tld/Field.tld" prefix="field" %>
<html><head><title>Import error</title></head>
<body>
<logic:present name="syskey_app_exception"><p id="error">Error ${requestScope.syskey_app_exception.errorCode}: <field:StringResource id="ERR_${requestScope.syskey_app_exception.errorCode}"/></p></logic:present>
<h3>Import error</h3>
<p>File: ${errorInfo[0].errorSqlFile}</p>
<p>Line: ${errorInfo[0].line}</p>
<p>Error: ${errorInfo[0].error}</p>
<pre>${errorInfo[0].sqlData}</pre>
</body></html>
