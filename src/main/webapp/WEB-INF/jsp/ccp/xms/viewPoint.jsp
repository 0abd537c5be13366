<%@ include file="../head.jspf" %>
<html><head><title>Extension point</title></head><body>
<h2>Extension point <span id="pointName"><bean:write name="xmsServiceForm" property="pointName" ignore="true"/></span></h2>
<p><bean:write name="xmsServiceForm" property="pointDescription" ignore="true"/></p>
<h3>Services bound to it</h3>
<table border="1" id="services"><tr><th>Service</th><th>Description</th></tr>
<logic:present name="serviceList"><logic:iterate id="s" name="serviceList">
<tr><td><a href="${pageContext.request.contextPath}/xms/ServiceAction.do?actionType=viewService&amp;serviceId=${s.name.id}">${s.name.id}</a></td><td>${s.description}</td></tr>
</logic:iterate></logic:present></table>
</body></html>
