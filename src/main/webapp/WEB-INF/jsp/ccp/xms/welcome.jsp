<%@ include file="../head.jspf" %>
<html><head><title>Extension services</title></head><body>
<p>Choose a service or an extension point in the <a href="${pageContext.request.contextPath}/xms/XmsWebAction.do">trees</a>.</p>
</body></html>
