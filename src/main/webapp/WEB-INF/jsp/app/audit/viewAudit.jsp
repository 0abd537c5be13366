<%@ include file="../head.jspf" %>
<html><head><title>Audit log entry</title></head><body>
<h2>Audit log entry</h2>
<logic:present name="data">
<table border="1" id="data">
<tr><th>Log id</th><td>${data.logId}</td></tr>
<tr><th>Transaction type</th><td>${data.transactionType}</td></tr>
<tr><th>Object</th><td>${data.objectType} / ${data.objectId} / ${data.objectCode}</td></tr>
<tr><th>Operator</th><td>${data.operatorId} ${data.operatorName}</td></tr>
<tr><th>Organ</th><td>${data.organId}</td></tr>
<tr><th>Client IP</th><td>${data.clientIp}</td></tr>
<tr><th>System time</th><td>${data.systemTime}</td></tr>
<tr><th>Local time</th><td>${data.localTime}</td></tr>
<tr><th>Information</th><td>${data.transactionInfo}</td></tr>
<tr><th>DB user / machine / application</th><td>${data.dbUser} / ${data.dbClientMachine} / ${data.clientApplication}</td></tr>
</table>
</logic:present>
<logic:notPresent name="data"><p id="none">No audit log entry chosen.</p></logic:notPresent>
<a href="${pageContext.request.contextPath}/tool/audit.queryAudit.do">Back to the audit log</a>
</body></html>
