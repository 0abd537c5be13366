<%@ include file="../head.jspf" %>
<html><head><title>Online users</title></head><body>
<h2>Online users</h2>
<form action="${pageContext.request.contextPath}/usertrace/queryUserTrace.do" method="post">
  Organ <input type="text" name="organId" value="${param.organId}"/> Department <input type="text" name="deptId" value="${param.deptId}"/>
  <input type="hidden" name="pageNo" value="1"/> <input type="submit" value="Query"/>
</form>
<p>Shown: <span id="totalSize">${totalSize}</span> (page ${pageNo}, ${pageSize} a page)</p>
<table border="1" id="data">
<tr><th>User</th><th>Name</th><th>Organ</th><th>Department</th><th>Address</th><th>Logged in</th><th>Module</th><th>In module</th><th>Online</th></tr>
<logic:iterate id="t" name="data">
<tr><td>${t.userId}</td><td>${t.userName}</td><td>${t.organName}</td><td>${t.deptName}</td><td>${t.clientIp}</td>
<td>${t.logonTime}</td><td>${t.moduleName}</td><td>${t.moduleAccessTime}</td><td>${t.onLineTime}</td></tr>
</logic:iterate>
</table>
<logic:equal name="totalSize" value="${pageSize}">
<a href="${pageContext.request.contextPath}/usertrace/queryUserTrace.do?pageNo=${pageNo + 1}&amp;organId=${param.organId}&amp;deptId=${param.deptId}">Next page</a>
</logic:equal>
</body></html>
