<%@ include file="../head.jspf" %>
<html><head><title>Audit transaction type</title></head><body>
<h2>Audit transaction type ${data.transactionType}</h2>
<table border="1" id="data">
<tr><th>Name</th><td>${data.typeName}</td></tr>
<tr><th>Warning level</th><td>${data.warningLevel}</td></tr>
<tr><th>Enabled</th><td id="enabled">${data.enabled}</td></tr>
<tr><th>Can disable</th><td>${data.canDisable}</td></tr>
</table>
<form action="${pageContext.request.contextPath}/tool/audit.setTranType.do" method="post">
  <input type="hidden" name="transactionType" value="${data.transactionType}"/>
  Enabled <select name="enabled"><option value="Y">Y</option><option value="N">N</option></select>
  <input type="submit" value="Save"/>
</form>
</body></html>
