<%@ include file="../head.jspf" %>
<html><head><title>Audit log</title></head><body>
<h2>Audit log</h2>
<form action="${pageContext.request.contextPath}/tool/audit.queryAudit.do" method="post">
  Log id <input type="text" name="logId" value="${param.logId}"/> Operator <input type="text" name="operatorName" value="${param.operatorName}"/>
  Transaction type <input type="text" name="transactionType" value="${param.transactionType}"/>
  From <input type="text" name="startDate" value="${param.startDate}"/> To <input type="text" name="endDate" value="${param.endDate}"/>
  <input type="hidden" name="pageNo" value="1"/>
  <input type="submit" value="Query"/>
</form>
<p>Total: <span id="totalSize">${totalSize}</span> (page ${pageNo}, ${pageSize} a page)</p>
<table border="1" id="data">
<tr><th>Log id</th><th>Time</th><th>Transaction type</th><th>Operator</th><th>Object</th><th>Client IP</th><th>Info</th></tr>
<logic:iterate id="row" name="data">
<tr><td><a href="${pageContext.request.contextPath}/tool/audit.viewAudit.do?logId=${row.logId}">${row.logId}</a></td>
<td>${row.systemTime}</td><td>${row.transactionType}</td><td>${row.operatorName}</td>
<td>${row.objectType}/${row.objectId} ${row.objectCode}</td><td>${row.clientIp}</td><td>${row.transactionInfo}</td></tr>
</logic:iterate>
</table>
<logic:greaterThan name="totalSize" value="${pageNo * pageSize}">
<a href="${pageContext.request.contextPath}/tool/audit.queryAudit.do?pageNo=${pageNo + 1}&amp;logId=${param.logId}&amp;operatorName=${param.operatorName}&amp;transactionType=${param.transactionType}&amp;startDate=${param.startDate}&amp;endDate=${param.endDate}">Next page</a>
</logic:greaterThan>
</body></html>
