<%@ include file="../../head.jspf" %>
<html><head><title>String resources</title></head><body>
<p id="sMsg">${sMsg}</p>
<a href="${pageContext.request.contextPath}/tool/resource/maintain.do">String resources</a>
</body></html>
