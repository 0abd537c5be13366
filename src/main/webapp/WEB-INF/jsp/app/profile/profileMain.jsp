<%@ include file="../head.jspf" %>
<html><head><title>Profile runs</title></head><body>
<h2>Profile runs</h2>
<form action="${pageContext.request.contextPath}/tool/profile/queryMain.do" method="post">
  Action class <input type="text" name="actionClass" value="${param.actionClass}"/>
  From <input type="text" name="startTime" value="${param.startTime}"/> To <input type="text" name="endTime" value="${param.endTime}"/>
  Slower than (s) <input type="text" name="actionExecuteTime" value="${param.actionExecuteTime}"/>
  <label><input type="checkbox" name="onlyCurrSession" value="true"/> this session only</label>
  <label><input type="checkbox" name="onlyCurrIP" value="true"/> this address only</label>
  <input type="submit" value="Query"/>
  <input type="submit" value="Statistics" formaction="${pageContext.request.contextPath}/tool/profile/queryStat.do"/>
</form>
<logic:present name="items">
<table border="1" id="items">
<tr><th>Run</th><th>Time</th><th>Action</th><th>Total (s)</th><th>Action (s)</th><th>User</th><th>Address</th></tr>
<logic:iterate id="run" name="items">
<tr><td><a href="${pageContext.request.contextPath}/tool/profile/queryDetail.do?runID=${run.runID}">${run.runID}</a></td>
<td>${run.accessTime}</td><td>${run.actionClassName}</td><td>${run.totalTime}</td><td>${run.actionExecuteTime}</td><td>${run.userID}</td><td>${run.loginIP}</td></tr>
</logic:iterate>
</table>
</logic:present>
</body></html>
