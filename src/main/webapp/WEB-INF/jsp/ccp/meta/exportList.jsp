<%@ include file="../head.jspf" %>
<html><head><title>Metadata export</title></head><body>
<h2>Metadata export: business objects</h2>
<html:form action="/ccp/meta/export" method="post">
  <input type="hidden" name="actionType" value="doNext"/>
  <table border="1" id="bos">
  <tr><th></th><th>Business object</th><th>Label</th><th>Entity</th></tr>
  <logic:present name="KEY_BO_LIST"><logic:iterate id="bo" name="KEY_BO_LIST">
  <tr><td><input type="checkbox" name="selectedBOs" value="${bo.boId}" <logic:equal name="bo" property="selected" value="true">checked="checked"</logic:equal>/></td>
  <td>${bo.boId}</td><td>${bo.label}</td><td>${bo.entityId}</td></tr>
  </logic:iterate></logic:present>
  </table>
  <html:submit value="Next"/>
</html:form>
<p><a href="${pageContext.request.contextPath}/ccp/meta/export.do?actionType=check">Back</a></p>
</body></html>
