<%@ include file="../head.jspf" %>
<html><head><title>SQL console</title></head><body>
<h2>SQL console</h2>
<form action="${pageContext.request.contextPath}/tool/sqlexec/showResult.do" method="post">
  Connect string <input type="text" name="connect_string" value="${param.connect_string}" size="40"/><br/>
  <textarea name="sql" rows="8" cols="80">${param.sql}</textarea><br/>
  <input type="submit" value="Run"/>
</form>
<logic:present name="sqlExecForm"><pre id="result">${sqlExecForm.result}</pre></logic:present>
</body></html>
