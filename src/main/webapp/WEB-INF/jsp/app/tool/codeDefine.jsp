<%@ include file="../head.jspf" %>
<html><head><title>Code constant names</title></head><body>
<h2>Code constant names</h2>
<form action="${pageContext.request.contextPath}/tool/codedefine/query.do" method="post">
  Code table <select name="tableName">
  <logic:iterate id="t" name="codeTables"><option value="${t}" ${t == param.tableName ? 'selected' : ''}>${t}</option></logic:iterate>
  </select> <input type="submit" value="Show"/>
</form>
<logic:present name="codeTableItems">
<form action="${pageContext.request.contextPath}/tool/codedefine/save.do" method="post">
<input type="hidden" name="tableName" value="${param.tableName}"/>
<table border="1" id="codeTableItems">
<tr><th>Code</th><th>Chinese</th><th>English</th><th>Constant name</th></tr>
<logic:iterate id="item" name="codeTableItems">
<tr><td>${item.codeValue}</td><td>${item.codeCnName}</td><td>${item.codeEnName}</td>
<td><input type="text" name="data_${item.codeValue}" value="${item.constName}"/></td></tr>
</logic:iterate>
</table>
<input type="submit" value="Save"/>
</form>
</logic:present>
</body></html>
