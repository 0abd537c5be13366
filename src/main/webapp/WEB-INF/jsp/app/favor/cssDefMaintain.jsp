<%@ include file="../head.jspf" %>
<html><head><title>CSS files</title></head><body>
<h2>CSS files per language</h2>
<form action="${pageContext.request.contextPath}/tool/favor.maintainCssDef.do" method="post">
<table border="1" id="resultData">
<tr><th>Theme</th><th>Language</th><th>CSS URL</th></tr>
<logic:iterate id="def" name="resultData">
<tr><td>${def.cssType}<input type="hidden" name="cssType" value="${def.cssType}"/></td>
<td>${def.langID}<input type="hidden" name="langID" value="${def.langID}"/></td>
<td><input type="text" name="cssURL" value="${def.cssURL}" size="60"/></td></tr>
</logic:iterate>
</table>
<input type="submit" value="Save"/>
</form>
<p><a href="${pageContext.request.contextPath}/tool/favor.cssTypeTree.do">All CSS themes</a></p>
</body></html>
