<%@ include file="../head.jspf" %>
<html><head><title>Entity fields</title></head><body>
<p id="done">Done.</p>
<logic:present name="emsEntityForm" property="backUrl"><p><a href="${pageContext.request.contextPath}${emsEntityForm.backUrl}">Back</a></p></logic:present>
</body></html>
