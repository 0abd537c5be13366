<%@ include file="../../head.jspf" %>
<html><head><title>Add a string resource</title></head><body>
<h2>Add a string resource (${type})</h2>
<form action="${pageContext.request.contextPath}/tool/resource/maintain.do" method="post">
  <input type="hidden" name="saction" value="insert"/><input type="hidden" name="type" value="${type}"/>
  <logic:equal name="type" value="code">Code table <select name="table"><logic:iterate id="t" name="table"><option value="${t}">${t}</option></logic:iterate></select><br/></logic:equal>
  <logic:equal name="type" value="err"><input type="hidden" name="table" value="${seltable}"/></logic:equal>
  <logic:equal name="type" value="msg">Chinese <input type="text" name="msg" value="${msg}"/> English <input type="text" name="msgen" value="${msgen}"/></logic:equal>
  <input type="submit" value="Add"/>
</form>
</body></html>
