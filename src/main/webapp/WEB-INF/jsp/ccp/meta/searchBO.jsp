<%@ include file="../head.jspf" %>
<html><head><title>Business objects</title></head><body>
<h2>Business objects</h2>
<html:form action="/ccp/meta/bo" method="get">
  <input type="hidden" name="actionType" value="searchBO"/><input type="hidden" name="doIt" value="1"/>
  <%@ include file="categoryOptions.jspf" %>
  Domain <html:select property="domain"><html:option value=""/><html:options name="domainIds"/></html:select> Module <html:select property="module"><html:option value=""/><html:options name="moduleIds"/></html:select> Category <html:select property="category"><html:option value=""/><html:options name="categoryIds"/></html:select><br/>
  Name <html:text property="name"/> Label <html:text property="label"/> Entity <html:text property="entityId"/>
  <html:submit value="Search"/>
</html:form>
<%@ include file="boList.jspf" %>
<p><a href="${pageContext.request.contextPath}/ccp/meta/bo.do?actionType=addBO">New business object</a></p>
</body></html>
