<%@ include file="../head.jspf" %>
<html><head><title>Metadata</title></head><body>
<logic:notPresent name="ccpErrorMsg"><logic:notPresent name="syskey_app_exception"><p id="done">Done.</p></logic:notPresent></logic:notPresent>
<p><a href="${pageContext.request.contextPath}/ccp/meta/metadata.do">Metadata categories</a></p>
</body></html>
