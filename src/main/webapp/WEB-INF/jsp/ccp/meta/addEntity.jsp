<%@ include file="../head.jspf" %>
<html><head><title>Register a Java class</title></head><body>
<h2>Register a Java class as an entity</h2>
<html:form action="/ccp/meta/entityRegister" method="post">
  <input type="hidden" name="actionType" value="checkClass"/>
  <%@ include file="categoryOptions.jspf" %>
  Domain <html:select property="domain"><html:option value=""/><html:options name="domainIds"/></html:select> Module <html:select property="module"><html:option value=""/><html:options name="moduleIds"/></html:select> Category <html:select property="category"><html:option value=""/><html:options name="categoryIds"/></html:select><br/>
  Class <html:text property="className" size="60"/>
  <html:submit value="Next"/>
</html:form>
</body></html>
