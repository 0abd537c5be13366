<%@ include file="../head.jspf" %>
<html><head><title>Implementation</title></head><body>
<logic:present name="xmsErrorMsg"><p class="error" id="xmsErrorMsg">${xmsErrorMsg}</p></logic:present>
<h2>Implementation of <bean:write name="xmsServiceForm" property="serviceName" ignore="true"/></h2>
<p class="error" id="checkMsg"></p>
<html:form action="/xms/ServiceSaveAction" method="post" onsubmit="return checkImpl(this)">
  <input type="hidden" name="actionType" value="saveImpl"/>
  <input type="hidden" name="oper" value="${oper}"/>
  <html:hidden property="serviceId"/><html:hidden property="implLongId"/><html:hidden property="implId"/>
  Name <html:text property="implName"/> Domain <html:text property="implDomain"/> Module <html:text property="implModule"/><br/>
  Class <html:text property="implLocatorClassName" size="60"/> Adapter <html:text property="implAdapterable" size="5"/><br/>
  Description <html:text property="implDescription" size="60"/> <html:submit value="Save"/>
</html:form>
<html:form action="/xms/ServiceSaveAction" method="post">
  <input type="hidden" name="actionType" value="deleteImpl"/>
  <html:hidden property="serviceId"/><html:hidden property="implLongId"/><html:hidden property="implId"/>
  <html:submit value="Delete"/>
</html:form>
<script type="text/javascript">
// the save runs only when ServiceAction.checkImpletation answers OK; otherwise its answer is shown
function checkImpl(f) {
  var names = ["serviceId", "implId", "implName", "implDomain", "implModule", "implLocatorClassName", "implAdapterable"];
  var q = "actionType=checkImpletation";
  for (var i = 0; i < names.length; i++) q += "&" + names[i] + "=" + encodeURIComponent(f.elements[names[i]].value);
  var req = new XMLHttpRequest();
  req.open("POST", "${pageContext.request.contextPath}/xms/ServiceAction.do", true);
  req.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");
  req.onload = function () {
    if (req.responseText == "OK") f.submit();
    else document.getElementById("checkMsg").textContent = req.responseText;
  };
  req.send(q);
  return false;
}
</script>
</body></html>
