<%@ include file="../../head.jspf" %>
<html><head><title>String resources</title></head><body>
<h2>String resources</h2>
<form action="${pageContext.request.contextPath}/tool/resource/maintain.do" method="post">
  <input type="hidden" name="saction" value="select_type"/>
  Texts of <select name="type"><option value="msg">messages</option><option value="code">code tables</option><option value="err">error types</option></select>
  <select name="operate"><option value="new">add</option><option value="maintain">maintain</option></select>
  <input type="submit" value="Go"/>
</form>
</body></html>
