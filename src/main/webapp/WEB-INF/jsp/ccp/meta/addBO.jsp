<%@ include file="../head.jspf" %>
<html><head><title>New business object</title></head><body>
<h2>New business object: name and category</h2>
<html:form action="/ccp/meta/bo" method="post">
  <input type="hidden" name="actionType" value="doNext"/>
  <%@ include file="categoryOptions.jspf" %>
  Domain <html:select property="domain"><html:option value=""/><html:options name="domainIds"/></html:select> Module <html:select property="module"><html:option value=""/><html:options name="moduleIds"/></html:select> Category <html:select property="category"><html:option value=""/><html:options name="categoryIds"/></html:select><br/>
  Name <html:text property="name"/> Label <html:text property="label"/> Description <html:text property="description"/>
  <html:submit value="Next"/>
</html:form>
</body></html>
