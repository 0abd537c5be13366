<%@ include file="../head.jspf" %>
<html><head><title>Entities</title></head><body>
<h2>Entities</h2>
<%@ include file="entityList.jspf" %>
</body></html>
