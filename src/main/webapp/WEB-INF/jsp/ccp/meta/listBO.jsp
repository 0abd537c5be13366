<%@ include file="../head.jspf" %>
<html><head><title>Business objects</title></head><body>
<h2>Business objects</h2>
<%@ include file="boList.jspf" %>
</body></html>
