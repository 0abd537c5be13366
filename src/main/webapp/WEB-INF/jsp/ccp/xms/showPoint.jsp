<%@ include file="../head.jspf" %>
<html><head><title>Extension point</title></head><body>
<h2>Extension points of <bean:write name="xmsServiceForm" property="serviceName" ignore="true"/></h2>
<table border="1" id="bindings"><tr><th>Point</th><th>Locator class</th><th>Method</th></tr>
<logic:present name="bindingList"><logic:iterate id="b" name="bindingList">
<tr><td>${b.extPoint.name.id}</td><td>${b.location.locatorClassName}</td><td>${b.location.locatorMethod}</td></tr>
</logic:iterate></logic:present></table>
</body></html>
