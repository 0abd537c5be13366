<%@ include file="../head.jspf" %>
<html><head><title>Entities</title></head><body>
<h2>Registered entities</h2>
<html:form action="/ccp/meta/entityView" method="get">
  <input type="hidden" name="actionType" value="searchEntity"/><input type="hidden" name="doIt" value="1"/>
  <%@ include file="categoryOptions.jspf" %>
  Domain <html:select property="domain"><html:option value=""/><html:options name="domainIds"/></html:select> Module <html:select property="module"><html:option value=""/><html:options name="moduleIds"/></html:select> Category <html:select property="category"><html:option value=""/><html:options name="categoryIds"/></html:select><br/>
  Name <html:text property="name"/> Class <html:text property="className"/>
  <html:submit value="Search"/>
</html:form>
<%@ include file="entityList.jspf" %>
<p><a href="${pageContext.request.contextPath}/ccp/meta/entityRegister.do?actionType=addEntity">Register a Java class</a></p>
</body></html>
