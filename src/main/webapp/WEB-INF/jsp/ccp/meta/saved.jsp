<%@ include file="../head.jspf" %>
<html><head><title>Metadata</title></head><body>
<logic:notPresent name="ccpErrorMsg"><p id="done">Done.</p></logic:notPresent>
<p><a href="${pageContext.request.contextPath}/ccp/meta/metadata.do">Metadata categories</a></p>
</body></html>
