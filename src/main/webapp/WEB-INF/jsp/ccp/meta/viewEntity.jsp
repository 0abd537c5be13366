<%@ include file="../head.jspf" %>
<html><head><title>Entity</title></head><body>
<h2>Entity <span id="entityName"><bean:write name="ccpEntityViewForm" property="name" ignore="true"/></span></h2>
<table border="1" id="entity">
<tr><th>Class</th><td id="className"><bean:write name="ccpEntityViewForm" property="className" ignore="true"/></td></tr>
<tr><th>Category</th><td><bean:write name="ccpEntityViewForm" property="realCategoryId" ignore="true"/></td></tr>
</table>
<logic:present name="ENTITY_EDIT_KEY">
<form action="${pageContext.request.contextPath}/ccp/meta/entityRegister.do" method="post">
  <input type="hidden" name="actionType" value="updateEntity"/>
  <input type="hidden" name="className" value="<bean:write name="ccpEntityViewForm" property="className" ignore="true"/>"/>
  Label <input type="text" name="label" value="<bean:write name="ccpEntityViewForm" property="label" ignore="true"/>"/>
  Description <input type="text" name="description" value="<bean:write name="ccpEntityViewForm" property="description" ignore="true"/>"/>
  <input type="submit" value="Save"/>
</form>
</logic:present>
<h3>Properties</h3>
<table border="1" id="properties"><tr><th>Name</th><th>Label</th><th>Description</th></tr>
<logic:present name="PROPERTIES_LIST_KEY"><logic:iterate id="p" name="PROPERTIES_LIST_KEY">
<tr><td>${p.name}</td><td>${p.label}</td><td>${p.description}</td></tr>
</logic:iterate></logic:present></table>
<h3>Methods</h3>
<table border="1" id="methods"><tr><th>Name</th></tr>
<logic:present name="METHOD_LIST_KEY"><logic:iterate id="m" name="METHOD_LIST_KEY">
<tr><td>${m.name}</td></tr>
</logic:iterate></logic:present></table>
</body></html>
