<%@ include file="../head.jspf" %>
<html><head><title>Profile statistics</title></head><body>
<h2>Profile statistics</h2>
<p id="run">Runs: ${items.run.callCounts}; average total ${items.run.averageTotalTime} s, action ${items.run.averageActionExecuetTime} s,
 page ${items.run.averageJspExecuteTime} s, page compile ${items.run.averageJspCompileTime} s</p>
<table border="1" id="detail">
<tr><th>Method</th><th>Total (s)</th><th>Average (s)</th><th>Calls</th></tr>
<logic:iterate id="m" name="items" property="detail">
<tr><td>${m.methodName}</td><td>${m.totalTime}</td><td>${m.averageTime}</td><td>${m.callCounts}</td></tr>
</logic:iterate>
</table>
<a href="${pageContext.request.contextPath}/tool/profile/queryMain.do">Runs</a>
</body></html>
