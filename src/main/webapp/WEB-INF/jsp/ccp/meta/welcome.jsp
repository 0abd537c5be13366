<%@ include file="../head.jspf" %>
<html><head><title>Metadata</title></head><body>
<h2>Metadata</h2>
<p>Choose a category in the <a href="${pageContext.request.contextPath}/ccp/meta/metadata.do">category tree</a>.</p>
</body></html>
