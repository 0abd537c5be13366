<%@ include file="../head.jspf" %>
<html><head><title>Business object</title></head><body>
<h2>Business object <span id="boName"><bean:write name="ccpBOForm" property="name" ignore="true"/></span></h2>
<html:form action="/ccp/meta/boSave" method="post">
  <input type="hidden" name="actionType" value="updateBO"/>
  Domain <html:text property="domain" readonly="true"/> Module <html:text property="module" readonly="true"/> Category <html:text property="category" readonly="true"/><br/>
  Entity <html:text property="entityId" readonly="true"/><br/>
  Label <html:text property="label"/> Description <html:text property="description"/>
  <html:submit value="Save"/>
</html:form>
<h3>Properties</h3>
<table border="1" id="properties"><tr><th>Name</th><th>Label</th><th>Description</th></tr>
<logic:present name="PROPERTIES_LIST_KEY"><logic:iterate id="p" name="PROPERTIES_LIST_KEY">
<tr><td>${p.name}</td><td>${p.label}</td><td>${p.description}</td></tr>
</logic:iterate></logic:present></table>
<h3>Methods</h3>
<table border="1" id="methods"><tr><th>Name</th><th>Label</th></tr>
<logic:present name="METHOD_LIST_KEY"><logic:iterate id="m" name="METHOD_LIST_KEY">
<tr><td>${m.name}</td><td>${m.label}</td></tr>
</logic:iterate></logic:present></table>
</body></html>
