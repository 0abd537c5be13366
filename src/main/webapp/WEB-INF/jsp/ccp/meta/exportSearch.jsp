<%@ include file="../head.jspf" %>
<html><head><title>Metadata export</title></head><body>
<h2>Metadata export: choose business objects</h2>
<html:form action="/ccp/meta/export" method="post">
  <input type="hidden" name="actionType" value="listBO"/>
  <%@ include file="categoryOptions.jspf" %>
  Domain <html:select property="domain"><html:option value=""/><html:options name="domainIds"/></html:select> Module <html:select property="module"><html:option value=""/><html:options name="moduleIds"/></html:select> Category <html:select property="category"><html:option value=""/><html:options name="categoryIds"/></html:select><br/>
  Name <html:text property="name"/> Label <html:text property="label"/>
  <html:submit value="Search"/>
</html:form>
<p><a href="${pageContext.request.contextPath}/ccp/meta/export.do?actionType=doExportDomains">Export all categories as SQL</a></p>
</body></html>
