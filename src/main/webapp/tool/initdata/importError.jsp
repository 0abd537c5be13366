<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Import error</title></head>
<body>
<h3>Import error</h3>
<p>File: ${errorInfo[0].errorSqlFile}</p>
<p>Line: ${errorInfo[0].line}</p>
<p>Error: ${errorInfo[0].error}</p>
<pre>${errorInfo[0].sqlData}</pre>
</body></html>
