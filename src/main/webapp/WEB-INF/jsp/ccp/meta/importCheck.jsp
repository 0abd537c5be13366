<%@ include file="../head.jspf" %>
<html><head><title>Metadata import</title></head><body>
<h2>Metadata import: check</h2>
<h3>Errors</h3>
<table border="1" id="errors"><tr><th>Element</th><th>Message</th></tr>
<logic:present name="KEY_ERROR_LIST"><logic:iterate id="m" name="KEY_ERROR_LIST">
<tr><td>${m.key}</td><td>${m.message}</td></tr>
</logic:iterate></logic:present></table>
<h3>Warnings</h3>
<table border="1" id="warnings"><tr><th>Element</th><th>Message</th></tr>
<logic:present name="KEY_WARN_LIST"><logic:iterate id="m" name="KEY_WARN_LIST">
<tr><td>${m.key}</td><td>${m.message}</td></tr>
</logic:iterate></logic:present></table>
<logic:empty name="KEY_ERROR_LIST">
<html:form action="/ccp/meta/import" method="post">
  <input type="hidden" name="actionType" value="doImport"/>
  <html:submit value="Import"/>
</html:form>
</logic:empty>
<p><a href="${pageContext.request.contextPath}/ccp/meta/import.do">Another file</a></p>
</body></html>
