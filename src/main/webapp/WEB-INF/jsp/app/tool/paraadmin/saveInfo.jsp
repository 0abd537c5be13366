<%@ include file="../../head.jspf" %>
<html><head><title>Parameters</title></head><body>
<p id="saved">Saved.</p>
<logic:present parameter="paraId"><a href="${pageContext.request.contextPath}/tool/paraadmin/showParaDetail.do?paraId=${param.paraId}">Back to the parameter</a></logic:present>
</body></html>
