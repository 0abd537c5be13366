<%@ include file="../head.jspf" %>
<html><head><title>Audit transaction types</title></head><body>
<h2>Audit transaction types</h2>
<form action="${pageContext.request.contextPath}/tool/audit.queryTranType.do" method="post">
  Transaction type <input type="text" name="transactionType" value="${param.transactionType}"/>
  Enabled <input type="text" name="enabled" value="${param.enabled}" size="2"/>
  <input type="submit" value="Query"/>
</form>
<p>Total: <span id="totalSize">${totalSize}</span> (page ${pageNo}, ${pageSize} a page)</p>
<table border="1" id="data">
<tr><th>Type</th><th>Name</th><th>Warning level</th><th>Enabled</th><th>Can disable</th><th>Sub system</th></tr>
<logic:iterate id="row" name="data">
<tr><td><a href="${pageContext.request.contextPath}/tool/audit.getTranInfo.do?transactionType=${row.transactionType}">${row.transactionType}</a></td>
<td>${row.typeName}</td><td>${row.warningLevel}</td><td>${row.enabled}</td><td>${row.canDisable}</td><td>${row.subSystemId}</td></tr>
</logic:iterate>
</table>
<logic:greaterThan name="totalSize" value="${pageNo * pageSize}">
<a href="${pageContext.request.contextPath}/tool/audit.queryTranType.do?pageNo=${pageNo + 1}">Next page</a>
</logic:greaterThan>
</body></html>
