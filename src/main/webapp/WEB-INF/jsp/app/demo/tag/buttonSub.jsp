<%@ include file="../../head.jspf" %>
<html><head><title>Button demo</title></head><body>
<h2 id="buttonSub">Button demo: submitted</h2>
<a href="${pageContext.request.contextPath}/demo/tag/page.do">Paging demo</a>
</body></html>
