<%@ include file="../../head.jspf" %>
<html><head><title>Input demo</title></head><body>
<h2>Input demo</h2>
<logic:present name="name"><p id="echo">${name}, born ${birthday}, age ${age}</p></logic:present>
<html:form action="/demo/struts/input" method="post">
  First name <html:text property="firstName"/> Last name <html:text property="lastName"/>
  Birthday <html:text property="birthday"/> Age <html:text property="age"/>
  <html:submit value="Send"/>
</html:form>
</body></html>
