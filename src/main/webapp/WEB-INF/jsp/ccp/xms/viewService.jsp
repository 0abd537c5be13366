<%@ include file="../head.jspf" %>
<html><head><title>Extension service</title></head><body>
<logic:present name="xmsErrorMsg"><p class="error">${xmsErrorMsg}</p></logic:present>
<h2>Service <span id="serviceName"><bean:write name="xmsServiceForm" property="serviceName" ignore="true"/></span></h2>
<html:form action="/xms/ServiceSaveAction" method="post">
  <input type="hidden" name="actionType" value="updateService"/>
  <html:hidden property="serviceId"/>
  Domain <html:text property="serviceDomain" readonly="true"/> Module <html:text property="serviceModule" readonly="true"/><br/>
  Interface <html:text property="serviceResource" readonly="true" size="60"/> Type <html:text property="serviceType" readonly="true"/><br/>
  Description <html:text property="serviceDescription" size="60"/> <html:submit value="Save"/>
</html:form>
<h3>Implementations</h3>
<table border="1" id="impls"><tr><th>Implementation</th><th>Class</th><th>Description</th></tr>
<logic:present name="implList"><logic:iterate id="i" name="implList">
<tr><td><a href="${pageContext.request.contextPath}/xms/ServiceAction.do?actionType=showImpl&amp;implId=${i.name.id}">${i.name.name}</a></td><td>${i.locatorClassName}</td><td>${i.description}</td></tr>
</logic:iterate></logic:present></table>
<p><a href="${pageContext.request.contextPath}/xms/ServiceAction.do?actionType=addImpl&amp;serviceId=<bean:write name="xmsServiceForm" property="serviceId" ignore="true"/>">New implementation</a> |
<a id="factors" href="${pageContext.request.contextPath}/xms/ServiceAction.do?actionType=doFactor&amp;serviceId=<bean:write name="xmsServiceForm" property="serviceId" ignore="true"/>">Factors</a> |
<a id="bindings" href="${pageContext.request.contextPath}/xms/ServiceAction.do?actionType=doBinding&amp;serviceId=<bean:write name="xmsServiceForm" property="serviceId" ignore="true"/>">Bindings</a></p>
<h3>Extension points</h3>
<table border="1" id="points"><tr><th>Point</th><th>Description</th></tr>
<logic:present name="pointList"><logic:iterate id="p" name="pointList">
<tr><td>${p.name.id}</td><td>${p.description}</td></tr>
</logic:iterate></logic:present></table>
<logic:present name="bindingList"><table border="1" id="bindings"><tr><th>Point</th><th>Locator class</th><th>Method</th></tr>
<logic:iterate id="b" name="bindingList"><tr><td>${b.extPoint.name.id}</td><td>${b.location.locatorClassName}</td><td>${b.location.locatorMethod}</td></tr></logic:iterate>
</table></logic:present>
</body></html>
