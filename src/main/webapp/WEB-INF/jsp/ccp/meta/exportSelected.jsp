<%@ include file="../head.jspf" %>
<html><head><title>Metadata export</title></head><body>
<h2>Selected business objects</h2>
<table border="1" id="selected">
<tr><th>Business object</th><th>Label</th><th>Entity</th></tr>
<logic:present name="KEY_BO_LIST"><logic:iterate id="bo" name="KEY_BO_LIST">
<tr><td>${bo.boId}</td><td>${bo.label}</td><td>${bo.entityId}</td></tr>
</logic:iterate></logic:present>
</table>
<p><a href="${pageContext.request.contextPath}/ccp/meta/export.do?actionType=doExport">Export as XML</a> |
<a href="${pageContext.request.contextPath}/ccp/meta/export.do?actionType=doExportSql">Export as SQL</a> |
<a href="${pageContext.request.contextPath}/ccp/meta/export.do?actionType=doPrevious">Previous</a></p>
</body></html>
