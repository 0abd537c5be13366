<%@ include file="../head.jspf" %>
<html><head><title>Register a Java class</title></head><body>
<h2>Register <bean:write name="ccpEntityForm" property="className" ignore="true"/></h2>
<html:form action="/ccp/meta/entityRegister" method="post">
  <input type="hidden" name="actionType" value="registerEntity"/>
  <table border="1" id="classes">
  <tr><th></th><th>Class</th><th>Name</th><th>Label</th><th>Description</th></tr>
  <logic:present name="MODEL_LIST_KEY"><logic:iterate id="m" name="MODEL_LIST_KEY">
  <tr><td><input type="checkbox" name="hClassName" value="${m.className}" checked="checked"/></td><td>${m.className}</td>
  <td><input type="text" name="${m.className}_name" value="${m.name}"/></td>
  <td><input type="text" name="${m.className}_label" value="${m.label}"/></td>
  <td><input type="text" name="${m.className}_description" value="${m.description}"/></td></tr>
  </logic:iterate></logic:present>
  </table>
  <html:submit value="Register"/>
</html:form>
<p><a href="${pageContext.request.contextPath}/ccp/meta/entityRegister.do?actionType=addEntity">Back</a></p>
</body></html>
