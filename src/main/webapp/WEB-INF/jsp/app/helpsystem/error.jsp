<%@ include file="../head.jspf" %>
<html><head><title>Help</title></head><body>
<p id="message">${empty message ? 'No help file.' : message}</p>
</body></html>
